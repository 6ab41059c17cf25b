package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddAdminTimeActivity;
import com.cytetro.care2.activity.AdminTimeDetailsActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.EditAdminTimeActivity;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.partner.AdminTimeType;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.TextInputRow;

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

    private static final String TYPE_SELECTOR = "TAG_SELECTOR_ADMIN_TIME_TYPE";

    /** The caregiver's admin times on the server. */
    private static JsonArray serverAdminTimes() {
        return JobTestSupport.serverPost("admintime/search", "{\"EmployeeId\":1001}").getAsJsonArray();
    }

    private static JsonElement serverAdminTime(String timeIn) {
        for (JsonElement a : serverAdminTimes()) {
            if (a.getAsJsonObject().get("TimeIn").getAsString().equals(timeIn)) return a;
        }
        return null;
    }

    /** Picks today's date (the picker opens on it) and the time in a date-time row. */
    private static void pick(AddAdminTimeActivity add, int row, int hour, int minute) {
        DateTimeRow dateTime = add.findViewById(row);
        assertTrue(dateTime.getDateRow().performClick());
        pressDialogButton(android.R.id.button1);
        assertTrue(dateTime.getTimeRow().performClick());
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        pressDialogButton(android.R.id.button1);
    }

    private static void pressDialogButton(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.findViewById(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditAndDeleteAdminTime() {
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        dashboard.onAddAdminTimeClicked(); // the agenda's add button
        AddAdminTimeActivity add = JobTestSupport.launch(AddAdminTimeActivity.class, JobTestSupport.waitForStartedActivity(dashboard));
        assertTrue(add.findViewById(R.id.fragment_add_admin_time_type_row).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        SelectorDialog types = (SelectorDialog) add.getSupportFragmentManager().findFragmentByTag(TYPE_SELECTOR);
        types.onItemSelected(0, DBManager.load(AdminTimeType.class, 2L)); // Travel
        pick(add, R.id.fragment_add_admin_time_start_row, 10, 0);
        pick(add, R.id.fragment_add_admin_time_end_row, 9, 0);
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.error_admin_time_dates),
                ((DateTimeRow) add.findViewById(R.id.fragment_add_admin_time_end_row)).getTimeRow().getError().toString());
        DateTimeRow end = add.findViewById(R.id.fragment_add_admin_time_end_row);
        assertTrue(end.getDateRow().performClick()); // the end moved to tomorrow
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        pressDialogButton(android.R.id.button1);
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertTrue(add.isFinishing());
        String timeIn = LocalDate.now() + "T10:00:00";
        waitFor("the admin time on the server", () -> serverAdminTime(timeIn) != null);
        long id = serverAdminTime(timeIn).getAsJsonObject().get("AdminTimeId").getAsLong();
        assertEquals(tomorrow + "T09:00:00", serverAdminTime(timeIn).getAsJsonObject().get("TimeOut").getAsString());
        assertEquals("Travel", serverAdminTime(timeIn).getAsJsonObject().get("AdminTimeType").getAsString());

        dashboard.onAdminTimeSelected(id); // the agenda row's tap
        Intent detailsIntent = JobTestSupport.waitForStartedActivity(dashboard);
        AdminTimeDetailsActivity details = JobTestSupport.launch(AdminTimeDetailsActivity.class, detailsIntent);
        shadowOf(details).clickMenuItem(R.id.action_edit);
        EditAdminTimeActivity edit = JobTestSupport.launch(EditAdminTimeActivity.class, JobTestSupport.waitForStartedActivity(details));
        ((TextInputRow) edit.findViewById(R.id.activity_edit_admin_time_note_row)).getTextInputView().setText("Care plan review");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertTrue(edit.isFinishing());
        waitFor("the edit on the server", () -> "Care plan review".equals(
                serverAdminTime(timeIn).getAsJsonObject().get("Notes").getAsString()));

        shadowOf(details).clickMenuItem(R.id.action_delete);
        pressDialogButton(android.R.id.button1);
        waitFor("the admin time gone from the server", () -> serverAdminTime(timeIn) == null);
        assertEquals(1, serverAdminTimes().size()); // the seeded one
    }
}
