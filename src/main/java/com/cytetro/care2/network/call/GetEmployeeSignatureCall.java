/*
 * Fetches one employee's signature from the care web service, starting at a given date, and
 * mirrors it in the local database. The constructor stores the employee id and the start date,
 * then starts the request. getCall builds the request with the session's web-service token.
 * success replaces the stored row for that employee, and a 404 failure removes it.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import org.joda.time.DateTime;

import retrofit2.Call;

public class GetEmployeeSignatureCall extends AbstractCall<EmployeeSignature> {
    private final long employeeId;
    private final DateTime fromDate;

    public GetEmployeeSignatureCall(long employeeId, DateTime fromDate) {
        this.employeeId = employeeId;
        this.fromDate = fromDate;

        // execute() comes last because getCall reads employeeId and fromDate, which must already
        // be assigned.
        execute();
    }

    @Override
    protected Call<EmployeeSignature> getCall() {
        return ServiceManager.getCareService().getEmployeeSignatureFromDate(SessionManager.getInstance().getTokenForWebService(), employeeId, fromDate);
    }

    @Override
    protected void success(int code, EmployeeSignature signature) {
        if (signature != null) {
            // A stored row whose signature id is zero or negative is kept, and the server copy is
            // dropped. Only a missing row or one with a positive id is replaced. For example, a
            // stored id of 0 blocks the overwrite, while a stored id of 7 is deleted and the new
            // signature inserted.
            EmployeeSignature woff = DBManager.load(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
            if (woff == null || woff.getEmployeeSignatureId() > 0) {
                DBManager.delete(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
                // The reply is tagged with the requested employee id so that the EmployeeId filter
                // finds it on the next run.
                signature.setEmployeeId(employeeId);
                DBManager.insert(signature);
            }
        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
        // A 404 reply is taken to mean there is no signature on the server, so the local copy goes
        // too. Other error codes leave it in place.
        if (code == 404) { // Not Found
            DBManager.delete(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
        }
    }

    @Override
    protected void offline() {

    }
}
