/*
 * Requests the schedule dropdown lookup data from the care service, authenticated with the session
 * token, as soon as an instance is constructed.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.ScheduleLookupDataResponse;

import retrofit2.Call;

public final class GetScheduleDropdownDataCall extends AbstractCall<ScheduleLookupDataResponse> {

    public GetScheduleDropdownDataCall() {
        execute();
    }

    @Override
    protected Call<ScheduleLookupDataResponse> getCall() {
        // The token is the only request argument; no filter or date range is sent.
        return ServiceManager.getCareService()
                .getScheduleDropdown(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(int code, ScheduleLookupDataResponse response) {
    }

    @Override
    protected void failure(int code, ErrorBody body) {

    }

    @Override
    protected void offline() {

    }


}
