/*
 * Static helpers over the local greenDAO store, reached through DBManager, for the schedule,
 * agenda and visit-documentation screens. Schedule items and admin time become WeekView events or
 * agenda rows. Form answers, embedded signatures and category notes are stored, cleared or checked
 * per incomplete visit. Saving a dynamic-form answer also creates or removes the dynamic
 * incomplete visits that answer spawns, tied together by DynamicIncompleteVisit link rows.
 * "Shared" answers are copied to every idle or failed incomplete visit with the same plan and form
 * version. Class-level state is the schedule colors, read once at class load, and a weakly cached
 * duration list.
 */
package com.cytetro.care2.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alamkanak.weekview.WeekViewEvent;
import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.CategoryNotes;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupToClient;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.DiseaseClassification;
import com.cytetro.care2.domain.partner.DynamicIncompleteVisit;
import com.cytetro.care2.domain.partner.Form;
import com.cytetro.care2.domain.partner.FormAnswer;
import com.cytetro.care2.domain.partner.FormQuestion;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.VisitStatus;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.dao.AdminTimeDao;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToClientDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.domain.partner.dao.DiseaseClassificationDao;
import com.cytetro.care2.domain.partner.dao.DynamicIncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.FormQuestionDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.SaveAndSubmitRequestDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSectionDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.domain.partner.dao.VisitStatusDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.PutSavedAnswersCall;
import com.cytetro.care2.view.SignatureRow;
import com.cytetro.care2.view.adapter.ClientAgendaComparator;
import com.cytetro.care2.view.adapter.data.AgendaItem;
import com.cytetro.care2.view.adapter.data.ClientAgendaItem;
import com.cytetro.care2.view.adapter.data.SectionHeader;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.careV2.data.repository.ScheduleRepository;
import com.cytetro.careV2.ui.features.visits.SupportedFormats;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableInstant;

/**
 * Every member is static, so the class is used only through its static methods.
 */
public class EntityUtils {

	private static final String TAG = "EntityUtils";
	/**
	 * isClinicalDocumentationRequired treats an extended field value equal to this markup as
	 * unfilled, the same as null or empty text.
	 */
	public static final String EMPTY_HTML_VALUE = "<p><br></p>";

	/**
	 * Title shown for blocked-time schedule items that have no note, in both the week view and the
	 * agenda.
	 */
	public static final String BLOCKED = "Blocked";


	/* Colors of visits in Schedules Screen */
	private static final int COLOR_NEW_VISIT = ContextCompat.getColor(App.getContext(), R.color.schedule_new_visit);
	/**
	 * These colors are resolved once, when the class is first loaded, from App.getContext(). The
	 * application context must therefore exist before any EntityUtils member is first touched.
	 */
	private static final int COLOR_STARTED_VISIT = ContextCompat.getColor(App.getContext(), R.color.schedule_started_visit);
	private static final int COLOR_NEW_GROUP_VISIT = ContextCompat.getColor(App.getContext(), R.color.schedule_new_group_visit);
	private static final int COLOR_STARTED_GROUP_VISIT = ContextCompat.getColor(App.getContext(), R.color.schedule_started_group_visit);
	/**
	 * Public so that other screens can paint admin time with the same color used here for
	 * admin-time events and agenda rows.
	 */
	public static final int COLOR_ADMIN_TIME = ContextCompat.getColor(App.getContext(), R.color.schedule_admin_time);
	/**
	 * Overrides every other schedule color once an item is classified as blocked time.
	 */
	public static final int COLOR_TIME_BLOCKED = ContextCompat.getColor(App.getContext(), R.color.color_blocked);

	/**
	 * Cache for getDurationList. The garbage collector may clear it whenever no caller holds the
	 * list strongly, and the list is then rebuilt on the next call.
	 */
	private static WeakReference<List<ISelectable>> wDurationList = null;


	/**
	 * Returns null for a null list. Otherwise the array has one slot per entity, and an entity
	 * whose id is 0 leaves that slot at the default 0, so positions stay aligned with the input:
	 * ids [5, 0, 7] give [5, 0, 7]. This differs from toIdList, which drops the zero and gives [5,
	 * 7].
	 */
	public static long[] toLongIdArray(List<? extends IEntity> entityList) {
		long[] ids = null;
		if (entityList != null) {
			ids = new long[entityList.size()];
			for (int i = 0; i < entityList.size(); i++) {
				if (entityList.get(i).getEntityId() != 0) {
					ids[i] = entityList.get(i).getEntityId();
				}
			}
		}
		return ids;
	}

	/**
	 * Never returns null: a null input gives an empty list. Zero ids are skipped, so the result
	 * can be shorter than the input, and order follows the collection's iteration order.
	 */
	public static List<Long> toIdList(Collection<? extends IEntity> entityList) {
		if (entityList == null) {
			return new ArrayList<>();
		}
		List<Long> idList = new ArrayList<>(entityList.size());
		for (IEntity entity : entityList) {
			if (entity.getEntityId() != 0) {
				idList.add(entity.getEntityId());
			}
		}
		return idList;
	}

	/**
	 * Loads every row of the given entity class, then reduces it to its non-zero ids.
	 */
	public static List<Long> toIdList(Class<? extends IEntity> entityClass) {
		List<? extends IEntity> entityList = DBManager.loadAll(entityClass);
		return toIdList(entityList);
	}

	/**
	 * Finds the clients of one group by joining Client to ClientGroupToClient on the client id,
	 * then to ClientGroup on the group id, and filtering on that group. The result is never null:
	 * a null group id or a missing query builder gives an empty array.
	 */
	public static long[] getClientIdArray(Long clientGroupId) {
		QueryBuilder<Client> queryBuilder = DBManager.getQueryBuilder(Client.class);
		long[] clients = null;

		if(queryBuilder!=null && clientGroupId!=null) {
			Join clientGroupToClientForClientId=queryBuilder.join(ClientGroupToClient.class, ClientGroupToClientDao.Properties.ClientId);

			Join clientGroupForClientGroupId=queryBuilder.join(clientGroupToClientForClientId, ClientGroupToClientDao.Properties.ClientGroupId,
					ClientGroup.class,
					ClientGroupDao.Properties.ClientGroupId);
			clientGroupForClientGroupId.where(ClientGroupDao.Properties.ClientGroupId.eq(clientGroupId));
			// A client linked to the same group by more than one membership row would otherwise
			// appear once per row.
			queryBuilder.distinct();
			List<Client> clientList= queryBuilder.list();
			clients = EntityUtils.toLongIdArray(clientList);
		}

		// Callers always get an array, so they can test length instead of null.
		if(clients==null) {
			clients=new long[0];
		}

		return clients;
	}

	//========SIGNATURES

	public static List<Base64Signature> getSignatureList(int embedededSignatureCount, long incompleteVisitId, Long categoryId) {
		// Returns the embedded signatures of one incomplete visit, ordered by Order. A null
		// categoryId selects form-level rows, whose FormCategoryId is null; otherwise rows of that
		// category are selected. A count of 0 returns an empty list without touching the database.
		// Otherwise any missing Order value from 1 to the count is filled with an empty
		// placeholder, all rows are persisted, and the list is read again, so callers get stored
		// entities with one slot per expected signature.
		List<Base64Signature> signatureList;

		if (embedededSignatureCount == 0) {
			signatureList = new ArrayList<>();

		} else {
			if(categoryId==null) {
				signatureList = DBManager.loadListOrderBy(Base64Signature.class, true, Base64SignatureDao.Properties.Order,
						Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
						Base64SignatureDao.Properties.FormCategoryId.isNull());
			} else {
				signatureList = DBManager.loadListOrderBy(Base64Signature.class, true, Base64SignatureDao.Properties.Order,
						Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
						Base64SignatureDao.Properties.FormCategoryId.eq(categoryId));
			}

			// Only the number of stored rows is compared here. When there are at least as many as
			// expected, the list is returned as loaded and no placeholders are written.
			if (signatureList != null && signatureList.size() >= embedededSignatureCount) {
				return signatureList;
			}

			if (signatureList == null) {
				signatureList = new ArrayList<>();
			}

			// Ensuring that all signatures with "order" from 1 to count are present
			for (int i = 0; i < embedededSignatureCount; i++) {
				// The list is sorted by Order, so position i should hold Order i+1. Example:
				// stored orders [1, 3] with a count of 3. At i=1, Order 3 is not 2, so a
				// placeholder with Order 2 is inserted at index 1, giving [1, 2, 3]. At i=2 the
				// Order matches. Stored [2] with a count of 2 gains Order 1 at the front and
				// becomes [1, 2].
				if (i >= signatureList.size()) {
					Base64Signature newSignature = new Base64Signature();
					newSignature.setOrder(i + 1);
					newSignature.setIncompleteVisitId(incompleteVisitId);
					newSignature.setFormCategoryId(categoryId);
					signatureList.add(newSignature);
				} else {
					// Inserting at index i shifts the later rows right, so each of them is checked
					// against the next expected Order on the following iterations.
					if (signatureList.get(i).getOrder() != i+1) {
						Base64Signature newSignature = new Base64Signature();
						newSignature.setOrder(i + 1);
						newSignature.setIncompleteVisitId(incompleteVisitId);
						newSignature.setFormCategoryId(categoryId);
						signatureList.add(i, newSignature);
					}
				}
			}

			// Writes the list, including the placeholders just created, in one call.
			DBManager.insertOrIgnore(Base64Signature.class, signatureList);

			// Reading the rows again with the same filter and order returns database-backed
			// entities, including the placeholders just stored, so later updates through
			// updateSignatureInList act on stored rows.
			if(categoryId==null) {
				signatureList = DBManager.loadListOrderBy(Base64Signature.class, true, Base64SignatureDao.Properties.Order,
						Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
						Base64SignatureDao.Properties.FormCategoryId.isNull());
			}  else {
				signatureList = DBManager.loadListOrderBy(Base64Signature.class, true, Base64SignatureDao.Properties.Order,
						Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
						Base64SignatureDao.Properties.FormCategoryId.eq(categoryId));
			}
		}
		return signatureList;
	}

	/**
	 * The index must be valid for both signatureList and signatureRows. A null signature deletes
	 * the stored row when it has an id, then blanks the entity's fields and the row view. The
	 * entity stays in the list, so the slot keeps its position. A non-null signature is stored as
	 * Base64 text with the print name and the current time through insertOrReplace. The same bytes
	 * are then decoded into a bitmap for the row view.
	 */
	public static void updateSignatureInList(List<Base64Signature> signatureList, SignatureRow[] signatureRows, int index, byte[] signature, String printName) {
		Base64Signature entitySignature = signatureList.get(index);

		if (signature == null) {
			//check if key is valid, if it is, then delete the entry, as "signature" field is empty
			if (entitySignature.getId() != null) {
				//delete the base64signature using the key inside
				DBManager.delete(entitySignature);
			}
			//setting nulls to all fields
			entitySignature.setSignature(null);
			entitySignature.setPrintName(null);
			entitySignature.setDateTime(null);
			// Clearing the view as well keeps the screen consistent with the blanked entity.
			signatureRows[index].setSignature(null);
		} else{
			//Set signature encoded as Base64
			entitySignature.setSignature(BitmapUtils.byteArrayToBase64(signature));
			entitySignature.setPrintName(printName);
			// DateTime.now() stamps the signing moment in Joda's default time zone.
			entitySignature.setDateTime(DateTime.now());
			// check the entity, update it or insert a new one and get the latest key
			DBManager.insertOrReplace(entitySignature);
			// The database keeps the Base64 text, while the view gets a bitmap decoded from the
			// raw bytes.
			signatureRows[index].setSignature(BitmapUtils.byteArrayToBitmap(signature));
		}
	}

