/*
 * Shows one care-plan component's standard fields, extended fields and past documentation, and
 * turns taps on them into calls on a presenter chosen by the action string in the arguments.
 * onCreate reads the ids and the action from saved state or arguments, builds the presenter and
 * attaches it with a state object. onResume asks the presenter to load the component, and the
 * presenter then fills, hides or enables each row through the View methods below. Edits that need
 * another screen go to the host through Callbacks, LOINC picks round-trip through
 * startActivityForResult and onActivityResult, and list choices return from SelectorDialog through
 * onItemSelected. For the add, edit and document actions, each non-null plan emitted by the
 * activity-scoped TransientCrediblePlanModel is passed to presenter.updateDatesValidator.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.LoincSelectorActivity;
import com.cytetro.care2.contracts.EditCrediblePlanComponentDetailsContract;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.interactors.actions.RemoveCrediblePlanClientSignatureInteractor;
import com.cytetro.care2.models.CrediblePlanComponentDetailsModel;
import com.cytetro.care2.models.TransientCrediblePlanComponentDetailsModel;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.presenters.add.AddCrediblePlanComponentDetailsPresenter;
import com.cytetro.care2.presenters.document.DocumentCrediblePlanComponentDetailsPresenter;
import com.cytetro.care2.presenters.edit.EditCrediblePlanComponentDetailsPresenter;
import com.cytetro.care2.presenters.view.ViewCrediblePlanComponentDetailsPresenter;
import com.cytetro.care2.states.EditCrediblePlanComponentDetailsState;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.event.EditCrediblePlanMenuChangeEvent;
import com.cytetro.care2.validators.dates.impl.CrediblePlanComponentDatesValidator;
import com.cytetro.care2.validators.rulesets.impl.CrediblePlanComponentRuleSetValidatorImpl;
import com.cytetro.care2.view.ArrowTextRow;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.view.adapter.CrediblePlanComponentExtendedFieldAdapter;
import com.cytetro.care2.view.adapter.CrediblePlanPastDocumentationAdapter;
import com.cytetro.care2.view.decorator.DividerItemDecoration;
import com.cytetro.care2.viewmodels.CrediblePlanComponentExtendedFieldViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract's View, as the extended-field adapter's row callback and as the selector
 * dialog's callback, so one instance receives presenter output, row taps and dialog results.
 * Requests to open other edit screens go outward to the Callbacks type parameter.
 */
