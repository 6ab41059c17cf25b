/*
 * Drives the admin-time screens from the dashboard against the test server that JobTestSupport
 * starts before each test and stops after it. The test adds a Travel admin time and checks that an
 * end earlier than the start leaves the add screen open with an error on the end row. It then
 * moves the end to tomorrow and waits until the server lists the entry. Next it opens the entry
 * from the agenda, edits the note, hands the edit result back to the details screen and deletes
 * the entry. Server state is read through admintime/search for employee 1001 and matched by
 * TimeIn.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddAdminTimeActivity;
import com.cytetro.care2.activity.AdminTimeDetailsActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.EditAdminTimeActivity;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextRow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Admin time: add (an end before the start refused), edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AdminTimeJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** The caregiver's admin times on the server. */
    private static JsonArray serverAdminTimes() {
        return JobTestSupport.serverPost("admintime/search", "{\"EmployeeId\":1001}").getAsJsonArray();
    }

    /**
     * Returns the first server entry whose TimeIn equals the given text, or null. The waits use
     * null to mean that the entry is absent.
     */
    private static JsonElement serverAdminTime(String timeIn) {
        for (JsonElement a : serverAdminTimes()) {
            if (a.getAsJsonObject().get("TimeIn").getAsString().equals(timeIn)) return a;
        }
        return null;
    }

    /** Picks today's date (the picker opens on it) and the time in a date-time row. */
    private static void pick(AddAdminTimeActivity add, int row, int hour, int minute) {
        // The date dialog is confirmed unchanged so it keeps today, and only the time dialog is
        // updated before it is confirmed with button1.
        DateTimeRow dateTime = add.findViewById(row);
        JobTestSupport.touch(dateTime.getDateRow());
        pressDialogButton(android.R.id.button1);
        JobTestSupport.touch(dateTime.getTimeRow());
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        pressDialogButton(android.R.id.button1);
    }

    private static void pressDialogButton(int button) {
        // Idling the main looper lets the dialog opened by the preceding touch appear before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        JobTestSupport.touch(dialog.findViewById(button));
    }

    /** Asserts that the details row is labelled, shows text and can be scrolled fully into the window. */
    private static void assertRowShown(Activity activity, int rowId, String text) {
        TextRow row = activity.findViewById(rowId);
        assertEquals(text, row.getSecondaryTextView().getText().toString());
        assertFalse(row.getPrimaryTextView().getText().toString().isEmpty());
        // Asks the scrolling parents to bring the whole row into view, then requires the visible
        // part to cover the row's full height and end inside the root view.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        JobTestSupport.settle(row.getRootView());
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight() && shown.bottom <= row.getRootView().getHeight());
    }

    @Test
    public void addEditAndDeleteAdminTime() {
        DashboardActivity dashboard = JobTestSupport.dashboard();
        ViewGroup addMenu = dashboard.findViewById(R.id.fragment_agenda_add_item_button);
        // The last child of the button group is the plus button, which opens the add menu.
        JobTestSupport.touch(addMenu.getChildAt(addMenu.getChildCount() - 1)); // the + opens the add menu
        JobTestSupport.touch(dashboard.findViewById(R.id.fragment_agenda_add_admin_time_button));
        AddAdminTimeActivity add = JobTestSupport.launch(AddAdminTimeActivity.class, JobTestSupport.waitForStartedActivity(dashboard));
        JobTestSupport.touch(add.findViewById(R.id.fragment_add_admin_time_type_row));
        JobTestSupport.pickInDialog("Travel");
        // Start today at 10:00 and end today at 9:00, so saving must be refused.
        pick(add, R.id.fragment_add_admin_time_start_row, 10, 0);
        pick(add, R.id.fragment_add_admin_time_end_row, 9, 0);
        JobTestSupport.touch(add.findViewById(R.id.action_save));
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.error_admin_time_dates),
                ((DateTimeRow) add.findViewById(R.id.fragment_add_admin_time_end_row)).getTimeRow().getError().toString());
        DateTimeRow end = add.findViewById(R.id.fragment_add_admin_time_end_row);
        JobTestSupport.touch(end.getDateRow()); // the end moved to tomorrow
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        pressDialogButton(android.R.id.button1);
        JobTestSupport.touch(add.findViewById(R.id.action_save));
        assertTrue(add.isFinishing());
        // The server reports TimeIn as the date followed by T10:00:00, which serves as the key for
        // finding the new entry.
        String timeIn = LocalDate.now() + "T10:00:00";
        waitFor("the admin time on the server", () -> serverAdminTime(timeIn) != null);
        assertEquals(tomorrow + "T09:00:00", serverAdminTime(timeIn).getAsJsonObject().get("TimeOut").getAsString());
        assertEquals("Travel", serverAdminTime(timeIn).getAsJsonObject().get("AdminTimeType").getAsString());

        JobTestSupport.scrollAndTap(dashboard, R.id.fragment_agenda_agenda_recycler, "Travel"); // the agenda's row
        Intent detailsIntent = JobTestSupport.waitForStartedActivity(dashboard);
        AdminTimeDetailsActivity details = JobTestSupport.launch(AdminTimeDetailsActivity.class, detailsIntent);
        assertRowShown(details, R.id.activity_admin_time_details_type_row, "Travel");
        JobTestSupport.touch(details.findViewById(R.id.action_edit));
        Intent editIntent = JobTestSupport.waitForStartedActivity(details);
        EditAdminTimeActivity edit = JobTestSupport.launch(EditAdminTimeActivity.class, editIntent);
        TextInputRow note = edit.findViewById(R.id.activity_edit_admin_time_note_row);
        JobTestSupport.touch(note.getTextInputView());
        note.getTextInputView().setText("Care plan review");
        JobTestSupport.touch(edit.findViewById(R.id.action_save));
        assertTrue(edit.isFinishing());
        waitFor("the edit on the server", () -> "Care plan review".equals(
                serverAdminTime(timeIn).getAsJsonObject().get("Notes").getAsString()));

        // Passes the edit screen's result to the details screen so that it shows the new note.
        JobTestSupport.returnResult(details, editIntent, edit);
        assertRowShown(details, R.id.activity_admin_time_details_notes_row, "Care plan review");
        JobTestSupport.touch(details.findViewById(R.id.action_delete));
        pressDialogButton(android.R.id.button1);
        waitFor("the admin time gone from the server", () -> serverAdminTime(timeIn) == null);
        // Only the entry the server was seeded with remains.
        assertEquals(1, serverAdminTimes().size()); // the seeded one
    }
}
