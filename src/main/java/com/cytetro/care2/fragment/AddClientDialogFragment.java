/*
 * Dialog that collects a first and last name and creates a client record flagged as local only.
 * The title, subtitle and message are built from the partner-configured words for client and
 * visit. On submit, both names are checked for emptiness. Once both are present, the client is
 * inserted through DBManager and a ClientAddedEvent carrying the new id is posted on the default
 * EventBus so subscribers can react. The dialog then closes itself half a second later. The
 * submitted flag stops repeated taps from inserting a second client.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.event.ClientAddedEvent;
import com.dd.processbutton.iml.ActionProcessButton;

import org.greenrobot.eventbus.EventBus;

public class AddClientDialogFragment extends DialogFragment {
    private EditText firstNameView;
    private EditText lastNameView;
    private ActionProcessButton submitButton;
    /**
     * Set once a valid submit starts and never reset, so any later click returns early and cannot
     * insert a duplicate client.
     */
    private boolean submitted;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_fragment_add_client, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.dialog_fragment_add_client_title);
        TextView subtitleView = view.findViewById(R.id.dialog_fragment_add_client_subtitle);
        TextView messageView = view.findViewById(R.id.dialog_fragment_add_client_message);
        firstNameView = view.findViewById(R.id.dialog_fragment_add_client_name);
        lastNameView = view.findViewById(R.id.dialog_fragment_add_client_last_name);
        submitButton = view.findViewById(R.id.dialog_fragment_add_client_submit_button);

        String clientString = PartnerConfig.CLIENT.getString();

        String visitString = PartnerConfig.VISIT.getString();
        titleView.setText(getString(R.string.add_string1, clientString));
        subtitleView.setText(getString(R.string.string1_info, clientString));
        // Both configured words are lowercased for use inside the message sentence, while the
        // title and subtitle keep their configured casing.
        messageView.setText(getString(R.string.orphan_client_message, clientString.toLowerCase(), visitString.toLowerCase()));

        submitButton.setNormalText(getString(R.string.add_string1, clientString));
        submitButton.setOnClickListener(v -> {
            if (submitted) return;
            String firstName = String.valueOf(firstNameView.getText());
            String lastName = String.valueOf(lastNameView.getText());

            // Both fields are checked before acting, so each empty field shows its own error at
            // once. TextUtils.isEmpty treats a whitespace-only name as non-empty, so such a name
            // passes.
            boolean error = false;
            if (TextUtils.isEmpty(lastName)){
                lastNameView.setError("Required");
                error = true;
            }
            if (TextUtils.isEmpty(firstName)){
                firstNameView.setError("Required");
                error = true;
            }

            if (!error){
                submitted = true;
                // Progress 100 marks the process button as finished, giving feedback during the
                // short wait before the dialog closes.
                submitButton.setProgress(100);

                // insert new client with local flag
                long id = NegativeIdGenerator.getNew();
                Client client = new Client(id);
                client.setFirstName(firstName);
                client.setLastName(lastName);
                client.setIsLocalOnly(true);
                DBManager.insert(client);
                EventBus.getDefault().post(new ClientAddedEvent(id));

                // The 500 ms delay keeps the finished button visible briefly.
                // dismissAllowingStateLoss avoids the exception a plain dismiss would throw if the
                // host state was saved during that wait.
                new Handler().postDelayed(() -> {
                    AddClientDialogFragment.this.dismissAllowingStateLoss();
                }, 500);
            }
        });
    }
}
