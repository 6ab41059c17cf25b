/*
 * Shows one client's agenda in a RecyclerView and reacts to schedule changes, screen results and
 * results of the call that adds a schedule item. The list is rebuilt by updateAgendaView on each
 * ScheduleChangeEvent, on each relevant activity result and on a successful add call. The add
 * button opens AddScheduleItemActivity, and tapping an agenda row opens VisitPreviewActivity.
 * Their results either go to the host's Callbacks or open VisitDetailsActivity or
 * EvvOptionSelectionActivity. EventBus and CallManager delivery is active only between onStart and
 * onStop. newScheduleItemId and isCalled are shared between onActivityResult, onCallSuccess and
 * onCallCompletedEvent.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddScheduleItemActivity;
import com.cytetro.care2.activity.EvvOptionSelectionActivity;
import com.cytetro.care2.activity.VisitPreviewActivity;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.util.event.CallCompletedEvent;
import com.cytetro.care2.util.event.ScheduleChangeEvent;
import com.cytetro.care2.util.event.VisitDeniedEvent;
import com.cytetro.care2.util.event.VisitSuccessEvent;
import com.cytetro.care2.view.adapter.data.ClientAgendaItem;
import com.cytetro.care2.view.decorator.DividerItemDecoration;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host receives start/continue requests through Callbacks, and getDummyCallbacks supplies the
 * no-op DUMMY_CALLBACKS to the base class.
 */
