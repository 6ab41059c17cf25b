package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddToDoItemActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.ToDoListActivity;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.dao.ToDoItemDao;
import com.cytetro.care2.fragment.ToDoListFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The to-do list: add, edit, complete, delete; each change read back from the server by a refresh. */
@RunWith(RobolectricTestRunner.class)
public class ToDoJobsTest {

    @Before
    public void setUp() {
        // Called before every test, with stopServer after it, so each test starts from the stub's
        // data.
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Signs in and opens the to-do list from the drawer. */
    private static ToDoListActivity toDoList() {
        // Signs in online and launches the dashboard from the intent that the sign-in produced.
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        // Lets the dashboard's views settle before the drawer entry is touched.
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        JobTestSupport.touch(dashboard.findViewById(R.id.nav_view_main_to_do_list_selector));
        // The dashboard only records the intent it started, so the test launches the list activity
        // itself from that intent.
        ToDoListActivity list = JobTestSupport.launch(ToDoListActivity.class, JobTestSupport.waitForStartedActivity(dashboard));
        // Closes the drawer so it does not cover the list that the tests tap on.
        JobTestSupport.closeDrawer(list);
        return list;
    }

    private static ToDoListFragment listFragment(ToDoListActivity list) {
        // Finds the fragment by its tag. findFragmentByTag returns null if no fragment was added
        // under that tag.
        return (ToDoListFragment) list.getSupportFragmentManager().findFragmentByTag("TAG_TO_DO_LIST_FRAGMENT");
    }

    /** Pulls the list to refresh (the items read from the server again) until done holds. */
    private static void refreshUntil(ToDoListActivity list, String what, BooleanSupplier done) {
        ToDoListFragment fragment = listFragment(list);
        // Each attempt starts a new refresh and then idles for up to 1000 ms waiting for done.
        // waitFor repeats the attempt until done holds.
        waitFor(what, () -> {
            fragment.onRefresh();
            return JobTestSupport.idleUntil(done, 1000);
        });
    }

    /** The item with this summary as the server numbered it. */
    private static ToDoItem item(String summary) {
        return DBManager.load(ToDoItem.class, ToDoItemDao.Properties.Summary.eq(summary), ToDoItemDao.Properties.ToDoListId.gt(0));
    }

    /** Saves the add/edit screen with the given summary and a begin date picked as today. */
    private static void save(AddToDoItemActivity edit, String summary) {
        TextInputRow summaryRow = edit.findViewById(R.id.activity_add_to_do_item_summary);
        // Touching the field first gives it focus, as a user would, before the text is set.
        JobTestSupport.touch(summaryRow.getTextInputView());
        summaryRow.getTextInputView().setText(summary);
        JobTestSupport.settle(edit.getWindow().getDecorView()); // the form's scroll to the field ends
        JobTestSupport.touch(edit.findViewById(R.id.activity_add_to_do_item_begin_date));
        // The begin-date touch opens a date dialog. android.R.id.button1 is its positive button,
        // which accepts the date shown.
        pressDialogButton(android.R.id.button1);
        JobTestSupport.touch(edit.findViewById(R.id.action_save));
        // A save that passes validation finishes the screen; one that fails leaves it open, as the
        // empty save in addEditAndDeleteAToDo shows.
        assertTrue(edit.isFinishing());
    }

    private static void pressDialogButton(int button) {
        // Runs the pending main-looper tasks so that a dialog posted by the previous touch is
        // shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        JobTestSupport.touch(dialog.findViewById(button));
    }


    /** Asserts that the details row shows text and can be scrolled fully into the window. */
    private static void assertRowShown(Activity activity, int rowId, String text) {
        TextRow row = activity.findViewById(rowId);
        assertEquals(text, row.getSecondaryTextView().getText().toString());
        assertFalse(row.getPrimaryTextView().getText().toString().isEmpty()); // labelled
        // Asks the row's parents to scroll the whole row into view. The true argument makes the
        // scroll immediate, with no animation.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        JobTestSupport.settle(row.getRootView());
        Rect shown = new Rect();
        // The visible rectangle must cover the row's full height and end above the root view's
        // bottom, so a row clipped by its scroll container fails.
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight() && shown.bottom <= row.getRootView().getHeight());
    }

