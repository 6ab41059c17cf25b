/*
 * Edits an existing admin-time record whose id arrives through newIntent. restoreFromBundle loads
 * the record and fills in the type id, the revised in and out times and the notes. Values saved
 * across recreation take precedence over the stored ones. The screen shows them in a selector row,
 * two date-time rows and a notes row. The type is picked through a SelectorDialog, whose choice
 * comes back in onItemSelected. The save menu action copies the rows' values back onto the record,
 * builds an EditAdminTimeCall with it, returns RESULT_OK and closes the screen.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.AdminTimeType;
import com.cytetro.care2.domain.partner.dao.AdminTimeTypeDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.network.call.EditAdminTimeCall;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.WhiteIndeterminateProgressView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EditAdminTimeActivity extends BaseActivity
                                   implements View.OnClickListener, AbstractSelectorDialog.Callbacks {
    public static final  String RESULT_ID         = "RESULT_ID";
    private static final String ARG_ADMIN_TIME_ID = "ARG_ADMIN_TIME_ID";

    private static final String ARG_ADMIN_TIME_TYPE_ID          = "ARG_ADMIN_TIME_TYPE_ID";
    private static final String ARG_ADMIN_TIME_REVISED_TIME_IN  = "ARG_ADMIN_TIME_REVISED_TIME_IN";
    private static final String ARG_ADMIN_TIME_REVISED_TIME_OUT = "ARG_ADMIN_TIME_REVISED_TIME_OUT";
    private static final String ARG_ADMIN_TIME_NOTES            = "ARG_ADMIN_TIME_NOTES";

    private static final String TAG_SELECTOR_ADMIN_TIME_TYPE = "TAG_SELECTOR_ADMIN_TIME_TYPE";

    /**
     * 0 means no type is selected. onSaveAction clears the record's type when the id is still 0.
     */
    private long       adminTimeTypeId           = 0;
    private String     notes                     = null;
    private DateTime   revisedTimeIn             = null;
    private DateTime   revisedTimeOut            = null;
    private AdminTime  adminTime                 = null;
    private SelectorRow  adminTimeTypeRow  = null;
    private TextInputRow notesRow          = null;
    private DateTimeRow  revisedTimeInRow  = null;
    private DateTimeRow  revisedTimeOutRow = null;
    /**
     * Controls whether the progress item is visible in onPrepareOptionsMenu.
     */
    private boolean      processing        = false;
    private long adminTimeId = 0;

    public static Intent newIntent(Context context, long adminTimeId) {
        Intent intent = new Intent(context, EditAdminTimeActivity.class);
        intent.putExtra(ARG_ADMIN_TIME_ID, adminTimeId);
        return intent;
    }


    @Override
    protected void onCreateAfter(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_admin_time);

        // finish() does not end this method, so the rest of the setup still runs before the
        // activity closes.
        if (!SecurityMatrix.canUpdateAdminTime()) {
            finish();
        }

        // Saved state takes precedence over the intent because it carries the edited values. The
        // intent holds only the record id.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }
        else {
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                restoreFromBundle(bundle);
            }
        }

        final Toolbar     toolbar     = findViewById(R.id.activity_edit_admin_time_toolbar);
        final ImageButton closeButton = findViewById(R.id.activity_edit_admin_time_close_button);

        adminTimeTypeRow  = findViewById(R.id.activity_edit_admin_time_type_row);
        revisedTimeInRow  = findViewById(R.id.activity_edit_admin_time_revised_time_in_row);
        revisedTimeOutRow = findViewById(R.id.activity_edit_admin_time_revised_time_out_row);
        notesRow          = findViewById(R.id.activity_edit_admin_time_note_row);

        ActivityUtils.setActionBar(this, toolbar);
        closeButton.setOnClickListener(this);
        adminTimeTypeRow.setOnClickListener(this);

        final AdminTimeType adminTimeType = DBManager.load(AdminTimeType.class, adminTimeTypeId);
        if (adminTimeType != null) {
            adminTimeTypeRow.setText(adminTimeType.getTextUI());
        }

        // Converts the restored in time from UTC to local before it is shown. This happens when
        // AppDateUtils.isUtcTimeFormat matches the restored time against the record's stored
        // revised time and that stored time exists. The out time below follows the same rule.
        if ((adminTime != null && AppDateUtils.isUtcTimeFormat(revisedTimeIn, adminTime.getRevisedTimeIn())) && adminTime.getRevisedTimeIn() != null) {
            revisedTimeIn = AppDateUtils.utcToLocal(revisedTimeIn);
        }
        if (revisedTimeIn != null) {
            revisedTimeInRow.setDateTime(revisedTimeIn);
        }

        if ((adminTime != null && AppDateUtils.isUtcTimeFormat(revisedTimeOut, adminTime.getRevisedTimeOut())) && adminTime.getRevisedTimeOut() != null) {
            revisedTimeOut = AppDateUtils.utcToLocal(revisedTimeOut);
        }
        if (revisedTimeOut != null) {
            revisedTimeOutRow.setDateTime(revisedTimeOut);
        }

        // Notes may be null when no record was loaded.
        notesRow.setText(notes);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_ADMIN_TIME_ID, adminTimeId);
        outState.putLong(ARG_ADMIN_TIME_TYPE_ID, adminTimeTypeId);
        outState.putLong(ARG_ADMIN_TIME_REVISED_TIME_IN, revisedTimeInRow.getUtcDateTime().getMillis());
        outState.putLong(ARG_ADMIN_TIME_REVISED_TIME_OUT, revisedTimeOutRow.getUtcDateTime().getMillis());
        outState.putString(ARG_ADMIN_TIME_NOTES, notesRow.getTextString());

    }


    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.activity_edit_admin_time_close_button) {
            finish();
        } else if (id == R.id.activity_edit_admin_time_type_row) {
            onAdminTimeTypeRowClicked();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        final MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_save, menu);
        final MenuItem progressItem = menu.findItem(R.id.action_progress);
        progressItem.setActionView(new WhiteIndeterminateProgressView(this));

        return true;
    }


    /**
     * Shows the progress item only while processing. setProcessing calls invalidateOptionsMenu so
     * that this method runs again.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final boolean prepared = super.onPrepareOptionsMenu(menu);

        if (prepared) {
            final MenuItem progressItem = menu.findItem(R.id.action_progress);
            progressItem.setVisible(processing);
        }

        return prepared;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Save is handled only when the base class has not already consumed the item.
        final boolean itemHandled = super.onOptionsItemSelected(item);

        if (!itemHandled && item.getItemId() == R.id.action_save) {
            onSaveAction();
            return true;
        }

        return false;
    }


    /**
     * Serves both the intent path and the saved-state path, and any key missing from the bundle
     * falls back to the record's value. For example, the intent carries only the id, so type,
     * times and notes all come from the record. Each time uses the revised UTC value if set,
     * otherwise the original UTC value. If both are null the field stays null, and a stored 0
     * millis is restored as null.
     */
    private void restoreFromBundle(final Bundle bundle) {
        adminTimeId = bundle.getLong(ARG_ADMIN_TIME_ID, 0);
        adminTime = DBManager.load(AdminTime.class, adminTimeId);
        if (adminTime != null) {
            adminTimeTypeId = (adminTime.getAdminTimeTypeId() != null) ? adminTime.getAdminTimeTypeId() : 0;
            adminTimeTypeId = bundle.getLong(ARG_ADMIN_TIME_TYPE_ID, adminTimeTypeId);

            DateTime timeIn = (adminTime.getRevisedTimeInUtc() == null) ? adminTime.getTimeInUtc() : adminTime.getRevisedTimeInUtc();
            DateTime timeOut = (adminTime.getRevisedTimeOutUtc() == null) ? adminTime.getTimeOutUtc() : adminTime.getRevisedTimeOutUtc();
            if (timeIn != null) {
                long ticks = bundle.getLong(ARG_ADMIN_TIME_REVISED_TIME_IN, timeIn.getMillis());
                revisedTimeIn = (ticks != 0L) ? new DateTime(ticks) : null;
            }
            if (timeOut != null) {
                long ticks = bundle.getLong(ARG_ADMIN_TIME_REVISED_TIME_OUT, timeOut.getMillis());
                revisedTimeOut = (ticks != 0L) ? new DateTime(ticks) : null;
            }
            notes = bundle.getString(ARG_ADMIN_TIME_NOTES, adminTime.getNotes());
        }
    }


    /**
     * Writes the type, the revised times and the notes onto the loaded record, taking both local
     * and UTC times from the rows. It stamps the update time in UTC, hands the record to
     * EditAdminTimeCall and closes with RESULT_OK. The stored type name is the type's UI text, or
     * null if the id no longer resolves.
     */
    private void onSaveAction() {
        if (isValid()) {
            setProcessing(true);

            if (adminTimeTypeId != 0) {
                adminTime.setAdminTimeTypeId(adminTimeTypeId);
                AdminTimeType adminTimeType = DBManager.load(AdminTimeType.class, adminTimeTypeId);
                adminTime.setAdminTimeType(adminTimeType != null ? adminTimeType.getTextUI() : null);
            }
            else {
                adminTime.setAdminTimeTypeId(null);
                adminTime.setAdminTimeType(null);
            }

            adminTime.setRevisedTimeIn(revisedTimeInRow.getDateTime());
            adminTime.setRevisedTimeInUtc(revisedTimeInRow.getUtcDateTime());
            adminTime.setRevisedTimeOut(revisedTimeOutRow.getDateTime());
            adminTime.setRevisedTimeOutUtc(revisedTimeOutRow.getUtcDateTime());
            adminTime.setNotes(notesRow.getTextString());
            adminTime.setDateUpdatedUtc(DateTime.now(DateTimeZone.UTC));

            new EditAdminTimeCall(adminTime);
            setResult(RESULT_OK);
            finish();
        }
    }


    private void setProcessing(final boolean value) {
        processing = value;
        invalidateOptionsMenu();
    }

    /**
     * Always returns true, so every save attempt proceeds.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Lists all admin-time types ordered by description, with the current id preselected. The
     * dialog's tag is what onItemSelected checks to route the choice back here.
     */
    public void onAdminTimeTypeRowClicked() {
        @SuppressWarnings("unchecked") final List<AdminTimeType>
          adminTimeTypeList =
          DBManager.loadAllOrderBy(AdminTimeType.class, true, AdminTimeTypeDao.Properties.Description);

        if (adminTimeTypeList != null) {
            new SelectorDialog.Builder(null)
              .setItemList(adminTimeTypeList)
              .setSelectedItem(AdminTimeType.class, adminTimeTypeId)
              .show(getSupportFragmentManager(), TAG_SELECTOR_ADMIN_TIME_TYPE);
        }
    }


    @Override
    public void onItemSelected(final String tag, final int requestId, final ISelectable selectable) {
        if (tag.equals(TAG_SELECTOR_ADMIN_TIME_TYPE)) {
            adminTimeTypeId = selectable.getEntityId();
            final AdminTimeType adminTimeType = DBManager.load(AdminTimeType.class, adminTimeTypeId);
            if (adminTimeType != null) {
                adminTimeTypeRow.setText(adminTimeType.getTextUI());
            }
        }
    }

}
