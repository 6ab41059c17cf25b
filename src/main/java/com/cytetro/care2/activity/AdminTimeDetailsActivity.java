/*
 * Shows one admin time record, loaded from the local database by id, with edit and delete menu
 * actions that the security matrix can hide. updateFields reloads the record and fills every row
 * from it. It runs at creation and again when the edit screen returns OK. Deleting builds a delete
 * call and closes with RESULT_OK. While started, the activity listens for add-admin-time results,
 * and when one reports this record's old id, it switches to the new id and reloads.
 */
package com.cytetro.care2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddAdminTimeCall;
import com.cytetro.care2.network.call.DeleteAdminTimeCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.TextRow;

public class AdminTimeDetailsActivity extends BaseActivity implements CallSubscriber {

    /**
     * The same key is used for the launching intent extra and for the saved instance state.
     */
    public static final String ARG_ADMIN_TIME_ID = "ARG_ADMIN_TIME_ID";

    private static final int REQUEST_CODE_EDIT = 1;

    /**
     * Starts from the saved state or the intent, and is 0 when neither holds it. onCallSuccess can
     * replace it.
     */
    private long adminTimeId;
    /**
     * Holds the last result of updateFields, which is null if no row matched adminTimeId.
     * onDeleteAdminTime reads it.
     */
    private AdminTime adminTime;
    private TextRow adminTimeIdRow;
    private TextRow adminTimeTypeRow;
    private TextRow timeInRow;
    private TextRow timeOutRow;
    private TextRow revisedTimeInRow;
    private TextRow revisedTimeOutRow;
    private TextRow notesRow;
    private TextRow reviewerCommentsRow;
    private TextRow approvedRow;
    private TextRow approvedByRow;
    private TextRow approvedDateRow;

