/*
 * Shows the settings screen inside the navigation shell by placing a SettingsFragment into the
 * fragment container layout that getLayoutResId supplies.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.fragment.SettingsFragment;

public class SettingsActivity extends NavActivity {

    @Override
    protected void onCreateAfter(Bundle savedInstance, FrameLayout contentFrame) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_fragment_container, new SettingsFragment())
                .commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }
}
