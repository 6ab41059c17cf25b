/*
 * Lists a client's credible plans in a sticky-header RecyclerView and forwards user actions to a
 * CrediblePlanListContract presenter, which calls back into the view methods below to update the
 * list, show dialogs, or hand navigation and printing to the host's Callbacks. The presenter is
 * built with its interactors in onCreateView and attached with a state holding the client id,
 * taken from the saved state first and the arguments otherwise; onSaveInstanceState writes that id
 * back so recreation keeps it. onViewCreated uses the views bound in onCreateView and asks the
 * presenter for permissions, and onResume then loads the plans. Firebase events carry a bundle of
 * device and session values rebuilt in onStart and onResume, and an EventBus subscription reloads
 * the list when a plan is edited elsewhere.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.activity.SelectCrediblePlanComponentsToPrintActivity;
import com.cytetro.care2.contracts.CrediblePlanListContract;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.actions.CopyAndFilterCrediblePlanInteractor;
import com.cytetro.care2.interactors.actions.CrediblePlanPdfsMergerInteractor;
import com.cytetro.care2.interactors.actions.DownloadCrediblePlanComponentPdfInteractor;
import com.cytetro.care2.interactors.calls.CopyCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.DeleteCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.DownloadCrediblePlanPdfInteractor;
import com.cytetro.care2.interactors.calls.DownloadCrediblePlansInteractor;
import com.cytetro.care2.interactors.requests.BuildCopyCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.PreCopyCrediblePlanRequestInteractor;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.BaseModelImpl;
import com.cytetro.care2.models.CrediblePlanListModel;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.presenters.CrediblePlanListPresenter;
import com.cytetro.care2.states.CrediblePlanListState;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.util.event.CrediblePlanEditEvent;
import com.cytetro.care2.validators.dates.impl.CopyCrediblePlanDatesValidator;
import com.cytetro.care2.validators.delete.impl.DeletePlanValidatorImpl;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;
import com.cytetro.care2.view.adapter.data.FlexibleCrediblePlan;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This view list the existed CrediblePlan of a client
 */
