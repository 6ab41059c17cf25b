/*
 * Downloads the partner configuration parameters and replaces the stored set with them.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.PartnerConfigParam;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import retrofit2.Call;

public final class GetPartnerConfigListCall extends AbstractCall<List<PartnerConfigParam>> {

    public GetPartnerConfigListCall() {
        execute();
    }

    @Override
    protected Call<List<PartnerConfigParam>> getCall() {
        return ServiceManager.getCareService()
                .getPartnerConfig(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(int code, List<PartnerConfigParam> response) {
        // PartnerConfig.reset() runs before the table is rewritten. Every stored parameter is then
        // deleted and the response inserted, so the table holds exactly the server's list; a
        // failed or offline request leaves it unchanged.
        PartnerConfig.reset();
        DBManager.deleteAll(PartnerConfigParam.class);
        DBManager.insert(response);
    }

    @Override
    protected void failure(int code, ErrorBody body) {

    }

    @Override
    protected void offline() {

    }

}
