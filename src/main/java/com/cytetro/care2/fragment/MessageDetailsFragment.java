/*
 * Shows one stored message, found by the id passed in the arguments. The view shows the sender's
 * name, the formatted creation time and the text. onCreate restores messageId and the reply flag
 * from saved state, or from arguments on first creation. onCreateView then loads the message from
 * the database. If no message matches, the rows and text stay as inflated.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.SelectorRow2;

public class MessageDetailsFragment extends BaseFragment {

    private static final String ARG_MESSAGE_ID = "MessageDetailsFragment.ARG_MESSAGE_ID";
    private static final String ARG_SHOW_REPLY_BUTTON = "MessageDetailsFragment.ARG_SHOW_REPLY_BUTTON";

    private long messageId;
    private boolean showReplyButton;

    public static MessageDetailsFragment newInstance(long messageId, boolean showReplyButton) {
        MessageDetailsFragment fragment = new MessageDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_MESSAGE_ID, messageId);
        bundle.putBoolean(ARG_SHOW_REPLY_BUTTON, showReplyButton);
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
        View rootView = inflater.inflate(R.layout.fragment_message_details, container, false);
        SelectorRow2 fromView = (SelectorRow2) rootView.findViewById(R.id.fragment_message_details_from_row);
        SelectorRow2 dateValue = (SelectorRow2) rootView.findViewById(R.id.fragment_message_details_received_row);
        TextView messageValue = (TextView) rootView.findViewById(R.id.fragment_message_details_text);

        // The message is loaded each time the view is created, so the display reflects the
        // database at that point rather than a cached copy.
        EmployeeMessage message = DBManager.load(EmployeeMessage.class, messageId);

        if (message != null) {
            fromView.setTextHorizontalView(message.getFromEmployeeName(), getContext().getResources().getString(R.string.from),false);
            // The creation time is rendered with the shared DATETIME formatter and placed in the
            // row labelled "received".
            dateValue.setTextHorizontalView(DateTimeFormatter.DATETIME.toString(message.getDateCreated()), getContext().getResources().getString(R.string.received),false);
            messageValue.setText(message.getMessage());
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved so that onCreate can rebuild the same state from saved state
        // without the original arguments.
        outState.putLong(ARG_MESSAGE_ID, messageId);
        outState.putBoolean(ARG_SHOW_REPLY_BUTTON, showReplyButton);
    }

    private void restoreFromBundle(Bundle bundle) {
        // Without a default, getLong returns 0 when the key is missing. No stored message is then
        // expected to match, and the view stays blank.
        this.messageId = bundle.getLong(ARG_MESSAGE_ID);
        this.showReplyButton = bundle.getBoolean(ARG_SHOW_REPLY_BUTTON);
    }
}
