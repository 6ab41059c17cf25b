/*
 * Lists the dynamic incomplete visits planned under one schedule item, one row per visit labelled
 * with its visit type and marked with a status icon, sorted by client first and last name. The
 * schedule item id comes from saved state or arguments, and the host must implement
 * VisitDetailDynamicFormListListener. The list is rebuilt when the view is created, on each
 * VisitStatusEvent, and when an AddScheduleItemCall succeeds for the current schedule item, whose
 * new id then replaces the old one. Taps open only idle visits, and the back button is forwarded
 * to the host. Event bus and call manager registrations last from onStart to onStop.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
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

public class VisitDetailDynamicFormListFragment extends BaseFragment
        implements ExpandableRecyclerTypeViewAdapter.Callbacks, CallSubscriber {

    public static final String TAG = "VisitDetailDynamicFormListFragment";

    private long scheduleItemId;

    /**
     * The adapter is given this same list, so updateVisitLists edits it in place and notifies;
     * reassigning the field would detach it from the adapter.
     */
    private final List<RecyclerItemData> itemList = new ArrayList<>();

    private ScheduleItem scheduleItem;

    private VisitDetailDynamicFormListListener visitDetailDynamicFormListListener;

    /**
     * Set in onCreateView and used without a null check in updateVisitLists, which is safe for the
     * event and call paths only because their registration starts in onStart, after the view
     * exists.
     */
    private ExpandableRecyclerTypeViewAdapter adapter;

    public interface VisitDetailDynamicFormListListener {
        void onDynamicIncompleteVisitSelected(long visitId);

        void onDynamicBackSelected();
    }

    public static VisitDetailDynamicFormListFragment newInstance(long scheduleItemId) {
        VisitDetailDynamicFormListFragment fragment = new VisitDetailDynamicFormListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(NavArgs.ScheduleItemId.getKey(), scheduleItemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_form_group_form_list, container, false);

        Button backButton = view.findViewById(R.id.fragment_dynamic_form_group_list_back_button);
        backButton.setOnClickListener(v -> visitDetailDynamicFormListListener.onDynamicBackSelected());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_dynamic_form_group_recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExpandableRecyclerTypeViewAdapter(getActivity(), this, itemList);
        recyclerView.setAdapter(adapter);

        updateVisitLists();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so list updates from events and
        // calls arrive only while the fragment is started.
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
        // Throwing here guarantees the listener is set before the back button or a row tap uses
        // it.
        if (context instanceof VisitDetailDynamicFormListListener) {
            visitDetailDynamicFormListListener = (VisitDetailDynamicFormListListener) context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle arguments) {
        super.onSaveInstanceState(arguments);
        arguments.putLong(NavArgs.ScheduleItemId.getKey(), scheduleItemId);
    }

    private void restoreFromBundle(Bundle arguments) {
        scheduleItemId = arguments.getLong(NavArgs.ScheduleItemId.getKey(), 0L);
        // Loaded once per restore; if no schedule item has this id the field is null and
        // updateVisitLists does nothing.
        scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
    }

    public void updateVisitLists() {

        if (scheduleItem != null) {

            // Clears the schedule item's cached visit list so its next access reads the database
            // again.
            scheduleItem.resetIncompleteVisitList();

            // Emptied first so a failed query leaves an empty list rather than stale rows.
            itemList.clear(); // removes all items shown by the adapter

            QueryBuilder<IncompleteVisit> queryBuilderIncompleteVisits = DBManager.getQueryBuilder(IncompleteVisit.class);
            // If no query builder is returned the list stays empty, and the adapter is still
            // notified so old rows disappear.
            if (queryBuilderIncompleteVisits != null) {
                // Joining the client table lets the ordering use client name columns; greenDAO
                // aliases this first join as J1, which the raw order clause refers to, and
                // distinct drops duplicate rows the join could produce.
                queryBuilderIncompleteVisits.join(IncompleteVisitDao.Properties.ClientId, Client.class);
                // Only visits whose plan id equals the schedule item id and that are marked
                // dynamic are kept, ordered by first name and then last name, both ascending.
                queryBuilderIncompleteVisits.where(IncompleteVisitDao.Properties.PlanId.eq(scheduleItemId), IncompleteVisitDao.Properties.IsDynamic.eq(true))
                        .orderRaw("J1.'" + ClientDao.Properties.FirstName.columnName + "', J1.'" + ClientDao.Properties.LastName.columnName + "' ASC").distinct();
                List<IncompleteVisit> incompleteVisitList = queryBuilderIncompleteVisits.list();
                for (IncompleteVisit dynamicIncompleteVisit : incompleteVisitList) { // set the array of dynamic Incomplete Visits
                    itemList.add(newRecyclerItemData(dynamicIncompleteVisit, dynamicIncompleteVisit.getVisitType().getTextUI())); // define the list of dynamic incomplete visit
                }
            }

            // Notified whether or not rows were added so the view always matches itemList.
            adapter.notifyDataSetChanged(); // refresh the Adapter
        }
    }

    private RecyclerItemData newRecyclerItemData(IncompleteVisit incompleteVisit, String label) {
        // The row id is the visit's temp id, which onItemSelected later uses to load the visit.
        RecyclerItemData data = new RecyclerItemData(incompleteVisit.getVisitTempId(), label);
        data.setIndentation(1);
        data.setType(ExpandableRecyclerTypeViewAdapter.TYPE_IMAGE);

        // Status icon
        switch (incompleteVisit.getStatus()) {
            case IncompleteVisit.IDLE:
                data.setImageResId(R.drawable.visit_incomplete);
                break;
            case IncompleteVisit.UPLOAD_FAILED:
                data.setImageResId(R.drawable.ic_warning_red_48px);
                break;
            case IncompleteVisit.UPLOAD_PENDING:
                data.setImageResId(R.drawable.ic_wifi_gray_48px_3);
                break;
            case IncompleteVisit.UPLOADING:
                data.setImageResId(R.drawable.ic_uploading);
                break;
            case IncompleteVisit.COMPLETE:
                data.setImageResId(R.drawable.ic_done_green_36dp);
                break;
        }

        return data;
    }

    @Override
    public void onItemSelected(long visitId, int position) {
        IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, visitId);
        if (incompleteVisit != null) {
            // Only idle visits are opened; other statuses, and ids with no stored visit, are
            // ignored.
            switch (incompleteVisit.getStatus()) {
                case IncompleteVisit.IDLE:
                    visitDetailDynamicFormListListener.onDynamicIncompleteVisitSelected(visitId);
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onVisitStatusEvent(VisitStatusEvent event) {
        // Any status event rebuilds the whole list, whichever visit it concerns.
        updateVisitLists();
    }

    @Override
    public void onCallOffline(AbstractCall call) {
        // No code here
    }

    @Override
    public void onCallStandby(AbstractCall call) {
        // No code here
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call instanceof AddScheduleItemCall) {
            AddScheduleItemCall addScheduleItemCall = (AddScheduleItemCall) call;
            // Follows a schedule item whose id changed on the server; with the field at 7, a call
            // from 7 to 42 sets 42, reloads the item and rebuilds the list, while a call from 9 is
            // ignored. The new id is also what onSaveInstanceState saves afterwards.
            if (addScheduleItemCall.getOldScheduleItemId() == scheduleItemId) {
                scheduleItemId = addScheduleItemCall.getNewScheduleItemId();
                scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
                updateVisitLists();
            }
        }
    }

    @Override
    public void onCallFailure(AbstractCall call, int status, ErrorBody errorBody) {
        // No code here
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {
        // No code here
    }
}
