/*
 * Shows the signed-in employee's message screen and keeps the local read state of incoming
 * messages in step with the server. On creation it stamps a read date on unread new messages and
 * fixes one session read time, which is kept across recreation through the saved state. On stop it
 * gathers the new messages still lacking a read-message id, clears their new flag and hands the
 * batch, tagged with that session time, to PutMarkAsReadCall. Selection callbacks from the
 * received and sent lists open details or re-post a message, and a details result can lead on to
 * the compose screen.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.fragment.MessagesPagerFragment;
import com.cytetro.care2.fragment.ReceivedMessagesFragment;
import com.cytetro.care2.fragment.SentMessagesFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.PostMessageCall;
import com.cytetro.care2.network.call.PutMarkAsReadCall;
import com.cytetro.care2.network.data.MarkAsReadData;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class EmployeeMessagesActivity extends NavActivity
    implements View.OnClickListener, ReceivedMessagesFragment.Callbacks, SentMessagesFragment.Callbacks {
  /**
   * Bundle key for dateRead, which is stored as epoch milliseconds so the session read time
   * survives recreation.
   */
  private static final String ARG_DATE_READ = "EmployeeMessagesActivity.ARG_DATE_READ";
  /* instance variables */
  private DateTime dateRead;

  /**
   * Request codes that tell returns apart in onActivityResult; only the details code is acted on
   * there, and compose returns get nothing beyond the super call.
   */
  private static final int REQUEST_RECEIVED_MESSAGE_DETAILS = 1;
  private static final int REQUEST_COMPOSE_MESSAGE = 2;

  /* factory methods */
  public static Intent newIntent(Context packageContext) {
    // CLEAR_TOP brings an existing instance in the task to the front and removes the activities
    // above it, instead of stacking a second copy.
    return new Intent(packageContext, EmployeeMessagesActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_employee_messages;
  }

  @Override
  protected void onCreateAfter(Bundle savedInstanceState, FrameLayout layout) {
    // update new messages
    final List<EmployeeMessage> employeeMessages = DBManager.loadList(EmployeeMessage.class,
            EmployeeMessageDao.Properties.ToEmployeeId.eq(SessionManager.getInstance().getEmployeeId()),
            EmployeeMessageDao.Properties.NewEmployeeMessageId.isNotNull(),
            EmployeeMessageDao.Properties.ReadEmployeeMessageId.isNull(),
            EmployeeMessageDao.Properties.DateRead.isNull());
    // The query picks messages addressed to this employee that carry a new-message id but have
    // neither a read-message id nor a read date, so each message is stamped on one visit only and
    // later visits skip it.
    if (employeeMessages != null && !employeeMessages.isEmpty()) {
      // One timestamp is shared by the whole batch, so every message first seen on this visit gets
      // the same read date.
      DateTime now = DateTime.now();
      // fill in dateRead for all new messages...
      // upon exit, update these messages on the server...
      for (EmployeeMessage employeeMessage : employeeMessages) {
        employeeMessage.setDateRead(now);
      }
      DBManager.update(employeeMessages);
    }

    // restore instance state
    if (savedInstanceState != null) {
      // On recreation the first session time is kept rather than replaced, so onStop reports the
      // time the screen was first opened, not the time it was restored.
      dateRead = new DateTime(savedInstanceState.getLong(ARG_DATE_READ));
    } else {
      dateRead = DateTime.now();
    }

    FloatingActionButton composeMessageFab = (FloatingActionButton) findViewById(R.id.activity_employee_messages_compose_button);

    // Without send rights the compose button is removed from the layout (GONE) and gets no
    // listener, so onClick only fires for users allowed to send.
    if (SecurityMatrix.canSendMessages()) {
      composeMessageFab.setOnClickListener(this);
    } else {
      composeMessageFab.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Relies on dateRead having been set in onCreateAfter, which takes either branch above.
    outState.putLong(ARG_DATE_READ, dateRead.getMillis());
  }

  @Override
  protected void onStop() {
    // gather all new messages that have not been read...
    // update them on the server...
    final List<EmployeeMessage> newMessages = DBManager.loadList(EmployeeMessage.class,
            EmployeeMessageDao.Properties.ToEmployeeId.eq(SessionManager.getInstance().getEmployeeId()),
            EmployeeMessageDao.Properties.NewEmployeeMessageId.isNotNull(),
            EmployeeMessageDao.Properties.ReadEmployeeMessageId.isNull());
    // Unlike the query in onCreateAfter, this one does not filter on DateRead, so messages stamped
    // on any visit that still lack a read-message id are included.
    if (newMessages != null && !newMessages.isEmpty()) {
      List<MarkAsReadData> markAsReadData = new ArrayList<>(newMessages.size());
      for (EmployeeMessage employeeMessage : newMessages) {
        // Each entry pairs the message's new-message id with this session's dateRead, not the
        // message's own DateRead column. For example, if the screen opened at time T and was
        // restored later, every entry still carries T.
        markAsReadData.add(new MarkAsReadData(employeeMessage.getNewEmployeeMessageId(), dateRead));
        employeeMessage.setIsNew(false);
      }
      // The local flag is cleared and saved before the call object is built. The call is
      // constructed without keeping a reference.
      DBManager.update(newMessages);
      new PutMarkAsReadCall(markAsReadData);
    }

    // super.onStop runs after the database work.
    super.onStop();
  }

  /* lifecycle methods */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_RECEIVED_MESSAGE_DETAILS) {
      // The pager is refreshed on every return from details, whatever the result code.
      MessagesPagerFragment pagerFragment = (MessagesPagerFragment) getSupportFragmentManager().findFragmentById(R.id.activity_employee_messages_pager_fragment);
      pagerFragment.refresh();

      if (resultCode == RESULT_OK) {
        // RESULT_OK means the details screen asked for a reply. The id defaults to 0 when the
        // extra is absent, the same value the compose button passes.
        long replyToId = data.getLongExtra("MessageDetailsActivity.RESULT_REPLY_TO_ID", 0L);
        launchComposeMessageActivity(replyToId);
      }
    }
  }

  // region callback methods
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_employee_messages_compose_button:
        // launch MessageComposeActivity
        launchComposeMessageActivity(0L);
        break;
    }
  }
  @Override public void onReceivedMessageSelected(long employeeMessageId) {
    // open message details activity
    // upon return, refresh messages...
    final EmployeeMessage employeeMessage = DBManager.load(EmployeeMessage.class, employeeMessageId);
    // A null load still opens details with the given id. The reply button is shown under the same
    // send-rights rule as the compose button.
    if (employeeMessage != null) {
      employeeMessage.setIsNew(false);
    }
    Intent detailsIntent = new Intent(this, MessageDetailsActivity.class)
          .putExtra("MessageDetailsActivity.ARG_MESSAGE_ID", employeeMessageId)
          .putExtra("MessageDetailsActivity.ARG_SHOW_REPLY_BUTTON", SecurityMatrix.canSendMessages());
    // Started for a result so that onActivityResult refreshes the pager on return.
    startActivityForResult(detailsIntent, REQUEST_RECEIVED_MESSAGE_DETAILS);
  }
  @Override public void onSentMessageSelected(long employeeMessageId) {
    // re-post messages with STATUS_OFFLINE, otherwise open the message details activity...
    final EmployeeMessage employeeMessage = DBManager.load(EmployeeMessage.class, employeeMessageId);
    // If the id no longer loads, the tap does nothing.
    if (employeeMessage != null) {
      // STATUS_OFFLINE messages are not opened. They are reset to 0 and posted again. Any other
      // status opens read-only details with no reply option.
      if (employeeMessage.getStatus() == EmployeeMessage.STATUS_OFFLINE) {
        // reset status
        employeeMessage.setStatus(0);
        // fire CALL to post message
        new PostMessageCall(employeeMessage);
      } else {
        Intent detailsIntent = new Intent(this, MessageDetailsActivity.class);
        detailsIntent.putExtra("MessageDetailsActivity.ARG_MESSAGE_ID", employeeMessageId);
        // Started with plain startActivity, so returning from here does not trigger the pager
        // refresh in onActivityResult.
        startActivity(detailsIntent);
      }
    }
  }
  // endregion

  /* navigation methods */
  private void launchComposeMessageActivity(long replyToId) {
    Intent composeIntent = new Intent(this, MessageComposeActivity.class);
    // replyToId travels under the ARG_RECIPIENT_ID key. It is 0 from the compose button and the id
    // read from the details result for a reply.
    composeIntent.putExtra("ARG_RECIPIENT_ID", replyToId);
    startActivityForResult(composeIntent, REQUEST_COMPOSE_MESSAGE);
  }
}
