/*
 * Sends a new schedule item to the server and, once the server returns a plan id, moves locally
 * stored records keyed on the temporary id onto that new id. The constructor saves the item and
 * marks a pending recent visit as uploading. For a local-only item it reports success at once;
 * otherwise it registers as a listener and executes the request. success() rebuilds the item under
 * the server id and starts follow-up calls. Their results come back through the CallSubscriber
 * methods, which unregister this instance when its own call ends. failure() and offline() restore
 * the upload state and drop the listeners.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupDetail;
import com.cytetro.care2.domain.partner.ClientGroupToClient;
import com.cytetro.care2.domain.partner.DynamicIncompleteVisit;
import com.cytetro.care2.domain.partner.Employee;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.FinishedFormGroup;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.SavedDiagnosis;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupDetailDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToClientDao;
import com.cytetro.care2.domain.partner.dao.DynamicIncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.domain.partner.dao.FinishedFormGroupDao;
import com.cytetro.care2.domain.partner.dao.GpsEventLogDao;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.SavedDiagnosisDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AddScheduleRequest;
import com.cytetro.care2.network.data.AddScheduleResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.service.ReminderService;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.event.ScheduleAddedEvent;
import com.cytetro.care2.util.event.ScheduleItemIdEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java9.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

import retrofit2.Call;

public final class AddScheduleItemCall extends AbstractCall<AddScheduleResponse> implements CallSubscriber {
    private static final String TAG = "AddScheduleItemCall";
    /**
     * The item as passed in; after a successful upload it is deleted and replaced by a clone
     * stored under the server's plan id.
     */
    private final ScheduleItem scheduleItem;
    /**
     * Passed into the request body and into the incomplete-visit sync; failure posts
     * SCHEDULE_ADDED_FAILURE only when this is true.
     */
    private final boolean isForced;
    /**
     * When true, each success or offline event is followed by a ScheduleItemIdEvent.
     */
    private final boolean isAddandStartScheduleItem;
    public final AddScheduleRequest body;
    private final long oldScheduleItemId;
    private final boolean isLocalOnly;
    private final RecentVisit recentVisit;
    /**
     * Kept so onCallSuccess can recognise its own visit list call by identity rather than by type.
     */
    private GetVisitListCall getVisitListCall;
    /**
     * Set from the response plan id in success; before that it holds the default 0.
     */
    private long newScheduleItemId;
    /**
     * Shared by all instances: the entity most recently reloaded by saveScheduleItem, which
     * failure reads.
     */
    private static ScheduleItem currentScheduleItem;

    public AddScheduleItemCall(ScheduleItem scheduleItem, boolean isForced, boolean isAddandStartScheduleItem) {
        super("Add_Schedule_Item");
        this.isForced = isForced;
        this.isAddandStartScheduleItem = isAddandStartScheduleItem;
        this.scheduleItem = scheduleItem;

        // Stores the item before the body is built, so the row exists locally whatever the call's
        // outcome; the DAO session is then attached so delete() and relation getters work on this
        // instance.
        saveScheduleItem(scheduleItem);
        scheduleItem.__setDaoSession(DBManager.getUserDb());

        body = scheduleItem.toRequestBody(isForced);
        body.setPlanDateTime(scheduleItem.getDateAndTimePlanned());
        // A null planner id gets a fresh id from NegativeIdGenerator; success and the constructor
        // match related records on this id.
        oldScheduleItemId = scheduleItem.getPlannerId() != null ? scheduleItem.getPlannerId() : NegativeIdGenerator.getNew();
        isLocalOnly = scheduleItem.getIsLocalOnly();
        recentVisit = DBManager.load(RecentVisit.class, RecentVisitDao.Properties.ScheduleItemId.eq(oldScheduleItemId));
        // Only an UPLOAD_PENDING visit moves to UPLOADING; failure and the path of success with no
        // incomplete visits set it back to UPLOAD_PENDING.
        if (recentVisit != null && recentVisit.getStatus() == RecentVisit.UPLOAD_PENDING) {
            recentVisit.updateStatus(RecentVisit.UPLOADING);
        }

        // Local-only items never reach the server: the events and the success notice go out here
        // and execute() is not called.
        if (isLocalOnly) {
            EventBus.getDefault().post(new ScheduleItemIdEvent(newScheduleItemId));
            EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_OFFLINE));
            CALL_MANAGER.notifySuccess(this);
        } else {
            // Listeners are registered before execute(); group visits also wait for the group
            // detail call that success starts.
            if (scheduleItem.isGroupVisit()) {
                CALL_MANAGER.register(this, GetScheduleClientGroupDetailCall.class);
            }
            CALL_MANAGER.register(this, GetVisitListCall.class);
            execute();
        }
    }

    /**
     * Stamps the session employee's id and name on the item, defaults a null visit status to
     * SCHEDULED, stores it, then reloads the stored row by planner id. On the reloaded row it
     * fills program, visit type and location properties from their ids and updates it.
     */
    private static void saveScheduleItem(ScheduleItem scheduleItem) {
        long employeeId = SessionManager.getInstance().getEmployeeId();
        scheduleItem.setEmployeeId(employeeId);
        Employee employee = DBManager.load(Employee.class, employeeId);
        if (employee != null) {
            scheduleItem.setEmployeeFullName(employee.getName());
        }
        if (scheduleItem.getVisitStatus() == null) {
            scheduleItem.setVisitStatus("SCHEDULED");
        }
        // insertOrReplace keeps one row per planner id, so saving the clone in success does not
        // touch the row under the old id.
        DBManager.insertOrReplace(scheduleItem);
        ScheduleItem item = DBManager.load(ScheduleItem.class, scheduleItem.getPlannerId().longValue());
        if (item != null) {
            item.setProgramProperties(item.getProgramId());
            item.setVisitTypeProperties(item.getVisitTypeId());
            item.setLocationProperties(item.getLocationId());
            item.setDateAndTimePlannedUtc(item.getDateAndTimePlannedUtc());
            item.setWeekOfTimeUtc(item.getWeekOfTimeUtc());
            DBManager.update(item);
            // Only set when the reload finds the row; failure later deletes this entity on a 400
            // for a local id.
            currentScheduleItem = item;
        }
    }

    @Override
    protected Call<AddScheduleResponse> getCall() {
        return ServiceManager.getCareUtcService().addSchedule(SessionManager.getInstance().getTokenForWebService(), body);
    }

    public long getOldScheduleItemId() {
        return oldScheduleItemId;
    }

    public long getNewScheduleItemId() {
        return newScheduleItemId;
    }

    @Override
    protected void success(int status, AddScheduleResponse response) {
        // The server's plan id becomes the key that all moved records are rewritten to.
        newScheduleItemId = response.getPlanId();

// Update EvvTransactions with new scheduleItemId (planId)
        if (scheduleItem.getVisitType().getIsEvv()) {
            // Only EVV visit types have their transactions re-keyed from the old planner id to the
            // new one.
            List<EvvTransaction> evvTransactions = DBManager.loadList(EvvTransaction.class, EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()));
            for (EvvTransaction evvTransaction : evvTransactions) {
                evvTransaction.setPlannerId(newScheduleItemId);
                DBManager.update(evvTransaction);
            }
        }

