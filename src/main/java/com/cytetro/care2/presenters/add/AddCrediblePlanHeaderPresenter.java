/*
 * Runs the header screen for a plan being added. It reads the working plan that the model returns
 * for a null lookup and shows its program, plan type, template, dates and status on the view. It
 * then applies the user's picks and clears back to that plan. Each edit reads the plan afresh from
 * the model, changes it and stores it with saveVolatileCrediblePlan, so the model is the state
 * shared between calls. Plan type and template picks go through interactors on a new scheduler,
 * and date picks must first pass the dates validator on the network scheduler; both deliver
 * results on the main scheduler. onAttach must run first because it sets the view every method
 * writes to.
 */
package com.cytetro.care2.presenters.add;

import com.cytetro.care2.contracts.EditCrediblePlanHeaderContract;
import com.cytetro.care2.domain.interfaces.HeaderFieldType;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.interactors.actions.CreateCrediblePlanFromPlanTypeInteractor;
import com.cytetro.care2.interactors.actions.CreateCrediblePlanFromTemplateInteractor;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.presenters.edit.EditCrediblePlanHeaderPresenter;
import com.cytetro.care2.states.EditCrediblePlanHeaderState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.CrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.CrediblePlanHeaderDatesValidatorState;
import com.cytetro.care2.validators.dates.state.impl.CrediblePlanHeaderDatesValidatorStateImpl;
import com.cytetro.care2.validators.rulesets.CrediblePlanHeaderRuleSetValidator;
import com.cytetro.care2.validators.rulesets.state.impl.CrediblePlanHeaderRuleSetValidatorStateImpl;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Implements the header presenter contract for the add flow; getState tags saved state with
 * "AddCrediblePlan" so it can be handed back to onAttach later.
 */
public class AddCrediblePlanHeaderPresenter implements EditCrediblePlanHeaderContract.Presenter {

    private EditCrediblePlanHeaderContract.View view;
    private EditCrediblePlanHeaderContract.Model model;
    private CrediblePlanDatesValidator<CrediblePlanHeaderDatesValidatorState> datesValidator;
    private CrediblePlanHeaderRuleSetValidator ruleSetValidator;
    private SchedulerProvider schedulerProvider;
    private SecurityMatrixProvider securityMatrixProvider;
    private Log log;
    private CreateCrediblePlanFromTemplateInteractor fromTemplateInteractor;
    private CreateCrediblePlanFromPlanTypeInteractor fromPlanTypeInteractor;
    /**
     * Used to load the client and its programs in headerFieldClick; set only from the state passed
     * to onAttach, so it stays 0 when no state was given.
     */
    private long clientId;
    /**
     * Only carried from the restored state into getState; no method here reads it otherwise.
     */
    private long crediblePlanId;
    /**
     * Nullable so a restored state without a program keeps null; updateProgram overwrites it with
     * the newly picked id.
     */
    private Long programId;
    /**
     * Nullable like programId; updatePlanType replaces it when a different type is picked, and
     * getState returns it.
     */
    private Long planTypeId;

    /**
     * Stores the collaborators only; the view is not known yet and is assigned in onAttach.
     */
    public AddCrediblePlanHeaderPresenter(CreateCrediblePlanFromPlanTypeInteractor fromPlanTypeInteractor,
                                           CreateCrediblePlanFromTemplateInteractor fromTemplateInteractor,
                                           CrediblePlanDatesValidator<CrediblePlanHeaderDatesValidatorState> datesValidator,
                                           CrediblePlanHeaderRuleSetValidator ruleSetValidator,
                                           EditCrediblePlanHeaderContract.Model model,
                                           SchedulerProvider schedulerProvider,
                                           SecurityMatrixProvider securityMatrixProvider,
                                           Log log) {
        this.fromPlanTypeInteractor = fromPlanTypeInteractor;
        this.fromTemplateInteractor = fromTemplateInteractor;
        this.datesValidator = datesValidator;
        this.ruleSetValidator = ruleSetValidator;
        this.schedulerProvider = schedulerProvider;
        this.securityMatrixProvider = securityMatrixProvider;
        this.model = model;
        this.log = log;
    }