    /**
     * The id is resolved before updateFields runs last, so the right record is loaded. Saved state
     * wins over the intent because onCallSuccess may have moved adminTimeId to an id the intent
     * does not hold.
     */
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_admin_time_details);

        if (savedInstanceState != null) {
            adminTimeId = savedInstanceState.getLong(ARG_ADMIN_TIME_ID, 0);
        } else {
            adminTimeId = getIntent().getLongExtra(ARG_ADMIN_TIME_ID, 0);
        }

        Toolbar toolbar = findViewById(R.id.activity_admin_time_details_toolbar);
        adminTimeIdRow = findViewById(R.id.activity_admin_time_details_id_row);
        adminTimeTypeRow = findViewById(R.id.activity_admin_time_details_type_row);
        timeInRow = findViewById(R.id.activity_admin_time_details_time_in_row);
        timeOutRow = findViewById(R.id.activity_admin_time_details_time_out_row);
        revisedTimeInRow = findViewById(R.id.activity_admin_time_details_revised_time_in_row);
        revisedTimeOutRow = findViewById(R.id.activity_admin_time_details_revised_time_out_row);
        notesRow = findViewById(R.id.activity_admin_time_details_notes_row);
        reviewerCommentsRow = findViewById(R.id.activity_admin_time_details_reviewer_comments_row);
        approvedRow = findViewById(R.id.activity_admin_time_details_approved_row);
        approvedByRow = findViewById(R.id.activity_admin_time_details_approved_by_row);
        approvedDateRow = findViewById(R.id.activity_admin_time_details_approved_date_row);

        ActivityUtils.setActionBar(this, toolbar);
        updateFields();
    }

    /**
     * AddAdminTimeCall results reach onCallSuccess only between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CallManager.get().register(this, AddAdminTimeCall.class);
    }

    @Override
    protected void onStop() {
        CallManager.get().unregister(this, AddAdminTimeCall.class);
        super.onStop();
    }

    /**
     * Any non-OK result, including a cancelled edit, leaves the shown fields as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_EDIT) {
            updateFields();
        }
    }

    /**
     * The saved id may already be the replacement set by onCallSuccess, so a recreated screen
     * reloads the current record.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_ADMIN_TIME_ID, adminTimeId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_edit_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (!SecurityMatrix.canUpdateAdminTime()) {
            menu.findItem(R.id.action_edit).setVisible(false);
        }

        if (!SecurityMatrix.canDeleteAdminTime()) {
            menu.findItem(R.id.action_delete).setVisible(false);
        }

        return true;
    }

    /**
     * If the base class consumes the item, this returns false. Only edit and delete are handled
     * here, and any other id also returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.action_edit:
                onEditAdminTime();
                return true;
            case R.id.action_delete:
                onDeleteAdminTime();
                return true;
        }

        return false;
    }

    public void onClosePressed(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onEditAdminTime() {
        startActivityForResult(EditAdminTimeActivity.newIntent(this, adminTimeId), REQUEST_CODE_EDIT);
    }

    /**
     * The record is copied into a final local when the dialog is built, so the confirm action uses
     * the record loaded at that moment even if a later reload replaces the field.
     */
    public void onDeleteAdminTime() {
        final AdminTime adminTime = this.adminTime;

        new AlertDialog.Builder(this, R.style.Dialog)
            .setTitle(getString(R.string.delete_admin_time))
            .setMessage(getString(R.string.delete_admin_time_message))
            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // The call object is not kept, so anything it does must start in its constructor.
                // The screen finishes right away without waiting for the call's outcome.
                new DeleteAdminTimeCall(adminTime);
                setResult(RESULT_OK);
                finish();
            })
            .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
            .show();
    }

    /**
     * Each call rereads the record. When nothing matches, it returns early and every row keeps its
     * current text.
     */
    private void updateFields() {
        adminTime = DBManager.load(AdminTime.class, adminTimeId);

        if (adminTime == null) {
            return;
        }

        adminTimeIdRow.setSecondaryText(String.valueOf(adminTimeId));
        adminTimeTypeRow.setSecondaryText(adminTime.getAdminTimeType());

        // A null formatted time leaves the row's existing text unchanged.
        String formatTimeInTime = AppDateUtils.getDateTimeLong(adminTime.getTimeInUtc());

        if (formatTimeInTime != null) {
            timeInRow.setSecondaryText(formatTimeInTime);
        }

        String formatTimeOutTime = AppDateUtils.getDateTimeLong(adminTime.getTimeOutUtc());

        if (formatTimeOutTime != null) {
            timeOutRow.setSecondaryText(formatTimeOutTime);
        }

        // The revised time-in is shown only when a revised UTC value exists and differs from the
        // original. If it is in UTC form, it is formatted like the other times. Otherwise the
        // revised local value is printed as month/day/year with a 12-hour clock and an AM/PM
        // marker.
        if (adminTime.getRevisedTimeInUtc() != null && !CompareUtils.equals(adminTime.getTimeInUtc(), adminTime.getRevisedTimeInUtc())) {
            String revisedTimeInText;

            if (AppDateUtils.isUtcTimeFormat(adminTime.getRevisedTimeIn(), adminTime.getRevisedTimeInUtc())) {
                revisedTimeInText = AppDateUtils.getDateTimeLong(adminTime.getRevisedTimeInUtc());
            } else {
                revisedTimeInText = adminTime.getRevisedTimeIn().toString("MM/dd/yyyy h:mm a");
            }

            revisedTimeInRow.setSecondaryText(revisedTimeInText);
        }

        // This follows the same rule as the revised time-in, but always formats the UTC value and
        // skips the row when formatting yields null.
        if (adminTime.getRevisedTimeOutUtc() != null && !CompareUtils.equals(adminTime.getTimeOutUtc(), adminTime.getRevisedTimeOutUtc())) {
            String revisedTimeOutText = AppDateUtils.getDateTimeLong(adminTime.getRevisedTimeOutUtc());

            if (revisedTimeOutText != null) {
                revisedTimeOutRow.setSecondaryText(revisedTimeOutText);
            }
        }

        notesRow.setSecondaryText(adminTime.getNotes());
        reviewerCommentsRow.setSecondaryText(adminTime.getReviewerComment());

        // Approval picks the icon, a literal Yes or No, and the colors of the approved-by and
        // approved-date rows. Approved records use gray6 icons, black primary text and gray5
        // secondary text. Unapproved records use the lighter gray4, gray5 and gray3, which dims
        // those rows. Their text is set after the branch in both cases.
        if (adminTime.getIsApproved()) {
            approvedRow.setIcon(R.drawable.ic_check_black_24dp);
            approvedRow.setSecondaryText("Yes");

            int textColorDisabled = ContextCompat.getColor(this, R.color.gray5);
            int dotColorEnabled = ContextCompat.getColor(this, R.color.gray6);
            int primaryTextColorEnabled = ContextCompat.getColor(this, R.color.black);

            approvedByRow.setIconColor(dotColorEnabled);

            TextView primaryText = approvedByRow.getPrimaryTextView();
            TextView secondaryText = approvedByRow.getSecondaryTextView();
            primaryText.setTextColor(primaryTextColorEnabled);
            secondaryText.setTextColor(textColorDisabled);

            approvedDateRow.setIconColor(dotColorEnabled);

            primaryText = approvedDateRow.getPrimaryTextView();
            secondaryText = approvedDateRow.getSecondaryTextView();
            primaryText.setTextColor(primaryTextColorEnabled);
            secondaryText.setTextColor(textColorDisabled);
        } else {
            approvedRow.setIcon(R.drawable.ic_cancel_black_24dp);
            approvedRow.setSecondaryText("No");

            int textColorDisabled = ContextCompat.getColor(this, R.color.gray3);
            int dotColorEnabled = ContextCompat.getColor(this, R.color.gray4);
            int primaryTextColorEnabled = ContextCompat.getColor(this, R.color.gray5);

            approvedByRow.setIconColor(dotColorEnabled);

            TextView primaryText = approvedByRow.getPrimaryTextView();
            TextView secondaryText = approvedByRow.getSecondaryTextView();
            primaryText.setTextColor(primaryTextColorEnabled);
            secondaryText.setTextColor(textColorDisabled);

            approvedDateRow.setIconColor(dotColorEnabled);

            primaryText = approvedDateRow.getPrimaryTextView();
            secondaryText = approvedDateRow.getSecondaryTextView();
            primaryText.setTextColor(primaryTextColorEnabled);
            secondaryText.setTextColor(textColorDisabled);
        }

        approvedByRow.setSecondaryText(adminTime.getApprovedBy());
        approvedDateRow.setSecondaryText(DateTimeFormatter.DATETIME.toString(adminTime.getApprovedDate()));
    }

    @Override
    public void onCallStandby(AbstractCall call) {}

    @Override
    public void onCallOffline(AbstractCall call) {}

    @Override
    public void onCallProgress(AbstractCall call, double progress) {}

    /**
     * The cast relies on AddAdminTimeCall being the only class registered in onStart. The null
     * check must come first because the Long is unboxed for the comparison. For example, if
     * adminTimeId is 7 and a call's old id is 7 with a new admin time of id 42, the screen
     * switches to 42 and reloads; any other old id is ignored.
     */
    @Override
    public void onCallSuccess(AbstractCall call) {
        AddAdminTimeCall addAdminTimeCall = (AddAdminTimeCall) call;
        Long oldId = addAdminTimeCall.getOldId();

        if (oldId != null && oldId == adminTimeId) {
            adminTimeId = addAdminTimeCall.getAdminTime().getAdminTimeId();
            updateFields();
        }
    }

    @Override
    public void onCallFailure(AbstractCall call, int statusCode, ErrorBody errorBody) {}
}