// Add new plan
        ScheduleItem updateItem = scheduleItem.clone(newScheduleItemId);
        saveScheduleItem(updateItem);

// Delete oldPlan reminders
        ReminderService.cancelReminder(App.getContext(), oldScheduleItemId);

        // saveScheduleItem may have changed the clone's status; if it now differs from the
        // original, the original status is restored and sent with an edit call.
        if (!CompareUtils.equals(scheduleItem.getVisitStatus(), updateItem.getVisitStatus())) {
            updateItem.setVisitStatus(scheduleItem.getVisitStatus());
            new EditScheduleItemCall(updateItem, updateItem.toPutRequestBody());
        }

// Diagnosis - move to the new planId
        List<SavedDiagnosis> savedDiagnoses = DBManager.loadList(SavedDiagnosis.class,
                SavedDiagnosisDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()));
        // Diagnoses saved against the temporary planner id follow the item to the new id.
        if (savedDiagnoses != null && !savedDiagnoses.isEmpty()) {
            for (SavedDiagnosis savedDiagnosis : savedDiagnoses) {
                savedDiagnosis.setPlannerId(newScheduleItemId);
                DBManager.update(savedDiagnosis);
            }
        }

        // Resetting the cached relation makes the next getter re-read incomplete visits for the
        // old planner id from the database.
        scheduleItem.resetIncompleteVisitList();
        List<IncompleteVisit> incompleteVisits = scheduleItem.getIncompleteVisitList();
        // Only when incomplete visits exist are the recent visit, finished form group and dynamic
        // incomplete visits moved and then synced under the new item.
        if (!incompleteVisits.isEmpty()) {
            for (IncompleteVisit iv : incompleteVisits) {
                iv.setPlanId(newScheduleItemId);
            }
            DBManager.update(incompleteVisits);
// visit in progress: move it to the new planId
            if (recentVisit != null) {
                recentVisit.setScheduleItemId(newScheduleItemId);
                recentVisit.update();
            }
            FinishedFormGroup finishedFormGroup = DBManager.load(FinishedFormGroup.class,
                    FinishedFormGroupDao.Properties.ScheduleItemId.eq(oldScheduleItemId));
            if (finishedFormGroup != null) {
                finishedFormGroup.setScheduleItemId(newScheduleItemId);
                finishedFormGroup.update();
            }
            List<DynamicIncompleteVisit> dynamicIncompleteVisits = DBManager.loadList(DynamicIncompleteVisit.class,
                    DynamicIncompleteVisitDao.Properties.PlannerId.eq(oldScheduleItemId));
            if (dynamicIncompleteVisits != null) {
                for (DynamicIncompleteVisit visit : dynamicIncompleteVisits) {
                    visit.setPlannerId(newScheduleItemId);
                }
                DBManager.update(dynamicIncompleteVisits);
            }
            // Runs after every related record carries the new plan id, so the sync works with the
            // server id.
            SyncManager.syncIncompleteVisits(updateItem, isForced);
        } else {
            // With nothing to sync, a visit left in UPLOADING by the constructor returns to
            // UPLOAD_PENDING.
            if (recentVisit != null && recentVisit.getStatus() == RecentVisit.UPLOADING) {
                recentVisit.updateStatus(RecentVisit.UPLOAD_PENDING);
            }
        }
        // Removes the old-id row last, once records referring to it have been rewritten.
        scheduleItem.delete();

        // Reminders for the old id were cancelled above; this schedules them for the new item.
        ReminderService.setReminder(App.getContext(), updateItem);

        // Reads the clone stored under the new id, so it must run after
        // saveScheduleItem(updateItem).
        long[] clientIds = getClientIds(newScheduleItemId);
        if (clientIds != null && clientIds.length > 0) {
            new GetClientDetailsCall(clientIds);
            // Fetches three months of visits; the call is kept so onCallSuccess can pick it out.
            getVisitListCall = new GetVisitListCall(clientIds, DateTime.now().minusMonths(3), DateTime.now());
            new GetInjectedTxPlanCall(clientIds);
            dataDictionaryDataCallInBatches(clientIds);
            for (long clientId : clientIds) {
                new GetClientInjectedDataCall(clientId);
                new GetClientImageCall(clientId);
                new GetFullTxPlusListCall(clientId);
                new GetTxPlanListCall(clientId);
            }
        } else {
            // No visit list call is made, so nothing would remove this listener.
            CALL_MANAGER.unregister(this, GetVisitListCall.class);
        }

