/*
 * Fetches TxPlan rows for a batch of clients and replaces the stored plans of those clients with
 * them. The request wraps the client ids in a DataInjectionsRequest. success deletes every stored
 * plan whose ClientId is in the batch, then inserts the response as returned.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.TxPlan;
import com.cytetro.care2.domain.partner.dao.TxPlanDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.DataInjectionsRequest;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GetInjectedTxPlanCall extends AbstractCall<List<TxPlan>> {
    private final long[] clientIds;

    public GetInjectedTxPlanCall(long[] clientIds) {
        this.clientIds = clientIds;

        execute();
    }

    @Override
    protected Call<List<TxPlan>> getCall() {
        return ServiceManager.getCareService()
                .getInjectedTxPlan(SessionManager.getInstance().getTokenForWebService(), new DataInjectionsRequest(clientIds));
    }

    @Override
    protected void success(int code, List<TxPlan> response) {
        // Delete old tx plans of these clients
        List<Long> filter = new ArrayList<>(clientIds.length);

        // Each id is boxed into the list that the in filter matches against; for example, {3, 8}
        // becomes [3, 8].
        for (long clientId : clientIds) filter.add(clientId);

        // Any client in the batch with no plans in the response is left with none stored.
        DBManager.delete(TxPlan.class, TxPlanDao.Properties.ClientId.in(filter));

        DBManager.insert(response);
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
