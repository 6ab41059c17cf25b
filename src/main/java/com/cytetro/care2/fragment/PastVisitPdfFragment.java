/*
 * Shows a past visit's PDF whose file path and client-visit id arrive as arguments, and lets
 * pull-to-refresh download it again. A refresh starts GetVisitPdfCall only when an activity is
 * attached and App reports a connection. On success the arguments are reread and the file at
 * pathname is decrypted again; on failure or no connection the refresh spinner is stopped.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.PdfCallback;
import com.cytetro.care2.network.call.GetVisitPdfCall;
import com.cytetro.care2.util.CipherUtils;

public class PastVisitPdfFragment extends PdfFragment implements PdfCallback {

    protected static final String ARG_CLIENT_VISIT_ID = "ARG_CLIENT_ID";

    private long clientVisitId;

    public static PastVisitPdfFragment newInstance(String pathname, long clientVisitId) {
        PastVisitPdfFragment instance = new PastVisitPdfFragment();
        Bundle args = new Bundle();
        // The path is stored under the key "ARG_PATHNAME".
        args.putString("ARG_PATHNAME", pathname);
        args.putLong(ARG_CLIENT_VISIT_ID, clientVisitId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void restoreFromBundle(Bundle bundle) {
        super.restoreFromBundle(bundle);
        // The id is read with the same key used by newInstance and onSaveInstanceState.
        clientVisitId = bundle.getLong(ARG_CLIENT_VISIT_ID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_VISIT_ID, clientVisitId);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Kept in a local so the refresh lambda passes this fragment as the download callback.
        PdfCallback pdfCallback = this;
        swipeLayout.setOnRefreshListener(() -> {
            FragmentActivity activity = getActivity();
            if (activity != null && App.isConnected()) {
                new GetVisitPdfCall(activity, clientVisitId, pdfCallback);
            } else {
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void OnSuccess() {
        update();
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void update() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            restoreFromBundle(bundle);
        }
        // Decrypts the file at pathname again after a successful download.
        CipherUtils.decryptFile(pathname);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragment_file;
    }

    @Override
    public void OnFailed() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
