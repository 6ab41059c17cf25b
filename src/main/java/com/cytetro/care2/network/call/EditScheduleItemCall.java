/*
 * Applies an edit to a schedule item locally and syncs it with the server, either by updating it
 * in place or, when the form changes, by deleting it and adding a copy. The constructor cancels
 * the reminder, copies the request fields onto the item, discards answers or incomplete visits
 * that no longer match, and then picks a path. On the replace path this call listens to
 * AddScheduleItemCall events and switches scheduleItem to the added item. success restores the
 * reminder and clears the edited flag.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.EditScheduleItemRequest;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.service.ReminderService;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import java.util.List;

import retrofit2.Call;

public final class EditScheduleItemCall
	extends AbstractCall<Void>
	implements CallSubscriber {
	
	/* DATA MEMBERS */
	private AddScheduleItemCall addScheduleItemCall = null;
	/**
	 * Entity id from before any edit; scheduleItem may later point at the replacement item.
	 */
	private final long originalScheduleItemId;
	/**
	 * Requested status, reapplied to the replacement item if that item's status differs.
	 */
	private final String newVisitStatus;
	private ScheduleItem scheduleItem;
	
	/* CONSTRUCTORS */
	public EditScheduleItemCall(final ScheduleItem scheduleItem, final EditScheduleItemRequest requestBody) {
		super("Edit_Schedule_Item");
		
		this.scheduleItem = scheduleItem;
		originalScheduleItemId = scheduleItem.getEntityId();
		
		
		// Cancelled first because the plan may change; the local path and the successful server
		// paths set it again.
		ReminderService.cancelReminder(App.getContext(), scheduleItem.getPlannerId());
		
		newVisitStatus = requestBody.getStatus();
		long oldProgramId = scheduleItem.getProgramId();
		Long oldVisitTypeId = scheduleItem.getVisitTypeId();
		Long oldFormGroupId = scheduleItem.getFormGroupId();
		String oldVisitStatus = scheduleItem.getVisitStatus();
		
		scheduleItem.setProgramProperties(requestBody.getProgramId());
		scheduleItem.setVisitTypeProperties(requestBody.getVisitTypeId());
		scheduleItem.setLocationProperties(requestBody.getLocationId());
		scheduleItem.setFormGroupId(requestBody.getFormGroupId());
		scheduleItem.setDateAndTimePlannedUtc(requestBody.getPlanDateTime());
		scheduleItem.setDuration(requestBody.getDuration());
		scheduleItem.setVisitStatus(requestBody.getStatus());
		scheduleItem.setNote(requestBody.getNote());
		
		// A program change deletes the saved and extended answers tied to the item's incomplete
		// visits.
		if (scheduleItem.getProgramId() != oldProgramId) {
			List<Long> incompleteVisitIds = EntityUtils.toIdList(scheduleItem.getIncompleteVisitList());
			DBManager.delete(TxPlusSavedAnswer.class, TxPlusSavedAnswerDao.Properties.ClientVisitId.in(incompleteVisitIds));
			DBManager.delete(TxPlusExtendedAnswer.class, TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.in(incompleteVisitIds));
		}
		
		boolean isFormIdentical = CompareUtils.equals(requestBody.getVisitTypeId(), oldVisitTypeId) && CompareUtils.equals(requestBody.getFormGroupId(), oldFormGroupId);
		
		List<String> canceledStatusList = EntityUtils.getCanceledStatusList();
		
		// Java precedence makes this A || (B && (C ^ D)). Visits are discarded when the form
		// differs, or when the cancellation form is enabled and exactly one of the old and new
		// statuses is canceled, for example scheduled to canceled with the flag on.
		if (!isFormIdentical || PartnerConfig.USE_CANCELLATION_FORM.getBoolean() && canceledStatusList.contains(oldVisitStatus) ^ canceledStatusList.contains(newVisitStatus)) {
			scheduleItem.resetIncompleteVisitList();
			new DiscardIncompleteVisitsCall(scheduleItem.getIncompleteVisitList());
			scheduleItem.clean();
		}
		
		// A negative planner id or a local-only item is just saved, its reminder is restored and
		// the call is reported offline; after that, the form check picks either an in-place PUT or
		// a replace.
		if (scheduleItem.getPlannerId() < 0 || scheduleItem.getIsLocalOnly()) {
			scheduleItem.update();
			ReminderService.setReminder(App.getContext(), scheduleItem);
			CALL_MANAGER.notifyOffline(this);
		} else if (isFormIdentical) {
			scheduleItem.setIsEdited(true);
			scheduleItem.update();
			execute();
		} else {
			// Registered before the add call is created, so that call's result events reach this
			// listener.
			CALL_MANAGER.register(this, AddScheduleItemCall.class);
			ScheduleItem newScheduleItem = scheduleItem.clone(NegativeIdGenerator.getNew());
			new DeleteScheduleItemCall(scheduleItem);
			addScheduleItemCall = new AddScheduleItemCall(newScheduleItem, false, false);
		}
	}
	
	/* REST SERVICE CALL */
	@Override
	protected Call<Void> getCall() {
		return ServiceManager
			.getCareUtcService()
			.putScheduleItem(
				SessionManager.getInstance().getTokenForWebService(),
				scheduleItem.toPutRequestBody());
	}
	
	/* HELPER METHODS */
	public long getOriginalScheduleItemId() {
		return originalScheduleItemId;
	}
	
	public ScheduleItem getScheduleItem() {
		return scheduleItem;
	}
	
	@Override
	protected void success(final int code, final Void value) {
		ReminderService.setReminder(App.getContext(), scheduleItem);
		scheduleItem.setIsEdited(false);
		scheduleItem.update();
	}
	
	/* HELPER METHODS - INHERITED (REST SERVICE CALL) */
	@Override
	protected void offline() {
	}
	
	@Override
	protected void failure(final int code, final ErrorBody errorBody) {
	}
	
	/* HELPER METHODS - INHERITED (CALL EVENT LISTENER) */
	@Override
	public void onCallProgress(final AbstractCall caller, final double progress) {
	
	}
	
	@Override
	public void onCallStandby(final AbstractCall caller) {
	
	}
	
	@Override
	public void onCallSuccess(final AbstractCall caller) {
		if (addScheduleItemCall != null && addScheduleItemCall == caller) {
			CALL_MANAGER.unregister(this, AddScheduleItemCall.class);
			ScheduleItem newScheduleItem = DBManager.load(ScheduleItem.class, addScheduleItemCall.getNewScheduleItemId());
			if (newScheduleItem != null) {
				scheduleItem = newScheduleItem;
				
				// A matching status finishes the call at once. Otherwise the status is reapplied,
				// marked edited and sent with this call's own PUT, whose success sets the
				// reminder.
				if (CompareUtils.equals(newScheduleItem.getVisitStatus(), newVisitStatus)) {
					ReminderService.setReminder(App.getContext(), newScheduleItem);
					CALL_MANAGER.notifySuccess(this);
				} else {
					newScheduleItem.setVisitStatus(newVisitStatus);
					newScheduleItem.setIsEdited(true);
					newScheduleItem.update();
					execute();
				}
			}
		}
	}
	
	@Override
	public void onCallFailure(final AbstractCall caller, final int errorCode, final ErrorBody errorBody) {
		// The add call's failure is forwarded as this call's failure after unregistering; offline
		// is handled the same way below.
		if (addScheduleItemCall != null && addScheduleItemCall == caller) {
			CALL_MANAGER.unregister(this, AddScheduleItemCall.class);
			CALL_MANAGER.notifyFailure(this, errorCode, errorBody);
		}
	}
	
	@Override
	public void onCallOffline(final AbstractCall caller) {
		if (addScheduleItemCall != null && addScheduleItemCall == caller) {
			CALL_MANAGER.unregister(this, AddScheduleItemCall.class);
			CALL_MANAGER.notifyOffline(this);
		}
	}
}
