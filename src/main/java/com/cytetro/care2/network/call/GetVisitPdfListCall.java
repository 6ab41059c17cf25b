/*
 * Downloads the PDF for one visit through the list endpoint and stores each returned PDF encrypted
 * at its visit's path. It also gathers download statistics across all instances. A static id set
 * stops duplicate in-flight requests and is released in onResponse or offline(). Static fields
 * record when the first instance was built, when the latest success arrived and how many PDFs came
 * back. A timer started on the first success reports them to Firebase Analytics.
 */
package com.cytetro.care2.network.call;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;

import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ClientVisitIdListBody;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.VisitPdfResponse;
import com.cytetro.care2.util.CipherUtils;
import com.cytetro.care2.util.FabricUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public final class GetVisitPdfListCall extends AbstractCall<List<VisitPdfResponse>>
        implements CipherUtils.EncryptCallbacks {

    /**
     * Holds the ids of requests in flight; when the constructor finds an id here, it skips
     * execute().
     */
    private static final Set<Long> LOCKED_IDS = new HashSet<>();
    private final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created once on the first success and never set back to null, so the statistics event is
     * logged at most once while the class stays loaded.
     */
    private static CountDownTimer countDownTimer = null;

    private static long startTime = 0, endTime;
    private static int numberOfForms = 0, oldNumberOfForms = 0;
    private final long clientVisitId;
    private final Context context;

    public GetVisitPdfListCall(Context context, long clientVisitId) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        // startTime is taken only on the first construction and endTime on each success, so
        // Duration_of_Time spans from the first request built to the latest response received.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        this.context = context.getApplicationContext();
        this.clientVisitId = clientVisitId;
        if (!LOCKED_IDS.contains(clientVisitId)) {
            LOCKED_IDS.add(clientVisitId);
            execute();
        }
    }

    @Override
    protected Call<List<VisitPdfResponse>> getCall() {
        String tokenForWebService = SessionManager.getInstance().getTokenForWebService();
        // The single id is wrapped in a one-element array because the endpoint takes a list of
        // ids.
        return ServiceManager.getCareService().getVisitPdfs(tokenForWebService,
                new ClientVisitIdListBody(new long[]{clientVisitId}));
    }

    public long getClientVisitId() {
        return clientVisitId;
    }

    @Override
    protected void success(int responseCode, List<VisitPdfResponse> response) {
        endTime = System.currentTimeMillis();
        // A null body adds nothing; otherwise each PDF in the response counts as one form.
        numberOfForms += response != null ? response.size() : 0;

        // Logs the download statistics once the form count stops growing between ticks
        if (countDownTimer == null) {
            // Runs for at most 600,000 ms (10 minutes) and ticks every 50,000 ms (50 seconds). For
            // example, counts of 3 at one tick and 7 at the next only update oldNumberOfForms. If
            // the following tick still sees 7, the event is logged with 7 forms and the timer is
            // cancelled. If new PDFs keep arriving for the full ten minutes, the timer finishes
            // without logging.
            countDownTimer = new CountDownTimer(10 * 60 * 1000, 5 * 10000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (numberOfForms != oldNumberOfForms) {
                        oldNumberOfForms = numberOfForms;
                    } else {
                        Bundle params = new Bundle();
                        params.putString("Platform", android.os.Build.VERSION.RELEASE);
                        params.putString("Device", android.os.Build.MODEL);
                        params.putString("User", SessionManager.getInstance().getUserName());
                        params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
                        params.putInt("Number_of_Forms", numberOfForms);
                        params.putLong("Duration_of_Time", endTime - startTime);
                        mFirebaseAnalytics.logEvent("VisitPDFsDownloaded", params);
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }

        if (response != null) {
            // PDFs whose visit is not stored locally are skipped and not written.
            for (VisitPdfResponse visitPdfResponse : response) {
                Visit visit = DBManager.load(Visit.class, visitPdfResponse.getClientVisitId());
                if (visit != null) {
                    visit.setIsPdfSaved(true);
                    DBManager.update(visit);

                    byte[] pdf = Base64.decode(visitPdfResponse.getPdfInBase64String(), Base64.DEFAULT);
                    CipherUtils.encryptData(this, visit.getPathname(context), pdf);
                }
            }
        }
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {
        LOCKED_IDS.remove(clientVisitId);
    }

    @Override
    public void onResponse(Call<List<VisitPdfResponse>> call, Response<List<VisitPdfResponse>> response) {
        CALL_MANAGER.removeStandbyCall(this);
        if (response.isSuccessful()) {
            success(response.code(), response.body());
            if (eventName != null) {
                FabricUtils.logCall(eventName, true, true);
            }
        } else {
            CALL_MANAGER.notifyFailure(GetVisitPdfListCall.this, response.code(), null);
            if (eventName != null) {
                FabricUtils.logCall(eventName, true, false);
            }
        }

        LOCKED_IDS.remove(clientVisitId);
    }

    @Override
    public void onProgressUpdate(double progress) {
        CALL_MANAGER.notifyProgress(this, progress);
    }

    @Override
    public void onPostExecute(boolean success) {
        // Runs once per finished encryption and ignores its outcome, so a response with several
        // PDFs reports success several times.
        CALL_MANAGER.notifySuccess(this);
    }
}
