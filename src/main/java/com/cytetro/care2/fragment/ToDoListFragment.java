/*
 * Shows the to-do items stored in the local database as a list, refreshes it by pull-to-refresh
 * and after an item is added, and reports the clicked item to the host through Callbacks. The
 * adapter is built once in onCreate and reused by each view created later, while onCreateView
 * wires the list, the refresh spinner and the add button and fills them from the database. Between
 * onStart and onStop the fragment is registered with CallManager for five to-do call types: a
 * success or offline result reloads the list, and a failure shows a snackbar. Every reload goes
 * through refreshAdapter, which reads the database rather than any call result.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddToDoItemActivity;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.dao.ToDoItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddToDoItemCall;
import com.cytetro.care2.network.call.CompleteToDoItemCall;
import com.cytetro.care2.network.call.DeleteToDoItemCall;
import com.cytetro.care2.network.call.EditToDoItemCall;
import com.cytetro.care2.network.call.GetToDoItemsCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.view.adapter.data.FlexibleToDoItem;
import com.cytetro.care2.view.decorator.SmartDividerDecoration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Acts as its own listener for the add button, list item clicks, pull-to-refresh and CallManager
 * results.
 */
public class ToDoListFragment extends CallbackBaseFragment<ToDoListFragment.Callbacks>
        implements View.OnClickListener, FlexibleAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        CallSubscriber {
    /**
     * Request code for the add-item screen; onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD = 1;

    /**
     * No-op listener handed to the base class through getDummyCallbacks, so a click then reaches a
     * listener that ignores it.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onToDoItemSelected(long itemId) {
            // Do nothing
        }
    };

    private View rootView;
    private TextView emptyMessageTextView;
    private SwipeRefreshLayout refreshView;
    /**
     * Created in onCreate rather than onCreateView so it outlives view recreation; it is null
     * after onDestroy, so refreshAdapter and onItemClick must not run after that.
     */
    private FlexibleAdapter<FlexibleToDoItem> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no items; refreshAdapter supplies the data set later, and this fragment
        // receives the item clicks.
        adapter = new FlexibleAdapter<>(null, this, true);
        // Single selection mode
        adapter.setMode(SelectableAdapter.Mode.SINGLE);
    }

    @Override
    public void onDestroy() {
        // Released here because it belongs to the fragment's lifetime, not the view's.
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keep this list of call classes identical to the one in onStop, so each registration is
        // undone.
        CallManager.get().register(this, GetToDoItemsCall.class, AddToDoItemCall.class, EditToDoItemCall.class,
                CompleteToDoItemCall.class, DeleteToDoItemCall.class);
    }

    @Override
    public void onStop() {
        CallManager.get().unregister(this, GetToDoItemsCall.class, AddToDoItemCall.class, EditToDoItemCall.class,
                CompleteToDoItemCall.class, DeleteToDoItemCall.class);
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_to_do_list, container, false);

        emptyMessageTextView = rootView.findViewById(R.id.fragment_to_do_list_empty_message);
        refreshView = rootView.findViewById(R.id.fragment_to_do_list_refresh_layout);
        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_to_do_list_recycler_view);
        FloatingActionButton addButton = rootView.findViewById(R.id.fragment_to_do_list_add_button);

        refreshView.setColorSchemeResources(R.color.primary_color,
                R.color.secondary_color_1,
                R.color.secondary_color_2);
        refreshView.setOnRefreshListener(this);

        // The layout manager and divider need a Context; without one the adapter is still attached
        // below.
        Context context = getContext();
        if (context != null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SmartDividerDecoration(context, DividerItemDecoration.VERTICAL, 16 * 5));
        }

        recyclerView.setAdapter(adapter);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);

        // Fills the list from the database at once, before any network refresh has run.
        refreshAdapter();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed add screen leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_ADD:
                this.refreshAdapter();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fragment_to_do_list_add_button) {
            startActivityForResult(AddToDoItemActivity.newAddIntent(getContext()), REQUEST_CODE_ADD);
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // A null item means nothing is toggled and nothing is reported to the listener.
        FlexibleToDoItem item = adapter.getItem(position);
        if (item != null) {
            // Only tablets keep the clicked row visibly selected, using the single selection mode
            // set in onCreate.
            if (isTablet()) {
                adapter.toggleSelection(position);
                adapter.notifyItemChanged(position);
            }

            // The host receives the item's database id, not its list position.
            callbacks.onToDoItemSelected(item.getToDoItemId());
        }

        return false;
    }

    @Override
    public void onRefresh() {
        // Only starts the fetch; the spinner is stopped and the list reloaded by onCallSuccess,
        // onCallOffline or onCallFailure when this call type reports back.
        new GetToDoItemsCall(false);
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    /**
     * Reads the to-do items that are not deleted and whose Status is not 5, ordered by Priority
     * descending and then BeginDate descending. Example: priorities 3, 1 and 3 with begin days 10,
     * 15 and 20 give the priority-3 item of day 20, then the priority-3 item of day 10, then the
     * priority-1 item. If no query builder is available, the list and the empty message are left
     * unchanged.
     */
    public void refreshAdapter() {
        QueryBuilder<ToDoItem> qb = DBManager.getQueryBuilder(ToDoItem.class);
        if (qb != null) {
            qb.where(ToDoItemDao.Properties.Status.notEq(5),
                    ToDoItemDao.Properties.IsDeleted.eq(false));
            qb.orderDesc(ToDoItemDao.Properties.Priority, ToDoItemDao.Properties.BeginDate);

            List<ToDoItem> itemList = qb.list();
            List<FlexibleToDoItem> flexibleToDoItemList = new ArrayList<>(itemList.size());

            for (ToDoItem item : qb.list()) {
                flexibleToDoItemList.add(new FlexibleToDoItem(item));
            }
            // Replaces the whole data set with the fresh query result.
            adapter.updateDataSet(flexibleToDoItemList, true);

            // The empty message is shown only when the query returned no rows.
            emptyMessageTextView.setVisibility(!flexibleToDoItemList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCallSuccess(@NonNull AbstractCall call) {
        // Only the fetch started by pull-to-refresh drives the spinner; add, edit, complete and
        // delete results just reload the list.
        if (call instanceof GetToDoItemsCall) {
            refreshView.setRefreshing(false);
        }

        this.refreshAdapter();
    }

    @Override
    public void onCallOffline(@NonNull AbstractCall call) {
        // Offline results are handled like successes: the list is reloaded from whatever the
        // database now holds.
        if (call instanceof GetToDoItemsCall) {
            refreshView.setRefreshing(false);
        }

        this.refreshAdapter();
    }

    @Override
    public void onCallProgress(@NonNull AbstractCall call, double progress) {

    }

    @Override
    public void onCallStandby(@NonNull AbstractCall call) {

    }

    @Override
    public void onCallFailure(@NonNull AbstractCall call, int callId, @NonNull ErrorBody errorBody) {
        // Stays null for any call type not matched below, so no snackbar is shown for it.
        String message = null;

        if (call instanceof GetToDoItemsCall) {
            refreshView.setRefreshing(false);
            message = "Failed to retrieve add to do items";
        } else if (call instanceof AddToDoItemCall) {
            message = "Failed to add to do item";
        } else if (call instanceof EditToDoItemCall) {
            message = "Failed to edit to do item";
        } else if (call instanceof CompleteToDoItemCall) {
            message = "Failed to complete to do item";
        } else if (call instanceof DeleteToDoItemCall) {
            message = "Failed to delete to do item";
        }

        if (message != null) {
            SnackbarUtils.show(rootView, message, Snackbar.LENGTH_SHORT, R.color.error);
        }
    }

    /**
     * Implemented by the host to learn which to-do item was clicked.
     */
    public interface Callbacks {
        void onToDoItemSelected(long itemId);
    }
}
