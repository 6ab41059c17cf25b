/*
 * Shows one schedule item, loaded from the local database by id, as a read-only page. It fills
 * labelled rows with the item's client or client group, program, type, location, time, status and
 * notes, then sets the start button's label and whether it is enabled from the cancellation state,
 * the visit type, any recorded RecentVisit and the count of incomplete visits. Pressing start
 * either finishes at once to continue a visit or runs a StartVisitCallGroup for the client ids
 * gathered in refreshUI. The CallSubscriber callbacks match each call to the current
 * scheduleItemId and update the page or finish with a result intent. The disableToolbarActions
 * flag is shared by refreshUI, the call callbacks, the options menu and the start button, and the
 * location pin feeds a connectivity check and address validation into the inherited GPS event
 * logging.
 */
package com.cytetro.care2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.impl.NavigationEntityPayload;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.network.call.CreateIncompleteVisitCall;
import com.cytetro.care2.network.call.DeleteScheduleItemCall;
import com.cytetro.care2.network.call.EditScheduleItemCall;
import com.cytetro.care2.network.call.StartVisitCallGroup;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.validators.network.impl.NetworkConnectivityValidatorImpl;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.TextRow;
import com.cytetro.careV2.data.repository.ScheduleRepository;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import java9.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Subscribes to network call callbacks through CallSubscriber and inherits the GPS logging hooks
 * that are overridden below.
 */
