/*
 * Shows the schedule for one selected day beside a month calendar and forwards user actions to the
 * host through Callbacks. selectedDate is the shared state: it comes from saved state, from today,
 * from a calendar tap or from the today button. Each change reloads the list through
 * updateAgendaView, which reads EntityUtils.getAgendaList and resizes the calendar tiles, and
 * refreshes the date label. On tablets the date toggle and today button sit in the fragment's own
 * toolbar menu and the in-layout bar is hidden; on phones it is the other way round. Floating
 * buttons add schedule items or, when SecurityMatrix allows, admin time, and a location tap
 * resolves the client's address for GPS navigation.
 */
package com.cytetro.care2.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.AnimationUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.adapter.AgendaAdapter;
import com.cytetro.care2.view.decorator.CurrentDayDecorator;
import com.cytetro.care2.view.decorator.DividerItemDecoration;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

/**
 * This fragment will display the agenda for the selected date. On tablets, the calendar toggle and
 * today actions are placed in the fragment's toolbar menu.
 */
public class AgendaFragment extends CallbackBaseFragment<AgendaFragment.Callbacks> implements
        AgendaAdapter.Callbacks, View.OnClickListener, OnDateSelectedListener {
    private static final String PAGE_NAME = "AgendaFragment";
    /**
     * Bundle keys under which the selected date and the calendar's expanded state survive
     * recreation, written in onSaveInstanceState and read in restoreFromBundle.
     */
    private static final String ARG_SELECTED_DATE = "ARG_SELECTED_DATE";
    private static final String ARG_IS_EXPANDED  = "ARG_IS_EXPANDED";

    /**
     * Callbacks implementation whose methods are all empty, handed back by getDummyCallbacks.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onScheduleItemSelected(long scheduleItemId) {}

        @Override
        public void onAdminTimeSelected(long adminTimeId) {}

        @Override
        public void onAddAdminTimeClicked() {}

        @Override
        public void onAddScheduleItemClicked() {}

        @Override
        public void onRequestGpsNavigation(String entityIdType, long identifier, String address) {

        }
    };

    private TextView selectedDateText;
    private ImageView selectedDateArrow;

    private FloatingActionsMenu expandingMenu;
    private MaterialCalendarView calendarView;
    private TextView emptyAgendaView;
    private AgendaAdapter adapter;

    /**
     * True while the calendar is expanded. It is flipped only at the end of toggleCalendarView and
     * saved across recreation.
     */
    private boolean isExpanded = false;
    /**
     * The selected day with its time of day cleared to midnight. setSelectedDate mutates this one
     * instance in place, so updateAgendaView and the date label always read the same object.
     */
    private MutableDateTime selectedDate;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // this is needed to allow vector images in drawables for SDK lower than Lollipop
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // A bundle without a saved date leaves selectedDate null after restoring, so the default
        // below also covers that case.
        if (savedInstanceState != null){
            restoreFromBundle(savedInstanceState);
        }
        // Defaults to today at midnight: setTime(0) clears the millis of day, so a fragment
        // created at 14:30 selects today at 00:00.
        if (selectedDate == null){
            selectedDate = MutableDateTime.now();
            selectedDate.setTime(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onCreate default so selectedDate is non-null whenever the fragment is
        // resumed.
        if (selectedDate == null){
            selectedDate = MutableDateTime.now();
            selectedDate.setTime(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agenda, container, false);
        final Context context = getContext();
        // Without a context nothing is wired and the view fields stay null; the inflated view is
        // still returned.
        if (context != null){
            Resources resources = context.getResources();
            Toolbar toolbar = view.findViewById(R.id.fragment_agenda_toolbar);
            View agendaViewLayout = view.findViewById(R.id.agenda_view_layout);
            RecyclerView agendaRecycler = view.findViewById(R.id.fragment_agenda_agenda_recycler);
            expandingMenu = view.findViewById(R.id.fragment_agenda_add_item_button);
            FloatingActionButton addScheduleItemButton = view.findViewById(R.id.fragment_agenda_add_schedule_item_button);
            FloatingActionButton addAdminTimeButton = view.findViewById(R.id.fragment_agenda_add_admin_time_button);
            calendarView = view.findViewById(R.id.fragment_agenda_calendar);
            emptyAgendaView = view.findViewById(R.id.fragment_agenda_empty_agenda_text);

            ViewCompat.setElevation(calendarView, 16);
            // setup add appointment button
            addScheduleItemButton.setTitle(getString(R.string.string1_item, PartnerConfig.SCHEDULE.getString()));
            addScheduleItemButton.setOnClickListener(this);
            // The admin-time button is only made clickable and visible when SecurityMatrix allows
            // it; otherwise it keeps the visibility set in the layout.
            if(SecurityMatrix.canAddAdminTime()) {
                addAdminTimeButton.setOnClickListener(this);
                addAdminTimeButton.setVisibility(View.VISIBLE);
            }

            // setup agenda list
            agendaRecycler.setLayoutManager(new LinearLayoutManager(context));
            // Item animations are disabled, so replacing the items through setItems shows no
            // change animation.
            agendaRecycler.setItemAnimator(null);
            agendaRecycler.addItemDecoration(new DividerItemDecoration(context, 1, true));

            // The adapter starts with no items; updateAgendaView fills it near the end of this
            // method.
            adapter = new AgendaAdapter(context, null, this);
            agendaRecycler.setAdapter(adapter);

            // setup no records label
            emptyAgendaView.setText(getString(R.string.no_scheduled_string1,PartnerConfig.VISIT.getStringPlural()));

            // setup calendar view
            calendarView.setOnDateChangedListener(this);
            calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

            // Joda months run 1 to 12, while CalendarDay here takes 0 to 11, hence the minus one:
            // 5 March becomes CalendarDay.from(year, 2, 5). onDateSelected adds the one back.
            CalendarDay selected = CalendarDay.from(selectedDate.getYear(), selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth());
            calendarView.setSelectedDate(selected);
            calendarView.addDecorator(new CurrentDayDecorator(context));

            // Tablets inflate the menu carrying the date toggle and today button into the toolbar
            // and hide the in-layout bar. Phones hide the toolbar and wire the same controls in
            // that bar instead.
            if (isTablet()){
                toolbar.inflateMenu(R.menu.menu_agenda);
                setUpActionBar(toolbar.getMenu());
                agendaViewLayout.setVisibility(View.GONE);
            } else {
                // setHasOptionsMenu(true) makes this fragment take part in the activity's options
                // menu on phones; onCreateOptionsMenu only defers to super.
                setHasOptionsMenu(true);
                toolbar.setVisibility(View.GONE);
                agendaViewLayout.setVisibility(View.VISIBLE);
                setUpCalenderView(agendaViewLayout);
            }

            // When restored as expanded, the calendar is given wrap-content height directly
            // instead of replaying the expand animation.
            if (isExpanded){
                calendarView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                );
            }
            updateAgendaView();
            // Tile size is computed again from the current configuration after the list load.
            updateCalendarTileSize(resources.getConfiguration());
        }

        return view;
    }

    /**
     * Setup the calendar layout for devices without an action bar.
     * @param agendaViewLayout the container of the view
     */
    private void setUpCalenderView(View agendaViewLayout) {
        Context context = getContext();
        if (context != null){
            // The local calendarView is the toggle row, not the calendar widget field it shadows.
            // Like setUpActionBar, this fills selectedDateText and selectedDateArrow, which
            // updateSelectedDateText and toggleCalendarView depend on.
            View calendarView    = agendaViewLayout.findViewById(R.id.view_toggle_calendar_action);
            calendarView.setOnClickListener(this);
            selectedDateText  = calendarView.findViewById(R.id.view_toggle_calendar_action_text);
            selectedDateArrow = calendarView.findViewById(R.id.view_toggle_calendar_action_icon);
            updateSelectedDateText();

            View todayView = agendaViewLayout.findViewById(R.id.view_today_action);
            todayView.setOnClickListener(this);
            TextView todayText = todayView.findViewById(R.id.view_today_action_text);
            // The today button shows the current day of month, read once when the controls are
            // built.
            todayText.setText(String.valueOf(DateTime.now().getDayOfMonth()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_IS_EXPANDED, isExpanded);
        // MutableDateTime is Serializable, so the date instance itself goes into the bundle.
        outState.putSerializable(ARG_SELECTED_DATE, selectedDate);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The toggle and today ids belong to whichever bar was set up,
        // either the tablet toolbar menu or the phone layout.
        switch (v.getId()) {
            case R.id.view_toggle_calendar_action:
                toggleCalendarView();
                break;
            case R.id.fragment_agenda_add_schedule_item_button:
                // Each schedule-item tap logs an analytics event with OS release, device model,
                // user name and domain before notifying the host and collapsing the floating menu.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
                Bundle Params = new Bundle();
                Params.putString("Platform", Build.VERSION.RELEASE);
                Params.putString("Device", Build.MODEL);
                Params.putString("User", SessionManager.getInstance().getUserName());
                Params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
                mFirebaseAnalytics.logEvent("Dashboard_Create_Appt", Params);
                callbacks.onAddScheduleItemClicked();
                expandingMenu.collapse();
                break;
            case R.id.fragment_agenda_add_admin_time_button:
                callbacks.onAddAdminTimeClicked();
                expandingMenu.collapse();
                break;
            case R.id.view_today_action:
                goToToday();
                break;
        }
    }

    @Override
    public void onScheduleItemSelected(long scheduleItemId, boolean isUnassigned) {
        // Unassigned items need an acknowledgement first. The host is told only when OK is
        // pressed, so dismissing the dialog any other way skips the callback.
        if (isUnassigned){
            new AlertDialog.Builder(getContext(), R.style.Dialog)
                    .setTitle(getString(R.string.unassigned_client))
                    .setMessage(R.string.unassigned_client_alert)
                    .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                        callbacks.onScheduleItemSelected(scheduleItemId);
                        dialogInterface.dismiss();
                    })
                    .show();
        } else {
            callbacks.onScheduleItemSelected(scheduleItemId);
        }

    }

    @Override
    public void onAdminTimeSelected(long adminTimeId) {
        callbacks.onAdminTimeSelected(adminTimeId);
    }

    @Override
    public void onLocationSelected(long scheduleItemId){
            // getAddress returns null when the item or its client cannot be loaded, and that null
            // is passed on to the host unchanged.
            callbacks.onRequestGpsNavigation("scheduleItemId",
                    scheduleItemId, getAddress(scheduleItemId));
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Only selections are handled; a deselection leaves selectedDate as it is.
        if (selected){
            int year = date.getYear();
            // Converts the calendar's 0-based month to Joda's 1-based one: month 0 becomes 1 for
            // January.
            int month = date.getMonth() + 1;
            int day = date.getDay();
            setSelectedDate(year, month, day);
        }
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        isExpanded   = savedInstanceState.getBoolean(ARG_IS_EXPANDED, false);
        // getSerializable yields null when no date was saved; onCreate then falls back to today.
        selectedDate = (MutableDateTime) savedInstanceState.getSerializable(ARG_SELECTED_DATE);
    }

    private void setUpActionBar(Menu menu) {
        Context context = getContext();
        if (context != null){
            // The menu item gets a custom action view, so the toggle and today controls live
            // inside the tablet toolbar.
            MenuItem item = menu.findItem(R.id.action_agenda_custom_view);
            item.setActionView(R.layout.view_agenda_custom_action);

            View actionBarView = item.getActionView();

            // setup the calendar widget toggle view
            View calendarView    = actionBarView.findViewById(R.id.view_toggle_calendar_action);
            calendarView.setOnClickListener(this);
            selectedDateText  = calendarView.findViewById(R.id.view_toggle_calendar_action_text);
            selectedDateArrow = calendarView.findViewById(R.id.view_toggle_calendar_action_icon);
            updateSelectedDateText();

            View todayView = actionBarView.findViewById(R.id.view_today_action);
            todayView.setOnClickListener(this);
            TextView todayText = todayView.findViewById(R.id.view_today_action_text);
            todayText.setText(String.valueOf(DateTime.now().getDayOfMonth()));
        }
    }

    private void updateCalendarTileSize(Configuration configuration) {
        final int horizontalPadding = 16 * 2;
        final int numOfRows = 8;
        int dpWidth  = configuration.screenWidthDp;
        int dpHeight = configuration.screenHeightDp;
        // Phones divide the full width minus 32 dp padding by 8, and tablets divide half the width
        // minus the padding by 7. A 360 dp phone gives (360 - 32) / 8 = 41 dp, and a 1280 dp
        // tablet gives (640 - 32) / 7 = 86 dp after integer division.
        int tileWidth  = (isTablet() ? ((dpWidth/2) - horizontalPadding) / 7 : (dpWidth - horizontalPadding) / 8);
        // Height is the screen height minus 58 dp over 8 rows, capped at 48 dp below. A 640 dp
        // screen gives (640 - 58) / 8 = 72, so 48 is used.
        int tileHeight = (dpHeight - 58) / numOfRows;

        calendarView.setTileWidthDp(tileWidth);
        calendarView.setTileHeightDp(Math.min(48, tileHeight));
    }

    private void setSelectedDate(int year, int month, int dayOfMonth) {
        selectDateFAEvent();
        // month is 1-based here, as converted by onDateSelected, and the midnight time of
        // selectedDate is kept. The calendar widget already shows the tapped day, so only the list
        // and label are refreshed.
        selectedDate.setDate(year, month, dayOfMonth);
        updateAgendaView();
        updateSelectedDateText();
    }

    /**
     * Logs a day-click analytics event with the same platform, device, user and domain parameters
     * as the add-item event.
     */
    private void selectDateFAEvent() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        Bundle Params = new Bundle();
        Params.putString("Platform", Build.VERSION.RELEASE);
        Params.putString("Device", Build.MODEL);
        Params.putString("User", SessionManager.getInstance().getUserName());
        Params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics.logEvent("Schedule_Month_View_Day_Clicked", Params);
    }

    private void goToToday(){
        // Replaces selectedDate with a new instance at today's midnight rather than mutating the
        // old one.
        selectedDate = MutableDateTime.now();
        selectedDate.setTime(0);
        updateAgendaView();
        updateSelectedDateText();

        CalendarDay selected = CalendarDay.from(selectedDate.getYear(), selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth());
        // Clearing first leaves today as the single selected day, and setCurrentDate pages the
        // calendar to today's month.
        calendarView.clearSelection();
        calendarView.setDateSelected(selected, true);
        calendarView.setCurrentDate(selected);
    }

    /**
     * Public refresh that needs the adapter and empty-agenda view created in onCreateView. The
     * GpsFeature right is passed to getAgendaList, and the empty label shows only when the
     * resulting list has no items.
     */
    public void updateAgendaView() {
        // get the agenda for the selected date and update the display
        adapter.setItems(EntityUtils.getAgendaList(selectedDate,(SecurityMatrixProviderImpl.getInstance().hasSecurityRight("GpsFeature"))));
        emptyAgendaView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

        final Context context = getContext();
        if (context != null){
            updateCalendarTileSize(context.getResources().getConfiguration());
        }
    }

    private void updateSelectedDateText() {
        // Formats the date with its year through the joda-android DateUtils, using the fragment's
        // context.
        selectedDateText.setText(DateUtils.formatDateTime(getContext(), selectedDate,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
    }

    private void toggleCalendarView() {
        ObjectAnimator rotationAnimator;
        // Branches on the state before the toggle. Expanding rotates the arrow from 360 to 180
        // degrees and collapsing from 180 to 360, each over 400 ms, and isExpanded is flipped only
        // after both animations start.
        if (isExpanded) {
            AnimationUtils.collapse(calendarView);
            rotationAnimator = ObjectAnimator.ofFloat(selectedDateArrow, "rotation", 180f, 360f);
        } else {
            AnimationUtils.expand(calendarView);
            rotationAnimator = ObjectAnimator.ofFloat(selectedDateArrow, "rotation", 360f, 180f);
        }
        updateAgendaView();

        Context context = getContext();
        if (context != null){
            updateCalendarTileSize(context.getResources().getConfiguration());
        }

        rotationAnimator.setDuration(400);
        rotationAnimator.start();

        isExpanded = !isExpanded;
    }

    private String getAddress(long scheduleItemId) {
        String address = null;
        // Returns null when the schedule item or its client is missing. Otherwise the non-empty
        // parts are joined in the order address1, address2, zip, city, state, each followed by a
        // comma except state. Parts "A", empty, "Z", "C", "S" give "A,Z,C,S"; with state empty the
        // text ends in a comma.
        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        if (scheduleItem != null){
            Client client = scheduleItem.getClient();
            if (client != null){
                StringBuilder stringBuilder = new StringBuilder();

                String address1 = client.getAddress1();
                String address2 = client.getAddress2();
                String zipcode  = client.getZipCode();
                String city     = client.getCity();
                String state    = client.getStateAbbreviation();

                // format the address into one line
                if (!TextUtils.isEmpty(address1)){
                    stringBuilder.append(address1);
                    stringBuilder.append(",");
                }
                if (!TextUtils.isEmpty(address2)){
                    stringBuilder.append(address2);
                    stringBuilder.append(",");
                }
                if (!TextUtils.isEmpty(zipcode)){
                    stringBuilder.append(zipcode);
                    stringBuilder.append(",");
                }
                if (!TextUtils.isEmpty(city)){
                    stringBuilder.append(city);
                    stringBuilder.append(",");
                }
                if (!TextUtils.isEmpty(state)){
                    stringBuilder.append(state);
                }

                address = stringBuilder.toString();
            }
        }

        return address;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs when the host delivers a configuration change. The list is reloaded and the tiles
        // are resized from the new screen width and height, for example after a rotation.
        super.onConfigurationChanged(newConfig);

        updateAgendaView();
        updateCalendarTileSize(newConfig);
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    /**
     * Actions the host performs. GPS requests use GPSNavigation's onRequestGpsNavigation, which
     * onLocationSelected calls with the key "scheduleItemId".
     */
    public interface Callbacks extends GPSNavigation {

        void onScheduleItemSelected(long scheduleItemId);

        void onAdminTimeSelected(long adminTimeId);

        void onAddAdminTimeClicked();

        void onAddScheduleItemClicked();
    }
}
