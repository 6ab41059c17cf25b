/*
 * Collects a free-text reason from the user and returns it to the caller. The mode and client id
 * arrive in the launching intent and are carried across recreation in the saved state. The save
 * menu item finishes with RESULT_OK and the typed text under RESULT_OTHER_REASON, while the
 * toolbar's cancel text finishes with no result.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.view.TextInputRow2;

public class EvvOtherActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Filled by restoreFromBundle; newIntent always sets the mode to 102.
     */
    private int mode;
    private long clientId;
    private TextInputRow2 reasonRow;

    /* arguments */
    private static final String ARG_MODE = "ARG_MODE";
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    /* shared results */
    public static final String RESULT_ID = "EvvOtherActivity.RESULT_ID";
    public static final String RESULT_OTHER_REASON = "EvvOtherActivity.RESULT_OTHER_REASON";
    /* request codes */
    private static final int REQUEST_CODE_EMPLOYEE_OTHER = 102;
    /* lifecycle methods */


    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evv_other);
        // Saved state is checked before the intent; with neither source the screen finishes and
        // returns before the views are set up.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            restoreFromBundle(getIntent().getExtras());
        } else {
            finish();
            return;
        }

        reasonRow = (TextInputRow2) findViewById(R.id.activity_evv_other_reason_row);
        // A minimum of ten lines gives the reason field room for longer text.
        reasonRow.setMinLines(10);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_evv_other_toolbar);
        TextView cancelView = (TextView) toolbar.findViewById(R.id.activity_evv_other_cancel);
        // The view named doneView is the toolbar title, which gets the validation label text
        // below.
        TextView doneView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ActivityUtils.setActionBar(this, toolbar);

        doneView.setText(getString(R.string.other_validation));
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save any temp data to bundle
        outState.putInt(ARG_MODE, mode);
        // Both values are written back so recreation restores them through the saved-state branch
        // in onCreateAfter.
        outState.putLong(ARG_CLIENT_ID, clientId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The menu_save menu provides the action_save item handled below.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only items the superclass does not consume reach this block. Focus is cleared before the
        // reason text is read.
        if (!super.onOptionsItemSelected(item)) {
            // clear focus
            final View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }

            if (item.getItemId() == R.id.action_save) {
                // The row's text is returned as it stands; nothing here checks that it is
                // non-empty.
                Intent result = new Intent()
                        .putExtra(RESULT_OTHER_REASON, reasonRow.getTextString());
                setResult(RESULT_OK, result);
                finish();
            }
        }
        return false;
    }

    /* callback methods */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_evv_other_cancel:
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;
        }
    }

    private void restoreFromBundle(Bundle bundle) {
        mode = bundle.getInt(ARG_MODE);
        clientId = bundle.getLong(ARG_CLIENT_ID);
    }

    // region factory methods
    public static Intent newIntent(Context packageContext, long clientId) {
        // The mode is fixed to 102 here; the client id is carried for restoreFromBundle and the
        // saved state.
        return new Intent(packageContext, EvvOtherActivity.class)
                .putExtra(ARG_MODE, REQUEST_CODE_EMPLOYEE_OTHER)
                .putExtra(ARG_CLIENT_ID, clientId);
    }
}
