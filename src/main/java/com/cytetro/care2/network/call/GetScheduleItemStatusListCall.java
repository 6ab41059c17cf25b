/*
 * Downloads visit statuses, either all of them or only those from a given time onward, and stores
 * them.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.VisitStatus;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

public final class GetScheduleItemStatusListCall extends AbstractCall<List<VisitStatus>> {

    private final DateTime from;

    public GetScheduleItemStatusListCall(DateTime from) {
        this.from = from;
        execute();
    }

    @Override
    protected Call<List<VisitStatus>> getCall() {
        // The third request argument is always null.
        return ServiceManager.getCareService()
                .getVisitStatuses(SessionManager.getInstance().getTokenForWebService(), from, null);
    }

    @Override
    protected void success(int code, List<VisitStatus> statuses) {
        // With no start time the response is the full list, so the table is cleared and refilled.
        // With a start time only the returned statuses are inserted or replaced, and all others
        // are kept.
        if (from == null) {
            DBManager.deleteAll(VisitStatus.class);
            DBManager.insert(statuses);
        } else {
            DBManager.insertOrReplace(statuses);
        }
    }

    @Override
    protected void failure(int code, ErrorBody body) {

    }

    @Override
    protected void offline() {

    }

}
