/*
 * Lists the incomplete visit records of one schedule item from the local database and passes taps
 * on them to the hosting activity. onCreate reads the schedule item id from saved state or the
 * arguments and loads the item. onCreateView creates the adapter and fills the list. The list is
 * rebuilt whenever a visit-status event arrives, or when an add-schedule-item call reports that
 * this item got a new id. A group visit that is a form group shows one expandable row per client
 * with that client's visits as children, and every other case shows flat rows. Event bus and call
 * manager registration is held only between onStart and onStop.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.DialogUtils;
import com.cytetro.care2.util.event.VisitStatusEvent;
import com.cytetro.care2.view.adapter.ExpandableRecyclerTypeViewAdapter;
import com.cytetro.care2.view.adapter.data.RecyclerItemData;
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * A class to list the incomplete visit forms of a schedule item.
 */
public class VisitDetailFormListFragment extends BaseFragment implements ExpandableRecyclerTypeViewAdapter.Callbacks, CallSubscriber {
    public static final String TAG = "VisitDetailFormListFragment";

    /**
     * Id of the shown schedule item; 0 when the bundle had none, and replaced in onCallSuccess
     * when a call maps the old id to a new one.
     */
    private long scheduleItemId;
    private ScheduleItem scheduleItem;
    private ExpandableRecyclerTypeViewAdapter adapter;
    /**
     * Shared by reference with the adapter, so updateVisitLists clears and refills it in place and
     * only needs notifyDataSetChanged, not a new adapter.
     */
    private final List<RecyclerItemData> itemList = new ArrayList<>();
    /**
     * Set in onAttach, which runs before onCreateView, so the back button and item taps can use
     * it.
     */
    private VisitDetailFormListListener visitDetailFormListListener;

