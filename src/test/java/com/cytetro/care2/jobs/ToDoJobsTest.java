package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddToDoItemActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.ToDoListActivity;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.dao.ToDoItemDao;
import com.cytetro.care2.fragment.ToDoListFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.TextInputRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The to-do list: add, edit, complete, delete; each change read back from the server by a refresh. */
@RunWith(RobolectricTestRunner.class)
public class ToDoJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Signs in and opens the to-do list from the drawer. */
    private static ToDoListActivity toDoList() {
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        assertTrue(dashboard.findViewById(R.id.nav_view_main_to_do_list_selector).performClick());
        ToDoListActivity list = JobTestSupport.launch(ToDoListActivity.class, JobTestSupport.waitForStartedActivity(dashboard));
        // The drawer opens by itself on a user's first screens; the user closes it (no animation here).
        ((DrawerLayout) list.findViewById(R.id.activity_nav_drawer_layout)).closeDrawers();
        ((DrawerLayout) list.findViewById(R.id.activity_nav_drawer_layout)).closeDrawer(list.findViewById(R.id.navigation_drawer), false);
        return list;
    }

    private static ToDoListFragment listFragment(ToDoListActivity list) {
        return (ToDoListFragment) list.getSupportFragmentManager().findFragmentByTag("TAG_TO_DO_LIST_FRAGMENT");
    }

    /** Pulls the list to refresh (the items read from the server again) until done holds. */
    private static void refreshUntil(ToDoListActivity list, String what, BooleanSupplier done) {
        ToDoListFragment fragment = listFragment(list);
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
        ((TextInputRow) edit.findViewById(R.id.activity_add_to_do_item_summary)).getTextInputView().setText(summary);
        assertTrue(edit.findViewById(R.id.activity_add_to_do_item_begin_date).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        pressDialogButton(android.R.id.button1);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertTrue(edit.isFinishing());
    }

    private static void pressDialogButton(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.findViewById(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditAndDeleteAToDo() {
        ToDoListActivity list = toDoList();
        assertTrue(list.findViewById(R.id.fragment_to_do_list_add_button).performClick());
        AddToDoItemActivity add = JobTestSupport.launch(AddToDoItemActivity.class, JobTestSupport.waitForStartedActivity(list));
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertFalse(add.isFinishing()); // no summary
        assertEquals("Required", ((TextInputRow) add.findViewById(R.id.activity_add_to_do_item_summary)).getTextInputView().getError().toString());
        save(add, "Call the pharmacy");
        refreshUntil(list, "the new item from the server", () -> item("Call the pharmacy") != null);
        long id = item("Call the pharmacy").getToDoListId();

        list.onToDoItemSelected(id); // the row's tap
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).clickMenuItem(R.id.action_edit);
        Intent editIntent = JobTestSupport.waitForStartedActivity(list);
        AddToDoItemActivity edit = JobTestSupport.launch(AddToDoItemActivity.class, editIntent);
        save(edit, "Call the pharmacy about refills");
        refreshUntil(list, "the edit from the server", () -> item("Call the pharmacy about refills") != null);

        list.onToDoItemSelected(id);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        pressDialogButton(android.R.id.button1);
        refreshUntil(list, "the item gone from the server", () -> DBManager.load(ToDoItem.class, id) == null);
    }

    @Test
    public void aCompletedToDoStaysCompletedAfterARefresh() {
        ToDoListActivity list = toDoList();
        list.onToDoItemSelected(451L);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).clickMenuItem(R.id.action_complete);
        refreshUntil(list, "the completion from the server", () -> {
            ToDoItem item = DBManager.load(ToDoItem.class, 451L);
            return item != null && item.getStatus() == 5;
        });
        assertEquals("Completed", DBManager.load(ToDoItem.class, 451L).getStatusName());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = listFragment(list).getView().findViewById(R.id.fragment_to_do_list_recycler_view);
        assertEquals(0, items.getAdapter().getItemCount()); // the list leaves completed items out
    }
}
