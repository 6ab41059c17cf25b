/*
 * Downloads one visit's PDF, marks the visit as having its PDF saved, and writes the decoded bytes
 * encrypted to the visit's path. A static set of visit ids stops a second download of the same
 * visit from starting while one is in flight. onResponse is overridden so it can release that lock
 * and report failures to the PdfCallback. On success, the callback and CALL_MANAGER's success
 * notice wait for onPostExecute, which runs when encryption ends.
 */
package com.cytetro.care2.network.call;

import android.content.Context;
import android.util.Base64;

import com.cytetro.care2.domain.interfaces.PdfCallback;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.VisitPdfResponse;
import com.cytetro.care2.util.CipherUtils;
import com.cytetro.care2.util.FabricUtils;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public final class GetVisitPdfCall extends AbstractCall<VisitPdfResponse>
        implements CipherUtils.EncryptCallbacks {

    /**
     * Shared by all instances: an id is added before execute() and removed in onResponse or
     * offline(). While the id is present, a new call for it is created but never executed.
     */
    private static final Set<Long> LOCKED_IDS = new HashSet<>();

    private final long clientVisitId;

    private final Context context;

    private PdfCallback pdfCallback;

    public GetVisitPdfCall(Context context, long clientVisitId, PdfCallback pdfCallback) {
        this.pdfCallback = pdfCallback;
        // The application context is kept rather than the caller's, so holding it does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
        this.clientVisitId = clientVisitId;
        if (!LOCKED_IDS.contains(clientVisitId)) {
            LOCKED_IDS.add(clientVisitId);
            execute();
        }
    }

    @Override
    protected Call<VisitPdfResponse> getCall() {
        String tokenForWebService = SessionManager.getInstance().getTokenForWebService();
        return ServiceManager.getCareService().getVisitPdf(tokenForWebService, clientVisitId);
    }

    public long getClientVisitId() {
        return clientVisitId;
    }

    @Override
    protected void success(int responseCode, VisitPdfResponse response) {
        if (response != null) {
            Visit visit = DBManager.load(Visit.class, response.getClientVisitId());
            if (visit != null) {
                // The flag is stored before encryption starts. If no local visit matches the
                // response id, nothing is saved or encrypted.
                visit.setIsPdfSaved(true);
                DBManager.update(visit);

                byte[] pdf = Base64.decode(response.getPdfInBase64String(), Base64.DEFAULT);
                CipherUtils.encryptData(this, visit.getPathname(context), pdf);
            }
        }
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {
        if (pdfCallback != null) {
            pdfCallback.OnFailed();
        }
    }

    @Override
    protected void offline() {
        LOCKED_IDS.remove(clientVisitId);
    }

    @Override
    public void onResponse(Call<VisitPdfResponse> call, Response<VisitPdfResponse> response) {
        // The call leaves standby first, whatever the outcome.
        CALL_MANAGER.removeStandbyCall(this);
        if (response.isSuccessful()) {
            success(response.code(), response.body());
            if (eventName != null) {
                FabricUtils.logCall(eventName, true, true);
            }
        } else {
            CALL_MANAGER.notifyFailure(GetVisitPdfCall.this, response.code(), null);
            if (eventName != null) {
                FabricUtils.logCall(eventName, true, false);
            }
            if (pdfCallback != null) {
                pdfCallback.OnFailed();
            }
        }
        // The lock is released after either branch, so a later request for the same visit can run.
        LOCKED_IDS.remove(clientVisitId);
    }


    @Override
    public void onProgressUpdate(double progress) {
        CALL_MANAGER.notifyProgress(this, progress);
    }

    @Override
    public void onPostExecute(boolean success) {
        if (pdfCallback != null) {
            if (success) {
                pdfCallback.OnSuccess();
            } else {
                pdfCallback.OnFailed();
            }
        }
        CALL_MANAGER.notifySuccess(this);
    }
}
