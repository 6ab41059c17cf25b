/*
 * Downloads the security rights for the session token, replaces the stored rights with them and
 * initialises SecurityMatrix from the same list.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.SecurityRight;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public final class GetSecurityMatrixCall extends AbstractCall<List<SecurityRight>> {

    public GetSecurityMatrixCall() {
        execute();
    }

    @Override
    protected Call<List<SecurityRight>> getCall() {
        return ServiceManager.getCareService()
                .getSecurityMatrix(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(int code, List<SecurityRight> response) {
        // The database and SecurityMatrix are both filled from this one response, so they hold the
        // same rights; a failed or offline request changes neither.
        DBManager.deleteAll(SecurityRight.class);
        DBManager.insert(response);
        SecurityMatrix.init(response);
    }

    @Override
    protected void failure(int code, ErrorBody body) {

    }

    @Override
    protected void offline() {

    }

}
