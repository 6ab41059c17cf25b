/*
 * Shows one employee message in a MessageDetailsFragment and can offer a reply button. The message
 * id and reply flag come from saved state on recreation, otherwise from the launch extras, and are
 * saved back under the same keys. Pressing reply loads the message and returns its sender's
 * employee id as the result, so the caller can start a reply. The back button leaves without
 * setting a result.
 */
package com.cytetro.care2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.fragment.MessageDetailsFragment;
import com.cytetro.care2.manager.DBManager;

public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener
{

  public static final String ARG_MESSAGE_ID = "MessageDetailsActivity.ARG_MESSAGE_ID";
  public static final String ARG_SHOW_REPLY_BUTTON = "MessageDetailsActivity.ARG_SHOW_REPLY_BUTTON";
  public static final String RESULT_REPLY_TO_ID = "MessageDetailsActivity.RESULT_REPLY_TO_ID";

  private static final String TAG_MESSAGE_DETAILS_FRAGMENT = "MessageDetailsFragment";

  private long messageId;
  private boolean showReplyButton;

  @Override
  protected void onCreateAfter(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_message_details);

    // Saved state wins over the intent; with neither, messageId stays 0 and the reply button stays
    // off.
    if (savedInstanceState != null)
    {
      restoreFromBundle(savedInstanceState);
    }
    else if (getIntent().getExtras() != null)
    {
      restoreFromBundle(getIntent().getExtras());
    }

    Toolbar toolbar = (Toolbar) findViewById(R.id.activity_view_container_header);
    View backButton = toolbar.findViewById(R.id.activity_message_details_back_button);
    backButton.setOnClickListener(this);

    // Only when the flag is set is the toolbar's send button wired to onClick and given the reply
    // icon.
    if (showReplyButton)
    {
      ImageButton sendButton = (ImageButton) toolbar.findViewById(R.id.fragment_messages_compose_send_button);
      sendButton.setOnClickListener(this);
      sendButton.setImageResource(R.drawable.ic_reply_white_36dp);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(TAG_MESSAGE_DETAILS_FRAGMENT);
    if (fragment == null)
    {
      fragment = MessageDetailsFragment.newInstance(messageId, showReplyButton);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.activity_view_container_container, fragment, TAG_MESSAGE_DETAILS_FRAGMENT);
      transaction.commit();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putLong(ARG_MESSAGE_ID, messageId);
    outState.putBoolean(ARG_SHOW_REPLY_BUTTON, showReplyButton);
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.fragment_messages_compose_send_button:
      {
        Intent intent = new Intent();
        // A missing message leaves the activity open with no result set.
        EmployeeMessage message = DBManager.load(EmployeeMessage.class, messageId);
        if (message != null)
        {
          intent.putExtra(MessageDetailsActivity.RESULT_REPLY_TO_ID, message.getFromEmployeeId());
          setResult(RESULT_OK, intent);
          finish();
        }
        break;
      }
      case R.id.activity_message_details_back_button:
      {
        onBackPressed();
        break;
      }
    }
  }

  private void restoreFromBundle(Bundle bundle)
  {
    // Both sources use the same keys, which is why onSaveInstanceState writes under the ARG_
    // constants.
    messageId = bundle.getLong(ARG_MESSAGE_ID, 0);
    showReplyButton = bundle.getBoolean(ARG_SHOW_REPLY_BUTTON, false);
  }

}
