/*
 * Acts as the dashboard that hosts the agenda, next-visit, recent-visits and my-clients fragments
 * and turns their callbacks into screen launches, nearly all through startActivityForResult so
 * that onActivityResult can pick up the outcome. Starting a visit is a relay between several
 * methods. A newly added schedule item's id arrives in newScheduleItemId from onCallSuccess or
 * onCallOffline and is read by the add-item result and by onCallCompletedEvent.
 * onCallCompletedEvent sets isCalledFromAdd, which the visit-preview result then consumes. While a
 * start is in progress, touches are blocked and a spinner is shown until launchVisitDetails or
 * onCallCompletedEvent clears them. Listeners for network calls and EventBus events are attached
 * in onStart and detached in onStop, so results arriving while the screen is stopped are not
 * handled here.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.impl.NavigationVisitPayloadImpl;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.fragment.AddScheduleItemFragment;
import com.cytetro.care2.fragment.AgendaFragment;
import com.cytetro.care2.fragment.MyClientsFragment;
import com.cytetro.care2.fragment.NextVisitFragment;
import com.cytetro.care2.fragment.RecentVisitsFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddAdminTimeCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.network.call.DeleteAdminTimeCall;
import com.cytetro.care2.network.call.DeleteScheduleItemCall;
import com.cytetro.care2.network.call.EditAdminTimeCall;
import com.cytetro.care2.network.call.EditScheduleItemCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.receiver.ConnectionStateReceiver;
import com.cytetro.care2.util.DialogUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.NotificationUtils;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.util.event.CallCompletedEvent;
import com.cytetro.care2.util.event.ScheduleAddedEvent;
import com.cytetro.care2.util.event.ScheduleChangeEvent;
import com.cytetro.care2.util.event.VisitDeniedEvent;
import com.cytetro.care2.util.event.VisitStatusEvent;
import com.cytetro.care2.util.event.VisitSuccessEvent;
import com.cytetro.care2.validators.network.impl.NetworkConnectivityValidatorImpl;
import com.cytetro.careV2.data.repository.ScheduleRepository;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import java9.util.Optional;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Dashboard screen: hosts the agenda, next visit, recent visits and my clients fragments
 * and starts schedule items, admin time and visits from them.
 */
