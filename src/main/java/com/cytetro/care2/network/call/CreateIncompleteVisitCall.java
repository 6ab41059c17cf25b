/*
 * Posts an incomplete-visit request and keeps the list returned. Response items without a plan id
 * get the request's local-only plan and client ids. The list is then saved through
 * GetOrCreateIncompleteVisitCall, with the dynamic flag passed along.
 */
package com.cytetro.care2.network.call;

import android.util.Log;

import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CreateIncompleteVisitRequest;
import com.cytetro.care2.network.data.CreateIncompleteVisitResponse;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public final class CreateIncompleteVisitCall extends AbstractCall<List<CreateIncompleteVisitResponse>> {
    private final CreateIncompleteVisitRequest body;
    /**
     * False from the one-argument constructor; forwarded as the last argument to the shared save
     * routine.
     */
    private final boolean isFromDynamic;
    /**
     * Null until success runs; exposed through getResponse.
     */
    private List<CreateIncompleteVisitResponse> response;

    public CreateIncompleteVisitCall(CreateIncompleteVisitRequest body) {
        this.body = body;
        this.isFromDynamic = false;
        execute();
    }

    public CreateIncompleteVisitCall(CreateIncompleteVisitRequest body, boolean isFromDynamic) {
        this.body = body;
        this.isFromDynamic = isFromDynamic;
        execute();
    }

    @Override
    protected Call<List<CreateIncompleteVisitResponse>> getCall() {
        return ServiceManager.getCareService().createIncompleteVisit(SessionManager.getInstance().getTokenForWebService(), body);
    }

    public CreateIncompleteVisitRequest getBody() {
        return body;
    }

    public List<CreateIncompleteVisitResponse> getResponse() {
        return response;
    }

    @Override
    protected void success(int status, List<CreateIncompleteVisitResponse> response) {
        this.response = response;

        for (CreateIncompleteVisitResponse responseItem : response) {
            IncompleteVisit incompleteVisit = responseItem.getIncompleteVisitData();
            // Only items the server returned without a plan id take the request's local-only plan
            // and client ids, so they can still be matched to the local visit.
            if (incompleteVisit.getPlanId() == null) {
                incompleteVisit.setPlanId(body.getLocalOnlyPlanId());
                incompleteVisit.setClientId(body.getLocalOnlyClientId());
            }
        }
        // The save logic is shared with GetOrCreateIncompleteVisitCall; this call passes false as
        // its second argument.
        GetOrCreateIncompleteVisitCall._saveResponse(response, false, isFromDynamic);
    }

    @Override
    protected void failure(int status, ErrorBody error) {
        // Only the status code is logged; no local data is changed on failure.
        Log.d("CreateIncompleteVisitCall", "Error" + status);
    }

    @Override
    protected void offline() {
    }
}
