/*
 * Fetches the incomplete visits for one schedule item, keeps the reply for getResponse, and stores
 * it through GetOrCreateIncompleteVisitCall's shared save routine. The includeAnswers flag is not
 * sent to the server; it is only handed to that save routine along with the reply.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CreateIncompleteVisitResponse;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public final class GetIncompleteVisitsCall extends AbstractCall<List<CreateIncompleteVisitResponse>> {
    private final long scheduleItemId;
    private final boolean includeAnswers;

    private List<CreateIncompleteVisitResponse> response;

    public GetIncompleteVisitsCall(long scheduleItemId, boolean includeAnswers) {
        this.scheduleItemId = scheduleItemId;
        this.includeAnswers = includeAnswers;
        // Both fields are set before execute(), since getCall and success read them.
        execute();
    }

    @Override
    protected Call<List<CreateIncompleteVisitResponse>> getCall() {
        return ServiceManager.getCareService()
                .getIncompleteVisits(SessionManager.getInstance().getTokenForWebService(),
                        scheduleItemId);
    }

    public long getScheduleItemId() {
        return scheduleItemId;
    }

    public List<CreateIncompleteVisitResponse> getResponse() {
        return response;
    }

    @Override
    protected void success(int code, List<CreateIncompleteVisitResponse> response) {
        // Kept before saving so that getResponse returns the server list. It stays null until a
        // success arrives.
        this.response = response;

        // SAVE
        GetOrCreateIncompleteVisitCall._saveResponse(response, includeAnswers);
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
