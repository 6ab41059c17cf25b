/*
 * Robolectric tests of logging out, once from the drawer and once by the inactivity alarms,
 * against a stub server kept in a field so the HIPAA records posted to it can be read. Both tests
 * sign in through dashboard(). They then use waitForLogin to wait until the dashboard starts
 * LoginActivity and finishes, check notification 101 with logoutNotification, and wait until the
 * local HipaaLog table is empty and the server holds a Logout record. The timer test picks the two
 * logout alarms, fires the earlier one through the alarm shadow, and hands the later one to
 * deliverToRegisteringActivity. That method calls the dashboard's own LogoutReceiver with the
 * dashboard as the context.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.domain.partner.HipaaLog;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.LogoutTimer;
import com.cytetro.care2.receiver.LogoutReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** Logging out, from the drawer and by the inactivity timer, back to the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobsTest {

    /**
     * Kept so the tests can read the hipaaLogs records the server received.
     */
    private stubserver.StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Signs the caregiver in and opens the dashboard. */
    private static DashboardActivity dashboard() {
        // loginOnline's intent is launched directly, so the dashboard opens as it would after a
        // real sign-in.
        return JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
    }

    /** Waits until activity starts LoginActivity (skipping whatever else it started). */
    private static void waitForLogin(DashboardActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Each poll drains every intent started so far and returns true at the first
        // LoginActivity; intents it drains are gone, so they are not seen again.
        waitFor("LoginActivity", () -> {
            Intent next;
            while ((next = shadow.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        // Logging out must also finish the dashboard, not only start the login screen.
        assertTrue(activity.isFinishing());
    }

    /** The notification with id 101, whose tap opens LoginActivity as the launcher does. */
    private static Notification logoutNotification(String text) {
        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        // Null means nothing is posted under that id.
        assertNotNull(notification);
        assertEquals(text, shadowOf(notification).getContentText().toString());
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        // ACTION_MAIN with CATEGORY_LAUNCHER matches what tapping the launcher icon sends.
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER));
        return notification;
    }

    /**
     * Hands the alarm's broadcast to the LogoutReceiver that activity registered, with activity as
     * context, as a device does (ContextImpl registers its outer context); Robolectric would pass
     * the Application.
     */
    private static void deliverToRegisteringActivity(Activity activity, Intent intent) {
        Context base = activity.getBaseContext();
        // Unwraps every ContextWrapper layer down to the innermost context, which is the one
        // Robolectric records as the registering context.
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // A receiver matches only if it was registered from that same context object, is a
            // LogoutReceiver and accepts the intent's action; if several match, the last one wins.
            if (registered.context == base && registered.broadcastReceiver instanceof LogoutReceiver
                    && registered.intentFilter.hasAction(intent.getAction())) {
                receiver = registered.broadcastReceiver;
            }
        }
        assertNotNull("no LogoutReceiver registered by " + activity, receiver);
        // The receiver is called directly with the activity, not the Application, as its context.
        receiver.onReceive(activity, intent);
    }

    @Test
    public void drawerLogoutPostsTheHipaaLogsAndReturnsToTheLauncherScreen() {
        DashboardActivity dashboard = dashboard();

        // a new user's dashboard opens with its drawer: each row carries its word, Log out is tapped
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        // Each drawer row must be shown with non-empty text; a failure names the row's resource
        // entry.
        for (int row : new int[]{R.id.nav_view_main_dashboard_selector, R.id.nav_view_main_my_clients_selector,
                R.id.nav_view_main_recent_visits_selector, R.id.nav_view_main_messages_selector,
                R.id.nav_view_main_to_do_list_selector, R.id.nav_view_main_settings_selector}) {
            TextView view = dashboard.findViewById(row);
            assertTrue(dashboard.getResources().getResourceEntryName(row) + " is blank", view.isShown() && view.length() > 0);
        }
        JobTestSupport.tap(dashboard, "Log out");

        waitForLogin(dashboard);
        logoutNotification(dashboard.getString(R.string.logout_message));
        // The local HipaaLog table becoming empty is what the wait treats as the logs having been
        // posted.
        waitFor("the HIPAA logs to be posted", () -> DBManager.loadAll(HipaaLog.class).isEmpty());
        // At least one posted record must carry the Logout page name.
        assertTrue(server.records("hipaaLogs").stream().anyMatch(e -> "Logout".equals(e.get("pageName").getAsString())));
    }

    @Test
    public void inactivityTimerWarnsThenLogsOut() {
        DashboardActivity dashboard = dashboard();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms without a PendingIntent give a null action and are skipped, so only the
            // warning and logout actions are collected.
            String action = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent().getAction();
            if (LogoutTimer.ACTION_WARNING.equals(action) || LogoutTimer.ACTION_LOGOUT.equals(action)) {
                scheduled.add(alarm);
            }
        }
        // Exactly one of each is expected; a duplicate or a missing alarm fails here.
        assertEquals(2, scheduled.size());
        scheduled.sort(null); // earliest first: the warning, then the logout

        // The warning goes through the alarm shadow's normal delivery.
        alarms.fireAlarm(scheduled.get(0));
        // Idling the main looper runs the work the broadcast posted.
        shadowOf(Looper.getMainLooper()).idle();
        logoutNotification(dashboard.getString(R.string.logout_timer_message));
        // The warning alone must not close the dashboard.
        assertFalse(dashboard.isFinishing());

        // The logout alarm is delivered by hand rather than fired, so its receiver gets the
        // activity as its context.
        deliverToRegisteringActivity(dashboard, shadowOf(scheduled.get(1).operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Same end state as the drawer logout: login started, dashboard finishing.
        waitForLogin(dashboard);
        logoutNotification(dashboard.getString(R.string.logout_message));
        waitFor("the HIPAA logs to be posted", () -> DBManager.loadAll(HipaaLog.class).isEmpty());
        assertTrue(server.records("hipaaLogs").stream().anyMatch(e -> "Logout".equals(e.get("pageName").getAsString())));
    }
}