	//========CATEGORY NOTES

	public static String getCategoryNotes(long formId, long categoryId) {
		// The formId argument is matched against the IncompleteVisitId column. Returns null when
		// no note is stored for that visit and category.
		CategoryNotes categoryNotes = DBManager.load(CategoryNotes.class,
				CategoryNotesDao.Properties.IncompleteVisitId.eq(formId),
				CategoryNotesDao.Properties.CategoryId.eq(categoryId));
		return categoryNotes != null ? categoryNotes.getCategoryNote() : null;
	}

	/**
	 * Keeps at most one CategoryNotes row per visit and category. Empty or null text deletes the
	 * existing row, and does nothing when there is none. Any other text creates the row with both
	 * keys when it is missing, then overwrites the text and stores it with insertOrReplace.
	 */
	public static void updateCategoryNotes(long formId, long categoryId, String categoryNotesText) {
		CategoryNotes categoryNotes = DBManager.load(CategoryNotes.class,
				CategoryNotesDao.Properties.IncompleteVisitId.eq(formId),
				CategoryNotesDao.Properties.CategoryId.eq(categoryId));

		if (TextUtils.isEmpty(categoryNotesText)) {
			//check if key is valid, if it is, then delete the entry, as "categoryNotes" field is empty
			if (categoryNotes != null) {
				DBManager.delete(categoryNotes);
			}
		} else {
			if(categoryNotes==null) {
				categoryNotes = new CategoryNotes();
				//promises basic insertion
				categoryNotes.setIncompleteVisitId(formId);
				categoryNotes.setCategoryId(categoryId);
			}

			//overwrites text
			categoryNotes.setCategoryNote(categoryNotesText);
			//inserts or overwrites
			DBManager.insertOrReplace(categoryNotes);
		}
	}

	//========Get EVENT List

	public static List<WeekViewEvent> getEventList(long fromMillis, long toMillis) {
		// Builds WeekView events for the half-open range [fromMillis, toMillis). Admin time comes
		// first, and only when the user may view it. Then come the current employee's schedule
		// items that are not deleted. The schedule query filters on the DateAndTimePlanned column,
		// while getAgendaList filters on DateAndTimePlannedUtc.
		List<WeekViewEvent> eventList = new ArrayList<>();

		/* First add events from adminTimeList into eventList */
		List<AdminTime> adminTimeList = getAdminTimeList(fromMillis, toMillis);
		if (adminTimeList != null) {

			for (AdminTime adminTime : adminTimeList) {

				Calendar start = Calendar.getInstance();
				Calendar end = Calendar.getInstance();
				start.setTimeInMillis(AppDateUtils.getMillis(adminTime.getTimeInUtc()));
				end.setTimeInMillis(AppDateUtils.getMillis(adminTime.getTimeOutUtc()));

				WeekViewEvent event = new WeekViewEvent(adminTime.getAdminTimeId(), adminTime.getNameUI(), start, end);
				event.setColor(COLOR_ADMIN_TIME);
				eventList.add(event);
			}
		}
		List<ScheduleItem> scheduleItemList = null;
		// The cancel-status texts are loaded once per call and then matched against each item's
		// status text.
		List<String> cancelStatus = getCanceledStatusList();
		QueryBuilder<ScheduleItem> qb = DBManager.getQueryBuilder(ScheduleItem.class);
		if (qb != null) {
			// Items starting exactly at toMillis are excluded: the lower bound is inclusive and
			// the upper bound exclusive.
			qb.where(ScheduleItemDao.Properties.DateAndTimePlanned.ge(fromMillis),
					ScheduleItemDao.Properties.DateAndTimePlanned.lt(toMillis),
					ScheduleItemDao.Properties.IsDeleted.eq(false),
					ScheduleItemDao.Properties.EmployeeId.eq(SessionManager.getInstance().getEmployeeId()));
			scheduleItemList = qb.list();
			for (ScheduleItem scheduleItem : scheduleItemList) {
				if (scheduleItem != null || scheduleItem.isGroupVisit()) {

					/* Confirm if the DateAndTimePlannedUtc is present or not */
					DateTime startDate = scheduleItem.getDateAndTimePlannedUtc();
					// When the UTC planned time was never stored, it is derived from the local
					// planned time and set on the entity. This method makes no save call for it.
					if (startDate == null) {
						startDate = AppDateUtils.saveWithUtcFormat(scheduleItem.getDateAndTimePlanned());
						scheduleItem.setDateAndTimePlannedUtc(startDate);
					}

					// Converting the UTC time to local time
					startDate = AppDateUtils.utcTimeToLocalDate(startDate);

					/* Adding event to weekView events */
					Calendar start = Calendar.getInstance();
					// Joda months run from 1 to 12, while Calendar months start at 0, hence the
					// minus one. Seconds are set to 0 so that events start on whole minutes.
					start.set(
							startDate.getYear(),
							startDate.getMonthOfYear() - 1,
							startDate.getDayOfMonth(),
							startDate.getHourOfDay(),
							startDate.getMinuteOfHour(),
							0
					);
					// The end is the start plus the planned duration in minutes. A 09:00 start
					// with a 45-minute duration ends at 09:45.
					Calendar end = (Calendar) start.clone();
					end.add(Calendar.MINUTE, scheduleItem.getDuration());

					String eventName;
					String name = "";
					String time;

					// Check if event is blocked time or not
					boolean blocked = false;
					// Only non-group items can be blocked time: no client, no visit type and no
					// planner group. A group item takes its label from the client group name
					// instead.
					if (!scheduleItem.isGroupVisit()) {
						Client client = scheduleItem.getClient();
						if (client == null && scheduleItem.getVisitTypeId() == null && scheduleItem.getPlannerGroupId() == null) {
							blocked = true;
						} else {
							if(client!=null) {
								name = client.getFullName();
							}
						}
					} else {
						ClientGroup clientGroup = scheduleItem.getClientGroup();
						if (clientGroup != null) {
							name = clientGroup.getClientGroupName();
						}
					}

					String additionalDetails = scheduleItem.getNameUI();

					// The duration decides the layout of the label. Items of 15 minutes or less
					// read "name - details" on one line, and longer ones put the details on a
					// second line.
					if (scheduleItem.getDuration() <= 15) {
						time = " - ";
					} else {
						time = "\n";
					}

					String visitStatus = scheduleItem.getVisitStatus();
					// A status found in the cancel list is appended in parentheses, so a status
					// text X turns the name into "name (X)".
					if (cancelStatus.contains(visitStatus)) {
						name += " (" + visitStatus + ")";
					}

					int color;
					// Recent or finished items get the started colors and all others the new
					// colors, each in a group or single-client variant.
					if (scheduleItem.isRecentVisit() || scheduleItem.isFinished()) {
						color = scheduleItem.isGroupVisit() ? COLOR_STARTED_GROUP_VISIT : COLOR_STARTED_VISIT;
					} else {
						color = scheduleItem.isGroupVisit() ? COLOR_NEW_GROUP_VISIT : COLOR_NEW_VISIT;
					}

					// Blocked time keeps its own color whatever its started or finished state.
					if (blocked) {
						color = COLOR_TIME_BLOCKED;
					}

					// A blocked event's label is only its note, or BLOCKED when there is no note,
					// without the time separator or the details.
					if (blocked) {
						name = scheduleItem.getNote() != null ? scheduleItem.getNote() : BLOCKED;
						eventName = name;
					} else {
						eventName = name + time + additionalDetails;
					}

					// The planner id becomes the event id, and the blocked flag is passed to
					// WeekViewEvent as well.
					WeekViewEvent event = new WeekViewEvent(scheduleItem.getPlannerId(), eventName, start, end, blocked);
					event.setColor(color);
					eventList.add(event);
				}
			}
		}
		return eventList;
	}

	//========Get Agenda List

	public static List<AgendaItem> getAgendaList(ReadableInstant readableInstant, boolean hasTimesheetMode) {
		// The window is 86,400,000 ms, which is 24 hours, from the given instant. An instant at
		// local midnight therefore covers that calendar day, and any other instant covers the 24
		// hours that follow it.
		long fromMillis = readableInstant.getMillis();
		long toMillis = fromMillis + 86400000L;
		return getAgendaList(fromMillis, toMillis, hasTimesheetMode);
	}

