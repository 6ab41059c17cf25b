/*
 * Shows the saved PDF of a client visit and times how long it stays open. newIntent loads the
 * Visit into a static field and starts a GetVisitPdfListCall when the PDF is not yet saved. The
 * overridden hooks tell FileActivity whether the file is local, which call class to follow and
 * which call belongs to this visit; onSuccess then adds the PDF fragment. onStart and onStop time
 * each viewing and send the duration to Firebase Analytics.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.fragment.PastVisitPdfFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.GetVisitPdfListCall;
import com.google.firebase.analytics.FirebaseAnalytics;

public class VisitPdfActivity extends FileActivity {
    private static final String ARG_CLIENT_VISIT_ID = "ARG_CLIENT_VISIT_ID";
    private static final String TAG_PDF_FRAGMENT = "TAG_PDF_FRAGMENT";

    /**
     * These are static, so they outlive a single activity instance. startTime is assigned again
     * each time the activity starts.
     */
    private static long startTime;
    /**
     * Static, so each onStop reuses the same field.
     */
    private static long endTime;

    /**
     * Static, so newIntent can load it before the activity exists and onCreateAfter can check it.
     */
    private static Visit visit;
    private long clientVisitId;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static Intent newIntent(Context context, long clientVisitId){
        visit = DBManager.load(Visit.class, clientVisitId);
        // A missing visit starts no call, but an intent is still returned.
        if(visit != null && !visit.getIsPdfSaved()){
            new GetVisitPdfListCall(context, clientVisitId);
        }

        Intent intent = new Intent(context, VisitPdfActivity.class);
        intent.putExtra(ARG_CLIENT_VISIT_ID, clientVisitId);
        return intent;
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);

        // A visit that could not be loaded ends the activity.
        if(visit == null){
            finish();
        }

        if (progressBar != null) {
            progressBar.setIndeterminate(true);
        }

        // Set up Firebase Analytics and record when viewing started
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        // Zero only before any start has been recorded in this process.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(ARG_CLIENT_VISIT_ID, clientVisitId);
    }

    @Override
    protected void restoreFromBundle(Bundle savedInstanceState) {
        clientVisitId = savedInstanceState.getLong(ARG_CLIENT_VISIT_ID, 0);

        visit = DBManager.load(Visit.class, clientVisitId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so each logged duration covers one viewing between onStart and
        // onStop.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        // log the time that pdf was viewed app-side
        endTime = System.currentTimeMillis();

        // Set up Firebase Analytics event for viewing this visit PDF in the app
        Bundle FirebaseAnalyticsEventParams = new Bundle();
        FirebaseAnalyticsEventParams.putString("Platform", Build.VERSION.RELEASE);
        FirebaseAnalyticsEventParams.putString("Device", Build.MODEL);
        FirebaseAnalyticsEventParams.putString("User", SessionManager.getInstance().getUserName());
        FirebaseAnalyticsEventParams.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());

        // log duration time in milliseconds
        long timeOpenedDocument = endTime - startTime;
        FirebaseAnalyticsEventParams.putLong("Duration_of_Time", timeOpenedDocument);

        // Log the Firebase Analytics event
        mFirebaseAnalytics.logEvent("VisitPDFViewed", FirebaseAnalyticsEventParams);

        super.onStop();
    }

    @Override
    protected boolean isSubscribedTo(AbstractCall call) {
        // Calls of other visits are ignored by comparing their client visit id with this one.
        return ((GetVisitPdfListCall) call).getClientVisitId() == clientVisitId;
    }

    @Override
    protected Class<? extends AbstractCall> getCallClass() {
        return GetVisitPdfListCall.class;
    }

    @Override
    protected boolean fileIsLocal() {
        return visit != null && visit.getIsPdfSaved();
    }

    @Override
    protected void onSuccess() {
        FragmentManager fm = getSupportFragmentManager();

        // The tag check stops a second PDF fragment from being added when onSuccess runs again or
        // after recreation.
        if (fm.findFragmentByTag(TAG_PDF_FRAGMENT) == null) {
            PastVisitPdfFragment pdfFragment = PastVisitPdfFragment.newInstance(visit.getPathname(this), clientVisitId);
            fm
                    .beginTransaction()
                    .add(R.id.activity_file_root, pdfFragment, TAG_PDF_FRAGMENT)
                    .commit();
        }

        progressBarContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onOffline() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);

            // The message is formatted with the configured visit label in lower case.
            progressBarLabel.setText(getString(R.string.visit_pdf_activity_disconnected_message, PartnerConfig.VISIT.getString().toLowerCase()));
        }
    }

    @Override
    protected void onStandby() {

    }
}
