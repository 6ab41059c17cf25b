/*
 * Posts the given client ids, wrapped in a DataInjectionsRequest, to the care service and writes
 * the returned data dictionary entries with insertOrReplace. Nothing is deleted first. The request
 * starts in the constructor, and the failure and offline hooks are empty.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.DataDictionary;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.DataInjectionsRequest;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public final class GetClientDataDictionaryCall extends AbstractCall<List<DataDictionary>> {

    private final long[] clientIds;

    // constructor
    public GetClientDataDictionaryCall(final long[] clientIds) {
        // Set before execute() since getCall sends it.
        this.clientIds = clientIds;

        execute();
    }

    @Override
    protected Call<List<DataDictionary>> getCall() {
        return ServiceManager
                .getCareService()
                .getClientDataDictionary(
                        SessionManager.getInstance().getTokenForWebService(),
                        new DataInjectionsRequest(clientIds)
                );
    }

    @Override
    protected void success(final int statusCode, final List<DataDictionary> data) {
        // No delete precedes this write, so stored entries absent from the response remain.
        DBManager.insertOrReplace(data);
    }

    @Override
    protected void failure(int statusCode, ErrorBody body) {
        // empty implementation
    }

    @Override
    protected void offline() {
        // empty implementation
    }
}
