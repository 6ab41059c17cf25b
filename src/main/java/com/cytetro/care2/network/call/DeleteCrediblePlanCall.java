/*
 * Sends a delete for a credible plan by id. When the response code is in the 2xx range, it removes
 * every local CrediblePlan row with that id. The constructor neither touches the database nor
 * starts the request.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public class DeleteCrediblePlanCall extends AbstractCall<Void> {

    private final long crediblePlanId;

    public DeleteCrediblePlanCall(long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().deleteCrediblePlan(SessionManager.getInstance().getTokenForWebService(), crediblePlanId);
    }

    @Override
    protected void success(int code, Void result) {
        // Only codes from 200 to 299 delete rows. For example, 204 deletes them, while a success
        // callback with any other code leaves them in place.
        if (code >= 200 && code < 300) {
            DBManager.delete(CrediblePlan.class, CrediblePlanDao.Properties.CrediblePlanId.eq(crediblePlanId));
        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
