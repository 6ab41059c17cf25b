/*
 * Fetches the injected data record for one client and stores it as that client's only
 * ClientInjectedData row. The request starts in the constructor, and the failure and offline hooks
 * are empty.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ClientInjectedData;
import com.cytetro.care2.domain.partner.dao.ClientInjectedDataDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class GetClientInjectedDataCall extends AbstractCall<ClientInjectedData> {

    // state
    private final long clientId;

    // constructor
    public GetClientInjectedDataCall(final long clientId) {
        this.clientId = clientId;

        execute();
    }

    @Override
    protected Call<ClientInjectedData> getCall() {
        return ServiceManager
                .getCareService()
                .getClientInjectedData(
                        SessionManager.getInstance().getTokenForWebService(),
                        clientId
                );
    }

    @Override
    protected void success(final int statusCode, final ClientInjectedData data) {
        // A null reply returns before the delete, so the previously stored record is kept.
        if (data == null) {
            return;
        }
        // Existing rows for the client are removed first, so the client ends with only the new
        // record.
        DBManager.delete(
                ClientInjectedData.class,
                ClientInjectedDataDao.Properties.ClientId.eq(clientId)
        );

        // The client id is set from the request, so the stored row is keyed to the client asked
        // for, whatever the reply contains.
        data.setClientId(clientId);

        DBManager.insertOrReplace(data);
    }

    @Override
    protected void failure(int statusCode, ErrorBody data) {
        // empty implementation
    }

    @Override
    protected void offline() {
        // empty implementation
    }
}
