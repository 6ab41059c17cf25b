/*
 * Lets the user pick a recipient and write a message, then sends it and closes the hosting
 * activity with RESULT_OK. Arguments or saved state supply recipientId, where 0 means none chosen.
 * Tapping the recipient row opens a selector dialog over all EmployeeMessaging records, and
 * onItemSelected stores the choice and refreshes the row label. The send button first runs
 * isValid. It then builds an EmployeeMessage from the session's employee id, the chosen recipient
 * and the text, and copies names from the local records when they exist.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.EmployeeMessaging;
import com.cytetro.care2.domain.partner.dao.EmployeeMessagingDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.PostMessageCall;
import com.cytetro.care2.network.data.SendMessageData;
import com.cytetro.care2.view.SelectorRow2;

import java.util.List;

import org.joda.time.DateTime;

public class MessageComposeFragment extends BaseFragment implements View.OnClickListener, AbstractSelectorDialog.Callbacks {

    private static final String ARG_RECIPIENT_ID = "ARG_RECIPIENT_ID";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    private static final String TAG_SELECTOR_RECIPIENT = "TAG_SELECTOR_RECIPIENT";

    /**
     * Zero is the "no recipient" marker that isValid rejects.
     */
    private long recipientId;
    private String message;

    private SelectorRow2 recipientRow;

    private EditText editText;

    public static MessageComposeFragment newInstance(long contractorId, String message) {
        MessageComposeFragment fragment = new MessageComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_RECIPIENT_ID, contractorId);
        bundle.putString(ARG_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_compose, container, false);

        Toolbar headerView = (Toolbar) rootView.findViewById(R.id.fragment_message_compose_header_view);
        recipientRow = (SelectorRow2) rootView.findViewById(R.id.fragment_message_compose_recipient_row);
        editText = (EditText) rootView.findViewById(R.id.fragment_message_compose_text);


        // One listener handles the row and both toolbar buttons, and onClick dispatches on view
        // id.
        recipientRow.setOnClickListener(this);
        headerView.findViewById(R.id.fragment_messages_compose_back_button).setOnClickListener(this);
        headerView.findViewById(R.id.fragment_messages_compose_send_button).setOnClickListener(this);

        // Must run after recipientRow is bound above, because updateRecipientName writes into it.
        updateRecipientName();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_RECIPIENT_ID, recipientId);
        outState.putString(ARG_MESSAGE, message);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_message_compose_recipient_row:
                // Loads every EmployeeMessaging record sorted by name for the selector. The
                // current recipientId is passed below so the dialog can mark the existing choice.
                List<EmployeeMessaging> recipients = DBManager.loadAllOrderBy(EmployeeMessaging.class, true,
                        EmployeeMessagingDao.Properties.Name);

                if (recipients != null) {
                    SelectorDialog.Builder builder = new SelectorDialog.Builder(this);
                    builder
                            .setItemList(recipients)
                            .setSelectedItem(EmployeeMessaging.class, recipientId)
                            .show(getActivity().getSupportFragmentManager(), TAG_SELECTOR_RECIPIENT);
                }
                break;

            case R.id.fragment_messages_compose_back_button:
                getActivity().onBackPressed();
                break;

            case R.id.fragment_messages_compose_send_button:
                if(isValid()){
                    // isValid has already rejected empty text, so this is non-empty here.
                    String messageToSend = editText.getText() != null ? editText.getText().toString() : null;
                    long currentEmployeeId = SessionManager.getInstance().getEmployeeId();

                    EmployeeMessage messageToSave = new EmployeeMessage();

                    messageToSave.setMessage(messageToSend);
                    messageToSave.setFromEmployeeId(currentEmployeeId);
                    messageToSave.setToEmployeeId(recipientId);
                    // The new message is marked as new and stamped with the device's current time.
                    messageToSave.setIsNew(true);
                    messageToSave.setDateCreated(DateTime.now());

                    EmployeeMessaging recipient = DBManager.load(EmployeeMessaging.class, recipientId);
                    // If the recipient or sender is not stored locally, the name fields are left
                    // unset and the message is still sent.
                    if(recipient != null){
                        messageToSave.setToEmployeeFirstName(recipient.getFirstName());
                        messageToSave.setToEmployeeLastName(recipient.getLastName());
                    }

                    EmployeeMessaging sender = DBManager.load(EmployeeMessaging.class, currentEmployeeId);
                    if(sender != null){
                        messageToSave.setFromEmployeeFirstName(sender.getFirstName());
                        messageToSave.setFromEmployeeLastName(sender.getLastName());
                    }

                    // The message is handed to PostMessageCall by construction, and no reference
                    // is kept. The activity finishes right after, without waiting for the call to
                    // complete.
                    new PostMessageCall(messageToSave);

                    Activity activity = getActivity();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void restoreFromBundle(Bundle bundle) {
        // A missing recipient id defaults to 0, which leaves the compose screen with no recipient
        // selected.
        this.recipientId = bundle.getLong(ARG_RECIPIENT_ID, 0);
        this.message = bundle.getString(ARG_MESSAGE);
    }

    private void updateRecipientName() {
        EmployeeMessaging recipient = DBManager.load(EmployeeMessaging.class, recipientId);

        if (recipient != null) {
            recipientRow.setTextHorizontalView(recipient.getName(), getContext().getResources().getString(R.string.recipient), true);
        } else {
            // With no matching record, including recipientId 0, the row shows an empty name beside
            // the label.
            recipientRow.setTextHorizontalView("", getContext().getResources().getString(R.string.recipient), true);
        }
    }

    public SendMessageData getMessage() {
        String messageText = editText.getText() != null ? editText.getText().toString() : null;
        // Builds the outgoing data from the current recipientId and the live editor text, not from
        // the message field.
        return new SendMessageData(recipientId, messageText, false);
    }

    @Override
    public void onItemSelected(String tag, int which, ISelectable item) {
        // Selections from dialogs with other tags are ignored.
        if (tag.equals(TAG_SELECTOR_RECIPIENT)) {
            recipientId = item.getEntityId();
            updateRecipientName();
        }
    }

    /**
     * Returns false for a missing recipient first, then for empty text. A toast names the first
     * failing check, so only one problem is reported at a time.
     */
    public boolean isValid(){
        if(recipientId == 0){
            Toast.makeText(getContext(),"Choose a recipient",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(editText.getText())){
            Toast.makeText(getContext(),"Write a message before sending",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


}