	/**
	 * Admin-time rows are added first, then the current employee's schedule items that are not
	 * deleted and whose UTC planned time lies in [fromMillis, toMillis). The combined list is then
	 * sorted by AgendaItem's own ordering. Admin rows pass 1 and schedule rows pass 0 in the same
	 * AgendaItem argument position.
	 */
	private static List<AgendaItem> getAgendaList(long fromMillis, long toMillis, boolean hasTimesheetMode) {
		List<AgendaItem> agendaItemList = new ArrayList<>();

		List<AdminTime> adminTimeList = getAdminTimeList(fromMillis, toMillis);
		if (adminTimeList != null) {
			// Keeps the last computed duration when an admin time has no start time
			int duration = 0;
			for (AdminTime adminTime : adminTimeList) {

				// Confirm the time to display
				DateTime startTime;
				// The displayed start prefers the revised UTC time in and falls back to the
				// calendar time in.
				if (adminTime.getRevisedTimeInUtc() == null) {
					startTime = adminTime.getCalendarTimeIn();
				} else {
					startTime = adminTime.getRevisedTimeInUtc();
				}

				if(startTime!=null) {
					// The cast applies before the division, so the millisecond difference becomes
					// an int and is then divided by 60000. A 5,400,000 ms span gives 90 minutes.
					duration = (int) (adminTime.getCalendarTimeOut().getMillis() - startTime.getMillis()) / 60000;
				}
				agendaItemList.add(new AgendaItem(adminTime.getEntityId(), adminTime.getNameUI(), "Admin Time", startTime, AppDateUtils.durationToString(duration), COLOR_ADMIN_TIME, 1, false, false, false, false, false));
			}
		}

		/* Get schedule items for selected date and add to the list */
		List<ScheduleItem> scheduleItemList = null;

		List<String> cancelStatus = getCanceledStatusList();

		QueryBuilder<ScheduleItem> query = DBManager.getQueryBuilder(ScheduleItem.class);
		if (query != null) {
			// Unlike getEventList, the range is applied to the UTC planned-time column.
			query.where(ScheduleItemDao.Properties.DateAndTimePlannedUtc.ge(fromMillis),
					ScheduleItemDao.Properties.DateAndTimePlannedUtc.lt(toMillis),
					ScheduleItemDao.Properties.IsDeleted.eq(false),
					ScheduleItemDao.Properties.EmployeeId.eq(SessionManager.getInstance().getEmployeeId()));
			scheduleItemList = query.list();

			for (ScheduleItem scheduleItem : scheduleItemList) {
				if (scheduleItem != null || scheduleItem.isGroupVisit()) {
					String title = "";
					String visitType = scheduleItem.getNameUI();
					boolean forwardToCancellationForm = false;
					boolean blocked = false;

					if (!scheduleItem.isGroupVisit()) {
						Client client = scheduleItem.getClient();
						if (client == null && scheduleItem.getVisitTypeId() == null && scheduleItem.getPlannerGroupId() == null) {
							if (scheduleItem.getNote() != null) {
								title = scheduleItem.getNote();
							} else {
								title = BLOCKED;
							}
							blocked = true;
						} else {
							if(client!=null) {
								title = client.getFullName();
							}
						}
					} else {
						// For group visits only, the repository is asked whether this planner has
						// unassigned clients, and the answer is passed into the row as
						// forwardToCancellationForm.
						forwardToCancellationForm = ScheduleRepository.INSTANCE.hasUnassignedClients(scheduleItem.getPlannerId());

						ClientGroup clientGroup = scheduleItem.getClientGroup();
						if (clientGroup != null) {
							title = clientGroup.getClientGroupName();
						}
					}

					boolean canceled;
					String visitStatus = scheduleItem.getVisitStatus();
					if (cancelStatus.contains(visitStatus)) {
						title += " (" + visitStatus + ")";
						canceled = true;
					} else {
						canceled = false;
					}

					boolean startedForm;
					int color;
					// startedForm is true for recent or finished items, the same condition that
					// selects the started colors.
					if (scheduleItem.isRecentVisit() || scheduleItem.isFinished()) {
						color = scheduleItem.isGroupVisit() ? COLOR_STARTED_GROUP_VISIT : COLOR_STARTED_VISIT;
						startedForm = true;
					} else {
						color = scheduleItem.isGroupVisit() ? COLOR_NEW_GROUP_VISIT : COLOR_NEW_VISIT;
						startedForm = false;
					}

					if (blocked) {
						color = COLOR_TIME_BLOCKED;
					}

					// If for some reason the UTC original time value has not been stored, it is stored now.
					DateTime dateTime = scheduleItem.getDateAndTimePlannedUtc();
					if (dateTime == null) {
						dateTime = AppDateUtils.saveWithUtcFormat(scheduleItem.getDateAndTimePlanned());
						scheduleItem.setDateAndTimePlannedUtc(dateTime);
					}

					// The row carries the UTC planned time, backfilled just above when it was
					// missing, and the duration formatted by AppDateUtils.
					agendaItemList.add(new AgendaItem(scheduleItem.getEntityId(), title, visitType, dateTime, AppDateUtils.durationToString(scheduleItem.getDuration()), color, 0, startedForm, canceled, hasTimesheetMode, blocked, forwardToCancellationForm));
				}
			}
		}
		// Admin and schedule rows were built in two separate passes, so sorting interleaves them
		// into one sequence.
		Collections.sort(agendaItemList);
		return agendaItemList;
	}

	//========Get Agenda List for Client

	public static List<IFlexible> getAgendaListForClient(Context context, long clientId) {
		// Lists every non-deleted schedule item for one client, whatever the employee, together
		// with section headers. String.format uses Locale.US so that the %d client id is written
		// with ASCII digits inside the SQL. T is greenDAO's alias for the ScheduleItem table in
		// raw queries. The positional arguments %1$s to %7$s fill the table and column names in
		// the order given. The resulting filter is: not deleted AND (membership client = id OR
		// item client = id).
		List<IFlexible> agendaList = new ArrayList<>();

		List<ScheduleItem> scheduleList = null;

		List<String> cancelStatus = getCanceledStatusList();

		String query = String.format (Locale.US,
				// Joins the client's group memberships, so both group visits and visits made directly for the client are found
				"LEFT JOIN %1$s R ON T.%2$s = R.%3$s " +
						"WHERE T.%7$s = 0 AND (R.%4$s = %5$d OR T.%6$s = %5$d);",
				"CLIENT_GROUP_TO_CLIENT", ScheduleItemDao.Properties.PlannerGroupId.columnName,
				ClientGroupToClientDao.Properties.ClientGroupId.columnName, ClientGroupToClientDao.Properties.ClientId.columnName,
				clientId, ScheduleItemDao.Properties.ClientId.columnName, ScheduleItemDao.Properties.IsDeleted.columnName);

		// queryRaw appends this text after greenDAO's SELECT on the ScheduleItem table.
		scheduleList = DBManager.queryRaw(ScheduleItem.class, query);

		if (scheduleList != null && !scheduleList.isEmpty()) {

			for (ScheduleItem scheduleItem : scheduleList) {
				// Items without a client are kept only when they are group visits, so entries that
				// have neither a client nor a group are dropped.
				if (scheduleItem.getClient() != null || scheduleItem.isGroupVisit()) {
					String title = scheduleItem.getNameUI();
					// When no employee name is stored, the numeric employee id is shown as text
					// instead.
					String employeeName = (scheduleItem.getEmployeeFullName() == null)
							? String.valueOf(scheduleItem.getEmployeeId()) : scheduleItem.getEmployeeFullName();

					int status;
					int color;
					String visitStatus = scheduleItem.getVisitStatus();
					// Status codes: 2 for a cancel status, 1 for a recent visit or a COMPLETED
					// status, 0 otherwise. Canceled items still use the started colors. The cancel
					// check comes first, so a canceled item that is also recent gets 2.
					if (cancelStatus.contains(visitStatus)) {
						title += " (" + visitStatus + ")";
						status = 2;
						color = scheduleItem.isGroupVisit() ? COLOR_STARTED_GROUP_VISIT : COLOR_STARTED_VISIT;
					} else if (scheduleItem.isRecentVisit() || CompareUtils.equals(visitStatus, "COMPLETED")) {
						status = 1;
						color = scheduleItem.isGroupVisit() ? COLOR_STARTED_GROUP_VISIT : COLOR_STARTED_VISIT;
					} else {
						status = 0;
						color = scheduleItem.isGroupVisit() ? COLOR_NEW_GROUP_VISIT : COLOR_NEW_VISIT;
					}

					ClientAgendaItem clientAgendaItem = new ClientAgendaItem(context, scheduleItem.getEntityId(),
							title, employeeName, scheduleItem.getDateAndTimePlanned(), AppDateUtils.durationToString(scheduleItem.getDuration()), color);
					clientAgendaItem.setStatus(status);
					agendaList.add(clientAgendaItem);
				}
			}
		}

		// The headers are appended after the items, and ClientAgendaComparator then orders headers
		// and items together.
		setSectionsForClientAgenda(context, agendaList);

		Collections.sort(agendaList, new ClientAgendaComparator());
		return agendaList;
	}

	//========ADMIN TIME

	private static List<AdminTime> getAdminTimeList(long fromMillis, long toMillis) {
		// Returns null, not an empty list, when the user may not view admin time or no query
		// builder exists. Both callers test for null.
		if(!SecurityMatrix.canViewAdminTime()) {
			return null;
		}
		/* Get all admin time for given date range and add to the list */
		QueryBuilder<AdminTime> query = DBManager.getQueryBuilder(AdminTime.class);
		if (query == null) return null;

		// An admin time falls in the range when its effective start does. The effective start is
		// TimeIn while RevisedTimeIn is null, and RevisedTimeIn otherwise, checked against
		// [fromMillis, toMillis) on non-deleted rows.
		query.where(AdminTimeDao.Properties.IsDeleted.eq(false), query.or(
				query.and(AdminTimeDao.Properties.RevisedTimeIn.isNull(),
						AdminTimeDao.Properties.TimeIn.ge(fromMillis), AdminTimeDao.Properties.TimeIn.lt(toMillis)),
				query.and(AdminTimeDao.Properties.RevisedTimeIn.isNotNull(),
						AdminTimeDao.Properties.RevisedTimeIn.ge(fromMillis), AdminTimeDao.Properties.RevisedTimeIn.lt(toMillis))
				)
		);
		return query.list();
	}

	public static void addUtcValuesToAdminTimes() {
		// Backfills the UTC columns of non-deleted admin times. A row is skipped only when all
		// four of its in/out UTC values are present. Otherwise every non-null local time,
		// including the approved date, is converted again and the row is saved. A row with no
		// revised times keeps null revised UTC values, so it is rewritten on every call.
		List<AdminTime> adminTimeList = DBManager.loadList(AdminTime.class, AdminTimeDao.Properties.IsDeleted.eq(0));

		if (adminTimeList != null) {
			for (AdminTime adminTime : adminTimeList) {
				if (adminTime == null || (adminTime.getTimeInUtc() != null && adminTime.getTimeOutUtc() != null && adminTime.getRevisedTimeInUtc() != null && adminTime.getRevisedTimeOutUtc() != null)) {
					continue;
				}

				// Storing the UTC values of the local date values
				DateTime dateTime = adminTime.getTimeIn();
				if (dateTime != null) {
					adminTime.setTimeInUtc(AppDateUtils.saveWithUtcFormat(dateTime));
				}

				dateTime = adminTime.getTimeOut();
				if (dateTime != null) {
					adminTime.setTimeOutUtc(AppDateUtils.saveWithUtcFormat(dateTime));
				}

				dateTime = adminTime.getRevisedTimeIn();
				if (dateTime != null) {
					adminTime.setRevisedTimeInUtc(AppDateUtils.saveWithUtcFormat(dateTime));
				}

				dateTime = adminTime.getRevisedTimeOut();
				if (dateTime != null) {
					adminTime.setRevisedTimeOutUtc(AppDateUtils.saveWithUtcFormat(dateTime));
				}

				dateTime = adminTime.getApprovedDate();
				if (dateTime != null) {
					adminTime.setApprovedDateUtc(AppDateUtils.saveWithUtcFormat(dateTime));
				}

				DBManager.insertOrReplace(adminTime);
			}
		}
	}

	//========SCHEDULE ITEM

    public static void addUtcValuesToScheduleItems() {
        // Same backfill for schedule items. A row is skipped only when both its week-of and
        // planned UTC values exist, and any other row is converted and saved.
        List<ScheduleItem> scheduleList = DBManager.loadList(ScheduleItem.class, ScheduleItemDao.Properties.IsDeleted.eq(0));

        if (scheduleList != null) {
            for (ScheduleItem scheduleItem : scheduleList) {
                if (scheduleItem == null || (scheduleItem.getWeekOfTimeUtc() != null && scheduleItem.getDateAndTimePlannedUtc() != null)) {
                    continue;
                }

                DateTime dateTime = scheduleItem.getDateAndTimePlanned();
                if (dateTime != null) {
                    scheduleItem.setDateAndTimePlannedUtc(AppDateUtils.saveWithUtcFormat(dateTime));
                }

                dateTime = scheduleItem.getWeekOfTime();
                if (dateTime != null) {
                    scheduleItem.setWeekOfTimeUtc(AppDateUtils.saveWithUtcFormat(dateTime));
                }

                DBManager.insertOrReplace(scheduleItem);
            }
        }
    }

	//========OTHER

