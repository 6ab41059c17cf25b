/*
 * Downloads the employee configuration list and replaces the whole stored table with it. The
 * constructor calls execute() immediately, and failure() or offline() leaves the table unchanged.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeConfig;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public final class GetEmployeeConfigListCall extends AbstractCall<List<EmployeeConfig>> {

    public GetEmployeeConfigListCall() {
        execute();
    }

    @Override
    protected Call<List<EmployeeConfig>> getCall() {
        return ServiceManager
                .getCareService()
                .getEmployeeConfig(
                        SessionManager.getInstance().getTokenForWebService()
                );
    }

    @Override
    protected void success(final int code, final List<EmployeeConfig> response) {
        // Clearing first makes this a full replacement, so entries missing from the response are
        // removed.
        DBManager.deleteAll(EmployeeConfig.class);
        DBManager.insert(response);
    }

    @Override
    protected void failure(final int code, final ErrorBody error) {

    }

    @Override
    protected void offline() {

    }
}
