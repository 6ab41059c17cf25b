/*
 * Fetches visits for a set of clients within a date range and stores them locally while keeping
 * one local flag. The response is a list of groups, each holding a visit list. It is kept for
 * getResponse and flattened into one list that is written with insertOrReplace. Visits with an
 * existing key are overwritten, and stored visits absent from the response remain.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.VisitsRequest;
import com.cytetro.care2.network.data.VisitsResponse;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

public final class GetVisitListCall extends AbstractCall<List<VisitsResponse>> {

    private final long[] clientIds;

    private final DateTime fromDate;

    private final DateTime toDate;

    /**
     * Null until success runs; it then holds the raw response, which may itself be null.
     */
    private List<VisitsResponse> response;

    public GetVisitListCall(long[] clientIds, DateTime fromDate, DateTime toDate) {
        this.clientIds = clientIds;
        this.fromDate = fromDate;
        this.toDate = toDate;

        execute();
    }

    @Override
    protected Call<List<VisitsResponse>> getCall() {
        String tokenForWebService = SessionManager.getInstance().getTokenForWebService();
        // The client ids travel in the request body, and the dates are passed separately.
        return ServiceManager.getCareService().getVisits(tokenForWebService, fromDate, toDate,
                null, null, null, null, new VisitsRequest(clientIds));
    }

    public long[] getClientIds() {
        return clientIds;
    }

    public List<VisitsResponse> getResponse() {
        return response;
    }

    @Override
    protected void success(int responseCode, List<VisitsResponse> response) {
        this.response = response;

        if (response != null) {
            List<Visit> visitList = new ArrayList<>();
            for (VisitsResponse visitsWS : response) {
                if (visitsWS.getVisitList() != null) {
                    // isPdfSaved is copied from the stored visit with the same client visit id
                    // before insertOrReplace overwrites the row, so a PDF already saved locally
                    // stays marked. A visit not yet stored keeps the value it arrived with.
                    for (Visit visit : visitsWS.getVisitList()) {
                        Visit visitLocal = DBManager.load(Visit.class, visit.getClientVisitId().longValue());
                        if (visitLocal != null) {
                            visit.setIsPdfSaved(visitLocal.getIsPdfSaved());
                        }
                    }
                    visitList.addAll(visitsWS.getVisitList());
                }
            }
            DBManager.insertOrReplace(visitList);
        }
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
