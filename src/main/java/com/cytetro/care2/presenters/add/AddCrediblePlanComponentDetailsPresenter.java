/*
 * Backs a screen that shows one plan component and edits its standard fields (dates, statuses,
 * priorities, tooltip and description) and its extended fields, writing each change through the
 * model and reporting it to the view. The view and the component, client and plan ids arrive
 * through onAttach, which also primes the date validator with the component's children, parent and
 * plan, so it must run before any other call. Field clicks open pickers or lists, and the matching
 * callbacks save the result. List-type extended fields use shared state: extendedFieldClick fills
 * itemList and the cached selection fields, and extendedFieldItemSelected later reads them by
 * position.
 */
package com.cytetro.care2.presenters.add;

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
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.presenters.edit.EditCrediblePlanComponentDetailsPresenter;
import com.cytetro.care2.states.EditCrediblePlanComponentDetailsState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.CrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.CrediblePlanComponentDatesValidatorState;
import com.cytetro.care2.validators.dates.state.impl.CrediblePlanComponentDateValidatorStateImpl;
import com.cytetro.care2.viewmodels.CrediblePlanComponentExtendedFieldViewModel;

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
 * Implements the presenter side of the edit-component contract. Every read re-fetches the
 * component by componentId from the model instead of holding it, so each handler sees the latest
 * stored copy.
 */
public class AddCrediblePlanComponentDetailsPresenter implements EditCrediblePlanComponentDetailsContract.Presenter {
    /**
     * Tag strings travel with each selector list shown to the view and come back in the
     * item-selected callbacks, where they pick which field the choice belongs to. Only their
     * uniqueness matters, not their text.
     */
    private static final String TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE = "TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE";
    private static final String TAG_SELECTOR_FAMILY_TYPE = "TAG_SELECTOR_FAMILY_TYPE";
    private static final String TAG_SELECTOR_CONTACT_TYPE = "TAG_SELECTOR_CONTACT_TYPE";
    private static final String TAG_SELECTOR_SNOMED_TYPE = "TAG_SELECTOR_SNOMED_TYPE";
    private static final String TAG_SELECTOR_EMPLOYEE_TYPE = "TAG_SELECTOR_EMPLOYEE_TYPE";
    private static final String TAG_SELECTOR_TEAM_TYPE = "TAG_SELECTOR_TEAM_TYPE";
    /**
     * The four status tags are returned by getStandardFieldTag and matched again in
     * standardFieldItemSelected; a new status tag has to be added in both places.
     */
    private static final String TAG_SELECTOR_ELEMENT_STATUS = "TAG_SELECTOR_ELEMENT";
    private static final String TAG_SELECTOR_GOAL_STATUS = "TAG_SELECTOR_GOAL";
    private static final String TAG_SELECTOR_CLIENT_PRIORITY_STATUS = "TAG_SELECTOR_CLIENT_PRIORITY";
    private static final String TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS = "TAG_SELECTOR_EMPLOYEE_PRIORITY";
    private EditCrediblePlanComponentDetailsContract.Model model;
    private EditCrediblePlanComponentDetailsContract.View view;
    private SchedulerProvider schedulerProvider;
    /**
     * Checks a picked date against the state set in onAttach or updateDatesValidator before any
     * date is stored.
     */
    private CrediblePlanDatesValidator<CrediblePlanComponentDatesValidatorState> datesValidator;
    /**
     * Copied from the state in onAttach; they stay 0 until a non-null state is attached.
     */
    private long clientId;
    private long componentId;
    private long crediblePlanId;
    /**
     * Hold the entity last picked or looked up for each list-type extended field. Once one is
     * non-null, extendedFieldClick reuses it and does not look up the stored value again.
     */
    private AllergyReaction allergyReaction;
    private ClientDependent clientDependent;
    private Contact contact;
    private BasicEmployee basicEmployee;
    private BasicTeam basicTeam;
    private BasicProvider basicProvider;
    /**
     * The list most recently passed to the view by extendedFieldClick. extendedFieldItemSelected
     * indexes it by the chosen position, so the two calls must refer to the same list.
     */
    private List<? extends ISelectable> itemList;
    private Log log;
    /**
     * Kept only so getState can return it unchanged.
     */
    private String action;

    /**
     * Stores the collaborators. The view is not available until onAttach supplies it.
     */
    public AddCrediblePlanComponentDetailsPresenter(CrediblePlanDatesValidator<CrediblePlanComponentDatesValidatorState> datesValidator, EditCrediblePlanComponentDetailsContract.Model model, SchedulerProvider schedulerProvider, Log log) {
        this.datesValidator = datesValidator;
        this.model = model;
        this.schedulerProvider = schedulerProvider;
        this.log = log;
    }

