/*
 * Shows one credible plan of a client: a header row with program label and start, target and end
 * dates, above a recycler list of expandable plan components. Each factory method stores ids and
 * an action string in the arguments. onCreate reads them, or the saved state, builds the presenter
 * for that action and attaches it with a state object. onViewCreated wires the adapter and then
 * either loads at once or waits for the shared transient plan. The presenter answers through the
 * contract View methods, and the show methods forward to the host's Callbacks;
 * selectedElementPosition carries the current selection across recreation.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanDetailsContract;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.domain.partner.SecurityRight;
import com.cytetro.care2.domain.partner.dao.SecurityRightDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.models.CrediblePlanDetailsModel;
import com.cytetro.care2.models.TransientCrediblePlanDetailsModel;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.presenters.add.AddCrediblePlanDetailsPresenter;
import com.cytetro.care2.presenters.edit.EditCrediblePlanDetailsPresenter;
import com.cytetro.care2.presenters.view.ViewCrediblePlanDetailsPresenter;
import com.cytetro.care2.states.EditCrediblePlanDetailsState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.event.EditCrediblePlanMenuChangeEvent;
import com.cytetro.care2.validators.rulesets.impl.CrediblePlanComponentRuleSetValidatorImpl;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.view.adapter.data.ExpandableCrediblePlanElement;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This fragment presents one of the credible plans of a specific client
 * <p>
 * Activities that contain this fragment must implement the
 * {@link Callbacks} interface to handle interaction events.
 */