    @Override
    public void loadCrediblePlanHeader() {
        String programDescription, planTypeName, templateName;
        log.i(AddCrediblePlanHeaderPresenter.class);

        // When the model has no working plan, the shown fields are left untouched, but the
        // abilities below are still set.
        CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
        if(crediblePlan != null) {

            programDescription = crediblePlan.getProgramDescription() == null ? "" : crediblePlan.getProgramDescription();
            view.onShowProgramName(programDescription);
            view.onCategoryTitleLoaded(programDescription);

            // A missing id is mapped to 0L so model.load always gets a non-null key; if load
            // returns null, the shown name is an empty string rather than null.
            Long planTypeId = crediblePlan.getPlanTypeId() == null ? 0L : crediblePlan.getPlanTypeId();
            CrediblePlanType crediblePlanType = model.load(CrediblePlanType.class, planTypeId);

            planTypeName = crediblePlanType == null ? "" : crediblePlanType.getLabel();
            view.onShowPlanTypeName(planTypeName);

            // Same mapping as the plan type: a null template id becomes 0L, and an unloaded
            // template shows as an empty name.
            Long templateId = crediblePlan.getPlanTemplateId() == null ? 0L : crediblePlan.getPlanTemplateId();
            CrediblePlanTemplate crediblePlanTemplate = model.load(CrediblePlanTemplate.class, templateId);
            templateName = crediblePlanTemplate == null ? "" : crediblePlanTemplate.getPlanTemplateName();

            view.onShowTemplateName(templateName);
            view.onShowStartDate(DateTimeFormatter.DATE.toString(crediblePlan.getStartDate()));
            view.onShowTargetDate(DateTimeFormatter.DATE.toString(crediblePlan.getTargetDate()));
            view.onShowEndDate(DateTimeFormatter.DATE.toString(crediblePlan.getEndDate()));
            view.onShowStatusLabel(crediblePlan.getStatusLabel());

        }

        // Every field but the template is made editable without any check; the template ability
        // follows the rule set validator, which reads whatever state onAttach or updateValidators
        // last gave it.
        view.onChangeStartDateAbility(true);
        view.onChangeTargetDateAbility(true);
        view.onChangeEndDateAbility(true);
        view.onChangeStatusAbility(true);
        view.onChangePlanTypeAbility(true);
        view.onChangeProgramAbility(true);
        // This presenter has no footer content, matching the empty loadRuleSetFooter.
        view.onHideRuleSetFooter();
        view.onChangeTemplateAbility(ruleSetValidator.allowCreatePlanFromTemplate());
        // The button shows only when the plan's structure allows template creation and the user
        // holds the matching right.
        view.onChangeSaveAsTemplateButtonVisibility(isSaveAsTemplateVisible());
    }

    /**
     * Checks run cheapest first: no plan, no structure or a structure without template creation
     * each return false before the security matrix is consulted for "CrediblePlanTemplateCreate".
     */
    private boolean isSaveAsTemplateVisible() {
        CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
        if(crediblePlan == null) {
            return false;
        }
        CrediblePlanStructure crediblePlanStructure = crediblePlan.getStructureSessionless();
        if(crediblePlanStructure == null) {
            return false;
        }else if(!crediblePlanStructure.getHasTemplateCreation()){
            return false;
        }
        return securityMatrixProvider.hasSecurityRight("CrediblePlanTemplateCreate");
    }

    /**
     * Has no effect here; loadCrediblePlanHeader hides the footer instead.
     */
    @Override
    public void loadRuleSetFooter() {

    }