public class VisitPreviewActivity extends GPSLogActivity
        implements View.OnClickListener, CallSubscriber {

  private static final String TAG = "VisitPreviewActivity";

  private static final String PAGE_NAME = "Visit Details";

  /**
   * Passed to startActivityForResult by onEditPressed; onActivityResult does not check it and
   * reacts to any RESULT_OK.
   */
  public static final int REQUEST_CODE_EDIT_SCHEDULE_ITEM = 0x01;
  /**
   * Result extra holding one of the ACTION_ constants; callers pick defaultActionOpen,
   * defaultActionEdited or defaultActionDeleted from it.
   */
  public static final String RESULT_ACTION = "VisitPreviewActivity.RESULT_ACTION";
  /**
   * Result extra holding the schedule item id current when finishWithActionOpened runs, which may
   * differ from the launch id after an add call succeeded.
   */
  public static final String RESULT_ID = "VisitPreviewActivity.RESULT_ID";
  /**
   * Only read in this class, by defaultActionEdited, which shows it in a snackbar when it is
   * non-empty.
   */
  public static final String RESULT_MESSAGE = "VisitPreviewActivity.RESULT_MESSAGE";

  public static final int ACTION_EDITED = 1;
  /**
   * ACTION_OPENED_START follows a start call that succeeded or went offline;
   * ACTION_OPENED_CONTINUE follows a press on a button that resumes a visit; ACTION_DELETED
   * follows a confirmed delete.
   */
  public static final int ACTION_OPENED_START = 2;
  public static final int ACTION_OPENED_CONTINUE = 3;
  public static final int ACTION_DELETED = 4;

  /**
   * The same key is used in the launch intent and in the saved instance state, so
   * restoreFromBundle reads either bundle the same way.
   */
  public static final String ARG_SCHEDULE_ITEM_ID = "VisitPreviewActivity.ARG_SCHEDULE_ITEM_ID";

  /**
   * The id is stored as a long and read back with 0 as the default when absent.
   */
  public static Intent newIntent(Context context, long scheduleItemId) {
    Intent intent = new Intent(context, VisitPreviewActivity.class);
    intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
    return intent;
  }

  /**
   * Can change while the activity is open, when an add or edit call for this item succeeds; every
   * callback compares call ids against the current value.
   */
  private long scheduleItemId;
  /**
   * Null when the id is not found in the local store; refreshUI then finishes the activity with an
   * error.
   */
  private ScheduleItem scheduleItem;
  /**
   * Set by refreshUI when the button resumes an existing visit or cancellation form;
   * onStartVisitPressed then finishes with ACTION_OPENED_CONTINUE instead of running a call.
   */
  private boolean continueVisit = false;
  /**
   * When true, onPrepareOptionsMenu returns false and start button clicks are ignored. refreshUI
   * sets it for other employees' items and finished states, onCallStandby sets it while a call for
   * this item waits, and add or edit success or start failure clears it.
   */
  private boolean disableToolbarActions = false;

  private TextView visitDetailsHeader;
  private ClientImageProfile clientRow;
  private TextRow programRow;
  private TextRow visitTypeRow;
  private TextRow locationRow;
  private TextRow timeRow;
  private TextRow statusRow;
  private TextRow notesRow;
  private View footerLayout;
  private ProgressBar progressBar;
  private Button startButton;
  private TextView note;

  /**
   * Written by refreshUI from ScheduleRepository; when true the alert icon and text are shown and
   * the start button is disabled at the end of refreshUI.
   */
  boolean hasUnassignedClients = false;
  private TextView tvAlert;
  /**
   * Client ids sent with the start call: the repository's unassigned clients for the planner id on
   * a group visit, or a one-element list with the client's id otherwise. Null until refreshUI
   * reaches that step.
   */
  private List<Long> clientIdArray;

  @Override
  protected void onCreateAfter(Bundle savedInstanceState, FrameLayout parentView) {
    super.onCreateAfter(savedInstanceState, parentView);

    // Saved state wins over the launch extras, so a recreated activity reloads the item by the id
    // it saved, including an id replaced after an add call.
    if (savedInstanceState != null) {
      restoreFromBundle(savedInstanceState);
    } else if (getIntent().getExtras() != null) {
      restoreFromBundle(getIntent().getExtras());
    }

    // Logged only on first creation and only for single-client visits, so recreation does not log
    // the same view again.
    if (savedInstanceState == null && scheduleItem != null && !scheduleItem.isGroupVisit()) {
      Hipaa.log("Visit Details", scheduleItem.getClientId());
    }

    // Views must be bound before refreshUI, which reads and writes all of them.
    visitDetailsHeader =  findViewById(R.id.activity_visit_preview_visit_details);
    clientRow = findViewById(R.id.activity_visit_preview_client_row);
    programRow = findViewById(R.id.activity_visit_preview_program_row);
    visitTypeRow = findViewById(R.id.activity_visit_preview_visit_type_row);
    locationRow = findViewById(R.id.activity_visit_preview_location_row);
    timeRow = findViewById(R.id.activity_visit_preview_time_row);
    statusRow = findViewById(R.id.activity_visit_preview_status_row);
    notesRow = findViewById(R.id.activity_visit_preview_notes_row);
    footerLayout = findViewById(R.id.activity_visit_preview_footer_layout);
    progressBar = findViewById(R.id.activity_visit_preview_progress_bar);
    startButton = findViewById(R.id.activity_visit_preview_start_button);
    note = findViewById(R.id.activity_visit_preview_note);
    tvAlert = findViewById(R.id.tv_alert);

    // The title uses the configured term for a visit in place of the format placeholder.
    setTitle(String.format(getApplicationContext().getString(R.string.string2_details), PartnerConfig.VISIT.getString()));

    refreshUI();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_visit_preview;
  }

  /**
   * Any RESULT_OK from a started activity recreates this one, so onSaveInstanceState keeps the id
   * and refreshUI redraws from the reloaded item.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      recreate();
    }
  }

  @Override
  void onGpsLogSuccess(long entityId, GpsEventLog.EventType eventType) {
    // Only NAVIGATION events lead anywhere; other event types are ignored.
    switch (eventType) {
      case NAVIGATION:
        onGpsNavigation();
        break;
    }
  }

  @Override
  void onGpsLogFail(long entityId, GpsEventLog.EventType eventType) {
    // no-op
  }

  @Override
  protected GpsEventLog buildEventLog(String entityIdName, long entityId,
      Optional<Location> startLocation,
      Optional<Location> destinationLocation,
      GpsEventLog.EventType eventType) {

    // A missing location leaves its coordinates at 0; with no start fix but a known destination,
    // the log holds 0,0 as start and the real destination.
    double startLat = 0, startLong = 0;

    if (startLocation.isPresent()) {
      Location startLoc = startLocation.get();
      startLat = startLoc.getLatitude();
      startLong = startLoc.getLongitude();
    }

    double destLat = 0, destLong = 0;

    if (destinationLocation.isPresent()) {
      Location destLoc = destinationLocation.get();
      destLat = destLoc.getLatitude();
      destLong = destLoc.getLongitude();
    }

    // The payload records which id field and value the event is for, such as "clientId" and the
    // client id passed from the location pin callback.
    String payload = NavigationEntityPayload.builder()
        .entityIdName(entityIdName)
        .entityId(entityId)
        .build()
        .toJson();

    // The event id comes from NegativeIdGenerator and the timestamp is taken in UTC when the log
    // is built.
    return GpsEventLog.builder()
        .eventId(NegativeIdGenerator.getNew())
        .eventDateTime(DateTime.now(DateTimeZone.UTC))
        .eventType(eventType)
        .eventLocationLatitude(startLat)
        .eventLocationLongitude(startLong)
        .eventDestinationLatitude(destLat)
        .eventDestinationLongitude(destLong)
        .eventPayload(payload)
        .build();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // The same four call classes are unregistered in onStop; the two lists must stay in step.
    // DeleteScheduleItemCall is not among them.
    CallManager.get().register(this,
        AddScheduleItemCall.class,
        EditScheduleItemCall.class,
        StartVisitCallGroup.class,
        CreateIncompleteVisitCall.class);
  }

  @Override
  protected void onStop() {
    CallManager.get().unregister(this,
        AddScheduleItemCall.class,
        EditScheduleItemCall.class,
        StartVisitCallGroup.class,
        CreateIncompleteVisitCall.class);

    super.onStop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only the id is saved; the item itself is reloaded from the database on restore.
    outState.putLong(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    // The tablet menu resource has no close action, so action_close is only reachable on other
    // devices.
    if (isTablet()) {
      getMenuInflater().inflate(R.menu.menu_edit_delete, menu);
    } else {
      getMenuInflater().inflate(R.menu.menu_edit_delete_close, menu);
    }

    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // Returning false keeps the menu from showing when actions are disabled, no item was loaded,
    // or the item belongs to another employee.
    if (disableToolbarActions || scheduleItem == null ||
        scheduleItem.getEmployeeId() != SessionManager.getInstance().getEmployeeId()) {
      return false;
    }

    if (!SecurityMatrix.canUpdateSchedule()) {
      menu.findItem(R.id.action_edit).setVisible(false);
    }

    scheduleItem.resetIncompleteVisitList();

    // Delete stays visible only if every incomplete visit is disposable; an empty list counts as
    // disposable.
    boolean disposableVisits = true;
    for (IncompleteVisit incompleteVisit : scheduleItem.getIncompleteVisitList()) {
      if (!incompleteVisit.isDisposable()) {
        disposableVisits = false;
        break;
      }
    }

    if (!SecurityMatrix.canDeleteSchedule() || !disposableVisits) {
      menu.findItem(R.id.action_delete).setVisible(false);
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The superclass gets the first chance to handle the item; ids not matched here return false.
    boolean handled = super.onOptionsItemSelected(item);

    if (!handled) {
      int id = item.getItemId();

      if (id == R.id.action_close) {
        onBackPressed();
        return true;
      } else if (id == R.id.action_delete) {
        onDeletePressed();
        return true;
      } else if (id == R.id.action_edit) {
        onEditPressed();
        return true;
      }
    }

    return false;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();

    // Start clicks are dropped while toolbar actions are disabled. The client row only has this
    // listener for single visits or group visits with at least one client id, as set in refreshUI.
    if (id == R.id.activity_visit_preview_start_button && !disableToolbarActions) {
      onStartVisitPressed();
    } else if (id == R.id.activity_visit_preview_client_row) {
      if (scheduleItem.isGroupVisit()) {
        Intent intent = ClientGroupListActivity.newIntent(this, scheduleItem.getPlannerId(), scheduleItem.getPlannerGroupId());
        startActivity(intent);
      } else {
        Intent intent = ClientListActivity.newIntent(this, true, scheduleItem.getClientId());
        startActivity(intent);
      }
    }
  }

  @Override
  public void onCallSuccess(AbstractCall call) {
    if (call instanceof StartVisitCallGroup) {
      // Finishing returns ACTION_OPENED_START with the id so the caller can open the visit, for
      // example through defaultActionOpen.
      if (((StartVisitCallGroup) call).getScheduleItemId() == scheduleItemId) {
        finishWithActionOpened(ACTION_OPENED_START);
      }
    } else if (call instanceof AddScheduleItemCall) {
      AddScheduleItemCall addCall = (AddScheduleItemCall) call;

      // After an add, the item lives under a new id, so the field is switched to it and the item
      // reloaded; later callbacks and saved state then use the new id. The screen is not redrawn
      // here.
      if (addCall.getOldScheduleItemId() == scheduleItemId) {
        disableToolbarActions = false;
        scheduleItemId = addCall.getNewScheduleItemId();
        scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        progressBar.setVisibility(View.GONE);
      }
    } else if (call instanceof EditScheduleItemCall) {
      EditScheduleItemCall editCall = (EditScheduleItemCall) call;

      // The edited item comes from the call itself and its planner id becomes the current id
      // before refreshUI redraws.
      if (editCall.getOriginalScheduleItemId() == scheduleItemId) {
        disableToolbarActions = false;
        scheduleItem = editCall.getScheduleItem();
        scheduleItemId = scheduleItem.getPlannerId();

        refreshUI();
        SnackbarUtils.show(visitDetailsHeader, "Success", Snackbar.LENGTH_SHORT);
      }
    }
  }

  @Override
  public void onCallOffline(AbstractCall call) {
    // An offline start is handled like a success: the activity finishes with ACTION_OPENED_START.
    if (call instanceof StartVisitCallGroup && ((StartVisitCallGroup) call).getScheduleItemId() == scheduleItemId) {
      finishWithActionOpened(ACTION_OPENED_START);
    }
  }

  @Override
  public void onCallFailure(AbstractCall call, int errorCode, ErrorBody errorBody) {
    if (call instanceof StartVisitCallGroup && ((StartVisitCallGroup) call).getScheduleItemId() == scheduleItemId) {
      // Button text, enablement, progress bar and the flag are restored so the user can retry the
      // start.
      disableToolbarActions = false;
      startButton.setText(getString(R.string.start_string1, PartnerConfig.VISIT.getString()));
      startButton.setEnabled(true);
      progressBar.setVisibility(View.INVISIBLE);

      // Status 500 or a missing body gets a generic message; otherwise the server's message is
      // shown.
      if (errorCode == 500 || errorBody == null) {
        Toast.makeText(this, "An error occurred.  Please try again later", Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(this, errorBody.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onCallStandby(AbstractCall call) {
    if (call instanceof StartVisitCallGroup) {
      if (((StartVisitCallGroup) call).getScheduleItemId() == scheduleItemId) {
        // While a call for this item waits, toolbar actions are blocked; the success, failure or
        // offline callbacks later clear the flag or finish the activity.
        disableToolbarActions = true;
      }
    } else if (call instanceof AddScheduleItemCall) {
      if (((AddScheduleItemCall) call).getOldScheduleItemId() == scheduleItemId) {
        disableToolbarActions = true;
        progressBar.setVisibility(View.VISIBLE);
      }
    } else if (call instanceof EditScheduleItemCall) {
      if (((EditScheduleItemCall) call).getOriginalScheduleItemId() == scheduleItemId) {
        disableToolbarActions = true;
      }
    }
  }

  @Override
  public void onCallProgress(AbstractCall call, double progress) {
    // no-op
  }

  private void restoreFromBundle(Bundle bundle) {
    // A missing extra gives id 0, which is then passed to the database load as is.
    scheduleItemId = bundle.getLong(ARG_SCHEDULE_ITEM_ID, 0);
    scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
  }

  /**
   * Takes a View so it can serve as a click handler; it just goes back.
   */
  public void onClosePressed(View view) {
    onBackPressed();
  }

  private void onEditPressed() {
    // The result comes back in onActivityResult, which recreates the activity on RESULT_OK.
    Intent intent = EditScheduleItemActivity.newIntent(this, scheduleItemId);
    startActivityForResult(intent, REQUEST_CODE_EDIT_SCHEDULE_ITEM);
  }

  private void onDeletePressed() {
    // The item is captured before the dialog opens, so the OK handler acts on the item shown when
    // delete was pressed even if the field changes meanwhile.
    final ScheduleItem scheduleItem = this.scheduleItem;

    String visitEntity = PartnerConfig.VISIT.getString().toLowerCase();

    new AlertDialog.Builder(this, R.style.Dialog)
        .setTitle(getString(R.string.delete_string1, visitEntity))
        .setMessage(getString(R.string.delete_schedule_item_message, visitEntity))
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          // The activity finishes with ACTION_DELETED straight after creating the call, without
          // waiting for any callback.
          new DeleteScheduleItemCall(scheduleItem);
          Intent intent = new Intent();

          intent.putExtra(VisitPreviewActivity.RESULT_ACTION, VisitPreviewActivity.ACTION_DELETED);

          setResult(RESULT_OK, intent);
          finish();
        })
        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
          dialog.cancel();
        })
        .show();
  }

  private void onStartVisitPressed() {
    List<Long> allUnassignedClientsForPlanId = clientIdArray;

    // A null or empty id list gives a toast naming the configured client and visit terms instead
    // of starting anything.
    if (allUnassignedClientsForPlanId != null && allUnassignedClientsForPlanId.size() != 0) {
      disableToolbarActions = true;

      // Continuing skips the network call and hands the id back to the caller through the result
      // intent.
      if (continueVisit) {
        finishWithActionOpened(ACTION_OPENED_CONTINUE);
      } else {
        progressBar.setVisibility(View.VISIBLE);


        // Copies the boxed ids into a primitive array in order; a list of 12 and 15 becomes {12,
        // 15}. The call's standby and later callbacks then drive the screen.
        long[] ids = new long[allUnassignedClientsForPlanId.size()];

        for (int i = 0; i < clientIdArray.size(); i++) {
          ids[i] = clientIdArray.get(i);
        }

        new StartVisitCallGroup(scheduleItemId, ids).execute();
      }
    } else {
      String errorMessage =
          String.format(Locale.US, "No %s assigned in this group %s", PartnerConfig.CLIENT.getStringPlural().toLowerCase(), PartnerConfig.VISIT.getString().toLowerCase());

      Toast.makeText(this, errorMessage, Toast.LENGTH_LONG)
          .show();
    }
  }

  private void finishWithActionOpened(int action) {
    // The result carries the action and the current scheduleItemId, which may have changed since
    // launch.
    Intent intent = new Intent();

    intent.putExtra(RESULT_ACTION, action);
    intent.putExtra(RESULT_ID, scheduleItemId);

    setResult(RESULT_OK, intent);

    Log.e("finishWithActionOpened", "action" + action + ",Scheduleitemid=" + scheduleItemId);

    finish();
  }

  /**
   * Shows the message, then finishes without setting a result.
   */
  private void finishWithError(CharSequence errorMessage) {
    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();

    finish();
  }

  /**
   * For callers handling ACTION_OPENED_ results; a missing or 0 id opens nothing, otherwise
   * VisitDetailsActivity is started for that id.
   */
  public static void defaultActionOpen(Context caller, Intent result) {
    long id = result.getLongExtra(RESULT_ID, 0L);

    if (id != 0) {

      Log.e("defaultActionOpen", "" + id);

      Intent intent = VisitDetailsActivity.Companion.newIntent(caller, id);
      caller.startActivity(intent);
    }
  }

  /**
   * Shows the RESULT_MESSAGE extra in a snackbar on the caller's view; a null or empty message
   * shows nothing.
   */
  public static void defaultActionEdited(View rootView, Intent result) {
    String message = result.getStringExtra(RESULT_MESSAGE);

    if (!TextUtils.isEmpty(message)) {
      SnackbarUtils.show(rootView, message, Snackbar.LENGTH_SHORT);
    }
  }

  /**
   * Deletion results are shown the same way as edit results.
   */
  public static void defaultActionDeleted(View rootView, Intent result) {
    defaultActionEdited(rootView, result);
  }

  /**
   * Order matters: the unassigned-client alert is set before the null checks, and a missing item,
   * group or client finishes the activity before any row is filled. The start button cases are
   * tried in order: canceled, unsupported type, recorded recent visit, COMPLETED status, then
   * incomplete count; the unassigned-client check at the end overrides them all.
   */
  private void refreshUI() {

    ScheduleRepository scheduleRepository = ScheduleRepository.INSTANCE;

    // The assignment inside the condition keeps the result in the field for the check near the end
    // of this method.
    if ((hasUnassignedClients = scheduleRepository.hasUnassignedClients(scheduleItemId))) {
      clientRow.ivAlert.setVisibility(View.VISIBLE);
      tvAlert.setVisibility(View.VISIBLE);
    } else {
      clientRow.ivAlert.setVisibility(View.GONE);
      tvAlert.setVisibility(View.GONE);
    }

    if (scheduleItem == null) {
      finishWithError(getString(R.string.string1_item_not_found, PartnerConfig.SCHEDULE.getString()));
      return;
    }

    Client client = null;
    ClientGroup clientGroup = null;

    if (scheduleItem.isGroupVisit()) {
      clientGroup = scheduleItem.getClientGroup();

      if (clientGroup == null) {
        finishWithError(getString(R.string.string1_group_not_found, PartnerConfig.CLIENT.getString()));
        return;
      }
    } else {
      client = scheduleItem.getClient();

      if (client == null) {
        finishWithError(getString(R.string.string1_not_found, PartnerConfig.CLIENT.getString()));
        return;
      }
    }

    String visitEntitySingular = PartnerConfig.VISIT.getString();
    String clientEntitySingular = PartnerConfig.CLIENT.getString();

    progressBar.setVisibility(View.INVISIBLE);

    // Items of other employees hide the footer with the start button and lock the toolbar actions.
    if (scheduleItem.getEmployeeId() != SessionManager.getInstance().getEmployeeId()) {
      footerLayout.setVisibility(View.GONE);
      disableToolbarActions = true;
    }

    if (scheduleItem.isGroupVisit()) {
      clientIdArray = scheduleRepository.getAllUnassignedClientsForPlanId(scheduleItem.getPlannerId());

      // With group name "G", 3 unassigned ids and a group size of 8, the row reads "G (3/8)".
      String clientsFormattedString = String.format(Locale.US, "%s (%d/%d)", clientGroup.getClientGroupName(), clientIdArray.size(), clientGroup.getClientGroupSize());
      clientRow.setClientGroup(clientsFormattedString, clientGroup.getDateStarted(), clientGroup.getDateEnded());

      if (clientIdArray.size() > 0) {
        clientRow.setOnClickListener(this);
      }

    } else {
      long clientId = client.getClientId();
      clientIdArray = new ArrayList<>();
      clientIdArray.add(clientId);

      clientRow.setClientId(clientId);
      clientRow.setOnClickListener(this);
    }

    visitDetailsHeader.setText(getString(R.string.string1_details, visitEntitySingular));

    visitTypeRow.setPrimaryText(getString(R.string.string1_type, visitEntitySingular));

    programRow.setSecondaryText(scheduleItem.getProgramDescription());
    visitTypeRow.setSecondaryText(scheduleItem.getNameUI());
    locationRow.setSecondaryText(scheduleItem.getLocationDescription());
    statusRow.setSecondaryText(scheduleItem.getVisitStatus());
    notesRow.setSecondaryText(scheduleItem.getNoteUI());

    // The planned start is in UTC; it is shifted to the device zone before the day comparison, so
    // a late-evening UTC time can fall on a different local day.
    DateTime start = scheduleItem.getDateAndTimePlannedUtc();

    if (start.withZone(DateTimeZone.getDefault()).withTimeAtStartOfDay().isEqual(DateTime.now().withTimeAtStartOfDay())) {
      timeRow.setPrimaryText(getString(R.string.today));
    } else {
      timeRow.setPrimaryText(start.withZone(DateTimeZone.getDefault()).toString("EEEE, MMMM dd, yyyy"));
    }

    String startTimeText = AppDateUtils.utcTimeToLocal(start);
    // The end time is the start plus getDuration minutes; a 60-minute item starting at 14:00 local
    // shows 14:00 to 15:00.
    String endTimeText = AppDateUtils.utcTimeToLocal(start.plusMinutes(scheduleItem.getDuration()));

    timeRow.setSecondaryText(getString(R.string.string1_dash_string2, startTimeText, endTimeText));

    startButton.setOnClickListener(this);

    VisitType visitType = scheduleItem.getVisitType();

    // A locally recorded visit for this item takes precedence over the server status and
    // incomplete count below.
    final RecentVisit menuVisitToReturn = DBManager.load(RecentVisit.class, RecentVisitDao.Properties.ScheduleItemId.eq(scheduleItemId));
    // Reset on each refresh so a stale continue state does not survive a redraw.
    continueVisit = false;

    if (scheduleItem.isCanceled()) {
      // Both cached lists are reset before getVisitList is read in the branches below.
      scheduleItem.resetIncompleteVisitList();
      scheduleItem.resetVisitList();

      // Without the cancellation form setting, the button shows canceled and toolbar actions are
      // locked only when the item already has visits.
      if (!PartnerConfig.USE_CANCELLATION_FORM.getBoolean()) {
        startButton.setText(getString(R.string.cancelled));
        startButton.setTextColor(ContextCompat.getColor(this, R.color.gray4));
        startButton.setEnabled(false);

        disableToolbarActions = !scheduleItem.getVisitList().isEmpty();
      } else if (scheduleItem.isFinished()) {
        startButton.setText(getString(R.string.cancelled_finished));
        startButton.setTextColor(ContextCompat.getColor(this, R.color.gray4));
        startButton.setEnabled(false);

        disableToolbarActions = true;
      } else if (!scheduleItem.hasCancellationForm()) {
        startButton.setText(R.string.start_cancellation_form);
      } else {
        continueVisit = true;
        startButton.setText(R.string.continue_cancellation_form);
      }
    } else if (visitType == null
        || visitType.getFormId() == null
        || visitType.getFormId() <= 0
        || (visitType.getDisableMobileDownload() && scheduleItem.getFormGroupId() == null)) {

      // Reached when there is no visit type, no positive form id, or mobile download is disabled
      // and the item has no form group id. The note explaining the download case is shown only
      // when the type disables mobile download.
      startButton.setText(getString(R.string.string1_not_supported, PartnerConfig.VISIT.getString()));
      startButton.setTextColor(ContextCompat.getColor(this, R.color.gray4));
      startButton.setEnabled(false);

      if (visitType != null && visitType.getDisableMobileDownload()) {
        note.setText(getString(R.string.form_not_downloaded, PartnerConfig.VISIT.getString(), visitType.getDescription()));
        note.setVisibility(View.VISIBLE);
      }
    } else if (menuVisitToReturn != null) {
      // Button state follows the status of the locally recorded visit
      switch (menuVisitToReturn.getStatus()) {
        // An IDLE recorded visit can be resumed, so pressing start finishes with
        // ACTION_OPENED_CONTINUE.
        case RecentVisit.IDLE:
          startButton.setText(getString(R.string.continue_string1, visitEntitySingular));
          continueVisit = true;
          break;
        // Unlike the pending, uploaded and uploading cases, a failed upload disables the button
        // but leaves toolbar actions unchanged.
        case RecentVisit.UPLOAD_FAILED:
          startButton.setText(R.string.upload_failed);
          startButton.setTextColor(ContextCompat.getColor(this, R.color.error));
          startButton.setEnabled(false);
          break;
        case RecentVisit.UPLOAD_PENDING:
          startButton.setText(R.string.completed_upload_pending);
          startButton.setTextColor(ContextCompat.getColor(this, R.color.gray4));
          startButton.setEnabled(false);

          disableToolbarActions = true;
          break;
        case RecentVisit.UPLOADED:
          startButton.setText(R.string.completed);
          startButton.setTextColor(ContextCompat.getColor(this, R.color.success));
          startButton.setEnabled(false);

          disableToolbarActions = true;
          break;
        case RecentVisit.UPLOADING:
          startButton.setText(R.string.uploading_ellipsis);
          startButton.setTextColor(ContextCompat.getColor(this, R.color.gray4));
          startButton.setEnabled(false);

          disableToolbarActions = true;
          break;
      }
    } else if (CompareUtils.equals(scheduleItem.getVisitStatus(), "COMPLETED")) {
      startButton.setText(R.string.completed);
      startButton.setTextColor(ContextCompat.getColor(this, R.color.success));
      startButton.setEnabled(false);

      disableToolbarActions = true;
    } else {
      // Any incomplete visit with this plan id changes the label to continue, but continueVisit
      // stays false, so pressing start still runs the start call.
      long incompleteCount = DBManager.count(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq((scheduleItemId)));
      if (incompleteCount > 0) {
        startButton.setText(getString(R.string.continue_string1, visitEntitySingular));
      } else {
        startButton.setText(getString(R.string.start_string1, visitEntitySingular));
      }
    }

    // Runs last so it overrides any enabled state chosen above.
    if (hasUnassignedClients) {
      startButton.setTextColor(ContextCompat.getColor(this, R.color.gray4));
      startButton.setEnabled(false);
    }

    // The location pin is offered only with the "GpsFeature" right; the callbacks are replaced on
    // each refresh.
    if (SecurityMatrixProviderImpl.getInstance().hasSecurityRight("GpsFeature")) {
      clientRow.setLocationPinAbility(true);
      clientRow.setCallbacks(new ClientImageProfile.Callbacks() {
        @Override
        public void onLocationPinClick() {
          long clientId = clientRow.getClientId();

          // A client id of 0 skips navigation.
          if (clientId != 0) {
            onRequestGpsNavigation("clientId", clientId, getClientAddress(clientId));
          }
        }

        @Override
        public void onImageProfileClick() {
          // No-op
        }
      });
    } else {
      clientRow.setLocationPinAbility(false);
    }
  }

  private String getClientAddress(long clientId) {
    // Returns null when the client is not in the local store; that value is passed on to
    // onRequestGpsNavigation as is.
    Client client = DBManager.load(Client.class, clientId);

    if (client == null) {
      return null;
    }

    StringBuilder stringBuilder = new StringBuilder();

    String address1 = client.getAddress1();
    String address2 = client.getAddress2();
    String zipCode = client.getZipCode();
    String city = client.getCity();
    String stateAbbrev = client.getStateAbbreviation();

    // Non-empty parts are joined with commas in the order address1, address2, zip, city, state.
    // With address1 "A", zip "Z", city "C" and no state, the result is "A,Z,C," with a trailing
    // comma.
    if (!TextUtils.isEmpty(address1)) {
      stringBuilder.append(address1);
      stringBuilder.append(",");
    }

    if (!TextUtils.isEmpty(address2)) {
      stringBuilder.append(address2);
      stringBuilder.append(",");
    }

    if (!TextUtils.isEmpty(zipCode)) {
      stringBuilder.append(zipCode);
      stringBuilder.append(",");
    }

    if (!TextUtils.isEmpty(city)) {
      stringBuilder.append(city);
      stringBuilder.append(",");
    }

    if (!TextUtils.isEmpty(stateAbbrev)) {
      stringBuilder.append(stateAbbrev);
    }

    return stringBuilder.toString();
  }

  @Override
  public void onRequestGpsNavigation(String entityIdName, long entityId, String address) {

    // Deferred so the validator is created and checked at subscription time, on the io scheduler
    // rather than the main thread.
    Completable connectivityCheck = Completable.defer(() -> {
      NetworkConnectivityValidatorImpl networkConnectivityValidator = new NetworkConnectivityValidatorImpl();
      return networkConnectivityValidator.hasActiveConnection();
    });

      /*
        if we have a connection, we can re-use the maybeValidAddress from the superclass.
       */
    connectivityCheck.andThen(maybeValidAddress(address))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Optional<String>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onSuccess(Optional<String> validAddress) {
            // An empty result from the address check becomes an empty string, kept in the
            // inherited tempAddress field for the logging that follows.
            tempAddress = validAddress.orElse("");

            // The permission-checked logging leads back to onGpsLogSuccess with NAVIGATION, which
            // opens navigation.
            GPSLogActivityPermissionsDispatcher.onGpsLogEventWithPermissionCheck(
                VisitPreviewActivity.this, entityIdName, entityId, tempAddress,
                GpsEventLog.EventType.NAVIGATION);
          }

          @Override
          public void onError(Throwable e) {
            // A failed connectivity check or address check ends here, and its message is shown in
            // a long snackbar.
            Snackbar.make(rootView, e.getMessage(), Snackbar.LENGTH_LONG).show();
          }
        });
  }
}
