/*
 * Lets the user edit an existing planned visit that is loaded from the local database. Setup takes
 * its working values either from the saved instance state or from the stored item, then fills each
 * row through the same setters that the selector dialogs later call from onItemSelected. The date
 * and time callbacks adjust startDateTime in place. Saving from the menu validates the input and
 * may ask for confirmation, then builds an EditScheduleItemRequest from the working fields and
 * passes it to EditScheduleItemCall. The processing flag blocks clicks and repeat saves and
 * controls whether the progress menu item is visible.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.FormGroupMap;
import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.VisitStatus;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.LocationDao;
import com.cytetro.care2.domain.partner.dao.VisitStatusDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.network.call.EditScheduleItemCall;
import com.cytetro.care2.network.data.EditScheduleItemRequest;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.WhiteIndeterminateProgressView;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class EditScheduleItemActivity extends BaseActivity implements View.OnClickListener, DateTimeRow.OnDateOrTimeSetListener, AbstractSelectorDialog.Callbacks {

    /**
     * These keys serve both the launch intent, which carries only the schedule item id, and the
     * saved instance state bundle, which carries every edited value.
     */
    private static final String ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID";
    private static final String ARG_PROGRAM_ID = "ARG_PROGRAM_ID";
    private static final String ARG_VISIT_TYPE_ID = "ARG_VISIT_TYPE_ID";
    private static final String ARG_FORM_GROUP_ID = "ARG_FORM_GROUP_ID";
    private static final String ARG_LOCATION_ID = "ARG_LOCATION_ID";
    private static final String ARG_DURATION = "ARG_DURATION";
    private static final String ARG_START_DATE_TIME = "ARG_START_DATE_TIME";
    private static final String ARG_STATUS = "ARG_STATUS";
    private static final String ARG_NOTES = "ARG_NOTES";

    /**
     * Each dialog is shown with one of these tags, and the same tag comes back in onItemSelected
     * to pick which setter gets the result.
     */
    private static final String SELECTOR_TAG_PROGRAM = "SELECTOR_TAG_PROGRAM";
    private static final String SELECTOR_TAG_VISIT_TYPE = "SELECTOR_TAG_VISIT_TYPE";
    private static final String SELECTOR_TAG_LOCATION = "SELECTOR_TAG_LOCATION";
    private static final String SELECTOR_TAG_DURATION = "SELECTOR_TAG_DURATION";
    private static final String SELECTOR_TAG_STATUS = "SELECTOR_TAG_STATUS";

    /**
     * scheduleItem is the stored entity, and it is not changed here. The fields below hold the
     * edited values, and editAction builds the request only from them.
     */
    private ScheduleItem scheduleItem;
    private SelectorRow programRow, visitTypeRow, locationRow, durationRow, statusRow;
    private DateTimeRow dateTimeRow;
    private TextInputRow notesRow;
    private boolean processing = false;
    private long scheduleItemId;
    private long programId;
    /**
     * Both ids are nullable. A chosen form group can also set visitTypeId through its
     * FormGroupMap, while a chosen visit type always clears formGroupId. In the bundle, null is
     * stored as 0.
     */
    private Long visitTypeId;
    private Long formGroupId;
    private long locationId;
    private ISelectable duration;
    private DateTime startDateTime;
    private VisitStatus status;

    /**
     * Only the id is passed. onCreateAfter loads all other values from the database.
     */
    public static Intent newIntent(Context context, long scheduleItemId) {
        Intent intent = new Intent(context, EditScheduleItemActivity.class);
        intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        return intent;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_schedule_item);

        // The permission check runs before any loading, and the screen closes without a message if
        // updating schedules is not allowed.
        if (!SecurityMatrix.canUpdateSchedule()) {
            finish();
            return;
        }

        String notes;
        // Saved state takes priority over the intent so that unsaved edits survive recreation. The
        // entity itself is reloaded from the database because only its id is stored.
        if (savedInstanceState != null) {
            this.scheduleItemId = savedInstanceState.getLong(ARG_SCHEDULE_ITEM_ID);
            this.scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);

            if (scheduleItem == null) {
                finish();
                return;
            }

            this.programId = savedInstanceState.getLong(ARG_PROGRAM_ID);
            this.visitTypeId = savedInstanceState.getLong(ARG_VISIT_TYPE_ID);
            // A stored 0 means "none" and is turned back into null, matching how
            // onSaveInstanceState writes these ids.
            if (visitTypeId == 0) {
                visitTypeId = null;
            }
            this.formGroupId = savedInstanceState.getLong(ARG_FORM_GROUP_ID);
            if (formGroupId == 0) {
                formGroupId = null;
            }
            this.locationId = savedInstanceState.getLong(ARG_LOCATION_ID);
            this.duration = (ISelectable) savedInstanceState.getSerializable(ARG_DURATION);
            this.startDateTime = (DateTime) savedInstanceState.getSerializable(ARG_START_DATE_TIME);
            this.status = (VisitStatus) savedInstanceState.getSerializable(ARG_STATUS);
            notes = savedInstanceState.getString(ARG_NOTES);

        } else if (getIntent().getExtras() != null) {
            // A missing extra defaults to id 0. If no item loads for that id, the null check below
            // closes the screen.
            this.scheduleItemId = getIntent().getExtras().getLong(ARG_SCHEDULE_ITEM_ID, 0);
            this.scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);

            if (scheduleItem == null) {
                finish();
                return;
            }

            this.programId = scheduleItem.getProgramId();
            this.visitTypeId = scheduleItem.getVisitTypeId();
            this.formGroupId = scheduleItem.getFormGroupId();
            this.locationId = scheduleItem.getLocationId();
            this.duration = EntityUtils.getDurationItem(scheduleItem.getDuration());
            // The planned time is stored in UTC and converted to local time for editing.
            // editAction converts it back with localToUtc.
            this.startDateTime = AppDateUtils.utcTimeToLocalDate(scheduleItem.getDateAndTimePlannedUtc());
            // The status entity is found by matching its StatusText to the item's status string.
            // If nothing matches it stays null, and the row and the request then use "SCHEDULED".
            this.status = DBManager.load(VisitStatus.class, VisitStatusDao.Properties.StatusText.eq(scheduleItem.getVisitStatus()));
            notes = scheduleItem.getNote();

        } else {
            finish();
            return;
        }

        // The visit must still have its client or client group locally. If it does not, a toast
        // explains the problem and the screen closes.
        ClientGroup clientGroup = null;
        if (scheduleItem.isGroupVisit()) {
            clientGroup = scheduleItem.getClientGroup();

            if (clientGroup == null) {
                finishWithError(getString(R.string.string1_group_not_found, PartnerConfig.CLIENT.getString()));
                return;
            }
        } else {
            if (scheduleItem.getClient() == null) {
                finishWithError(getString(R.string.string1_not_found, PartnerConfig.CLIENT.getString()));
                return;
            }
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.activity_edit_schedule_item_action_bar);
        final ClientImageProfile clientImageProfile = (ClientImageProfile) findViewById(R.id.item_client_card_client_image);
        final ImageButton closeButton = (ImageButton) findViewById(R.id.activity_edit_schedule_item_close_button);
        final TextView visitDetailsTextView = (TextView) findViewById(R.id.activity_edit_schedule_item_visit_details_header);
        programRow = (SelectorRow) findViewById(R.id.activity_edit_schedule_item_program_row);
        visitTypeRow = (SelectorRow) findViewById(R.id.activity_edit_schedule_item_visit_type_row);
        locationRow = (SelectorRow) findViewById(R.id.activity_edit_schedule_item_location_row);
        dateTimeRow = (DateTimeRow) findViewById(R.id.activity_edit_schedule_item_start_date_time_row);
        durationRow = (SelectorRow) findViewById(R.id.activity_edit_schedule_item_duration_row);
        statusRow = (SelectorRow) findViewById(R.id.activity_edit_schedule_item_status_row);
        notesRow = (TextInputRow) findViewById(R.id.activity_edit_schedule_item_notes_row);

        ActivityUtils.setActionBar(this, toolbar);

        // For a group visit the header shows the group name with the planned client count over the
        // group size. For example, a group "Morning" with 3 ids in the planner group and size 5
        // shows "Morning (3/5)". Locale.US keeps the digits Western.
        if (scheduleItem.isGroupVisit()) {
            long[] clientIdArray = EntityUtils.getClientIdArray(scheduleItem.getPlannerGroupId());
            clientImageProfile.setClientGroup(String.format(Locale.US, "%s (%d/%d)", clientGroup.getClientGroupName(),
                    clientIdArray.length, clientGroup.getClientGroupSize()), clientGroup.getDateStarted(), clientGroup.getDateEnded());
        } else {
            clientImageProfile.setClientId(scheduleItem.getClientId());
        }

        visitDetailsTextView.setText(getString(R.string.string1_details, PartnerConfig.VISIT.getString()));
        visitTypeRow.setHint(getString(R.string.string1_type, PartnerConfig.VISIT.getString()));
        // The program row is filled directly, not through setProgramId. setProgramId does nothing
        // when the id is unchanged, and when the id does change it clears the visit type.
        Program program = DBManager.load(Program.class, programId);
        programRow.setText(program != null ? program.getDescription() : null);
        // setVisitTypeId can change the ids it is given: a form group wins over a visit type, and
        // ids that no longer load are cleared.
        setVisitTypeId(visitTypeId, formGroupId);
        setLocationId(locationId);
        setDuration(duration);
        setStatus(status);
        dateTimeRow.setDateTime(startDateTime);
        notesRow.setText(notes);

        // Listeners are attached only after every row has its initial value.
        closeButton.setOnClickListener(this);
        programRow.setOnClickListener(this);
        visitTypeRow.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        dateTimeRow.setOnDateOrTimeSetListener(this);
        durationRow.setOnClickListener(this);
        statusRow.setOnClickListener(this);
        clientImageProfile.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null ids become 0 here, and onCreateAfter turns them back into null. Notes come from the
        // row's current text because no field tracks them.
        outState.putLong(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        outState.putLong(ARG_PROGRAM_ID, programId);
        outState.putLong(ARG_VISIT_TYPE_ID, visitTypeId != null ? visitTypeId : 0);
        outState.putLong(ARG_FORM_GROUP_ID, formGroupId != null ? formGroupId : 0);
        outState.putLong(ARG_LOCATION_ID, locationId);
        outState.putSerializable(ARG_DURATION, duration);
        outState.putSerializable(ARG_START_DATE_TIME, startDateTime);
        outState.putSerializable(ARG_STATUS, status);
        outState.putString(ARG_NOTES, notesRow.getTextString());
    }

    /**
     * Programs are offered for this client and planner group, with the current program
     * preselected.
     */
    private void onProgramRowSelected() {
        new SelectorDialog.Builder(null).buildProgramInstance(scheduleItem.getClientId(), scheduleItem.getPlannerGroupId(),
                programId)
                .show(getSupportFragmentManager(), SELECTOR_TAG_PROGRAM);
    }

    /**
     * The options depend on the current programId, which is why changing the program clears the
     * visit type.
     */
    private void onVisitTypeRowSelected() {
        new SelectorDialog.Builder(null).buildVisitTypeInstance(programId, visitTypeId, formGroupId)
                .show(getSupportFragmentManager(), SELECTOR_TAG_VISIT_TYPE);
    }

    /**
     * Locations are sorted by description. If the list query returns null, no dialog is shown.
     */
    private void onLocationRowSelected() {
        List<Location> locationList = DBManager.loadAllOrderBy(Location.class, true, LocationDao.Properties.Description);

        if (locationList != null) {
            SelectorDialog.Builder dialogBuilder = new SelectorDialog.Builder(null).setItemList(locationList).setSelectedItem(Location.class, locationId);
            dialogBuilder.show(getSupportFragmentManager(), SELECTOR_TAG_LOCATION);
        }
    }

    /**
     * Durations come from a fixed list in EntityUtils. The list is short, so search is turned off.
     */
    private void onDurationRowSelected() {
        SelectorDialog.Builder dialogBuilder = new SelectorDialog.Builder(null).setItemList(EntityUtils.getDurationList()).setSelectedItem(duration)
                .setSearchable(false);

        dialogBuilder.show(getSupportFragmentManager(), SELECTOR_TAG_DURATION);
    }

    /**
     * Only statuses flagged ShowInPlanner are offered, sorted by their text.
     */
    private void onStatusRowSelected() {
        List<VisitStatus> statusList = DBManager.loadListOrderBy(VisitStatus.class, true, VisitStatusDao.Properties.StatusText,
                VisitStatusDao.Properties.ShowInPlanner.eq(true));

        if (statusList != null) {
            SelectorDialog.Builder dialogBuilder = new SelectorDialog.Builder(null).setItemList(statusList).setSelectedItem(status)
                    .setSearchable(false);
            dialogBuilder.show(getSupportFragmentManager(), SELECTOR_TAG_STATUS);
        }
    }

    /**
     * Tapping the client image opens the group's client list for a group visit, or the client list
     * focused on the single client otherwise.
     */
    private void onClientRowSelected() {
        if (scheduleItem.isGroupVisit()) {
            Intent intent = ClientGroupListActivity.newIntent(this, scheduleItem.getPlannerId(), scheduleItem.getPlannerGroupId());
            startActivity(intent);
        } else {
            Intent intent = ClientListActivity.newIntent(this, true, scheduleItem.getClientId());
            startActivity(intent);
        }
    }

    private void onSavePressed() {
        // A save is ignored without any feedback while a save is running or when neither a visit
        // type nor a form group is chosen.
        if (!processing && isValid()) {
            String visitPast = PartnerConfig.VISIT.getString().toLowerCase();

            List<String> canceledStatuses = EntityUtils.getCanceledStatusList();
            String originalVisitStatus = scheduleItem.getVisitStatus();
            // A null status counts as "SCHEDULED", the same default used by the status row and the
            // request.
            String newVisitStatus = status != null ? status.getTextUI() : "SCHEDULED";

            // The XOR asks for confirmation only when exactly one side is a canceled status.
            // Canceled to scheduled, or scheduled to canceled, shows the dialog. Canceled to
            // canceled, or one active status to another, goes straight to editAction.
            boolean isEditingCanceledVisit = canceledStatuses.contains(originalVisitStatus);
            boolean isSettingStatusToCancel = canceledStatuses.contains(newVisitStatus);

            // Ask for confirmation when the visit moves into or out of a canceled status
            if (isEditingCanceledVisit ^ isSettingStatusToCancel) {
                // Choosing OK runs the same editAction. Choosing Cancel only closes the dialog and
                // leaves all edits in place.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.edit_string1, visitPast))
                        .setMessage(getString(R.string.edit_status_message, visitPast))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> editAction())
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                builder.show();
            } else {
                editAction();
            }
        }
    }

    private void editAction() {
        setProcessing(true);
        final EditScheduleItemRequest request;
        // When conflicting schedules are not allowed, the start time is converted to UTC and
        // checked by EntityUtils.isInvalidTime. On failure, processing is switched back off and a
        // dialog that cannot be dismissed by tapping outside keeps the user on the screen to
        // change the time.
        if (!PartnerConfig.ALLOW_CONFLICT_SCHEDULE.getBoolean() && EntityUtils.isInvalidTime(AppDateUtils.localToUtc(startDateTime))) {
            setProcessing(false);
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog)
                    .setTitle(getResources().getString(R.string.validation_error))
                    .setMessage(getResources().getString(R.string.check_your_input))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                    .setCancelable(false)
                    .create();
            dialog.show();
        } else {
            request = new EditScheduleItemRequest();
            request.setPlanId(scheduleItem.getPlannerId());
            request.setProgramId(programId);
            request.setVisitTypeId(visitTypeId);
            request.setFormGroupId(formGroupId);
            request.setLocationId(locationId);
            request.setPlanDateTime(AppDateUtils.localToUtc(startDateTime));
            // The selected duration item's entity id is sent as the duration value, and no
            // selection sends 0.
            request.setDuration((duration != null) ? (int) duration.getEntityId() : 0);
            request.setStatus(status != null ? status.getTextUI() : "SCHEDULED");
            request.setNote(notesRow.getTextString());
            // Every request from this screen is sent as planned and forced.
            request.setPlanned(true);
            request.setForced(true);

            // Once the call object is built with the item and the request, this class sets
            // RESULT_OK and finishes without waiting for any outcome.
            new EditScheduleItemCall(scheduleItem, request);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Changing the program clears both the visit type and the form group, because both are
     * resolved against programId. After this, isValid fails until a new type is chosen. If the new
     * program does not load, the row keeps its old text.
     */
    public void setProgramId(long programId) {
        if (this.programId != programId) {
            this.programId = programId;
            Program program = DBManager.load(Program.class, programId);
            if (null != program) {
                programRow.setText(program.getDescription());
            }
            this.visitTypeId = null;
            this.formGroupId = null;
            visitTypeRow.setText("");
        }
    }

    /**
     * When a form group id is given, it takes priority. For example, form group 7 shows its own
     * text, and visitTypeId is taken from the FormGroupMap for group 7 and the current program. If
     * no map exists, visitTypeId stays null, but the item is still valid through formGroupId.
     */
    private void setVisitTypeId(Long visitTypeId, Long formGroupId) {
        if (formGroupId != null) {
            this.visitTypeId = null;
            this.formGroupId = formGroupId;
            FormGroup formGroup = DBManager.load(FormGroup.class, formGroupId.longValue());
            if (formGroup != null) {
                visitTypeRow.setText(formGroup.getTextUI());
                FormGroupMap formGroupMap = DBManager.load(FormGroupMap.class,
                        FormGroupMapDao.Properties.FormGroupId.eq(formGroupId),
                        FormGroupMapDao.Properties.ProgramId.eq(programId));

                if (formGroupMap != null) {
                    VisitType visitType = formGroupMap.getVisitType();

                    if (visitType != null) {
                        this.visitTypeId = visitType.getVisitTypeId();
                    }
                }
                return;
            }
        } else if (visitTypeId != null) {
            this.visitTypeId = visitTypeId;
            this.formGroupId = null;
            VisitType visitType = DBManager.load(VisitType.class, visitTypeId.longValue());
            if (visitType != null) {
                visitTypeRow.setText(visitType.getTextUI());
                return;
            }
        }
        // Reached when both ids are null or the referenced entity does not load. Both ids are then
        // cleared, so isValid blocks saving until a new choice is made.
        this.visitTypeId = null;
        this.formGroupId = null;
        visitTypeRow.setText(null);
    }

    private void setLocationId(long locationId) {
        // The id is kept even when no location loads for it, and in that case the row is left
        // blank.
        this.locationId = locationId;
        Location location = DBManager.load(Location.class, locationId);
        locationRow.setText(location != null ? location.getTextUI() : null);
    }

    private void setDuration(ISelectable duration) {
        this.duration = duration;
        durationRow.setText(duration != null ? duration.getTextUI() : null);
    }

    private void setStatus(VisitStatus status) {
        this.status = status;
        // A null status shows the same "SCHEDULED" default that the request sends.
        statusRow.setText(status != null ? status.getTextUI() : "SCHEDULED");
    }

    private boolean isValid() {
        // The item is valid only with a positive id in either field. Null or 0 in both fails.
        return ((visitTypeId != null && visitTypeId > 0) || (formGroupId != null && formGroupId > 0));
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored while a save is in progress.
        if (processing) {
            return;
        }

        switch (v.getId()) {
            case R.id.activity_edit_schedule_item_close_button: {
                onBackPressed();
                break;
            }
            case R.id.activity_edit_schedule_item_program_row: {
                onProgramRowSelected();
                break;
            }
            case R.id.activity_edit_schedule_item_visit_type_row: {
                onVisitTypeRowSelected();
                break;
            }
            case R.id.activity_edit_schedule_item_location_row: {
                onLocationRowSelected();
                break;
            }
            case R.id.activity_edit_schedule_item_duration_row: {
                onDurationRowSelected();
                break;
            }
            case R.id.activity_edit_schedule_item_status_row: {
                onStatusRowSelected();
                break;
            }
            case R.id.item_client_card_client_image: {
                onClientRowSelected();
                break;
            }
        }
    }

    @Override
    public void onItemSelected(String tag, int position, ISelectable item) {
        switch (tag) {
            case SELECTOR_TAG_PROGRAM: {
                setProgramId(item.getEntityId());
                break;
            }
            case SELECTOR_TAG_VISIT_TYPE: {
                // The visit type dialog can return either a VisitType or another kind of item.
                // Anything that is not a VisitType is treated as a form group id.
                if (item instanceof VisitType) {
                    setVisitTypeId(item.getEntityId(), null);
                } else {
                    setVisitTypeId(null, item.getEntityId());
                }
                break;
            }
            case SELECTOR_TAG_LOCATION: {
                setLocationId(item.getEntityId());
                break;
            }
            case SELECTOR_TAG_DURATION: {
                setDuration(item);
                break;
            }
            case SELECTOR_TAG_STATUS: {
                // The cast relies on the status dialog having been built only from VisitStatus
                // entities.
                setStatus((VisitStatus) item);
                break;
            }
        }
    }

    @Override
    public void onDateSet(DateTimeRow dateTimeView, int year, int monthOfYear, int dayOfMonth) {
        // Only the date part is replaced, and the time of day already chosen is kept.
        this.startDateTime = this.startDateTime.withDate(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeSet(DateTimeRow dateTimeView, int hourOfDay, int minute) {
        // Seconds and milliseconds are reset to zero, so the stored time falls exactly on the
        // picked minute.
        this.startDateTime = this.startDateTime.withTime(hourOfDay, minute, 0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_save, menu);

        // The progress item gets a spinner view here, and onPrepareOptionsMenu controls whether it
        // is visible.
        MenuItem progressItem = menu.findItem(R.id.action_progress);
        progressItem.setActionView(new WhiteIndeterminateProgressView(this));

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        // The spinner shows only while processing. setProcessing calls invalidateOptionsMenu so
        // that this method runs again.
        if (result) {
            MenuItem progressItem = menu.findItem(R.id.action_progress);
            progressItem.setVisible(processing);
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save is handled only if the base class did not already consume the item.
        if (!super.onOptionsItemSelected(item) && item.getItemId() == R.id.action_save) {
            onSavePressed();
            return true;
        }
        return false;
    }

    /**
     * Keeps the flag and the menu spinner in step. Every change to processing goes through here.
     */
    private void setProcessing(boolean processing) {
        this.processing = processing;
        invalidateOptionsMenu();
    }

    private void finishWithError(CharSequence message) {
        // The long toast shows the reason after the screen has closed.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }
}
