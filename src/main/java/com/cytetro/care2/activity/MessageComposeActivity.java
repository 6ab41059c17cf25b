/*
 * Hosts a MessageComposeFragment for the recipient id passed in ARG_RECIPIENT_ID, defaulting to 0
 * when the intent has no extras.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytetro.care2.R;
import com.cytetro.care2.fragment.MessageComposeFragment;

public class MessageComposeActivity extends BaseActivity
{

	public static final String ARG_RECIPIENT_ID = "ARG_RECIPIENT_ID";

	private static final String TAG_MESSAGE_COMPOSE_FRAGMENT = "TAG_MESSAGE_COMPOSE_FRAGMENT";

	@Override
	protected void onCreateAfter(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_fragment_container);
		long recipientId = 0;
		if (getIntent().getExtras() != null)
		{
			recipientId = getIntent().getExtras().getLong(ARG_RECIPIENT_ID, 0);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager restores the tagged fragment itself, so a new one
		// is added only when none exists; this avoids stacking two compose fragments.
		Fragment fragment = fragmentManager.findFragmentByTag(TAG_MESSAGE_COMPOSE_FRAGMENT);
		if (fragment == null)
		{
			fragment = MessageComposeFragment.newInstance(recipientId, null);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.activity_fragment_container, fragment, TAG_MESSAGE_COMPOSE_FRAGMENT);
			transaction.commit();
		}
	}

}
