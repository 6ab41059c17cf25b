/*
 * Shows a to-do list with item details in a master-detail layout. The list fragment is added once
 * under a tag and found again after recreation. Selecting an item puts its details in a side
 * container on tablets. On phones the details replace the list, with a back-stack entry. Deleting
 * or completing an item closes the details (removing the fragment on tablets, popping back on
 * phones), then refreshes the list.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytetro.care2.R;
import com.cytetro.care2.fragment.ToDoDetailsFragment;
import com.cytetro.care2.fragment.ToDoListFragment;

public class ToDoListActivity extends NavActivity implements ToDoListFragment.Callbacks, ToDoDetailsFragment.Callbacks {

    private static final String TAG_MASTER = "TAG_TO_DO_LIST_FRAGMENT";
    private static final String TAG_DETAILS = "TAG_TO_DO_DETAILS_FRAGMENT";

    @Override
    protected void onCreateAfter(Bundle savedInstanceState, FrameLayout contentFrame) {
        FragmentManager fm = getSupportFragmentManager();
        // Looked up by tag first so recreation reuses the restored fragment instead of stacking a
        // second list.
        Fragment listFragment = fm.findFragmentByTag(TAG_MASTER);
        if (listFragment == null) {
            listFragment = new ToDoListFragment();
            fm.beginTransaction()
                .add(R.id.activity_master_detail_master_container, listFragment, TAG_MASTER)
                .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_master_detail;
    }

    @Override
    public void onToDoItemSelected(long toDoId) {
        // On tablets the details replace each other in the side pane without a back stack, so
        // picking another item swaps in place.
        if (isTablet()) {
            //noinspection ConstantConditions
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_master_detail_detail_container, ToDoDetailsFragment.newInstance(toDoId), TAG_DETAILS)
                .commit();
        } else {
            //noinspection ConstantConditions
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_master_detail_master_container, ToDoDetailsFragment.newInstance(toDoId), TAG_DETAILS)
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
        }
    }

    @Override
    public void onToDoItemDelete() {
        onToDoItemAction();
    }

    @Override
    public void onToDoItemComplete() {
        onToDoItemAction();
    }

    private void onToDoItemAction() {
        FragmentManager fm = getSupportFragmentManager();
        if (isTablet()) {
            Fragment detailsFragment = fm.findFragmentByTag(TAG_DETAILS);
            if (detailsFragment != null) {
                fm.beginTransaction().remove(detailsFragment).commit();
            }
        } else {
            // On phones this pops the details transaction, bringing the list back into the master
            // container.
            onBackPressed();
        }
        // The list is refreshed after details close so a deleted or completed item disappears.
        ToDoListFragment listFragment = (ToDoListFragment) fm.findFragmentByTag(TAG_MASTER);
        if (listFragment != null) {
            listFragment.refreshAdapter();
        }
    }
}
