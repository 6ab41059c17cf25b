/*
 * Drives the screen that edits one component of a plan. onAttach has to run first with a state: it
 * stores the component, client and plan ids, sets up the date and rule-set validators, and gives
 * the plan's rule set to the signature-removal interactor. loadCrediblePlanComponent then pushes
 * each standard field, the extended fields and past documentation to the view, enabling edits as
 * the rule-set validator allows. Clicks open pickers, lists or text editors through view
 * callbacks. The view reports choices back through the update and selected methods, which save
 * through the model and start removal of the signature for the changed rule-set field.
 */
package com.cytetro.care2.presenters.edit;

import android.text.TextUtils;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanComponentDetailsContract;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.partner.AllergyReaction;
import com.cytetro.care2.domain.partner.BasicEmployee;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.BasicTeam;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientToBasicEmployee;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.ClientToBasicTeam;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.domain.partner.dao.AllergyReactionDao;
import com.cytetro.care2.domain.partner.dao.BasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.BasicProviderDao;
import com.cytetro.care2.domain.partner.dao.BasicTeamDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicTeamDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStatusDao;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.interactors.actions.RemoveCrediblePlanClientSignatureInteractor;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.states.EditCrediblePlanComponentDetailsState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.CrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.CrediblePlanComponentDatesValidatorState;
import com.cytetro.care2.validators.dates.state.impl.CrediblePlanComponentDateValidatorStateImpl;
import com.cytetro.care2.validators.rulesets.CrediblePlanComponentRuleSetValidator;
import com.cytetro.care2.validators.rulesets.state.impl.CrediblePlanComponentRuleSetValidatorStateImpl;
import com.cytetro.care2.viewmodels.CrediblePlanComponentExtendedFieldViewModel;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Keeps per-screen state between view callbacks: the ids set by onAttach, the option list loaded
 * by the last extended field click, and the last selection for each list-based field type. Methods
 * that read the component or plan reload them from the model on each call instead of caching them.
 */
public class EditCrediblePlanComponentDetailsPresenter implements EditCrediblePlanComponentDetailsContract.Presenter {

    /**
     * Tags are handed to the view with each selection list and come back unchanged in
     * standardFieldItemSelected or extendedFieldItemSelected, where they pick which field the
     * chosen item belongs to. The first four are for status lists and the rest for extended field
     * lists.
     */
    public static final String TAG_SELECTOR_ELEMENT_STATUS = "TAG_SELECTOR_ELEMENT";
    public static final String TAG_SELECTOR_CLIENT_PRIORITY_STATUS = "TAG_SELECTOR_CLIENT_PRIORITY";
    public static final String TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS = "TAG_SELECTOR_EMPLOYEE_PRIORITY";
    public static final String TAG_SELECTOR_GOAL_STATUS = "TAG_SELECTOR_GOAL";
    public static final String TAG_SELECTOR_SNOMED_TYPE = "TAG_SELECTOR_SNOMED_TYPE";
    public static final String TAG_SELECTOR_EMPLOYEE_TYPE = "TAG_SELECTOR_EMPLOYEE_TYPE";
    public static final String TAG_SELECTOR_TEAM_TYPE = "TAG_SELECTOR_TEAM_TYPE";
    public static final String TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE = "TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE";
    public static final String TAG_SELECTOR_CONTACT_TYPE = "TAG_SELECTOR_CONTACT_TYPE";
    public static final String TAG_SELECTOR_FAMILY_TYPE = "TAG_SELECTOR_FAMILY_TYPE";

    /**
     * Set only by onAttach with a non-null state. Until then the ids stay 0, so every model lookup
     * by these ids runs with 0.
     */
    private long componentId;
    private long clientId;
    private long crediblePlanId;
    /**
     * Not read by this class except to pass it back out through getState.
     */
    private String action;
    private EditCrediblePlanComponentDetailsContract.View view;
    /**
     * Its state is replaced in onAttach and in updateDatesValidator. The update methods call
     * validateStartDate and the other validate methods against whichever state was set last.
     */
    private CrediblePlanDatesValidator<CrediblePlanComponentDatesValidatorState> datesValidator;

    private EditCrediblePlanComponentDetailsContract.Model model;
    private SchedulerProvider schedulerProvider;
    private Log log;
    /**
     * Option list from the most recent extendedFieldClick. extendedFieldItemSelected reads the
     * chosen id from it by position, so it has to be the same list the view is showing.
     */
    private List<? extends ISelectable> itemList;
    /**
     * Last chosen or loaded item for each list-based extended field type. extendedFieldClick loads
     * one from storage only while its field is null, so once set it is reused for later clicks on
     * any field of that type.
     */
    private AllergyReaction allergyReaction;
    private BasicEmployee basicEmployee;
    private BasicTeam basicTeam;
    private BasicProvider basicProvider;
    private Contact contact;
    private ClientDependent clientDependent;

    /**
     * Decides which fields the view lets the user edit. Its state comes from onAttach and holds
     * the plan's rule set and the source plan's signatures.
     */
    private CrediblePlanComponentRuleSetValidator ruleSetValidator;
    /**
     * Started after each saved edit with the rule-set field that changed. onAttach gives it the
     * plan's rule set.
     */
    private RemoveCrediblePlanClientSignatureInteractor removeSignatureInteractor;

    /**
     * Only stores the collaborators. The view and the ids stay unset until onAttach.
     */
    public EditCrediblePlanComponentDetailsPresenter(CrediblePlanDatesValidator<CrediblePlanComponentDatesValidatorState> datesValidator,
                                                     CrediblePlanComponentRuleSetValidator ruleSetValidator,
                                                     RemoveCrediblePlanClientSignatureInteractor removeSignatureInteractor,
                                                     EditCrediblePlanComponentDetailsContract.Model model,
                                                     SchedulerProvider schedulerProvider,
                                                     Log log) {
        this.datesValidator = datesValidator;
        this.ruleSetValidator = ruleSetValidator;
        this.removeSignatureInteractor = removeSignatureInteractor;
        this.model = model;
        this.schedulerProvider = schedulerProvider;
        this.log = log;
    }

