package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.ScheduleJobsTest.agendaTitles;
import static com.cytetro.care2.jobs.ScheduleJobsTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The tablet dashboard and the weekly calendar its drawer opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-land")
public class DashboardTabletJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabletDashboardShowsAgendaNextVisitRecentVisitsAndClients() {
        DashboardActivity dashboard = ScheduleJobsTest.dashboard();

        assertEquals(List.of("Alice Anderson", "Bob Brown", "Garden Club"), agendaTitles(dashboard));
        MaterialCalendarView calendar = dashboard.findViewById(R.id.fragment_agenda_calendar);
        assertEquals(CalendarDay.today(), calendar.getSelectedDate());

        // the next single-client visit after now: today 09:00 or 14:00, else tomorrow's with Bob
        assertTrue(Set.of("Alice Anderson", "Bob Brown").contains(text(dashboard, R.id.fragment_client_name)));
        assertEquals("Start Visit", text(dashboard, R.id.fragment_dashboard_start_visit));
        assertEquals("No recent visits", text(dashboard, R.id.fragment_recent_visits_no_visits));
        assertEquals("My Clients", text(dashboard, R.id.fragment_my_clients_title));
        RecyclerView clients = dashboard.findViewById(R.id.fragment_my_clients_list);
        assertEquals(2, clients.getAdapter().getItemCount());
    }

    /** Draws the week view (which places its events) and returns where each event is. */
    @SuppressWarnings("unchecked")
    private static List<Object> drawnEvents(WeekView week) throws Exception {
        week.draw(new Canvas(Bitmap.createBitmap(Math.max(week.getWidth(), 1), Math.max(week.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        Field rects = WeekView.class.getDeclaredField("mEventRects");
        rects.setAccessible(true);
        List<Object> drawn = new ArrayList<>();
        for (Object rect : (List<Object>) rects.get(week)) {
            if (field(rect, "rectF") != null) {
                drawn.add(rect);
            }
        }
        return drawn;
    }

    private static WeekViewEvent event(Object rect) throws Exception {
        return (WeekViewEvent) field(rect, "originalEvent");
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps the week view where the event with the given name is drawn. */
    private static void tapEvent(WeekView week, String name) throws Exception {
        for (Object rect : drawnEvents(week)) {
            if (event(rect).getName().contains(name)) {
                android.graphics.RectF r = (android.graphics.RectF) field(rect, "rectF");
                long now = SystemClock.uptimeMillis();
                week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
                week.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
                JobTestSupport.idleUntil(() -> false, 500);
                return;
            }
        }
        throw new AssertionError(name + " is not drawn");
    }

    @Test
    public void weeklyCalendarFromTheDrawerOpensItsItems() throws Exception {
        DashboardActivity dashboard = ScheduleJobsTest.dashboard();
        View weekRow = dashboard.findViewById(R.id.nav_view_main_week_schedule_selector);
        assertEquals(View.VISIBLE, weekRow.getVisibility());
        assertTrue(weekRow.performClick());
        WeeklyCalendarActivity calendar = follow(dashboard, WeeklyCalendarActivity.class);
        WeekView week = calendar.findViewById(R.id.activity_weekly_calendar_view);

        List<String> names = new ArrayList<>();
        for (Object rect : drawnEvents(week)) {
            names.add(event(rect).getName());
        }
        System.out.println("EVENTS " + names + " size " + week.getWidth() + "x" + week.getHeight() + " all " + field(week, "mEventRects") + " month " + calendar.onMonthChange(LocalDate.now().getYear(), LocalDate.now().getMonthOfYear()));

        tapEvent(week, "Garden Club");
        follow(calendar, VisitPreviewActivity.class);

        // the seeded admin time is two days back, in last week's page on a Sunday or Monday
        int today = LocalDate.now().getDayOfWeek();
        if (today == DateTimeConstants.MONDAY || today == DateTimeConstants.SUNDAY) {
            assertTrue(calendar.findViewById(R.id.activity_calendar_previous_week_button).performClick());
        }
        tapEvent(week, "Training");
        follow(calendar, AdminTimeDetailsActivity.class);
    }
}