public class CrediblePlanListFragment
        extends CallbackBaseFragment<CrediblePlanListFragment.Callbacks>
        implements View.OnClickListener,
        FlexibleAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        CrediblePlanListContract.View {

    /**
     * No-op Callbacks handed out by getDummyCallbacks; each method ignores its arguments, so calls
     * made through it have no effect.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        public void onCreateCrediblePlan() {
        }

        @Override
        public void onViewCrediblePlan(long crediblePlanId) {
        }

        @Override
        public void onEditCrediblePlan(long crediblePlanId) {
        }

        @Override
        public void onCrediblePlanPdfPrint(String pathForPdfToPrint) {
        }
    };

    /**
     * Bundle key for the client id, used both in the arguments from newInstance and in the saved
     * state, and read back in onCreateView.
     */
    public static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    /**
     * Result extra keys read in onActivityResult from the component selection screen.
     */
    public static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
    public static final String ARG_SELECTED_COMPONENT_IDS = "ARG_SELECTED_COMPONENT_IDS";

    /**
     * Request code that ties the result in onActivityResult to the startActivityForResult call in
     * onShowPlanComponentsSelectionToPrint.
     */
    private static final int REQUEST_SELECT_COMPONENTS = 100;
    /**
     * Analytics parameters passed with every logged event; this and mFirebaseAnalytics stay null
     * until onStart runs.
     */
    private Bundle parameters;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set in onViewCreated and cleared in onDestroy, so onCrediblePlansLoaded and
     * onNoCrediblePlansAvailable check it for null first.
     */
    private FlexibleAdapter<ExpandableSectionHeader<FlexibleCrediblePlan>> adapter;
    private CrediblePlanListContract.Presenter presenter;
    private View rootView;
    /**
     * Single indefinite snackbar reused by onShowMessage and dismissed by onHideMessage.
     */
    private Snackbar snackbar;
    private Log log = Log.getInstance();

    /**
     * Bound in onCreateView; addButton gets its click listener only once the create permission is
     * reported as enabled.
     */
    FloatingActionsMenu addMenuButton;
    FloatingActionButton addButton;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;
    TextView noCrediblePlanListView;

    /**
     * Puts the client id into the arguments; onCreateView reads it when there is no saved state.
     */
    public static CrediblePlanListFragment newInstance(long clientId) {
        CrediblePlanListFragment instance = new CrediblePlanListFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, and onStart can run
        // several times before onDestroy unregisters, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Rebuilt here so the user and domain values match the current session; Platform is the OS
        // release string and Device the device model.
        parameters = new Bundle();
        parameters.putString("Platform", Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_credible_plan_list, container, false);

        addMenuButton = rootView.findViewById(R.id.fragment_credible_plan_list_add_cp);
        addButton = rootView.findViewById(R.id.fragment_credible_plan_list_add_fab);
        recyclerView = rootView.findViewById(R.id.fragment_credible_plan_list_recycler);
        swipeLayout = rootView.findViewById(R.id.fragment_credible_plan_list_refresh_layout);
        noCrediblePlanListView = rootView.findViewById(R.id.fragment_credible_plan_list_is_empty_message);

        // Builds the presenter and its interactors; each network interactor gets the session token
        // as it is at this point. The merger gets the session folder plus a merge subfolder, e.g.
        // folder F gives F/credible_plan_pdf/merge_pdf using the platform separator.
        presenter = new CrediblePlanListPresenter(
                new CopyAndFilterCrediblePlanInteractor(new NegativeIdGenerator()),
                new CopyCrediblePlanDatesValidator(),
                new DeletePlanValidatorImpl(),
                new DeleteCrediblePlanInteractor(ServiceManager.getRxCareService(),
                        new BaseModelImpl(),
                        SessionManager.getInstance().getTokenForWebService()),
                new PreCopyCrediblePlanRequestInteractor(),
                new BuildCopyCrediblePlanRequestInteractor(),
                new CopyCrediblePlanInteractor(ServiceManager.getRxCareService(),
                        SessionManager.getInstance().getTokenForWebService()),
                new DownloadCrediblePlansInteractor(ServiceManager.getRxCareService(),
                        SessionManager.getInstance().getTokenForWebService()),
                new DownloadCrediblePlanPdfInteractor(ServiceManager.getRxCareService(),
                        new CrediblePlanListModel(),
                        SchedulerProviderImpl.getInstance(),
                        SessionManager.getInstance().getTokenForWebService()),
                new DownloadCrediblePlanComponentPdfInteractor(ServiceManager.getRxCareService(),
                        SessionManager.getInstance().getTokenForWebService()),
                new CrediblePlanPdfsMergerInteractor(
                        new CrediblePlanListModel(),
                        SessionManager.getInstance().getFolder(this.getContext()),
                        SessionManager.getInstance().getFolder(this.getContext())
                                + File.separator
                                + "credible_plan_pdf" + File.separator + "merge_pdf"),
                SecurityMatrixProviderImpl.getInstance(),
                getResources(),
                SchedulerProviderImpl.getInstance(),
                new CrediblePlanListModel(),
                Log.getInstance(),
                this.getContext()
        );

        // Saved state wins over the arguments because onSaveInstanceState stores the client id
        // under the same key; a missing key in either bundle makes getLong return 0.
        Bundle args = null;
        if (savedInstanceState != null) {
            args = savedInstanceState;
        } else if (getArguments() != null) {
            args = getArguments();
        }

        // With neither bundle present, the presenter is attached without a state.
        if (args != null) {
            CrediblePlanListState state = new CrediblePlanListState(args.getLong(ARG_CLIENT_ID));
            presenter.onAttach(this, state);
        } else {
            presenter.onAttach(this);
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with no items, and passing this registers the fragment as the item click
        // listener; the third argument turns on stable ids. Items arrive later through
        // onCrediblePlansLoaded.
        adapter = new FlexibleAdapter<>(null, this, true);
        adapter.setStickyHeaders(true);
        adapter.expandItemsAtStartUp();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));

        // The answer comes back through onCreateCrediblePlanPermissionLoaded, which enables or
        // hides the add button.
        presenter.loadSecurityMatrixPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the create, edit or print screens shows fresh
        // data; swipe refresh passes true here instead of false.
        presenter.loadCrediblePlans(false, this);

        // Same analytics bundle as in onStart, rebuilt on each resume.
        parameters = new Bundle();
        parameters.putString("Platform", Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    }

    @Override
    public void onDestroy() {
        // Dropping the adapter makes late presenter callbacks skip list updates; the presenter is
        // detached before the EventBus subscription ends.
        adapter = null;
        if (presenter != null)
            presenter.onDetach();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved if onCreateView never built a presenter; the next onCreateView then
        // falls back to the arguments.
        if (this.presenter == null) {
            return;
        }

        outState.putLong(ARG_CLIENT_ID, this.presenter.getState().getClientId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_COMPONENTS) {
            // Only a confirmed result with data reaches the presenter. The plan id falls back to 0
            // if its extra is missing, and getLongArrayExtra gives null when the id array is
            // absent.
            if (resultCode == Activity.RESULT_OK && data != null && this.presenter != null) {
                long[] selectedComponentIds = data.getLongArrayExtra(ARG_SELECTED_COMPONENT_IDS);
                long crediblePlanId = data.getLongExtra(ARG_CREDIBLE_PLAN_ID, 0);
                presenter.componentsToPrintSelected(crediblePlanId,
                        selectedComponentIds,
                        SessionManager.getInstance().getFolder(this.getActivity()));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel shows a toast; any other result code is ignored.
                Toast.makeText(this.getActivity(), "Print action canceled", Toast.LENGTH_LONG).show();
            }
        }
    }

    // -------------------------------------------------------------------------
    // [SECTION] LISTENERS
    // -------------------------------------------------------------------------

    /**
     * Handles floating button clicks (add and print all)
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        FragmentActivity activity = this.getActivity();
        switch (v.getId()) {
            case R.id.fragment_credible_plan_list_add_fab:
                // The floating menu collapses first, so it closes even when no action follows.
                addMenuButton.collapse();
                // Activity and presenter must both exist; otherwise the click only collapses the
                // menu and nothing is logged.
                if (activity != null && this.presenter != null) {
                    mFirebaseAnalytics.logEvent("CD_CP_Add_Clicked", parameters);
                    presenter.addCrediblePlanClick();
                }
                break;
            case  R.id.print_all:
                if (activity != null && this.presenter != null) {
                    mFirebaseAnalytics.logEvent("CD_CP_Print_All_Clicked", parameters);
                    // Passes the session folder of the current activity to the presenter.
                    presenter.printAllActiveCrediblePlansClick(SessionManager.getInstance().getFolder(activity));
                }
                break;
        }
    }

    /**
     * Handles RecyclerView item click
     *
     * @param view clicked view
     * @param position selected item position
     * @return always false
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // The position indexes the adapter's current items; an empty list means no click can map
        // to a plan.
        List<ExpandableSectionHeader<FlexibleCrediblePlan>> items = this.adapter.getCurrentItems();
        if (items.isEmpty()) {
            return false;
        }

        Object selectedItem = items.get(position);
        // Any item that is not a FlexibleCrediblePlan ends the handling here.
        if (!(selectedItem instanceof FlexibleCrediblePlan)) {
            return false;
        }
        long crediblePlanId = ((FlexibleCrediblePlan)selectedItem).getCrediblePlan().getCrediblePlanId();

        // The id of the clicked child view picks the action: the row itself opens the plan, and
        // the copy, edit, delete and print buttons call their presenter methods; other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.credible_plan_root_view:
                presenter.showCrediblePlan(crediblePlanId);
                break;
            case R.id.copy:
                mFirebaseAnalytics.logEvent("CD_CP_Copy_Clicked", parameters);
                presenter.copyCrediblePlanClick(crediblePlanId);
                break;
            case R.id.edit:
                mFirebaseAnalytics.logEvent("CD_CP_Edit_Clicked", parameters);
                presenter.editCrediblePlanClick(crediblePlanId);
                break;
            case R.id.delete:
                presenter.deleteCrediblePlanClick(crediblePlanId);
                break;
            case R.id.print:
                mFirebaseAnalytics.logEvent("CD_CP_Print_Selected_Clicked", parameters);
                presenter.printCrediblePlanClick(crediblePlanId);
                break;
            default:
                break;
        }

        // Returning false means the adapter does not mark the item as activated.
        return false;
    }

    /**
     * Handles swipe refresh call
     */
    @Override
    public void onRefresh() {
        // Swipe refresh is the only caller here that passes true.
        presenter.loadCrediblePlans(true, this);
    }

    // -------------------------------------------------------------------------
    // [SECTION] PRESENTER VIEW ACTIONS
    // -------------------------------------------------------------------------

    /**
     * Credible plans loaded callback
     *
     * @param collection loaded credible plans
     */
    @Override
    public void onCrediblePlansLoaded(List<ExpandableSectionHeader<FlexibleCrediblePlan>> collection) {
        // Shows the list and hides the empty message before updating, the reverse of
        // onNoCrediblePlansAvailable.
        recyclerView.setVisibility(View.VISIBLE);
        noCrediblePlanListView.setVisibility(View.GONE);

        if (adapter != null) {
            adapter.updateDataSet(collection);
        }
    }

    /**
     * No Credible plans available callback
     */
    @Override
    public void onNoCrediblePlansAvailable() {
        if (adapter != null) {
            adapter.clear();
        }
        recyclerView.setVisibility(View.GONE);
        noCrediblePlanListView.setVisibility(View.VISIBLE);
    }

    /**
     * Credible plan deleted successfully callback
     */
    @Override
    public void onCrediblePlanDeleted() {
        // The message uses the partner-configured name for credible plans, e.g. a name X gives "X
        // deleted successfully", and the list is then reloaded.
        String message = String.format("%1$s deleted successfully",
                PartnerConfig.CREDIBLE_PLAN.getString());
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        presenter.loadCrediblePlans(false, this);
    }

    /**
     * Credible plan copied successfully callback
     */
    @Override
    public void onCrediblePlanCopied() {
        String message = String.format("%1$s copied successfully",
                PartnerConfig.CREDIBLE_PLAN.getString());
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        presenter.loadCrediblePlans(false, this);
    }

    /**
     * Next view add credible plan callback
     */
    @Override
    public void onAddCrediblePlan() {
        // Navigation is left to the host through callbacks.
        callbacks.onCreateCrediblePlan();
    }

    /**
     * Handles add functionality disabled
     */
    @Override
    public void onCreateCrediblePlanPermissionLoaded(boolean isCreateCrediblePlanEnabled) {
        // The add button gets its listener only here, so it does nothing until permissions load;
        // when creation is disabled, the whole floating menu is hidden.
        if (isCreateCrediblePlanEnabled) {
            addButton.setOnClickListener(this);
        } else {
            addMenuButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sure want to delete alert dialog callback
     */
    @Override
    public void onConfirmCrediblePlanDeletion(long crediblePlanId) {

        // OK deletes through the presenter if it is still attached; cancel only dismisses.
        AlertDialog alertDialog =
                new AlertDialog.Builder(this.getActivity())
                        .setTitle("Confirm deletion")
                        .setMessage("Are you sure you want to delete this record?")
                        .setPositiveButton(R.string.ok, ((dialog, which) -> {
                            if (presenter != null)
                                presenter.deleteCrediblePlan(crediblePlanId);
                        }))
                        .setNegativeButton(R.string.cancel, ((dialog, which) -> {
                            if (which == AlertDialog.BUTTON_NEGATIVE) {
                                dialog.dismiss();
                            }
                        }))
                        .setCancelable(true)
                        .create();

        // The dialog is built in every case but shown only when the fragment is added, not
        // detached and not hidden.
        if (isAdded()
                && !isDetached()
                && !isHidden()) {
            alertDialog.show();
        }
    }

    /**
     * Credible plan edit callback
     */
    @Override
    public void onCrediblePlanEdit(long crediblePlanId) {
          callbacks.onEditCrediblePlan(crediblePlanId);
    }

    /**
     * Shows the selected credible plan callback
     */
    @Override
    public void onShowCrediblePlan(long crediblePlanId) {
        callbacks.onViewCrediblePlan(crediblePlanId);
    }

    /**
     * Shows a header of a credible plan
     *
     * @param crediblePlanId credible plan the header belongs to
     * @param headerId header to show
     */
    @Override
    public void onShowHeaderCrediblePlan(long crediblePlanId, long headerId) {
        FragmentActivity activity = this.getActivity();
        // The host must be a ClientListActivity, or the cast throws ClassCastException.
        if (activity != null) {
            ((ClientListActivity)activity).transactTo(EditCrediblePlanHeaderFragment.viewInstance(crediblePlanId, headerId));
        }
    }

    /**
     * Shows a date picker for the original plan end date
     *
     * @param year initial year
     * @param month initial month
     * @param day initial day
     * @param id identifier passed back with the selected date
     */
    @Override
    public void onShowDatePicker(int year, int month, int day, long id) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        // The id goes into the listener unchanged so the presenter knows which plan the date
        // belongs to; month values follow DatePickerDialog's zero-based convention, e.g. 0 for
        // January.
        DatePickerDialog.OnDateSetListener dialogCallBack = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (presenter != null)
                    presenter.originalPlanEndDateSelected(year, monthOfYear, dayOfMonth, id);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dialogCallBack, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Show simple dialog callback
     *
     * @param title to be set
     * @param message to be set
     */
    @Override
    public void onShowSimpleDialog(String title, String message) {
        // Shown only while visible and resumed with an activity; otherwise the message is dropped.
        if (isVisible() && isResumed() && this.getActivity() != null) {
            new AlertDialog.Builder(
                    this.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss()).create().show();
        }
    }

    /**
     * Tells that the plan is already closed and offers to copy it anyway
     *
     * @param date end date of the closed plan
     * @param id identifier of the credible plan to copy
     */
    @Override
    public void onShowPlanEndDateLocked(String date, long id) {
        if (isVisible() && isResumed() && this.getActivity() != null) {
            // E.g. a date string D gives a two-line message ending with "End Date: D"; the save
            // button copies the locked plan anyway.
            String ending = "Plan is Already closed. \nEnd Date: " + date;
            new AlertDialog.Builder(
                    this.getActivity())
                    .setTitle("Copy Plan")
                    .setMessage(ending)
                    .setPositiveButton(R.string.save, (dialog, which) -> {
                        if (presenter != null)
                            presenter.copyLockedCrediblePlan(id);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
        }
    }

    /**
     * PDF ready to be printed callback
     */
    @Override
    public void onCrediblePlanReadyToBePrinted(String pathForPdfToPrint) {
        callbacks.onCrediblePlanPdfPrint(pathForPdfToPrint);
    }

    /**
     * Shows available print options, full crediblePlan print or custom print
     *
     * @param crediblePlanId (to print)
     * @param isThereInternet whether the "Print Selected" option is offered
     */
    @Override
    public void onShowPlanPrintOptions(long crediblePlanId, boolean isThereInternet) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        // The options dialog appears only while the fragment is visible, resumed and added.
        if (isVisible() && isResumed() && isAdded()) {

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity)
                            .setTitle("Print options")
                            .setPositiveButton("Print", (dialog, which) -> {
                                // Dismiss sits inside the presenter check, so without a presenter
                                // the tap leaves the dialog open.
                                if (presenter != null) {
                                    presenter.printFullCrediblePlanClick(
                                            crediblePlanId,
                                            SessionManager.getInstance().getFolder(this.getContext()));
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

            // "Print Selected" is offered only when isThereInternet is true; when tapped,
            // App.isConnected() is read again at that moment.
            if (isThereInternet) {
                builder.setNeutralButton("Print Selected", (dialog, which) -> {
                    if (presenter != null)
                        presenter.printSelectedComponentsClick(crediblePlanId, App.isConnected());
                    dialog.dismiss();
                });
            }

            builder.create().show();
        }
    }

    /**
     * Shows activity to select plan components to print callback
     *
     * @param crediblePlanId to print
     */
    @Override
    public void onShowPlanComponentsSelectionToPrint(long crediblePlanId) {
        // The selection screen returns its choice to onActivityResult under
        // REQUEST_SELECT_COMPONENTS.
        startActivityForResult(
                SelectCrediblePlanComponentsToPrintActivity.newIntent(
                        this.getContext(), crediblePlanId),
                REQUEST_SELECT_COMPONENTS);
    }

    /**
     * Shows a persistent message callback
     *
     * @param message to be set
     */
    @Override
    public void onShowMessage(String message) {
        // Created once with LENGTH_INDEFINITE and then reused, so repeated messages replace the
        // text instead of stacking; it stays until onHideMessage.
        if (snackbar == null) {
            snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
        } else {
            snackbar.setText(message);
        }

        snackbar.show();
    }

    /**
     * Hides the message callback
     */
    @Override
    public void onHideMessage() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Handles refreshing data callback
     */
    @Override
    public void onShowLoading() {
        // The null check covers calls that arrive before onCreateView binds the layout.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * Handles complete refreshing data callback
     */
    @Override
    public void onHideLoading() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Handles any error callback and display a message
     *
     * @param errorMessage to display
     */
    @Override
    public void onError(String errorMessage) {
        // Errors arriving while the fragment is not added, resumed and visible are dropped, and
        // the refresh spinner is not reset either.
        if (isAdded()
                && isResumed()
                && isVisible()) {

            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }

            SnackbarUtils.show(rootView,
                    errorMessage,
                    Snackbar.LENGTH_LONG,
                    R.color.secondary_color_1_dark);
        }
    }

    // -------------------------------------------------------------------------
    // [SECTION] EVENTS FROM EVENT BUS
    // -------------------------------------------------------------------------

    /**
     * Reloads the credible plans after a credible plan was edited
     *
     * @param event credible plan edit event
     */
    @Subscribe
    public void onCrediblePlanEditEvent(CrediblePlanEditEvent event) {

        this.log.i(CrediblePlanListFragment.class, "onCrediblePlanEditEvent");

        // The subscription lasts from onStart until onDestroy, so edits published while the
        // fragment is stopped still trigger a reload.
        if (this.presenter != null)
            presenter.loadCrediblePlans(false, this);
    }


    // -------------------------------------------------------------------------
    // [SECTION] ATTACH CALLBACKS
    // -------------------------------------------------------------------------

    /**
     * Create the Callbacks interface to be called by the container activity
     */
    public interface Callbacks {

        /**
         * Each method is reached from a presenter callback: create from onAddCrediblePlan, view
         * from onShowCrediblePlan, edit from onCrediblePlanEdit, and print from
         * onCrediblePlanReadyToBePrinted.
         */
        void onCreateCrediblePlan();

        void onViewCrediblePlan(long crediblePlanId);

        void onEditCrediblePlan(long crediblePlanId);

        void onCrediblePlanPdfPrint(String pathForPdfToPrint);
    }

    @Override
    public Callbacks getDummyCallbacks() {
        // Gives the base class the no-op implementation.
        return DUMMY_CALLBACKS;
    }
}