    @Test
    public void addEditAndDeleteAToDo() {
        ToDoListActivity list = toDoList();
        JobTestSupport.touch(list.findViewById(R.id.fragment_to_do_list_add_button));
        AddToDoItemActivity add = JobTestSupport.launch(AddToDoItemActivity.class, JobTestSupport.waitForStartedActivity(list));
        // The hint's "*" marks the summary as required, which the empty save below then enforces.
        assertEquals("Summary *", ((TextInputRow) add.findViewById(R.id.activity_add_to_do_item_summary)).getTextInputView().getHint().toString());
        Rect close = new Rect();
        Rect actionBar = new Rect();
        add.findViewById(R.id.activity_add_to_do_item_close).getGlobalVisibleRect(close);
        add.findViewById(R.id.activity_add_to_do_item_action_bar).getGlobalVisibleRect(actionBar);
        // The close button must be visible and lie entirely within the action bar's bounds.
        assertTrue("the close button in the action bar", !close.isEmpty() && actionBar.contains(close));
        JobTestSupport.touch(add.findViewById(R.id.action_save));
        assertFalse(add.isFinishing()); // no summary
        assertEquals("Required", ((TextInputRow) add.findViewById(R.id.activity_add_to_do_item_summary)).getTextInputView().getError().toString());
        save(add, "Call the pharmacy");
        // The new item is found only after a refresh brings it back with a server number, because
        // item() skips unnumbered items.
        refreshUntil(list, "the new item from the server", () -> item("Call the pharmacy") != null);
        // The server id is kept so the deletion can later be checked by id, after the summary has
        // changed.
        long id = item("Call the pharmacy").getToDoListId();

        JobTestSupport.tap(list, "Call the pharmacy");
        assertRowShown(list, R.id.fragment_to_do_item_details_summary, "Call the pharmacy");
        JobTestSupport.touch(list.findViewById(R.id.action_edit));
        // Edit records an intent for a new AddToDoItemActivity, which is launched from that
        // intent.
        Intent editIntent = JobTestSupport.waitForStartedActivity(list);
        AddToDoItemActivity edit = JobTestSupport.launch(AddToDoItemActivity.class, editIntent);
        save(edit, "Call the pharmacy about refills");
        refreshUntil(list, "the edit from the server", () -> item("Call the pharmacy about refills") != null);

        list.onBackPressed(); // back to the list
        JobTestSupport.tap(list, "Call the pharmacy about refills");
        assertRowShown(list, R.id.fragment_to_do_item_details_summary, "Call the pharmacy about refills");
        // Delete sits in the overflow menu and asks for confirmation; button1 confirms it.
        JobTestSupport.tapOverflowItem(list.getWindow().getDecorView(), "Delete");
        pressDialogButton(android.R.id.button1);
        refreshUntil(list, "the item gone from the server", () -> DBManager.load(ToDoItem.class, id) == null);
    }

    /** On a tablet the details open beside the list, and completing the item closes them. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void aCompletedToDoStaysCompletedAfterARefresh() {
        ToDoListActivity list = toDoList();
        // Under these sw800dp qualifiers, the tap shows the details beside the list instead of
        // replacing it.
        JobTestSupport.tap(list, "Renew CPR certificate");
        View row = JobTestSupport.findText(list.findViewById(R.id.activity_master_detail_master_container), "Renew CPR certificate");
        assertNotNull("the list beside the details", row);
        View details = list.findViewById(R.id.activity_master_detail_detail_container);
        assertRowShown(list, R.id.fragment_to_do_item_details_summary, "Renew CPR certificate");
        int[] rowAt = new int[2];
        int[] detailsAt = new int[2];
        row.getLocationInWindow(rowAt);
        details.getLocationInWindow(detailsAt);
        // The details must start at or to the right of the row's right edge. For example, a row at
        // x=0 that is 400 wide needs the details at x>=400.
        assertTrue(detailsAt[0] >= rowAt[0] + row.getWidth());
        JobTestSupport.tapOverflowItem(list.getWindow().getDecorView(), "Complete");
        // Waits until item 451 returns from the server with status 5. The next assertion checks
        // that this status reads as "Completed".
        refreshUntil(list, "the completion from the server", () -> {
            ToDoItem item = DBManager.load(ToDoItem.class, 451L);
            return item != null && item.getStatus() == 5;
        });
        assertEquals("Completed", DBManager.load(ToDoItem.class, 451L).getStatusName());
        // Idles so the adapter's update from the refresh is applied before the items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = listFragment(list).getView().findViewById(R.id.fragment_to_do_list_recycler_view);
        assertEquals(0, items.getAdapter().getItemCount()); // the list leaves completed items out
    }

    /** An item added offline and completed once online is kept, completed, to be added; no request for it fails. */
    @Test
    public void aToDoAddedOfflineIsCompletedWithoutAFailedRequest() {
        ToDoListActivity list = toDoList();
        // While forced disconnected, the save stays on the device, so the item has no server
        // number yet.
        App.setForcedDisconnectedMode(true);
        JobTestSupport.touch(list.findViewById(R.id.fragment_to_do_list_add_button));
        save(JobTestSupport.launch(AddToDoItemActivity.class, JobTestSupport.waitForStartedActivity(list)), "Order gloves");
        // Back online before completing, so the completion happens while the item exists only
        // locally.
        App.setForcedDisconnectedMode(false);
        JobTestSupport.tap(list, "Order gloves");
        JobTestSupport.tapOverflowItem(list.getWindow().getDecorView(), "Complete");
        // Idles for up to 3000 ms looking for the failure text. The test passes only when that
        // search times out without finding it.
        assertFalse(JobTestSupport.idleUntil(() -> JobTestSupport.findText(list, "Failed to complete to do item") != null, 3000));
        // Looked up by summary alone, because item() would skip this item while it has no server
        // number.
        assertEquals(5, DBManager.load(ToDoItem.class, ToDoItemDao.Properties.Summary.eq("Order gloves")).getStatus());
    }
}
