/*
 * Fetches messages between employees and upserts them into the local database. The sender id,
 * recipient id and since time are stored in fields before execute() runs, and getCall() passes
 * them along with the session token. failure() and offline() do nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

public final class GetEmployeeMessagesCall extends AbstractCall<List<EmployeeMessage>> {

    /**
     * Both ids are boxed Longs, so either may be null, and each is forwarded unchanged to the
     * request.
     */
    private final Long fromEmployeeId;
    private final Long toEmployeeId;
    private final DateTime since;

    public GetEmployeeMessagesCall(final Long fromEmployeeId, final Long toEmployeeId, final DateTime since) {
        this.fromEmployeeId = fromEmployeeId;
        this.toEmployeeId = toEmployeeId;
        this.since = since;
        execute();
    }

    @Override
    protected Call<List<EmployeeMessage>> getCall() {
        // The fourth argument is always sent as null.
        return ServiceManager
                .getCareService()
                .getEmployeeMessages(SessionManager.getInstance().getTokenForWebService(), fromEmployeeId, toEmployeeId, null, since);
    }

    public Long getFromEmployeeId() {
        return fromEmployeeId;
    }

    public Long getToEmployeeId() {
        return toEmployeeId;
    }

    @Override
    protected void success(final int code, final List<EmployeeMessage> response) {
        // Messages are merged with insertOrReplace and nothing is deleted, so earlier stored
        // messages remain.
        DBManager.insertOrReplace(response);
    }

    @Override
    protected void failure(final int code, final ErrorBody error) {

    }

    @Override
    protected void offline() {

    }
}