public class EditCrediblePlanComponentDetailsFragment extends CallbackBaseFragment<EditCrediblePlanComponentDetailsFragment.Callbacks>
        implements CrediblePlanComponentExtendedFieldAdapter.ExtendedFieldCallback, AbstractSelectorDialog.Callbacks, EditCrediblePlanComponentDetailsContract.View {

    private final Log log = Log.getInstance();

    /**
     * Argument keys. onSaveInstanceState writes these same keys from the presenter state, so
     * onCreate can read saved state and arguments through one code path.
     */
    private static final String ARG_COMPONENT_ID = "ARG_COMPONENT_ID";
    private static final String ARG_COMPONENT_EXTENDED_FIELD_ID = "ARG_COMPONENT_EXTENDED_FIELD_ID";
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
    private static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    private static final String ARG_ACTION = "ARG_ACTION";

    /**
     * Extra keys for the LoincSelectorActivity round trip: the position key is written into the
     * launch intent, and the name key is read from the result intent.
     */
    private static final String RESULT_LOINC_NAME = "LoincSelectorActivity.RESULT_NAME";
    private static final String RESULT_LOINC_POSITION = "LoincSelectorActivity.RESULT_POSITION";

    /**
     * Values stored under ARG_ACTION. buildPresenter matches them exactly in a switch, and any
     * other string makes it throw.
     */
    private static final String ACTION_VIEW_CREDIBLE_PLAN = "ViewCrediblePlan";
    private static final String ACTION_EDIT_CREDIBLE_PLAN = "EditCrediblePlan";
    private static final String ACTION_ADD_CREDIBLE_PLAN = "AddCrediblePlan";
    private static final String ACTION_DOCUMENT_CREDIBLE_PLAN = "DocumentCrediblePlan";

    /**
     * Tags passed to SelectorDialog and handed back in onItemSelected, where they decide which
     * presenter method handles the choice. The tags arrive through onLoadStandardList and
     * onLoadExtendedFieldList, so the presenter must use these exact strings. Several values
     * differ from their constant names; for example, TAG_SELECTOR_ELEMENT_STATUS holds
     * "TAG_SELECTOR_ELEMENT".
     */
    private static final String TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE = "TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE";
    private static final String TAG_SELECTOR_FAMILY_TYPE = "TAG_SELECTOR_FAMILY_TYPE";
    private static final String TAG_SELECTOR_CONTACT_TYPE = "TAG_SELECTOR_CONTACT_TYPE";
    private static final String TAG_SELECTOR_SNOMED_TYPE = "TAG_SELECTOR_SNOMED_TYPE";
    private static final String TAG_SELECTOR_EMPLOYEE_TYPE = "TAG_SELECTOR_EMPLOYEE_TYPE";
    private static final String TAG_SELECTOR_TEAM_TYPE = "TAG_SELECTOR_TEAM_TYPE";
    private static final String TAG_SELECTOR_ELEMENT_STATUS = "TAG_SELECTOR_ELEMENT";
    private static final String TAG_SELECTOR_CLIENT_PRIORITY_STATUS = "TAG_SELECTOR_CLIENT_PRIORITY";
    private static final String TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS = "TAG_SELECTOR_EMPLOYEE_PRIORITY";
    private static final String TAG_SELECTOR_GOAL_STATUS = "TAG_SELECTOR_GOAL";
    /**
     * Request code for launching the LOINC selector. onActivityResult acts only on results that
     * carry this code.
     */
    private static final int TAG_SELECTOR_LOINC_TYPE = 987;

    /**
     * Obtained from the host activity's ViewModelProvider, so every fragment in that activity
     * shares the same instance. It stays null if onCreate runs without an activity.
     */
    private TransientCrediblePlanModel transientModel;

    /**
     * Mode string from the arguments or saved state. It selects the presenter and decides whether
     * the transient plan is observed.
     */
    private String action;
    /**
     * Id of the extended field whose selector dialog was opened last. onItemSelected needs it
     * because the dialog reports only a tag, a position and the chosen item.
     */
    private long componentExtendedFieldId;

    /**
     * Assigned in onCreate by buildPresenter. Every click handler and every picker callback calls
     * it, so none of them can work before onCreate has run.
     */
    EditCrediblePlanComponentDetailsContract.Presenter presenter;

    /**
     * Both adapters are created in onCreateView. The two extended-field answer callbacks check the
     * adapter for null before using it.
     */
    private CrediblePlanComponentExtendedFieldAdapter extendedFieldsAdapter;
    private CrediblePlanPastDocumentationAdapter documentationAdapter;

    /**
     * View references, bound in onCreateView and null until then.
     */
    LinearLayout linearLayout;
    LinearLayout pastDocumentationLinearLayout;
    View colorView;
    private View rootView;

    ArrowTextRow tooltipRow;
    ArrowTextRow descriptionRow;
    ArrowTextRow startDateRow;
    ArrowTextRow targetDateRow;
    ArrowTextRow endDateRow;
    ArrowTextRow elementStatusRow;
    ArrowTextRow clientPriorityRow;
    ArrowTextRow employeePriorityRow;
    ArrowTextRow goalAchievementStatusRow;
    ArrowTextRow goalAchievementStatusDateRow;
    SelectorRow2 currentDocumentationRow;
    ImageView currentDocumentationArrow;

    TextView toolbarCategoryTitle;
    RecyclerView extendedFieldsRecyclerView;
    RecyclerView pastDocumentationRecyclerView;
    ProgressBar progressBar;
    TextRow extendedFieldHeader;

    /**
     * Factory for the view action. It fills the bundle that onCreate reads. The incomplete-visit
     * and category ids are left unset, so onCreate reads them as 0.
     */
    public static EditCrediblePlanComponentDetailsFragment viewComponentInstance(long componentId, long crediblePlanId, long clientId) {
        EditCrediblePlanComponentDetailsFragment fragment = new EditCrediblePlanComponentDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, componentId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putString(ARG_ACTION, ACTION_VIEW_CREDIBLE_PLAN);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same bundle as viewComponentInstance but with the edit action, which makes buildPresenter
     * create EditCrediblePlanComponentDetailsPresenter and makes onCreate observe the transient
     * plan.
     */
    public static EditCrediblePlanComponentDetailsFragment editComponentInstance(long componentId, long crediblePlanId, long clientId) {
        EditCrediblePlanComponentDetailsFragment fragment = new EditCrediblePlanComponentDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, componentId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putString(ARG_ACTION, ACTION_EDIT_CREDIBLE_PLAN);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Add action. It selects AddCrediblePlanComponentDetailsPresenter and, like edit, makes
     * onCreate observe the transient plan.
     */
    public static EditCrediblePlanComponentDetailsFragment addComponentInstance(long componentId, long crediblePlanId, long clientId) {
        EditCrediblePlanComponentDetailsFragment fragment = new EditCrediblePlanComponentDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, componentId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putString(ARG_ACTION, ACTION_ADD_CREDIBLE_PLAN);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that sets the incomplete-visit and category ids. They reach the presenter
     * inside the EditCrediblePlanComponentDetailsState built in onCreate.
     */
    public static EditCrediblePlanComponentDetailsFragment documentComponentInstance(long componentId, long crediblePlanId, long clientId, long incompleteVisitId, long categoryId) {
        EditCrediblePlanComponentDetailsFragment fragment = new EditCrediblePlanComponentDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, componentId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        args.putLong(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_ACTION, ACTION_DOCUMENT_CREDIBLE_PLAN);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No-op implementation returned from getDummyCallbacks. Any forwarding call made through it
     * does nothing.
     */
    private static Callbacks DUMMY_CALLBACKS = new Callbacks() {

        @Override
        public void onEditHtmlTextExtendedField(int type, long componentId, long crediblePlanId, long clientId, String name, String text, String value) {

        }

        @Override
        public void onEditDynamicExtendedField(int type, long componentId, long crediblePlanId, long clientId, String name, String value) {

        }

        @Override
        public void onEditDocumentationDynamicExtendedField(int type, long componentId, long crediblePlanId, long clientId, long incompleteVisitId, long categoryId, long extendedFieldId, String name, String text) {

        }

        @Override
        public void onEditStandardHtmlText(long componentId, String name, String text, String value) {

        }

        @Override
        public void onEditDocumentationText(long componentId, long crediblePlanId, long clientId, String prefix, String text) {

        }
    };

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    /**
     * Sets up the presenter before any view exists. The transient model is fetched first because
     * buildPresenter hands it to the add and edit presenters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider keyed on the activity returns the activity's instance, which is shared
        // with the other fragments of the same plan screen.
        final FragmentActivity activity = getActivity();
        if (null != activity) {
            transientModel = new ViewModelProvider(activity).get(TransientCrediblePlanModel.class);
        }

        final Bundle args;
        // Saved state takes precedence over the arguments. It holds the presenter's latest state
        // under the same keys.
        if (null != savedInstanceState) {
            args = savedInstanceState;
        } else {
            args = getArguments();
        }
        if (null == args) {
            presenter.onAttach(this);
        } else {
            // Missing ids default to 0. The view, edit and add factories never put the visit or
            // category ids, so those are 0 in those modes.
            final long componentId = args.getLong(ARG_COMPONENT_ID, 0L);
            final long clientId = args.getLong(ARG_CLIENT_ID, 0L);
            final long crediblePlanId = args.getLong(ARG_CREDIBLE_PLAN_ID, 0L);
            final long incompleteVisitId = args.getLong(ARG_INCOMPLETE_VISIT_ID, 0L);
            final long categoryId = args.getLong(ARG_CATEGORY_ID, 0L);
            // An absent action falls back to the view action.
            this.action = args.getString(ARG_ACTION, ACTION_VIEW_CREDIBLE_PLAN);
            this.presenter = buildPresenter(action);
            // The state carries every id plus the action. onSaveInstanceState reads the same
            // values back through presenter.getState().
            final EditCrediblePlanComponentDetailsState state = new EditCrediblePlanComponentDetailsState(componentId, clientId, crediblePlanId, incompleteVisitId, categoryId, action);
            presenter.onAttach(this, state);
        }

        // The view action skips this observer. For the other three actions, the fragment is the
        // lifecycle owner, so LiveData delivers changes only while the fragment is active and
        // drops the observer when it is destroyed.
        if (action.equalsIgnoreCase(ACTION_ADD_CREDIBLE_PLAN) || action.equalsIgnoreCase(ACTION_EDIT_CREDIBLE_PLAN) ||
                action.equalsIgnoreCase(ACTION_DOCUMENT_CREDIBLE_PLAN)) {
            // Each non-null plan is passed to presenter.updateDatesValidator. The presenter null
            // check guards the callback.
            transientModel.getLiveData().observe(this, plan -> {
                log.i(EditCrediblePlanComponentDetailsFragment.class, "credible Plan onChanged");
                if (null != plan) {
                    if (null != presenter) {
                        presenter.updateDatesValidator(plan);
                    }
                }
            });
        }
    }

    /**
     * Inflates the layout, binds every row and routes each tap to a handler that names a
     * StandardFieldType for the presenter. The adapters are created here, after onCreate has built
     * the presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_credible_plan_component_details, container, false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.component_container);
        pastDocumentationLinearLayout = (LinearLayout) rootView.findViewById(R.id.past_documentation_container);
        colorView = rootView.findViewById(R.id.color_view);
        tooltipRow = (ArrowTextRow) rootView.findViewById(R.id.tooltip);
        descriptionRow = (ArrowTextRow) rootView.findViewById(R.id.description);
        startDateRow = (ArrowTextRow) rootView.findViewById(R.id.start_date);
        targetDateRow = (ArrowTextRow) rootView.findViewById(R.id.target_date);
        endDateRow = (ArrowTextRow) rootView.findViewById(R.id.end_date);
        elementStatusRow = (ArrowTextRow) rootView.findViewById(R.id.status);
        clientPriorityRow = (ArrowTextRow) rootView.findViewById(R.id.client_priority);
        employeePriorityRow = (ArrowTextRow) rootView.findViewById(R.id.employee_priority);
        goalAchievementStatusRow = (ArrowTextRow) rootView.findViewById(R.id.goal_achievement_status);
        goalAchievementStatusDateRow = (ArrowTextRow) rootView.findViewById(R.id.goal_achievement_status_date);
        currentDocumentationRow = (SelectorRow2) rootView.findViewById(R.id.current_documentation);
        currentDocumentationArrow = (ImageView) rootView.findViewById(R.id.current_documentation_arrow);
        toolbarCategoryTitle = (TextView) rootView.findViewById(R.id.title);
        extendedFieldsRecyclerView = (RecyclerView) rootView.findViewById(R.id.extended_fields_container_list);
        pastDocumentationRecyclerView = (RecyclerView) rootView.findViewById(R.id.past_documentation_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        extendedFieldHeader = (TextRow) rootView.findViewById(R.id.extended_fields_header);
        rootView.findViewById(R.id.current_documentation).setOnClickListener(view -> onCurrentDocumentationRowClick());
        rootView.findViewById(R.id.goal_achievement_status_date).setOnClickListener(view -> onGoalAchievementStatusDateClick());
        rootView.findViewById(R.id.goal_achievement_status).setOnClickListener(view -> onGoalAchievementClick());
        rootView.findViewById(R.id.employee_priority).setOnClickListener(view -> onEmployeePriorityClick());
        rootView.findViewById(R.id.client_priority).setOnClickListener(view -> onClientPriorityClick());
        rootView.findViewById(R.id.status).setOnClickListener(view -> onElementStatusClick());
        rootView.findViewById(R.id.end_date).setOnClickListener(view -> onEndDateClick());
        rootView.findViewById(R.id.target_date).setOnClickListener(view -> onTargetDateClick());
        rootView.findViewById(R.id.start_date).setOnClickListener(view -> onStartDateClick());
        rootView.findViewById(R.id.description).setOnClickListener(view -> onDescriptionClick());
        rootView.findViewById(R.id.tooltip).setOnClickListener(view -> onTooltipTextClick());
        // Long presses on the four date rows clear that date through the presenter. Each listener
        // returns false, which reports the long press as not consumed.
        rootView.findViewById(R.id.goal_achievement_status_date).setOnLongClickListener(view -> {
            onGoalAchievementStatusDateLongClick();
            return false;
        });
        rootView.findViewById(R.id.end_date).setOnLongClickListener(view -> {
            onEndDateLongClick();
            return false;
        });
        rootView.findViewById(R.id.start_date).setOnLongClickListener(view -> {
            onStartDateLongClick();
            return false;
        });
        rootView.findViewById(R.id.target_date).setOnLongClickListener(view -> {
            onTargetDateLongClick();
            return false;
        });
        // The extended-field adapter receives this fragment as its callback, so row taps come back
        // through extendedFieldItemClick.
        extendedFieldsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        extendedFieldsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        extendedFieldsRecyclerView.setHasFixedSize(true);
        this.extendedFieldsAdapter = new CrediblePlanComponentExtendedFieldAdapter(this);
        extendedFieldsRecyclerView.setAdapter(extendedFieldsAdapter);
        // The past-documentation adapter is built without a callback. It only shows the list
        // passed to onShowCrediblePlanPastDocumentation.
        pastDocumentationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.documentationAdapter = new CrediblePlanPastDocumentationAdapter();
        pastDocumentationRecyclerView.setAdapter(documentationAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on every resume, including the return from a host edit screen or the LOINC selector, so
     * the component is reloaded each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Posts a menu-change event carrying true to the default EventBus for any subscriber of
        // EditCrediblePlanMenuChangeEvent.
        EventBus.getDefault().post(new EditCrediblePlanMenuChangeEvent(true));
        presenter.loadCrediblePlanComponent();
    }

    /**
     * Writes the presenter's current ids and action rather than the original arguments, so a
     * recreated fragment reopens the same component in the same mode. Nothing is written if no
     * presenter was built.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != presenter) {
            final EditCrediblePlanComponentDetailsContract.State state = presenter.getState();
            outState.putLong(ARG_COMPONENT_ID, state.getComponentId());
            outState.putLong(ARG_CLIENT_ID, state.getClientId());
            outState.putLong(ARG_CREDIBLE_PLAN_ID, state.getCrediblePlanId());
            outState.putLong(ARG_INCOMPLETE_VISIT_ID, state.getIncompleteVisitId());
            outState.putLong(ARG_CATEGORY_ID, state.getCategoryId());
            outState.putString(ARG_ACTION, state.getAction());
        }
    }

    /**
     * Maps an action to its presenter. The edit and add presenters get a dates validator plus a
     * TransientCrediblePlanComponentDetailsModel wrapping the shared transient plan; edit also
     * gets a rule-set validator and a signature-removal interactor. The document and view
     * presenters get a new CrediblePlanComponentDetailsModel and no transient model. Any other
     * action throws IllegalStateException from onCreate.
     */
    private EditCrediblePlanComponentDetailsContract.Presenter buildPresenter(@NonNull String action) {
        switch (action) {
            case ACTION_EDIT_CREDIBLE_PLAN:
                return new EditCrediblePlanComponentDetailsPresenter(
                        new CrediblePlanComponentDatesValidator(),
                        new CrediblePlanComponentRuleSetValidatorImpl(),
                        new RemoveCrediblePlanClientSignatureInteractor(transientModel),
                        new TransientCrediblePlanComponentDetailsModel(transientModel),
                        SchedulerProviderImpl.getInstance(),
                        log
                );
            case ACTION_ADD_CREDIBLE_PLAN:
                return new AddCrediblePlanComponentDetailsPresenter(
                        new CrediblePlanComponentDatesValidator(),
                        new TransientCrediblePlanComponentDetailsModel(transientModel),
                        SchedulerProviderImpl.getInstance(),
                        log
                );
            case ACTION_DOCUMENT_CREDIBLE_PLAN:
                return new DocumentCrediblePlanComponentDetailsPresenter(
                        new CrediblePlanComponentDetailsModel(),
                        Log.getInstance()
                );
            case ACTION_VIEW_CREDIBLE_PLAN:
                return new ViewCrediblePlanComponentDetailsPresenter(
                        new CrediblePlanComponentDetailsModel(),
                        Log.getInstance()
                );
            default:
                throw new IllegalStateException("Action " + action + " not implemented");
        }
    }

    /**
     * Parses the color string with R.color.default_background as the fallback. Nothing happens
     * when the fragment has no context.
     */
    @Override
    public void onColorViewLoaded(String color) {
        final Context context = getContext();
        if (null != context) {
            final int parsedColor = CommonUtils.parseColor(context, color, R.color.default_background);
            colorView.setBackgroundColor(parsedColor);
        }
    }

    @Override
    public void onShowComponentTitle(String title) {
        toolbarCategoryTitle.setText(title);
    }

    /**
     * Converts the HTML to a plain String, so formatting spans are dropped.
     * onComponentTooltipUpdate passes the Spanned instead and keeps them.
     */
    @Override
    public void onShowTooltip(String label, String text) {
        tooltipRow.setPrimaryText(label);
        tooltipRow.setSecondaryText((HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)).toString());
    }

    /**
     * Rows hidden by the onHide methods are not made visible again by any method in this class.
     */
    @Override
    public void onHideTooltip() {
        tooltipRow.setVisibility(View.GONE);
    }

    /**
     * changeAbility receives the presenter's editable flag for this row. The other onChange
     * methods follow the same pattern for their rows.
     */
    @Override
    public void onChangeTooltipAbility(boolean isEditable) {
        this.tooltipRow.changeAbility(isEditable);
    }

    /**
     * Uses the same HTML-to-plain-text conversion as onShowTooltip.
     */
    @Override
    public void onShowDescription(String label, String text) {
        descriptionRow.setPrimaryText(label);
        descriptionRow.setSecondaryText((HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)).toString());
    }

    @Override
    public void onHideDescription() {
        descriptionRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeDescriptionAbility(boolean isEditable) {
        this.descriptionRow.changeAbility(isEditable);
    }

    /**
     * The date rows receive text the presenter has already formatted. Only the secondary text
     * changes.
     */
    @Override
    public void onShowStartDate(String value) {
        startDateRow.setSecondaryText(value);
    }

    @Override
    public void onHideStartDate() {
        startDateRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeStartDateAbility(boolean isEditable) {
        this.startDateRow.changeAbility(isEditable);
    }

    @Override
    public void onShowTargetDate(String value) {
        targetDateRow.setSecondaryText(value);
    }

    @Override
    public void onHideTargetDate() {
        targetDateRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeTargetDateAbility(boolean isEditable) {
        this.targetDateRow.changeAbility(isEditable);
    }

    @Override
    public void onShowEndDate(String value) {
        endDateRow.setSecondaryText(value);
    }

    @Override
    public void onHideEndDate() {
        endDateRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeEndDateAbility(boolean isEditable) {
        this.endDateRow.changeAbility(isEditable);
    }

    /**
     * Turns edit mode on before filling the list, so an onChangeExtendedFieldsAbility call takes
     * effect only if it comes after this one.
     */
    @Override
    public void onShowExtendedFields(List<CrediblePlanComponentExtendedFieldViewModel> extendedFields) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onShowExtendedFields");
        this.extendedFieldsAdapter.setIsEditMode(true);
        this.extendedFieldsAdapter.setList(extendedFields);
    }

    /**
     * The header and the list are toggled separately, so hiding the fields leaves the header as it
     * is.
     */
    @Override
    public void onShowExtendedFieldsHeader() {
        extendedFieldHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideExtendedFields() {
        extendedFieldsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onChangeExtendedFieldsAbility(boolean extendedFieldsAbility) {
        this.extendedFieldsAdapter.setIsEditMode(extendedFieldsAbility);
    }

    @Override
    public void onHideExtendedFieldsHeader() {
        extendedFieldHeader.setVisibility(View.GONE);
    }

    /**
     * Unlike the standard rows, this container is made visible here and can be hidden again later.
     */
    @Override
    public void onShowCrediblePlanPastDocumentation(List<CrediblePlanPastDocumentation> documentationList) {
        pastDocumentationLinearLayout.setVisibility(View.VISIBLE);
        this.documentationAdapter.setList(documentationList);
    }

    /**
     * The null check lets this run before onCreateView has bound the container.
     */
    @Override
    public void onHideCrediblePlanPastDocumentation() {
        if (null != pastDocumentationLinearLayout) {
            pastDocumentationLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowElementStatus(String value) {
        elementStatusRow.setSecondaryText(value);
    }

    @Override
    public void onHideElementStatus() {
        elementStatusRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeElementStatusAbility(boolean isVisible) {
        elementStatusRow.changeAbility(isVisible);
    }

    /**
     * Priority rows put the value in the primary slot and the code in the secondary slot. The
     * later onComponent*PriorityUpdate methods replace only the secondary text.
     */
    @Override
    public void onShowClientPriority(String code, String value) {
        clientPriorityRow.setPrimaryText(value);
        clientPriorityRow.setSecondaryText(code);
    }

    @Override
    public void onHideClientPriority() {
        clientPriorityRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeClientPriorityAbility(boolean isVisible) {
        clientPriorityRow.changeAbility(isVisible);
    }

    @Override
    public void onShowEmployeePriority(String code, String value) {
        employeePriorityRow.setPrimaryText(value);
        employeePriorityRow.setSecondaryText(code);
    }

    @Override
    public void onHideEmployeePriority() {
        employeePriorityRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeEmployeePriorityAbility(boolean isVisible) {
        employeePriorityRow.changeAbility(isVisible);
    }

    @Override
    public void onShowGoalAchievementStatus(String value) {
        goalAchievementStatusRow.setSecondaryText(value);
    }

    @Override
    public void onShowGoalAchievementStatusDate(String value) {
        goalAchievementStatusDateRow.setSecondaryText(value);
    }

    @Override
    public void onHideGoalAchievementStatus() {
        goalAchievementStatusRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeGoalAchievementStatusAbility(boolean isVisible) {
        goalAchievementStatusRow.changeAbility(isVisible);
    }

    @Override
    public void onHideGoalAchievementDate() {
        goalAchievementStatusDateRow.setVisibility(View.GONE);
    }

    @Override
    public void onChangeGoalAchievementDateAbility(boolean isVisible) {
        goalAchievementStatusDateRow.changeAbility(isVisible);
    }

    /**
     * The arrow and the row are shown and hidden together. The text goes through
     * CommonUtils.toSpanned.
     */
    @Override
    public void onShowCurrentDocumentation(String value) {
        currentDocumentationArrow.setVisibility(View.VISIBLE);
        currentDocumentationRow.setText(CommonUtils.toSpanned(value));
    }

    @Override
    public void onHideCurrentDocumentation() {
        currentDocumentationArrow.setVisibility(View.GONE);
        currentDocumentationRow.setVisibility(View.GONE);
    }

    /**
     * Reveals a divider by resource id. Ids not found under rootView are ignored.
     */
    @Override
    public void onAddDivider(int id) {
        final View viewById = rootView.findViewById(id);
        if (null != viewById) {
            viewById.setVisibility(View.VISIBLE);
        }
    }

    /**
     * DatePickerDialog counts months from 0, and the month passed in is one higher, hence month -
     * 1: a March date arrives as 3 and opens the dialog on index 2. The picked month goes to the
     * presenter as the dialog reports it, still counting from 0, together with the unchanged value
     * string.
     */
    @Override
    public void onShowExtendedFieldDatePicker(int standardFieldType, long extendedFieldId, int year, int month, int day, String value) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onShowExtendedFieldDatePicker");
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    (datePicker, pickedYear, pickedMonth, pickedDay) -> presenter.updateExtendedFieldDateTime(standardFieldType, extendedFieldId, pickedYear, pickedMonth, pickedDay, value),
                    year, month - 1, day);
            datePickerDialog.show();
        }
    }

    /**
     * Opens a 12-hour time picker, because the last constructor argument is false. When isDate is
     * set, the formatted time becomes the value for a following date picker, so the user picks the
     * time first and then the date. Otherwise the presenter receives the passed date, with month -
     * 1 matching the zero-based month that the date-picker path sends.
     */
    @Override
    public void onShowExtendedFieldTimePicker(int standardFieldType, long extendedFieldId, int year, int month, int day, int hour, int minute, boolean isDate) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onShowExtendedFieldTimePicker");
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                    (timePicker, pickedHour, pickedMinute) -> {
                        // AM or PM is decided from the 24-hour value before the hour is changed.
                        // Hour 0 becomes 12 AM, 12 stays 12 PM, and 13 becomes 1 PM.
                        final String ampm = pickedHour < 12 ? "AM" : "PM";
                        if (pickedHour > 12) {
                            pickedHour -= 12;
                        }
                        if (pickedHour == 0) {
                            pickedHour += 12;
                        }
                        // Minutes 0 to 9 get a leading zero, so hour 14 and minute 5 give "2:05
                        // PM".
                        final String value = pickedHour + ":" + (pickedMinute <= 9 ? "0" : "") + pickedMinute + " " + ampm;
                        if (isDate) {
                            onShowExtendedFieldDatePicker(standardFieldType, extendedFieldId, year, month, day, value);
                        } else {
                            presenter.updateExtendedFieldDateTime(standardFieldType, extendedFieldId, year, month - 1, day, value);
                        }
                    }, hour, minute, false);
            timePickerDialog.setTitle("Select Time");
            timePickerDialog.show();
        }
    }

    /**
     * Uses the same month shift as the extended-field date picker. A neutral Clear button clears
     * the date through the presenter and dismisses the dialog without setting a date.
     */
    @Override
    public void onShowStandardFieldDatePicker(StandardFieldType standardFieldType, int year, int month, int day, String value) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    (datePicker, pickedYear, pickedMonth, pickedDay) -> presenter.updateStandardFieldDateTime(standardFieldType, pickedYear, pickedMonth, pickedDay, value),
                    year, month - 1, day);
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear", (parent, which) -> {
                presenter.clearStandardFieldDate(standardFieldType);
                parent.dismiss();
            });
            datePickerDialog.show();
        }
    }

    /**
     * The isShown and null checks skip a visibility change the bar already has and allow calls
     * before onCreateView.
     */
    @Override
    public void onShowLoading() {
        if (null != progressBar && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideLoading() {
        if (null != progressBar && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Errors and ordinary messages are both shown as long toasts.
     */
    @Override
    public void onError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows nothing when the fragment is detached or the list is null. The tag given here comes
     * back in onItemSelected and decides which presenter method handles the choice.
     */
    @Override
    public void onLoadStandardList(StandardFieldType standardFieldType, List<? extends ISelectable> list, ISelectable currentValue, String tag) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onLoadStandardList");
        final FragmentActivity activity = getActivity();
        if (activity != null && list != null) {
            new SelectorDialog.Builder(this)
                    .setItemList(list)
                    .setSelectedItem(currentValue)
                    .show(activity.getSupportFragmentManager(), tag);
        }
    }

    /**
     * Stores the field id before showing the dialog because onItemSelected receives only the tag.
     * Opening another extended-field selector replaces the stored id. The id is stored even when
     * the dialog is then not shown.
     */
    @Override
    public void onLoadExtendedFieldList(List<? extends ISelectable> list, ISelectable currentValue, long componentExtendedFieldId, String tag) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onLoadExtendedFieldList");
        this.componentExtendedFieldId = componentExtendedFieldId;
        final FragmentActivity activity = getActivity();
        if (activity != null && list != null) {
            new SelectorDialog.Builder(this)
                    .setItemList(list)
                    .setSelectedItem(currentValue)
                    .show(activity.getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void onTestResultLoinc(int requestPosition, long extendedFieldId) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onTestResultLoinc");
        // The selector opens after a fixed 1000 ms delay, unless the fragment has left its activity
        // by then. The loading indicator is hidden only once that delay has run, just before the
        // activity starts.
        new Handler().postDelayed(() -> {
            // Returning early when the fragment is no longer added avoids starting an activity
            // from a fragment that has no host.
            if (!isAdded()) return;
            Intent intent = new Intent(getActivity(), LoincSelectorActivity.class);
            intent.putExtra(RESULT_LOINC_POSITION, requestPosition);
            // onActivityResult reads the field id from the result intent under this same key.
            intent.putExtra(ARG_COMPONENT_EXTENDED_FIELD_ID, extendedFieldId);
            onHideLoading();
            startActivityForResult(intent, TAG_SELECTOR_LOINC_TYPE);
        }, 1000);
    }

    /**
     * Routes a dialog choice by tag. The four status and priority tags go to
     * standardFieldItemSelected, and the six extended-field type tags go to
     * extendedFieldItemSelected with the stored componentExtendedFieldId. Any other tag is
     * ignored.
     */
    @Override
    public void onItemSelected(String tag, int position, ISelectable selectable) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onItemSelected");
        switch (tag) {
            case TAG_SELECTOR_ELEMENT_STATUS:
            case TAG_SELECTOR_CLIENT_PRIORITY_STATUS:
            case TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS:
            case TAG_SELECTOR_GOAL_STATUS:
                this.presenter.standardFieldItemSelected(tag, position, selectable);
                break;
            case TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE:
            case TAG_SELECTOR_FAMILY_TYPE:
            case TAG_SELECTOR_CONTACT_TYPE:
            case TAG_SELECTOR_SNOMED_TYPE:
            case TAG_SELECTOR_EMPLOYEE_TYPE:
            case TAG_SELECTOR_TEAM_TYPE:
                this.presenter.extendedFieldItemSelected(tag, position, componentExtendedFieldId, selectable);
                break;
            default:
                //Nothing to do
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on the LOINC request code with RESULT_OK and non-null data. A missing field id
        // reads as 0 and a missing name as null, and both are passed to the presenter as they are.
        if (requestCode == TAG_SELECTOR_LOINC_TYPE && resultCode == Activity.RESULT_OK && null != data) {
            final String loincName = data.getStringExtra(RESULT_LOINC_NAME);
            final long componentFieldId = data.getLongExtra(ARG_COMPONENT_EXTENDED_FIELD_ID, 0);
            this.presenter.updateExtendedFieldValue(componentFieldId, loincName);
        }
    }

    /**
     * Updates a single adapter row, located by position.
     */
    @Override
    public void onExtendedFieldAnswerSave(int position, long extendedFieldId, String answerValue) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onExtendedFieldAnswerSave");
        if (null != this.extendedFieldsAdapter) {
            this.extendedFieldsAdapter.setAnswer(position, answerValue);
        }
    }

    /**
     * Refreshes the whole list rather than one row, because this callback receives only the field
     * id and no position.
     */
    @Override
    public void onExtendedFieldAnswerUpdate(long extendedFieldId, String answerValue) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onExtendedFieldAnswerUpdate");
        if (null != this.extendedFieldsAdapter) {
            this.extendedFieldsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards to the host callbacks. The long field-type value goes into the callback's first
     * parameter.
     */
    @Override
    public void onEditHtmlTextStandardField(long standardFieldType, String name, String text, String value) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onEditHtmlTextStandardField");
        callbacks.onEditStandardHtmlText(standardFieldType, name, text, value);
    }

    /**
     * Forwards the ids and text to the host, with a fixed empty string in the prefix position.
     */
    @Override
    public void onEditCurrentDocumentation(long componentId, long crediblePlanId, long clientId, String value) {
        callbacks.onEditDocumentationText(componentId, crediblePlanId, clientId, "", value);
    }

    /**
     * Forwarded unchanged to the host callbacks, without involving the presenter. The two methods
     * below do the same.
     */
    @Override
    public void onEditHtmlTextExtendedField(int typeInt, long componentId, long crediblePlanId, long clientId, String name, String text, String value) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onEditHtmlTextExtendedField");
        callbacks.onEditHtmlTextExtendedField(typeInt, componentId, crediblePlanId, clientId, name, text, value);
    }

    @Override
    public void onEditDynamicExtendedField(int typeInt, long componentId, long crediblePlanId, long clientId, String name, String value) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "onEditDynamicExtendedField");
        callbacks.onEditDynamicExtendedField(typeInt, componentId, crediblePlanId, clientId, name, value);
    }

    @Override
    public void onEditDocumentationDynamicExtendedField(int typeInt, long componentId, long crediblePlanId, long clientId, long incompleteVisitId, long categoryId, long extendedFieldId, String name, String value) {
        callbacks.onEditDocumentationDynamicExtendedField(typeInt, componentId, crediblePlanId, clientId, incompleteVisitId, categoryId, extendedFieldId, name, value);
    }

    /**
     * Keeps the Spanned produced from the HTML, unlike onShowTooltip, which flattens it to plain
     * text. The description update below does the same.
     */
    @Override
    public void onComponentTooltipUpdate(String tooltipHtmlText) {
        tooltipRow.setSecondaryText(HtmlCompat.fromHtml(tooltipHtmlText, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onComponentDescriptionUpdate(String tooltipHtmlText) {
        descriptionRow.setSecondaryText(HtmlCompat.fromHtml(tooltipHtmlText, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onComponentStartDateUpdate(String text) {
        startDateRow.setSecondaryText(text);
    }

    @Override
    public void onComponentTargetDateUpdate(String text) {
        targetDateRow.setSecondaryText(text);
    }

    @Override
    public void onComponentEndDateUpdate(String text) {
        endDateRow.setSecondaryText(text);
    }

    /**
     * The status texts go through CommonUtils.toSpanned, while the date and priority updates set
     * the raw string.
     */
    @Override
    public void onComponentElementStatusUpdate(String text) {
        elementStatusRow.setSecondaryText(CommonUtils.toSpanned(text));
    }

    @Override
    public void onComponentGoalAchievementUpdate(String text) {
        goalAchievementStatusRow.setSecondaryText(CommonUtils.toSpanned(text));
    }

    @Override
    public void onComponentGoalAchievementDateUpdate(String text) {
        goalAchievementStatusDateRow.setSecondaryText(text);
    }

    @Override
    public void onComponentEmployeePriorityUpdate(String text) {
        employeePriorityRow.setSecondaryText(text);
    }

    @Override
    public void onComponentClientPriorityUpdate(String text) {
        clientPriorityRow.setSecondaryText(text);
    }

    /**
     * Passes the tapped field and its position to the presenter, which handles the edit from
     * there.
     */
    @Override
    public void extendedFieldItemClick(int position, CrediblePlanComponentExtendedField item) {
        log.i(EditCrediblePlanComponentDetailsFragment.class, "extendedFieldItemClick");
        presenter.extendedFieldClick(position, item);
    }

    /**
     * Each row handler only names its StandardFieldType, and the presenter decides what follows.
     */
    void onTooltipTextClick() {
        presenter.standardFieldClick(StandardFieldType.TOOLTIP_TEXT);
    }

    void onDescriptionClick() {
        presenter.standardFieldClick(StandardFieldType.DESCRIPTION_TEXT);
    }

    void onStartDateClick() {
        presenter.standardFieldClick(StandardFieldType.START_DATE);
    }

    /**
     * A long press clears this date through the presenter without opening a picker. The other date
     * long-press handlers work the same way.
     */
    void onStartDateLongClick() {
        presenter.clearStandardFieldDate(StandardFieldType.START_DATE);
    }

    void onTargetDateClick() {
        presenter.standardFieldClick(StandardFieldType.TARGET_DATE);
    }

    void onTargetDateLongClick() {
        presenter.clearStandardFieldDate(StandardFieldType.TARGET_DATE);
    }

    void onEndDateClick() {
        presenter.standardFieldClick(StandardFieldType.END_DATE);
    }

    void onEndDateLongClick() {
        presenter.clearStandardFieldDate(StandardFieldType.END_DATE);
    }

    void onElementStatusClick() {
        presenter.standardFieldClick(StandardFieldType.ELEMENT_STATUS);
    }

    void onClientPriorityClick() {
        presenter.standardFieldClick(StandardFieldType.CLIENT_PRIORITY);
    }

    void onEmployeePriorityClick() {
        presenter.standardFieldClick(StandardFieldType.EMPLOYEE_PRIORITY);
    }

    void onGoalAchievementClick() {
        presenter.standardFieldClick(StandardFieldType.GOAL_ACHIEVEMENT_STATUS);
    }

    void onGoalAchievementStatusDateClick() {
        presenter.standardFieldClick(StandardFieldType.GOAL_ACHIEVEMENT_DATE);
    }

    void onGoalAchievementStatusDateLongClick() {
        presenter.clearStandardFieldDate(StandardFieldType.GOAL_ACHIEVEMENT_DATE);
    }

    /**
     * The current documentation row has its own presenter method instead of a StandardFieldType.
     */
    void onCurrentDocumentationRowClick() {
        presenter.currentDocumentationClick();
    }

    /**
     * Outward edit requests to the host, made through the base class's callbacks field. A host
     * must implement all five methods, and DUMMY_CALLBACKS implements them as no-ops.
     */
    public interface Callbacks {
        void onEditHtmlTextExtendedField(int type, long componentId, long crediblePlanId, long clientId, String name, String text, String value);
        void onEditDynamicExtendedField(int type, long componentId, long crediblePlanId, long clientId, String name, String value);
        void onEditDocumentationDynamicExtendedField(int type, long componentId, long crediblePlanId, long clientId, long incompleteVisitId, long categoryId, long extendedFieldId, String name, String value);
        /**
         * Receives the standard-field type value from onEditHtmlTextStandardField in its first
         * argument.
         */
        void onEditStandardHtmlText(long standardFieldId, String name, String text, String value);
        void onEditDocumentationText(long componentId, long crediblePlanId, long clientId, String name, String value);
    }

}
