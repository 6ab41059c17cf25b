/*
 * Deletes an admin time entry. A record with a negative id is removed locally at once and the call
 * is reported offline. Any other record is flagged deleted, saved, and a delete request is sent,
 * and the local row is removed only after a successful response.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class DeleteAdminTimeCall extends AbstractCall<String> {

    private final AdminTime adminTime;

    public DeleteAdminTimeCall(final AdminTime adminTime) {
        super("Delete_Admin_Time");
        this.adminTime = adminTime;
        // A negative id means there is no server record to delete. An id of 0 takes the server
        // path.
        if (adminTime.getAdminTimeId() < 0) {
            DBManager.delete(adminTime);
            CALL_MANAGER.notifyOffline(this);
        } else {
            adminTime.setIsDeleted(true);
            DBManager.update(adminTime);
            // The constructor starts the request itself, so creating the object is enough to begin
            // the delete.
            execute();
        }
    }

    @Override
    protected Call<String> getCall() {
        return ServiceManager.getCareService().deleteAdminTime(SessionManager.getInstance().getTokenForWebService(), adminTime.getAdminTimeId());
    }

    @Override
    protected void success(final int code, final String result) {
        // Failure and offline leave the row stored with its deleted flag set.
        DBManager.delete(adminTime);
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

}
