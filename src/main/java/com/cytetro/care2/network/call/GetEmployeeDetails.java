/*
 * Fetches details for the given employee ids and upserts them into the local database. The ids are
 * wrapped in an EmployeeDetailsRequest together with the session token, and the failure and
 * offline callbacks do nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeDetails;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.EmployeeDetailsRequest;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public class GetEmployeeDetails extends AbstractCall<List<EmployeeDetails>> {

    private final long[] employeeIds;

    /**
     * The varargs parameter accepts a single id or an array. The ids are stored before execute()
     * because getCall() reads them.
     */
    public GetEmployeeDetails(final long... employeeIds) {
        super();
        this.employeeIds = employeeIds;
        execute();
    }

    @Override
    protected Call<List<EmployeeDetails>> getCall() {
        return ServiceManager
            .getCareService()
            .getEmployeeDetails(SessionManager.getInstance().getTokenForWebService(), new EmployeeDetailsRequest(employeeIds));
    }

    @Override
    protected void success(final int code, final List<EmployeeDetails> response) {
        // insertOrReplace merges instead of clearing, so details of employees outside this request
        // stay stored.
        DBManager.insertOrReplace(response);
    }

    @Override
    protected void failure(int code, ErrorBody body) {

    }

    @Override
    protected void offline() {

    }
}