// update all previously existing gps logs with the old planId
        List<GpsEventLog> gpsEventLogs = DBManager.loadList(GpsEventLog.class,
                GpsEventLogDao.Properties.PayloadId.eq(oldScheduleItemId),
                GpsEventLogDao.Properties.EventId.le(0));
        // Only logs with EventId at or below 0 under the old id are rewritten; others keep their
        // payload id.
        if (gpsEventLogs != null && !gpsEventLogs.isEmpty()) {
            StreamSupport.stream(gpsEventLogs).forEach(gpsEventLog -> gpsEventLog.setPayloadId(newScheduleItemId));
            DBManager.update(gpsEventLogs);
        }

        // For group visits the success event waits until onCallSuccess sees the group detail call
        // for the new id finish.
        if (updateItem.isGroupVisit()) {
            new GetScheduleClientGroupDetailCall(newScheduleItemId);
        } else if (isAddandStartScheduleItem) {
            EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_SUCCESS));
            EventBus.getDefault().post(new ScheduleItemIdEvent(newScheduleItemId));
        } else {
            EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_SUCCESS));
        }
    }

    @Override
    protected void failure(int status, ErrorBody errorBody) {
        // Undoes the constructor's UPLOADING mark so the visit can be uploaded again.
        if (recentVisit != null && recentVisit.getStatus() == RecentVisit.UPLOADING) {
            recentVisit.updateStatus(RecentVisit.UPLOAD_PENDING);
        }
        // A 400 for an item still under a local negative id removes the stored row kept in
        // currentScheduleItem.
        if (currentScheduleItem.getPlannerId() < 0 && status == 400) {
            currentScheduleItem.delete();
        }
        if (isForced)
            EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_FAILURE));
        // No follow-up calls are made, so the listeners registered in the constructor go.
        CALL_MANAGER.unregister(this, GetScheduleClientGroupDetailCall.class, GetVisitListCall.class);
    }

    @Override
    protected void offline() {
        // Sets UPLOAD_PENDING whatever the visit's current status.
        if (recentVisit != null) {
            recentVisit.updateStatus(RecentVisit.UPLOAD_PENDING);
        }

        // Group visits get local detail rows built from the stored group membership. Each row gets
        // a new negative id, the item's planner id and the member's name, with status and billing
        // fields left null.
        if (scheduleItem.isGroupVisit()) {
            long groupId = scheduleItem.getPlannerGroupId();
            List<ClientGroupToClient> clientGroupToClientList = DBManager.loadList(ClientGroupToClient.class,
                    ClientGroupToClientDao.Properties.ClientGroupId.eq(groupId));
            List<ClientGroupDetail> clientGroupDetails = new ArrayList<>();
            if (clientGroupToClientList != null && !clientGroupToClientList.isEmpty()) {
                for (ClientGroupToClient c2c : clientGroupToClientList) {
                    ClientGroupDetail detail = new ClientGroupDetail();
                    detail.setPlanClientId(NegativeIdGenerator.getNew());
                    detail.setPlanId(scheduleItem.getPlannerId());
                    detail.setClientId(c2c.getClientId());
                    detail.setVisitStatus(null);
                    detail.setEligibilityId(null);
                    detail.setExportDate(null);
                    detail.setPaymentId(null);
                    detail.setFirstName(c2c.getFirstName());
                    detail.setLastName(c2c.getLastName());
                    clientGroupDetails.add(detail);
                }
            }
            // Existing rows for this planner id are deleted first, so repeated offline attempts do
            // not stack duplicates.
            DBManager.delete(ClientGroupDetail.class, ClientGroupDetailDao.Properties.PlanId.eq(scheduleItem.getPlannerId()));
            DBManager.insert(clientGroupDetails);
        }

        if (isAddandStartScheduleItem) {
            EventBus.getDefault().post(new ScheduleItemIdEvent(newScheduleItemId));
            EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_OFFLINE));
        } else
            EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_OFFLINE));
        // No follow-up calls run offline, so both listeners registered in the constructor are
        // removed.
        CALL_MANAGER.unregister(this, GetScheduleClientGroupDetailCall.class, GetVisitListCall.class);
    }

    /**
     * Returns null when no item is stored under planId. A group visit yields the distinct client
     * ids joined through ClientGroupToClient to the item's group, or an empty array without a
     * query builder. A single visit yields one id, 0 when the client id is null.
     */
    private long[] getClientIds(long planId) {
        long[] clientIds;
        ScheduleItem newScheduleItem = DBManager.load(ScheduleItem.class, planId);
        if (newScheduleItem == null) {
            return null;
        }
        if (newScheduleItem.isGroupVisit()) {
            QueryBuilder<Client> queryBuilder = DBManager.getQueryBuilder(Client.class);
            if (queryBuilder != null) {
                queryBuilder
                        .join((Join) queryBuilder.join(ClientGroupToClient.class, ClientGroupToClientDao.Properties.ClientId), ClientGroupToClientDao.Properties.ClientGroupId, ClientGroup.class, ClientGroupDao.Properties.ClientGroupId)
                        .where(ClientGroupDao.Properties.ClientGroupId.eq(newScheduleItem.getPlannerGroupId()));
                queryBuilder.distinct();
                clientIds = EntityUtils.toLongIdArray(queryBuilder.list());
            } else {
                clientIds = new long[0];
            }
        } else {
            clientIds = new long[]{newScheduleItem.getClientId() != null ? newScheduleItem.getClientId() : 0};
        }
        return clientIds;
    }

    // Requests data dictionaries for the clients two at a time
    private void dataDictionaryDataCallInBatches(long[] clientIds) {
        // Example with 5 ids: batches [0,2) and [2,4) go out in the loop, toIndex becomes 6 and
        // ends it, and the tail call sends [4,5). With 4 ids the loop sends [0,2) and the tail
        // sends [2,4).
        int fromIndex = 0;
        int toIndex;
        while (true) {
            toIndex = fromIndex + 2;
            // Breaking when toIndex reaches the length leaves the last one or two ids for the tail
            // call. An empty array would still send one empty batch, but success only calls this
            // with at least one id.
            if (toIndex >= clientIds.length) {
                break;
            }
            long[] ids = Arrays.copyOfRange(clientIds, fromIndex, toIndex);
            new GetClientDataDictionaryCall(ids);
            fromIndex = toIndex;
        }
        // Math.min caps the end at the array length when an odd count leaves a single id.
        long[] ids = Arrays.copyOfRange(clientIds, fromIndex, Math.min(toIndex, clientIds.length));
        new GetClientDataDictionaryCall(ids);
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        // Matches only the GetScheduleClientGroupDetailCall for this instance's new item.
        if (call instanceof GetScheduleClientGroupDetailCall && ((GetScheduleClientGroupDetailCall) call).getScheduleItemId() == newScheduleItemId) {
            if (isAddandStartScheduleItem) {
                EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_SUCCESS));
                EventBus.getDefault().post(new ScheduleItemIdEvent(newScheduleItemId));
            } else {
                EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_SUCCESS));
            }
            CALL_MANAGER.unregister(this, GetScheduleClientGroupDetailCall.class);
        } else if (call == getVisitListCall) {
            // For each client of this visit list call, the five most recent visits by TimeOut are
            // checked, and a PDF request goes out for each one without a saved PDF.
            for (long clientId : getVisitListCall.getClientIds()) {
                QueryBuilder<Visit> queryBuilder = DBManager.getQueryBuilder(Visit.class);
                if (queryBuilder != null) {
                    List<Visit> visits = queryBuilder.where(VisitDao.Properties.ClientId.eq(clientId)).orderDesc(VisitDao.Properties.TimeOut).limit(5).list();
                    for (Visit visit : visits) {
                        if (!visit.getIsPdfSaved()) {
                            new GetVisitPdfListCall(App.getContext(), visit.getClientVisitId());
                        }
                    }
                }
            }
            CALL_MANAGER.unregister(this, GetVisitListCall.class);
        }
    }

    @Override
    public void onCallOffline(AbstractCall call) {
        // On offline or failure of its own follow-up call, only the matching listener is removed;
        // no event is posted.
        if (call instanceof GetScheduleClientGroupDetailCall && ((GetScheduleClientGroupDetailCall) call).getScheduleItemId() == newScheduleItemId) {
            CALL_MANAGER.unregister(this, GetScheduleClientGroupDetailCall.class);
        } else if (call == getVisitListCall) {
            CALL_MANAGER.unregister(this, GetVisitListCall.class);
        }
    }

    @Override
    public void onCallFailure(AbstractCall call, int responseCode, ErrorBody errorBody) {
        if (call instanceof GetScheduleClientGroupDetailCall && ((GetScheduleClientGroupDetailCall) call).getScheduleItemId() == newScheduleItemId) {
            CALL_MANAGER.unregister(this, GetScheduleClientGroupDetailCall.class);
        } else if (call == getVisitListCall) {
            CALL_MANAGER.unregister(this, GetVisitListCall.class);
        }
    }

    /**
     * Progress and standby notices need no action here.
     */
    @Override
    public void onCallProgress(AbstractCall call, double progress) {
    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }
}