    /**
     * Fills the whole screen from the stored component and shows or hides each section based on
     * the component's flags. It does nothing if the component is missing. Each shown section also
     * gets its divider and is enabled for editing.
     */
    @Override
    public void loadCrediblePlanComponent() {
        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component != null) {

            // Start from empty strings so the view never receives null from a missing label,
            // tooltip, title or description.
            String componentViewTitle = "";
            String componentViewDescription = "";
            String componentLabel = "";

            if (component.getLabel() != null)
                componentLabel = component.getLabel();

            // The header always shows the label. The same variable is then reused as the tooltip
            // heading.
            componentViewTitle = componentLabel;
            view.onShowComponentTitle(componentViewTitle);
            view.onColorViewLoaded(component.getColor());

            // A stored literal "null" or an empty tooltip falls back to the label. For example,
            // label "Goal A" with tooltip "null" gives tooltip heading "Goal A". The heading is
            // therefore empty only when the label is empty too.
            if (component.getTooltip() != null)
                componentViewTitle = component.getTooltip();

            if (componentViewTitle.equalsIgnoreCase("null") || componentViewTitle.equalsIgnoreCase(""))
                componentViewTitle = componentLabel;

            // component type 6 keeps its tooltip text in the description
            if (component.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
                // The custom type has no separate description row. Other types use their title as
                // the tooltip body and show the description row only when the description has
                // text.
                view.onHideDescription();
                if (component.getDescription() != null)
                    componentViewDescription = component.getDescription();
            } else {
                if (component.getTitle() != null)
                    componentViewDescription = component.getTitle();

                if (!TextUtils.isEmpty(component.getDescription())) {

                    view.onShowDescription("Description", component.getDescription());
                    view.onAddDivider(R.id.description_divider);
                    view.onChangeDescriptionAbility(true);
                }
            }


            // The custom type always shows the tooltip, even with empty text, so it can still be
            // edited. Other types hide it only when both heading and body are empty.
            if (TextUtils.isEmpty(componentViewTitle) && TextUtils.isEmpty(componentViewDescription) && component.getComponentType() != CrediblePlanComponent.TYPE_CUSTOM)
                view.onHideTooltip();
            else {

                view.onShowTooltip(componentViewTitle, componentViewDescription);
                view.onAddDivider(R.id.tooltip_divider);
                view.onChangeTooltipAbility(true);
            }


            // Each date row follows its has-flag, not whether a date is stored.
            if (component.getHasStartDate()) {
                view.onShowStartDate(DateTimeFormatter.DATE.toString(component.getStartDate()));
                view.onAddDivider(R.id.start_date_divider);
                view.onChangeStartDateAbility(true);
            } else {
                view.onHideStartDate();
            }


            if (component.getHasTargetDate()) {
                view.onShowTargetDate(DateTimeFormatter.DATE.toString(component.getTargetDate()));
                view.onAddDivider(R.id.target_date_divider);
                view.onChangeTargetDateAbility(true);
            } else {
                view.onHideTargetDate();
            }

            if (component.getHasEndDate()) {
                view.onShowEndDate(DateTimeFormatter.DATE.toString(component.getEndDate()));
                view.onAddDivider(R.id.end_date_divider);
                view.onChangeEndDateAbility(true);
            } else {
                view.onHideEndDate();
            }


            if (component.getHasElementStatus()) {

                // A missing status id is passed to the model as null. A failed lookup shows an
                // empty label instead of failing.
                Long statusId = component.getElementStatus() != null ? component.getElementStatus().longValue() : null;
                CrediblePlanStatus status = model.load(CrediblePlanStatus.class, statusId);
                String elementStatus = status != null ? status.getLookupLabel() : "";

                view.onShowElementStatus(elementStatus);
                view.onAddDivider(R.id.status_divider);
                view.onChangeElementStatusAbility(true);
            } else {
                view.onHideElementStatus();
            }


            if (component.getHasGoalAchievementStatus()) {

                Long statusId = component.getGoalAchievementStatus() != null ? component.getGoalAchievementStatus().longValue() : null;
                CrediblePlanStatus status = model.load(CrediblePlanStatus.class, statusId);
                String goalAchievementStatus = status != null ? status.getLookupLabel() : "";

                view.onShowGoalAchievementStatus(goalAchievementStatus);
                view.onAddDivider(R.id.goalStatusDivider);
                // The goal section shows the status and its date together, and hides both
                // together.
                view.onShowGoalAchievementStatusDate(DateTimeFormatter.DATE.toString(component.getGoalAchievementDate()));
                view.onChangeGoalAchievementDateAbility(true);
                view.onChangeGoalAchievementStatusAbility(true);
            } else {
                view.onHideGoalAchievementStatus();
                view.onHideGoalAchievementDate();
            }


            // A null priority setting hides both priority rows. The switch then shows client,
            // employee or both. The row captions join the partner's configured client or employee
            // word with " priority".
            if (component.getPriorityStatus() == null) {
                view.onHideClientPriority();
                view.onHideEmployeePriority();
            } else {

                switch (component.getPriorityStatus()) {

                    // Only the client row is shown; the employee row is hidden explicitly in case
                    // it was visible before.
                    case CLIENT_PRIORITY:
                        Long statusId = component.getClientPriorityStatus() != null ? component.getClientPriorityStatus().longValue() : null;
                        CrediblePlanStatus status = model.load(CrediblePlanStatus.class, statusId);
                        String clientPriority = status != null ? status.getLookupLabel() : "";
                        view.onShowClientPriority(clientPriority, PartnerConfig.CLIENT.getString() + " priority");
                        view.onAddDivider(R.id.client_priority_divider);
                        view.onHideEmployeePriority();
                        view.onChangeClientPriorityAbility(true);

                        break;
                    case EMPLOYEE_PRIORITY:

                        Long employeeStatusId = component.getEmployeePriorityStatus() != null ? component.getEmployeePriorityStatus().longValue() : null;
                        CrediblePlanStatus employeeStatus = model.load(CrediblePlanStatus.class, employeeStatusId);
                        String employeePriority = employeeStatus != null ? employeeStatus.getLookupLabel() : "";
                        view.onShowEmployeePriority(employeePriority, PartnerConfig.EMPLOYEE.getString() + " priority");
                        view.onAddDivider(R.id.employee_priority_divider);
                        view.onHideClientPriority();
                        view.onChangeEmployeePriorityAbility(true);
                        break;

                    case BOTH:

                        Long clientStatusId = component.getClientPriorityStatus() != null ? component.getClientPriorityStatus().longValue() : null;
                        CrediblePlanStatus clientStatus = model.load(CrediblePlanStatus.class, clientStatusId);
                        String clientPriorityBoth = clientStatus != null ? clientStatus.getLookupLabel() : "";
                        view.onShowClientPriority(clientPriorityBoth, PartnerConfig.CLIENT.getString() + " priority");
                        view.onAddDivider(R.id.client_priority_divider);
                        view.onChangeClientPriorityAbility(true);

                        Long employeeBothStatusId = component.getEmployeePriorityStatus() != null ? component.getEmployeePriorityStatus().longValue() : null;
                        CrediblePlanStatus employeeBothStatus = model.load(CrediblePlanStatus.class, employeeBothStatusId);
                        String employeeBothPriority = employeeBothStatus != null ? employeeBothStatus.getLookupLabel() : "";
                        view.onShowEmployeePriority(employeeBothPriority, PartnerConfig.EMPLOYEE.getString() + " priority");
                        view.onAddDivider(R.id.employee_priority_divider);
                        view.onChangeEmployeePriorityAbility(true);

                        break;
                    // Any other priority value hides both rows, the same as null.
                    default:


                        view.onHideClientPriority();
                        view.onHideEmployeePriority();
                        break;


                }
            }

            // The header and the list are shown or hidden together. A null list is treated like an
            // empty one.
            List<CrediblePlanComponentExtendedField> fields = model.findExtendedFieldsBy(componentId, false);

            if (fields != null && !fields.isEmpty()) {

                List<CrediblePlanComponentExtendedFieldViewModel> models = new ArrayList<>();

                for (CrediblePlanComponentExtendedField field : fields) {
                    // getState() builds a new state object on each pass just to read the
                    // incomplete visit id.
                    models.add(CrediblePlanComponentExtendedFieldViewModel.from(field, field.getExtendedFieldSessionless(), getState().getIncompleteVisitId(),true));
                }

                view.onShowExtendedFieldsHeader();
                view.onShowExtendedFields(models);
                view.onChangeExtendedFieldsAbility(true);

            } else {
                view.onHideExtendedFields();
                view.onHideExtendedFieldsHeader();
            }

            // Both documentation sections are hidden on every load, whatever the component holds.
            view.onHideCurrentDocumentation();
            view.onHideCrediblePlanPastDocumentation();

        }
    }

    /**
     * Handles a choice from a list opened by extendedFieldClick. It caches the chosen entity,
     * takes the id from itemList at the given position, and saves that id as the field's value. A
     * null selection is ignored. If no matching list was loaded first, itemList is null or holds
     * another type and the cast fails.
     */
    @Override
    public void extendedFieldItemSelected(String tag, int position, long componentExtendedFieldId, ISelectable selectable) {

        if (selectable != null) {

            // An unknown tag leaves id at 0, so "0" is saved.
            long id = 0L;
            boolean setId = true;

            switch (tag) {
                case TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE:
                    basicProvider = (BasicProvider) selectable;
                    id = ((BasicProvider) itemList.get(position)).getId();
                    break;
                case TAG_SELECTOR_FAMILY_TYPE:
                    clientDependent = (ClientDependent) selectable;
                    id = ((ClientDependent) itemList.get(position)).getDependentId();
                    break;
                // The stored value is the client contact id, which extendedFieldClick later
                // matches against ClientContactId.
                case TAG_SELECTOR_CONTACT_TYPE:
                    id = ((Contact) itemList.get(position)).getClientContactId();
                    contact = (Contact) selectable;
                    break;
                // The allergy reaction is the one field saved as display text rather than an id.
                // extendedFieldClick reloads it by matching the stored text against the
                // description.
                case TAG_SELECTOR_SNOMED_TYPE:

                    setId = false;
                    allergyReaction = (AllergyReaction) selectable;
                    id = ((AllergyReaction) itemList.get(position)).getId();
                    break;
                case TAG_SELECTOR_EMPLOYEE_TYPE:
                    basicEmployee = (BasicEmployee) selectable;
                    id = ((BasicEmployee) itemList.get(position)).getId();
                    break;
                case TAG_SELECTOR_TEAM_TYPE:
                    basicTeam = (BasicTeam) selectable;
                    id = ((BasicTeam) itemList.get(position)).getId();
                    break;
                default:
                    break;
            }

            // For id-backed fields the id is saved as text, for example 42 becomes "42".
            String value = String.valueOf(id);
            String label = selectable.getTextUI();

            if (setId)
                this.updateExtendedFieldValue(componentExtendedFieldId, value);
            else
                this.updateExtendedFieldValue(componentExtendedFieldId, label);
        }
    }

    /**
     * Applies a status picked from a list opened by standardFieldClick. The tag decides whether it
     * becomes the client priority, employee priority, element status or goal status. The change is
     * saved at once and the view gets the new label. An unknown tag changes nothing. The
     * selectable must be a non-null CrediblePlanStatus.
     */
    @Override
    public void standardFieldItemSelected(String tag, int position, ISelectable selectable) {

        CrediblePlanStatus status = (CrediblePlanStatus) selectable;
        CrediblePlanComponent component = model.findComponentBy(componentId);
        if (component == null)
            return;

        String statusString = status.getLookupLabel();
        // The component stores status ids as int, so a lookup id beyond int range throws
        // ArithmeticException here before anything is saved.
        int statusId = toIntExact(status.getStatusLookupId());

        switch (tag) {
            case TAG_SELECTOR_CLIENT_PRIORITY_STATUS:

                component.setClientPriorityStatus(statusId);
                model.update(component);

                view.onComponentClientPriorityUpdate(statusString);
                break;
            case TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS:

                component.setEmployeePriorityStatus(statusId);
                model.update(component);

                view.onComponentEmployeePriorityUpdate(statusString);

                break;

            case TAG_SELECTOR_ELEMENT_STATUS:

                component.setElementStatus(statusId);
                model.update(component);

                view.onComponentElementStatusUpdate(statusString);
                break;
            case TAG_SELECTOR_GOAL_STATUS:


                component.setGoalAchievementStatus(statusId);
                model.update(component);
                view.onComponentGoalAchievementUpdate(statusString);
                break;

        }
    }

    /**
     * Turns a date-picker result into a DateTime and hands it to the matching validate-then-save
     * method. It reports an error and stops when the component, its plan id or the plan itself
     * cannot be found. Field types other than the four dates are ignored.
     */
    @Override
    public void updateStandardFieldDateTime(StandardFieldType dateType, int year, int monthOfYear, int dayOfMonth, String userAgent) {


        CrediblePlanComponent component = model.findComponentBy(componentId);

        // The plan is loaded only to confirm it exists; the update methods below do not use it.
        if (component != null && component.getCrediblePlanId() != null) {

            CrediblePlan crediblePlan = model.findCrediblePlanBy(component.getCrediblePlanId());
            if (crediblePlan == null) {
                view.onError("Something went wrong");
                return;
            }
        } else {
            view.onError("Something went wrong");
            return;
        }

        // Builds the local start of the day. The zero-based picker month gets 1 added, so 11 becomes
        // December.
        DateTime dateTime = new LocalDate(year, monthOfYear + 1, dayOfMonth).toDateTimeAtStartOfDay();

        switch (dateType) {
            case START_DATE:

                updateComponentStartDate(dateTime, component);
                break;
            case TARGET_DATE:
                updateComponentTargetDate(dateTime, component);
                break;
            case END_DATE:
                updateComponentEndDate(dateTime, component);

                break;
            case GOAL_ACHIEVEMENT_DATE:
                updateComponentGoalAchievementDate(dateTime, component);
                break;

        }


    }

    /**
     * The validator's Completable runs on the network scheduler and its result is delivered on the
     * main scheduler. Only on completion is the date written to the captured component, saved,
     * shown as MM/dd/yyyy, and the plan under id 0 saved again as the volatile plan when it
     * exists. A failed validation saves nothing and goes to handleThrowable.
     */
    private void updateComponentStartDate(final DateTime date, final CrediblePlanComponent component) {
        datesValidator.validateStartDate(date)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        component.setStartDate(date);
                        model.updateComponent(component);
                        // The "MM/dd/yyyy" pattern gives zero-padded month and day, for example
                        // month 3 day 7 becomes "03/07/" followed by the year.
                        view.onComponentStartDateUpdate(date.toString("MM/dd/yyyy"));

                        CrediblePlan volatileCrediblePlan = model.findCrediblePlanBy(0L);
                        if(volatileCrediblePlan != null) {
                            model.saveVolatileCrediblePlan(volatileCrediblePlan);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Returns true only when the component exists and had a start date, which was then nulled,
     * saved and shown as empty. The caller uses the result to decide whether to show the cleared
     * message. Clearing skips the validator.
     */
    private boolean clearStartDate() {
        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component != null) {

            if (component.getStartDate() != null) {
                component.setStartDate(null);
                model.updateComponent(component);

                view.onShowStartDate(null);

                return true;
            }
        }

        return false;
    }

    /**
     * Follows the same validate, save and show steps as the start date. The plan saved again as
     * volatile is the one under crediblePlanId.
     */
    private void updateComponentTargetDate(final DateTime date, final CrediblePlanComponent component) {

        datesValidator.validateTargetDate(date)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        component.setTargetDate(date);
                        model.updateComponent(component);
                        view.onComponentTargetDateUpdate(date.toString("MM/dd/yyyy"));

                        CrediblePlan volatileCrediblePlan = model.findCrediblePlanBy(crediblePlanId);
                        if(volatileCrediblePlan != null) {
                            model.saveVolatileCrediblePlan(volatileCrediblePlan);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleThrowable(throwable);
                    }
                });

    }

    /**
     * Returns true only when a stored target date was actually removed.
     */
    private boolean clearTargetDate() {
        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component != null) {

            if (component.getTargetDate() != null) {
                component.setTargetDate(null);
                model.updateComponent(component);

                view.onShowTargetDate(null);

                return true;
            }
        }

        return false;
    }

    /**
     * Follows the same validate, save and show steps as the start date, checked by
     * validateEndDate.
     */
    private void updateComponentEndDate(final DateTime date, final CrediblePlanComponent component) {
        datesValidator.validateEndDate(date)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        component.setEndDate(date);
                        model.updateComponent(component);
                        view.onComponentEndDateUpdate(date.toString("MM/dd/yyyy"));

                        CrediblePlan volatileCrediblePlan = model.findCrediblePlanBy(0L);
                        if(volatileCrediblePlan != null) {
                            model.saveVolatileCrediblePlan(volatileCrediblePlan);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Returns true only when a stored end date was actually removed.
     */
    private boolean clearEndDate() {
        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component != null) {

            if (component.getEndDate() != null) {
                component.setEndDate(null);
                model.updateComponent(component);

                view.onShowEndDate(null);

                return true;
            }
        }

        return false;
    }

    /**
     * Uses validateGoalDate. On success the view gets the date through the goal achievement status
     * date row, the same row loadCrediblePlanComponent fills.
     */
    private void updateComponentGoalAchievementDate(final DateTime date, final CrediblePlanComponent component) {

        datesValidator.validateGoalDate(date)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        component.setGoalAchievementDate(date);
                        model.updateComponent(component);
                        view.onShowGoalAchievementStatusDate(date.toString("MM/dd/yyyy"));

                        CrediblePlan volatileCrediblePlan = model.findCrediblePlanBy(0L);
                        if(volatileCrediblePlan != null) {
                            model.saveVolatileCrediblePlan(volatileCrediblePlan);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleThrowable(throwable);
                    }
                });


    }

    /**
     * Returns true only when a stored goal achievement date was actually removed; the goal date
     * row is then emptied.
     */
    private boolean clearGoalAchievementDate() {
        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component != null) {

            if (component.getGoalAchievementDate() != null) {
                component.setGoalAchievementDate(null);
                model.updateComponent(component);

                view.onShowGoalAchievementStatusDate(null);

                return true;
            }
        }

        return false;
    }

    /**
     * Builds the text value for a DATE, DATETIME or TIME extended field from picker parts, saves
     * it and tells the view which row changed. A missing field or field definition shows an error.
     * Any other field type saves the empty string.
     */
    @Override
    public void updateExtendedFieldDateTime(final int position, final long componentExtendedFieldId, final int year, final int monthOfYear, int dayOfMonth, final String time) {

        final CrediblePlanComponentExtendedField field = model.findComponentExtendedFieldBy(componentExtendedFieldId);
        if (field != null && field.getExtendedFieldSessionless() != null) {

            // The picker month is zero-based, so 0 becomes 1.
            final int newMonthOfYear = monthOfYear + 1;

            int newHour = 0;
            int newMinute = 0;
            String amPm = "";

            // The time text must look like "h:mm AM", with the minutes in the two characters after
            // the colon and the marker three characters later. Otherwise parsing throws an index
            // or number exception. For example, "3:05 PM" splits into "3" and "05 PM", giving hour
            // 3, minute 5 and marker "PM".
            if (!TextUtils.isEmpty(time)) {

                String[] clock = time.split(":");
                newHour = Integer.parseInt(clock[0]);
                newMinute = Integer.parseInt(clock[1].substring(0, 2));
                amPm = clock[1].substring(3, 5);

                // This converts to a 24-hour clock: "3:05 PM" gives 15, "12:30 AM" gives 0, and
                // "12:00 PM" stays 12. Without a time the hour and minute stay 0 and the marker is
                // empty.
                if (amPm.equalsIgnoreCase("PM") && newHour < 12) {
                    newHour += 12;
                } else if (amPm.equalsIgnoreCase("AM") && newHour == 12) {
                    newHour = 0;
                }

            }

            String fieldValue = "";

            switch (field.getExtendedFieldSessionless().getFieldType()) {

                case DATE:
                    // Builds the local start of the day and then moves the zone to UTC. The instant
                    // is the same; only the zone of its fields changes.
                    DateTime dateNoTime = new LocalDate(year, newMonthOfYear, dayOfMonth).toDateTimeAtStartOfDay().withZone(DateTimeZone.UTC);
                    fieldValue = DateTimeFormatter.DATE.toLocalTime(dateNoTime);
                    break;
                case DATETIME:
                    // The date and time are read in the default zone and then moved to UTC before
                    // formatting.
                    DateTime date = new DateTime(year, newMonthOfYear, dayOfMonth, newHour, newMinute).withZone(DateTimeZone.UTC);
                    fieldValue = DateTimeFormatter.DATETIME.toLocalTime(date);
                    break;
                case TIME:

                    // TIME goes back to a 12-hour clock: 15 with PM gives 3, and 0 with AM gives
                    // 12. "3:05 PM" is therefore saved as "3:05 PM". With no time given, the
                    // result is "0:00 " followed by the empty marker.
                    if (amPm.equalsIgnoreCase("PM") && newHour > 12) {
                        newHour = newHour - 12;
                    } else if (amPm.equalsIgnoreCase("AM") && newHour == 0) {
                        newHour = 12;
                    }

                    // The "00" pattern pads the minute, so 5 becomes "05".
                    String minute = new DecimalFormat("00").format(newMinute);

                    String newValue = newHour + ":" + minute + " " + amPm;
                    fieldValue = newValue;
                    break;

            }

            // The value is saved before the view is told, so the row shows what is stored.
            field.setExtendedFieldValue(fieldValue);
            model.updateComponentExtendedField(field);

            view.onExtendedFieldAnswerSave(position, componentExtendedFieldId, fieldValue);
        } else {
            view.onError("Something went wrong");
        }

    }

    /**
     * Saves edited HTML text for the tooltip or the description and echoes it to the view. Other
     * field types do nothing. A missing component shows an error.
     */
    @Override
    public void updateStandardFieldHtmlText(final StandardFieldType fieldType, final String value) {
        final CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component == null) {
            view.onError("Something went wrong");
            return;
        }

        switch (fieldType) {

            case TOOLTIP_TEXT:

                // This mirrors loadCrediblePlanComponent. The custom type keeps tooltip text in
                // its description, and other types keep it in the title.
                if (component.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
                    component.setDescription(value);
                } else {
                    component.setTitle(value);
                }

                model.updateComponent(component);

                view.onComponentTooltipUpdate(value);
                break;
            case DESCRIPTION_TEXT:

                component.setDescription(value);
                model.updateComponent(component);

                view.onComponentDescriptionUpdate(value);
                break;


        }
    }

    /**
     * Writes a raw string value to one extended field and tells the view. The list selections
     * reach this method through extendedFieldItemSelected. An unknown field id shows an error and
     * saves nothing.
     */
    @Override
    public void updateExtendedFieldValue(long componentExtendedFieldId, String value) {
        log.i(EditCrediblePlanComponentDetailsPresenter.class, "updateExtendedFieldValue");

        CrediblePlanComponentExtendedField field = model.findComponentExtendedFieldBy(componentExtendedFieldId);

        if (field == null) {
            view.onError("Something went wrong");
            return;
        }

        field.setExtendedFieldValue(value);

        model.updateComponentExtendedField(field);

        view.onExtendedFieldAnswerUpdate(componentExtendedFieldId, value);

    }


    /**
     * Opens the editor that matches a standard field, based on the stored component. Date fields
     * open a picker seeded with the stored date, or today when none is stored. Text fields open
     * the HTML editor. Status fields open a list with the current choice and the tag that
     * standardFieldItemSelected expects.
     */
    @Override
    public void standardFieldClick(StandardFieldType type) {

        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component == null)
            return;

        switch (type) {


            case START_DATE:

                // getDateArray returns year, one-based month and day, in that order.
                int[] date = getDateArray(component.getStartDate());

                view.onShowStandardFieldDatePicker(type, date[0], date[1], date[2], "");

                break;
            case TARGET_DATE:

                int[] targetDate = getDateArray(component.getTargetDate());

                view.onShowStandardFieldDatePicker(type, targetDate[0], targetDate[1], targetDate[2], "");

                break;
            case END_DATE:

                int[] endDate = getDateArray(component.getEndDate());

                view.onShowStandardFieldDatePicker(type, endDate[0], endDate[1], endDate[2], "");
                break;
            case GOAL_ACHIEVEMENT_DATE:

                int[] goalAchievementDate = getDateArray(component.getGoalAchievementDate());

                view.onShowStandardFieldDatePicker(type, goalAchievementDate[0], goalAchievementDate[1], goalAchievementDate[2], "");
                break;

            // Reads the tooltip from the same field that loadCrediblePlanComponent and
            // updateStandardFieldHtmlText use for this component type.
            case TOOLTIP_TEXT:
                String tooltip = "";

                if (component.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
                    tooltip = component.getDescription();
                } else {
                    tooltip = component.getTitle();
                }

                view.onEditHtmlTextStandardField(componentId, component.getLabel(), type.getKey(), tooltip);
                break;
            case DESCRIPTION_TEXT:

                view.onEditHtmlTextStandardField(componentId, component.getLabel(), type.getKey(), component.getDescription());
                break;

            // All four status fields share one list path. The field type picks the lookup type,
            // the current selection and the callback tag.
            case CLIENT_PRIORITY:
            case EMPLOYEE_PRIORITY:
            case GOAL_ACHIEVEMENT_STATUS:
            case ELEMENT_STATUS:

                view.onLoadStandardList(type, getCrediblePlanStatusList(type), getSelectedCrediblePlanStatus(type), getStandardFieldTag(type));
                break;

        }

    }


    @Override
    public void currentDocumentationClick() {

    }


    /**
     * Clears the date for the given field. A "<key> Cleared" message appears only when a stored
     * date was actually removed, so clearing an empty date is silent.
     */
    @Override
    public void clearStandardFieldDate(StandardFieldType fieldType) {

        boolean wasCleared = false;
        switch (fieldType) {

            case START_DATE:
                wasCleared = clearStartDate();
                break;
            case TARGET_DATE:
                wasCleared = clearTargetDate();
                break;
            case END_DATE:
                wasCleared = clearEndDate();
                break;
            case GOAL_ACHIEVEMENT_DATE:
            case NONE:

                wasCleared = clearGoalAchievementDate();
                break;
        }

        if (wasCleared)
            view.onMessage(fieldType.getKey() + " Cleared");
    }

    /**
     * Rebuilds the validator state from the stored component, with its children, the parent found
     * by parent id, and the component's plan. This keeps later date checks in line with changes
     * made elsewhere. Nothing happens when the component is missing.
     */
    @Override
    public void updateDatesValidator(CrediblePlan crediblePlan) {
        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component != null) {
            CrediblePlanComponent parentComponent = model.findComponentBy(component.getParentId());

            CrediblePlanComponentDateValidatorStateImpl validatorState = new CrediblePlanComponentDateValidatorStateImpl(component.getChildrenSessionless(), parentComponent, component, component.getCrediblePlan());

            datesValidator.setState(validatorState);
        }
    }


    /**
     * Maps a status field to the tag its list is shown with. Any other type gives null.
     */
    private String getStandardFieldTag(StandardFieldType fieldType) {

        switch (fieldType) {

            case ELEMENT_STATUS:
                return TAG_SELECTOR_ELEMENT_STATUS;
            case CLIENT_PRIORITY:
                return TAG_SELECTOR_CLIENT_PRIORITY_STATUS;
            case EMPLOYEE_PRIORITY:
                return TAG_SELECTOR_EMPLOYEE_PRIORITY_STATUS;
            case GOAL_ACHIEVEMENT_STATUS:
                return TAG_SELECTOR_GOAL_STATUS;
        }

        return null;
    }

    /**
     * Opens the editor that matches an extended field's type. Date and time pickers start from the
     * stored value, or from now when it is empty. List types load their choices and the current
     * selection into itemList and the cached fields, ready for extendedFieldItemSelected. A
     * missing component or field definition shows an error.
     */
    @Override
    public void extendedFieldClick(int position, CrediblePlanComponentExtendedField crediblePlanComponentExtendedField) {
        long componentExtendedFieldId = crediblePlanComponentExtendedField.getComponentExtendedFieldId();
        String extendedFieldValue = crediblePlanComponentExtendedField.getExtendedFieldValue();
        // Defaults come from the current moment, so an empty value opens the picker at now.
        DateTime dateTime = DateTime.now();

        CrediblePlanComponent component = model.findComponentBy(componentId);

        if (component == null) {
            view.onError("Something went wrong");
            return;
        }

        CrediblePlanExtendedField crediblePlanExtendedField = model.load(CrediblePlanExtendedField.class, crediblePlanComponentExtendedField.getExtendedFieldId());

        if (crediblePlanExtendedField == null) {
            view.onError("Something went wrong");
            return;
        }

        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();
        int hour = dateTime.getHourOfDay();
        int minutes = dateTime.getMinuteOfHour();
        // Cleared first, so a list left over from an earlier click cannot be indexed by a later
        // selection when this click loads no list.
        itemList = null;

        if (crediblePlanExtendedField.getFieldType() == null)
            return;

        switch (crediblePlanExtendedField.getFieldType()) {


            case DATE:
                if (!TextUtils.isEmpty(extendedFieldValue)) {

                    // The stored text must match the formatter's pattern, or Joda's parse throws
                    // IllegalArgumentException.
                    DateTime fieldDate = DateTime.parse(extendedFieldValue, DateTimeFormat.forPattern(DateTimeFormatter.DATE.getPattern()));

                    year = fieldDate.getYear();
                    month = fieldDate.getMonthOfYear();
                    day = fieldDate.getDayOfMonth();
                }

                view.onShowExtendedFieldDatePicker(position, componentExtendedFieldId, year, month, day, "");
                break;
            case DATETIME:

                if (!TextUtils.isEmpty(extendedFieldValue)) {

                    DateTime fieldDate = DateTime.parse(extendedFieldValue, DateTimeFormat.forPattern(DateTimeFormatter.DATETIME.getPattern()));

                    year = fieldDate.getYear();
                    month = fieldDate.getMonthOfYear();
                    day = fieldDate.getDayOfMonth();
                    hour = fieldDate.getHourOfDay();
                    minutes = fieldDate.getMinuteOfHour();

                }

                view.onShowExtendedFieldTimePicker(position, componentExtendedFieldId, year, month, day, hour, minutes, true);

                break;

            case TIME:

                if (!TextUtils.isEmpty(extendedFieldValue)) {

                    // Parses the stored "h:mm AM" text the same way updateExtendedFieldDateTime
                    // does. For example, "9:15 PM" opens the picker at 21:15.
                    String[] clock = extendedFieldValue.split(":");
                    int savedHour = Integer.parseInt(clock[0]);
                    int savedMinute = Integer.parseInt(clock[1].substring(0, 2));
                    String amPm = clock[1].substring(3, 5);

                    if (amPm.equalsIgnoreCase("PM") && savedHour < 12) {
                        savedHour += 12;
                    } else if (amPm.equalsIgnoreCase("AM") && savedHour == 12) {
                        savedHour = 0;
                    }

                    hour = savedHour;
                    minutes = savedMinute;
                }

                view.onShowExtendedFieldTimePicker(position, componentExtendedFieldId, year, month, day, hour, minutes, false);

                break;
            case SNOMED:
                // Only a non-empty value other than the literal "null" is looked up, and only when
                // nothing is cached yet.
                if (allergyReaction == null && extendedFieldValue != null && !extendedFieldValue.equals("null") && !extendedFieldValue.isEmpty()) {


                    allergyReaction = model.load(AllergyReaction.class, AllergyReactionDao.Properties.Description.eq(extendedFieldValue));

                }

                // The whole allergy reaction table is offered, sorted by name, and is not filtered
                // by client.
                itemList = model.loadAllOrderBy(AllergyReaction.class, true, AllergyReactionDao.Properties.Name);

                // An empty placeholder stands in when nothing is selected, so the view always gets
                // a selection object.
                allergyReaction = allergyReaction == null ? new AllergyReaction() : allergyReaction;

                view.onLoadExtendedFieldList(itemList, allergyReaction, componentExtendedFieldId, TAG_SELECTOR_SNOMED_TYPE);

                break;

            case TEST_RESULT_LOINC:

                view.onShowLoading();
                view.onTestResultLoinc(position, componentExtendedFieldId);

                break;

            case EMPLOYEE:

                if (basicEmployee == null && extendedFieldValue != null && !extendedFieldValue.equals("null") && !extendedFieldValue.isEmpty()) {
                    basicEmployee = model.load(BasicEmployee.class, BasicEmployeeDao.Properties.Id.eq(extendedFieldValue));
                }


                basicEmployee = basicEmployee == null ? new BasicEmployee() : basicEmployee;

                // Only employees linked to this client are offered. The link rows give the ids,
                // and the employees are then loaded by those ids. With no links the id list is
                // empty.
                long employeeClientId = clientId;
                List<ClientToBasicEmployee> clientToBasicEmployees = model.loadList(ClientToBasicEmployee.class, ClientToBasicEmployeeDao.Properties.ClientId.eq(employeeClientId));
                List<Long> employeeIds = new ArrayList<>();

                if (clientToBasicEmployees != null) {

                    for (ClientToBasicEmployee employee : clientToBasicEmployees) {
                        employeeIds.add(employee.getBasicEmployeeId());
                    }
                }

                itemList = model.loadList(BasicEmployee.class, employeeIds);

                view.onLoadExtendedFieldList(itemList, basicEmployee, componentExtendedFieldId, TAG_SELECTOR_EMPLOYEE_TYPE);

                break;

            case TEAM:

                if (basicTeam == null && extendedFieldValue != null && !extendedFieldValue.equals("null") && !extendedFieldValue.isEmpty()) {
                    basicTeam = model.load(BasicTeam.class, BasicTeamDao.Properties.Id.eq(extendedFieldValue));

                }

                basicTeam = basicTeam == null ? new BasicTeam() : basicTeam;

                long teamClientId = clientId;
                List<ClientToBasicTeam> clientToBasicTeams = model.loadList(ClientToBasicTeam.class, ClientToBasicTeamDao.Properties.ClientId.eq(teamClientId));
                List<Long> teamIds = new ArrayList<>();

                if (clientToBasicTeams != null) {

                    for (ClientToBasicTeam clientToBasicTeam : clientToBasicTeams) {
                        teamIds.add(clientToBasicTeam.getBasicTeamId());
                    }
                }

                itemList = model.loadList(BasicTeam.class, teamIds);

                view.onLoadExtendedFieldList(itemList, basicTeam, componentExtendedFieldId, TAG_SELECTOR_TEAM_TYPE);

                break;

            // Uses the same link-table approach as employees and teams, with the client's provider
            // links.
            case EXTERNAL_PROVIDER:

                if (basicProvider == null && extendedFieldValue != null && !extendedFieldValue.equals("null") && !extendedFieldValue.isEmpty()) {

                    basicProvider = model.load(BasicProvider.class, BasicProviderDao.Properties.Id.eq(extendedFieldValue));
                }


                long providerClientId = clientId;
                List<ClientToBasicProvider> clientToBasicProviders = model.loadList(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.ClientId.eq(providerClientId));
                List<Long> providerIds = new ArrayList<>();

                if (clientToBasicProviders != null) {

                    for (ClientToBasicProvider clientToBasicProvider : clientToBasicProviders) {
                        providerIds.add(clientToBasicProvider.getBasicProviderId());
                    }
                }


                this.itemList = model.loadList(BasicProvider.class, providerIds);
                this.view.onLoadExtendedFieldList(this.itemList, this.basicProvider, componentExtendedFieldId, TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE);

                break;

            case CONTACT:

                if (contact == null && extendedFieldValue != null && !extendedFieldValue.equals("null") && !extendedFieldValue.isEmpty()) {


                    contact = model.load(Contact.class, ContactDao.Properties.ClientContactId.eq(extendedFieldValue));
                }


                // Offers the client's non-deleted contacts, sorted by contact type name and then
                // by name. If the query builder is null, itemList stays null from the reset above.
                QueryBuilder contactQueryBuilder = model.getQueryBuilder(Contact.class);

                if (contactQueryBuilder != null) {

                    itemList = contactQueryBuilder.where(ContactDao.Properties.ClientId.eq(clientId), ContactDao.Properties.IsDeleted.eq(false)).orderAsc(ContactDao.Properties.ContactTypeName, ContactDao.Properties.Name).list();
                }

                view.onLoadExtendedFieldList(itemList, contact, componentExtendedFieldId, TAG_SELECTOR_CONTACT_TYPE);

                break;

            case FAMILY:

                if (clientDependent == null && extendedFieldValue != null && !extendedFieldValue.equals("null") && !extendedFieldValue.isEmpty()) {

                    clientDependent = model.load(ClientDependent.class, ClientDependentDao.Properties.Name.eq(extendedFieldValue));

                }


                // Family choices are the client's dependents as returned by the model.
                itemList = model.findClientDependentsBy(clientId);

                view.onLoadExtendedFieldList(itemList, clientDependent, componentExtendedFieldId, TAG_SELECTOR_FAMILY_TYPE);

                break;

            // Free text opens the HTML editor with the current value. The definition id, the
            // component field id and the type name let the result be saved against the right
            // field.
            case FREE_TEXT:

                view.onEditHtmlTextExtendedField(position, componentId, crediblePlanExtendedField.getExtendedFieldId(), crediblePlanComponentExtendedField.getComponentExtendedFieldId(), crediblePlanExtendedField.getFieldType().name(), component.getLabel(), crediblePlanComponentExtendedField.getExtendedFieldValue());
                break;
            // These types share a dynamic editor keyed by the type name. Any field type not listed
            // opens nothing.
            case NUMERIC:
            case DIAGNOSIS:
            case DROPDOWN:
            case RATING_SCALE:
            case CHECKBOX:
            case RADIO_BUTTON:

                view.onEditDynamicExtendedField(position, componentId, crediblePlanExtendedField.getExtendedFieldId(), crediblePlanComponentExtendedField.getComponentExtendedFieldId(), crediblePlanExtendedField.getFieldType().name(), component.getLabel());
                break;

        }

    }


    /**
     * Binds the view and, when a state is given, takes its ids and action and primes the date
     * validator with the component's children, parent and plan. Without a state only the view is
     * replaced, and the ids keep their earlier values.
     */
    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view, EditCrediblePlanComponentDetailsContract.State state) {
        this.view = view;
        if (state != null) {
            clientId = state.getClientId();
            componentId = state.getComponentId();
            crediblePlanId = state.getCrediblePlanId();
            action = state.getAction();

            CrediblePlanComponent component = model.findComponentBy(componentId);

            if(component != null) {

                CrediblePlanComponentDateValidatorStateImpl validatorState = new CrediblePlanComponentDateValidatorStateImpl(component.getChildrenSessionless(), component.getParentSessionless(), component,
                        component.getCrediblePlan());

                datesValidator.setState(validatorState);
            }
        }
    }

    @Override
    public void onDetach() {

    }

    /**
     * Builds a new state from the current ids and action on each call; both numeric slots in
     * between are always 0 here.
     */
    @Override
    public EditCrediblePlanComponentDetailsContract.State getState() {

        return new EditCrediblePlanComponentDetailsState(componentId, clientId, crediblePlanId, 0, 0, action);

    }


    /**
     * Binds the view without touching the ids or the validator.
     */
    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view) {
        onAttach(view, null);
    }

    /**
     * Returns an empty list instead of null so the view always receives a list.
     */
    private List<? extends ISelectable> getCrediblePlanStatusList(StandardFieldType type) {

        List<CrediblePlanStatus> list = model.findStatusBy(type.getLookUpType());

        if (list != null)
            return list;
        else
            return Collections.emptyList();
    }

    /**
     * Finds the non-deleted status row matching the id stored for the field. It returns null when
     * the component, the query builder or a stored id is missing, or when the field is not one of
     * the four statuses, and the list then opens with nothing preselected.
     */
    private ISelectable getSelectedCrediblePlanStatus(StandardFieldType fieldType) {
        CrediblePlanComponent component = model.findComponentBy(componentId);
        if (component == null)
            return null;

        QueryBuilder statusQueryBuilder = model.getQueryBuilder(CrediblePlanStatus.class);

        if (statusQueryBuilder == null)
            return null;

        // A null stored id is turned into 0 and treated as "none", so a status with lookup id 0
        // can never be preselected.
        long id = 0;

        switch (fieldType) {
            case ELEMENT_STATUS:
                id = component.getElementStatus() != null ? component.getElementStatus().longValue() : 0;
                if (id == 0)
                    return null;

                break;
            case CLIENT_PRIORITY:
                id = component.getClientPriorityStatus() != null ? component.getClientPriorityStatus().longValue() : 0;
                if (id == 0)
                    return null;

                break;
            case EMPLOYEE_PRIORITY:
                id = component.getEmployeePriorityStatus() != null ? component.getEmployeePriorityStatus().longValue() : 0;
                if (id == 0)
                    return null;

                break;
            case GOAL_ACHIEVEMENT_STATUS:
                id = component.getGoalAchievementStatus() != null ? component.getGoalAchievementStatus().longValue() : 0;
                if (id == 0)
                    return null;

                break;
            default:
                return null;

        }

        // unique() gives the single matching row, or null when none match.
        return (ISelectable) statusQueryBuilder.where(CrediblePlanStatusDao.Properties.IsDeleted.eq(0), CrediblePlanStatusDao.Properties.StatusLookupId.eq(id)).unique();

    }

    /**
     * Narrows a long to int and throws instead of wrapping. For example, 2147483648 would cast to
     * -2147483648, which differs from the input, so it throws.
     */
    private int toIntExact(long value) {
        int i = (int) value;
        if ((long) i != value) {
            throw new ArithmeticException("integer overflow");
        }
        return i;
    }

    /**
     * Returns year, month and day for the date, or for today when the date is null.
     */
    private int[] getDateArray(DateTime dateItem) {
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        // Calendar months are zero-based; adding 1 matches Joda's one-based months, so January is
        // 1 in both branches.
        int month = currentDate.get(Calendar.MONTH) + 1;
        int day = currentDate.get(Calendar.DAY_OF_MONTH);

        if (dateItem != null) {
            year = dateItem.getYear();
            month = dateItem.getMonthOfYear();
            day = dateItem.getDayOfMonth();
        }

        return new int[]{year, month, day};
    }

    /**
     * Sends a validation failure to the view as an error. Date exceptions flagged for formatting
     * get their labels filled in; any other throwable shows its own message, which may be null.
     */
    private void handleThrowable(Throwable throwable) {

        if (throwable instanceof InvalidDateException) {

            InvalidDateException InvalidDateException = (InvalidDateException) throwable;

            if (InvalidDateException.isFormatMessage()) {

                view.onError(formatErrorMessage(InvalidDateException));
            } else {
                view.onError(throwable.getMessage());
            }

        } else {
            view.onError(throwable.getMessage());
        }
    }

    /**
     * Uses the exception message as a format string and fills its placeholders, in order, with the
     * configured text of each label. For example, "%s must be before %s" with two labels gives
     * both texts. If there are fewer labels than placeholders, String.format throws.
     */
    private String formatErrorMessage(InvalidDateException InvalidDateException) {

        PartnerConfig[] labels = InvalidDateException.getLabels();

        String[] labelStrings = new String[InvalidDateException.getLabels().length];

        for (int i = 0; i < labelStrings.length; i++) {
            labelStrings[i] = labels[i].getString();
        }

        return String.format(InvalidDateException.getMessage(), (Object[]) labelStrings);

    }

}
