/*
 * Shows a week-at-a-time schedule of visits and admin time in a WeekView, with each week starting
 * on Sunday, and lets the user page through weeks, add items and open or start visits. The view
 * pulls its events one month at a time through onMonthChange, which reads them from EntityUtils.
 * The firstVisibleDay field carries the starting week and hour across creation, saved state and
 * the view's first draw. Tapping an event or a menu button opens another screen for a result, and
 * onActivityResult routes each request code to a refresh, a preview action or the visit-start
 * flow. Network call results and EventBus events, subscribed to only between onStart and onStop,
 * end in notifyDatasetChanged so the view reloads its events.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.PrefetchingWeekViewLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.impl.NavigationVisitPayloadImpl;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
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
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.util.event.ScheduleChangeEvent;
import com.cytetro.care2.util.event.VisitDeniedEvent;
import com.cytetro.care2.util.event.VisitStatusEvent;
import com.cytetro.care2.util.event.VisitSuccessEvent;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import java9.util.Optional;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

/**
 * Acts as the month loader, event-click listener and scroll listener for the WeekView, and as a
 * CallSubscriber for the six schedule and admin-time call types registered in onStart.
 */
public class WeeklyCalendarActivity extends GPSLogActivity implements MonthLoader.MonthChangeListener,
        WeekView.EventClickListener, WeekView.ScrollListener, CallSubscriber {

    /**
     * Bundle key under which onSaveInstanceState stores firstVisibleDay as a serializable Joda
     * DateTime and restoreFromBundle reads it back.
     */
    private static final String ARG_FIRST_VISIBLE_DAY = "WeeklyCalendarActivity.ARG_FIRST_VISIBLE_DAY";
    private static final String PAGE_NAME = "Schedule";

    /**
     * Starting Sunday and hour of the week to show; onFirstVisibleDayChanged applies it on the
     * view's first draw, and the hour also feeds goToHour in onCreateAfter.
     */
    private DateTime firstVisibleDay;
    private WeekView weekView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weekly_calendar;
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState, FrameLayout wrappedLayout) {
        super.onCreateAfter(savedInstanceState, wrappedLayout);
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else {
            // The page is logged only on a fresh start, not when the activity is rebuilt from
            // saved state.
            Hipaa.log(PAGE_NAME);
            firstVisibleDay = DateTime.now();
            int dayOfWeek = firstVisibleDay.getDayOfWeek(); //by default there was MONDAY as first day of week
            // Joda numbers days Monday=1 to Sunday=7, so Sunday is mapped to 0 to stay in place. A
            // Wednesday (3) moves back 3 days to the Sunday before it, and the time of day is
            // kept.
            if(dayOfWeek == DateTimeConstants.SUNDAY) {
                dayOfWeek = 0;
            }
            firstVisibleDay = firstVisibleDay.minusDays(dayOfWeek); // move back to Sunday
        }

        weekView = (WeekView) findViewById(R.id.activity_weekly_calendar_view);

        weekView.setOnEventClickListener(this);

        weekView.setMonthChangeListener(this);

        weekView.setScrollListener(this);

        // Uses the hour kept in firstVisibleDay: the current hour on a fresh start, or the saved
        // first visible hour after a restore.
        weekView.goToHour(firstVisibleDay.getHourOfDay());
        // Prefetching loader wrapped around the month loader
        MonthLoader baseWeekViewLoader = new MonthLoader(this);
        // The month loader calls back into onMonthChange, and the prefetching wrapper sits around
        // it so the view gets its events through that wrapper.
        PrefetchingWeekViewLoader weekViewLoader = new PrefetchingWeekViewLoader(baseWeekViewLoader);
        weekView.setWeekViewLoader(weekViewLoader);

        FloatingActionsMenu actionsMenu = (FloatingActionsMenu) findViewById(R.id.activity_weekly_calendar_add_item_button);
        FloatingActionButton addScheduleItemButton = (FloatingActionButton)
                findViewById(R.id.activity_weekly_calendar_add_schedule_item_button);
        FloatingActionButton addAdminTimeItemButton = (FloatingActionButton)
                findViewById(R.id.activity_weekly_calendar_add_admin_time_button);
        Button todayButton = (Button) findViewById(R.id.activity_calendar_today_button);
        Button previousWeekButton = (Button) findViewById(R.id.activity_calendar_previous_week_button);
        Button nextWeekButton = (Button) findViewById(R.id.activity_calendar_next_week_button);


        // Request code 1 has no case in onActivityResult; the new item reaches the view through
        // the AddScheduleItemCall callbacks or a ScheduleChangeEvent.
        addScheduleItemButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddScheduleItemActivity.class);
            startActivityForResult(intent, 1);
            actionsMenu.invalidate();
            actionsMenu.collapse();
        });

        // Without the admin-time permission the button gets no click listener and is left at the
        // visibility set by the layout.
        if (SecurityMatrix.canAddAdminTime()) {
            addAdminTimeItemButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, AddAdminTimeActivity.class);
                startActivityForResult(intent, 2);
                actionsMenu.invalidate();
                actionsMenu.collapse();
            });

            addAdminTimeItemButton.setVisibility(View.VISIBLE);
        }

        // Moves the view's first visible day back by one week of the calendar and then refreshes
        // the header text to match.
        previousWeekButton.setOnClickListener((v) -> {
            Calendar firstDay = weekView.getFirstVisibleDay();
            firstDay.add(Calendar.WEEK_OF_YEAR, -1);
            weekView.goToDate(firstDay);
            updateSelectedWeek();
        });

        nextWeekButton.setOnClickListener((v) -> {
            Calendar firstDay = weekView.getFirstVisibleDay();
            firstDay.add(Calendar.WEEK_OF_YEAR, 1);
            weekView.goToDate(firstDay);
            updateSelectedWeek();
        });

        todayButton.setOnClickListener((v) -> {
            // goToWeek snaps today back to its Sunday, so the week shown still starts on Sunday,
            // and the view then scrolls to the current hour.
            goToWeek(DateTime.now());
            weekView.goToHour(DateTime.now().getHourOfDay());
            updateSelectedWeek();
        });

    }

    /**
     * Only a START_VISIT log leads anywhere: the schedule item id goes under the preview result-id
     * key and VisitPreviewActivity runs its default open action. Other event types are ignored.
     */
    @Override
    void onGpsLogSuccess(long scheduleItemId, GpsEventLog.EventType eventType) {
        if (eventType == GpsEventLog.EventType.START_VISIT) {
            Intent data = new Intent();
            data.putExtra("VisitPreviewActivity.RESULT_ID", scheduleItemId);
            VisitPreviewActivity.defaultActionOpen(this, data);
        }
    }

    /**
     * Takes the same step as the success path, so starting a visit goes on to the preview action
     * whether or not the GPS log succeeded.
     */
    @Override
    void onGpsLogFail(long scheduleItemId, GpsEventLog.EventType eventType) {
        if (eventType == GpsEventLog.EventType.START_VISIT) {
            Intent data = new Intent();
            data.putExtra("VisitPreviewActivity.RESULT_ID", scheduleItemId);
            VisitPreviewActivity.defaultActionOpen(this, data);
        }
    }

    /**
     * Returns null when the schedule item is not in the local database. Missing current or
     * destination locations are written as 0.0 coordinates. The payload lists the temp ids of the
     * item's incomplete visits, or null when there are none, and is marked as not a group visit.
     * The payloadKey argument is not used here.
     */
    @Override
    protected GpsEventLog buildEventLog(String payloadKey, long payloadId, Optional<Location> currentLocation, Optional<Location> destinationLocation, GpsEventLog.EventType eventType) {
        List visitIds = null;
        ScheduleItem item = DBManager.load(ScheduleItem.class, payloadId);
        if (item == null) {
            return null;
        }
        if (item.getIncompleteVisitList() != null && !item.getIncompleteVisitList().isEmpty()) {
            visitIds = StreamSupport.stream(item.getIncompleteVisitList())
                    .map(IncompleteVisit::getVisitTempId)
                    .collect(Collectors.toList());
        }
        double currentLatitude = 0d;
        double currentLongitude = 0d;
        if (currentLocation.isPresent()) {
            currentLatitude = currentLocation.get().getLatitude();
            currentLongitude = currentLocation.get().getLongitude();
        }
        double latitude = 0d;
        double longitude = 0d;
        if (destinationLocation.isPresent()) {
            latitude = destinationLocation.get().getLatitude();
            longitude = destinationLocation.get().getLongitude();
        }
        String payload = NavigationVisitPayloadImpl.builder()
                .isGroupVisit(false)
                .clientVisitIds(visitIds)
                .build().toJson();
        // The event gets a fresh id from NegativeIdGenerator and a UTC timestamp, and is tied back
        // to the schedule item through payloadId.
        return GpsEventLog.builder()
                .eventId(NegativeIdGenerator.getNew())
                .eventDateTime(DateTime.now(DateTimeZone.UTC))
                .eventType(eventType)
                .eventLocationLatitude(currentLatitude)
                .eventLocationLongitude(currentLongitude)
                .eventDestinationLatitude(latitude)
                .eventDestinationLongitude(longitude)
                .eventPayload(payload)
                .payloadId(payloadId)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same six call classes must be passed to unregister in onStop, so this screen gets
        // call callbacks only while it is started.
        CallManager.get().register(this,
                AddScheduleItemCall.class,
                EditScheduleItemCall.class,
                DeleteScheduleItemCall.class,
                AddAdminTimeCall.class,
                EditAdminTimeCall.class,
                DeleteAdminTimeCall.class);
        // The guard prevents a second EventBus registration of this instance if onStart runs again
        // before an unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        CallManager.get().unregister(this, AddScheduleItemCall.class,
                EditScheduleItemCall.class,
                DeleteScheduleItemCall.class,
                AddAdminTimeCall.class,
                EditAdminTimeCall.class,
                DeleteAdminTimeCall.class);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are routed here; requests 3 and 5 are handled below whatever
        // their result code.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Result of the visit preview opened by openScheduledVisit. The schedule is
                // reloaded first. An ACTION_OPENED_START result enters the visit-start flow for
                // the returned id, and any other action is passed to VisitPreviewActivity's
                // default handler.
                case 4:
                    updateSchedule();
                    int action = data.getIntExtra("VisitPreviewActivity.RESULT_ACTION", 0);
                    long id = data.getLongExtra("VisitPreviewActivity.RESULT_ID", 0);
                    if (action == VisitPreviewActivity.ACTION_OPENED_START) {
                        onStartVisitSelected(id);
                    } else {
                        VisitPreviewActivity.defaultActionOpen(this, data);
                    }
                    break;
                case DashboardActivity.REQUEST_OPEN_ALL_VISITS_DETAILS_CODE:
                    long scheduleItemId = data.getLongExtra(AllVisitsActivity.RESULT_ID, 0);
                    // An id of 0 is the default when the extra is absent, and it is taken to mean
                    // no visit was chosen.
                    if (scheduleItemId != 0) {
                        openScheduledVisit(scheduleItemId);
                    }
                    break;
                // Result of the EVV option screen launched in onStartVisitSelected; the visit
                // details screen is then opened with request code 5, whose result reloads the
                // schedule.
                case 402:
                    long scheduleItemId1 = data.getLongExtra("ARG_SCHEDULE_ITEM_ID", 0L);
                    startActivityForResult(VisitDetailsActivity.Companion.newIntent(this, scheduleItemId1),
                            5);
                    break;
            }
        }
        // Request 3 comes from the admin-time details screen and request 5 from visit details;
        // either one reloads the view even when the result is not RESULT_OK.
        if (requestCode == 5 || requestCode == 3) {
            updateSchedule();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Calendar weekViewFirstVisibleDay = weekView.getFirstVisibleDay();
        // Calendar months run from 0 and Joda months from 1, hence the +1. For example, Calendar
        // MONTH 2 becomes Joda month 3. The hour comes from the first visible hour, truncated to
        // an int, with minutes set to 0.
        firstVisibleDay = new DateTime(weekViewFirstVisibleDay.get(Calendar.YEAR),
                weekViewFirstVisibleDay.get(Calendar.MONTH) + 1,
                weekViewFirstVisibleDay.get(Calendar.DAY_OF_MONTH),
                (int) weekView.getFirstVisibleHour(), 0);
        outState.putSerializable(ARG_FIRST_VISIBLE_DAY, firstVisibleDay);
    }

    @Override
    public void onRequestGpsNavigation(String payloadKey, long payloadId, String address) {

    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        // Admin time is told apart from visits by its event color matching COLOR_ADMIN_TIME. Any
        // other event opens as a visit unless it is blocked, in which case the tap does nothing.
        if (event != null) {
            if (event.getColor() == EntityUtils.COLOR_ADMIN_TIME) {
                openScheduledAdminTme(event.getId());
            } else if (!event.isBlocked()) {
                openScheduledVisit(event.getId());
            }
        }
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        firstVisibleDay = (DateTime) savedInstanceState.getSerializable(ARG_FIRST_VISIBLE_DAY);
    }

    /**
     * Makes the WeekView reload its events, which calls onMonthChange again for the months it
     * needs.
     */
    private void updateSchedule() {
        weekView.notifyDatasetChanged();
    }

    private void openScheduledAdminTme(long adminTimeId) {
        Intent intent = new Intent(this, AdminTimeDetailsActivity.class);
        // CLEAR_TOP lets an instance of the details screen already in the task be reused instead
        // of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ARG_ADMIN_TIME_ID", adminTimeId);
        startActivityForResult(intent, 3);
    }

    private void openScheduledVisit(long scheduleItemId) {
        Intent intent = new Intent(this, VisitPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("VisitPreviewActivity.ARG_SCHEDULE_ITEM_ID", scheduleItemId);
        // Request code 4, which onActivityResult handles as a visit preview result.
        startActivityForResult(intent, 4);
    }

    private void updateSelectedWeek() {
        Calendar firstDay = weekView.getFirstVisibleDay();
        // The last day is a separate copy of the first day's instant, so adding 6 days leaves the
        // view's own Calendar untouched. For example, a first day on the 29th of a 31-day month
        // gives an end day of 4 in the next month, and the label uses both month names.
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTimeInMillis(firstDay.getTimeInMillis());
        lastDay.add(Calendar.DAY_OF_YEAR, 6);
        String startMonth = firstDay.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        int startDay = firstDay.get(Calendar.DAY_OF_MONTH);
        int startYear = firstDay.get(Calendar.YEAR);
        String endMonth = lastDay.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        int endDay = lastDay.get(Calendar.DAY_OF_MONTH);
        int endYear = lastDay.get(Calendar.YEAR);
        TextView dateTextView = (TextView)findViewById(R.id.fragment_planner_date_text);
        // Builds text like "Month D, YYYY - Month D, YYYY", using month names in the device
        // locale.
        dateTextView.setText(startMonth + " " + startDay + ", " + startYear + " - " + endMonth + " " + endDay + ", " + endYear);
    }

    private void showMessage(String message) {
        SnackbarUtils.show(weekView, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Go to the given week. We use the Sunday as a clear criterion to calculate first day of week
     *
     * @param date date in the week that should be navigated to.
     */
    private void goToWeek(DateTime date) {
        int dayOfWeek = date.getDayOfWeek();
        if (dayOfWeek == DateTimeConstants.SUNDAY) {
            dayOfWeek = 0;
        }
        date = date.minusDays(dayOfWeek);
        // The Calendar is built with Locale.US, whose weeks begin on Sunday, matching the start
        // computed above.
        weekView.goToDate(date.toCalendar(Locale.US));
    }

    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {

        // Return only the events that matches newYear and newMonth.
        DateTime begin = new DateTime(newYear, newMonth, 1, 0, 0, 0);
        DateTime end = begin.plusMonths(1);
        return EntityUtils.getEventList(begin.getMillis(), end.getMillis());
    }

    /**
     * Runs on the main thread because it touches the view; any visit status change reloads the
     * whole schedule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitStatusEvent(VisitStatusEvent event) {
        updateSchedule();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChangeEvent(ScheduleChangeEvent event) {
        updateSchedule();
    }

    @Override
    public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {
        // The view moves its first page on its first draw (the call with no old day), so the
        // computed week is applied after that. With Locale.US the produced Calendar treats Sunday
        // as the first day of the week, which matches the Sunday start computed in onCreateAfter.
        if (oldFirstVisibleDay == null) {
            // firstVisibleDay was set in onCreateAfter, either from now or from saved state, so
            // this step depends on onCreateAfter running first.
            weekView.goToDate(firstVisibleDay.toCalendar(Locale.US));
        }
        updateSelectedWeek();
    }

    /**
     * Entry point for starting a visit, reached from a preview result with ACTION_OPENED_START. It
     * returns without any feedback when the schedule item is not in the local database.
     */
    public void onStartVisitSelected(long scheduleItemId) {

        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        if (scheduleItem == null) {
            return;
        }

        // The EVV flow is used only when the visit type is marked EVV, the partner config
        // allows it and the item has a client id. Otherwise the start goes through the
        // permission-checked GPS log, with a null address when there is no client.
        boolean isEvv = scheduleItem.getVisitType() != null && scheduleItem.getVisitType().getIsEvv();
        if (isEvv && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean() && scheduleItem.getClientId() != null) {
            Intent intent = EvvOptionSelectionActivity.newIntent(
                    this, scheduleItemId, scheduleItem.getClientId().longValue(), false);
            // Request code 402, whose OK result opens VisitDetailsActivity for the same item.
            startActivityForResult(intent, 402);
        } else {
            Client client = null;
            Long clientId = scheduleItem.getClientId();
            if (clientId != null) {
                client = DBManager.load(Client.class, clientId.longValue());
            }
            String address = getClientAddress(client);
            // The "scheduleItemId" key and the item id are passed into the permission-checked GPS
            // log; buildEventLog later loads the item by that id, and onGpsLogSuccess or
            // onGpsLogFail opens the preview.
            GPSLogActivityPermissionsDispatcher.onGpsLogEventWithPermissionCheck(this, "scheduleItemId", scheduleItemId, address, GpsEventLog.EventType.START_VISIT);
        }
    }

    private String getClientAddress(Client client) {
        if (client == null) return null;
        StringBuilder clientAddress = new StringBuilder();
        String address1 = client.getAddress1();
        String address2 = client.getAddress2();
        String zipCode = client.getZipCode();
        String cityName = client.getCity();
        String stateName = client.getStateAbbreviation();
        if (!TextUtils.isEmpty(address1)) {
            clientAddress.append(address1);
            clientAddress.append(",");
        }
        if (!TextUtils.isEmpty(address2)) {
            clientAddress.append(address2);
            clientAddress.append(",");
        }
        if (!TextUtils.isEmpty(zipCode)) {
            clientAddress.append(zipCode);
            clientAddress.append(",");
        }
        if (!TextUtils.isEmpty(cityName)) {
            clientAddress.append(cityName);
            clientAddress.append(",");
        }
        if (!TextUtils.isEmpty(stateName)) {
            clientAddress.append(stateName);
        }
        return clientAddress.toString();
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        String message = null;
        if (call instanceof AddScheduleItemCall) {
            updateSchedule();
            // Lets other screens listening on EventBus know that a new schedule item was accepted.
            EventBus.getDefault().post(new VisitSuccessEvent());
            message = PartnerConfig.SCHEDULE.getString() + " item added successfully";
        } else if (call instanceof EditScheduleItemCall) {
            updateSchedule();
        } else if (call instanceof DeleteScheduleItemCall) {
            updateSchedule();
            message = PartnerConfig.SCHEDULE.getString() + " item deleted successfully";
        } else if (call instanceof AddAdminTimeCall) {
            updateSchedule();
            message = "Admin time added successfully";
        } else if (call instanceof EditAdminTimeCall) {
            updateSchedule();
        } else if (call instanceof DeleteAdminTimeCall) {
            updateSchedule();
            message = "Admin time deleted successfully";
        }

        if (message != null) {
            showMessage(message);
        }
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {

    }

    @Override
    public void onCallOffline(AbstractCall call) {
        String message = null;
        if (call instanceof AddScheduleItemCall) {
            updateSchedule();
            message = PartnerConfig.SCHEDULE.getString() + " item added offline";
        } else if (call instanceof EditScheduleItemCall) {
            updateSchedule();
        } else if (call instanceof DeleteScheduleItemCall) {
            updateSchedule();
            message = PartnerConfig.SCHEDULE.getString() + "  item deleted offline";
        } else if (call instanceof AddAdminTimeCall) {
            updateSchedule();
            message = "Admin time added offline";
        } else if (call instanceof EditAdminTimeCall) {
            updateSchedule();
        } else if (call instanceof DeleteAdminTimeCall) {
            updateSchedule();
            message = "Admin time deleted offline";
        }

        if (message != null) {
            showMessage(message);
        }
    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallFailure(AbstractCall call, int responseCode, ErrorBody error) {
        String message = null;
        if (call instanceof AddScheduleItemCall) {
            updateSchedule();
            // Passes the server error body on EventBus, so other screens can react to a rejected
            // visit.
            EventBus.getDefault().post(new VisitDeniedEvent(error));
            message = "Failed to add " + PartnerConfig.SCHEDULE.getString() + " item";
        } else if (call instanceof EditScheduleItemCall) {
            updateSchedule();
        } else if (call instanceof DeleteScheduleItemCall) {
            updateSchedule();
            message = "Failed to delete " + PartnerConfig.SCHEDULE.getString() + " item";
        } else if (call instanceof AddAdminTimeCall) {
            updateSchedule();
            message = "Failed to add admin time";
        } else if (call instanceof EditAdminTimeCall) {
            updateSchedule();
        } else if (call instanceof DeleteAdminTimeCall) {
            updateSchedule();
            message = "Failed to delete admin time";
        }

        // Failure messages use the snackbar variant that takes an error color; edit failures show
        // no message.
        if (message != null) {
            updateSchedule();
            SnackbarUtils.show(weekView, message, Snackbar.LENGTH_LONG, R.color.error);
        }
    }
}
