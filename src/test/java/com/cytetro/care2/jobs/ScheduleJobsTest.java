/*
 * Robolectric tests of the phone dashboard's agenda against a stub server kept in a field so its
 * schedule records can be read and changed. The static helpers are layered. agenda, agendaIds and
 * agendaRow read the agenda adapter's items, and tapAgendaRow scrolls to a row and touches it.
 * follow and returnResult stand in for the system starting an activity and delivering its result,
 * so a test finishes a child, calls returnResult, then follows the next start. findText,
 * clickText, select, confirm and pressReadable find and touch views by their shown text, and
 * pressReadable first checks the button can be read. serverSchedule and serverScheduleAt look up
 * the server's schedule records by id or by planned time.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddScheduleItemActivity;
import com.cytetro.care2.activity.ClientGroupListActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.EditScheduleItemActivity;
import com.cytetro.care2.activity.VisitPreviewActivity;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.adapter.AgendaAdapter;
import com.cytetro.care2.view.adapter.data.AgendaItem;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** The phone dashboard's agenda and the schedule items, previews, visits and group visits reached from it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

    /**
     * Kept so tests can read and change the server's schedule and visit records.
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

    /** Signs the caregiver in and opens the dashboard, its introductory drawer closed. */
    static DashboardActivity dashboard() {
        return JobTestSupport.dashboard();
    }

    /** The agenda's rows. */
    static List<AgendaItem> agenda(Activity dashboard) {
        RecyclerView recycler = dashboard.findViewById(R.id.fragment_agenda_agenda_recycler);
        // Assumes the recycler's adapter is an AgendaAdapter; any other adapter fails the cast.
        return ((AgendaAdapter) recycler.getAdapter()).getItems();
    }

    /** The ids (schedule plannerIds) of the agenda's rows. */
    static List<Long> agendaIds(Activity dashboard) {
        // Ids keep the adapter's order, so an index here is also the row's adapter position.
        List<Long> ids = new ArrayList<>();
        for (AgendaItem item : agenda(dashboard)) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** The agenda row of the schedule item with the given id. */
    static AgendaItem agendaRow(Activity dashboard, long id) {
        // indexOf gives -1 for an absent id, which fails the assertion with that id in the
        // message.
        int position = agendaIds(dashboard).indexOf(id);
        assertTrue(id + " not in the agenda", position >= 0);
        return agenda(dashboard).get(position);
    }

    /** Scrolls to the agenda row of the schedule item with the given id and taps it. */
    static void tapAgendaRow(Activity dashboard, long id) {
        int position = agendaIds(dashboard).indexOf(id);
        assertTrue(id + " not in the agenda", position >= 0);
        RecyclerView recycler = dashboard.findViewById(R.id.fragment_agenda_agenda_recycler);
        // The recycler only binds view holders near the visible area, so it scrolls first and then
        // waits up to 2000 ms for the holder to exist.
        recycler.scrollToPosition(position);
        JobTestSupport.idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null, 2000);
        JobTestSupport.touch(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Waits for the activity from started (of the given class) and launches it as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = JobTestSupport.waitForStartedActivity(from);
        // A start of the wrong class fails here, before anything is launched.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return JobTestSupport.launch(type, next);
    }

    /** Hands the result child finished with to parent, as the system does for startActivityForResult. */
    static void returnResult(Activity parent, Activity child) {
        // The child must already have finished; its own intent is passed back as the request, with
        // the result code and data read from its shadow.
        assertTrue(child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** A view under root showing text (containing it), or null. */
    static View findText(View root, String text) {
        // Matching uses contains, so "Alice" finds a view showing "Alice Anderson"; hidden views
        // never match, and the search is depth-first and returns the first hit.
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        // Polls up to 2000 ms for the text to appear, then asserts before touching.
        JobTestSupport.idleUntil(() -> findText(root, text) != null, 2000);
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        JobTestSupport.touch(view);
    }

    /** Opens a selector row's dialog and picks the entry showing text. */
    static void select(FragmentActivity activity, int rowId, String text) {
        JobTestSupport.touch(activity.findViewById(rowId));
        // The condition is never true, so this only idles the looper for 100 ms to let the dialog
        // appear.
        JobTestSupport.idleUntil(() -> false, 100);
        DialogFragment dialog = null;
        // If several dialog fragments are showing, the last one in the fragment list is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = (DialogFragment) f;
            }
        }
        assertNotNull("no selector dialog", dialog);
        clickText(dialog.getDialog().getWindow().getDecorView(), text);
    }

    /** Presses OK in the dialog shown last, by touch, once its word is readable. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // AppCompat and framework AlertDialogs expose getButton separately; any other dialog type
        // fails the cast.
        pressReadable(dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Taps a dialog button by touch, after checking that an eye can read it: it has a word, drawn in
     * a colour other than the dialog's background (the theme's android:colorBackground).
     */
    static void pressReadable(TextView button) {
        android.util.TypedValue background = new android.util.TypedValue();
        // The theme's background colour is resolved, with references followed, to compare against
        // the button's text.
        assertTrue(button.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true));
        int text = button.getCurrentTextColor();
        assertTrue("a blank dialog button", button.getText().length() > 0);
        // Both colours have their alpha forced to opaque before comparing, so only RGB counts; the
        // text's own alpha must also exceed 0x60, so text drawn with alpha 0x40 fails even in a
        // different colour.
        assertTrue("\"" + button.getText() + "\" is drawn in the dialog's background colour " + Integer.toHexString(text),
                (text | 0xFF000000) != (background.data | 0xFF000000) && (text >>> 24) > 0x60);
        JobTestSupport.touch(button);
    }


    /** The stub server's schedule item with the given id, or null. */
    private JsonObject serverSchedule(long planId) {
        for (JsonObject s : server.records("schedules")) {
            // Linear scan matching plannerId; null when no record has that id.
            if (s.get("plannerId").getAsLong() == planId) {
                return s;
            }
        }
        return null;
    }

    /** The stub server's schedule item planned at the given time. */
    private JsonObject serverScheduleAt(String when) {
        for (JsonObject s : server.records("schedules")) {
            // Matches the exact timestamp string, such as today's date followed by "T18:30:00".
            if (when.equals(s.get("DateAndTimePlanned").getAsString())) {
                return s;
            }
        }
        // Throws rather than returning null, so a missing item fails with the time it looked for.
        throw new AssertionError("no schedule item at " + when + " on the server");
    }

    @Test
    public void agendaShowsTheSelectedDaysItems() {
        DashboardActivity dashboard = dashboard();
        // today's items of the caregiver, not tomorrow's (9003) nor another employee's (9101)
        assertTrue(agendaIds(dashboard).containsAll(List.of(9001L, 9002L, 9004L)));
        assertFalse(agendaIds(dashboard).contains(9003L) || agendaIds(dashboard).contains(9101L));

        // the date and today's box beside it, apart
        TextView date = dashboard.findViewById(R.id.view_toggle_calendar_action_text);
        int[] dateAt = new int[2];
        int[] todayAt = new int[2];
        date.getLocationInWindow(dateAt);
        dashboard.findViewById(R.id.view_today_action_text).getLocationInWindow(todayAt);
        // The date must fit on one line within its own width and end at or before the left edge of
        // today's box.
        assertTrue(date.getText() + " runs into today's box", date.getLineCount() == 1
                && date.getLayout().getLineWidth(0) <= date.getWidth() && dateAt[0] + date.getWidth() <= todayAt[0]);

        // the date above the agenda opens the month calendar; tomorrow is picked there, and the
        // date closes it again over tomorrow's agenda
        MaterialCalendarView calendar = dashboard.findViewById(R.id.fragment_agenda_calendar);
        // Tomorrow can fall in the next month, which pickDay handles with the arrow.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        JobTestSupport.touch(dashboard.findViewById(R.id.view_toggle_calendar_action));
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        pickDay(calendar, tomorrow);
        assertTrue(agendaIds(dashboard).contains(9003L));
        assertFalse(agendaIds(dashboard).contains(9001L));
        // The toggle's text shows the picked day as full month name, day and four-digit year.
        assertEquals(tomorrow.toString("MMMM d, yyyy"), ((TextView) dashboard.findViewById(R.id.view_toggle_calendar_action_text)).getText().toString());
        JobTestSupport.touch(dashboard.findViewById(R.id.view_toggle_calendar_action));
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        // The second touch hides the calendar again.
        assertEquals(View.GONE, calendar.getVisibility());
        // Tomorrow's row must be visible in the window once the calendar is gone.
        shownInTheWindow(findText(dashboard.findViewById(R.id.fragment_agenda_agenda_recycler), agendaRow(dashboard, 9003L).getTitle()));
        JobTestSupport.touch(dashboard.findViewById(R.id.view_today_action));
        // Today's button resets both the calendar's selection and the agenda.
        assertEquals(CalendarDay.today(), calendar.getSelectedDate());
        assertTrue(agendaIds(dashboard).contains(9001L));
        assertFalse(agendaIds(dashboard).contains(9003L));
    }

    /**
     * Taps day in the open month calendar, as a finger does: first the arrow to the next month
     * when day lies in it. Only the page in view counts: the pager lays the next month beside it.
     */
    static void pickDay(MaterialCalendarView calendar, LocalDate day) {
        // Only the month is compared, which also covers a year boundary, since the month number
        // changes there too.
        if (day.getMonthOfYear() != LocalDate.now().getMonthOfYear()) {
            List<View> arrows = new ArrayList<>();
            collect(calendar, v -> v.getClass().getSimpleName().equals("DirectionButton"), arrows);
            // Takes the second DirectionButton found depth-first as the forward arrow, then
            // settles so the new page is laid out.
            JobTestSupport.touch(arrows.get(1));
            JobTestSupport.settle(calendar.getRootView());
        }
        List<View> days = new ArrayList<>();
        // A cell counts only if it shows the day number, is visible, and its parent's left edge
        // equals its grandparent's horizontal scroll, so it sits on the page in view and not on
        // the neighbouring month laid beside it.
        collect(calendar, v -> v instanceof TextView && v.getClass().getSimpleName().equals("DayView") && v.isShown()
                && String.valueOf(day.getDayOfMonth()).contentEquals(((TextView) v).getText()) && v.getGlobalVisibleRect(new android.graphics.Rect())
                && ((View) v.getParent()).getLeft() == ((View) v.getParent().getParent()).getScrollX(), days);
        // Exactly one match is required, since a number like 1 can appear on both months' pages.
        assertEquals("day cells showing " + day.getDayOfMonth(), 1, days.size());
        JobTestSupport.touch(days.get(0));
    }

    /** The views under root that which accepts. */
    private static void collect(View root, java.util.function.Predicate<View> which, List<View> out) {
        // Preorder walk: a group is tested before its children, and matches are added in that
        // order.
        if (which.test(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), which, out);
            }
        }
    }

    /** Asserts that view shows inside its window, where an eye sees it. */
    static void shownInTheWindow(View view) {
        assertNotNull(view);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible rectangle must overlap the root view's bounds.
        assertTrue(view + " is not shown", view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.intersect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight()));
    }

    /** Opens the add menu's + button, then its schedule item button, to the add screen. */
    static AddScheduleItemActivity openAdd(DashboardActivity dashboard) {
        ViewGroup menu = dashboard.findViewById(R.id.fragment_agenda_add_item_button);
        // The last child of the add menu is touched as its + button.
        JobTestSupport.touch(menu.getChildAt(menu.getChildCount() - 1));
        JobTestSupport.touch(dashboard.findViewById(R.id.fragment_agenda_add_schedule_item_button));
        return follow(dashboard, AddScheduleItemActivity.class);
    }

    @Test
    public void addScheduleItemRefusesAnEmptyFormThenReachesTheServerAndTheAgenda() {
        DashboardActivity dashboard = dashboard();
        AddScheduleItemActivity add = openAdd(dashboard);

        // Tapping Add on the empty form must only mark the required rows.
        JobTestSupport.tap(add, "Add");
        String required = add.getString(R.string.required);
        for (int row : new int[]{R.id.fragment_add_schedule_item_client_row, R.id.fragment_add_schedule_item_program_row,
                R.id.fragment_add_schedule_item_visit_type_row, R.id.fragment_add_schedule_item_location_row,
                R.id.fragment_add_schedule_item_duration_row}) {
            // Each listed row must carry the required error text.
            assertEquals(required, String.valueOf(((TextView) add.findViewById(row)).getError()));
        }
        assertFalse(add.isFinishing());

        fill(add, 18, 30);
        JobTestSupport.tap(add, "Add");
        waitFor("the add screen to close", add::isFinishing);
        // The new item has no known id, so it is found by its planned time.
        JsonObject added = serverScheduleAt(LocalDate.now() + "T18:30:00");
        assertEquals(501L, added.get("clientId").getAsLong());
        assertEquals(60, added.get("Duration").getAsInt());

        // The result makes the dashboard reload; the new plannerId must then show Alice in the
        // agenda.
        returnResult(dashboard, add);
        assertEquals("Alice Anderson", agendaRow(dashboard, added.get("plannerId").getAsLong()).getTitle());
    }

    /** Picks Alice, the program, Home Visit, today at hour:minute. */
    private static void fill(AddScheduleItemActivity add, int hour, int minute) {
        fill(add, "Anderson", LocalDate.now(), hour, minute);
    }

    private static void fill(AddScheduleItemActivity add, String client, LocalDate day, int hour, int minute) {
        select(add, R.id.fragment_add_schedule_item_client_row, client);
        select(add, R.id.fragment_add_schedule_item_program_row, "Home Care");
        select(add, R.id.fragment_add_schedule_item_visit_type_row, "Home Visit");
        com.cytetro.care2.view.DateTimeRow when = add.findViewById(R.id.fragment_add_schedule_item_start_date_time_row);
        JobTestSupport.touch(when.getDateRow());
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0 while Joda's start at 1, hence the minus one.
        date.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        // The picker's OK is pressed through pressReadable, so an unreadable button fails the
        // test.
        pressReadable(date.getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.touch(when.getTimeRow());
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        pressReadable(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aGroupVisitIsAddedOnlyWhileTheGroupIsActive() {
        DashboardActivity dashboard = dashboard();
        AddScheduleItemActivity add = openAdd(dashboard);
        fill(add, "Garden Club (Group)", LocalDate.now().minusDays(40), 12, 0); // the group started 30 days ago
        JobTestSupport.tap(add, "Add");
        com.cytetro.care2.view.DateTimeRow when = add.findViewById(R.id.fragment_add_schedule_item_start_date_time_row);
        // The inactive group is reported on the date row, and the screen stays open.
        assertEquals(add.getString(R.string.client_group_not_active_error), String.valueOf(when.getDateRow().getError()));

        JobTestSupport.touch(when.getDateRow());
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The same zero-based month shift as in fill.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthOfYear() - 1, tomorrow.getDayOfMonth());
        pressReadable(date.getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.tap(add, "Add");
        waitFor("the add screen to close", add::isFinishing);
        JsonObject added = serverScheduleAt(tomorrow + "T12:00:00");
        // The added item is tied to the group, not to a single client.
        assertEquals(551L, added.get("plannerGroupId").getAsLong());
    }

    /** The add calls still registered with the CallManager for follow-up calls. */
    private static Set<Object> addCallsListening() {
        // An identity set compares calls by reference, so distinct calls that are equal by equals
        // still count separately.
        Set<Object> calls = Collections.newSetFromMap(new IdentityHashMap<>());
        // Reads the CallManager's private subscribersMap by reflection, since nothing else lists
        // its subscribers.
        Map<?, ? extends List<?>> subscribers = ReflectionHelpers.getField(CallManager.get(), "subscribersMap");
        for (List<?> list : subscribers.values()) {
            for (Object subscriber : list) {
                if (subscriber instanceof AddScheduleItemCall) {
                    calls.add(subscriber);
                }
            }
        }
        return calls;
    }

    @Test
    public void anItemAddedOfflineLeavesNoListenerBehind() {
        DashboardActivity dashboard = dashboard();
        // Taken before the add, so listeners that were already registered are not blamed on it.
        Set<Object> before = addCallsListening();
        AddScheduleItemActivity add = openAdd(dashboard);
        fill(add, 17, 0);
        // Disconnected mode is forced only after the form is filled, so only the Add itself runs
        // offline.
        App.setForcedDisconnectedMode(true);
        JobTestSupport.tap(add, "Add");
        waitFor("the add screen to close", add::isFinishing);
        Set<Object> left = addCallsListening();
        // Only calls registered during the offline add remain.
        left.removeAll(before);
        assertTrue(left.isEmpty());
    }

    @Test
    public void addAndStartOpensTheVisit() {
        DashboardActivity dashboard = dashboard();
        AddScheduleItemActivity add = openAdd(dashboard);
        fill(add, 19, 0);
        JobTestSupport.tap(add, "Add and start");
        waitFor("the add screen to close", add::isFinishing);
        // The dashboard must receive the add screen's result before it starts the visit.
        returnResult(dashboard, add);
        VisitDetailsActivity details = follow(dashboard, VisitDetailsActivity.class);
        assertFalse(details.isFinishing());
        long planId = serverScheduleAt(LocalDate.now() + "T19:00:00").get("plannerId").getAsLong();
        // Exactly one incomplete visit exists on the device for the new plan.
        assertEquals(1, DBManager.loadList(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(planId)).size());
    }

    @Test
    public void previewEditAndDeleteAScheduleItem() {
        DashboardActivity dashboard = dashboard();
        tapAgendaRow(dashboard, 9002);
        VisitPreviewActivity preview = follow(dashboard, VisitPreviewActivity.class);
        assertNotNull(findText(preview.getWindow().getDecorView(), "Phone Check-in"));
        // the rows under the start button scroll into sight
        for (int id : new int[]{R.id.activity_visit_preview_status_row, R.id.activity_visit_preview_time_row,
                R.id.activity_visit_preview_visit_type_row}) {
            View row = preview.findViewById(id);
            // With immediate set to true the request scrolls at once, and settle lays the new
            // position out before the visibility check.
            row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
            JobTestSupport.settle(preview.getWindow().getDecorView());
            shownInTheWindow(row);
        }
        // the location, notes, program and status rows show their names beside their values
        assertNotNull(JobTestSupport.findText(preview.findViewById(R.id.activity_visit_preview_location_row), "Location"));
        assertNotNull(JobTestSupport.findText(preview.findViewById(R.id.activity_visit_preview_notes_row), "Notes"));
        assertNotNull(JobTestSupport.findText(preview.findViewById(R.id.activity_visit_preview_program_row), "Program"));
        assertNotNull(JobTestSupport.findText(preview.findViewById(R.id.activity_visit_preview_status_row), "Status"));

        JobTestSupport.touch(preview.findViewById(R.id.action_edit));
        EditScheduleItemActivity edit = follow(preview, EditScheduleItemActivity.class);
        ((TextInputRow) edit.findViewById(R.id.activity_edit_schedule_item_notes_row)).setText("Call before coming");
        select(edit, R.id.activity_edit_schedule_item_duration_row, "30");
        JobTestSupport.touch(edit.findViewById(R.id.action_save));
        // String.valueOf of a JSON string keeps its quotes, which are stripped; a missing Note
        // becomes "null" and keeps the poll going.
        waitFor("the edit to reach the server", () -> "Call before coming".equals(String.valueOf(serverSchedule(9002).get("Note"))
                .replace("\"", "")));
        assertEquals(30, serverSchedule(9002).get("Duration").getAsInt());

        // Going back from the preview returns to the dashboard, whose agenda the wait then polls
        // for the new duration.
        preview.onBackPressed();
        waitFor("the agenda to show the new duration", () -> agendaRow(dashboard, 9002).getDuration().equals("30 Min"));

        tapAgendaRow(dashboard, 9002);
        preview = follow(dashboard, VisitPreviewActivity.class);
        JobTestSupport.tapOverflowItem(preview.getWindow().getDecorView(), "Delete");
        // The Delete choice asks for confirmation, which is pressed by touch.
        confirm();
        returnResult(dashboard, preview);
        // The server record disappearing marks the delete as done.
        waitFor("the delete to reach the server", () -> serverSchedule(9002) == null);
        // The deleted row leaves the agenda while other rows stay.
        assertFalse(agendaIds(dashboard).contains(9002L));
        assertTrue(agendaIds(dashboard).contains(9001L));
    }

    @Test
    public void startAVisitFromThePreview() {
        DashboardActivity dashboard = dashboard();
        tapAgendaRow(dashboard, 9001);
        VisitPreviewActivity preview = follow(dashboard, VisitPreviewActivity.class);
        JobTestSupport.touch(preview.findViewById(R.id.activity_visit_preview_start_button));
        waitFor("the preview to close", preview::isFinishing);
        // The first incomplete visit the server received is taken as the one just started.
        JsonObject visit = server.records("incompleteVisits").get(0);
        assertEquals(9001L, visit.get("_planId").getAsLong());
        assertEquals(501L, visit.getAsJsonObject("incompleteVisitData").get("clientId").getAsLong());

        returnResult(dashboard, preview);
        VisitDetailsActivity details = follow(dashboard, VisitDetailsActivity.class);
        // The visit is ready when its form shows the Vitals category.
        waitFor("the form's categories", () -> findText(details.getWindow().getDecorView(), "Vitals") != null);
    }

    /** A visit type without a form version on the server (no form to move the visit to) still opens its visit. */
    @Test
    public void startAVisitWhoseVisitTypeHasNoFormVersion() {
        // Changed before signing in, so the schedule download already sees visit type 11 without a
        // form version.
        server.set("visitTypes", "visitTypeId", 11, "formVersionId", null);
        DashboardActivity dashboard = dashboard();
        tapAgendaRow(dashboard, 9002);
        VisitPreviewActivity preview = follow(dashboard, VisitPreviewActivity.class);
        JobTestSupport.touch(preview.findViewById(R.id.activity_visit_preview_start_button));
        waitFor("the preview to close", preview::isFinishing);

        returnResult(dashboard, preview);
        VisitDetailsActivity details = follow(dashboard, VisitDetailsActivity.class);
        View form = details.findViewById(R.id.fragment_visit_details_select_form);
        // The form row must still show the visit's type.
        waitFor("the visit's form row", () -> findText(form, "PHONE") != null);
        assertNotNull(findText(details.getWindow().getDecorView(), "Bob Brown"));
    }

    @Test
    public void groupVisitListsItsClients() {
        DashboardActivity dashboard = dashboard();
        tapAgendaRow(dashboard, 9004);
        VisitPreviewActivity preview = follow(dashboard, VisitPreviewActivity.class);
        View client = preview.findViewById(R.id.activity_visit_preview_client_row);
        // The client row shows the group's name with its client counts.
        assertNotNull(findText(client, "Garden Club (3/3)"));
        // No alert is shown and the start button stays enabled for this group visit.
        assertEquals(View.GONE, preview.findViewById(R.id.tv_alert).getVisibility());
        assertTrue(preview.findViewById(R.id.activity_visit_preview_start_button).isEnabled());

        JobTestSupport.touch(client);
        ClientGroupListActivity list = follow(preview, ClientGroupListActivity.class);
        assertEquals("Garden Club", ((TextView) list.findViewById(R.id.activity_client_list__title)).getText().toString());
        View rows = list.findViewById(R.id.activity_client_list_details);
        // The list fills asynchronously, so one client is polled for before the others are
        // checked.
        waitFor("the group's clients", () -> findText(rows, "Dora Davis") != null);
        assertNotNull(findText(rows, "Alice Anderson"));
        assertNotNull(findText(rows, "Bob Brown"));
    }
}
