/*
 * Pushes an edited admin time entry to the server while its local row stays flagged as edited. The
 * constructor saves the entity first and then either reports the call offline or starts the
 * request. getCall builds the request from the entity's current fields plus the session's employee
 * id, and success clears the flag and saves again.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.EditAdminTimeRequest;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class EditAdminTimeCall extends AbstractCall<String> {
	
	/* DATA MEMBERS */
	private final AdminTime adminTime;
	
	/* CONSTRUCTORS */
	public EditAdminTimeCall(final AdminTime admintime) {
		super("Edit_Admin_Time");
		adminTime = admintime;
		// A negative id marks an entry the server has not assigned yet, so the change is only
		// saved locally and the call is reported offline.
		if (admintime.getAdminTimeId() < 0) { // local only
			DBManager.update(admintime);
			CALL_MANAGER.notifyOffline(this);
		} else {
			admintime.setIsEdited(true);
			DBManager.update(admintime);
			execute();
		}
	}
	
	/* REST SERVICE CALL */
	@Override
	protected Call<String> getCall() {
		EditAdminTimeRequest request = EditAdminTimeRequest.builder()
				.employeeId(SessionManager.getInstance().getEmployeeId())
				.adminTimeId(adminTime.getAdminTimeId())
				.adminTimeTypeId(adminTime.getAdminTimeTypeId())
				.revisedTimeIn(adminTime.getRevisedTimeInUtc())
				.revisedTimeOut(adminTime.getRevisedTimeOutUtc())
				.dateUpdated(adminTime.getDateUpdatedUtc())
				.notes(adminTime.getNotes())
				.reviewerComment(adminTime.getReviewerComment())
				.build();
		
		return ServiceManager.getCareUtcService()
				.editAdminTime(SessionManager.getInstance().getTokenForWebService(), request);

	}
	
	/* HELPER METHODS */
	@Override
	protected void success(int code, String response) {
		// The flag is cleared only here, so failure and offline leave the entry marked as edited.
		adminTime.setIsEdited(false);
		DBManager.update(adminTime);
	}
	
	@Override
	protected void failure(int code, ErrorBody error) {
	
	}
	
	@Override
	protected void offline() {
	
	}
	
}