	/**
	 * sets sections for CLient's Agenda Screen
	 * @param agendaList
	 */
	private static void setSectionsForClientAgenda(Context context, List<IFlexible> agendaList) {
		// The section titles come from string resources, filled with the partner's plural word for
		// a visit.
		String upcomingTitle = context.getString(R.string.upcoming_string1, PartnerConfig.VISIT.getStringPlural());
		String priorTitle = context.getString(R.string.prior_string1, PartnerConfig.VISIT.getStringPlural());

		// Create section items
		DateTime today = DateTime.now().withTimeAtStartOfDay();
		// Each header carries a date for sorting: the prior section starts at epoch 0, today at
		// the start of today, and upcoming at the start of tomorrow. The "TODAY" title is a
		// literal, not a resource.
		DateTime tomorrow = DateTime.now().withTimeAtStartOfDay().plusDays(1);
		DateTime prior = new DateTime(0);
		SectionHeader todaySection = new SectionHeader("TODAY", today);
		SectionHeader priorVisits = new SectionHeader(priorTitle, prior);
		SectionHeader upcomingVisits = new SectionHeader(upcomingTitle, tomorrow);

		// Add header items
		agendaList.add(todaySection);
		agendaList.add(priorVisits);
		agendaList.add(upcomingVisits);
    }

	//========SAVED ANSWER