    /**
     * Opens the picker for the tapped field. List fields get their options and the current
     * selection, and date fields get a date picker at the current date. Both the client for
     * clientId and the working plan must exist, or a generic error is shown and nothing opens.
     */
    @Override
    public void headerFieldClick(HeaderFieldType type) {
        Client client = model.load(Client.class, clientId);
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(client == null || plan == null) {
            view.onError("Something went wrong");
            return;
        }

        switch (type) {
            case PROGRAM:
                List<Program> programs = model.findProgramsBy(clientId);
                // Options are the programs of the current client; the plan's current program is
                // passed as the preselected item.
                view.onHeaderListLoaded(type, programs, plan.getProgramSesionless());
                break;
            case PLAN_TYPE:
                CrediblePlanType selectedPlanType = plan.getPlanTypeSessionless();
                // Types are looked up by the plan's current program, so a program must be chosen
                // first to get any options; a null or empty result opens nothing and shows no
                // message.
                List<CrediblePlanType> planTypes = model.findPlanTypesByProgramId(plan.getPlanProgramId());
                if(planTypes != null && !planTypes.isEmpty()) {
                    view.onHeaderListLoaded(type, planTypes, selectedPlanType);
                }
                break;
            case TEMPLATE:
                List<CrediblePlanTemplate> templates = model.findAllTemplates();
                // A null or 0 template id counts as no selection and skips the lookup. The return
                // after showing the list keeps the "No templates available" error for a null or
                // empty list.
                CrediblePlanTemplate selected = plan.getPlanTemplateId() == null || plan.getPlanTemplateId() == 0
                        ? null : model.findTemplateBy(plan.getPlanTemplateId());
                if(templates != null && !templates.isEmpty()) {
                    view.onHeaderListLoaded(type, templates, selected);
                    return;
                }
                view.onError("No templates available");
                break;
            case START_DATE:
                // getDateArray yields year, zero-based month and day, falling back to today when
                // the plan has no start date.
                int[] startDate = getDateArray(plan.getStartDate());
                view.onShowHeaderFieldDatePicker(type, startDate[0], startDate[1], startDate[2]);
                break;
            case TARGET_DATE:
                int[] targetDate = getDateArray(plan.getTargetDate());
                view.onShowHeaderFieldDatePicker(type, targetDate[0], targetDate[1], targetDate[2]);
                break;
            case END_DATE:
                int[] endDate = getDateArray(plan.getEndDate());
                view.onShowHeaderFieldDatePicker(type, endDate[0], endDate[1], endDate[2]);
                break;
        }
    }



    @Override
    public void updateHeaderField(HeaderFieldType type, int year, int month, int day) {
        // month is zero-based, as delivered by the date picker
        DateTime chosen = new LocalDate(year, month + 1, day).toDateTimeAtStartOfDay();
        // Each chosen date is applied only after the dates validator accepts it; types other than
        // the three dates fall through with no effect.
        switch (type) {
            case START_DATE:
                updateStartDate(chosen);
                break;
            case TARGET_DATE:
                updateTargetDate(chosen);
                break;
            case END_DATE:
                updateEndDate(chosen);
                break;
        }
    }

    /**
     * Each clear helper returns false when there is no plan or the field is already empty. So the
     * "<key> Cleared" message appears only when something actually changed.
     */
    @Override
    public void clearHeaderField(HeaderFieldType type) {
        boolean didClear = false;
        switch (type) {
            case PROGRAM:
                didClear = clearProgram();
                break;
            case PLAN_TYPE:
                didClear = clearPlanType();
                break;
            case TEMPLATE:
                didClear = clearTemplate();
                break;
            case START_DATE:
                didClear = clearStartDate();
                break;
            case TARGET_DATE:
                didClear = clearTargetDate();
                break;
            case END_DATE:
                didClear = clearEndDate();
                break;
        }
        if(didClear) {
            view.onMessage(type.getKey() + " Cleared");
        }
    }

    /**
     * The selectable must be the element type listed for that field (Program, CrediblePlanType or
     * CrediblePlanTemplate), since it is cast without a check; a null pick is ignored.
     */
    @Override
    public void updateHeaderField(HeaderFieldType type, ISelectable selectable) {
        switch (type) {
            case PROGRAM:
                if(selectable != null) {
                    updateProgram((Program) selectable);
                }
                break;
            case PLAN_TYPE:
                if(selectable != null) {
                    updatePlanType((CrediblePlanType) selectable);
                }
                break;
            case TEMPLATE:
                if(selectable != null) {
                    updateTemplate((CrediblePlanTemplate) selectable);
                }
                break;
        }
    }

