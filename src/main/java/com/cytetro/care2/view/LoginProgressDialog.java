/*
 * Shows a non-cancelable modal that follows the login's data and forms download steps and reports
 * the outcome to its host activity. While started it is subscribed to EventBus, and the two flow
 * event handlers update the step counter, message, progress bars and title on the main thread. The
 * forms flow is the last step: its success calls onSuccess, while an error in either flow calls
 * onError and reveals the dismiss button. The host activity must implement Callbacks, which is
 * swapped for a no-op instance on detach.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cytetro.care2.R;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.event.RequiredDataFlowEvent;
import com.cytetro.care2.util.event.RequiredFormsFlowEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginProgressDialog extends DialogFragment {
    private final Log log  = Log.getInstance();


    //region Listeners To Allow/Callback Result
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override public void onSuccess() { }
        @Override public void onError() { }
    };

    //endregion
    private              Callbacks callbacks;
    TextView title;
    TextView message;
    TextView stepCounter;
    ProgressBar progressBarIndeterminate;
    ProgressBar progressBarDeterminate;
    Button dismiss;
    View rootView;

    //region Lifecycle
    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_progress_dialog, container, false);

        title = rootView.findViewById(R.id.title);
        message = rootView.findViewById(R.id.message);
        stepCounter = rootView.findViewById(R.id.step_counter);
        progressBarIndeterminate = rootView.findViewById(R.id.progress_bar_indeterminate);
        progressBarDeterminate = rootView.findViewById(R.id.progress_bar_determinate);
        dismiss = rootView.findViewById(R.id.dismiss);
        rootView.findViewById(R.id.dismiss).setOnClickListener(view -> onDismissClick());

        // SRC_IN recolors the spinner drawable with the color int -1 while keeping the drawable's
        // own alpha.
        progressBarIndeterminate.getIndeterminateDrawable().setColorFilter(-1,
                PorterDuff.Mode.SRC_IN);

        // A max of 100 lets the forms PROGRESS value be used directly as a percentage.
        progressBarDeterminate.setMax(100);
        progressBarDeterminate.setProgress(0);

        message.setText(getString(R.string.authenticating_ellipsis));

        // A ColorDrawable of 0 makes the window background transparent so only the inflated layout
        // is drawn, and the title bar is dropped; both are skipped if the dialog or its window is
        // not available.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return rootView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Modal);
        // Back presses and outside touches can't close the dialog, so it closes only through the
        // dismiss button.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        log.i(LoginProgressDialog.class, "onStart");
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onStart from failing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // Casts the activity rather than the passed context; a host not implementing Callbacks
            // fails at attach with a message naming the context.
            this.callbacks = (Callbacks) getActivity();
        }catch(final ClassCastException e){
            throw new ClassCastException(context + " must implement Callback");
        }
    }

    @Override
    public void onStop() {
        log.i("LoginTAG", LoginProgressDialog.class, "onStop");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Replacing rather than nulling the callbacks keeps the handlers' unchecked callbacks
        // calls from throwing.
        this.callbacks = DUMMY_CALLBACKS;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    //endregion

    //region Required Forms Flow Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("UnusedDeclaration")
    public void onRequiredFormsFlowEvent(final RequiredFormsFlowEvent event) {
        log.i("LoginTAG", LoginProgressDialog.class, "onRequiredFormsFlowEvent");

        // Forms events mark the third and last step, so every branch here that sets the counter
        // sets it to 3/3.
        switch (event.getEventType()) {

            case INIT:
                stepCounter.setText("3/3");
                message.setText("Download in Progress - 00% Complete");
                progressBarDeterminate.setVisibility(View.VISIBLE);
                break;
            case PROGRESS: {
                // Progress is truncated to an int and zero-padded to two digits, e.g. 7.9 becomes
                // 7, shown as "07% Complete" with the bar at 7.
                final int progress = (int) event.getProgress();
                log.i("LoginTAG", LoginProgressDialog.class, "onLoginProgressEvent");
                log.d("progress: " + progress);
                final String progressInPercent = String.format(Locale.getDefault(), "%02d", progress);
                progressBarDeterminate.setProgress(progress);
                final String message = "Download in Progress - "+ progressInPercent + "% Complete";
                // Qualified with this because the local string named message shadows the field.
                this.message.setText(message);


                break;
            }
            case SUCCESS:
                stepCounter.setText("3/3");
                message.setText(getString(R.string.login_success));
                progressBarDeterminate.setProgress(100);
                // Only the forms flow's success reports success to the host.
                callbacks.onSuccess();
                break;
            case ERROR:
                // Both bars are hidden, the event's message replaces the status text, and the
                // dismiss button is revealed so the user can leave the dialog.
                progressBarDeterminate.setVisibility(View.INVISIBLE);
                progressBarIndeterminate.setVisibility(View.INVISIBLE);
                message.setText(event.getMessage());
                dismiss.setVisibility(View.VISIBLE);
                title.setText(getString(R.string.error_occurred));
                stepCounter.setText("3/3");
                callbacks.onError();
                break;
            default:
                break;
        }

    }
    //endregion

    //region Required Data Flow Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("UnusedDeclaration")
    public void onRequiredDataFlowEvent(final RequiredDataFlowEvent event) {
        log.i("LoginTAG", LoginProgressDialog.class, "onRequiredDataFlowEvent");

        // Data events belong to step 2; its success already moves the counter to 3/3 and fills the
        // bar, but leaves onSuccess to the forms flow.
        switch (event.getEventType()) {
            case INIT:
                message.setText(getString(R.string.retrieving_data_ellipsis));
                stepCounter.setText("2/3");
                break;
            case SUCCESS:
                stepCounter.setText("3/3");
                message.setText(getString(R.string.login_success));
                progressBarDeterminate.setProgress(100);
                break;
            case ERROR:
                progressBarDeterminate.setVisibility(View.INVISIBLE);
                progressBarIndeterminate.setVisibility(View.INVISIBLE);
                message.setText(event.getMessage());
                title.setText(getString(R.string.error_occurred));
                dismiss.setVisibility(View.VISIBLE);
                callbacks.onError();
                break;
            default:
                break;
        }

    }
    //endregion


    //region Event Handlers
    void onDismissClick(){
        dismiss();
    }
    //endregion

    public interface Callbacks {
        void onSuccess();

        void onError();
    }
}