public class DashboardActivity extends GPSLogActivity implements AgendaFragment.Callbacks,
    RecentVisitsFragment.Callbacks, MyClientsFragment.Callbacks, NextVisitFragment.Callbacks, CallSubscriber, ConnectionStateReceiver.Callbacks {

  /**
   * Request codes passed to startActivityForResult and dispatched on in onActivityResult. The EVV
   * option screen uses the bare code 402 instead of a constant.
   */
  public static final int REQUEST_ADD_SCHEDULE_ITEM_CODE = 1;
  public static final int REQUEST_ADD_ADMIN_TIME_CODE = 2;
  public static final int REQUEST_OPEN_ADMIN_TIME_DETAILS_CODE = 3;
  public static final int REQUEST_OPEN_SCHEDULED_VISIT_PREVIEW_CODE = 4;
  public static final int REQUEST_OPEN_SCHEDULED_VISIT_DETAILS_CODE = 5;
  public static final int REQUEST_OPEN_ALL_VISITS_DETAILS_CODE = 6;

  /**
   * One extra key serves three uses: newIntent writes it, onCreateAfter and onNewIntent read it,
   * and the 402 EVV result reads it back. A value of 0 always means no item.
   */
  private static final String ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID";
  /**
   * Passed to Hipaa.log only when the activity is first created, not when it is recreated from
   * saved state.
   */
  private static final String PAGE_NAME = "Dashboard";

  /**
   * A new receiver is made in every onStart and dropped in onStop, so it is non-null only between
   * the two.
   */
  private ConnectionStateReceiver connectionStateReceiver;

  private FirebaseAnalytics mFirebaseAnalytics;
  /**
   * Ensures the overlap dialog appears at most once per activity instance. Only
   * showOverlappingSyncDialog writes it, and it only ever sets it to true.
   */
  private Boolean isOverlappingDialogShowed = false;

  /**
   * When scheduleItemId is 0, no item is opened on arrival, because both onCreateAfter and
   * onNewIntent skip 0.
   */
  public static Intent newIntent(Context context, long scheduleItemId, boolean isNotification) {
    Intent intent = new Intent(context, DashboardActivity.class);
    intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
    intent.putExtra("ARG_IS_NOTIFICATION", isNotification);
    return intent;
  }

  @Override
  protected void onCreateAfter(Bundle savedInstanceState, FrameLayout root) {
    super.onCreateAfter(savedInstanceState, root);
    Log.getInstance().i(DashboardActivity.class, "onCreateAfter");
    if (savedInstanceState == null) {
      Hipaa.log(PAGE_NAME);
    }

    if (!isTablet() && !EventBus.getDefault().isRegistered(true)) {
      CallManager.get().register(this, AddScheduleItemCall.class);
    }

    progress_visit_status = findViewById(R.id.progress_visit_status);
    final TextView viewAllClients = findViewById(R.id.activity_dashboard_view_all_clients);
    final TextView myClients = findViewById(R.id.fragment_my_clients_title);
    // A non-zero id goes through onScheduleItemSelected, so arriving with an id logs the same
    // analytics event as a tap and then opens the visit preview.
    final long scheduleItemId = getIntent().getLongExtra(ARG_SCHEDULE_ITEM_ID, 0L);
    if (scheduleItemId != 0L) {
      onScheduleItemSelected(scheduleItemId);
    }

    // Only tablet layouts get the client labels, built from the partner's plural term for a
    // client, and the view-all click handler.
    if (isTablet()) {
      myClients.setText(getString(R.string.my_string1, PartnerConfig.CLIENT.getStringPlural()));
      viewAllClients.setText(getString(R.string.view_all_string1, PartnerConfig.CLIENT.getStringPlural()));
      viewAllClients.setOnClickListener(v -> launchAllClient());
    }

    new NotificationUtils(this).cancel(101);

    // Asks the user to set a PIN only when all three hold: SSO mode is on, the device is online,
    // and no ARG_IS_PIN_SET flag has been saved. The dialog's button opens
    // ChangeEmployeePinActivity.
    if(SessionManager.getInstance().getKeyIsSSOModeOn() && App.isConnected() && !SessionManager.getInstance().loadBoolean("ARG_IS_PIN_SET", false)){
      DialogUtils.showPinConfigurationAlert(this, (dialog, which) -> startActivity(new Intent(this, ChangeEmployeePinActivity.class)));
    }
    // Runs on every onCreateAfter, recreation included, so the unassigned-client alert can show
    // again after a configuration change.
    validateUnassignedClients();
  }

  @Override
  void onGpsLogSuccess(long entityId, GpsEventLog.EventType eventType) {
    switch (eventType) {
      case NAVIGATION:
        onGpsNavigation();
        break;
      case START_VISIT:
        launchVisitDetails(entityId);
        break;
    }
  }

  @Override
  void onGpsLogFail(long entityId, GpsEventLog.EventType eventType) {
    switch (eventType) {
      case START_VISIT:
        launchVisitDetails(entityId);
        break;
    }
  }

  @Override
  protected void onNewIntent(Intent data) {
    super.onNewIntent(data);
    if (DBManager.isInit()) {
      updateData();
      final long scheduleItemId = data.getLongExtra(ARG_SCHEDULE_ITEM_ID, 0L);
      if (scheduleItemId != 0L) {
        onScheduleItemSelected(scheduleItemId);
      }
    }
  }
  /**
   * Id of the schedule item added most recently. onCallSuccess and onCallOffline write it. The
   * add-item result writes it only while it is still 0. onCallCompletedEvent loads this item to
   * decide what to open.
   */
  private long newScheduleItemId;
  /**
   * Incomplete-visit id from the last CallCompletedEvent. A value of 0 stops onCallCompletedEvent
   * from opening anything.
   */
  private long incompleteVisitId;
  private ProgressBar progress_visit_status;

  @Override
  protected void onResume() {
    // Resets the double-tap guard so the add buttons work again after returning from the add
    // screens.
    super.onResume();
    inProcess = false;
  }
  /**
   * Guard that lets onAddScheduleItemClicked and onAddAdminTimeClicked start only one screen
   * before the next onResume.
   */
  private boolean inProcess;
  private void showOverlappingSyncDialog() {
        // The positive button goes to the all-visits view so the user can change the visit time.
        // The negative button only closes the dialog.
        if(!isOverlappingDialogShowed){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.visit_overlap_sync_msg))
                    .setTitle(R.string.overlapping_visit)
                    .setCancelable(true)
                    .setPositiveButton(R.string.visit_overlap_sync_revise_visit_time,
                            (dialog, id) -> goToAllVisitsActivity())
                    .setNegativeButton("Close",
                            (dialog, id) -> dialog.dismiss());
            builder.create().show();
            isOverlappingDialogShowed = true;
        }
  }

    private void goToAllVisitsActivity() {
      // Phones open AllVisitsActivity. Tablets ask the embedded recent-visits fragment to show all
      // visits, if that fragment exists.
      if (!isTablet()) {
            startActivity(new Intent(this, AllVisitsActivity.class));
      } else {
        if(getRecentVisits() != null){
          getRecentVisits().showAllVisits();
      }      }
    }

    /**
     * Delivered through EventBus only between onStart and onStop. No threadMode is given, so it
     * runs on the posting thread, which is EventBus's default.
     */
    @Subscribe
  public void onScheduleAddedEvent(ScheduleAddedEvent event) {
        // Only SCHEDULE_ADDED_FAILURE triggers the overlap dialog.
        if(event.getStatus()==ScheduleAddedEvent.SCHEDULE_ADDED_FAILURE){
            showOverlappingSyncDialog();
        }
    }


    @Override
  protected void onStart() {
    super.onStart();
    // Listens for connectivity broadcasts. The receiver reports back through the Callbacks methods
    // onConnected and onDisconnected.
    registerReceiver(connectionStateReceiver = new ConnectionStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    // Keep this list of call classes in step with the unregister list in onStop.
    CallManager.get().register(this, AddScheduleItemCall.class, EditScheduleItemCall.class, DeleteScheduleItemCall.class, AddAdminTimeCall.class, EditAdminTimeCall.class, DeleteAdminTimeCall.class);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    // Undoes each registration from onStart, in the same order.
    unregisterReceiver(connectionStateReceiver);
    connectionStateReceiver = null;
    CallManager.get().unregister(this, AddScheduleItemCall.class, EditScheduleItemCall.class, DeleteScheduleItemCall.class, AddAdminTimeCall.class, EditAdminTimeCall.class, DeleteAdminTimeCall.class);
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results enter the switch. The refresh for the two details codes comes after
    // the switch and runs whatever the result code.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_ADD_SCHEDULE_ITEM_CODE:
          updateData();
          if (data != null) {
            // Defaults apply when an extra is missing: no add-and-start and no unassigned clients.
            boolean isAddAndStart = false;
            boolean hasUnassignedClients = false;
            if(data!= null) {
              isAddAndStart = data.getBooleanExtra("isAddAndStart", false);
              hasUnassignedClients = data.getBooleanExtra("hasUnasignClients", false);
            }

            // When the new item has unassigned clients, the alert takes priority over starting.
            // Pressing OK opens the preview for the returned id, which also logs analytics through
            // onScheduleItemSelected.
            if (hasUnassignedClients) {
              final long scheduleItemId = data.getLongExtra("scheduleItemId", 0l);
              new android.app.AlertDialog.Builder(this, R.style.Dialog)
                      .setTitle(getString(R.string.unassigned_client))
                      .setMessage(getString(R.string.unassigned_client_alert))
                      .setPositiveButton(getString(R.string.ok), (dialog1, which) -> {
                        onScheduleItemSelected(scheduleItemId);
                        dialog1.dismiss();
                      }).show();
            }else {
              if (isAddAndStart) {
                // The result's id is used only when neither onCallSuccess nor onCallOffline has
                // already stored the new item's id.
                if (data != null && newScheduleItemId == 0l) {
                  newScheduleItemId = data.getLongExtra("scheduleItemId", 0);
                }
                int action = data.getIntExtra("AddScheduleItemActivity.RESULT_ACTION", 0);
                // Only ACTION_OPENED_START continues to start the visit. Other actions only refresh
                // the fragments.
                if (action == AddScheduleItemFragment.ACTION_OPENED_START) {
                  ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, newScheduleItemId);
                  if (scheduleItem != null) {
                    // Shows the spinner and blocks touches while the start proceeds. Each branch
                    // below that finishes here clears both. When online, they stay until
                    // onCallCompletedEvent or launchVisitDetails clears them.
                    progress_visit_status.setVisibility(View.VISIBLE);
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Only the offline case is finished here. Online, the flow continues in
                    // onCallCompletedEvent once the start call reports back.
                    if (!App.isConnected()) {
                      // Applies when the item's visit type is EVV and the partner enables EVV. An
                      // item without a client id is treated as a group and rejected, and one with
                      // a client goes to the EVV option screen.
                      if (scheduleItem.getVisitType() != null && scheduleItem.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean()) {
                        if (scheduleItem.getClientId() == null) {
                          progress_visit_status.setVisibility(View.GONE);
                          this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                          SnackbarUtils.show(rootView, getString(R.string.group_evv_not_supported), Snackbar.LENGTH_LONG);
                        } else {
                          progress_visit_status.setVisibility(View.GONE);
                          this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                          // Action is always ACTION_OPENED_START at this point, so the true variant is
                          // the one that runs.
                          startActivityForResult(action == AddScheduleItemFragment.ACTION_OPENED_START ? EvvOptionSelectionActivity.newIntent(this, newScheduleItemId, scheduleItem.getClientId(), true) : EvvOptionSelectionActivity.newIntent(this, newScheduleItemId, scheduleItem.getClientId(), false), 402);
                        }
                      } else {
                        // Offline and not an EVV item, or the EVV feature is off: opens visit
                        // details directly, which also clears the spinner and touch block.
                        launchVisitDetails(newScheduleItemId);
                      }
                    }
                  }
                }
              }
            }
          }
          break;

        case REQUEST_OPEN_SCHEDULED_VISIT_PREVIEW_CODE:
          updateData();
          if (data != null) {
            final int action = data.getIntExtra("VisitPreviewActivity.RESULT_ACTION", 0);
            final long scheduleItemId = data.getLongExtra("VisitPreviewActivity.RESULT_ID", 0);
            // ACTION_OPENED_START and ACTION_OPENED_CONTINUE follow the same path and differ only in
            // the boolean passed to the EVV option screen (true for START, false for CONTINUE). Any
            // other action only refreshes the fragments.
            if (action == VisitPreviewActivity.ACTION_OPENED_START || action == VisitPreviewActivity.ACTION_OPENED_CONTINUE) {
              ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
              // The break leaves the switch. The trailing details-code check that follows does not
              // match this request code, so nothing else runs.
              if (scheduleItem == null) {
                break;
              }

              if (scheduleItem.getVisitType() != null && scheduleItem.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean()) {
                if (scheduleItem.getClientId() == null) {
                  SnackbarUtils.show(rootView, getString(R.string.group_evv_not_supported), Snackbar.LENGTH_LONG);
                } else {
                  if (action == VisitPreviewActivity.ACTION_OPENED_START) {
                    // isCalledFromAdd is true when onCallCompletedEvent has already opened the EVV
                    // screen for a newly added item, so a second one is not opened. The flag is
                    // cleared after one START result either way.
                    if (!isCalledFromAdd) {
                      startActivityForResult(EvvOptionSelectionActivity.newIntent(this, scheduleItemId, scheduleItem.getClientId(), true), 402);
                    }
                    this.isCalledFromAdd = false;
                  } else if (action == VisitPreviewActivity.ACTION_OPENED_CONTINUE) {
                    startActivityForResult(EvvOptionSelectionActivity.newIntent(this, scheduleItemId, scheduleItem.getClientId(), false), 402);
                  }
                }
              } else {
                // Not EVV, or the feature is off: both START and CONTINUE go straight to visit
                // details.
                launchVisitDetails(scheduleItemId);
              }
            }
          }
          break;

        case REQUEST_OPEN_ALL_VISITS_DETAILS_CODE:
          final long scheduleItemId = data.getLongExtra(AllVisitsActivity.RESULT_ID, 0);
          // A result id of 0 means no visit was chosen in the all-visits screen, so nothing opens.
          if (scheduleItemId != 0) {
            launchVisitDetails(scheduleItemId);
          }
          break;

        // Result of the EVV option selection screen
        case 402:
          // The id returned by the EVV screen, kept out of newScheduleItemId (the added item that
          // onCallCompletedEvent opens). 0 means nothing to open.
          final long evvScheduleItemId = data.getLongExtra(ARG_SCHEDULE_ITEM_ID, 0L);
          if (evvScheduleItemId != 0L) {
            launchVisitDetails(evvScheduleItemId);
          }
          break;
      }
    }

    // Returning from visit details or admin-time details refreshes the fragments even when the
    // result was not RESULT_OK.
    if (requestCode == REQUEST_OPEN_SCHEDULED_VISIT_DETAILS_CODE || requestCode == REQUEST_OPEN_ADMIN_TIME_DETAILS_CODE) {
      updateData();
    }
  }

  @Override
  public void onBackPressed() {
    // On the task root with the drawer closed, the task is sent to the background instead of
    // finishing, so the dashboard survives. Otherwise back behaves normally.
    if (!isDrawerOpen() && isTaskRoot()) {
      moveTaskToBack(false);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * These lookups return null when the current layout has no such fragment. updateData checks for
   * null before each use.
   */
  private NextVisitFragment getNextVisit() {
    return (NextVisitFragment) getSupportFragmentManager().findFragmentById(R.id.activity_dashboard_next_visit_fragment);
  }

  private AgendaFragment getAgendaFragment() {
    return (AgendaFragment) getSupportFragmentManager().findFragmentById(R.id.activity_dashboard_fragment_agenda);
  }

  private RecentVisitsFragment getRecentVisits() {
    return (RecentVisitsFragment) getSupportFragmentManager().findFragmentById(R.id.activity_dashboard_recent_visits_fragment);
  }

  private MyClientsFragment getMyClients() {
    return (MyClientsFragment) getSupportFragmentManager().findFragmentById(R.id.activity_dashboard_my_clients_fragment);
  }

  /**
   * The agenda is refreshed on every layout. Next visit, my clients and recent visits are
   * refreshed only on tablets, where they are shown.
   */
  private void updateData() {
    if (getAgendaFragment() != null)
      getAgendaFragment().updateAgendaView();

    if (isTablet()) {
      if (getNextVisit() != null)
        getNextVisit().updateData();

      if (getMyClients() != null)
        getMyClients().updateClientList();

      if (getRecentVisits() != null) {
        getRecentVisits().refreshList();
      }

    }
  }

  @Override
  public void onAddScheduleItemClicked() {
    // Starts the add screen only once per visit to the dashboard. onResume clears the guard.
    if (!inProcess) {
      inProcess = true;
      startActivityForResult(new Intent(this, AddScheduleItemActivity.class), REQUEST_ADD_SCHEDULE_ITEM_CODE);
    }
  }

  @Override
  public void onAddAdminTimeClicked() {
    if (!inProcess) {
      inProcess = true;
      startActivityForResult(new Intent(this, AddAdminTimeActivity.class), REQUEST_ADD_ADMIN_TIME_CODE);
    }
  }

  @Override
  public void onAdminTimeSelected(long adminTimeId) {
    final Intent intent = new Intent(this, AdminTimeDetailsActivity.class);
    intent.putExtra("ARG_ADMIN_TIME_ID", adminTimeId);
    startActivityForResult(intent, REQUEST_OPEN_ADMIN_TIME_DETAILS_CODE);
  }

  @Override
  public void onScheduleItemSelected(long scheduleItemId) {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    Bundle params = new Bundle();
    params.putString("Platform", android.os.Build.VERSION.RELEASE);
    params.putString("Device", Build.MODEL);
    params.putString("User", SessionManager.getInstance().getUserName());
    params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
    mFirebaseAnalytics.logEvent("Visit_Sched_Time_Clicked", params);
    launchVisitPreview(scheduleItemId);
  }

  @Override
  public void onRecentVisitSelected(long recentVisitId, ScheduleItem schedule_item) {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    Bundle params = new Bundle();
    params.putString("Platform", android.os.Build.VERSION.RELEASE);
    params.putString("Device", Build.MODEL);
    params.putString("User", SessionManager.getInstance().getUserName());
    params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
    mFirebaseAnalytics.logEvent("Recent_Service_Client_Clicked", params);

    final RecentVisit recentVisit = DBManager.load(RecentVisit.class, recentVisitId);
    if (recentVisit == null || recentVisit.getScheduleItem() == null) {
      return;
    }

    // Any other status, such as UPLOADING, does nothing. UPLOADED opens group, form-group or PDF views.
    // UPLOAD_PENDING forces a sync when online. UPLOAD_FAILED offers the upload-failed dialog. IDLE
    // resumes the visit.
    final int status = recentVisit.getStatus();
    switch (status) {
      case RecentVisit.UPLOADED:
        if (recentVisit.getScheduleItem().isGroupVisit()) {
          launchGroupVisit(recentVisitId);
        } else if (recentVisit.getScheduleItem().isFormGroup()) {
          launchFormGroup(recentVisitId);
        } else {
          // Finds the uploaded visit whose PlanId equals the recent visit's schedule item id. If
          // no such visit exists, no PDF opens.
          Visit visit = DBManager.load(Visit.class, VisitDao.Properties.PlanId.eq(recentVisit.getScheduleItemId()));
          if (visit != null) {
            launchPastVisitPdf(visit.getClientVisitId());
          }
        }
        break;

      case RecentVisit.UPLOAD_PENDING:
        // Forces a sync of the schedule item only when online. Offline, it shows a no-network
        // snackbar in gray instead.
        if (App.isConnected()) {
          SyncManager.forceSyncScheduleItem(recentVisit.getScheduleItem());
        } else {
          SnackbarUtils.show(findViewById(R.id.root_view), R.string.no_network_connection, Snackbar.LENGTH_LONG, R.color.gray5);
        }
        break;

      case RecentVisit.UPLOAD_FAILED:
        // The first listener reopens visit details as they are. The second resets every
        // UPLOAD_FAILED incomplete visit of the item to IDLE, calling clear() and persisting with
        // update(), and then reopens details.
        DialogUtils.showUploadFailed(this, recentVisit,
            (dialog, which) -> launchVisitDetails(recentVisit.getScheduleItemId()),
            (dialog, which) -> {
              ScheduleItem scheduleItem = recentVisit.getScheduleItem();
              if (scheduleItem != null) {
                for (IncompleteVisit incompleteVisit : scheduleItem.getIncompleteVisitList()) {
                  if (incompleteVisit.getStatus() == IncompleteVisit.UPLOAD_FAILED) {
                    incompleteVisit.clear();
                    incompleteVisit.setStatus(IncompleteVisit.IDLE);
                    incompleteVisit.update();
                  }
                }
              }
              launchVisitDetails(recentVisit.getScheduleItemId());
            });
        break;
      case RecentVisit.IDLE:
        // Reads the visit type from the schedule_item parameter, not from the recent visit's own
        // item. Both the parameter and its visit type must therefore be non-null for IDLE.
        if (schedule_item.getVisitType().getIsEvv()) {
          EvvTransaction evvTransaction = DBManager.load(EvvTransaction.class, EvvTransactionDao.Properties.PlannerId.eq(schedule_item.getPlannerId()));
          // No EVV transaction exists yet for this planner id, so the EVV option screen opens with
          // the true flag, as for a fresh start. An existing transaction means the visit resumes
          // in details.
          if (evvTransaction == null) {
            ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, schedule_item.getPlannerId());
            startActivityForResult(EvvOptionSelectionActivity.newIntent(this, schedule_item.getPlannerId(), scheduleItem.getClientId(), true), 402);
          }else{
            launchVisitDetails(recentVisit.getScheduleItem().getEntityId());
          }
        }else{
          launchVisitDetails(recentVisit.getScheduleItem().getEntityId());
        }
        break;
    }
  }

  @Override
  public void onRecentVisitDiscard(long recentVisitId) {
    AllVisitsActivity._onRecentVisitDiscard(this, recentVisitId);
  }

  @Override
  public void onViewAllVisitsClicked() {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    Bundle params = new Bundle();
    params.putString("Platform", android.os.Build.VERSION.RELEASE);
    params.putString("Device", Build.MODEL);
    params.putString("User", SessionManager.getInstance().getUserName());
    params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
    mFirebaseAnalytics.logEvent("Recent_Service_View_All_Services_Clicked", params);
    launchViewAllVisits();
  }

  @Override
  public void onClientSelected(long clientId) {
    launchAllClient(clientId);
  }

  @Override
  public void onStartVisitSelected(long scheduleItemId) {
    ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
    if (scheduleItem == null) {
      return;
    }

    if (scheduleItem.isRecentVisit()) {
      launchVisitDetails(scheduleItemId);
    } else {
      launchVisitPreview(scheduleItemId);
    }
  }
  /**
   * True when the last CallCompletedEvent reported a completed start call.
   */
  private boolean isCompletedStartVisitCall;
  @Override
  public void onCallProgress(AbstractCall call, double progress) {

  }
  /**
   * Set by onCallCompletedEvent after it opens the EVV screen, and cleared by the next START
   * result from the preview.
   */
  private boolean isCalledFromAdd = false;
  @Override
  public void onContinueVisitSelected(long scheduleItemId) {
    if (DBManager.load(ScheduleItem.class, scheduleItemId).getVisitType() != null && DBManager.load(ScheduleItem.class, scheduleItemId).getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean()) {
      // For an item that is not yet a recent visit, after an item has been added in this session,
      // both the EVV option screen (flag true) and visit details are started, in that order.
      // Otherwise only the EVV screen opens, with flag false.
      if (!(DBManager.load(ScheduleItem.class, scheduleItemId).isRecentVisit()) && newScheduleItemId != 0l) {
        startActivityForResult(EvvOptionSelectionActivity.newIntent(this, scheduleItemId, DBManager.load(ScheduleItem.class, scheduleItemId).getClientId(), true), 402);
        launchVisitDetails(scheduleItemId);
      } else {
        startActivityForResult(EvvOptionSelectionActivity.newIntent(this, scheduleItemId, DBManager.load(ScheduleItem.class, scheduleItemId).getClientId(), false), 402);
      }
    } else {
      launchVisitDetails(scheduleItemId);
    }
  }

  @Override
  public void onLaunchClientGroupList(long scheduleId, long clientId) {
    startActivity(ClientGroupListActivity.newIntent(this, scheduleId, clientId));
  }

  @Override
  public void onLaunchClientDetails(long clientId) {
    launchAllClient(clientId);
  }

  @Override
  public void onRequestGpsNavigation(String entityName, long entityId, String entityAddress) {
    final ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, entityId);
    if (scheduleItem == null) {
      return;
    }

    final Completable hasActiveConnection = Completable
            .defer(() -> new NetworkConnectivityValidatorImpl().hasActiveConnection());
    // A non-null entityAddress wins even when empty. Only null falls back to the client's address
    // built by getClientAddress.
    final Single<Optional<String>> maybeAddress = maybeValidAddress(entityAddress != null ? entityAddress : getClientAddress(scheduleItem.getClient()));
    // andThen subscribes to the address check only after the connection check completes. A
    // connectivity error skips it and goes to onError.
    final Single<Optional<String>> combined = hasActiveConnection.andThen(maybeAddress);
    combined.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Optional<String>>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onSuccess(Optional<String> address) {
                // A missing address becomes an empty string in tempAddress before the GPS log is
                // requested, with a permission check, for a NAVIGATION event.
                tempAddress = address.orElse("");
                GPSLogActivityPermissionsDispatcher.onGpsLogEventWithPermissionCheck(
                        DashboardActivity.this, entityName, entityId, tempAddress,
                        GpsEventLog.EventType.NAVIGATION);
              }

              @Override
              public void onError(Throwable e) {
                Snackbar.make(rootView, e.getMessage(), Snackbar.LENGTH_LONG).show();
              }
            });
  }

  @Override
  protected GpsEventLog buildEventLog(String entityName, long scheduleItemId,
                                      Optional<Location> currentLocation, Optional<Location> destinationLocation,
                                      GpsEventLog.EventType eventType) {
    final ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
    if (scheduleItem == null) {
      return null;
    }

    // Stays null when the item has no incomplete visits. Otherwise it holds each incomplete
    // visit's temp id, in list order, for the payload.
    List childVisits = null;
    if (scheduleItem.getIncompleteVisitList() != null && !scheduleItem.getIncompleteVisitList().isEmpty()) {
      childVisits = StreamSupport.stream(scheduleItem.getIncompleteVisitList())
          .map(IncompleteVisit::getVisitTempId)
          .collect(Collectors.toList());
    }

    // A missing location leaves its coordinates at 0, so 0,0 in the log means that location was
    // not available.
    double currentLocationLatitude = 0;
    double currentLocationLongitude = 0;
    if (currentLocation.isPresent()) {
      final Location location = currentLocation.get();
      currentLocationLatitude = location.getLatitude();
      currentLocationLongitude = location.getLongitude();
    }

    double destinationLocationLatitude = 0;
    double destinationLocationLongitude = 0;
    if (destinationLocation.isPresent()) {
      final Location location = destinationLocation.get();
      destinationLocationLatitude = location.getLatitude();
      destinationLocationLongitude = location.getLongitude();
    }

    // The payload from this screen always has isGroupVisit false.
    final String payload = NavigationVisitPayloadImpl.builder()
        .isGroupVisit(false)
        .clientVisitIds(childVisits)
        .build()
        .toJson();

    return GpsEventLog.builder()
        .eventId(NegativeIdGenerator.getNew())
        .eventDateTime(DateTime.now(DateTimeZone.UTC))
        .eventType(eventType)
        .eventLocationLatitude(currentLocationLatitude)
        .eventLocationLongitude(currentLocationLongitude)
        .eventDestinationLatitude(destinationLocationLatitude)
        .eventDestinationLongitude(destinationLocationLongitude)
        .eventPayload(payload)
        .payloadId(scheduleItemId)
        .build();
  }

  /**
   * Opens the client list with this client preselected. The false flag is passed to
   * ClientListActivity.newIntent as given.
   */
  private void launchAllClient(long lastSelectedClientId) {
    final Intent intent = ClientListActivity.newIntent(this, false, lastSelectedClientId);
    startActivity(intent);
  }

  /**
   * Logs My_Clients_View_All_Clients_Clicked, then opens the client list without a preselected
   * client.
   */
  private void launchAllClient() {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    Bundle params = new Bundle();
    params.putString("Platform", android.os.Build.VERSION.RELEASE);
    params.putString("Device", Build.MODEL);
    params.putString("User", SessionManager.getInstance().getUserName());
    params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
    mFirebaseAnalytics.logEvent("My_Clients_View_All_Clients_Clicked", params);
    final Intent intent = new Intent(this, ClientListActivity.class);
    startActivity(intent);
  }

  private void launchViewAllVisits() {
    // Started for a result so that a visit chosen there is opened through
    // REQUEST_OPEN_ALL_VISITS_DETAILS_CODE.
    final Intent intent = new Intent(this, AllVisitsActivity.class);
    startActivityForResult(intent, REQUEST_OPEN_ALL_VISITS_DETAILS_CODE);
  }

  private void launchGroupVisit(long recentVisitId) {
    // Uses the same request code as the full list, so a returned RESULT_ID opens visit details the
    // same way.
    final Intent intent = new Intent(this, AllVisitsActivity.class);
    intent.putExtra("AllVisitsActivity.RECENT_VISIT_ID", recentVisitId);
    intent.putExtra("AllVisitsActivity.GROUP_VISIT", true);
    startActivityForResult(intent, REQUEST_OPEN_ALL_VISITS_DETAILS_CODE);
  }

  private void launchFormGroup(long recentVisitId) {
    final Intent intent = new Intent(this, AllVisitsActivity.class);
    intent.putExtra("AllVisitsActivity.RECENT_VISIT_ID", recentVisitId);
    intent.putExtra("AllVisitsActivity.FORM_GROUP", true);
    startActivityForResult(intent, REQUEST_OPEN_ALL_VISITS_DETAILS_CODE);
  }

  private void launchPastVisitPdf(long clientVisitId) {
    // Started without a result, so returning from the PDF does not refresh the dashboard.
    final Intent intent = VisitPdfActivity.newIntent(this, clientVisitId);
    startActivity(intent);
  }

  private void launchVisitDetails(long scheduleItemId) {
    // Every start path that showed the spinner or blocked touches ends here or in
    // onCallCompletedEvent. Clearing both first keeps the dashboard usable after returning.
    progress_visit_status.setVisibility(View.GONE);
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    final Intent intent = VisitDetailsActivity.Companion.newIntent(this, scheduleItemId);
    startActivityForResult(intent, REQUEST_OPEN_SCHEDULED_VISIT_DETAILS_CODE);
  }

  @Subscribe
  public void onCallCompletedEvent(CallCompletedEvent callCompletedEvent) {
    isCompletedStartVisitCall = callCompletedEvent.isCompleted();
    incompleteVisitId = callCompletedEvent.getIncompleteVisitId();
    ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, newScheduleItemId);
    progress_visit_status.setVisibility(View.GONE);
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    // For a non-EVV item, opens visit details for the newly added item.
    if(scheduleItem != null && scheduleItem.getVisitType() != null && !scheduleItem.getVisitType().getIsEvv() && isCompletedStartVisitCall && incompleteVisitId!= 0l){
      final Intent intent = VisitDetailsActivity.Companion.newIntent(this, newScheduleItemId);
      startActivityForResult(intent, REQUEST_OPEN_SCHEDULED_VISIT_DETAILS_CODE);
    }
    // For an EVV item, the EVV screen opens only if the partner enables EVV. isCalledFromAdd then
    // stops the preview START result from opening a second EVV screen.
    if(scheduleItem != null && scheduleItem.getVisitType() != null && scheduleItem.getVisitType().getIsEvv() && isCompletedStartVisitCall && incompleteVisitId!= 0l) {
      if (scheduleItem.getVisitType() != null && scheduleItem.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean()) {
        //Open the EVV screen right after the new schedule item's visit has started
        if (scheduleItem.getClientId() == null) {
          SnackbarUtils.show(rootView, getString(R.string.group_evv_not_supported), Snackbar.LENGTH_LONG);
        } else {
            isCalledFromAdd = true;
            startActivityForResult(EvvOptionSelectionActivity.newIntent(this, newScheduleItemId, scheduleItem.getClientId(), true), 402);
        }      }
    }
  }

  private void launchVisitPreview(long scheduleItemId) {
    // The preview reports START, CONTINUE or another action back through
    // REQUEST_OPEN_SCHEDULED_VISIT_PREVIEW_CODE.
    final Intent intent = new Intent(this, VisitPreviewActivity.class);
    intent.putExtra("VisitPreviewActivity.ARG_SCHEDULE_ITEM_ID", scheduleItemId);
    startActivityForResult(intent, REQUEST_OPEN_SCHEDULED_VISIT_PREVIEW_CODE);
  }

  private String getClientAddress(Client selectedClient) {
    // A null client gives null, so the caller passes null on to maybeValidAddress.
    if (selectedClient == null)
      return null;

    String address1, address2, city, state, zipcode;

    StringBuilder consolidatedAddress = new StringBuilder();
    address1 = selectedClient.getAddress1();
    address2 = selectedClient.getAddress2();
    zipcode = selectedClient.getZipCode();
    city = selectedClient.getCity();
    state = selectedClient.getStateAbbreviation();

    // Parts are joined with commas in the order address1, address2, zip, city, state, and empty
    // parts are skipped. Example: "12 Main St", empty, "99999", "Town", "ST" gives "12 Main
    // St,99999,Town,ST". With only the city set the result is "Town,", and with every part empty
    // it is "".
    if (!TextUtils.isEmpty(address1)) {
      consolidatedAddress.append(address1);
      consolidatedAddress.append(",");
    }

    if (!TextUtils.isEmpty(address2)) {
      consolidatedAddress.append(address2);
      consolidatedAddress.append(",");
    }

    if (!TextUtils.isEmpty(zipcode)) {
      consolidatedAddress.append(zipcode);
      consolidatedAddress.append(",");
    }

    if (!TextUtils.isEmpty(city)) {
      consolidatedAddress.append(city);
      consolidatedAddress.append(",");
    }

    if (!TextUtils.isEmpty(state)) {
      consolidatedAddress.append(state);
    }

    return consolidatedAddress.toString();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVisitStatusEvent(VisitStatusEvent event) {
    if (isTablet())
      updateData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onScheduleChangeEvent(ScheduleChangeEvent event) {
    updateData();
  }

  @Override
  public void onCallSuccess(AbstractCall call) {
    String message = null;

    if (call instanceof AddScheduleItemCall) {
      updateData();

      // Other subscribers learn of the successful add through VisitSuccessEvent.
      EventBus.getDefault().post(new VisitSuccessEvent());

      message = PartnerConfig.SCHEDULE.getString()+ " item added successfully";

      final AddScheduleItemCall callNew = (AddScheduleItemCall) call;
      // Stores the new item id for onCallCompletedEvent and the add-item result. When the request
      // body's client id is negative, the old id is kept instead; for example, client id -5
      // selects getOldScheduleItemId().
      newScheduleItemId = callNew.getNewScheduleItemId();
      if(callNew.body.getClientId()!= null && callNew.body.getClientId()<0){
        newScheduleItemId = callNew.getOldScheduleItemId();
      }

    } else if (call instanceof EditScheduleItemCall) {
      updateData();

    } else if (call instanceof DeleteScheduleItemCall) {
      updateData();

      message = PartnerConfig.SCHEDULE.getString() + " item deleted successfully";

    } else if (call instanceof AddAdminTimeCall) {
      // getAgendaFragment() is used here without a null check, unlike in updateData, so admin-time
      // results assume the agenda fragment is present.
      getAgendaFragment().updateAgendaView();

      message = "Admin time added successfully";

    } else if (call instanceof EditAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

    } else if (call instanceof DeleteAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

      message = "Admin time deleted successfully";
    }

    if (message != null)
      SnackbarUtils.show(rootView, message, Snackbar.LENGTH_LONG);
  }

  @Override
  public void onCallOffline(AbstractCall call) {
    String message = null;

    if (call instanceof AddScheduleItemCall) {
      updateData();

      final AddScheduleItemCall callNew = (AddScheduleItemCall) call;
      newScheduleItemId = callNew.getOldScheduleItemId();

      message = PartnerConfig.SCHEDULE.getString() + " item added offline";

    } else if (call instanceof EditScheduleItemCall) {
      updateData();

    } else if (call instanceof DeleteScheduleItemCall) {
      updateData();

      message = PartnerConfig.SCHEDULE.getString() + "  item deleted offline";

    } else if (call instanceof AddAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

      message = "Admin time added offline";

    } else if (call instanceof EditAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

    } else if (call instanceof DeleteAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

      message = "Admin time deleted offline";
    }

    if (message != null)
      SnackbarUtils.show(rootView, message, Snackbar.LENGTH_LONG);
  }

  @Override
  public void onCallFailure(AbstractCall call, int errorCode, ErrorBody errorBody) {
    String message = "";

    if (call instanceof AddScheduleItemCall) {
      // A failed add does not refresh the dashboard. Instead it posts VisitDeniedEvent with the
      // error body for subscribers.
      EventBus.getDefault().post(new VisitDeniedEvent(errorBody));

      message = "Failed to add " + PartnerConfig.SCHEDULE.getString() + " item";

    } else if (call instanceof EditScheduleItemCall) {
      updateData();

    } else if (call instanceof DeleteScheduleItemCall) {
      updateData();

      message = "Failed to delete " + PartnerConfig.SCHEDULE.getString() +" item";

    } else if (call instanceof AddAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

      message = "Failed to add admin time";

    } else if (call instanceof EditAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

    } else if (call instanceof DeleteAdminTimeCall) {
      getAgendaFragment().updateAgendaView();

      message = "Failed to delete admin time";
    }

    // Failure snackbars use the error colour, unlike the success and offline ones.
    if (!message.isEmpty())
      SnackbarUtils.show(rootView, message, Snackbar.LENGTH_LONG, R.color.error);
  }

  @Override
  public void onConnected() {
    setConnectivityStatus(true);
  }

  @Override
  public void onDisconnected() {
    setConnectivityStatus(false);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_dashboard;
  }

  private void validateUnassignedClients() {
    // Shows an OK-only alert whenever ScheduleRepository reports any unassigned clients.
    if (!ScheduleRepository.INSTANCE.getAllUnassignedClients().isEmpty()) {
      new android.app.AlertDialog.Builder(this, R.style.Dialog)
              .setTitle(getString(R.string.unassigned_client))
              .setMessage(getString(R.string.group_visit_unassigned_clients_alert))
              .setPositiveButton(getString(R.string.ok), (dialog1, which) -> dialog1.dismiss()).show();
    }
  }

  @Override
  public void onCallStandby(AbstractCall call) {

  }
}