public class ClientScheduleFragment extends CallbackBaseFragment<ClientScheduleFragment.Callbacks>
        implements FlexibleAdapter.OnItemClickListener, View.OnClickListener , CallSubscriber {

    /**
     * These two keys are used for both the creation arguments and the saved state, so
     * restoreFromBundle can read either bundle.
     */
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_SHOW_ADD_SCHEDULE = "ARG_SHOW_ADD_SCHEDULE";


    /**
     * Request codes 402 (EVV option selection) and 5 (visit details) are written as literals
     * further down, not as constants.
     */
    private static final int REQUEST_CODE_ADD_SCHEDULE_ITEM = 1;
    private static final int REQUEST_CODE_PREVIEW_SCHEDULE_ITEM = 2;

    /**
     * Both fields are overwritten from every CallCompletedEvent and read only inside
     * onCallCompletedEvent.
     */
    private boolean isCompletedStartVisitCall = false;
    private long incompleteVisitId;
    private View rootView;
    private long clientId;
    private boolean showAddSchedule;
    private RecyclerView agenda;
    private FlexibleAdapter<IFlexible> adapter;


    /**
     * Id of the most recently added schedule item. It is set from an add result or an add-call
     * success, and onCallCompletedEvent uses it to decide which visit to open.
     */
    private long newScheduleItemId;



    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onStartVisitSelected(long visitId) {

        }

        @Override
        public void onContinueVisitSelected(long visitId) {

        }
    };

    /**
     * Set just before onCallCompletedEvent opens EVV selection. A following preview
     * ACTION_OPENED_START result then skips onStartVisitSelected once and clears the flag.
     */
    private boolean isCalled;

    public interface Callbacks {
        void onStartVisitSelected(long visitId);

        void onContinueVisitSelected(long visitId);
    }

    public static ClientScheduleFragment newInstance(long clientId, boolean showAddSchedule) {
        final ClientScheduleFragment fragment = new ClientScheduleFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putBoolean(ARG_SHOW_ADD_SCHEDULE, showAddSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved state takes precedence over the arguments, so a recreated fragment keeps its client id
     * and add-button setting.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
    }

    @Override
    public void onStart() {
        super.onStart();


        // The guard is needed because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Subscribes to AddScheduleItemCall outcomes, which come back through onCallSuccess,
        // onCallOffline and onCallFailure.
        CallManager.get().register(this, AddScheduleItemCall.class);


    }

    @Override
    public void onStop() {

        // Unregistering pairs with onStart, so events and call results are not handled while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
        CallManager.get().unregister(this, AddScheduleItemCall.class);
        super.onStop();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_schedule, container, false);

        agenda = rootView.findViewById(R.id.fragment_client_schedule_recycler);
        agenda.setLayoutManager(new LinearLayoutManager(getActivity()));
        agenda.setItemAnimator(null);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        agenda.addItemDecoration(dividerItemDecoration);


        FloatingActionButton addButton = rootView.findViewById(R.id.fragment_client_schedule_add_button);
        // The add button works only when the security matrix allows it and the creation flag is
        // set. Otherwise it is disabled and hidden, so onClick cannot be reached from it.
        if (SecurityMatrix.canAddSchedule() && showAddSchedule) {
            addButton.setOnClickListener(this);
        } else {
            addButton.setEnabled(false);
            addButton.setVisibility(View.GONE);
        }

        // This must run after agenda is assigned above, because updateAgendaView sets its adapter.
        updateAgendaView();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putBoolean(ARG_SHOW_ADD_SCHEDULE, showAddSchedule);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results enter this switch. The visit-details code 5 is handled below
        // regardless of result code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_SCHEDULE_ITEM:
                    //schedule item was added, refresh
                    updateAgendaView();
                    //once a schedule item is added (see isAddAndStart flag), continue right to the visit when offline
                    final boolean isAddAndStart = data != null && (data != null ? data.getBooleanExtra("isAddAndStart", false) : false);
                    // Navigation continues only for the "opened start" action, only when the new
                    // item is in the local database, and only while offline. An EVV visit type
                    // with the feature enabled goes to EVV selection, or shows a snackbar when the
                    // item has no client id. Any other item goes to visit details.
                    if (isAddAndStart) {

                        final long scheduleItemId;
                        if (data != null)
                            scheduleItemId = data.getLongExtra("scheduleItemId", 0);
                        else
                            scheduleItemId = 0;
                        // data is non-null here because isAddAndStart is false when data is null.
                        final int action = data.getIntExtra("AddScheduleItemActivity.RESULT_ACTION", 0);
                        // Stored so that a later CallCompletedEvent opens the visit for this item.
                        newScheduleItemId=scheduleItemId;
                        // 2: start the visit
                        if (action == AddScheduleItemFragment.ACTION_OPENED_START) {
                            ScheduleItem item = DBManager.load(ScheduleItem.class, scheduleItemId);
                            if (item != null && !App.isConnected()) {
                                if (item.getVisitType() != null && item.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean() == true) {
                                    if (item.getClientId() == null) {
                                        SnackbarUtils.show(rootView, getString(R.string.group_evv_not_supported), Snackbar.LENGTH_LONG);
                                    } else {
                                        final Intent intent;
                                        if (action == AddScheduleItemFragment.ACTION_OPENED_START) {
                                            intent = EvvOptionSelectionActivity.newIntent(requireContext(), scheduleItemId, item.getClientId(), true);
                                        } else
                                            intent = EvvOptionSelectionActivity.newIntent(requireContext(), scheduleItemId, item.getClientId(), false);
                                        // The result of EVV selection comes back under request
                                        // code 402, which is handled below.
                                        startActivityForResult(intent, 402);
                                    }
                                } else {
                                    launchVisitDetails(scheduleItemId);
                                }

                            }
                        }

                    }
                    break;
                // data is read without a null check, so this branch expects the preview screen to
                // always return an intent with OK.
                case REQUEST_CODE_PREVIEW_SCHEDULE_ITEM:
                    updateAgendaView();
                    int action = data.getIntExtra("VisitPreviewActivity.RESULT_ACTION", 0);
                    long id = data.getLongExtra("VisitPreviewActivity.RESULT_ID", 0);

                    // preview result actions: 1 edited, 2 start, 3 continue, 4 deleted
                    switch (action) {
                        case VisitPreviewActivity.ACTION_DELETED:
                            VisitPreviewActivity.defaultActionDeleted(rootView, data);
                            break;
                        case VisitPreviewActivity.ACTION_OPENED_START:
                            // When onCallCompletedEvent has already launched EVV selection
                            // (isCalled true), the host is not told to start the visit again. The
                            // flag is then reset for the next preview.
                            if (!isCalled) {
                                callbacks.onStartVisitSelected(id);
                            }
                            isCalled = false;
                            break;
                        case VisitPreviewActivity.ACTION_OPENED_CONTINUE:
                            // Continue both notifies the host and applies the same feedback as an
                            // edit.
                            callbacks.onContinueVisitSelected(id);
                            VisitPreviewActivity.defaultActionEdited(rootView, data);
                            break;
                        case VisitPreviewActivity.ACTION_EDITED:
                            VisitPreviewActivity.defaultActionEdited(rootView, data);
                    }
                    break;

                case 402:
                    // The item id is read under the preview key first. The alternate key is tried
                    // when that gives 0, and the id is then passed to the host as a visit to
                    // continue.
                    long scheduleItemId = data.getLongExtra("VisitPreviewActivity.ARG_SCHEDULE_ITEM_ID", 0);
                    if (scheduleItemId == 0)
                        scheduleItemId = data.getLongExtra("ARG_SCHEDULE_ITEM_ID", 0);

                    callbacks.onContinueVisitSelected(scheduleItemId);
                    break;
            }
        }
        // Returning from visit details (code 5) refreshes the agenda, whatever the result code.
        if (requestCode == 5) {
            updateAgendaView();

        }
    }

    private void launchVisitDetails(long scheduleItemId) {
        Intent intent = VisitDetailsActivity.Companion.newIntent(getActivity(), scheduleItemId);
        startActivityForResult(intent, 5);
    }

    /**
     * Builds a fresh adapter from the current data on each call instead of updating the old one,
     * so the click listener has to be added again every time. agenda must already exist, which
     * means this needs onCreateView to have run.
     */
    private void updateAgendaView() {
        //get updated data list
        List<IFlexible> list = EntityUtils.getAgendaListForClient(getContext(), clientId);

        adapter = new FlexibleAdapter<>(list);
        agenda.setAdapter(adapter);
        agenda.scrollToPosition(getTodayPosition(list));
        adapter.addListener(this);
    }

    /**
     * Returns the index of the first row that is today, minus 3, so three earlier rows stay
     * visible above today. For example, today at index 10 scrolls to 7. Today at index 1 gives -2,
     * and no today row gives -1.
     */
    private int getTodayPosition(List<IFlexible> agendaList) {
        for (int i = 0; i < agendaList.size(); i++)
            if (agendaList.get(i) instanceof ClientAgendaItem && ((ClientAgendaItem) agendaList.get(i)).isToday())
                return i - 3;
        return -1;
    }

    /**
     * When a key is missing, clientId defaults to 0 and showAddSchedule defaults to true.
     */
    private void restoreFromBundle(Bundle savedInstanceState) {
        clientId = savedInstanceState.getLong(ARG_CLIENT_ID, 0L);
        showAddSchedule = savedInstanceState.getBoolean(ARG_SHOW_ADD_SCHEDULE, true);
    }

    /**
     * Only ClientAgendaItem rows open the preview, and other row types are ignored. The method
     * always returns false.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = adapter.getItem(position);
        if (item instanceof ClientAgendaItem) {

            ClientAgendaItem select_item = (ClientAgendaItem) item;

            Intent intent = VisitPreviewActivity.newIntent(getContext(), select_item.getId());
            startActivityForResult(intent, REQUEST_CODE_PREVIEW_SCHEDULE_ITEM);
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_client_schedule_add_button:
                Intent intent = AddScheduleItemActivity.newIntent(getContext(), clientId);
                startActivityForResult(intent, REQUEST_CODE_ADD_SCHEDULE_ITEM);
                break;
        }
    }

    /**
     * Runs on the main thread because it touches the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChangeEvent(ScheduleChangeEvent event) {
        updateAgendaView();
    }


    @Override
    public void onCallStandby(AbstractCall call) {

    }

    /**
     * For an add call, this broadcasts VisitSuccessEvent, refreshes the list and shows a message
     * using the partner-configured schedule label.
     */
    @Override
    public void onCallSuccess(AbstractCall call) {
        String message = null;
        if (call instanceof AddScheduleItemCall) {
            EventBus.getDefault().post(new VisitSuccessEvent());
            updateAgendaView();
            message = PartnerConfig.SCHEDULE.getString() + " item added successfully";

            newScheduleItemId = ((AddScheduleItemCall) call).getNewScheduleItemId();
            // When the request body carries a negative client id (for example -1), the call's old
            // schedule item id is kept instead of the new one.
            if (((AddScheduleItemCall) call).body.getClientId() != null && ((AddScheduleItemCall) call).body.getClientId() < 0) {

                newScheduleItemId = ((AddScheduleItemCall) call).getOldScheduleItemId();
            }


        }
        if (message != null)
            SnackbarUtils.show(rootView, message, Snackbar.LENGTH_LONG);
    }

    @Override
    public void onCallOffline(AbstractCall call) {
        // Offline adds only show a message. The list is not refreshed here.
        String message = null;
        if (call instanceof AddScheduleItemCall) {
            message = PartnerConfig.SCHEDULE.getString() + " item added offline";

        }
        if (message != null)
            SnackbarUtils.show(rootView, message, Snackbar.LENGTH_LONG);
    }

    @Override
    public void onCallFailure(AbstractCall call, int code, ErrorBody errorBody) {
        String message = null;
        if (call instanceof AddScheduleItemCall) {
            // The error body is forwarded in VisitDeniedEvent before the failure message is shown.
            EventBus.getDefault().post(new VisitDeniedEvent(errorBody));
            message = "Failed to add " + PartnerConfig.SCHEDULE.getString() + " item";
        }
        if (message != null)
            SnackbarUtils.show(rootView, message, Snackbar.LENGTH_LONG);
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {

    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }
    /**
     * No thread mode is given, so EventBus calls this on the posting thread. A visit opens only if
     * the event reports completion with a non-zero incomplete visit id and the item for
     * newScheduleItemId loads with a visit type.
     */
    @Subscribe
    public void onCallCompletedEvent(CallCompletedEvent event){


        isCompletedStartVisitCall=event.isCompleted();
        incompleteVisitId=event.getIncompleteVisitId();
        ScheduleItem scheduleItem= DBManager.load(ScheduleItem.class, newScheduleItemId);

        if(scheduleItem!=null && scheduleItem.getVisitType()!=null){
            boolean isEvv= scheduleItem.getVisitType().getIsEvv();
            if(!isEvv && isCompletedStartVisitCall && incompleteVisitId != 0){
                // Touch input on the window is restored before leaving for the visit screen.
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivityForResult(VisitDetailsActivity.Companion.newIntent(requireContext(), newScheduleItemId), 5);
            }
        }
        if(scheduleItem!=null && scheduleItem.getVisitType()!=null){
            boolean isEvv= scheduleItem.getVisitType().getIsEvv();
            if(isEvv && isCompletedStartVisitCall && incompleteVisitId != 0){



                // If the EVV feature is off, nothing is launched and this method does not clear
                // the not-touchable flag.
                if (scheduleItem.getVisitType() != null && scheduleItem.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean() == true) {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (scheduleItem.getClientId() == null) {
                        SnackbarUtils.show(rootView, getString(R.string.group_evv_not_supported), Snackbar.LENGTH_LONG);
                    } else {
                        // Marks that start was already handled here, so the next preview start
                        // result does not call the host a second time.
                        isCalled = true;
                        final Intent intent = EvvOptionSelectionActivity.newIntent(requireContext(), newScheduleItemId, scheduleItem.getClientId(), true);
                        startActivityForResult(intent, 402);
                    }
                }
            }
        }
    }
}
