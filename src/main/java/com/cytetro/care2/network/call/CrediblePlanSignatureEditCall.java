/*
 * Sends one edited credible plan signature to the care service and only writes log lines for
 * success, failure or offline, without changing any local data.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CrediblePlanSignatureEditBody;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.Log;

import retrofit2.Call;

public class CrediblePlanSignatureEditCall extends AbstractCall<Void> {

    private CrediblePlanSignatureEditBody body;
    private Log log = Log.getInstance();

    public CrediblePlanSignatureEditCall(CrediblePlanSignatureEditBody body) {
        super("Edit_Credible_Plan_Signature");
        this.body = body;
    }

    @Override
    protected Call<Void> getCall() {
        // The service takes an array, so the single body is wrapped in a one-element array. The
        // session token is read each time getCall runs.
        return ServiceManager.getCareService().putCrediblePlanSignature(SessionManager.getInstance().getTokenForWebService(), new CrediblePlanSignatureEditBody[]{body});
    }

    @Override
    protected void success(int code, Void result) {
        log.i(CrediblePlanSignatureEditCall.class, "success");
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
        log.i(CrediblePlanSignatureEditCall.class, "failure");
    }

    @Override
    protected void offline() {
        log.i(CrediblePlanSignatureEditCall.class, "offline");
    }

    @Override
    public void execute() {
        super.execute();
        // This line is written after super.execute() returns, so it records only that execution
        // was started.
        log.i(CrediblePlanSignatureEditCall.class, "executeCopy");
    }
}
