/*
 * Builds the side navigation drawer from a layout with eight selector rows and forwards row clicks
 * to a Callbacks listener. The constructor fills the header with the signed-in user and domain
 * from the session, labels rows with partner-configured terms, and hides rows that don't apply to
 * phones or to employees without messaging. setSelectedItem highlights the row matching the
 * current activity, and setCallbacks must be called for clicks to have any effect, since onClick
 * drops them while no listener is set.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AllVisitsActivity;
import com.cytetro.care2.activity.BaseActivity;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.EmployeeMessagesActivity;
import com.cytetro.care2.activity.SettingsActivity;
import com.cytetro.care2.activity.ToDoListActivity;
import com.cytetro.care2.activity.WeeklyCalendarActivity;
import com.cytetro.care2.manager.EmployeeConfigManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.EmailUtils;
import com.google.android.material.navigation.NavigationView;

public class NavBar extends NavigationView implements View.OnClickListener {

    //region Listeners To Allow/Callback Result
    private SelectorRow dashboardSelector;
    private SelectorRow weekScheduleSelector;
    private SelectorRow myClientsSelector;
    private SelectorRow recentVisitsSelector;
    private SelectorRow messagesSelector;
    private SelectorRow toDoListSelector;
    private SelectorRow settingsSelector;
    /**
     * Stays null until setCallbacks; while null, every row click is a no-op.
     */
    private Callbacks callbacks = null;

    //endregion

    //region Constructors
    public NavBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //init layout and get references to tabs
        inflate(context, R.layout.nav_view_main, this);
        // The header views and all selector rows come from the inflated layout, so these ids must
        // exist in nav_view_main or the later calls on them throw.
        final TextView username = findViewById(R.id.nav_header_main_username);
        final TextView domain = findViewById(R.id.nav_header_main_domain);

        dashboardSelector = findViewById(R.id.nav_view_main_dashboard_selector);
        weekScheduleSelector = findViewById(R.id.nav_view_main_week_schedule_selector);
        myClientsSelector = findViewById(R.id.nav_view_main_my_clients_selector);
        recentVisitsSelector = findViewById(R.id.nav_view_main_recent_visits_selector);
        messagesSelector = findViewById(R.id.nav_view_main_messages_selector);
        toDoListSelector = findViewById(R.id.nav_view_main_to_do_list_selector);
        settingsSelector = findViewById(R.id.nav_view_main_settings_selector);

        // The log-out row only needs a click listener, so it is kept in a local instead of a
        // field.
        final SelectorRow selector = findViewById(R.id.nav_view_main_log_out_selector);


        //get resources
        final Resources resources = getResources();

        //get session
        final SessionManager session = SessionManager.getInstance();

        //header and selector texts
        username.setText(session.loadBoolean("ARG_IS_SSO_CONNECTED_LOGGED_IN", false) ?
                EmailUtils.INSTANCE.getShortEmail(session.loadValue("ARG_SSO_EMAIL")) :
                session.getUserName());
        // The header line above shows a shortened SSO email when the session's SSO flag is set and
        // the stored user name otherwise; the domain is shown upper-cased.
        domain.setText(session.getDomain().toUpperCase());
        // Row labels are built from partner-configured terms, e.g. the week schedule row fills the
        // week_string1 resource with the lower-cased schedule term, while the clients row shows
        // the plural client term unchanged.
        weekScheduleSelector.setText(resources.getString(R.string.week_string1, PartnerConfig.SCHEDULE.getString().toLowerCase()));
        myClientsSelector.setText(PartnerConfig.CLIENT.getStringPlural());
        recentVisitsSelector.setText(resources.getString(R.string.recent_string1, PartnerConfig.VISIT.getStringPlural().toLowerCase()));

        // On phones the dashboard row is reused as an Agenda entry with its own icon, and the week
        // schedule row is hidden with GONE so it takes no space.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            //change Dashboard to Agenda for phones
            dashboardSelector.setIcon(R.drawable.ic_view_agenda_grey600_24dp);
            dashboardSelector.setText(resources.getString(R.string.agenda));
            //remove week schedule tab for phones
            weekScheduleSelector.setVisibility(GONE);
        }

        final EmployeeConfigManager empConfigMan = EmployeeConfigManager.getInstance();
        // The messages row appears only when the employee configuration has messaging enabled.
        if (!empConfigMan.isEmployeeMessaging()) {
            messagesSelector.setVisibility(GONE);
        }

        //register listeners
        dashboardSelector.setOnClickListener(this);
        weekScheduleSelector.setOnClickListener(this);
        myClientsSelector.setOnClickListener(this);
        recentVisitsSelector.setOnClickListener(this);
        messagesSelector.setOnClickListener(this);
        toDoListSelector.setOnClickListener(this);
        settingsSelector.setOnClickListener(this);
        selector.setOnClickListener(this);
    }

    public NavBar(final Context context) {
        this(context, null, 0);
    }

    public NavBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    //endregion

    public void setSelectedItem(final BaseActivity context) {
        SelectorRow selector = null;
        // Matches the exact runtime class, so a subclass of one of these activities selects no
        // row.
        final Class clazz = context.getClass();
        if (clazz == DashboardActivity.class) {
            selector = dashboardSelector;
        } else if (clazz == WeeklyCalendarActivity.class) {
            selector = weekScheduleSelector;
        } else if (clazz == ClientListActivity.class) {
            selector = myClientsSelector;
        } else if (clazz == AllVisitsActivity.class) {
            selector = recentVisitsSelector;
        } else if (clazz == EmployeeMessagesActivity.class) {
            selector = messagesSelector;
        } else if (clazz == ToDoListActivity.class) {
            selector = toDoListSelector;
        } else if (clazz == SettingsActivity.class) {
            selector = settingsSelector;
        }
        //select based on the that activity
        if (selector != null) {
            // Only the matching row's background is set to gray2; other rows are left as they are,
            // and an unmatched activity changes nothing.
            selector.setBackgroundColor(ContextCompat.getColor(context, R.color.gray2));
        }
    }


    //region Methods
    public void setCallbacks(final Callbacks callbacks) {
        this.callbacks = callbacks;
    }
    //endregion

    //region Overridden Methods
    @Override
    public void onClick(final View view) {
        // Reads the field once into a local so each null check and the call after it use the same
        // listener.
        final Callbacks callbacks = this.callbacks;
        switch (view.getId()) {
            case R.id.nav_view_main_dashboard_selector:
                if (callbacks != null) {
                    callbacks.onDashboardSelected();
                }
                break;
            case R.id.nav_view_main_week_schedule_selector:
                if (callbacks != null) {
                    callbacks.onWeekScheduleSelected();
                }
                break;
            case R.id.nav_view_main_my_clients_selector:
                if (callbacks != null) {
                    callbacks.onMyClientsSelected();
                }
                break;
            case R.id.nav_view_main_recent_visits_selector:
                if (callbacks != null) {
                    callbacks.onRecentVisitsSelected();
                }
                break;
            case R.id.nav_view_main_messages_selector:
                if (callbacks != null) {
                    callbacks.onMessagesSelected();
                }
                break;
            case R.id.nav_view_main_to_do_list_selector:
                if (callbacks != null) {
                    callbacks.onToDoListSelected();
                }
                break;
            case R.id.nav_view_main_settings_selector:
                if (callbacks != null) {
                    callbacks.onSettingsSelected();
                }
                break;
            // Log out is forwarded like the other rows; the bar itself does nothing beyond calling
            // the listener.
            case R.id.nav_view_main_log_out_selector:
                if (callbacks != null) {
                    callbacks.onLogOutSelected();
                }
                break;
            default:
                break;
        }
    }
    //endregion

    public interface Callbacks {
        /**
         * One method is called per click, matching the row that was clicked.
         */
        void onDashboardSelected();

        void onWeekScheduleSelected();

        void onMyClientsSelected();

        void onRecentVisitsSelected();

        void onMessagesSelected();

        void onToDoListSelected();

        void onSettingsSelected();

        void onLogOutSelected();
    }
}
