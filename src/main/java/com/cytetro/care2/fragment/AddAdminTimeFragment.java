/*
 * Shows a form for recording admin time: an optional admin time type, required start and end dates
 * and times, and a note, with a save action in the options menu. Selected values live in long
 * fields where 0 means not set. They are saved to and restored from the instance state bundle, and
 * onCreateView pushes them back into the row views. Date, time and type selections come back
 * through listener callbacks that update those fields. Save validates the fields, builds an
 * AdminTime from them and an AddAdminTimeCall, and then finishes the activity with RESULT_OK.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.cytetro.care2.network.call.AddAdminTimeCall;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.EditTextRow;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.WhiteIndeterminateProgressView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Fragment in which to add admin time.
 *
 */
public class AddAdminTimeFragment extends BaseFragment implements
        View.OnClickListener, DateTimeRow.OnDateOrTimeSetListener, AbstractSelectorDialog.Callbacks {

    private static final String ARG_ADMIN_TIME_TYPE_ID = "ARG_ADMIN_TIME_TYPE_ID";
    private static final String ARG_START_DATE_MILLIS = "ARG_START_DATE_MILLIS";
    private static final String ARG_START_TIME_MILLIS = "ARG_START_TIME_MILLIS";
    private static final String ARG_END_DATE_MILLIS = "ARG_END_DATE_MILLIS";
    private static final String ARG_END_TIME_MILLIS = "ARG_END_TIME_MILLIS";
    private static final String ARG_NOTES = "ARG_NOTES";

    private static final String TAG_SELECTOR_ADMIN_TIME_TYPE = "TAG_SELECTOR_ADMIN_TIME_TYPE";

    /**
     * Zero marks "nothing selected" for the type id and each millis field; isValid and
     * onSaveAction rely on that convention.
     */
    private long adminTimeTypeId = 0;
    private long startDateMillis = 0;
    private long startTimeMillis = 0;
    private long endDateMillis = 0;
    private long endTimeMillis = 0;
    /**
     * Used only to carry the restored note text from onCreate into the note row in onCreateView.
     */
    private String notes = null;

    private SelectorRow adminTimeTypeRow;
    private DateTimeRow startDateTimeRow;
    private DateTimeRow endDateTimeRow;
    private EditTextRow noteRow;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring in onCreate runs before onCreateView, so the view setup below sees the
        // restored values.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_admin_time, container, false);

        Toolbar actionBar = (Toolbar) rootView.findViewById(R.id.fragment_add_admin_time_action_bar);
        ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.fragment_add_admin_time_close_button);

        adminTimeTypeRow = (SelectorRow) rootView.findViewById(R.id.fragment_add_admin_time_type_row);
        startDateTimeRow = (DateTimeRow) rootView.findViewById(R.id.fragment_add_admin_time_start_row);
        endDateTimeRow = (DateTimeRow) rootView.findViewById(R.id.fragment_add_admin_time_end_row);
        noteRow = (EditTextRow) rootView.findViewById(R.id.fragment_add_admin_time_note_row);

        ActivityUtils.setActionBar(this, actionBar);

        // The type row is refilled by loading the entity again; if the stored id no longer loads,
        // the row keeps its default text.
        if (adminTimeTypeId > 0) {
            AdminTimeType adminTimeType = DBManager.load(AdminTimeType.class, adminTimeTypeId);
            if (adminTimeType != null) {
                adminTimeTypeRow.setText(adminTimeType.getTextUI());
            }
        }

        startDateTimeRow.setDateMillis(startDateMillis);
        startDateTimeRow.setTimeMillis(startTimeMillis);

        endDateTimeRow.setDateMillis(endDateMillis);
        endDateTimeRow.setTimeMillis(endTimeMillis);

        noteRow.setText(notes);

        adminTimeTypeRow.setOnClickListener(this);
        startDateTimeRow.setOnClickListener(this);
        startDateTimeRow.setOnDateOrTimeSetListener(this);

        endDateTimeRow.setOnClickListener(this);
        endDateTimeRow.setOnDateOrTimeSetListener(this);

        closeButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(ARG_ADMIN_TIME_TYPE_ID, adminTimeTypeId);
        outState.putLong(ARG_START_DATE_MILLIS, startDateMillis);
        outState.putLong(ARG_START_TIME_MILLIS, startTimeMillis);
        outState.putLong(ARG_END_DATE_MILLIS, endDateMillis);
        outState.putLong(ARG_END_TIME_MILLIS, endTimeMillis);
        // The note is read from the row rather than the notes field, because typing updates only
        // the view.
        outState.putString(ARG_NOTES, noteRow.getTextString());
    }

    /**
     * Marks every missing required field at once, but keeps scrollToView on the first one in form
     * order: start date, start time, end date, end time.
     */
    private boolean isValid() {
        View scrollToView = null;
        boolean valid = true;

        if (startDateMillis == 0) {
            startDateTimeRow.getDateRow().setError(getString(R.string.required));
            scrollToView = startDateTimeRow.getDateRow();
            valid = false;
        }

        if (startTimeMillis == 0) {
            startDateTimeRow.getTimeRow().setError(getString(R.string.required));
            if (scrollToView == null) {
                scrollToView = startDateTimeRow.getTimeRow();
            }
            valid = false;
        }

        if (endDateMillis == 0) {
            endDateTimeRow.getDateRow().setError(getString(R.string.required));
            if (scrollToView == null) {
                scrollToView = endDateTimeRow.getDateRow();
            }
            valid = false;
        }

        if (endTimeMillis == 0) {
            endDateTimeRow.getTimeRow().setError(getString(R.string.required));
            if (scrollToView == null) {
                scrollToView = endDateTimeRow.getTimeRow();
            }
            valid = false;
        }

        if (valid) {
            // Date and time millis are summed into one instant each. For example start 1000 + 500
            // = 1500 and end 1000 + 500 = 1500 gives an error, because equal start and end are
            // rejected as well as an end before the start.
            long startDateTime = startDateMillis + startTimeMillis;
            long endDateTime = endDateMillis + endTimeMillis;

            if (startDateTime >= endDateTime) {
                endDateTimeRow.getTimeRow().setError(getString(R.string.error_admin_time_dates));
                // The ordering error overrides scrollToView; this branch runs only when all four
                // values are set, so no earlier field was chosen.
                scrollToView = endDateTimeRow.getTimeRow();
                valid = false;
            }
        }

        if (scrollToView != null) {
            // Making the view focusable in touch mode for the moment lets requestFocus move to a
            // view that normally is not focusable, and the setting is then restored.
            scrollToView.setFocusableInTouchMode(true);
            scrollToView.requestFocus();
            scrollToView.setFocusableInTouchMode(false);
        }

        return valid;
    }

    private void restoreFromBundle(Bundle bundle) {
        // getLong returns 0 for a missing key, which matches the "not set" value of each field.
        adminTimeTypeId = bundle.getLong(ARG_ADMIN_TIME_TYPE_ID);
        startDateMillis = bundle.getLong(ARG_START_DATE_MILLIS);
        startTimeMillis = bundle.getLong(ARG_START_TIME_MILLIS);
        endDateMillis = bundle.getLong(ARG_END_DATE_MILLIS);
        endTimeMillis = bundle.getLong(ARG_END_TIME_MILLIS);
        notes = bundle.getString(ARG_NOTES);
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            if (v.getId() == R.id.fragment_add_admin_time_close_button) {
                activity.finish();
            } else if (v.getId() == R.id.fragment_add_admin_time_type_row) {
                // Focus moves to the root first so a focused text field loses focus before the
                // dialog opens.
                rootView.requestFocus(); // Force blur of possible focused input field
                // Types are listed in description order, and the current id is passed so the
                // dialog can show the existing choice.
                List<AdminTimeType> adminTimeTypes = DBManager.loadAllOrderBy(AdminTimeType.class, true, AdminTimeTypeDao.Properties.Description);

                if (adminTimeTypes != null) {
                    new SelectorDialog.Builder(this)
                            .setItemList(adminTimeTypes)
                            .setSelectedItem(AdminTimeType.class, adminTimeTypeId)
                            .show(getActivity().getSupportFragmentManager(),
                                    TAG_SELECTOR_ADMIN_TIME_TYPE);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);

        MenuItem progress = menu.findItem(R.id.action_progress);
        progress.setActionView(new WhiteIndeterminateProgressView(getContext()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_save == item.getItemId()) {
            onSaveAction();
        }
        // Returning false does not consume the menu event, even after save has run.
        return false;
    }

    @Override
    public void onItemSelected(String tag, int dialogId, ISelectable selectedItem) {
        if (tag.equals(TAG_SELECTOR_ADMIN_TIME_TYPE)) {
            // The selected entity is loaded again to show its UI text; if it cannot be loaded the
            // row is cleared but the id is kept.
            adminTimeTypeId = selectedItem.getEntityId();

            AdminTimeType adminTimeType = DBManager.load(AdminTimeType.class, adminTimeTypeId);
            if (adminTimeType != null) {
                adminTimeTypeRow.setText(adminTimeType.getTextUI());
            } else {
                adminTimeTypeRow.setText("");
            }
        }
    }

    @Override
    public void onDateSet(DateTimeRow view, int year, int monthOfYear, int dayOfMonth) {
        // Any row other than the start row is treated as the end row, so this relies on these two
        // rows being the only ones using this listener.
        if (view.getId() == startDateTimeRow.getId()) {
            startDateMillis = view.getDateMillis();
        } else {
            endDateMillis = view.getDateMillis();
        }

        // Clears the "required" error set by isValid once a value is picked, then moves focus back
        // to the root.
        view.getDateRow().setError(null);
        rootView.requestFocus();
    }

    @Override
    public void onTimeSet(DateTimeRow view, int hourOfDay, int minute) {
        if (view.getId() == startDateTimeRow.getId()) {
            startTimeMillis = view.getTimeMillis();
        } else {
            endTimeMillis = view.getTimeMillis();
        }

        // Same error clearing and focus reset as onDateSet, for the time half of the row.
        view.getTimeRow().setError(null);
        rootView.requestFocus();
    }

    private void onSaveAction() {
        if (isValid()) {
            String adminTimeTypeDescription = null;

            // The type is optional: an id of 0 is stored as a null type with a null description.
            if (adminTimeTypeId > 0) {
                AdminTimeType adminTimeType = DBManager.load(AdminTimeType.class, adminTimeTypeId);
                if (adminTimeType != null) {
                    adminTimeTypeDescription = adminTimeType.getDescription();
                }
            }

            // Start and end are passed both as UTC values and in the row's own zone, and the
            // creation time is the current UTC time.
            AdminTime adminTime = new AdminTime(null, adminTimeTypeId > 0 ? adminTimeTypeId : null,
                    adminTimeTypeDescription, noteRow.getTextString(), null, null, null,
                    startDateTimeRow.getUtcDateTime(), endDateTimeRow.getUtcDateTime(),
                    null, null, null, DateTime.now(DateTimeZone.UTC), null,
                    startDateTimeRow.getDateTime(), endDateTimeRow.getDateTime(), null, false, null, false, false);

            // The fragment keeps no reference to the call object, and the activity finishes right
            // after it is constructed.
            new AddAdminTimeCall(adminTime);

            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
