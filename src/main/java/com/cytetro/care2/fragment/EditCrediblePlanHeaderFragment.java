/*
 * Shows the header of a plan (program, plan type, template, start, target and end dates, status
 * and a rule-set footer) and picks one of three presenters from an action string. Each factory
 * method stores the client id, plan id and action, and for adding also the plan type and an
 * optional program, in the arguments. onCreate reads them back, or reads the saved state instead,
 * builds and attaches the presenter, then observes an activity-scoped plan model that reloads the
 * header whenever it changes. Row clicks pass a HeaderFieldType to the presenter, which answers
 * through the View methods; picked values come back through onItemSelected or the date dialog.
 * onSaveInstanceState writes the presenter's state under the same keys, so a recreated fragment
 * rebuilds the same presenter.
 */
package com.cytetro.care2.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanHeaderContract;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.HeaderFieldType;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.actions.CreateCrediblePlanFromPlanTypeInteractor;
import com.cytetro.care2.interactors.actions.CreateCrediblePlanFromTemplateInteractor;
import com.cytetro.care2.interactors.actions.RemoveCrediblePlanClientSignatureInteractor;
import com.cytetro.care2.models.CrediblePlanHeaderModel;
import com.cytetro.care2.models.CrediblePlanModel;
import com.cytetro.care2.models.TransientCrediblePlanHeaderModel;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.presenters.add.AddCrediblePlanHeaderPresenter;
import com.cytetro.care2.presenters.edit.EditCrediblePlanHeaderPresenter;
import com.cytetro.care2.presenters.view.ViewCrediblePlanHeaderPresenter;
import com.cytetro.care2.states.EditCrediblePlanHeaderState;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.event.EditCrediblePlanMenuChangeEvent;
import com.cytetro.care2.validators.dates.impl.CrediblePlanHeaderDatesValidator;
import com.cytetro.care2.validators.rulesets.impl.CrediblePlanHeaderRuleSetValidatorImpl;
import com.cytetro.care2.view.ArrowTextRow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditCrediblePlanHeaderFragment
    extends CallbackBaseFragment<EditCrediblePlanHeaderFragment.Callbacks>
    implements EditCrediblePlanHeaderContract.View, AbstractSelectorDialog.Callbacks {

  /**
   * Lambda that does nothing, handed to the base class through getDummyCallbacks.
   */
  private static final Callbacks DUMMY_CALLBACKS = () -> {};

  /**
   * These keys are used both for the arguments and for the saved-state bundle, so onCreate can
   * read either one with the same code.
   */
  private static final String ARG_ACTION = "ARG_ACTION";
  private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
  private static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
  private static final String ARG_PLAN_TYPE_ID = "ARG_PLAN_TYPE_ID";
  private static final String ARG_PROGRAM_ID = "ARG_PROGRAM_ID";

  private final Log log = Log.getInstance();

  /**
   * Assigned in onCreateView; the View callbacks below write to them, so the presenter must not
   * call those callbacks before the view exists.
   */
  TextView toolbarCategoryTitle;
  ArrowTextRow programRow;
  ArrowTextRow planTypeRow;
  ArrowTextRow templateRow;
  ArrowTextRow startDateRow;
  ArrowTextRow targetDateRow;
  ArrowTextRow endDateRow;
  ArrowTextRow statusRow;
  Button saveAsTemplateButton;
  TextView footer;

  private EditCrediblePlanHeaderContract.Presenter presenter;

  /**
   * One of "ViewCrediblePlan", "DocumentCrediblePlan", "AddCrediblePlan" or "EditCrediblePlan";
   * buildPresenter throws for any other value.
   */
  private String action;
  /**
   * Obtained from the activity's ViewModelProvider, so every fragment of the same activity that
   * asks for this class gets the same instance.
   */
  private TransientCrediblePlanModel transientModel;

  public static EditCrediblePlanHeaderFragment viewInstance(
    long clientId, long crediblePlanId) {

    EditCrediblePlanHeaderFragment fragment = new EditCrediblePlanHeaderFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_CLIENT_ID, clientId);
    args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
    args.putString(ARG_ACTION, "ViewCrediblePlan");

    fragment.setArguments(args);
    return fragment;
  }

  public static EditCrediblePlanHeaderFragment editInstance(
    long clientId, long crediblePlanId) {
    EditCrediblePlanHeaderFragment fragment = new EditCrediblePlanHeaderFragment();

    Bundle args = new Bundle();
    args.putLong(ARG_CLIENT_ID, clientId);
    args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
    args.putString(ARG_ACTION, "EditCrediblePlan");

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Same arguments as viewInstance; buildPresenter gives this action the same read-only presenter
   * as viewing.
   */
  public static EditCrediblePlanHeaderFragment documentInstance(
    long clientId, long crediblePlanId) {

    EditCrediblePlanHeaderFragment fragment = new EditCrediblePlanHeaderFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_CLIENT_ID, clientId);
    args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
    args.putString(ARG_ACTION, "DocumentCrediblePlan");

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * programId is boxed so it can be left out. addInstance(5, 0, null, 12) stores no program key,
   * so onCreate later reads programId as 0 and planTypeId as 12.
   */
  public static EditCrediblePlanHeaderFragment addInstance(
    long clientId, long crediblePlanId, Long programId, long planTypeId) {

    EditCrediblePlanHeaderFragment fragment = new EditCrediblePlanHeaderFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_CLIENT_ID, clientId);
    args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
    args.putLong(ARG_PLAN_TYPE_ID, planTypeId);
    if (programId != null) {
      args.putLong(ARG_PROGRAM_ID, programId);
    }
    args.putString(ARG_ACTION, "AddCrediblePlan");

    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // If the fragment has no activity yet, transientModel stays null: the observer below is
      // skipped and buildPresenter passes null into the add and edit presenters.
      transientModel = new ViewModelProvider(activity)
        .get(TransientCrediblePlanModel.class);
    }

    EditCrediblePlanHeaderContract.State state = null;

    // Saved state wins over the arguments, so after recreation the values come from what the
    // presenter held, not from the factory call.
    if (savedInstanceState != null || getArguments() != null) {
      Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

      long clientId = bundle.getLong(ARG_CLIENT_ID, 0);
      long crediblePlanId = bundle.getLong(ARG_CREDIBLE_PLAN_ID, 0);
      // Defaults to viewing when no action was stored.
      action = bundle.getString(ARG_ACTION, "ViewCrediblePlan");
      // getLong cannot return null, so a missing program or plan type is read as 0.
      long programId = bundle.getLong(ARG_PROGRAM_ID, 0);
      long planTypeId = bundle.getLong(ARG_PLAN_TYPE_ID, 0);

      presenter = buildPresenter(action);
      state = new EditCrediblePlanHeaderState(clientId, crediblePlanId, programId, planTypeId, action);
    }
    // presenter is still null here only when neither bundle exists.
    if (presenter != null)
      presenter.onAttach(this, state);

    // The fragment is the lifecycle owner, so LiveData delivers changes only while it is started
    // and drops the observer on destroy.
    if (transientModel != null)
      transientModel.getLiveData().observe(this, crediblePlan -> {
        log.i(EditCrediblePlanDetailsFragment.class, "credible Plan onChanged");

        // Validators get the new plan before the header is reloaded; a null plan is ignored.
        if (crediblePlan != null && presenter != null) {
          presenter.updateValidators(crediblePlan);
          presenter.loadCrediblePlanHeader();
        }
      });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_credible_plan_header, container, false);

    // Rows are looked up once and kept in fields for the presenter callbacks below.
    programRow = rootView.findViewById(R.id.program);
    toolbarCategoryTitle = rootView.findViewById(R.id.title);
    planTypeRow = rootView.findViewById(R.id.plan_type);
    templateRow = rootView.findViewById(R.id.template);
    startDateRow = rootView.findViewById(R.id.start_date);
    targetDateRow = rootView.findViewById(R.id.target_date);
    endDateRow = rootView.findViewById(R.id.end_date);
    statusRow = rootView.findViewById(R.id.status);
    saveAsTemplateButton = rootView.findViewById(R.id.save_plan_as_template_button);
    footer = rootView.findViewById(R.id.footer);

    // Only plain clicks are wired here; each one goes to the matching handler below.
    rootView.findViewById(R.id.save_plan_as_template_button)
      .setOnClickListener(view -> onSaveAsTemplateButtonClick());
    rootView.findViewById(R.id.template).setOnClickListener(view -> onTemplateClick());
    rootView.findViewById(R.id.plan_type).setOnClickListener(view -> onPlanTypeClick());
    rootView.findViewById(R.id.program).setOnClickListener(view -> onProgramClick());
    rootView.findViewById(R.id.status).setOnClickListener(view -> onStatusClick());
    rootView.findViewById(R.id.end_date).setOnClickListener(view -> onEndDateClick());
    rootView.findViewById(R.id.target_date).setOnClickListener(view -> onTargetDateClick());
    rootView.findViewById(R.id.start_date).setOnClickListener(view -> onStartDateClick());
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The footer is requested for every action, while the header is loaded here only for view and
    // document. Add and edit get their header from the observer in onCreate when the shared model
    // delivers a non-null plan.
    presenter.loadRuleSetFooter();
    templateRow.hideArrow();

    if (action != null) {
      if (action.equalsIgnoreCase("ViewCrediblePlan") ||
        action.equalsIgnoreCase("DocumentCrediblePlan")) {

        presenter.loadCrediblePlanHeader();
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Posted on every resume so the menu is updated each time this page comes back into view.
    EventBus.getDefault().post(new EditCrediblePlanMenuChangeEvent(true));
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if(presenter != null) {
      EditCrediblePlanHeaderContract.State state = presenter.getState();

      // The plan type and program ids are nullable in the state and are left out when null; on
      // restore they read back as 0.
      outState.putLong(ARG_CLIENT_ID, state.getClientId());
      Long planTypeId = state.getPlanTypeId();
      if (planTypeId != null) {
        outState.putLong(ARG_PLAN_TYPE_ID, planTypeId);
      }
      outState.putLong(ARG_CREDIBLE_PLAN_ID, state.getCrediblePlanId());
      Long programId = state.getProgramId();
      if (programId != null) {
        outState.putLong(ARG_PROGRAM_ID, programId);
      }
      outState.putString(ARG_ACTION, state.getAction());
    }
  }

  /**
   * Each date, program, plan type and template row maps to a HeaderFieldType; the presenter
   * decides whether to open a date picker or a list. The long-click variants clear the same field
   * instead.
   */
  void onStartDateClick() {
    presenter.headerFieldClick(HeaderFieldType.START_DATE);
  }

  void onStartDateLongClick() {
    presenter.clearHeaderField(HeaderFieldType.START_DATE);
  }

  void onTargetDateClick() {
    presenter.headerFieldClick(HeaderFieldType.TARGET_DATE);
  }

  void onTargetDateLongClick() {
    presenter.clearHeaderField(HeaderFieldType.TARGET_DATE);
  }

  void onEndDateClick() {
    presenter.headerFieldClick(HeaderFieldType.END_DATE);
  }

  void onEndDateLongClick() {
    presenter.clearHeaderField(HeaderFieldType.END_DATE);
  }

  /**
   * Status has no picker: a click flips it through the presenter.
   */
  void onStatusClick() {
    presenter.toggleActive();
  }

  void onProgramClick() {
    presenter.headerFieldClick(HeaderFieldType.PROGRAM);
  }

  void onProgramLongClick() {
    presenter.clearHeaderField(HeaderFieldType.PROGRAM);
  }

  void onPlanTypeClick() {
    presenter.headerFieldClick(HeaderFieldType.PLAN_TYPE);
  }

  void onPlanTypeLongClick() {
    presenter.clearHeaderField(HeaderFieldType.PLAN_TYPE);
  }

  void onTemplateClick() {
    presenter.headerFieldClick(HeaderFieldType.TEMPLATE);
  }

  void onTemplateLongClick() {
    presenter.clearHeaderField(HeaderFieldType.TEMPLATE);
  }

  /**
   * callbacks comes from the base class; with no host it is DUMMY_CALLBACKS and the click does
   * nothing.
   */
  void onSaveAsTemplateButtonClick() {
    callbacks.saveCrediblePlanPlanAsTemplate();
  }

  @Override
  public void onCategoryTitleLoaded(String title) {
    toolbarCategoryTitle.setText(title);
  }

  /**
   * Each show method sets the row's secondary text and then makes the row visible; the hide
   * methods only set GONE, so the old text stays on the hidden row.
   */
  @Override public void onShowProgramName(String formattedProgramName) {
    programRow.setSecondaryText(formattedProgramName);
    programRow.setVisibility(View.VISIBLE);
  }

  @Override public void onHideProgram() {
    programRow.setVisibility(View.GONE);
  }

  /**
   * The ability methods enable or disable a row without changing its visibility.
   */
  @Override public void onChangeProgramAbility(boolean enabled) {
    programRow.changeAbility(enabled);
  }

  @Override public void onShowPlanTypeName(String planTypeName) {
    planTypeRow.setSecondaryText(planTypeName);
    planTypeRow.setVisibility(View.VISIBLE);
  }

  @Override public void onHidePlanType() {
    planTypeRow.setVisibility(View.GONE);
  }

  @Override public void onChangePlanTypeAbility(boolean enabled) {
    planTypeRow.changeAbility(enabled);
  }

  @Override public void onShowTemplateName(String formattedTemplateName) {
    templateRow.setSecondaryText(formattedTemplateName);
    templateRow.setVisibility(View.VISIBLE);
  }

  @Override public void onChangeTemplateAbility(boolean enabled) {
    templateRow.changeAbility(enabled);
  }

  @Override public void onHideTemplate() {
    templateRow.setVisibility(View.GONE);
  }

  @Override public void onShowStartDate(String formattedDate) {
    startDateRow.setSecondaryText(formattedDate);
    startDateRow.setVisibility(View.VISIBLE);
  }

  @Override public void onChangeStartDateAbility(boolean enabled) {
    startDateRow.changeAbility(enabled);
  }

  @Override public void onHideStartDate() {
    startDateRow.setVisibility(View.GONE);
  }

  @Override public void onShowTargetDate(String formattedDate) {
    targetDateRow.setSecondaryText(formattedDate);
    targetDateRow.setVisibility(View.VISIBLE);
  }

  @Override public void onChangeTargetDateAbility(boolean enabled) {
    targetDateRow.changeAbility(enabled);
  }

  @Override public void onHideTargetDate() {
    targetDateRow.setVisibility(View.GONE);
  }

  @Override public void onShowEndDate(String formattedDate) {
    endDateRow.setSecondaryText(formattedDate);
    endDateRow.setVisibility(View.VISIBLE);
  }

  @Override public void onChangeEndDateAbility(boolean enabled) {
    endDateRow.changeAbility(enabled);
  }

  @Override public void onHideEndDate() {
    endDateRow.setVisibility(View.GONE);
  }

  @Override public void onShowStatusLabel(String status) {
    statusRow.setSecondaryText(status);
    statusRow.setVisibility(View.VISIBLE);
  }

  @Override public void onHideStatus() {
    statusRow.setVisibility(View.GONE);
  }

  @Override public void onChangeStatusAbility(boolean enabled) {
    statusRow.changeAbility(enabled);
  }

  /**
   * The month follows DatePickerDialog's zero-based month: choosing the third month hands the
   * presenter month 2. Nothing is shown when the fragment has no activity.
   */
  @Override
  public void onShowHeaderFieldDatePicker(
    HeaderFieldType headerFieldType, int year, int month, int day) {

    FragmentActivity activity = getActivity();
    if (activity != null) {
      DatePickerDialog datePickerDialog = new DatePickerDialog(
        activity, (view, newYear, newMonth, newDay) -> {
        // Guarded because the dialog can outlive a fragment whose presenter was never built.
        if (presenter != null) {
          presenter.updateHeaderField(headerFieldType, newYear, newMonth, newDay);
        }
      }, year, month, day);

      // The neutral "Clear" button clears the field through the presenter instead of setting a
      // date, then closes the dialog.
      datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear", (dialog, which) -> {
        presenter.clearHeaderField(headerFieldType);
        dialog.dismiss();
      });

      datePickerDialog.show();
    }
  }

  /**
   * A null list shows nothing. The dialog is added under the field's key as its tag, and
   * onItemSelected turns the id it receives back into a field type with HeaderFieldType.from.
   */
  @Override public void onHeaderListLoaded(
    HeaderFieldType headerFieldType, List<? extends ISelectable> list, ISelectable selectedItem) {

    FragmentActivity activity = getActivity();
    if (activity != null && list != null) {
      SelectorDialog.Builder builder = new SelectorDialog.Builder(this)
        .setItemList(list)
        .setSelectedItem(selectedItem);

      builder.show(activity.getSupportFragmentManager(), headerFieldType.getKey());
    }
  }

  /**
   * Loading states are accepted from the presenter but nothing is shown for them.
   */
  @Override public void onShowLoading() { }
  @Override public void onHideLoading() { }

  @Override public void onShowRuleSetFooter(String footerMessage) {
    footer.setText(footerMessage);
    footer.setVisibility(View.VISIBLE);
  }

  @Override public void onHideRuleSetFooter() {
    footer.setVisibility(View.GONE);
  }

  /**
   * GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
   */
  @Override public void onChangeSaveAsTemplateButtonVisibility(boolean show) {
    saveAsTemplateButton.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Errors and plain messages look the same: both are shown as a long Toast.
   */
  @Override public void onError(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override public void onMessage(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  /**
   * View and document only read the stored header. Add and edit also get date and rule-set
   * validators, scheduling and a header model wrapped around transientModel, so their changes
   * reach the shared plan. Add also gets interactors that create a plan from a plan type or a
   * template; edit gets one that removes the client signature.
   */
  private EditCrediblePlanHeaderContract.Presenter buildPresenter(String action) {

    switch (action) {
      case "ViewCrediblePlan":
      case "DocumentCrediblePlan":
        return new ViewCrediblePlanHeaderPresenter(
          new CrediblePlanHeaderModel(),
          Log.getInstance()
        );
      case "AddCrediblePlan":
        return new AddCrediblePlanHeaderPresenter(
          new CreateCrediblePlanFromPlanTypeInteractor(),
          new CreateCrediblePlanFromTemplateInteractor(new CrediblePlanModel()),
          new CrediblePlanHeaderDatesValidator(),
          new CrediblePlanHeaderRuleSetValidatorImpl(
            new CrediblePlanHeaderModel(),
            SecurityMatrixProviderImpl.getInstance()),
          new TransientCrediblePlanHeaderModel(transientModel),
          SchedulerProviderImpl.getInstance(),
          SecurityMatrixProviderImpl.getInstance(),
          Log.getInstance()
        );
      case "EditCrediblePlan":
        return new EditCrediblePlanHeaderPresenter(
          new CrediblePlanHeaderDatesValidator(),
          new CrediblePlanHeaderRuleSetValidatorImpl(
            new CrediblePlanHeaderModel(),
            SecurityMatrixProviderImpl.getInstance()),
          new RemoveCrediblePlanClientSignatureInteractor(transientModel),
          new TransientCrediblePlanHeaderModel(transientModel),
          SchedulerProviderImpl.getInstance(),
          Log.getInstance()
        );
      // Reached by any unknown action, for example "AddPlan", and fails fast while the fragment is
      // being created.
      default:
        throw new IllegalStateException("Action " + action + " is not implemented");
    }
  }

  /**
   * Called by the selector dialog; the id is mapped back to the header field that opened it, and
   * the chosen item is passed to the presenter.
   */
  @Override
  public void onItemSelected(String selectableId, int position, ISelectable item) {
    log.i(EditCrediblePlanHeaderFragment.class, "onItemSelected");

    HeaderFieldType headerFieldType = HeaderFieldType.from(selectableId);

    if (presenter != null) {
      presenter.updateHeaderField(headerFieldType, item);
    }
  }

  /**
   * Lets the base class get a Callbacks object that does nothing.
   */
  @Override
  public Callbacks getDummyCallbacks() {
    return DUMMY_CALLBACKS;
  }

  // fragment callbacks
  public interface Callbacks {
    /**
     * Implemented by the host to save the current plan as a template when the button is tapped.
     */
    void saveCrediblePlanPlanAsTemplate();
  }
}