    /**
     * Use this factory method to create a new instance of the fragment.
     *
     * @param scheduleItemId the id to the ScheduleItem this view is presenting.
     * @return A new instance of fragment VisitDetailFormListFragment.
     */
    public static VisitDetailFormListFragment newInstance(long scheduleItemId) {


        VisitDetailFormListFragment fragment = new VisitDetailFormListFragment();
        Bundle args = new Bundle();
        // Same key that onSaveInstanceState writes and restoreFromBundle reads.
        args.putLong(NavArgs.ScheduleItemId.getKey(), scheduleItemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the original arguments, so an id replaced by onCallSuccess
        // survives recreation instead of reverting to the first id.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_form_group_form_list, container, false);

        Button backButton = root.findViewById(R.id.fragment_form_group_list_back_button);
        backButton.setOnClickListener((View v) -> {
            visitDetailFormListListener.onBackSelected();
        });

        RecyclerView mRecyclerView = root.findViewById(R.id.fragment_form_group_recycler);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new ExpandableRecyclerTypeViewAdapter(getActivity(), this, itemList);
        mRecyclerView.setAdapter(adapter);
        // Must run after the adapter is created, because updateVisitLists calls
        // notifyDataSetChanged on it.
        updateVisitLists();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregistering in onStop, so events and call results reach this fragment
        // only while it is started.
        EventBus.getDefault().register(this);
        CallManager.get().register(this, AddScheduleItemCall.class);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        CallManager.get().unregister(this, AddScheduleItemCall.class);
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the listener, rather than on the first click.
        if (!(context instanceof VisitDetailFormListListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        visitDetailFormListListener = (VisitDetailFormListListener) context;
    }

    @Override
    public void onSaveInstanceState(Bundle args) {
        super.onSaveInstanceState(args);
        args.putLong(NavArgs.ScheduleItemId.getKey(), scheduleItemId);
    }

    private void restoreFromBundle(Bundle args) {
        // A missing key yields 0; if the load then returns null, updateVisitLists leaves the list
        // untouched.
        scheduleItemId = args.getLong(NavArgs.ScheduleItemId.getKey(), 0);
        scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
    }

    /**
     * Rebuilds itemList from the database for the current schedule item and notifies the adapter;
     * only valid after onCreateView has created the adapter.
     */
    public void updateVisitLists() {
        if (scheduleItem != null) {
            // Drops the item's cached incomplete-visit relation so later reads see current data.
            scheduleItem.resetIncompleteVisitList();

            itemList.clear();

            QueryBuilder<IncompleteVisit> queryBuilder = DBManager.getQueryBuilder(IncompleteVisit.class);

            // With no query builder the list stays cleared, and the adapter is still notified, so
            // an empty list is shown.
            if (queryBuilder != null) {
                // The join to Client makes the client name columns available for ordering; the
                // joined table is the J1 alias used in orderRaw.
                queryBuilder.join(IncompleteVisitDao.Properties.ClientId, Client.class);
                // Keeps visits whose PlanId equals the schedule item id and sorts by client first
                // name, then last name, so each client's visits come out next to each other.
                queryBuilder.where(IncompleteVisitDao.Properties.PlanId.eq(scheduleItemId)).orderRaw("J1.'" + ClientDao.Properties.FirstName.columnName + "', J1.'" + ClientDao.Properties.LastName.columnName + "' ASC").distinct();

                List<IncompleteVisit> result = queryBuilder.list();

                RecyclerItemData recyclerItemData;
                // Sentinel that differs from any ordinary client id, so the first visit opens the
                // first group.
                long currentClientId = Long.MIN_VALUE;
                List<RecyclerItemData> groupChildren = null;

                if (scheduleItem.isGroupVisit()) {
                    if (scheduleItem.isFormGroup()) {

                        // Results are ordered by client, so a new group starts whenever the client changes
                        for (IncompleteVisit incompleteVisit : result) {
                            // Example: client ids 7, 7, 9 in that order give a group for 7 with
                            // two children and a group for 9 with one.
                            if (currentClientId != incompleteVisit.getClientId()) {
                                currentClientId = incompleteVisit.getClientId();
                                // Group rows are keyed by client id, while child rows are keyed by
                                // visit temp id.
                                recyclerItemData = new RecyclerItemData(currentClientId, incompleteVisit.getClient().getFullName());
                                groupChildren = new ArrayList<>();
                                recyclerItemData.setType(ExpandableRecyclerTypeViewAdapter.TYPE_GROUP);
                                recyclerItemData.setGroup(true);
                                // Every rebuild creates new group rows, so all groups show
                                // collapsed again afterwards.
                                recyclerItemData.setExpanded(false);
                                recyclerItemData.setChildren(groupChildren);
                                itemList.add(recyclerItemData);
                            }
                            recyclerItemData = newRecyclerItemData(incompleteVisit, incompleteVisit.getVisitType().getTextUI());
                            groupChildren.add(recyclerItemData);
                        }

                    } else {

                        for (IncompleteVisit incompleteVisit : result) {
                            // Without form groups the client name is folded into the label, as
                            // "full name / visit type".
                            recyclerItemData = newRecyclerItemData(incompleteVisit, incompleteVisit.getClient().getFullName() + " / " + incompleteVisit.getVisitType().getTextUI());
                            itemList.add(recyclerItemData);
                        }

                    }
                } else {

                    for (IncompleteVisit incompleteVisit : result) {
                        recyclerItemData = newRecyclerItemData(incompleteVisit, incompleteVisit.getVisitType().getTextUI());
                        itemList.add(recyclerItemData);
                    }

                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one selectable leaf row keyed by the visit temp id, indented one level, with a status
     * icon; a status outside the five cases leaves no image set.
     */
    private RecyclerItemData newRecyclerItemData(IncompleteVisit incompleteVisit, String text) {
        RecyclerItemData result = new RecyclerItemData(incompleteVisit.getVisitTempId(), text);

        result.setIndentation(1);
        result.setType(ExpandableRecyclerTypeViewAdapter.TYPE_IMAGE);

        // Status icon for the visit
        switch (incompleteVisit.getStatus()) {
            case IncompleteVisit.IDLE:
                result.setImageResId(R.drawable.visit_incomplete);
                break;
            case IncompleteVisit.UPLOAD_FAILED:
                result.setImageResId(R.drawable.ic_warning_red_48px);
                break;
            case IncompleteVisit.UPLOAD_PENDING:
                result.setImageResId(R.drawable.ic_wifi_gray_48px_3);
                break;
            case IncompleteVisit.UPLOADING:
                result.setImageResId(R.drawable.ic_uploading);
                break;
            case IncompleteVisit.COMPLETE:
                result.setImageResId(R.drawable.ic_done_green_36dp);
                break;
        }

        return result;
    }

    @Override
    public void onItemSelected(long itemId, int type) {
        // itemId is the visit temp id given to the row by newRecyclerItemData.
        IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, itemId);
        if (incompleteVisit != null) {
            // Only idle and upload-failed visits react to a tap; the other statuses do nothing.
            if (incompleteVisit.getStatus() == IncompleteVisit.IDLE) {
                visitDetailFormListListener.onIncompleteVisitSelected(itemId);
            } else if (incompleteVisit.getStatus() == IncompleteVisit.UPLOAD_FAILED) {
                // Either button of the upload-failed dialog then opens the visit through the
                // listener.
                DialogUtils.showUploadFailed(getContext(), incompleteVisit, (DialogInterface dialog, int which) -> {
                    visitDetailFormListListener.onIncompleteVisitSelected(itemId);
                }, (DialogInterface dialog, int which) -> {
                    IncompleteVisit iv = DBManager.load(IncompleteVisit.class, itemId);
                    visitDetailFormListListener.onIncompleteVisitSelected(itemId);
                });
            }
        }
    }

    /**
     * Delivered on the main thread because the rebuild touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitStatusEvent(VisitStatusEvent visitStatusEvent) {
        updateVisitLists();
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call instanceof AddScheduleItemCall) {
            AddScheduleItemCall addScheduleItemCall = (AddScheduleItemCall) call;
            // Reacts only when the call replaced the id this fragment shows; it then reloads the
            // item under its new id and rebuilds the list.
            if (addScheduleItemCall.getOldScheduleItemId() == scheduleItemId) {
                scheduleItemId = addScheduleItemCall.getNewScheduleItemId();
                scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
                updateVisitLists();
            }
        }
    }

    /**
     * Progress, standby, failure and offline updates of the call need no handling here.
     */
    @Override
    public void onCallProgress(AbstractCall call, double progress) {

    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallFailure(AbstractCall call, int failureCount, ErrorBody error) {

    }

    @Override
    public void onCallOffline(AbstractCall call) {

    }

    /**
     * Implemented by the hosting activity; onIncompleteVisitSelected receives the visit temp id of
     * the tapped row.
     */
    public interface VisitDetailFormListListener {
        void onBackSelected();

        void onIncompleteVisitSelected(long visitTempId);
    }
}