public class EditCrediblePlanDetailsFragment extends CallbackBaseFragment<EditCrediblePlanDetailsFragment.Callbacks>
        implements View.OnClickListener, FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemLongClickListener
        , EditCrediblePlanDetailsContract.View {

    /* Instance Constants */

    private static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
    /**
     * These keys serve both as factory argument keys and as saved-state keys, so onCreate can read
     * either bundle the same way.
     */
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_ACTION = "ARG_ACTION";
    /**
     * Only documentInstance sets this, so every other instance reads the default 0.
     */
    private static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    private static final String ARG_SOURCE_CREDIBLE_PLAN_ID = "ARG_SOURCE_CREDIBLE_PLAN_ID";

    /**
     * Only the saved state carries this key; fresh arguments fall back to -1 (no selection).
     */
    private static final String VAR_ITEM_SELECTED = "VAR_ITEM_SELECTED";

    /**
     * Selection marker used when the credible plan header is selected
     */
    private final static int CREDIBLE_PLAN_HEADER_SELECTED = -2;

    /**
     * Action code looked up in the SecurityRight table on every components load; when that right
     * is enabled the component list is left empty.
     */
    public static final String CrediblePlanVIewHeaderOnly = "CrediblePlanHeaderViewOnly";
    /**
     * Static, so it is shared by every instance of the fragment. It is rewritten on each
     * components load and read by onShowPlanMenuInstructions.
     */
    private static  boolean IsCrediblePlanVIewHeaderOnly;

    /* Data */

    private TransientCrediblePlanModel transientModel;
    /**
     * One of the four strings written by the factory methods; it picks both the presenter and the
     * load path in onViewCreated.
     */
    private String action;

    private final Log log = Log.getInstance();

    /**
     * Created in onViewCreated, or in onSaveInstanceState if state is saved before the view
     * exists.
     */
    private FlexibleAdapter<ExpandableSectionHeader<ExpandableCrediblePlanElement>> adapter;

    /**
     * Stays null when onCreate finds neither saved state nor arguments.
     */
    private EditCrediblePlanDetailsContract.Presenter presenter;

    /**
     * Currently selected position, -1 for none
     */
    private int selectedElementPosition = -1;

    /* Views */

    SelectorRow2 crediblePlanRow;

    /**
     * Their secondary text is filled either by the presenter or by the transient plan observer.
     */
    TextRow crediblePlanStartDate;
    TextRow crediblePlanTargetDate;
    TextRow crediblePlanEndDate;

    RecyclerView recyclerView;

    /**
     * Acts as the click target for selecting the plan header and is painted gray3 while selected.
     */
    LinearLayout crediblePlanRowContainer;
    ClientImageProfile clientImageProfile;
    TextView clientHeaderView;

    /**
     * Shown or hidden at the presenter's request, but always hidden in header-only mode.
     */
    RelativeLayout componentMenuInstructionsContainer;


    /* Mandatory Empty Constructor */

    public EditCrediblePlanDetailsFragment() {
    }

    /**
     * The view action loads straight from the presenter without waiting for the transient plan.
     */
    public static EditCrediblePlanDetailsFragment viewInstance(long crediblePlanId, long clientId) {
        EditCrediblePlanDetailsFragment fragment = new EditCrediblePlanDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putString(ARG_ACTION, "ViewCrediblePlan");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the source plan id, which no other factory writes.
     */
    public static EditCrediblePlanDetailsFragment editInstance(long crediblePlanId, long sourceCrediblePlanId,
                                                               long clientId) {
        EditCrediblePlanDetailsFragment fragment = new EditCrediblePlanDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_SOURCE_CREDIBLE_PLAN_ID, sourceCrediblePlanId);
        args.putString(ARG_ACTION, "EditCrediblePlan");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the incomplete visit id into the state. It uses the view presenter but still waits
     * for the transient plan before loading.
     */
    public static EditCrediblePlanDetailsFragment documentInstance(long crediblePlanId, long clientId,
                                                                   long incompleteVisitId) {
        EditCrediblePlanDetailsFragment fragment = new EditCrediblePlanDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        args.putString(ARG_ACTION, "DocumentCrediblePlan");
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Takes clientId before crediblePlanId, unlike the other factories.
     */
    public static EditCrediblePlanDetailsFragment addInstance(long clientId, long crediblePlanId) {
        EditCrediblePlanDetailsFragment fragment = new EditCrediblePlanDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putString(ARG_ACTION, "AddCrediblePlan");
        fragment.setArguments(args);
        return fragment;
    }


    /* Lifecycle */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Call the base class first, as fragment lifecycle methods require.
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so fragments of the same activity share one transient plan.
        // Without an activity transientModel stays null.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            transientModel = new ViewModelProvider(fragmentActivity).get(TransientCrediblePlanModel.class);
        }
        // Saved state comes first because onSaveInstanceState writes the same keys plus the
        // selection, so a recreated fragment resumes where it was.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        // Returning here leaves action and presenter null.
        if (args == null) {
            return;
        }

        long crediblePlanId;
        long clientId;
        long incompleteVisitId;


        // A missing id reads as 0.
        crediblePlanId = args.getLong(ARG_CREDIBLE_PLAN_ID, 0);
        clientId = args.getLong(ARG_CLIENT_ID, 0);
        incompleteVisitId = args.getLong(ARG_INCOMPLETE_VISIT_ID, 0);

        selectedElementPosition = args.getInt(VAR_ITEM_SELECTED, -1);

        action = args.getString(ARG_ACTION, "");
        // buildPresenter throws for an unknown action, including the empty default.
        presenter = buildPresenter(action);

        EditCrediblePlanDetailsState state = new EditCrediblePlanDetailsState(clientId, crediblePlanId,
                incompleteVisitId, action);

        // Hands the presenter this fragment as its view together with the ids and action it needs
        // to load.
        presenter.onAttach(this, state);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Posted on every resume with true, so subscribers receive it each time the fragment
        // returns to the foreground.
        EventBus.getDefault().post(new EditCrediblePlanMenuChangeEvent(true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate without attaching; the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_credible_plan, container, false);
        crediblePlanRow = (SelectorRow2) view.findViewById(R.id.fragment_credible_plan_selector_row);
        crediblePlanStartDate = (TextRow) view.findViewById(R.id.fragment_credible_plan_start_date);
        crediblePlanTargetDate = (TextRow) view.findViewById(R.id.fragment_credible_plan_target_date);
        crediblePlanEndDate = (TextRow) view.findViewById(R.id.fragment_credible_plan_end_date);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_credible_plan_recycler);
        crediblePlanRowContainer = (LinearLayout) view.findViewById(R.id.fragment_credible_plan_selector_row_container);
        clientImageProfile = (ClientImageProfile) view.findViewById(R.id.fragment_credible_plan_client_image_view);
        clientHeaderView = (TextView) view.findViewById(R.id.fragment_credible_plan_client_header);
        componentMenuInstructionsContainer = (RelativeLayout) view.findViewById(R.id.instructions_container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        log.i(EditCrediblePlanDetailsFragment.class, "onViewCreated");

        // Remove the clickListener and the background so it looks like a list item
        crediblePlanRow.setClickable(false);
        crediblePlanRow.setBackground(null);

        // Header clicks are taken on the container because the row itself was made non-clickable
        // above.
        crediblePlanRowContainer.setOnClickListener(this);

        // Limits each date value to a single line.
        crediblePlanStartDate.getSecondaryTextView().setMaxLines(1);
        crediblePlanTargetDate.getSecondaryTextView().setMaxLines(1);
        crediblePlanEndDate.getSecondaryTextView().setMaxLines(1);

        // Starts with no items and registers this fragment as the listener object, so its item
        // click and long-click handlers receive events.
        adapter = new FlexibleAdapter<>(null, this, true);
        // A fresh view gets single selection, sticky headers and expanded sections. A recreated
        // view restores the adapter state that onSaveInstanceState wrote instead.
        if (savedInstanceState == null) {
            adapter.setMode(SelectableAdapter.Mode.SINGLE);
            adapter.setStickyHeaders(true);
            adapter.expandItemsAtStartUp();
        } else {
            adapter.onRestoreInstanceState(savedInstanceState);
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Only an action other than add, edit or document, in practice "ViewCrediblePlan", loads
        // immediately.
        if (!(action.equalsIgnoreCase("AddCrediblePlan")) && !(action.equalsIgnoreCase("EditCrediblePlan"))
                && !(action.equalsIgnoreCase("DocumentCrediblePlan"))) {
            presenter.loadCrediblePlanDetails(isTablet());
        } else {
            // Add, edit and document work on the transient plan, so wait for it before loading
            transientModel.getLiveData().observe(getViewLifecycleOwner(), plan -> {
                log.i(EditCrediblePlanDetailsFragment.class, "credible Plan onChanged");

                // A null plan is ignored, leaving the rows unchanged.
                if (plan != null) {
                    onShowStartDate(DateTimeFormatter.DATE.toString(plan.getStartDate()));
                    onShowTargetDate(DateTimeFormatter.DATE.toString(plan.getTargetDate()));
                    onShowEndDate(DateTimeFormatter.DATE.toString(plan.getEndDate()));
                    // The label text comes from the plan's program, or the literal "No Program"
                    // when none is set. The hint argument passed is null.
                    if(plan.getProgramSesionless() != null){
                        onCrediblePlanLabelsLoaded(PartnerConfig.CREDIBLE_PLAN.getString(), null,
                                plan.getProgramSesionless().getTextUI());
                    }else{
                        onCrediblePlanLabelsLoaded(PartnerConfig.CREDIBLE_PLAN.getString(), null, "No Program");

                    }
                    // Reloads the components after the header rows show the new plan.
                    presenter.loadCrediblePlanDetails(isTablet());
                }
            });
        }

    }


    /* Save the state of expanded items */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // An empty adapter is built when saving happens before onViewCreated, so the save call
        // below has an adapter to use.
        if (adapter == null) {
            adapter = new FlexibleAdapter<>(null, this, true);
        }
        adapter.onSaveInstanceState(outState);

        // Saves the presenter's current state rather than the original arguments, under the keys
        // onCreate reads. The selection is saved only alongside it.
        if (presenter != null) {
            EditCrediblePlanDetailsContract.State state = presenter.getState();
            outState.putLong(ARG_CLIENT_ID, state.getClientId());
            outState.putLong(ARG_CREDIBLE_PLAN_ID, state.getCrediblePlanId());
            outState.putLong(ARG_INCOMPLETE_VISIT_ID, state.getIncompleteVisitId());
            outState.putString(ARG_ACTION, state.getAction());
            outState.putInt(VAR_ITEM_SELECTED, selectedElementPosition);
        }
    }

    /**
     * Like the other empty view callbacks below, this leaves the view unchanged when the presenter
     * calls it.
     */
    @Override
    public void onHideStartDate() {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onHideEndDate() {

    }

    @Override
    public void onHideTargetDate() {

    }

    /* Click Listeners */

    @Override
    public void onClick(View v) {
        log.i(EditCrediblePlanDetailsFragment.class, "onClick");

        switch (v.getId()) {
            // Selecting the header clears any list selection, paints the header, sets the position
            // to -2 and then tells the presenter.
            case R.id.fragment_credible_plan_selector_row_container:
                clearSelectedItem();
                paintCrediblePlanHeader();
                presenter.crediblePlanHeaderClick();
                break;
        }
    }

    /**
     * Paints the tapped row, clears the header highlight, and passes only component elements on to
     * the presenter.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        log.i(EditCrediblePlanDetailsFragment.class, "onItemClick");

        // Paint the item
        paintSelectedItem(position);
        // Clear the header selection
        clearCrediblePlanHeader();

        // Get your items
        List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> items = adapter.getCurrentItems();
        // The position indexes the adapter's current items directly. A section header at that
        // position is painted but not sent on.
        if (!items.isEmpty()) {
            Object object = items.get(position);
            if (object instanceof ExpandableCrediblePlanElement) {
                ExpandableCrediblePlanElement expandableCrediblePlanElement = (ExpandableCrediblePlanElement) object;
                presenter.crediblePlanComponentClick(expandableCrediblePlanElement);

            }
        }

        // We have consumed the event there's no need to keep it alive for higher level views
        return true;
    }

    /**
     * Opens the component menu for the long-pressed element at its on-screen position.
     */
    @Override
    public void onItemLongClick(int position) {
        List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> items = adapter.getCurrentItems();

        if (items.isEmpty()) {
            return;
        }
        Object object = items.get(position);
        if (object instanceof ExpandableCrediblePlanElement) {
            ExpandableCrediblePlanElement expandableCrediblePlanElement = (ExpandableCrediblePlanElement) object;

            // Elements without a plan element have no component id, so they are ignored.
            if (expandableCrediblePlanElement.getCrediblePlanElement() == null) {
                return;
            }
            // The location stays {0, 0} when no view holder is bound at that position.
            int[] location = new int[2];
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                viewHolder.itemView.getLocationInWindow(location);
            }

            // Sends the component id and the row's window coordinates to the presenter, which may
            // answer with onShowComponentMenu.
            presenter.crediblePlanComponentLongClick(expandableCrediblePlanElement.getCrediblePlanElement()
                    .getComponentId(), location);
        }

    }

    /* Listener Settings */

    @Override
    public EditCrediblePlanDetailsFragment.Callbacks getDummyCallbacks() {
        // Supplies the no-op Callbacks implementation to CallbackBaseFragment.
        return DUMMY_CALLBACKS;
    }

    /* View Listener */

    @Override
    public void onCrediblePlanDetailsLoaded(String startDate, String targetDate, String endDate) {
        // Fills all three date rows in one call.
        log.i(EditCrediblePlanDetailsFragment.class, "onCrediblePlanDetailsLoaded");
        crediblePlanStartDate.setSecondaryText(startDate);
        crediblePlanTargetDate.setSecondaryText(targetDate);
        crediblePlanEndDate.setSecondaryText(endDate);
    }

    @Override
    public void onShowStartDate(String startDate) {
        crediblePlanStartDate.setSecondaryText(startDate);

    }

    @Override
    public void onShowTargetDate(String targetDate) {
        crediblePlanTargetDate.setSecondaryText(targetDate);
    }

    @Override
    public void onShowEndDate(String endDate) {
        crediblePlanEndDate.setSecondaryText(endDate);
    }

    @Override
    public void onClientDetailsLoaded(String clientName, long clientId) {
        log.i(EditCrediblePlanDetailsFragment.class, "onClientDetailsLoaded");
        clientHeaderView.setText(clientName);
        // Lets the profile view show the image for this client.
        clientImageProfile.setClientId(clientId);
    }

    @Override
    public void onCrediblePlanLabelsLoaded(String label, String hintArgument, String text) {
        // The hint is the select_string1 resource formatted with hintArgument.
        crediblePlanRow.setLabel(label);
        crediblePlanRow.setText(text);
        crediblePlanRow.setHint(getString(R.string.select_string1, hintArgument));
        // Makes the row visible once its label and text are set.
        crediblePlanRow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCrediblePlanComponentsLoaded(List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> items) {


        // When the header-only right is enabled, the list is cleared and the loaded items are
        // dropped. The flag records which case applied.
        if(DBManager.load(SecurityRight.class, SecurityRightDao.Properties.ActionCode.eq(CrediblePlanVIewHeaderOnly)).getIsEnabled()) {
            adapter.clear();
            IsCrediblePlanVIewHeaderOnly = true;
        } else {
            IsCrediblePlanVIewHeaderOnly = false;
            adapter.clear();
            // Inserts the items at the top after clearing, then notifies the adapter and expands
            // the sections.
            adapter.addItems(0, items);
            adapter.notifyDataSetChanged();

            adapter.expandItemsAtStartUp();

        }

        // Reapplies a selection restored from state. For example, position 3 saved before rotation
        // is repainted unless the adapter already restored it as selected, and -2 repaints the
        // header instead.
        if ((selectedElementPosition != -1) && (selectedElementPosition != CREDIBLE_PLAN_HEADER_SELECTED)) {
            List<Integer> selectedItems = adapter.getSelectedPositions();
            if (!selectedItems.contains(selectedElementPosition)) {
                paintSelectedItem(selectedElementPosition);
            }
        } else if (selectedElementPosition == CREDIBLE_PLAN_HEADER_SELECTED) {
            paintCrediblePlanHeader();
        }

    }

    @Override
    public void onCrediblePlanComponentsRemoved() {
        // Clearing the items also clears the selection and resets the position to -1, so a later
        // load does not repaint a stale row.
        adapter.clear();
        adapter.clearSelection();
        selectedElementPosition = -1;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onShowCrediblePlanHeader() {
        log.i(EditCrediblePlanDetailsFragment.class, "onShowCrediblePlanHeader");
        // The show methods below forward presenter requests to the host through callbacks.
        callbacks.onCrediblePlanHeaderClick();
    }

    @Override
    public void onShowCrediblePlanComponent(long componentId) {
        log.i(EditCrediblePlanDetailsFragment.class, "onShowCrediblePlanComponent");
        callbacks.onCrediblePlanComponentClick(componentId);
    }

    @Override
    public void onShowCrediblePlanSignatureList() {
        log.i(EditCrediblePlanDetailsFragment.class, "onShowCrediblePlanSignatureList");
        callbacks.onCrediblePlanSignatureList();
    }

    @Override
    public void onShowDisciplineSignatureList(long disciplineId) {
        log.i(EditCrediblePlanDetailsFragment.class, "onShowDisciplineSignatureList");
        callbacks.onCrediblePlanDisciplineSignatureList(disciplineId);
    }

    @Override
    public void onShowPlanMenuInstructions() {
        // Header-only mode from the last load overrides the presenter and keeps the instructions
        // hidden.
        if(IsCrediblePlanVIewHeaderOnly){
            componentMenuInstructionsContainer.setVisibility(View.GONE);
        } else{
            componentMenuInstructionsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHidePlanMenuInstructions() {
        componentMenuInstructionsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onShowComponentMenu(long componentId, @NonNull int[] location) {
        // The location is the window position taken in onItemLongClick, or {0, 0}.
        callbacks.onComponentMenuClick(componentId, location);
    }

    @Override
    public void onError(String errorMessage) {
        // Shows the presenter's message as a long toast.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    /* Details */

    /**
     * Default interface for this event
     */
    public interface Callbacks {
        /**
         * Implemented by the host activity to react to header and component selection, signature
         * lists and the component menu.
         */
        void onCrediblePlanHeaderClick();

        void onCrediblePlanComponentClick(long componentId);

        void onCrediblePlanSignatureList();

        void onCrediblePlanDisciplineSignatureList(long disciplineId);

        void onComponentMenuClick(long componentId, @NonNull int[] location);
    }

    /**
     * No-op implementation returned by getDummyCallbacks; every method ignores its call.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {

        @Override
        public void onCrediblePlanHeaderClick() {
            // Do Nothing Method
        }

        @Override
        public void onCrediblePlanComponentClick(long componentId) {
            // Do Nothing Method
        }

        @Override
        public void onCrediblePlanSignatureList() {
            // Do Nothing Method
        }

        @Override
        public void onCrediblePlanDisciplineSignatureList(long disciplineId) {
            // Do Nothing Method
        }

        @Override
        public void onComponentMenuClick(long componentId, @NonNull int[] location) {
            // Do Nothing Method
        }
    };

    /* Private Stuff */

    /**
     * Instantiate the presenter for the given action
     *
     * @param action The action that tells how the plan is shown
     * @return The implementation of the presenter
     */
    private EditCrediblePlanDetailsContract.Presenter buildPresenter(String action) {

        // View and document share the presenter that reads a stored plan with the security matrix.
        // Edit adds a component rule validator on the transient plan, and add uses the transient
        // plan alone. Both transient cases wrap transientModel, which is null when onCreate ran
        // without an activity.
        switch (action) {
            case "ViewCrediblePlan":
                //Fall down
            case "DocumentCrediblePlan":
                return new ViewCrediblePlanDetailsPresenter(getResources(), new CrediblePlanDetailsModel(),
                        SecurityMatrixProviderImpl.getInstance(), Log.getInstance());
            case "EditCrediblePlan":
                return new EditCrediblePlanDetailsPresenter(getResources(),
                        new CrediblePlanComponentRuleSetValidatorImpl(), new TransientCrediblePlanDetailsModel
                        (transientModel), Log.getInstance());
            case "AddCrediblePlan":
                return new AddCrediblePlanDetailsPresenter(getResources(), new TransientCrediblePlanDetailsModel
                        (transientModel), Log.getInstance());
            default:
                // Reached for any unrecognised action, including the empty string read from a
                // missing key.
                throw new IllegalStateException("Action " + action + " not implemented");
        }
    }

    /**
     * Single selection: clear the old selection, then select the new position and remember it for
     * saving and restoring.
     */
    private void paintSelectedItem(int position) {

        if (adapter != null) {
            adapter.clearSelection();
            adapter.addSelection(position);
        }
        selectedElementPosition = position;
    }

    /**
     * Leaves selectedElementPosition alone, since paintCrediblePlanHeader overwrites it right
     * after.
     */
    private void clearSelectedItem() {
        if (adapter != null) {
            // Clear the previous selections
            adapter.clearSelection();
        }
    }

    /**
     * The position becomes -2 even when there is no activity to paint with.
     */
    private void paintCrediblePlanHeader() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            crediblePlanRowContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray3));
        }
        selectedElementPosition = CREDIBLE_PLAN_HEADER_SELECTED;
    }

    /**
     * Does not touch selectedElementPosition, because onItemClick has already set it through
     * paintSelectedItem.
     */
    private void clearCrediblePlanHeader() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            crediblePlanRowContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }
}
