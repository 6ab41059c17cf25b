/*
 * Robolectric tests that run on a tablet-sized portrait screen against a stub server, which is
 * started before each test and stopped after it. One test checks the dashboard's agenda, next
 * visit, recent visits and client list, and moves the agenda to tomorrow through the month
 * calendar. Another opens the weekly calendar from the drawer and taps its items. The private
 * helpers draw the week view onto a bitmap and read its placed events through reflection, so that
 * a tap can land on an event's centre. The last test taps the next visit's location pin and checks
 * the navigation record on the server and the maps intent it fires.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static com.cytetro.care2.jobs.ScheduleJobsTest.agendaIds;
import static com.cytetro.care2.jobs.ScheduleJobsTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AdminTimeDetailsActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.VisitPreviewActivity;
import com.cytetro.care2.activity.WeeklyCalendarActivity;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** The tablet dashboard and the weekly calendar its drawer opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
public class DashboardTabletJobsTest {

    /**
     * The directions test reads this server's "gpsEvents" records.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Paired with tearDown, so each test starts one server and stops it.
        server = JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabletDashboardShowsAgendaNextVisitRecentVisitsAndClients() {
        DashboardActivity dashboard = ScheduleJobsTest.dashboard();

        // containsAll ignores order and allows extra rows, so today's agenda must hold at least
        // these three visits.
        assertTrue(agendaIds(dashboard).containsAll(List.of(9001L, 9002L, 9004L)));
        MaterialCalendarView calendar = dashboard.findViewById(R.id.fragment_agenda_calendar);
        // The month calendar starts with today selected.
        assertEquals(CalendarDay.today(), calendar.getSelectedDate());

        // the next single-client visit after now: today 09:00 or 14:00, else tomorrow's with Bob
        assertTrue(Set.of("Alice Anderson", "Bob Brown").contains(text(dashboard, R.id.fragment_client_name)));
        assertEquals("Start Visit", text(dashboard, R.id.fragment_dashboard_start_visit));
        assertEquals("No recent visits", text(dashboard, R.id.fragment_recent_visits_no_visits));
        assertEquals("My Clients", text(dashboard, R.id.fragment_my_clients_title));
        RecyclerView clients = dashboard.findViewById(R.id.fragment_my_clients_list);
        // Three clients are expected in the list's adapter.
        assertEquals(3, clients.getAdapter().getItemCount());

        // the date in the agenda's toolbar opens the month calendar, where tomorrow is picked
        View toggle = dashboard.findViewById(R.id.fragment_agenda_toolbar).findViewById(R.id.view_toggle_calendar_action);
        // Settling after each touch lets the calendar open or close before the next step reads or
        // picks from it.
        JobTestSupport.touch(toggle);
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        ScheduleJobsTest.pickDay(calendar, LocalDate.now().plusDays(1));
        assertTrue(agendaIds(dashboard).contains(9003L));
        JobTestSupport.touch(toggle);
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        // After the calendar closes again, the title of tomorrow's row 9003 must be found in the
        // agenda list and shown in the window.
        ScheduleJobsTest.shownInTheWindow(ScheduleJobsTest.findText(dashboard.findViewById(R.id.fragment_agenda_agenda_recycler),
                ScheduleJobsTest.agendaRow(dashboard, 9003L).getTitle()));
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, so a field
        // inherited from a parent throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Draws the week view, which loads its events and places those in sight; returns them all. */
    @SuppressWarnings("unchecked")
    private static List<Object> draw(WeekView week) throws Exception {
        // The bitmap takes the view's size, and createBitmap rejects a zero width or height, so
        // the week view must already be laid out.
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        // The caller gets a copy of the view's list, not the list itself.
        return new ArrayList<>((List<Object>) field(week, "mEventRects"));
    }

    /** The names of the week's events. */
    private static List<String> names(WeekView week) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object rect : draw(week)) {
            names.add(((WeekViewEvent) field(rect, "originalEvent")).getName());
        }
        return names;
    }

    /** Scrolls to the event with the given name, as a user would, and taps it. */
    private static void tapEvent(WeekView week, String name) throws Exception {
        for (Object rect : draw(week)) {
            WeekViewEvent event = (WeekViewEvent) field(rect, "originalEvent");
            // startsWith matches names that carry a suffix, such as "Garden Club\nHome Visit (Form
            // Group)", and the first match wins.
            if (event.getName().startsWith(name)) {
                // Scrolls to the event's start hour. The view is then drawn again so the rect's
                // position is worked out anew, and a null rectF means the event is still out of
                // sight.
                week.goToHour(event.getStartTime().get(java.util.Calendar.HOUR_OF_DAY));
                draw(week);
                RectF r = (RectF) field(rect, "rectF");
                assertNotNull(name + " is not in sight", r);
                // a finger on the event's centre, through the window
                int[] at = new int[2];
                // The rect is in the week view's coordinates. Adding the view's place in the
                // window turns it into window coordinates for the root's dispatch.
                week.getLocationInWindow(at);
                View root = week.getRootView();
                long now = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + r.centerX(), at[1] + r.centerY(), 0));
                // Down and up at the same point, 50 ms apart, make a tap.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + r.centerX(), at[1] + r.centerY(), 0));
                // The condition never holds, so this just runs for 500 ms while the tap is
                // handled.
                JobTestSupport.idleUntil(() -> false, 500);
                return;
            }
        }
        // No event's name starts with the given text.
        throw new AssertionError(name + " is not in the week");
    }

    @Test
    public void weeklyCalendarFromTheDrawerOpensItsItems() throws Exception {
        // a new user's dashboard opens with its drawer, whose rows carry their words
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        // Settling lets the drawer lay out before its rows are read.
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        assertEquals("Dashboard", text(dashboard, R.id.nav_view_main_dashboard_selector));
        View weekRow = dashboard.findViewById(R.id.nav_view_main_week_schedule_selector);
        assertEquals(View.VISIBLE, weekRow.getVisibility());
        JobTestSupport.touch(weekRow);
        // follow gives the WeeklyCalendarActivity that the drawer row started.
        WeeklyCalendarActivity calendar = follow(dashboard, WeeklyCalendarActivity.class);
        JobTestSupport.closeDrawer(calendar);
        WeekView week = calendar.findViewById(R.id.activity_weekly_calendar_view);

        // A first draw, before names draws and reads the events.
        draw(week);
        List<String> names = names(week);
        // opens on this week, Sunday to Saturday
        LocalDate sunday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek() % 7);
        // The header reads the Sunday and the Saturday six days later, each as "MMMM d, yyyy",
        // joined by " - ".
        assertEquals(sunday.toString("MMMM d, yyyy") + " - " + sunday.plusDays(6).toString("MMMM d, yyyy"),
                text(calendar, R.id.fragment_planner_date_text));
        // names.toString() is the failure message, so it shows which events were found.
        assertTrue(names.toString(), names.containsAll(List.of("Training", "Alice Anderson\nHome Visit (Form Group)",
                "Bob Brown - Phone Check-in (Form Group)", "Garden Club\nHome Visit (Form Group)")));

        tapEvent(week, "Garden Club");
        VisitPreviewActivity preview = follow(calendar, VisitPreviewActivity.class);
        assertNotNull(ScheduleJobsTest.findText(preview.findViewById(R.id.activity_visit_preview_client_row), "Garden Club"));

        // the seeded admin time is two days back, in last week's page on a Sunday or Monday
        int today = LocalDate.now().getDayOfWeek();
        // From Monday, two days back is last Saturday, and from Sunday it is last Friday; both are
        // in the previous Sunday-to-Saturday page. From any other day, two days back is still in
        // this week.
        if (today == DateTimeConstants.MONDAY || today == DateTimeConstants.SUNDAY) {
            JobTestSupport.touch(calendar.findViewById(R.id.activity_calendar_previous_week_button));
        }
        tapEvent(week, "Training");
        follow(calendar, AdminTimeDetailsActivity.class);
    }

    @Test
    public void directionsFromTheNextVisitLogNavigationAndOpenTheMap() {
        JobTestSupport.grantLocationPermission();
        JobTestSupport.setPosition(39.78, -89.65);
        // a maps app that takes the ACTION_VIEW link, as a device has
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(maps);
        // Without an activity that takes an http ACTION_VIEW intent, the maps link would have
        // nothing to open it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packages.addIntentFilterForActivity(maps, filter);

        DashboardActivity dashboard = ScheduleJobsTest.dashboard();
        View pin = dashboard.findViewById(R.id.activity_dashboard_next_visit_fragment).findViewById(R.id.location_pin);
        assertTrue(pin.isShown());
        // The next visit is Alice's or Bob's, and the expected coordinates and address depend on
        // which one is shown.
        boolean alice = "Alice Anderson".equals(text(dashboard, R.id.fragment_client_name));
        JobTestSupport.touch(pin);

        // The record reaches the server some time after the tap, so this polls until a NAVIGATION
        // event is there and then takes the first one.
        waitFor("the NAVIGATION event on the server", () -> server.records("gpsEvents").stream()
                .anyMatch(e -> "NAVIGATION".equals(e.get("eventType").getAsString())));
        JsonObject navigation = server.records("gpsEvents").stream()
                .filter(e -> "NAVIGATION".equals(e.get("eventType").getAsString())).findFirst().get();
        // The event's own location is the position set at the start, checked to within 1e-6.
        assertEquals(39.78, navigation.get("eventLocationLatitude").getAsDouble(), 1e-6);
        assertEquals(-89.65, navigation.get("eventLocationLongitude").getAsDouble(), 1e-6);
        // the destination is the next visit's client's place (seeded with the client's street)
        assertEquals(alice ? 39.799 : 39.77, navigation.get("eventDestinationLatitude").getAsDouble(), 1e-6);
        assertEquals(alice ? -89.644 : -89.68, navigation.get("eventDestinationLongitude").getAsDouble(), 1e-6);

        // A one-element array lets the lambda store the intent it finds. Each call to
        // getNextStartedActivity removes that intent, and any intents before the ACTION_VIEW one
        // are passed over.
        Intent[] map = new Intent[1];
        waitFor("the maps intent", () -> (map[0] = shadowOf(dashboard).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(map[0].getAction()));
        // The daddr query parameter holds the client's address, with its parts joined by commas.
        assertEquals("maps.google.com", map[0].getData().getHost());
        assertEquals(alice ? "12 Elm St,62701,Springfield,IL" : "48 Maple Rd,Apt 3,62704,Springfield,IL",
                map[0].getData().getQueryParameter("daddr"));
    }
}