    /**
     * Rebuilds both validator states from the given plan. The dates validator also receives the
     * components the model returns for a null lookup, and the plan structure is loaded only for a
     * non-null, non-zero structure id. A null validator is skipped.
     */
    @Override
    public void updateValidators(CrediblePlan crediblePlan) {
        if (datesValidator != null) {
            CrediblePlanHeaderDatesValidatorStateImpl datesValidatorState = new CrediblePlanHeaderDatesValidatorStateImpl(crediblePlan, null, model.findCrediblePlanComponentsBy(null));
            datesValidator.setState(datesValidatorState);
        }
        if (ruleSetValidator != null) {
            CrediblePlanStructure planStructure;
            if(crediblePlan != null && crediblePlan.getPlanStructureId() != null && crediblePlan.getPlanStructureId() != 0) {
                planStructure = model.findCrediblePlanStructureBy(crediblePlan.getPlanStructureId());
            }else {
                planStructure = null;
            }
            CrediblePlanHeaderRuleSetValidatorStateImpl ruleSetValidatorState = new CrediblePlanHeaderRuleSetValidatorStateImpl(null, crediblePlan, planStructure, null);
            ruleSetValidator.setState(ruleSetValidatorState);
        }
    }

    /**
     * Does nothing when there is no plan or the picked program is already set; a null current
     * program id is treated as 0 for the comparison. Otherwise it changes the program and resets
     * the plan type, components, signatures, rule set, structure and template, so nothing chosen
     * under the old program remains.
     */
    private void updateProgram(Program program) {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null) {
            return;
        }
        long id = program.getProgramId();
        long currentProgramId = plan.getPlanProgramId() != null ? plan.getPlanProgramId() : 0L;
        if(currentProgramId == id) {
            return;
        }

        // Remembered so getState carries the new program.
        programId = id;

        plan.setProgram(program);
        plan.setCrediblePlanType(null);
        plan.resetCrediblePlanComponentExtendedFieldList();
        plan.resetCrediblePlanComponentList();
        plan.resetCrediblePlanSignatureList();
        plan.setCrediblePlanRuleSet(null);
        plan.setCrediblePlanStructure(null);
        plan.setCrediblePlanTemplate(null);
        plan.setPlanTemplateName(null);
        plan.setCrediblePlanComponentList(null);
        // loadCrediblePlanHeader shows this description as both the program name and the category
        // title.
        plan.setProgramDescription(program.getDescription());