	public static FormSavedAnswer getSingleSavedAnswer(long incompleteVisitId, long questionId) {
		// Returns the first row loadList yields for this visit and question, or null when there is
		// none. Extra rows are deleted as a side effect, so after the call at most one answer
		// remains for that pair.
		FormSavedAnswer savedAnswer = null;
		List<FormSavedAnswer> answerList = DBManager.loadList(FormSavedAnswer.class,
				FormSavedAnswerDao.Properties.QuestionId.eq(questionId),
				FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId));
		if (answerList != null && !answerList.isEmpty()) {
			savedAnswer = answerList.get(0);
			//Cleaning up extra saved answers in this question.
			if (answerList.size() > 1) {
				Log.e(TAG, "Found " + (answerList.size() - 1) + " extra answers in this question. Deleting from local database");
				DBManager.delete(answerList.subList(1, answerList.size()));
			}
		}
		return savedAnswer;
	}

	public static boolean hasSavedAnswers(long incompleteVisitId) {
		// True when at least one form answer is stored for the visit, in any category.
		long count = DBManager.count(FormSavedAnswer.class,
				FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId));
		return count > 0;
	}

	public static boolean hasSavedEmbededSignatures(long incompleteVisitId) {
		// Counts only category-level signatures; form-level rows with a null FormCategoryId are
		// ignored.
		long count = DBManager.count(Base64Signature.class,
				Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
				Base64SignatureDao.Properties.FormCategoryId.isNotNull());
		return count > 0;
	}

	public static boolean hasCategoryNotes(long incompleteVisitId) {
		long count = DBManager.count(CategoryNotes.class,
				CategoryNotesDao.Properties.IncompleteVisitId.eq(incompleteVisitId));
		return count > 0;
	}

	public static boolean hasSavedTxPlusAnswers(long visitTempId) {
		// Rows whose Answer is null do not count as saved TxPlus answers.
		long count = DBManager.count(TxPlusSavedAnswer.class,
				TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(visitTempId),
				TxPlusSavedAnswerDao.Properties.Answer.isNotNull());
		return count > 0;
	}

	public static List<FormSavedAnswer> getSavedAnswerList(long incompleteVisitId, long categoryId, long questionId) {
		return getSavedAnswerList(incompleteVisitId, categoryId, questionId, false);
	}

	/**
	 * With shared set, answers are read across every shared incomplete visit of the same plan and
	 * form version. The main visit is loaded only as an existence check, and null is returned when
	 * it is missing. The public overload always passes false.
	 */
	private static List<FormSavedAnswer> getSavedAnswerList(long incompleteVisitId, long categoryId, long questionId, boolean shared) {
		List<FormSavedAnswer> formSavedAnswerList = null;

		if (shared) {
			IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);

			if (incompleteVisit != null) {
				formSavedAnswerList = DBManager.loadList(FormSavedAnswer.class,
						FormSavedAnswerDao.Properties.IncompleteVisitId.in(toIdList(getIncompleteSharedForms(incompleteVisitId))),
						FormSavedAnswerDao.Properties.CategoryId.eq(categoryId),
						FormSavedAnswerDao.Properties.QuestionId.eq(questionId));
			}

		} else {
			formSavedAnswerList = DBManager.loadList(FormSavedAnswer.class,
					FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
					FormSavedAnswerDao.Properties.CategoryId.eq(categoryId),
					FormSavedAnswerDao.Properties.QuestionId.eq(questionId));
		}
		return formSavedAnswerList;
	}

	/**
	 * Clears the saved answers for a single question
	 *
	 * @param incompleteVisitId
	 * @param categoryId
	 * @param questionId
	 * @return True if any saved answer was deleted
	 */
	public static boolean clearSavedAnswerList(long incompleteVisitId, long categoryId, long questionId, boolean isShared) {
		// Deletes all answers of one question in one category, for one visit or across its shared
		// visits. The DiseaseClassification ids referenced by those answers are gathered before
		// the answers are deleted, and the classifications are removed first, while their ids can
		// still be read. Returns true only when at least one answer was found.
		List<FormSavedAnswer> answerList = null;
		List<Long> diseaseClassificationIds = new ArrayList<>();

		if (isShared) {
			IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);

			if (incompleteVisit != null) {
				answerList = DBManager.loadList(FormSavedAnswer.class,
						FormSavedAnswerDao.Properties.IncompleteVisitId.in(toIdList(getIncompleteSharedForms(incompleteVisitId))),
						FormSavedAnswerDao.Properties.CategoryId.eq(categoryId),
						FormSavedAnswerDao.Properties.QuestionId.eq(questionId));
			}
		} else {
			answerList = DBManager.loadList(FormSavedAnswer.class,
					FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
					FormSavedAnswerDao.Properties.CategoryId.eq(categoryId),
					FormSavedAnswerDao.Properties.QuestionId.eq(questionId));
		}

		// No answers, or a missing main visit in shared mode, leaves the database untouched and
		// returns false.
		if (answerList != null && !answerList.isEmpty()) {
			/* Gathering the list of diagnosis ids to be deleted */
			for (FormSavedAnswer savedAnswer : answerList) {
				Long diseaseId = savedAnswer.getDiseaseClassificationId();
				if (diseaseId != null) {
					diseaseClassificationIds.add(diseaseId);
				}
			}

			/* Deleting DiseaseClassifications */
			DBManager.delete(DiseaseClassification.class, DiseaseClassificationDao.Properties.Id.in(diseaseClassificationIds));

			/* Deleting SavedAnswers */
			DBManager.delete(answerList);
			return true;
		}
		return false;
	}

	/**
	 * Matches on visit id, category id, question id and answer text with equals. These four values
	 * must be non-null on the list's entries. Returns the first match or null, and never modifies
	 * the list.
	 */
	public static FormSavedAnswer findFormSavedAnswer(List<FormSavedAnswer> answerList, FormSavedAnswer savedAnswer) {
		for (FormSavedAnswer answer : answerList) {
			if (answer.getIncompleteVisitId().equals(savedAnswer.getIncompleteVisitId())
					&& answer.getCategoryId().equals(savedAnswer.getCategoryId())
					&& answer.getQuestionId().equals(savedAnswer.getQuestionId())
					&& answer.getSavedAnswer().equals(savedAnswer.getSavedAnswer())) {
				return answer;
			}
		}
		return null;
	}

	public static void clearAnswersByCategoryWithDynamicForms(long plannerId, long incompleteVisitId, long categoryId) {
		// Clears a whole category. Saving an empty answer list for each of its questions removes
		// every answer and any dynamic incomplete visits those answers created. Trackers,
		// category-level signatures and notes are then deleted. The plannerId is passed where
		// saveAnswerListWithDynamicForms expects a schedule id, which it uses to load the
		// ScheduleItem.
		List<FormQuestion> questions = DBManager.loadList(FormQuestion.class, FormQuestionDao.Properties.CategoryId.eq(categoryId));
		if (questions != null) {
			for (FormQuestion question : questions) {
				saveAnswerListWithDynamicForms(plannerId, incompleteVisitId, question.getQuestionId(), new ArrayList<>());
			}
		}

		/* Other detail screens*/
		DBManager.delete(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitId), AnswerTrackerDao.Properties.FormCategoryId.eq(categoryId));
		DBManager.delete(Base64Signature.class, Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId), Base64SignatureDao.Properties.FormCategoryId.eq(categoryId));
		DBManager.delete(CategoryNotes.class, CategoryNotesDao.Properties.IncompleteVisitId.eq(incompleteVisitId), CategoryNotesDao.Properties.CategoryId.eq(categoryId));
	}

	/**
	 * Receives a list of saved answers and store them in the DB replacing the older ones. Removes all others.
	 *
	 * @param scheduleId
	 * @param incompleteVisitId
	 * @param questionId
	 * @param savedAnswers
	 * @return True if the saved answers actually produced any change on the data set, such as adding or deleting a form to be completed.
	 */
	public static boolean saveAnswerListWithDynamicForms(long scheduleId, long incompleteVisitId, long questionId, List<FormSavedAnswer> savedAnswers) {
		// Nothing is written when the schedule item does not exist.
		ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleId);
		if (scheduleItem == null) return false;

		List<FormSavedAnswer> existingSavedAnswerList = DBManager.loadList(FormSavedAnswer.class,
				FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
				FormSavedAnswerDao.Properties.QuestionId.eq(questionId));

		List<FormSavedAnswer> savedAnswersToInsert = new ArrayList<>();
		List<FormSavedAnswer> savedAnswersToDelete = new ArrayList<>();

		// The new list is compared with the stored one using the four-field match of
		// findFormSavedAnswer. Example: stored [A, B] and new [B, C] insert C, delete A, and leave
		// B untouched. When loadList returns null, both sets stay empty and nothing changes.
		if (existingSavedAnswerList != null) {
			// Selecting answers to be inserted
			for (FormSavedAnswer savedAnswer : savedAnswers) {
				if (EntityUtils.findFormSavedAnswer(existingSavedAnswerList, savedAnswer) == null) {
					savedAnswersToInsert.add(savedAnswer);
				}
			}

			// Selecting answers to be deleted
			for (FormSavedAnswer savedAnswer : existingSavedAnswerList) {
				if (EntityUtils.findFormSavedAnswer(savedAnswers, savedAnswer) == null) {
					savedAnswersToDelete.add(savedAnswer);
				}
			}
		}

		int deletesCount = 0;
		// Each answer text that parses as a long is taken as a FormAnswer id. The answer's row is
		// still deleted when its text does not parse, but it has no dynamic links to follow.
		if (!savedAnswersToDelete.isEmpty()) {
			List<IncompleteVisit> incompleteVisits = new ArrayList<>();
			List<Long> savedAnswerIds = new ArrayList<>();

			for (FormSavedAnswer savedAnswer : savedAnswersToDelete) {
				Long savedAnswerId = ParseUtils.parseLong(savedAnswer.getSavedAnswer());
                if (savedAnswerId != null) {
	                savedAnswerIds.add(savedAnswerId);
                }
			}

			// The linked incomplete visits are listed before the link rows are deleted, because
			// the join needs those links to find them.
			QueryBuilder<IncompleteVisit> query = DBManager.getQueryBuilder(IncompleteVisit.class);
			if (query != null) {
				query.join(DynamicIncompleteVisit.class, DynamicIncompleteVisitDao.Properties.IncompleteVisitId)
						.where(DynamicIncompleteVisitDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()),
								DynamicIncompleteVisitDao.Properties.AnswerId.in(savedAnswerIds),
								DynamicIncompleteVisitDao.Properties.QuestionId.eq(questionId));
				incompleteVisits = query.list();

				DBManager.delete(DynamicIncompleteVisit.class,
						DynamicIncompleteVisitDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()),
						DynamicIncompleteVisitDao.Properties.AnswerId.in(savedAnswerIds),
						DynamicIncompleteVisitDao.Properties.QuestionId.eq(questionId));
			}

			for (IncompleteVisit incompleteVisit : incompleteVisits) {
				long incompleteVisitTempId = incompleteVisit.getVisitTempId();
				long linkCount = DBManager.count(DynamicIncompleteVisit.class, DynamicIncompleteVisitDao.Properties.IncompleteVisitId.eq(incompleteVisitTempId));
				// A visit loses its data only when no link remains. A visit linked by answers X
				// and Y keeps one link after X is removed, so it survives until Y is removed too.
				if (linkCount == 0) {
					DBManager.delete(FormSavedAnswer.class, FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitTempId));
					DBManager.delete(Base64Signature.class, Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitTempId), Base64SignatureDao.Properties.FormCategoryId.isNotNull());
					DBManager.delete(CategoryNotes.class, CategoryNotesDao.Properties.IncompleteVisitId.eq(incompleteVisitTempId));
					DBManager.delete(TxPlusSavedAnswer.class, TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(incompleteVisitTempId));

					// Delete SaveAndSubmitRequest
					DBManager.delete(SaveAndSubmitRequest.class, SaveAndSubmitRequestDao.Properties.ClientVisitTempId.eq(incompleteVisitTempId));

					// Delete Tracker
					DBManager.delete(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitTempId));

					// Delete IncompleteVisit
					DBManager.delete(IncompleteVisit.class, IncompleteVisitDao.Properties.VisitTempId.eq(incompleteVisitTempId));
					deletesCount++;
				}
			}

			// The answer rows themselves are deleted only after their dynamic visits are resolved.
			DBManager.delete(savedAnswersToDelete);
		}

		int insertsCount = 0;
		// Each new answer is stored. When it parses to an existing FormAnswer, every VisitType of
		// that answer gets a dynamic incomplete visit for this planner and form version. The visit
		// is created when missing, and either way a link row to this answer is added. Only
		// creations raise insertsCount.
		if (!savedAnswersToInsert.isEmpty()) {
			for (FormSavedAnswer savedAnswer : savedAnswersToInsert) {
				long savedAnswerIdLong = DBManager.insertOrReplace(savedAnswer);
				if (savedAnswerIdLong != 0) {
					Long savedAnswerId = ParseUtils.parseLong(savedAnswer.getSavedAnswer());

                    if (savedAnswerId != null) {
                        FormAnswer formAnswer = DBManager.load(FormAnswer.class, savedAnswerId);

                        if (formAnswer != null) {
                            List<VisitType> visitTypes = formAnswer.getVisitTypeList();

                            for (VisitType visitType : visitTypes) {
                                // Verifies if it has already an incomplete forms inserted dynamically.
                                Form form = visitType.getForm();
                                // Existing dynamic visits are matched by plan and form version
                                // only, so two visit types that share a form share one incomplete
                                // visit.
                                IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class,
                                        IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()),
                                        IncompleteVisitDao.Properties.FormVersionId.eq(form.getFormVersionId()),
                                        IncompleteVisitDao.Properties.IsDynamic.eq(true));

                                // If it does not have an incomplete visit, creates one.
                                if (incompleteVisit == null) {
                                    // New incomplete visits get their temp id from
                                    // NegativeIdGenerator.
                                    incompleteVisit = new IncompleteVisit(NegativeIdGenerator.getNew());
                                    incompleteVisit.setFormVersionId(form.getFormVersionId());
                                    incompleteVisit.setDateCreated(DateTime.now());
                                    incompleteVisit.setClientId(scheduleItem.getClientId());
                                    incompleteVisit.setVisitTypeId(visitType.getVisitTypeId());
                                    incompleteVisit.setPlanId(scheduleItem.getPlannerId());
                                    incompleteVisit.setIsDynamic(true);
                                    incompleteVisit.setStatus(IncompleteVisit.IDLE);

									// When cancellation forms are enabled and the item is canceled
									// without one, the visit's type is replaced by the
									// cancellation visit type, after the answer's own type id has
									// been set.
									if (PartnerConfig.USE_CANCELLATION_FORM.getBoolean() && scheduleItem.isCanceled() && !scheduleItem.hasCancellationForm()) {
										VisitType cancellationVisitType = DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true));
										incompleteVisit.setVisitType(cancellationVisitType);
									}

                                    // The temp id returned by insert becomes the link row's
                                    // IncompleteVisitId.
                                    long incompleteVisitTempId = DBManager.insert(incompleteVisit);
                                    insertsCount++;
                                    // Resetting greenDAO's cached to-many list makes the next read
                                    // of the item's incomplete visits reload them, so it includes
                                    // the new one.
                                    scheduleItem.resetIncompleteVisitList();
                                    // The new visit receives copies of the still unattached TxPlus
                                    // extended answers for the client's current plan.
                                    insertTxPlusExtendedAnswers(scheduleItem, incompleteVisit);

                                    DynamicIncompleteVisit insertedDynamicIncompleteVisit = new DynamicIncompleteVisit(null,
                                            scheduleItem.getPlannerId().longValue(), incompleteVisitTempId,
                                            savedAnswer.getQuestionId().longValue(), savedAnswerId.longValue());
                                    DBManager.insert(insertedDynamicIncompleteVisit);
                                } else {
                                    DynamicIncompleteVisit dynamicIncompleteVisit = new DynamicIncompleteVisit(null,
                                            scheduleItem.getPlannerId().longValue(), incompleteVisit.getVisitTempId().longValue(),
                                            savedAnswer.getQuestionId().longValue(), savedAnswerId.longValue());
                                    DBManager.insert(dynamicIncompleteVisit);
                                }
                            }
                        }
                    }
				}
			}
		}

		// Only created or deleted dynamic visits count. Adding or removing answers that spawn
		// nothing returns false.
		return (insertsCount + deletesCount) > 0;
	}

	/**
	 * Stores a single saved answer in the DB replacing the older ones. Removes all others.
	 *
	 * @param plannerId
	 * @param incompleteVisitId
	 * @param questionId
	 * @param savedAnswer
	 * @return True if the saved answers actually produced any change on the data set, such as adding or deleting a form to be completed.
	 */
	public static boolean saveAnswerSingleWithDynamicForms(long plannerId, long incompleteVisitId, long questionId, FormSavedAnswer savedAnswer) {
		// A null answer becomes an empty list, which clears the question and removes the dynamic
		// visits it spawned.
		List<FormSavedAnswer> savedAnswerList = new ArrayList<>();

		if (savedAnswer != null) {
			savedAnswerList.add(savedAnswer);
		}

		return saveAnswerListWithDynamicForms(plannerId, incompleteVisitId, questionId, savedAnswerList);
	}

	public static IncompleteVisit getNextAvailableDynamicIncompleteVisit(ScheduleItem item) {
		// For a non-canceled item, the result is its first dynamic visit whose status is IDLE or
		// UPLOAD_FAILED, ordered by status, then client first and last name. The greenDAO join to
		// Client is an inner join, so visits without a matching client row are never returned. J1
		// is greenDAO's alias for the first join.
		if (!item.isCanceled()) {
			QueryBuilder<IncompleteVisit> incompleteVisitQueryBuilder = DBManager.getQueryBuilder(IncompleteVisit.class);
			if (incompleteVisitQueryBuilder != null) {
				incompleteVisitQueryBuilder.join(IncompleteVisitDao.Properties.ClientId, Client.class);
				incompleteVisitQueryBuilder.where(IncompleteVisitDao.Properties.PlanId.eq(item.getPlannerId()),
								IncompleteVisitDao.Properties.Status.in(IncompleteVisit.IDLE, IncompleteVisit.UPLOAD_FAILED),
								IncompleteVisitDao.Properties.IsDynamic.eq(true))
						.orderRaw(
								"T.'" + IncompleteVisitDao.Properties.Status.columnName + "', " +
										"J1.'" + ClientDao.Properties.FirstName.columnName + "', " +
										"J1.'" + ClientDao.Properties.LastName.columnName + "'")
						.limit(1);
				return incompleteVisitQueryBuilder.unique();
			}
		} else {
			// Updates the ScheduleItem incomplete visits list
			item.resetIncompleteVisitList();

			// A canceled item returns its dynamic visit with the cancellation visit type, or null
			// when no cancellation type exists.
			VisitType cancellationVisitType = DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true));

			if (cancellationVisitType != null) {
				return DBManager.load(IncompleteVisit.class,
						IncompleteVisitDao.Properties.PlanId.eq(item.getPlannerId()),
						IncompleteVisitDao.Properties.VisitTypeId.eq(cancellationVisitType.getVisitTypeId()),
						IncompleteVisitDao.Properties.IsDynamic.eq(true));
			}
		}
		return null;
	}

	public static IncompleteVisit getNextAvailableIncompleteVisit(ScheduleItem item) {
		if (!item.isCanceled()) {

			QueryBuilder<IncompleteVisit> incompleteVisitQueryBuilder = DBManager.getQueryBuilder(IncompleteVisit.class);
			if(incompleteVisitQueryBuilder!=null) {
				incompleteVisitQueryBuilder.join(IncompleteVisitDao.Properties.ClientId, Client.class);
				// This variant differs from the dynamic one in two ways: it requires the item's
				// visit type and it selects non-dynamic visits. Ordering and the status filter are
				// the same.
				incompleteVisitQueryBuilder.where(IncompleteVisitDao.Properties.PlanId.eq(item.getPlannerId()),
								IncompleteVisitDao.Properties.VisitTypeId.eq(item.getVisitTypeId()),
								IncompleteVisitDao.Properties.Status.in(IncompleteVisit.IDLE, IncompleteVisit.UPLOAD_FAILED),
								IncompleteVisitDao.Properties.IsDynamic.eq(false))
						.orderRaw(
								"T.'" + IncompleteVisitDao.Properties.Status.columnName + "', " +
										"J1.'" + ClientDao.Properties.FirstName.columnName + "', " +
										"J1.'" + ClientDao.Properties.LastName.columnName + "'")
						.limit(1);
				return incompleteVisitQueryBuilder.unique();
			}
		} else {
			// Updates the ScheduleItem incomplete visits list
			item.resetIncompleteVisitList();

			VisitType cancellationVisitType = DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true));

			if (cancellationVisitType != null) {
				return DBManager.load(IncompleteVisit.class,
						IncompleteVisitDao.Properties.PlanId.eq(item.getPlannerId()),
						IncompleteVisitDao.Properties.VisitTypeId.eq(cancellationVisitType.getVisitTypeId()),
						IncompleteVisitDao.Properties.IsDynamic.eq(false));
			}
		}
		return null;
	}

	/**
	 * Checks that all required questions of the category with a supported format have a saved answer
	 *
	 * @param categoryId
	 * @param incompleteVisitId
	 * @return True if no required question is left unanswered
	 */
	public static boolean validateRequiredQuestionsFromCategory(long categoryId, long incompleteVisitId) {

		// Returns true when the category has no saved answers at all, so an untouched category
		// passes.
		List<FormSavedAnswer> answers = DBManager.loadList(FormSavedAnswer.class,
				FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                FormSavedAnswerDao.Properties.CategoryId.eq(categoryId)
                );

		if (answers == null || answers.isEmpty()) {
			return true;
		}

		QueryBuilder<FormQuestion> questionQueryBuilder = DBManager.getQueryBuilder(FormQuestion.class);

		if (questionQueryBuilder != null) {
			// Counts as required a question that is required, has a supported format, and is
			// either not a lookup or a lookup on the LookupDict table.
			questionQueryBuilder.where(
					FormQuestionDao.Properties.CategoryId.eq(categoryId),
					FormQuestionDao.Properties.IsRequired.eq(true),
					FormQuestionDao.Properties.QuestionFormat.in(SupportedFormats.INSTANCE.getSUPPORTED_FORMATS()),
					questionQueryBuilder.or(FormQuestionDao.Properties.IsLookup.eq(false), questionQueryBuilder.and(FormQuestionDao.Properties.IsLookup.eq(true), FormQuestionDao.Properties.LookUpTableName.eq("LookupDict")))
			);

			List<FormQuestion> questionList = questionQueryBuilder.list();

			if (questionList.isEmpty()) {
				return true;
			}

			// Example: required ids {10, 11, 12} and answers for 10 and 12 leave {11}, so the
			// result is false. False is also returned when no query builder exists.
			Set<Long> questionIdSet = new HashSet<>();
			for (FormQuestion question : questionList) {
				questionIdSet.add(question.getQuestionId());
			}

			// Removing every question that has a saved answer
			for (FormSavedAnswer formSavedAnswer : answers) {
				questionIdSet.remove(formSavedAnswer.getQuestionId());
			}

			//if there are any remaining questions in the special list, it means it wasn't answered.
			return questionIdSet.isEmpty();
		}
		return false;
	}

	/**
	 * Picks the client's current TxPlus and its active, in-range sections. Extended answers for
	 * those sections with no incomplete visit yet are then copied into new rows that point at the
	 * given visit.
	 */
	private static void insertTxPlusExtendedAnswers(ScheduleItem scheduleItem, IncompleteVisit incompleteVisit) {
		List<TxPlusExtendedAnswer> toInsertList = new ArrayList<>();

		long incompleteVisitId = incompleteVisit.getVisitTempId();

		/* Check if client have a TXPlus or not for selected service program id */
		QueryBuilder<TxPlus> queryBuilder = DBManager.getQueryBuilder(TxPlus.class);
		long txPlusId = 0;
		if (queryBuilder != null) {
			long serviceProgramId = scheduleItem.getProgramId();
			long clientId = (incompleteVisit.getClientId() != null) ? incompleteVisit.getClientId() : 0;
			// SQLite sorts NULL as the smallest value, so the descending ProgramId order places a
			// plan tied to this program before a program-less one. When nothing matches, txPlusId
			// stays 0.
			queryBuilder.where(TxPlusDao.Properties.ClientId.eq(clientId),

					//  check id TxPlus active
					TxPlusDao.Properties.Active.eq(true),

					// Match if program ids are same or not
					queryBuilder.or(TxPlusDao.Properties.ProgramId.eq(serviceProgramId), TxPlusDao.Properties.ProgramId.isNull()),

					//check if the TxPlus is in range of current date
					TxPlusDao.Properties.StartDate.le(DateTime.now().getMillis()),
					queryBuilder.or(TxPlusDao.Properties.EndDate.ge(DateTime.now().getMillis()), TxPlusDao.Properties.EndDate.isNull())
			).orderDesc(TxPlusDao.Properties.ProgramId).limit(1);
			TxPlus txPlus = queryBuilder.unique();
			if (txPlus != null) {
				txPlusId = txPlus.getTxplusId();
			}
		}

		/* Getting all available TxPlusSection which are not inactive */
		QueryBuilder<TxPlusSection> txPlusSectionQueryBuilder = DBManager.getQueryBuilder(TxPlusSection.class);
		// Sections must be active, started by now, and either open-ended or not yet ended.
		if (txPlusSectionQueryBuilder != null) {
			txPlusSectionQueryBuilder.where(TxPlusSectionDao.Properties.TxPlusId.eq(txPlusId),

					//  check if TxPlusSection is active
					TxPlusSectionDao.Properties.Inactive.eq(false),

					//check if the TxPlusSection is in range of current date
					TxPlusSectionDao.Properties.StartDate.le(DateTime.now().getMillis()),
					txPlusSectionQueryBuilder.or(TxPlusSectionDao.Properties.EndDate.ge(DateTime.now().getMillis()), TxPlusSectionDao.Properties.EndDate.isNull())
			);

			List<TxPlusSection> txPlusSectionList = txPlusSectionQueryBuilder.list();
			List<Long> txPlusSectionIdList = toIdList(txPlusSectionList);

			/* Get all CustomAnswer for change of tempId and to insert into DB*/
			List<TxPlusExtendedAnswer> customAnswerList = DBManager.loadList(TxPlusExtendedAnswer.class, TxPlusExtendedAnswerDao.Properties.ElementId.in(txPlusSectionIdList), TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.isNull());
			// The visit id is set only on the loaded objects; they are written as new rows further
			// down.
			if (customAnswerList != null) {
				for (TxPlusExtendedAnswer customAnswer : customAnswerList) {
					customAnswer.setIncompleteVisitId(incompleteVisitId);
					toInsertList.add(customAnswer);
				}
			}
		}

		/* Eliminating duplicated entries */
		LinkedHashSet<TxPlusExtendedAnswer> uniqueToInsert = new LinkedHashSet<>(toInsertList);
		// The LinkedHashSet keeps the first occurrence and the original order, with duplicates as
		// defined by TxPlusExtendedAnswer's equals and hashCode.
		toInsertList.clear();
		toInsertList.addAll(uniqueToInsert);

		/* Setting new Id to TxPlus entities to be inserted */
		for (TxPlusExtendedAnswer entity : toInsertList) {
			// Clearing the ids makes insert create new rows with fresh keys. The unattached rows
			// they were loaded from keep their null visit id in the database.
			entity.setId(null);
		}

		/* Writing in the database */
		DBManager.insert(toInsertList);
	}

	//DELETE / INSERT TOGETHER
	public static void saveAnswerSingle(FormSavedAnswer formSavedAnswer, boolean shared) {
		// A null answer is ignored. Shared mode copies the answer text to every shared visit,
		// including the main one, because the one-argument getIncompleteSharedForms excludes only
		// temp id 0. It deletes that question's answers across those visits, then inserts the
		// copies. When the main visit is missing, nothing is saved. Non-shared mode stores the
		// single entity with insertOrReplace.
		if(formSavedAnswer!=null) {
			if (shared) {
				List<IncompleteVisit> sharedIncompleteVisits = getIncompleteSharedForms(formSavedAnswer.getIncompleteVisitId());

				if(sharedIncompleteVisits != null) {

					List<FormSavedAnswer> multipleAnswersList = new ArrayList<>(sharedIncompleteVisits.size());
					long categoryId = formSavedAnswer.getCategoryId();
					long questionId = formSavedAnswer.getQuestionId();

					for (IncompleteVisit incompleteVisit : sharedIncompleteVisits) {
						FormSavedAnswer entitySavedAnswer = new FormSavedAnswer(incompleteVisit.getVisitTempId(), categoryId, questionId);
						entitySavedAnswer.setSavedAnswer(formSavedAnswer.getSavedAnswer());
						multipleAnswersList.add(entitySavedAnswer);
					}

					// Deleting before inserting leaves each shared visit with only the new answer
					// for this question.
					deleteAnswer(formSavedAnswer.getIncompleteVisitId(), questionId, true);

					DBManager.insert(multipleAnswersList);
				}

			} else {
				DBManager.insertOrReplace(formSavedAnswer);
			}
		}
	}

	/**
	 * In shared mode the category and question come from the first entry, so every entry must
	 * share them. Each shared visit gets one row per answer: 2 visits and 3 answers give 6 rows.
	 * No delete runs first; the rows are written with insertOrReplace.
	 */
	public static void saveAnswerList(List<FormSavedAnswer> formSavedAnswerList, boolean shared) {
		if (formSavedAnswerList != null && !formSavedAnswerList.isEmpty()) {

			if (shared) {
				FormSavedAnswer firstEntity = formSavedAnswerList.get(0);
				List<IncompleteVisit> sharedIncompleteVisits = getIncompleteSharedForms(firstEntity.getIncompleteVisitId());

				if (sharedIncompleteVisits != null) {

					// Sized for the full cross product of shared visits and answers.
					List<FormSavedAnswer> multipleAnswersList = new ArrayList<>(sharedIncompleteVisits.size() * formSavedAnswerList.size());
					long categoryId = firstEntity.getCategoryId();
					long questionId = firstEntity.getQuestionId();

					for (IncompleteVisit incompleteVisit : sharedIncompleteVisits) {
						for (FormSavedAnswer formSavedAnswer : formSavedAnswerList) {
							FormSavedAnswer entitySavedAnswer = new FormSavedAnswer(incompleteVisit.getVisitTempId(), categoryId, questionId);
							entitySavedAnswer.setSavedAnswer(formSavedAnswer.getSavedAnswer());
							multipleAnswersList.add(entitySavedAnswer);
						}
					}

					formSavedAnswerList = multipleAnswersList;
				}
			}

			DBManager.insertOrReplace(formSavedAnswerList);
		}
	}

	/**
	 * Takes the visit and question ids from the entity and ignores its category.
	 */
	public static void deleteAnswer(FormSavedAnswer formSavedAnswer, boolean shared) {
		deleteAnswer(formSavedAnswer.getIncompleteVisitId(), formSavedAnswer.getQuestionId(), shared);
	}

	public static void deleteAnswer(long incompleteVisitId, long questionId, boolean shared) {
		// Deletes one question's answers for one visit, or for all of its shared visits, with a
		// single SQL delete. Consecutive where calls are combined with AND.
		QueryBuilder<FormSavedAnswer> queryBuilder = DBManager.getQueryBuilder(FormSavedAnswer.class);
		if (queryBuilder != null) {
			if(shared) {
				getIncompleteSharedForms(incompleteVisitId);
				queryBuilder.where(FormSavedAnswerDao.Properties.IncompleteVisitId.in(toIdList(getIncompleteSharedForms(incompleteVisitId))));
			} else {
				queryBuilder.where(FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId));
			}

			// Without detaching, greenDAO leaves any entities already loaded in its identity scope
			// cached after the rows are deleted.
			queryBuilder.where(FormSavedAnswerDao.Properties.QuestionId.eq(questionId))
					.buildDelete().executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * One PutSavedAnswersCall is created per visit for this category: for each shared visit
	 * including the main one, or for the given visit alone.
	 */
	public static void callSaveAnswers(long incompleteVisitId, long categoryId, boolean shared) {
		if(shared) {
			for (IncompleteVisit incompleteVisit : getIncompleteSharedForms(incompleteVisitId)) {
				new PutSavedAnswersCall(incompleteVisit.getVisitTempId(), categoryId);
			}
		} else {
			new PutSavedAnswersCall(incompleteVisitId, categoryId);
		}
	}

	private static List<IncompleteVisit> getIncompleteSharedForms(long mainIncompleteVisitId) {
		return getIncompleteSharedForms(mainIncompleteVisitId, false);
	}

	/**
	 * Returns idle or upload-failed visits with the main visit's plan and form version, or null
	 * when the main visit is missing. With ignoreSeletected true the main visit is excluded. With
	 * false the filter only excludes temp id 0, so the main visit is included. Example: main -3
	 * with sibling -4 gives [-3, -4], or [-4] when ignoring.
	 */
	public static List<IncompleteVisit> getIncompleteSharedForms(long mainVisitTempId, boolean ignoreSeletected) {
		IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, mainVisitTempId);

		if(incompleteVisit != null) {
			return DBManager.loadList(IncompleteVisit.class,
					IncompleteVisitDao.Properties.PlanId.eq(incompleteVisit.getPlanId()),
					IncompleteVisitDao.Properties.FormVersionId.eq(incompleteVisit.getFormVersionId()),
					IncompleteVisitDao.Properties.VisitTempId.notEq(ignoreSeletected ? mainVisitTempId : 0),
					IncompleteVisitDao.Properties.Status.in(IncompleteVisit.IDLE, IncompleteVisit.UPLOAD_FAILED));
		} else {
			return null;
		}
	}

	//=============TXPlus

	public static TxPlus getFormTxPlus(long clientId, long serviceProgramId) {

		// Uses the same selection as insertTxPlusExtendedAnswers: active, in date range, matching
		// program or program-less, with a program-specific plan preferred. Returns null when none
		// matches or no builder exists.
		QueryBuilder<TxPlus> queryBuilder = DBManager.getQueryBuilder(TxPlus.class);
		if(queryBuilder!=null) {
			queryBuilder.where(TxPlusDao.Properties.ClientId.eq(clientId),

					//  check id TxPlus active
					TxPlusDao.Properties.Active.eq(true),

					// Match if program ids are same or not
					queryBuilder.or(TxPlusDao.Properties.ProgramId.eq(serviceProgramId), TxPlusDao.Properties.ProgramId.isNull()),

					//check if the TxPlus is in range of current date
					TxPlusDao.Properties.StartDate.le(DateTime.now().getMillis()),
					queryBuilder.or(TxPlusDao.Properties.EndDate.ge(DateTime.now().getMillis()), TxPlusDao.Properties.EndDate.isNull())
			).orderDesc(TxPlusDao.Properties.ProgramId).limit(1);

			return queryBuilder.unique();
		}
		return null;
	}

	//=============CRediblePlan

	public static CrediblePlan getFormCrediblePlan(long clientId, long serviceProgramId) {

		// Same rule applied to CrediblePlan's PlanProgramId and its active and date columns.
		QueryBuilder<CrediblePlan> queryBuilder = DBManager.getQueryBuilder(CrediblePlan.class);
		if(queryBuilder!=null) {
			queryBuilder.where(CrediblePlanDao.Properties.ClientId.eq(clientId),

					//  check if CrediblePlan is active
					CrediblePlanDao.Properties.IsActive.eq(true),

					// Match if program ids are same or not
					queryBuilder.or(CrediblePlanDao.Properties.PlanProgramId.eq(serviceProgramId), CrediblePlanDao.Properties.PlanProgramId.isNull()),

					//check if the CrediblePlan is in range of current date
					CrediblePlanDao.Properties.StartDate.le(DateTime.now().getMillis()),
					queryBuilder.or(CrediblePlanDao.Properties.EndDate.ge(DateTime.now().getMillis()), CrediblePlanDao.Properties.EndDate.isNull())
			).orderDesc(CrediblePlanDao.Properties.PlanProgramId).limit(1);

			return queryBuilder.unique();
		}
		return null;
	}

	//===========LOOKUP
	public static List<StringKeyValue> getLookupAnswers(FormQuestion question) {
		List<StringKeyValue> answerList = new ArrayList<>();
		// The WHERE clause is assembled from the question's stored condition and column names. In
		// SQLite, COLLATE NOCASE attaches to the final term of that condition. Deleted rows are
		// filtered out here in Java rather than in SQL.
		String query = "WHERE " + question.getLookUpWhereCondition() + " COLLATE NOCASE ORDER BY " + question.getLookUpDescColumnName();
		List<LookupDictionary> dictList = DBManager.queryRaw(LookupDictionary.class, query);
		if (dictList != null && !dictList.isEmpty()) {
			for (LookupDictionary lookupDictionary : dictList) {
				// Each pair takes its key from the lookup id column and its text from the
				// description column named by the question.
				if (!lookupDictionary.getIsDeleted()) {
					StringKeyValue stringKeyValue = new StringKeyValue(lookupDictionary.getText(question.getLookUpIdColumnName()),
							lookupDictionary.getText(question.getLookUpDescColumnName()));
					answerList.add(stringKeyValue);
				}
			}
		}
		return answerList;
	}

	//=============RECENT VISIT

	public static List<RecentVisit> getCleanRecentVisits() {
		// In the raw SQL, T is greenDAO's alias for the RecentVisit table.
		String query = String.format(Locale.US,
				// Selects the recent visits whose schedule item is missing or deleted,
				// or whose schedule item has neither a client nor a client group.
				"LEFT JOIN %s S ON T.%s = S.%s " +
						"LEFT JOIN %s C ON S.%s = C.%s " +
						"LEFT JOIN %s CG ON S.%s = CG.%s " +
						"WHERE S.%s IS NULL " +
						"OR (C.%s IS NULL AND CG.%s IS NULL) " +
						"OR S.%s = 1",
				"SCHEDULE_ITEM",
				RecentVisitDao.Properties.ScheduleItemId.columnName, ScheduleItemDao.Properties.PlannerId.columnName,
				"CLIENT",
				ScheduleItemDao.Properties.ClientId.columnName, ClientDao.Properties.ClientId.columnName,
				"CLIENT_GROUP",
				ScheduleItemDao.Properties.PlannerGroupId.columnName, ClientGroupDao.Properties.ClientGroupId.columnName,
				ScheduleItemDao.Properties.PlannerId.columnName,
				ClientDao.Properties.ClientId.columnName,
				ClientGroupDao.Properties.ClientGroupId.columnName,
				ScheduleItemDao.Properties.IsDeleted.columnName);

		List<RecentVisit> recentVisitList = DBManager.queryRaw(RecentVisit.class, query);
		// The orphaned visits are deleted before the reload, so they are absent from the returned
		// list.
		DBManager.delete(recentVisitList);

		//After this delete check, run through each RecentVisit and update status if scheduleItem.isFinished()
		recentVisitList = DBManager.loadAllOrderBy(RecentVisit.class, false,
				RecentVisitDao.Properties.DateUpdated);
		// Never returns null: a null load becomes an empty list.
		if (recentVisitList != null) {
			for (int i = 0; i < recentVisitList.size(); i++) {
				RecentVisit r = recentVisitList.get(i);
				int localStatus = r.getStatus();
				// Visits already upload-pending, uploaded or upload-failed are left alone. Any
				// other visit whose schedule item is finished is marked UPLOADED.
				if (localStatus != RecentVisit.UPLOAD_PENDING && localStatus != RecentVisit.UPLOADED && localStatus != RecentVisit.UPLOAD_FAILED) {
					ScheduleItem s = r.getScheduleItem();
					if (s != null && s.isFinished()) {
						r.updateStatus(RecentVisit.UPLOADED);
					}
				}
			}
		} else {
			recentVisitList = new ArrayList<>(0);
		}
		return recentVisitList;
	}

	//========SchedulerList of Cancel Status

	public static List<String> getCanceledStatusList() {
		// Matching elsewhere compares the status text exactly with contains. The list is empty,
		// never null, when no status is flagged as a cancel status.
		List<VisitStatus> cancelStatusList = DBManager.loadList(VisitStatus.class, VisitStatusDao.Properties.IsCancelStatus.eq(true));
		List<String> cancelStatus = new ArrayList<>();
		if (cancelStatusList != null) {
			for (VisitStatus localStatus : cancelStatusList) {
				cancelStatus.add(localStatus.getStatusText());
			}
		}
		return cancelStatus;
	}

	//========TXPLAN

	public static QueryBuilder<TxPlanViewData> getQueryBuilderForClientTxPlan(long clientId) {
		// Returns the query builder without executing it, so callers can list, count or page.
		// Plans are kept when they started by the start of today and either end on or after it or
		// are open-ended, newest start first. Returns null when no builder exists.
		QueryBuilder<TxPlanViewData> qb = DBManager.getQueryBuilder(TxPlanViewData.class);
		if(qb!=null) {
			long todayTimeInMillis = DateTime.now().withTimeAtStartOfDay().getMillis();

			qb.where(TxPlanViewDataDao.Properties.ClientId.eq(clientId),
							TxPlanViewDataDao.Properties.StartDate.le(todayTimeInMillis),
							qb.or(
								TxPlanViewDataDao.Properties.EndDate.ge(todayTimeInMillis),
									TxPlanViewDataDao.Properties.EndDate.isNull()
							)
			).orderDesc(TxPlanViewDataDao.Properties.StartDate);
		}
		return qb;
	}

	//DURATION

	public static List<ISelectable> getDurationList() {
		// Builds 48 entries in 15-minute steps, from 0:15 up to 12:00, each with its minutes as
		// the id. i=5 gives 90 minutes, shown as "1:30" with id 90, and i=47 gives 720, shown as
		// "12:00". The same instance is returned while any caller still holds it.
		List<ISelectable> durationList = null;
		if (wDurationList == null || wDurationList.get() == null) {
			durationList = new ArrayList<>(48);
			for (int i = 0; i < 48; i++) {
				// The minutes are always a multiple of 15, so the remainder is 0, 15, 30 or 45.
				int minutes = (i + 1) * 15;
				int hours = minutes / 60;
				final int minute = minutes % 60;
				final long id = minutes;
				// Only a 0 remainder needs padding, which turns it into "00".
				final String name = hours + ":" + (minute < 10 ? "0" + minute : minute);
				durationList.add(new ISelectable() {
					@Override
					public String getTextUI() {
						return name;
					}

					@Override
					public long getEntityId() {
						return id;
					}

					@Override
					public int getIcon() {
						return 0;
					}

					@Override
					public int getIconColorRes() {
						return 0;
					}
				});
			}
			wDurationList = new WeakReference<>(durationList);
		} else {
			durationList = wDurationList.get();
		}
		return durationList;
	}

	public static ISelectable getDurationItem(long scheduleDurationMinutes) {
		// Integer division rounds down to a 15-minute step: 44 minutes gives 44/15 - 1 = 1, the
		// "0:30" entry. Values from 15 to 734 map to an entry, and anything else returns null.
		int index = (int) ((scheduleDurationMinutes / 15) - 1);
		List<ISelectable> durationList = getDurationList();
		if (index >= 0 && index < durationList.size()) {
			return durationList.get(index);
		}
		return null;
	}

	// Check if selected DateTime is valid or not
	public static boolean isInvalidTime(DateTime selected) {

		// Scans every stored schedule item with no filter and reports the selected time as taken
		// when it lies between the UTC planned start and that start plus the duration.
		QueryBuilder<ScheduleItem> queryBuilder = DBManager.getQueryBuilder(ScheduleItem.class);
		if (queryBuilder != null) {
			for (int i = 0; i < queryBuilder.list().size(); i++) {
				DateTime plannedTime = queryBuilder.list().get(i).getDateAndTimePlannedUtc();
				DateTime endTime = plannedTime.plusMinutes(queryBuilder.list().get(i).getDuration());

				// Compare selected time with plannedTime if selected time falls between planned time then it is invalid
				if (selected.compareTo(plannedTime) >= 0 && selected.compareTo(endTime) <= 0) {
					// Both ends count: with a 10:00 start and 30 minutes, 10:30 is still invalid.
					return true;
				}
			}
		}
		return false;
	}

	// Checks whether the scheduleItem has overlapping hours or not
	public static boolean validateOverlappingVisits(long startMillis, long endMillis, VisitType visitType, long employeeId, long clientId, boolean isPayRate) {

		// The check runs only while the app is offline; when App.isConnected() is true it returns
		// false at once.
		if(App.isConnected()) {
			return false;
		}

		boolean validation = false;

		List<ScheduleItem> queryList = getCompletedVisits();

		long empId = SessionManager.getInstance().getEmployeeId();

		if (!(queryList != null && queryList.size() > 0)) {
			return validation;
		}

		for (ScheduleItem schedule : queryList) {
			long scheduleStartTime;
			long scheduleEndTime;
			// The comparison window is the sign-and-submit time in and out. It is {0, 0} when the
			// visit record or either time is missing.
			long scheduleFinalTimes[] = getSignAndSubmitFinalTimes(schedule);
			scheduleStartTime = scheduleFinalTimes[0];
			scheduleEndTime = scheduleFinalTimes[1];

			// A failure on one schedule item is logged and the next one is checked
			try {
				// Overlap holds when the start lies strictly inside the window, or when the new
				// range starts before the window ends and ends after it starts. For a 10:00–11:00
				// window, 10:30–10:45 matches.
				if ((startMillis < scheduleEndTime && startMillis > scheduleStartTime) ||
						(startMillis < scheduleEndTime && endMillis > scheduleStartTime)) {

					// The recipient rule tests the employeeId argument against the configured
					// list, while the rules below compare schedules with the session employee id.
					if (!PartnerConfig.BLOCK_BY_RECIPIENTS.getString().isEmpty() && schedule.getClientId() == clientId && validateListOverlappingFlags(employeeId, PartnerConfig.BLOCK_BY_RECIPIENTS.getString().split(","))) {
						return true;
					}

					// Any one rule blocks. Configured visit-type lists apply for the same client
					// or for the session employee, with a matching visit type. Pay-rate bill flags
					// apply by client, or by client and employee. General overlap flags apply by
					// client or by employee.
					if ((!PartnerConfig.BLOCK_BY_VISIT_TYPES.getString().isEmpty() &&
							schedule.getClientId() == clientId &&
							validateListOverlappingFlags(schedule.getVisitTypeId(), PartnerConfig.BLOCK_BY_VISIT_TYPES.getString().split(","))
								&& schedule.getVisitType().getVisitTypeId().equals(visitType.getVisitTypeId())) ||
							(!PartnerConfig.BLOCK_BY_EMP_VISIT_TYPES.getString().isEmpty() &&
									schedule.getEmployeeId() == empId &&
									validateListOverlappingFlags(schedule.getVisitTypeId(), PartnerConfig.BLOCK_BY_EMP_VISIT_TYPES.getString().split(","))
								&& schedule.getVisitType().getVisitTypeId().equals(visitType.getVisitTypeId())) ||
							(isPayRate && PartnerConfig.BLOCK_OVERLAP_CLIENT_BILL.getBoolean() &&
									schedule.getClientId() == clientId) ||
							(isPayRate && PartnerConfig.BLOCK_OVERLAP_EMP_BILL.getBoolean() &&
									schedule.getClientId() == clientId &&
									schedule.getEmployeeId() == empId) ||
								(PartnerConfig.BLOCK_OVERLAP_CLIENT.getBoolean() &&
									schedule.getClientId() == clientId) ||
								(PartnerConfig.BLOCK_OVERLAP_EMP.getBoolean() &&
									schedule.getEmployeeId() == empId)) {
						return true;
					}

				} else {
					String bFutureVisit = PartnerConfig.BLOCK_FUTURE_VISIT.getString();
					// Reached only for schedules that do not overlap. Day numbers are milliseconds
					// divided by 86,400,000, with the zone's raw offset added to the end but not
					// to now. With a limit of 7 and an end 10 days ahead, 10 > 7 blocks. A
					// BLOCK_FUTURE_VISIT value that is not a number throws, and the exception is
					// logged below.
					if (endMillis > MutableDateTime.now().getMillis() &&
							(int) ((endMillis + new GregorianCalendar().getTimeZone().getRawOffset()) / 86400000L) - (int) (MutableDateTime.now().getMillis() / 86400000L) > Integer.parseInt(bFutureVisit)) {
						return true;
					}
				}
			} catch (Exception e) {
				Log.i(TAG, "validateOverlappingVisits exception: " + e.getMessage());
			}
		}
		return false;
	}

	// Check if the givenId matches any value in the list or not
	private static boolean validateListOverlappingFlags(long givenId, String[] blockListValues) {
		try {
			// A value that does not parse, including one with spaces, ends the scan with false,
			// even when a later value would match: "12,x,34" never matches 34.
			for (String employeeRecipientId : blockListValues) {
				if (Long.parseLong(employeeRecipientId) == givenId) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "validateListOverlappingFlags exception: " + e.getMessage());
		}
		return false;
	}

	private static List<ScheduleItem> getCompletedVisits() {
		// Loads non-deleted schedule items planned before 23:59 today, using local time for the
		// cutoff, that have a recent visit with status 3 or 4 or a COMPLETED status. Results are
		// in ascending order of planned UTC time.
		List<ScheduleItem> queryList = DBManager.queryRaw(ScheduleItem.class,
				"LEFT JOIN RECENT_VISIT R ON T." + ScheduleItemDao.Properties.PlannerId.columnName + " = R." + RecentVisitDao.Properties.ScheduleItemId.columnName +
						" LEFT JOIN VISIT V ON T. " + ScheduleItemDao.Properties.PlannerId.columnName + " = V." + VisitDao.Properties.PlanId.columnName +
						" WHERE T." + ScheduleItemDao.Properties.DateAndTimePlannedUtc.columnName + " < " + DateTime.now().withTime(23, 59, 0, 0).getMillis() +
						" AND T." + ScheduleItemDao.Properties.IsDeleted.columnName + " = 0 AND (R." +
						RecentVisitDao.Properties.Status.columnName + " = 4 OR T." +
						ScheduleItemDao.Properties.VisitStatus.columnName + " = \'COMPLETED\' OR R." +
						RecentVisitDao.Properties.Status.columnName + " = 3)" +
						" ORDER BY T." + ScheduleItemDao.Properties.DateAndTimePlannedUtc.columnName + " ASC");
		return queryList;
	}

	/**
	 * Get the Sign and submit START and END time of Schedule item
	 * so that if the selected schedule time is under the block period then sign and submit is blocked
	 */
	private static long[] getSignAndSubmitFinalTimes(ScheduleItem schedule) {
		long scheduleTime[] = new long[2];
		// Completed items take their window from the Visit, and others from the plan's
		// IncompleteVisit. Both times are converted from local time to UTC milliseconds.
		if ("COMPLETED".equals(schedule.getVisitStatus())) {
			Visit visit = DBManager.load(Visit.class, VisitDao.Properties.PlanId.eq(schedule.getPlannerId()));
			if (visit != null) {
				if (visit.getTimeIn() != null && visit.getTimeOut() != null) {
					scheduleTime[0] = AppDateUtils.localToUtc(visit.getTimeIn()).getMillis();
					scheduleTime[1] = AppDateUtils.localToUtc(visit.getTimeOut()).getMillis();
				}
			}
		} else {
			IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(schedule.getPlannerId()));
			if (incompleteVisit != null) {
				if (incompleteVisit.getTimeIn() != null && incompleteVisit.getTimeOut() != null) {
					scheduleTime[0] = AppDateUtils.localToUtc(incompleteVisit.getTimeIn()).getMillis();
					scheduleTime[1] = AppDateUtils.localToUtc(incompleteVisit.getTimeOut()).getMillis();
				}
			}
		}
		return scheduleTime;
	}

	/* Clinical Required Pop up validation */
	public static boolean isClinicalDocumentationRequired(long txPlanId, long visitTempId) {
		// Returns true when any doc-required extended field on the plan's components has no value
		// for this visit.
		List<CrediblePlanComponent> crediblePlanComponents = null;
		QueryBuilder<CrediblePlanComponent> compQueryBuilder = DBManager.getQueryBuilder(CrediblePlanComponent.class);
		if(compQueryBuilder!=null) {
			compQueryBuilder.where(CrediblePlanComponentDao.Properties.CrediblePlanId.eq(txPlanId));
			compQueryBuilder.orderAsc(CrediblePlanComponentDao.Properties.DisplayOrder);
			crediblePlanComponents = compQueryBuilder.list();
		}
		boolean isDocRequired = false;
		// Components are visited in display order, and each one's extended field links are
		// resolved to their field definitions.
		for (CrediblePlanComponent crediblePlanComponent : crediblePlanComponents) {
			List<CrediblePlanComponentExtendedField> compExtendedFields = DBManager.loadList(CrediblePlanComponentExtendedField.class, CrediblePlanComponentExtendedFieldDao.Properties.ComponentId.eq(crediblePlanComponent.getComponentId()));
			if (compExtendedFields != null && compExtendedFields.size() > 0) {
				for (CrediblePlanComponentExtendedField customExtendedField : compExtendedFields) {
					CrediblePlanExtendedField extendedField = DBManager.load(CrediblePlanExtendedField.class, CrediblePlanExtendedFieldDao.Properties.ExtendedFieldId.eq(customExtendedField.getExtendedFieldId()));
					if (extendedField != null && extendedField.getIsDocReq()) {
						CrediblePlanExtendedFieldValue documentation = DBManager.load(CrediblePlanExtendedFieldValue.class,
								CrediblePlanExtendedFieldValueDao.Properties.ExtendedFieldId.eq(extendedField.getExtendedFieldId()),
								CrediblePlanExtendedFieldValueDao.Properties.VisitTempId.eq(visitTempId));

						// A missing value, empty text, or the empty HTML markup all count as
						// undocumented.
						if (documentation == null || TextUtils.isEmpty(documentation.getExtendedFieldValue()) || documentation.getExtendedFieldValue().equals(EntityUtils.EMPTY_HTML_VALUE)) {
							isDocRequired = true;
							// The break leaves only the inner loop. The outer loop keeps going,
							// but the result stays true.
							break;
						}
					}
				}
			}
		}

		// False when the plan has no components or every doc-required field has a value.
		return isDocRequired;
	}
}