    /**
     * Fills the view from the stored component. Each standard field is either shown with its
     * divider and an edit ability from the rule-set validator, or hidden. Nothing happens if the
     * component is not found. Reads the plan by crediblePlanId for the documentation section, so
     * onAttach must have set that id.
     */
    @Override
    public void loadCrediblePlanComponent() {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent != null) {
            String label = crediblePlanComponent.getLabel();
            // A null label becomes the empty string, and it is also the fallback for the tooltip's
            // first text.
            String component_label = label != null ? crediblePlanComponent.getLabel() : "";
            view.onShowComponentTitle(component_label);

            view.onColorViewLoaded(crediblePlanComponent.getColor());

            // The first tooltip text falls back to the label when the tooltip is null, empty or
            // the literal text "null". For example, a null tooltip with label "Goal" gives "Goal".
            String component_description1 = crediblePlanComponent.getTooltip() != null ? crediblePlanComponent.getTooltip() : "";
            component_description1 = component_description1.equalsIgnoreCase("null") || component_description1.equalsIgnoreCase("") ? component_label : component_description1;

            String component_description2 = "";
            // Custom components have no separate description row: their description becomes the
            // tooltip's second text. Other types use the title there and show the description in
            // its own row when it is not empty.
            if (crediblePlanComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
                view.onHideDescription();
                component_description2 = crediblePlanComponent.getDescription() != null ? crediblePlanComponent.getDescription() : "";
            } else {
                CharSequence title = crediblePlanComponent.getTitle() != null ? crediblePlanComponent.getTitle() : "";
                component_description2 = title.toString();
                if (!TextUtils.isEmpty(crediblePlanComponent.getDescription())) {
                    view.onShowDescription("Description", crediblePlanComponent.getDescription());
                    view.onAddDivider(R.id.description_divider);

                    view.onChangeDescriptionAbility(ruleSetValidator.allowDescriptionChange());
                }
            }

            // The tooltip row is hidden only when both texts are empty and the component is not
            // custom. A custom component always shows the row, even if both texts are empty.
            if (TextUtils.isEmpty(component_description1) && TextUtils.isEmpty(component_description2) && crediblePlanComponent.getComponentType() != CrediblePlanComponent.TYPE_CUSTOM) {
                view.onHideTooltip();
            } else {
                view.onShowTooltip(component_description1, component_description2);
                view.onAddDivider(R.id.tooltip_divider);

                view.onChangeTooltipAbility(ruleSetValidator.allowTooltipChange());
            }

            DateTime startDate;
            DateTime targetDate;
            DateTime endDate;

            // Each date row depends on its has-date flag, not on whether a date is stored. The
            // formatter gets whatever date the component holds, which may be null.
            if (crediblePlanComponent.getHasStartDate()) {
                startDate = crediblePlanComponent.getStartDate();
                view.onShowStartDate(DateTimeFormatter.DATE.toString(startDate));
                view.onAddDivider(R.id.start_date_divider);

                view.onChangeStartDateAbility(ruleSetValidator.allowStartDateChange());
            } else {
                view.onHideStartDate();
            }

            if (crediblePlanComponent.getHasTargetDate()) {
                targetDate = crediblePlanComponent.getTargetDate();
                view.onShowTargetDate(DateTimeFormatter.DATE.toString(targetDate));
                view.onAddDivider(R.id.target_date_divider);

                view.onChangeTargetDateAbility(ruleSetValidator.allowTargetDateChange());
            } else {
                view.onHideTargetDate();
            }

            if (crediblePlanComponent.getHasEndDate()) {
                endDate = crediblePlanComponent.getEndDate();
                view.onShowEndDate(DateTimeFormatter.DATE.toString(endDate));
                view.onAddDivider(R.id.end_date_divider);

                view.onChangeEndDateAbility(ruleSetValidator.allowEndDateChange());
            } else {
                view.onHideEndDate();
            }

            if (crediblePlanComponent.getHasElementStatus()) {
                // A missing status id becomes a null key for model.load. When no status is found,
                // the row shows the empty string rather than being hidden.
                Long elementStatus = crediblePlanComponent.getElementStatus() != null ? crediblePlanComponent.getElementStatus().longValue() : null;
                CrediblePlanStatus crediblePlanStatus = model.load(CrediblePlanStatus.class, elementStatus);
                String elementProgressLevel = crediblePlanStatus != null ? crediblePlanStatus.getLookupLabel() : "";
                view.onShowElementStatus(elementProgressLevel);
                view.onAddDivider(R.id.status_divider);

                view.onChangeElementStatusAbility(ruleSetValidator.allowStatusChange());
            } else {
                view.onHideElementStatus();
            }

            // Goal Achievement Status/Date
            if (crediblePlanComponent.getHasGoalAchievementStatus()) {
                // One flag controls both the goal status and the goal date rows. Each row has its
                // own edit ability from the validator.
                Long status = crediblePlanComponent.getGoalAchievementStatus() != null ? crediblePlanComponent.getGoalAchievementStatus().longValue() : null;
                CrediblePlanStatus crediblePlanStatus = model.load(CrediblePlanStatus.class, status);
                String goalStatusLevel = crediblePlanStatus != null ? crediblePlanStatus.getLookupLabel() : "";
                view.onShowGoalAchievementStatus(goalStatusLevel);
                view.onAddDivider(R.id.goalStatusDivider);

                view.onShowGoalAchievementStatusDate(DateTimeFormatter.DATE.toString(crediblePlanComponent.getGoalAchievementDate()));

                view.onChangeGoalAchievementDateAbility(ruleSetValidator.allowGoalDateChange());
                view.onChangeGoalAchievementStatusAbility(ruleSetValidator.allowGoalStatusChange());
            } else {
                view.onHideGoalAchievementStatus();
                view.onHideGoalAchievementDate();
            }

            // A null priority type hides both rows. Otherwise the switch shows the client row, the
            // employee row or both, and hides the other. Row titles use the partner's configured
            // wording for client and employee followed by " priority".
            if (crediblePlanComponent.getPriorityStatus() == null) {
                view.onHideClientPriority();
                view.onHideEmployeePriority();
            } else {
                switch (crediblePlanComponent.getPriorityStatus()) {
                    case CLIENT_PRIORITY:
                        Long client_status = crediblePlanComponent.getClientPriorityStatus() != null ? crediblePlanComponent.getClientPriorityStatus().longValue() : null;
                        CrediblePlanStatus crediblePlanStatus = model.load(CrediblePlanStatus.class, client_status);
                        String client_progress_level = crediblePlanStatus != null ? crediblePlanStatus.getLookupLabel() : "";
                        view.onShowClientPriority(client_progress_level, PartnerConfig.CLIENT.getString() + " priority");
                        view.onAddDivider(R.id.client_priority_divider);
                        view.onHideEmployeePriority();

                        view.onChangeClientPriorityAbility(ruleSetValidator.allowClientPriorityLevelChange());
                        break;

                    case EMPLOYEE_PRIORITY:
                        Long employee_status = crediblePlanComponent.getEmployeePriorityStatus() != null ? crediblePlanComponent.getEmployeePriorityStatus().longValue() : null;
                        CrediblePlanStatus crediblePlanStatus1 = model.load(CrediblePlanStatus.class, employee_status);
                        String employee_progress_level = crediblePlanStatus1 != null ? crediblePlanStatus1.getLookupLabel() : "";
                        view.onShowEmployeePriority(employee_progress_level, PartnerConfig.EMPLOYEE.getString() + " priority");
                        view.onAddDivider(R.id.employee_priority_divider);
                        view.onHideClientPriority();

                        view.onChangeEmployeePriorityAbility(ruleSetValidator.allowEmployeePriorityLevelChange());
                        break;

                    // Reuses the locals declared in the client and employee cases. Switch cases
                    // share one scope, so the names can be assigned here without being declared
                    // again.
                    case BOTH:
                        client_status = crediblePlanComponent.getClientPriorityStatus() != null ? crediblePlanComponent.getClientPriorityStatus().longValue() : null;
                        CrediblePlanStatus crediblePlanStatus2 = model.load(CrediblePlanStatus.class, client_status);
                        client_progress_level = crediblePlanStatus2 != null ? crediblePlanStatus2.getLookupLabel() : "";
                        view.onShowClientPriority(client_progress_level, PartnerConfig.CLIENT.getString() + " priority");
                        view.onAddDivider(R.id.client_priority_divider);

                        view.onChangeClientPriorityAbility(ruleSetValidator.allowClientPriorityLevelChange());

                        employee_status = crediblePlanComponent.getEmployeePriorityStatus() != null ? crediblePlanComponent.getEmployeePriorityStatus().longValue() : null;
                        CrediblePlanStatus crediblePlanStatus3 = model.load(CrediblePlanStatus.class, employee_status);
                        employee_progress_level = crediblePlanStatus3 != null ? crediblePlanStatus3.getLookupLabel() : "";
                        view.onShowEmployeePriority(employee_progress_level, PartnerConfig.EMPLOYEE.getString() + " priority");
                        view.onAddDivider(R.id.employee_priority_divider);

                        view.onChangeEmployeePriorityAbility(ruleSetValidator.allowEmployeePriorityLevelChange());
                        break;

                    default:
                        view.onHideClientPriority();
                        view.onHideEmployeePriority();
                        break;
                }
            }

            // Extended fields
            List<CrediblePlanComponentExtendedField> extendedFields = model.findExtendedFieldsBy(componentId, false);
            // A null or empty list hides both the header and the list. Each view model gets the
            // incomplete visit id from a fresh getState() result.
            if (extendedFields != null && !extendedFields.isEmpty()) {
                List<CrediblePlanComponentExtendedFieldViewModel> extendedFieldViewModels = new ArrayList<>();
                for (CrediblePlanComponentExtendedField extendedField : extendedFields) {
                    extendedFieldViewModels.add(CrediblePlanComponentExtendedFieldViewModel.from(extendedField,
                            extendedField.getExtendedFieldSessionless(),
                            getState().getIncompleteVisitId(),
                            true));
                }

                view.onShowExtendedFieldsHeader();
                view.onShowExtendedFields(extendedFieldViewModels);

                view.onChangeExtendedFieldsAbility(ruleSetValidator.allowExtendedFieldValueChange());
            } else {
                view.onHideExtendedFields();
                view.onHideExtendedFieldsHeader();
            }

            // Past and current documentation
            CrediblePlan crediblePlan = model.findCrediblePlanBy(crediblePlanId);

            // The plan is dereferenced without a null check, so a missing plan id stops the method
            // here with an exception. When the plan has documentation but the list is null or
            // empty, the documentation row is neither shown nor hidden.
            if (crediblePlan.getHasDocumentation()) {
                // Load them and feed them to the view
                List<CrediblePlanPastDocumentation> crediblePlanPastDocumentationList =
                        crediblePlan.getCrediblePlanPastDocumentationList();

                if (crediblePlanPastDocumentationList != null && !crediblePlanPastDocumentationList.isEmpty()) {
                    view.onShowCrediblePlanPastDocumentation(crediblePlanPastDocumentationList);
                }
            } else {
                view.onHideCrediblePlanPastDocumentation();
            }

            // Current documentation is always hidden
            view.onHideCurrentDocumentation();
        }
    }

    /**
     * Saves the item picked from a list opened by extendedFieldClick. The saved id is read from
     * itemList at the given position, and the selectable is kept as the cached selection for its
     * type. A null selectable does nothing.
     */
    @Override
    public void extendedFieldItemSelected(String tag, int position, long extendedFieldId, ISelectable selectable) {
        if (selectable != null) {
            long extendedFieldValueId = 0;
            boolean saveAsId = true;
            // SNOMED saves the item's display text instead of an id. A tag not listed here leaves
            // the value id at 0, so "0" is saved.
            switch (tag) {
                case TAG_SELECTOR_EMPLOYEE_TYPE:
                    basicEmployee = (BasicEmployee) selectable;
                    Long employeeId = ((BasicEmployee) itemList.get(position)).getId();
                    extendedFieldValueId = employeeId;
                    break;
                case TAG_SELECTOR_CONTACT_TYPE:
                    // Contacts are saved by client contact id, and family members by dependent id,
                    // not by row id.
                    Contact contactId = (Contact) itemList.get(position);
                    extendedFieldValueId = contactId.getClientContactId();
                    contact = (Contact) selectable;
                    break;

                case TAG_SELECTOR_FAMILY_TYPE:
                    clientDependent = (ClientDependent) selectable;
                    Long familyMemberId = ((ClientDependent) itemList.get(position)).getDependentId();
                    extendedFieldValueId = familyMemberId;
                    break;

                case TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE:
                    basicProvider = (BasicProvider) selectable;
                    Long providerId = ((BasicProvider) itemList.get(position)).getId();
                    extendedFieldValueId = providerId;
                    break;
                case TAG_SELECTOR_TEAM_TYPE:
                    basicTeam = (BasicTeam) selectable;
                    Long teamId = ((BasicTeam) itemList.get(position)).getId();
                    extendedFieldValueId = teamId;
                    break;
                case TAG_SELECTOR_SNOMED_TYPE:
                    saveAsId = false;
                    allergyReaction = (AllergyReaction) selectable;
                    Long snomedId = ((AllergyReaction) itemList.get(position)).getId();
                    extendedFieldValueId = snomedId;
                    break;
            }

            // Example: picking a team with id 42 saves "42". Picking an allergy reaction saves its
            // getTextUI() text instead.
            String freeTextValue = selectable.getTextUI();
            String id = saveAsId ? String.valueOf(extendedFieldValueId) : freeTextValue;

            // Persists the value, starts removal of the extended field signature and updates the
            // view, as any direct value edit does.
            updateExtendedFieldValue(extendedFieldId, id);
        }
    }

    /**
     * Handles a pick from a list opened by standardFieldClick. The selectable must be a
     * CrediblePlanStatus because of the unchecked cast. Its lookup id is stored on the field
     * chosen by the tag, and the view gets the label.
     */
    @Override
    public void standardFieldItemSelected(String tag, int position, ISelectable selectable) {
        CrediblePlanStatus selectedStatus = (CrediblePlanStatus) selectable;
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent == null) return;

        String lookupLabel = selectedStatus.getLookupLabel();
        // Stops with ArithmeticException if the lookup id does not fit in an int. For example,
        // 2147483648 casts to -2147483648, which does not match the original value.
        int statusId = toIntExact(selectedStatus.getStatusLookupId());

        switch (tag) {
            case TAG_SELECTOR_ELEMENT_STATUS:
                crediblePlanComponent.setElementStatus(statusId);
                model.updateComponent(crediblePlanComponent);

                // The signature-removal Completable is subscribed with only an error log, so the
                // label update below does not wait for it. Each tag clears the rule-set field that
                // matches the status it changed.
                removeSignatureInteractor.execute(crediblePlanId, CrediblePlanRuleSet.Field.COMPONENT_STATUS).subscribe(() -> { }, Throwable::printStackTrace);

                view.onComponentElementStatusUpdate(lookupLabel);
                break;
            // The priority and goal cases follow the same steps as element status, with their own
            // setter, rule-set field and view callback. An unknown tag changes nothing.
            case TAG_SELECTOR_CLIENT_PRIORITY_STATUS:
                crediblePlanComponent.setClientPriorityStatus(statusId);
                model.updateComponent(crediblePlanComponent);

                removeSignatureInteractor.execute(
                        crediblePlanId,
                        CrediblePlanRuleSet.Field.COMPONENT_CLIENT_PRIORITY
                ).subscribe(() -> { }, Throwable::printStackTrace);

                view.onComponentClientPriorityUpdate(lookupLabel);
                break;

            case TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS:
                crediblePlanComponent.setEmployeePriorityStatus(statusId);
                model.updateComponent(crediblePlanComponent);

                removeSignatureInteractor.execute(
                        crediblePlanId,
                        CrediblePlanRuleSet.Field.COMPONENT_EMPLOYEE_PRIORITY
                ).subscribe(() -> { }, Throwable::printStackTrace);

                view.onComponentEmployeePriorityUpdate(lookupLabel);
                break;

            case TAG_SELECTOR_GOAL_STATUS:
                crediblePlanComponent.setGoalAchievementStatus(statusId);
                model.updateComponent(crediblePlanComponent);

                removeSignatureInteractor.execute(
                        crediblePlanId,
                        CrediblePlanRuleSet.Field.COMPONENT_GOAL
                ).subscribe(() -> { }, Throwable::printStackTrace);

                view.onComponentGoalAchievementUpdate(lookupLabel);
                break;
        }
    }

    /**
     * Receives a date picked for a standard field. It rebuilds the date at local start of day and
     * hands it to the update method for that field, where validation decides whether it is saved.
     * The endDate argument is not read.
     */
    @Override
    public void updateStandardFieldDateTime(StandardFieldType standardFieldType, int year, int monthOfYear, int dayOfMonth, String endDate) {

        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        // Fails early with a generic view error if the component is missing or has no plan id, or
        // if the plan is missing. Nothing is validated or saved in that case.
        if (crediblePlanComponent == null || crediblePlanComponent.getCrediblePlanId() == null) {
            view.onError("Something went wrong");
            return;
        }

        CrediblePlan crediblePlan = model.findCrediblePlanBy(crediblePlanId);
        if (crediblePlan == null) {
            view.onError("Something went wrong");
            return;
        }

        // monthOfYear is zero-based, so 0 means January. The result is the start of the day in the
        // default zone.
        DateTime date = new LocalDate(year, monthOfYear + 1, dayOfMonth).toDateTimeAtStartOfDay();

        // Fields other than the four date types are ignored.
        switch (standardFieldType) {
            case START_DATE:
                updateComponentStartDate(date, crediblePlanComponent);
                break;
            case TARGET_DATE:
                updateComponentTargetDate(date, crediblePlanComponent);
                break;
            case END_DATE:
                updateComponentEndDate(date, crediblePlanComponent);
                break;
            case GOAL_ACHIEVEMENT_DATE:
                updateComponentGoalAchievementDate(date, crediblePlanComponent);
                break;
        }
    }

    /**
     * Validates the new start date against the current validator state. Only if that succeeds does
     * it remove the start-date signature and then save. The work runs on the network scheduler and
     * the results come back on the main scheduler. Any error goes to handleThrowable and nothing
     * is saved.
     */
    private void updateComponentStartDate(DateTime startDate, CrediblePlanComponent currentComponent) {
        // Completable.defer delays calling execute until validation completes. Without it the
        // removal would be built and run even for a date that fails validation.
        datesValidator.validateStartDate(startDate)
                .andThen(Completable.defer(() -> removeSignatureInteractor.execute(
                        crediblePlanId,
                        CrediblePlanRuleSet.Field.COMPONENT_START_DATE
                )))
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // The date is written to the component instance that was loaded before
                        // validation started. Changes made to the stored row in the meantime are
                        // overwritten.
                        currentComponent.setStartDate(startDate);
                        model.updateComponent(currentComponent);

                        // For example, a start of day on the fifth of March is shown as "03/05/"
                        // followed by the four-digit year.
                        view.onComponentStartDateUpdate(startDate.toString("MM/dd/yyyy"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleThrowable(e);
                    }
                });
    }

    /**
     * Returns true only if a component exists and had a start date, so that clearStandardFieldDate
     * shows a message only when something changed. Clearing does not remove any signature.
     */
    private boolean clearStartDate() {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent != null && crediblePlanComponent.getStartDate() != null) {
            crediblePlanComponent.setStartDate(null);
            model.updateComponent(crediblePlanComponent);

            // The view is handed null to blank the shown date.
            view.onShowStartDate(null);
            return true;
        }
        return false;
    }

    /**
     * Same steps as the start date, but with the target-date validator rule and the target-date
     * signature field.
     */
    private void updateComponentTargetDate(DateTime targetDate, CrediblePlanComponent crediblePlanComponent) {
        datesValidator.validateTargetDate(targetDate)
                .andThen(Completable.defer(() -> removeSignatureInteractor.execute(
                        crediblePlanId,
                        CrediblePlanRuleSet.Field.COMPONENT_TARGET_DATE
                )))
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        crediblePlanComponent.setTargetDate(targetDate);
                        model.updateComponent(crediblePlanComponent);

                        view.onComponentTargetDateUpdate(targetDate.toString("MM/dd/yyyy"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleThrowable(e);
                    }
                });
    }

    /**
     * Same as clearStartDate, but for the target date.
     */
    private boolean clearTargetDate() {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent != null && crediblePlanComponent.getTargetDate() != null) {
            crediblePlanComponent.setTargetDate(null);
            model.updateComponent(crediblePlanComponent);

            view.onShowTargetDate(null);
            return true;
        }
        return false;
    }

    /**
     * Same steps as the start date, but checked by validateEndDate and removing the end-date
     * signature.
     */
    private void updateComponentEndDate(DateTime endDate, CrediblePlanComponent currentComponent) {
        datesValidator.validateEndDate(endDate)
                .andThen(Completable.defer(() -> removeSignatureInteractor.execute(
                        crediblePlanId,
                        CrediblePlanRuleSet.Field.COMPONENT_END_DATE
                )))
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        currentComponent.setEndDate(endDate);
                        model.updateComponent(currentComponent);

                        view.onComponentEndDateUpdate(endDate.toString("MM/dd/yyyy"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleThrowable(e);
                    }
                });
    }

    /**
     * Same as clearStartDate, but for the end date.
     */
    private boolean clearEndDate() {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent != null && crediblePlanComponent.getEndDate() != null) {
            crediblePlanComponent.setEndDate(null);
            model.updateComponent(crediblePlanComponent);

            view.onShowEndDate(null);
            return true;
        }
        return false;
    }

    /**
     * Validates and saves like the other dates, but starts no signature removal after a valid goal
     * date.
     */
    private void updateComponentGoalAchievementDate(DateTime goalAchievementDate, CrediblePlanComponent crediblePlanComponent) {
        datesValidator.validateGoalDate(goalAchievementDate)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        crediblePlanComponent.setGoalAchievementDate(goalAchievementDate);
                        model.updateComponent(crediblePlanComponent);

                        view.onComponentGoalAchievementDateUpdate(goalAchievementDate.toString("MM/dd/yyyy"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleThrowable(e);
                    }
                });
    }

    /**
     * Blanks the date through the goal status date row, the same one loadCrediblePlanComponent
     * fills.
     */
    private boolean clearGoalAchievementDate() {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent != null && crediblePlanComponent.getGoalAchievementDate() != null) {
            crediblePlanComponent.setGoalAchievementDate(null);
            model.updateComponent(crediblePlanComponent);

            view.onShowGoalAchievementStatusDate(null);
            return true;
        }
        return false;
    }

    /**
     * Builds the stored text for a date, date-time or time extended field from picker values and
     * an optional "h:mm AM" time string. It saves the text and reports it to the view at the given
     * list position. monthOfYear is zero-based, as the +1 below shows.
     */
    @Override
    public void updateExtendedFieldDateTime(int position, long extendedFieldId, int year, int monthOfYear, int dayOfMonth, String time) {
        String timeString = "";
        int month = monthOfYear + 1;

        CrediblePlanComponentExtendedField extendedField = model.findComponentExtendedFieldBy(extendedFieldId);
        // A field without its definition cannot be typed, so the method stops with a generic
        // error.
        if (extendedField == null || extendedField.getExtendedFieldSessionless() == null) {
            view.onError("Something went wrong");
            return;
        }

        int hour = 0;
        int minute = 0;
        String ampm = "";

        // Expects the form "h:mm AM". Splitting on ":" gives the hour, then "mm AM", where
        // characters 0 to 2 are the minutes and 3 to 5 the marker. Example: "3:05 PM" gives hour
        // 3, minute 5, "PM", then 15 after the 24-hour conversion below.
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1].substring(0, 2));
            ampm = split[1].substring(3, 5);

            // Converts to 24-hour time. 12 PM stays 12, and 12 AM becomes 0.
            if (ampm.equalsIgnoreCase("PM") && hour < 12) {
                hour = hour + 12;
            } else if (ampm.equalsIgnoreCase("AM") && hour == 12) {
                hour = 0;
            }
        }

        DateTime dateTime;
        // A field type other than these three leaves the saved text as the empty string.
        switch (extendedField.getExtendedFieldSessionless().getFieldType()) {
            case DATE:
                // Local midnight of the picked day is moved to UTC before formatting. The
                // formatter's toLocalTime makes the text from that UTC instant.
                dateTime = new LocalDate(year, month, dayOfMonth).toDateTimeAtStartOfDay().withZone(DateTimeZone.UTC);
                timeString = DateTimeFormatter.DATE.toLocalTime(dateTime);
                break;
            case DATETIME:
                // Builds the date-time in the default zone from the parsed 24-hour time, then
                // converts it to UTC before formatting.
                dateTime = new DateTime(year, month, dayOfMonth, hour, minute).withZone(DateTimeZone.UTC);
                timeString = DateTimeFormatter.DATETIME.toLocalTime(dateTime);
                break;
            case TIME:
                // Converts back to 12-hour form for display text. Example: 15 with "PM" becomes 3,
                // giving "3:05 PM". Hour 0 with "AM" becomes 12.
                if (ampm.equalsIgnoreCase("PM")) {
                    hour = hour > 12 ? hour - 12 : hour;
                } else if (ampm.equalsIgnoreCase("AM") && hour == 0) {
                    hour = 12;
                }
                // Pads the minutes to two digits, so 5 becomes "05".
                DecimalFormat df = new DecimalFormat("00");
                String minuteTime = df.format(minute);
                timeString = hour + ":" + minuteTime + " " + ampm;
                break;
        }

        // The value is set before signature removal starts and saved just after. Removal is
        // subscribed with only an error trace, so the save does not wait for it.
        extendedField.setExtendedFieldValue(timeString);
        removeSignatureInteractor.execute(crediblePlanId, CrediblePlanRuleSet.Field.EXTENDED_FIELD_VALUE).subscribe(() -> { }, Throwable::printStackTrace);
        model.updateComponentExtendedField(extendedField);

        view.onExtendedFieldAnswerSave(
                position,
                extendedFieldId,
                timeString
        );
    }

    /**
     * Saves rich text from the editor opened by standardFieldClick. It removes the signature for
     * the matching rule-set field and sends the new text to the view.
     */
    @Override
    public void updateStandardFieldHtmlText(StandardFieldType standardFieldType, String htmlText) {
        final CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent == null) {
            view.onError("Something went wrong");
            return;
        }

        switch (standardFieldType) {
            case TOOLTIP_TEXT:
                // Matches loadCrediblePlanComponent: the tooltip's editable text is the
                // description for custom components and the title for all others.
                if (crediblePlanComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM)
                    crediblePlanComponent.setDescription(htmlText);
                else
                    crediblePlanComponent.setTitle(htmlText);
                model.updateComponent(crediblePlanComponent);

                // Subscribed with no callbacks, so the view update below does not wait for the
                // removal to finish.
                removeSignatureInteractor.execute(crediblePlanId, CrediblePlanRuleSet.Field.COMPONENT_TITLE).subscribe();
                view.onComponentTooltipUpdate(htmlText);
                break;
            case DESCRIPTION_TEXT:
                crediblePlanComponent.setDescription(htmlText);
                model.updateComponent(crediblePlanComponent);

                removeSignatureInteractor.execute(crediblePlanId, CrediblePlanRuleSet.Field.COMPONENT_DESCRIPTION).subscribe();
                view.onComponentDescriptionUpdate(htmlText);
                break;
        }
    }

    /**
     * Shared by direct edits from the view and by extendedFieldItemSelected. Stores the value as
     * given and starts removal of the extended-field-value signature. The view then gets the id
     * and value.
     */
    @Override
    public void updateExtendedFieldValue(long extendedFieldId, String value) {
        log.i(EditCrediblePlanComponentDetailsPresenter.class, "updateExtendedFieldValue");
        CrediblePlanComponentExtendedField extendedField = model.findComponentExtendedFieldBy(extendedFieldId);
        if (extendedField == null) {
            view.onError("Something went wrong");
            return;
        }

        extendedField.setExtendedFieldValue(value);
        model.updateComponentExtendedField(extendedField);
        removeSignatureInteractor.execute(crediblePlanId, CrediblePlanRuleSet.Field.EXTENDED_FIELD_VALUE).subscribe(() -> { }, Throwable::printStackTrace);

        view.onExtendedFieldAnswerUpdate(extendedFieldId, value);
    }

    /**
     * Opens the editor that fits the clicked standard field: a date picker seeded with the stored
     * date or today, a rich text editor, or a status list with the current choice and the tag that
     * comes back with the pick.
     */
    @Override
    public void standardFieldClick(StandardFieldType standardFieldType) {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent == null) return;

        switch (standardFieldType) {
            case START_DATE:
                // getDateArray returns a one-based month, so January is 1.
                int[] startDateArray = getDateArray(crediblePlanComponent.getStartDate());
                view.onShowStandardFieldDatePicker(standardFieldType, startDateArray[0], startDateArray[1], startDateArray[2], "");
                break;
            case TARGET_DATE:
                int[] targetDateArray = getDateArray(crediblePlanComponent.getTargetDate());
                view.onShowStandardFieldDatePicker(standardFieldType, targetDateArray[0], targetDateArray[1], targetDateArray[2], "");
                break;
            case END_DATE:
                int[] endDateArray = getDateArray(crediblePlanComponent.getEndDate());
                view.onShowStandardFieldDatePicker(standardFieldType, endDateArray[0], endDateArray[1], endDateArray[2], "");
                break;
            case TOOLTIP_TEXT:
                // Edits the same text that updateStandardFieldHtmlText writes for TOOLTIP_TEXT.
                String htmlText = crediblePlanComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM ? crediblePlanComponent.getDescription() : crediblePlanComponent.getTitle();
                view.onEditHtmlTextStandardField(componentId, crediblePlanComponent.getLabel(), standardFieldType.getKey(), htmlText);
                break;
            case DESCRIPTION_TEXT:
                view.onEditHtmlTextStandardField(componentId, crediblePlanComponent.getLabel(), standardFieldType.getKey(), crediblePlanComponent.getDescription());
                break;
            case ELEMENT_STATUS:
            case CLIENT_PRIORITY:
            case EMPLOYEE_PRIORITY:
            case GOAL_ACHIEVEMENT_STATUS:
                // The list holds the statuses for the field's lookup type. The selection is null
                // when none is set or no match is stored.
                view.onLoadStandardList(standardFieldType, getCrediblePlanStatusList(standardFieldType), getSelectedCrediblePlanStatus(standardFieldType), getStandardFieldTag(standardFieldType));
                break;
            case GOAL_ACHIEVEMENT_DATE:
                int[] goalDateArray = getDateArray(crediblePlanComponent.getGoalAchievementDate());
                view.onShowStandardFieldDatePicker(standardFieldType, goalDateArray[0], goalDateArray[1], goalDateArray[2], "");
                break;
        }
    }

    /**
     * Clears a stored date and shows "<key> Cleared" only if there was a date to clear. Types
     * other than the ones listed do nothing.
     */
    @Override
    public void clearStandardFieldDate(StandardFieldType standardFieldType) {
        boolean isCleared = false;
        switch (standardFieldType) {
            case START_DATE:
                isCleared = clearStartDate();
                break;
            case TARGET_DATE:
                isCleared = clearTargetDate();
                break;
            case END_DATE:
                isCleared = clearEndDate();
                break;
            // NONE and GOAL_ACHIEVEMENT_DATE both clear the goal achievement date.
            case NONE:
            case GOAL_ACHIEVEMENT_DATE:
                isCleared = clearGoalAchievementDate();
                break;
        }

        if (isCleared) {
            view.onMessage("" + standardFieldType.getKey() + " Cleared");
        }
    }

    @Override
    public void currentDocumentationClick() {

    }

    /**
     * Rebuilds the date validator state from the current stored component: its children, its
     * parent looked up by parent id, and its plan. The crediblePlan argument is not read, and
     * nothing changes if the component is missing.
     */
    @Override
    public void updateDatesValidator(CrediblePlan crediblePlan) {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent != null) {
            // Uses getCrediblePlan and a lookup by parent id, while onAttach uses the sessionless
            // getters for the same values.
            CrediblePlanComponent parentComponent = model.findComponentBy(crediblePlanComponent.getParentId());
            CrediblePlanComponentDatesValidatorState state = new CrediblePlanComponentDateValidatorStateImpl(
                    crediblePlanComponent.getChildrenSessionless(),
                    parentComponent,
                    crediblePlanComponent,
                    crediblePlanComponent.getCrediblePlan()
            );
            datesValidator.setState(state);
        }
    }

    /**
     * Finds the stored status row matching the field's current status id. It returns null when the
     * component or query builder is missing, the id is null or 0, or the type has no status.
     */
    private ISelectable getSelectedCrediblePlanStatus(StandardFieldType standardFieldType) {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent == null) return null;

        QueryBuilder<CrediblePlanStatus> builder = model.getQueryBuilder(CrediblePlanStatus.class);
        if (builder == null) return null;

        long id;
        switch (standardFieldType) {
            case ELEMENT_STATUS:
                id = crediblePlanComponent.getElementStatus() != null ? crediblePlanComponent.getElementStatus() : 0;
                if (id == 0) return null;
                break;
            case CLIENT_PRIORITY:
                id = crediblePlanComponent.getClientPriorityStatus() != null ? crediblePlanComponent.getClientPriorityStatus() : 0;
                if (id == 0) return null;
                break;
            case EMPLOYEE_PRIORITY:
                id = crediblePlanComponent.getEmployeePriorityStatus() != null ? crediblePlanComponent.getEmployeePriorityStatus() : 0;
                if (id == 0) return null;
                break;
            case GOAL_ACHIEVEMENT_STATUS:
                id = crediblePlanComponent.getGoalAchievementStatus() != null ? crediblePlanComponent.getGoalAchievementStatus() : 0;
                if (id == 0) return null;
                break;
            default:
                return null;
        }

        // Only rows not marked deleted match. unique() returns null when none do.
        return builder.where(CrediblePlanStatusDao.Properties.IsDeleted.eq(0),
                CrediblePlanStatusDao.Properties.StatusLookupId.eq(id)).unique();
    }

    /**
     * Opens the editor that fits the extended field's definition type. Date and time pickers start
     * from the stored value or from now. List types load itemList and a current selection for
     * extendedFieldItemSelected. Rich text and dynamic types open their own editors.
     */
    @Override
    public void extendedFieldClick(int position, CrediblePlanComponentExtendedField extendedField) {
        long extendedFieldId = extendedField.getComponentExtendedFieldId();
        String value = extendedField.getExtendedFieldValue();

        // Defaults for the pickers when no value is stored. The month from getMonthOfYear is
        // one-based.
        DateTime dateTime = DateTime.now();
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();
        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent == null) {
            view.onError("Something went wrong");
            return;
        }

        CrediblePlanExtendedField crediblePlanExtendedField = model.load(CrediblePlanExtendedField.class, extendedField.getExtendedFieldId());
        if (crediblePlanExtendedField == null) {
            view.onError("Something went wrong");
            return;
        }

        // Cleared before the switch so that a selection can only read a list loaded by this click.
        // Types that are not lists leave it null.
        itemList = null;
        // A definition with no type opens nothing.
        if (crediblePlanExtendedField.getFieldType() == null)
            return;
        switch (crediblePlanExtendedField.getFieldType()) {
            case DATE:
                if (!TextUtils.isEmpty(value)) {
                    // The stored value is parsed with the DATE formatter's pattern, the same
                    // formatter updateExtendedFieldDateTime writes with.
                    DateTime date = DateTime.parse(value, DateTimeFormat.forPattern(DateTimeFormatter.DATE.getPattern()));
                    year = date.getYear();
                    month = date.getMonthOfYear();
                    day = date.getDayOfMonth();
                }
                view.onShowExtendedFieldDatePicker(position, extendedFieldId, year, month, day, "");
                break;

            case DATETIME:
                if (!TextUtils.isEmpty(value)) {
                    DateTime date = DateTime.parse(value, DateTimeFormat.forPattern(DateTimeFormatter.DATETIME.getPattern()));
                    year = date.getYear();
                    month = date.getMonthOfYear();
                    day = date.getDayOfMonth();
                    hour = date.getHourOfDay();
                    minute = date.getMinuteOfHour();
                }
                view.onShowExtendedFieldTimePicker(position, extendedFieldId, year, month, day, hour, minute, true);
                break;

            case TIME:
                // Converts the stored "h:mm AM" text to a 24-hour hour for the picker with the
                // same rules as updateExtendedFieldDateTime. For example, "12:30 AM" gives hour 0,
                // minute 30.
                int hourOfDay = hour;
                if (!TextUtils.isEmpty(value)) {
                    String[] split = value.split(":");
                    hour = Integer.parseInt(split[0]);
                    minute = Integer.parseInt(split[1].substring(0, 2));
                    String ampm = split[1].substring(3, 5);

                    if (ampm.equalsIgnoreCase("PM") && hour < 12) {
                        hour = hour + 12;
                    } else if (ampm.equalsIgnoreCase("AM") && hour == 12) {
                        hour = 0;
                    }
                    hourOfDay = hour;
                }
                view.onShowExtendedFieldTimePicker(position, extendedFieldId, year, month, day, hourOfDay, minute, false);
                break;
            // The loading indicator is shown here, and the view handles the lookup from there.
            case TEST_RESULT_LOINC:
                view.onShowLoading();
                view.onTestResultLoinc(position, extendedFieldId);
                break;
            case SNOMED:
                // SNOMED values are saved as display text, so the cached reaction is looked up by
                // Description. The list is all reactions ordered by name.
                if (allergyReaction == null && value != null && !value.equals("null") && !value.isEmpty()) {
                    allergyReaction = model.load(AllergyReaction.class, AllergyReactionDao.Properties.Description.eq(value));
                }
                itemList = model.loadAllOrderBy(AllergyReaction.class, true, AllergyReactionDao.Properties.Name);

                // Employee, team and SNOMED fall back to a new empty object when nothing is found.
                // Provider, contact and family may pass null to the view.
                allergyReaction = allergyReaction == null ? new AllergyReaction() : allergyReaction;
                view.onLoadExtendedFieldList(itemList, allergyReaction, extendedFieldId, TAG_SELECTOR_SNOMED_TYPE);
                break;
            case EMPLOYEE:
                if (basicEmployee == null && value != null && !value.equals("null") && !value.isEmpty()) {
                    basicEmployee = model.load(BasicEmployee.class, BasicEmployeeDao.Properties.Id.eq(value));
                }
                basicEmployee = basicEmployee == null ? new BasicEmployee() : basicEmployee;

                // Only employees linked to this client are listed. Their ids are collected from
                // the link rows and loaded in one call. Teams and providers are listed the same
                // way.
                List<ClientToBasicEmployee> clientToBasicEmployeeList = model.loadList(ClientToBasicEmployee.class, ClientToBasicEmployeeDao.Properties.ClientId.eq(clientId));
                List<Long> basicEmployeeIdList = new ArrayList<>();
                if (clientToBasicEmployeeList != null) {
                    for (ClientToBasicEmployee clientToBasicEmployee : clientToBasicEmployeeList) {
                        basicEmployeeIdList.add(clientToBasicEmployee.getBasicEmployeeId());
                    }
                }

                // An empty id list is passed to loadList when the client has no links.
                itemList = model.loadList(BasicEmployee.class, basicEmployeeIdList);

                view.onLoadExtendedFieldList(itemList, basicEmployee, extendedFieldId, TAG_SELECTOR_EMPLOYEE_TYPE);
                break;
            case TEAM:
                if (basicTeam == null && value != null && !value.equals("null") && !value.isEmpty()) {
                    basicTeam = model.load(BasicTeam.class, BasicTeamDao.Properties.Id.eq(value));
                }
                basicTeam = basicTeam == null ? new BasicTeam() : basicTeam;

                List<ClientToBasicTeam> clientToBasicTeamList = model.loadList(ClientToBasicTeam.class, ClientToBasicTeamDao.Properties.ClientId.eq(clientId));
                List<Long> basicTeamIdList = new ArrayList<>();
                if (clientToBasicTeamList != null) {
                    for (ClientToBasicTeam clientToBasicTeam : clientToBasicTeamList) {
                        basicTeamIdList.add(clientToBasicTeam.getBasicTeamId());
                    }
                }

                itemList = model.loadList(BasicTeam.class, basicTeamIdList);

                view.onLoadExtendedFieldList(itemList, basicTeam, extendedFieldId, TAG_SELECTOR_TEAM_TYPE);
                break;
            case EXTERNAL_PROVIDER:
                // Looks up the cached provider by Id. Contacts below are looked up by
                // ClientContactId, matching the id that extendedFieldItemSelected saves for them.
                if (basicProvider == null && value != null && !value.equals("null") && !value.isEmpty()) {
                    basicProvider = model.load(BasicProvider.class, BasicProviderDao.Properties.Id.eq(value));
                }

                List<ClientToBasicProvider> clientToBasicProviderList = model.loadList(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.ClientId.eq(clientId));
                List<Long> basicProviderIdList = new ArrayList<>();
                if (clientToBasicProviderList != null) {
                    for (ClientToBasicProvider clientToBasicProvider : clientToBasicProviderList) {
                        basicProviderIdList.add(clientToBasicProvider.getBasicProviderId());
                    }
                }

                itemList = model.loadList(BasicProvider.class, basicProviderIdList);

                view.onLoadExtendedFieldList(itemList, basicProvider, extendedFieldId, TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE);
                break;
            case CONTACT:
                if (contact == null && value != null && !value.equals("null") && !value.isEmpty()) {
                    contact = model.load(Contact.class, ContactDao.Properties.ClientContactId.eq(value));
                }

                // Lists this client's contacts that are not deleted, ordered by contact type name
                // and then name. If the builder is null, itemList stays null for the view.
                QueryBuilder<Contact> queryBuilder = model.getQueryBuilder(Contact.class);

                if (queryBuilder != null) {
                    itemList = queryBuilder.where(
                            ContactDao.Properties.ClientId.eq(clientId),
                            ContactDao.Properties.IsDeleted.eq(false)
                    ).orderAsc(
                            ContactDao.Properties.ContactTypeName,
                            ContactDao.Properties.Name
                    ).list();
                }

                view.onLoadExtendedFieldList(itemList, contact, extendedFieldId, TAG_SELECTOR_CONTACT_TYPE);
                break;
            case FAMILY:
                if (clientDependent == null && value != null && !value.equals("null") && !value.isEmpty()) {
                    // The cached family member is found by Name, while extendedFieldItemSelected
                    // saves the dependent id.
                    clientDependent = model.load(ClientDependent.class, ClientDependentDao.Properties.Name.eq(value));
                }

                itemList = model.findClientDependentsBy(clientId);

                view.onLoadExtendedFieldList(itemList, clientDependent, extendedFieldId, TAG_SELECTOR_FAMILY_TYPE);
                break;
            case FREE_TEXT:
                // Opens the rich text editor with the current value and the ids it needs to route
                // the result back.
                view.onEditHtmlTextExtendedField(position, componentId, crediblePlanExtendedField.getExtendedFieldId(), extendedField.getComponentExtendedFieldId(), crediblePlanExtendedField.getFieldType().name(), crediblePlanComponent.getLabel(), extendedField.getExtendedFieldValue());
                break;
            case NUMERIC:
            case DIAGNOSIS:
            case DROPDOWN:
            case RATING_SCALE:
            case CHECKBOX:
            case RADIO_BUTTON:
                // These types are edited in a separate dynamic editor, which gets the ids, type
                // name and label but not the current value.
                view.onEditDynamicExtendedField(position, componentId, crediblePlanExtendedField.getExtendedFieldId(), extendedField.getComponentExtendedFieldId(), crediblePlanExtendedField.getFieldType().name(), crediblePlanComponent.getLabel());
                break;
        }
    }

    /**
     * With a state, stores the ids and action. It then sets the date validator state from the
     * component's sessionless children, parent and plan. When both component and plan exist, it
     * builds the rule-set validator state and gives the plan's rule set to the signature
     * interactor.
     */
    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view, EditCrediblePlanComponentDetailsContract.State state) {
        this.view = view;

        if (state != null) {
            this.clientId = state.getClientId();
            this.componentId = state.getComponentId();
            this.crediblePlanId = state.getCrediblePlanId();
            this.action = state.getAction();

            CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
            CrediblePlan crediblePlan = model.findCrediblePlanBy(crediblePlanId);
            if (crediblePlanComponent != null) {
                // Skipped when the component is missing, which leaves the validator with its
                // earlier state, if any.
                CrediblePlanComponentDateValidatorStateImpl state1 = new CrediblePlanComponentDateValidatorStateImpl(
                        crediblePlanComponent.getChildrenSessionless(),
                        crediblePlanComponent.getParentSessionless(),
                        crediblePlanComponent,
                        crediblePlanComponent.getCrediblePlanSessionless()
                );
                datesValidator.setState(state1);
            }

            if (crediblePlanComponent != null && crediblePlan != null) {
                // Signatures come from the source plan named by this plan. A missing source plan
                // passes null to the rule-set validator state.
                CrediblePlan sourceCrediblePlan = model.load(CrediblePlan.class, crediblePlan.getSourceCrediblePlanId());
                List crediblePlanSignatureList = null;
                if (sourceCrediblePlan != null) {
                    crediblePlanSignatureList = sourceCrediblePlan.getCrediblePlanSignatureList();
                }

                CrediblePlanComponentRuleSetValidatorStateImpl ruleSetValidatorState = new CrediblePlanComponentRuleSetValidatorStateImpl(crediblePlan.getRuleSetSessionless(), crediblePlan, crediblePlanComponent, crediblePlanSignatureList);
                ruleSetValidator.setState(ruleSetValidatorState);

                // The interactor has to have the rule set before any update method starts a
                // signature removal.
                removeSignatureInteractor.setRuleSet(crediblePlan.getRuleSetSessionless());
            }
        }
    }

    @Override
    public void onDetach() {

    }

    /**
     * Builds a new state from the current ids and action on every call, so changes to the returned
     * object do not affect the presenter.
     */
    @Override
    public EditCrediblePlanComponentDetailsContract.State getState() {
        return new EditCrediblePlanComponentDetailsState(
                componentId,
                clientId,
                crediblePlanId,
                0,
                0,
                action
        );
    }

    /**
     * Passes a null state, so only the view is set. The ids and validators keep their earlier
     * values.
     */
    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view) {
        onAttach(view, null);
    }

    /**
     * Casts to int and checks the result against the original long, throwing when they differ.
     */
    private int toIntExact(long value) {
        int result;
        result = (int) value;
        if (result != value) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    /**
     * Returns null for any type that does not open a status list.
     */
    private String getStandardFieldTag(StandardFieldType standardFieldType) {
        String tag = null;
        switch (standardFieldType) {
            case ELEMENT_STATUS:
                tag = TAG_SELECTOR_ELEMENT_STATUS;
                break;
            case CLIENT_PRIORITY:
                tag = TAG_SELECTOR_CLIENT_PRIORITY_STATUS;
                break;
            case EMPLOYEE_PRIORITY:
                tag = TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS;
                break;
            case GOAL_ACHIEVEMENT_STATUS:
                tag = TAG_SELECTOR_GOAL_STATUS;
                break;
        }
        return tag;
    }

    /**
     * Returns an empty list when the model finds nothing, so the view never gets null.
     */
    private List<? extends ISelectable> getCrediblePlanStatusList(StandardFieldType standardFieldType) {
        List<CrediblePlanStatus> crediblePlanStatuses = model.findStatusBy(standardFieldType.getLookUpType());
        if (crediblePlanStatuses != null) {
            return crediblePlanStatuses;
        }
        return Collections.emptyList();
    }

    /**
     * Returns year, one-based month and day. It uses today's date from the device calendar when
     * the given date is null.
     */
    private int[] getDateArray(DateTime dateTime) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        if (dateTime != null) {
            year = dateTime.getYear();
            monthOfYear = dateTime.getMonthOfYear();
            dayOfMonth = dateTime.getDayOfMonth();
        }
        return new int[]{year, monthOfYear, dayOfMonth};
    }

    /**
     * Date validation errors flagged for formatting have the partner's label wording filled into
     * their message. Every other error shows its message as is, which may be null.
     */
    private void handleThrowable(Throwable e) {
        if (e instanceof InvalidDateException) {
            InvalidDateException dateException = (InvalidDateException) e;
            if (dateException.isFormatMessage()) {
                view.onError(formatErrorMessage(dateException));
            } else {
                view.onError(e.getMessage());
            }
        } else {
            view.onError(e.getMessage());
        }
    }

    /**
     * Each label is turned into its configured text, and the texts fill the message's format
     * placeholders in order. For example, a message with two %s and two labels gets the first
     * label's text, then the second's.
     */
    private String formatErrorMessage(InvalidDateException exception) {
        PartnerConfig[] labels = exception.getLabels();
        String[] strings = new String[exception.getLabels().length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = labels[i].getString();
        }

        return String.format(exception.getMessage(), strings);
    }
}
