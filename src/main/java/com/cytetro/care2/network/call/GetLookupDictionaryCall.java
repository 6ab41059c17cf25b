/*
 * Fetches lookup dictionary entries starting from a given date and merges them into the local
 * database. The second filter argument of getLookupDictionary is sent as null. success uses
 * insertOrReplace, so existing entries are overwritten, new ones are added, and none are deleted.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

public final class GetLookupDictionaryCall extends AbstractCall<List<LookupDictionary>> {
    private final DateTime from;

    public GetLookupDictionaryCall(DateTime from) {
        this.from = from;
        // getCall reads from, so it is assigned before execute().
        execute();
    }

    @Override
    protected Call<List<LookupDictionary>> getCall() {
        return ServiceManager.getCareService().getLookupDictionary(SessionManager.getInstance().getTokenForWebService(), from, null);
    }

    @Override
    protected void success(int code, List<LookupDictionary> response) {
        DBManager.insertOrReplace(response);
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