        model.saveVolatileCrediblePlan(plan);
    }


    /**
     * Returns false when there is no plan or no program; otherwise it drops the program, its
     * description and everything the program change in updateProgram also resets.
     */
    private boolean clearProgram() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null || plan.getPlanProgramId() == null) {
            return false;
        }
        plan.setProgram(null);
        plan.setProgramDescription(null);
        plan.setCrediblePlanType(null);
        plan.resetCrediblePlanComponentExtendedFieldList();
        plan.resetCrediblePlanComponentList();
        plan.resetCrediblePlanSignatureList();
        plan.setCrediblePlanRuleSet(null);
        plan.setCrediblePlanStructure(null);
        plan.setCrediblePlanTemplate(null);
        plan.setPlanTemplateName(null);
        plan.setCrediblePlanComponentList(null);
        model.saveVolatileCrediblePlan(plan);
        return true;
    }

    /**
     * Acts only when the plan has no type or a different type id, compared with Long.equals. The
     * type is set on the plan at once, and the interactor then builds the plan from the type; its
     * result replaces the working plan on success. defer postpones the execute call until
     * subscription, and the inner single is subscribed on a new scheduler.
     */
    private void updatePlanType(CrediblePlanType crediblePlanType) {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null) {
            return;
        }
        if(plan.getPlanTypeId() == null || !plan.getPlanTypeId().equals(crediblePlanType.getPlanTypeId())) {
            plan.setCrediblePlanType(crediblePlanType);
            planTypeId = crediblePlanType.getPlanTypeId();
            Single.defer(() -> fromPlanTypeInteractor
                    .execute(plan, crediblePlanType)
                    .subscribeOn(schedulerProvider.getNewScheduler()))
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribe(new SingleObserver<CrediblePlan>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Loading is shown on subscribe and hidden on both success and error,
                            // so the indicator never stays up after the stream ends.
                            view.onShowLoading();
                        }

                        @Override
                        public void onSuccess(CrediblePlan response) {
                            view.onHideLoading();
                            Log.getInstance().i(AddCrediblePlanHeaderPresenter.class, "onSuccess");
                            model.saveVolatileCrediblePlan(response);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            view.onHideLoading();
                            handleThrowable(throwable);
                        }
                    });
        }
    }

    /**
     * Keeps the program but drops the type and the same dependent data as clearProgram; returns
     * false when no type is set.
     */
    private boolean clearPlanType() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null || plan.getPlanTypeId() == null) {
            return false;
        }
        plan.setCrediblePlanType(null);
        plan.resetCrediblePlanComponentExtendedFieldList();
        plan.resetCrediblePlanComponentList();
        plan.resetCrediblePlanSignatureList();
        plan.setCrediblePlanRuleSet(null);
        plan.setCrediblePlanStructure(null);
        plan.setCrediblePlanTemplate(null);
        plan.setPlanTemplateName(null);
        plan.setCrediblePlanComponentList(null);
        model.saveVolatileCrediblePlan(plan);
        return true;
    }

    /**
     * Unlike updatePlanType, this neither compares against the current template nor shows a
     * loading indicator. Picking the same template runs the interactor again, and the resulting
     * plan is stored on success.
     */
    private void updateTemplate(CrediblePlanTemplate template) {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(template == null || plan == null) {
            return;
        }
        fromTemplateInteractor
                .execute(plan, template)
                .subscribeOn(schedulerProvider.getNewScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<CrediblePlan>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(CrediblePlan response) {
                        model.saveVolatileCrediblePlan(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Returns false when no template id is set. It clears the plan type along with the template
     * and dependent data but leaves the program in place.
     */
    private boolean clearTemplate() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null || plan.getPlanTemplateId() == null) {
            return false;
        }
        plan.setCrediblePlanType(null);
        plan.resetCrediblePlanComponentExtendedFieldList();
        plan.resetCrediblePlanComponentList();
        plan.resetCrediblePlanSignatureList();
        plan.setCrediblePlanRuleSet(null);
        plan.setCrediblePlanStructure(null);
        plan.setCrediblePlanTemplate(null);
        plan.setPlanTemplateName(null);
        plan.setCrediblePlanComponentList(null);
        model.saveVolatileCrediblePlan(plan);
        return true;
    }

    /**
     * The validator checks the new date against the state set through updateValidators. Only on
     * completion is the plan reloaded from the model, given the date and saved, so a rejected date
     * never reaches the plan and instead surfaces through handleThrowable.
     */
    private void updateStartDate(DateTime newStartDate) {
        datesValidator.validateStartDate(newStartDate)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        CrediblePlan plan = model.findCrediblePlanBy(null);
                        if(plan != null) {
                            plan.setStartDate(newStartDate);
                            model.saveVolatileCrediblePlan(plan);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleThrowable(e);
                    }
                });
    }

    /**
     * Clearing skips the validator and saves at once; returns false when no plan or no start date
     * exists.
     */
    private boolean clearStartDate() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null || plan.getStartDate() == null) {
            return false;
        }
        plan.setStartDate(null);
        model.saveVolatileCrediblePlan(plan);
        return true;
    }

    /**
     * Same flow as updateStartDate but through validateTargetDate; the plan is read again inside
     * onComplete, so the change lands on the plan held at that moment.
     */
    private void updateTargetDate(DateTime newTargetDate) {
        log.i(EditCrediblePlanHeaderPresenter.class, "updateTargetDate");
        datesValidator.validateTargetDate(newTargetDate)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        CrediblePlan plan = model.findCrediblePlanBy(null);
                        if(plan != null) {
                            plan.setTargetDate(newTargetDate);
                            model.saveVolatileCrediblePlan(plan);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleThrowable(e);
                    }
                });
    }

    /**
     * Clears without validation; returns false if there is nothing to clear.
     */
    private boolean clearTargetDate() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null || plan.getTargetDate() == null) {
            return false;
        }
        plan.setTargetDate(null);
        model.saveVolatileCrediblePlan(plan);
        return true;
    }

    /**
     * Same validate-then-save flow as the other dates, using validateEndDate.
     */
    private void updateEndDate(DateTime newEndDate) {
        datesValidator.validateEndDate(newEndDate)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        CrediblePlan plan = model.findCrediblePlanBy(null);
                        if(plan != null) {
                            plan.setEndDate(newEndDate);
                            model.saveVolatileCrediblePlan(plan);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleThrowable(e);
                    }
                });
    }

    /**
     * Clears without validation; returns false when the plan or its end date is missing.
     */
    private boolean clearEndDate() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null || plan.getEndDate() == null) {
            return false;
        }
        plan.setEndDate(null);
        model.saveVolatileCrediblePlan(plan);
        return true;
    }

    /**
     * Flips the active flag, saves the plan and re-shows the status label read from the plan after
     * the flip; without a plan it shows a generic error.
     */
    @Override
    public void toggleActive() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if(plan == null) {
            view.onError("Something went wrong");
            return;
        }
        plan.setIsActive(!plan.getIsActive());
        model.saveVolatileCrediblePlan(plan);
        view.onShowStatusLabel(plan.getStatusLabel());
    }

    /**
     * With a state, restores the four ids and seeds the rule set validator from the working plan
     * and its structure, loaded only for a non-zero structure id. The view is assigned in every
     * case.
     */
    @Override
    public void onAttach(EditCrediblePlanHeaderContract.View view, EditCrediblePlanHeaderContract.State state) {
        if(state != null) {
            this.clientId = state.getClientId();
            this.crediblePlanId = state.getCrediblePlanId();
            this.programId = state.getProgramId();
            this.planTypeId = state.getPlanTypeId();

            CrediblePlan plan = model.findCrediblePlanBy(null);
            CrediblePlanStructure planStructure;
            if(plan != null && plan.getPlanStructureId() != null && plan.getPlanStructureId()!= 0) {
                planStructure = model.findCrediblePlanStructureBy(plan.getPlanStructureId());
            } else {
                planStructure = null;
            }
            CrediblePlanHeaderRuleSetValidatorStateImpl ruleValidatorState = new CrediblePlanHeaderRuleSetValidatorStateImpl(null, plan, planStructure,null);
            ruleSetValidator.setState(ruleValidatorState);
        }
        this.view = view;
    }

    /**
     * Captures the ids that onAttach restores, tagged with the fixed "AddCrediblePlan" label.
     */
    @Override
    public EditCrediblePlanHeaderContract.State getState() {
        return new EditCrediblePlanHeaderState(
                clientId,
                crediblePlanId,
                programId,
                planTypeId,
                "AddCrediblePlan"
        );
    }

    /**
     * Passes a null state, so the ids and the rule set validator keep whatever they already hold.
     */
    @Override
    public void onAttach(EditCrediblePlanHeaderContract.View view) {
        onAttach(view, null);
    }

    @Override
    public void onDetach() {

    }

    /**
     * Returns {year, zero-based month, day} for date pickers. Calendar.MONTH is already
     * zero-based, while Joda's month is one-based, so a plan month of 12 becomes 11. A null date
     * gives today from the default calendar.
     */
    private int[] getDateArray(DateTime dateTime) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR),
                month = calendar.get(Calendar.MONTH),
                day = calendar.get(Calendar.DAY_OF_MONTH);
        if (dateTime != null) {
            year = dateTime.getYear();
            month = dateTime.getMonthOfYear() - 1;
            day = dateTime.getDayOfMonth();
        }
        return new int[]{year, month, day};
    }

    /**
     * Only an InvalidDateException that asks for formatting gets its message filled with labels;
     * every other error shows its raw message.
     */
    private void handleThrowable(Throwable throwable) {
        if (throwable instanceof InvalidDateException) {
            InvalidDateException exception = (InvalidDateException) throwable;
            if (exception.isFormatMessage()) {
                view.onError(formatErrorMessage(exception));
            } else {
                view.onError(throwable.getMessage());
            }
        } else {
            view.onError(throwable.getMessage());
        }
    }

    /**
     * Each label's getString() becomes one format argument in order. For example, a message "%s
     * after %s" with two labels gets both label texts substituted. The String array is spread as
     * the varargs of String.format.
     */
    private String formatErrorMessage(InvalidDateException exception) {
        PartnerConfig[] labels = exception.getLabels();
        int size = exception.getLabels().length;
        String[] strings = new String[size];
        for (int index = 0; index < size; index++) {
            strings[index] = labels[index].getString();
        }
        return String.format(exception.getMessage(), strings);
    }
}
