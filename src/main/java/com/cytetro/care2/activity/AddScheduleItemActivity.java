package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytetro.care2.R;
import com.cytetro.care2.fragment.AddScheduleItemFragment;
import com.cytetro.care2.manager.Hipaa;

import java.util.List;

/**
 * An {@link android.app.Activity} to add a basic scheduled item
 */
public class AddScheduleItemActivity extends BaseActivity {

  /** The argument that takes as a client id of a client that will be scheduled */
  public static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";

  /** The argument that sets a list of scheduled items */
  public static final String ARG_SCHEDULED_VISITS = "ARG_SCHEDULED_VISITS";

  /** The result key for the id of the scheduled item */
  public static final String RESULT_ID = "AddScheduleItemActivity.RESULT_ID";

  /** The result key for whether the item was saved online */
  public static final String RESULT_IS_ONLINE = "AddScheduleItemActivity.RESULT_IS_ONLINE";

  private static final String TAG_FRAGMENT = "ScheduleItemActivity.FragmentContainer";
  private static final String PAGE_NAME = "Schedule Visit";

  public static Intent newIntent(Context context, long clientId) {
    final Intent intent = new Intent(context, AddScheduleItemActivity.class);
    intent.putExtra(ARG_CLIENT_ID, clientId);
    return intent;
  }

  @Override
  protected void onCreateAfter(Bundle savedInstanceState) {
    setContentView(R.layout.activity_fragment_container);

    // Logged only on first creation, so rotation does not log the page view again.
    if (savedInstanceState == null) {
      Hipaa.log(PAGE_NAME);
    }
    List visits = (List) getIntent().getSerializableExtra(ARG_SCHEDULED_VISITS);

    // After recreation the FragmentManager has already restored the fragment. Adding it again
    // would stack a second copy.
    AddScheduleItemFragment fragment = (AddScheduleItemFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
    if (fragment == null) {
      // A missing client id becomes 0.
      fragment = AddScheduleItemFragment.newInstance(getIntent().getLongExtra(ARG_CLIENT_ID, 0));
      getSupportFragmentManager().beginTransaction()
          .add(R.id.activity_fragment_container, fragment, TAG_FRAGMENT)
          .commit();
    }
  }

  /**
   * Click handler for the cancel button, which acts the same as back.
   */
  public void onCancelPressed(View view) {
    onBackPressed();
  }
}
