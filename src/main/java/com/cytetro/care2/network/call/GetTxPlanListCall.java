/*
 * Fetches the tx plan view data for one client and replaces only that client's stored rows with
 * it. Rows of other clients are untouched, and a null response changes nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public final class GetTxPlanListCall extends AbstractCall<List<TxPlanViewData>> {

    private final long clientId;

    public GetTxPlanListCall(long clientId) {
        this.clientId = clientId;

        execute();
    }

    @Override
    protected Call<List<TxPlanViewData>> getCall() {
        String tokenForWebService = SessionManager.getInstance().getTokenForWebService();
        return ServiceManager.getCareService().getTxPlan(tokenForWebService, clientId, null);
    }

    public long getClientId() {
        return clientId;
    }

    @Override
    protected void success(int responseCode, List<TxPlanViewData> response) {
        if (response != null) {
            // Each row is stamped with the requested clientId before saving, so the ClientId
            // filter in the delete below matches these rows on the next refresh.
            for (TxPlanViewData data : response) {
                data.setClientId(clientId);
            }

            // Because the delete runs before the insert, an empty list clears all stored rows for
            // this client.
            DBManager.delete(TxPlanViewData.class, TxPlanViewDataDao.Properties.ClientId.eq(clientId));
            DBManager.insert(response);
        }
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
