/*
 * Base screen for showing a file that may first have to be fetched by a network call; subclasses
 * decide where the file is and what each outcome shows. On creation it restores subclass state and
 * inflates a shared layout with a progress bar and label. If fileIsLocal reports the file present,
 * it shows it at once; with no connection it calls onOffline instead. Between onStart and onStop
 * it is registered with CallManager for calls of the class named by getCallClass. It acts on each
 * callback only when isSubscribedTo accepts that call, updating progress, success, the failure
 * text or standby.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.data.ErrorBody;

public abstract class FileActivity extends BaseActivity implements CallSubscriber {

    protected ProgressBar progressBar;
    protected TextView progressBarLabel;
    private final Class<? extends AbstractCall> callClass;
    protected View progressBarContainer;

    public FileActivity() {
        super();
        // getCallClass is abstract and called from this constructor, so a subclass override runs
        // before that subclass's own fields are initialized; it should return a fixed class and
        // not read instance fields.
        callClass = getCallClass();
    }

    protected abstract Class<? extends AbstractCall> getCallClass();

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        // Restoring happens before the fileIsLocal check so that check can use whatever
        // restoreFromBundle stored. Unlike a missing bundle elsewhere, having neither bundle is
        // allowed here and creation simply continues.
        if (savedInstanceState != null)
            restoreFromBundle(savedInstanceState);
        else if (getIntent().getExtras() != null)
            restoreFromBundle(getIntent().getExtras());
        setContentView(R.layout.activity_file);
        progressBarContainer = findViewById(R.id.activity_file_progress_container);
        progressBarLabel = progressBarContainer.findViewById(R.id.activity_file_progress_bar_label);
        progressBar = progressBarContainer.findViewById(R.id.activity_file_progress_bar);

        //If file exists, we simply load it;
        if (fileIsLocal()) {
            onSuccess();
        } else if (!App.isConnected()) {
            onOffline();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CallManager.get().register(this, callClass);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so callbacks
        // arrive only while the activity is started.
        CallManager.get().unregister(this, callClass);
        super.onStop();
    }

    protected abstract void onOffline();

    protected abstract void onStandby();

    protected abstract void onSuccess();

    protected abstract void restoreFromBundle(Bundle savedInstanceState);

    protected abstract boolean fileIsLocal();

    protected abstract boolean isSubscribedTo(AbstractCall call);

    @Override
    public void onCallSuccess(AbstractCall call) {
        if (isSubscribedTo(call))
            onSuccess();
    }

    @Override
    public void onCallProgress(AbstractCall call, double percentage) {
        if (isSubscribedTo(call))
            progressBar.setProgress((int) percentage);
    }

    @Override
    public void onCallFailure(AbstractCall call, int errorCode, ErrorBody errorBody) {
        if (isSubscribedTo(call)) {
            // An error code of -1 with no error body is treated as success and the file is shown.
            // Any other failure replaces the label with the error string and hides the bar.
            if(errorCode == -1 && errorBody==null)
                onSuccess();
            else {
                progressBarLabel.setText(R.string.downloading_file_error);
                progressBar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCallOffline(AbstractCall call) { }

    @Override
    public void onCallStandby(AbstractCall call) {
        if (isSubscribedTo(call))
            onStandby();
    }
}
