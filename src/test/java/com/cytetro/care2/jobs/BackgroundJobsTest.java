/*
 * Drives the app's background work in Robolectric against a stub server that each test starts and
 * stops. It covers reminder alarms set at sign-in and after a reboot, the connectivity receiver's
 * status line, uploads of changes saved offline, and HIPAA log posts. The reminder helpers reduce
 * three sources to maps from schedule item id to trigger millis: the alarms on the shadow
 * AlarmManager, the reminder content provider's rows, and a set computed from stored schedule
 * items. Each test signs in through JobTestSupport first, since that fills the database the
 * helpers read. Where the app finishes work off the main thread, the test polls with waitFor.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.EditCrediblePlanActivity;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.activity.VisitPreviewActivity;
import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.HipaaLog;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.network.call.AddAdminTimeCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.provider.ReminderProvider;
import com.cytetro.care2.receiver.ConnectionStateReceiver;
import com.cytetro.care2.service.ReminderService;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import stubserver.StubServer;

/** The jobs that run in the background: reminders, reboot, connectivity, offline sync, HIPAA log. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Kept so tests can read the records the app posted.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /**
     * Looked up on each call. shadowOf on it exposes the alarms Robolectric recorded instead of
     * scheduling them.
     */
    private static AlarmManager alarmManager() {
        return (AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE);
    }

    /** The ReminderService alarms set: schedule item id to alarm time. */
    private static Map<Long, Long> reminderAlarms() {
        // Sorted by id so assertion failures list ids in order. Map equality ignores order either
        // way.
        Map<Long, Long> alarms = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            // Alarms without a PendingIntent are skipped. Only those whose saved intent targets
            // ReminderService count, keyed by the ARG_ID extra, with 0 when that extra is absent.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && ReminderService.class.getName().equals(intent.getComponent().getClassName())) {
                alarms.put(intent.getLongExtra("ARG_ID", 0), alarm.triggerAtTime);
            }
        }
        return alarms;
    }

    /** The rows of content://com.cytetro.care2/reminder: id to alarm time. */
    private static Map<Long, Long> reminderRows() {
        Map<Long, Long> rows = new TreeMap<>();
        try (Cursor cursor = App.getContext().getContentResolver().query(ReminderProvider.CONTENT_URI,
                new String[]{ReminderProvider._ID, ReminderProvider.TRIGGER_AT_MILLIS}, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the id and 1 is the trigger time.
                rows.put(cursor.getLong(0), cursor.getLong(1));
            }
        }
        return rows;
    }

    /** The stored schedule items planned more than 15 minutes ahead: id to 15 minutes before. */
    private static Map<Long, Long> expectedReminders() {
        Map<Long, Long> expected = new TreeMap<>();
        for (ScheduleItem item : DBManager.loadAll(ScheduleItem.class)) {
            // Only items strictly later than now plus 15 minutes are expected. For example, an
            // item tomorrow at 10:00 maps to tomorrow 09:45, while one ten minutes from now gets
            // no entry.
            if (item.getDateAndTimePlanned().isAfter(DateTime.now().plusMinutes(15))) {
                expected.put(item.getPlannerId(), item.getDateAndTimePlanned().minusMinutes(15).getMillis());
            }
        }
        return expected;
    }

    /** Saves a schedule item like seeded item 9003 at the given time, as AddScheduleItemFragment saves one. */
    private static ScheduleItem addScheduleItem(DateTime at) {
        // Copies client, program, visit type, form group, location and duration from seeded item
        // 9003, which must be stored already.
        ScheduleItem like = DBManager.load(ScheduleItem.class, 9003L);
        // The new item starts with a negative id from NegativeIdGenerator. The callers check that
        // this differs from the positive id the server assigns.
        ScheduleItem item = new ScheduleItem(NegativeIdGenerator.getNew());
        item.setClientId(like.getClientId());
        item.setProgramId(like.getProgramId());
        item.setVisitTypeId(like.getVisitTypeId());
        item.setFormGroupId(like.getFormGroupId());
        item.setLocationId(like.getLocationId());
        item.setDateAndTimePlanned(at);
        item.setDateAndTimePlannedUtc(at.toDateTime(DateTimeZone.UTC));
        item.setDuration(like.getDuration());
        item.setIsLocalOnly(false);
        // Only the constructor is invoked. The tests rely on it to store the item and send it to
        // the server.
        new AddScheduleItemCall(item, false, false);
        return item;
    }

    @Test
    public void signInSetsVisitRemindersWhoseNotificationOpensThePreview() {
        JobTestSupport.loginOnline();
        Map<Long, Long> expected = expectedReminders();
        assertTrue(expected.containsKey(9003L)); // tomorrow 10:00
        // Both the alarms and the provider rows must match the computed set exactly, so an extra
        // or a missing reminder fails either check.
        assertEquals(expected, reminderAlarms());
        assertEquals(expected, reminderRows());

        // Two days ahead at 10:00 is well past the 15-minute cutoff, so the expected alarm is
        // 09:45 on that day.
        DateTime at = DateTime.now().plusDays(2).withTimeAtStartOfDay().plusHours(10);
        ScheduleItem added = addScheduleItem(at);
        waitFor("the added item's reminder", () -> reminderAlarms().size() == expected.size() + 1);
        // Removing the ids known before the add leaves only the added item's id.
        Set<Long> ids = new TreeSet<>(reminderAlarms().keySet());
        ids.removeAll(expected.keySet());
        long addedId = ids.iterator().next();
        assertTrue(addedId > 0 && addedId != added.getPlannerId()); // the server's id
        assertEquals(at.minusMinutes(15).getMillis(), (long) reminderAlarms().get(addedId));
        assertEquals(reminderAlarms(), reminderRows());

        // Fires just the alarm set for item 9003. Robolectric then records the service start in
        // the alarm's PendingIntent instead of running the service.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            if (alarm.triggerAtTime == expected.get(9003L)) {
                shadowOf(alarmManager()).fireAlarm(alarm);
            }
        }
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReminderService.class.getName(), start.getComponent().getClassName());
        // The service is built by hand from the recorded intent, and onStartCommand is driven,
        // because Robolectric does not run started services itself.
        ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the reminder notification", () -> shadowOf(notifications).getNotification(-9003) != null);
        service.destroy();
        // The notification is looked up under id -9003, and its channel must be the schedule
        // channel.
        Notification notification = shadowOf(notifications).getNotification(-9003);
        assertEquals("com.cytetro.care2.SCHEDULE", notification.getChannelId());

        // Tapping is modelled by launching the dashboard with the intent saved in the content
        // PendingIntent. The dashboard must then start the preview for item 9003.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, tap);
        Intent preview = JobTestSupport.waitForStartedActivity(dashboard);
        assertEquals(VisitPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(9003L, preview.getLongExtra(VisitPreviewActivity.ARG_SCHEDULE_ITEM_ID, 0));
    }

    @Test
    public void bootCompletedSetsTheRemindersAgainFromTheProvider() {
        JobTestSupport.loginOnline();
        Map<Long, Long> set = reminderAlarms();
        assertFalse(set.isEmpty());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            // Every scheduled alarm is cancelled through its PendingIntent, leaving only what the
            // boot receiver sets again.
            alarmManager().cancel(alarm.operation); // a reboot clears every alarm
        }
        assertTrue(reminderAlarms().isEmpty());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric queues the broadcast on the main looper, and idling it runs the receivers
        // before the comparison.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(set, reminderAlarms());
    }

    /** Hands the connectivity broadcast to the ConnectionStateReceiver the dashboard registered, with it as context. */
    static void deliverConnectivity(DashboardActivity dashboard, boolean lost) {
        ConnectivityManager connectivity = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A lost connection leaves no active network at all; otherwise a connected Wi-Fi network
        // is reported, which is what App.isConnected reads.
        shadowOf(connectivity).setActiveNetworkInfo(lost ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, lost);
        // Receiver records hold the context they were registered with. Unwrapping the dashboard's
        // chain of ContextWrappers to its innermost base lets an identity comparison find the
        // dashboard's own ConnectionStateReceiver.
        Context base = dashboard.getBaseContext();
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.context == base && registered.broadcastReceiver instanceof ConnectionStateReceiver) {
                // onReceive is called directly with the dashboard as context, rather than with the
                // context it was registered on.
                registered.broadcastReceiver.onReceive(dashboard, intent);
            }
        }
    }

    @Test
    public void dashboardShowsTheConnectionGoingAndComingBack() {
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        TextView status = dashboard.findViewById(R.id.tv_network_status);

        deliverConnectivity(dashboard, true);
        assertFalse(App.isConnected());
        assertEquals("Disconnected", status.getText().toString());
        // The drawer is closed so it does not cover the status line when ScheduleJobsTest's helper
        // checks that it is shown.
        JobTestSupport.closeDrawer(dashboard);
        ScheduleJobsTest.shownInTheWindow(status);

        deliverConnectivity(dashboard, false);
        assertTrue(App.isConnected());
        assertEquals("Connected", status.getText().toString());
    }

    /** Signs in again (after a first online sign-in) with the disconnected-mode switch set as given. */
    private static void signInAgain(boolean disconnected) {
        DBManager.close();
        LoginActivity login = JobTestSupport.launchLogin();
        // Touching the switch flips it, so it is touched only when its state differs from the one
        // requested.
        if (login.<SwitchCompat>findViewById(R.id.activity_login_disconnected_mode_switch).isChecked() != disconnected) {
            JobTestSupport.touch(login.findViewById(R.id.activity_login_disconnected_mode_switch));
        }
        JobTestSupport.signIn(login, JobTestSupport.USER, JobTestSupport.PASSWORD, JobTestSupport.DOMAIN);
        // The short-circuit skips the location prompt in disconnected mode. An online sign-in must
        // see the prompt answered within TIMEOUT_MS.
        assertTrue(disconnected || JobTestSupport.answerLocationRequest(login, JobTestSupport.TIMEOUT_MS));
        // Returns once the login screen starts its next activity, which marks the sign-in as
        // finished.
        JobTestSupport.waitForStartedActivity(login);
    }

    @Test
    public void changesSavedOfflineAreUploadedAtTheNextOnlineSignIn() {
        JobTestSupport.loginOnline();
        signInAgain(true);

        // saved as AddAdminTimeFragment and AddScheduleItemFragment save them
        DateTime in = DateTime.now().withTimeAtStartOfDay().plusHours(7);
        // The null id leaves the call to assign a temporary negative one, which the assertion
        // below checks.
        AdminTime adminTime = new AdminTime(null, 2L, "Travel", "Offline trip", null, null, null,
                in.toDateTime(DateTimeZone.UTC), in.plusHours(1).toDateTime(DateTimeZone.UTC),
                null, null, null, DateTime.now(DateTimeZone.UTC), null, in, in.plusHours(1), null, false, null, false, false);
        new AddAdminTimeCall(adminTime);
        ScheduleItem item = addScheduleItem(in.plusDays(3));
        long adminTempId = adminTime.getAdminTimeId();
        long itemTempId = item.getPlannerId();
        assertTrue(adminTempId < 0 && itemTempId < 0);
        assertNotNull(DBManager.load(ScheduleItem.class, itemTempId));

        signInAgain(false);
        // Finding no rows under the temporary ids shows that the uploads replaced them with server
        // ids.
        waitFor("the uploads", () -> DBManager.load(AdminTime.class, adminTempId) == null
                && DBManager.load(ScheduleItem.class, itemTempId) == null);

        JsonObject storedTime = null;
        // The uploaded admin time is identified by its notes. The last record with that text wins.
        for (JsonObject a : server.records("adminTimes")) {
            if ("Offline trip".equals(a.get("Notes").getAsString())) {
                storedTime = a;
            }
        }
        assertNotNull(storedTime);
        assertEquals("Offline trip", DBManager.load(AdminTime.class, storedTime.get("AdminTimeId").getAsLong()).getNotes());
        // Takes the newest schedule record on the server as the uploaded item and compares planned
        // times in millis, so time-zone representation does not matter.
        JsonObject storedItem = server.records("schedules").get(server.records("schedules").size() - 1);
        ScheduleItem synced = DBManager.load(ScheduleItem.class, storedItem.get("plannerId").getAsLong());
        assertNotNull(synced);
        assertEquals(item.getDateAndTimePlanned().getMillis(), synced.getDateAndTimePlanned().getMillis());
    }

    @Test
    public void hipaaLogOfSignInPageViewAndLogoutReachesTheServer() {
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        JobTestSupport.tap(dashboard, "Log out");
        // Logs are removed locally once posted, so an empty table means every entry reached the
        // server.
        waitFor("the HIPAA logs to be posted", () -> DBManager.loadAll(HipaaLog.class).isEmpty());

        Set<String> pages = new TreeSet<>();
        for (JsonObject entry : server.records("hipaaLogs")) {
            pages.add(entry.get("pageName").getAsString());
        }
        // The server must hold exactly these three page names, with no extra pages.
        assertEquals(Set.of("Dashboard", "Login", "Logout"), pages);
    }

    /** A logout logged offline while the dashboard's log is still being sent stays stored for the next post. */
    @Test
    public void hipaaLogStoredWhileAnUploadIsInFlightIsKept() {
        Intent next = JobTestSupport.loginOnline();
        DashboardActivity dashboard;
        // The lock is held across the launch, the switch to forced disconnected mode and the
        // logout, so the logout is logged while the dashboard's post is still waiting. Releasing
        // it lets that post finish.
        synchronized (ReflectionHelpers.getField(server, "store")) { // the server is slow to answer
            dashboard = JobTestSupport.launch(DashboardActivity.class, next);
            JobTestSupport.settle(dashboard.getWindow().getDecorView());
            App.setForcedDisconnectedMode(true);
            JobTestSupport.tap(dashboard, "Log out");
        }
        // After the dashboard's entry is gone, the logout entry must still be stored, since it was
        // logged in disconnected mode during the upload.
        waitFor("the dashboard's log posted", () -> DBManager.loadAll(HipaaLog.class).stream().noneMatch(l -> "Dashboard".equals(l.getPageName())));
        assertTrue(DBManager.loadAll(HipaaLog.class).stream().anyMatch(l -> "Logout".equals(l.getPageName())));
    }

    @Test
    public void planEditedOfflineReachesTheServerAtTheNextOnlineSignIn() {
        JobTestSupport.loginOnline();
        // the plan, and the start-up data with its extended fields' definitions that the edit copies
        waitFor("plan 8801", () -> DBManager.load(CrediblePlan.class, 8801L) != null && DBManager.load(CrediblePlanExtendedField.class, 8832L) != null);
        signInAgain(true);

        // as ClientListActivity opens it: the plan's header gets a new target date, then Save
        CrediblePlan plan = DBManager.load(CrediblePlan.class, 8801L);
        EditCrediblePlanActivity edit = JobTestSupport.launch(EditCrediblePlanActivity.class,
                EditCrediblePlanActivity.editPlanIntent(App.getContext(), 8801L, plan.getSourceCrediblePlanId(), 501L));
        JobTestSupport.touch(edit.findViewById(R.id.fragment_credible_plan_selector_row_container)); // the header row
        JobTestSupport.touch(edit.findViewById(R.id.target_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DateTime target = DateTime.now().plusDays(90).withTimeAtStartOfDay();
        // DatePicker months run from 0 to 11 while Joda's run from 1 to 12, so March is passed as
        // 2.
        picker.updateDate(target.getYear(), target.getMonthOfYear() - 1, target.getDayOfMonth());
        ScheduleJobsTest.pressReadable(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // the header applies the date once it has been validated off the main thread
        TransientCrediblePlanModel model = new ViewModelProvider(edit).get(TransientCrediblePlanModel.class);
        waitFor("the new target date", () -> target.isEqual(model.findCrediblePlanBy(null).getTargetDate()));
        JobTestSupport.touch(edit.findViewById(R.id.action_save));
        // Finishing after Save signals that the offline save has completed.
        waitFor("the offline save", edit::isFinishing);

        signInAgain(false);
        // A one-element array lets the polling lambda hand the record out, since captured locals
        // must be effectively final.
        JsonObject[] version = new JsonObject[1];
        waitFor("the new version on the server", () -> {
            for (JsonObject p : server.records("crediblePlans")) {
                // The null checks come first because getAsLong throws on a missing or JSON-null
                // id. A record whose previous id is 8801 is the new version.
                if (p.has("previousCrediblePlanId") && !p.get("previousCrediblePlanId").isJsonNull()
                        && p.get("previousCrediblePlanId").getAsLong() == 8801L) {
                    version[0] = p;
                }
            }
            return version[0] != null;
        });
        // LocalDate.toString gives yyyy-MM-dd, so the prefix match ignores whatever time and zone
        // suffix the server's date carries.
        assertTrue(version[0].get("targetDate").getAsString().startsWith(target.toLocalDate().toString()));
        for (JsonObject p : server.records("crediblePlans")) {
            // Every record still under id 8801 must be inactive. Other records pass
            // unconditionally.
            assertTrue(p.get("crediblePlanId").getAsLong() != 8801L || !p.get("active").getAsBoolean()); // retired
        }
    }
}
