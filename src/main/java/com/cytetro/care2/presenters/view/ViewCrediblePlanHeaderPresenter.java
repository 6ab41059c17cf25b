/*
 * Shows the plan header read-only. After onAttach supplies the plan id, loadCrediblePlanHeader
 * loads the plan and looks up its plan type and template by id. It sends their names, the dates
 * and the status label to the view, then disables the editable header controls and hides the
 * save-as-template button. getState packs the ids and the action back, with null for the two
 * middle values. The edit and click callbacks are empty, so the view changes nothing through this
 * presenter.
 */
package com.cytetro.care2.presenters.view;

import com.cytetro.care2.contracts.EditCrediblePlanHeaderContract;
import com.cytetro.care2.domain.interfaces.HeaderFieldType;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.states.EditCrediblePlanHeaderState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;

/**
 * Read-only implementation of
 * {@link EditCrediblePlanHeaderContract.Presenter}
 * that shows the header without allowing edits.
 */
public class ViewCrediblePlanHeaderPresenter implements EditCrediblePlanHeaderContract.Presenter {
    private Log log;
    private EditCrediblePlanHeaderContract.Model model;

    private EditCrediblePlanHeaderContract.View view;

    private long clientId;
    private long crediblePlanId;
    /**
     * Carried from the attached state to getState; loading never reads it.
     */
    private String action;

    public ViewCrediblePlanHeaderPresenter(EditCrediblePlanHeaderContract.Model model, Log log) {
        this.model = model;
        this.log = log;
    }

    /**
     * Loads the stored values of the header fields.
     */
    @Override
    public void loadCrediblePlanHeader() {
        log.i(ViewCrediblePlanHeaderPresenter.class,"loadCrediblePlanHeader");

        CrediblePlan crediblePlan = model.load(CrediblePlan.class, crediblePlanId);
        // When no plan has this id, nothing is sent to the view.
        if (crediblePlan == null) return;

        // The same text, empty when null, fills both the program name and the category title.
        String programDescription = crediblePlan.getProgramDescription() == null ? "" : crediblePlan.getProgramDescription();
        view.onShowProgramName(programDescription);
        view.onCategoryTitleLoaded(programDescription);

        // A null plan type id becomes 0 before the lookup. onShowPlanTypeName is called only when
        // a type record is found.
        long crediblePlanTypeId = crediblePlan.getPlanTypeId() == null ? 0 : crediblePlan.getPlanTypeId();
        CrediblePlanType crediblePlanType = model.load(CrediblePlanType.class, crediblePlanTypeId);
        String crediblePlanTypeName = "";

        if (crediblePlanType != null) {
            crediblePlanTypeName = crediblePlanType.getLabel() == null ? "" : crediblePlanType.getLabel();
            view.onShowPlanTypeName(crediblePlanTypeName);
        }

        // The template follows the same rule: a null id becomes 0, and its name is sent only when
        // a record is found.
        long templateId = crediblePlan.getPlanTemplateId() != null ? crediblePlan.getPlanTemplateId() : 0;
        CrediblePlanTemplate crediblePlanTemplate = model.load(CrediblePlanTemplate.class, templateId);

        if (crediblePlanTemplate != null) {
            String templateName = crediblePlanTemplate.getPlanTemplateName() != null ? crediblePlanTemplate.getPlanTemplateName() : "";
            view.onShowTemplateName(templateName);
        }

        // The dates and the status label are sent without the null checks used for the names
        // above.
        view.onShowStartDate(DateTimeFormatter.DATE.toString(crediblePlan.getStartDate()));
        view.onShowTargetDate(DateTimeFormatter.DATE.toString(crediblePlan.getTargetDate()));
        view.onShowEndDate(DateTimeFormatter.DATE.toString(crediblePlan.getEndDate()));
        view.onShowStatusLabel(crediblePlan.getStatusLabel());


        // The controls are locked after the values are shown. The template button is hidden rather
        // than disabled.
        view.onChangeStartDateAbility(false);
        view.onChangeTargetDateAbility(false);
        view.onChangeEndDateAbility(false);
        view.onChangeStatusAbility(false);
        view.onChangeProgramAbility(false);
        view.onChangePlanTypeAbility(false);
        view.onChangeSaveAsTemplateButtonVisibility(false);
    }

    /**
     * Attaches the view and its state to the presenter.
     *
     * @param view  The MVP view implementation of {@link EditCrediblePlanHeaderContract.View}
     * @param state The MVP state implementation of {@link EditCrediblePlanHeaderContract.State}
     */
    @Override
    public void onAttach(EditCrediblePlanHeaderContract.View view, EditCrediblePlanHeaderContract.State state) {
        // A null state keeps the ids and the action already held; the view is always replaced.
        if (state != null) {
            clientId = state.getClientId();
            crediblePlanId = state.getCrediblePlanId();
            action = state.getAction();
        }
        this.view = view;
    }

    /**
     * Returns the state of the {@link EditCrediblePlanHeaderContract.Presenter}.
     *
     * @return The state of the presenter.
     */
    @Override
    public EditCrediblePlanHeaderContract.State getState() {
        // Only the ids and the action are carried back; both middle values are null.
        return new EditCrediblePlanHeaderState(clientId, crediblePlanId, null, null, action);
    }

    @Override
    public void onDetach() {
    }

    /**
     * Attaches the view to the presenter.
     *
     * @param view The MVP view implementation of {@link EditCrediblePlanHeaderContract.View}
     */
    @Override
    public void onAttach(EditCrediblePlanHeaderContract.View view) {
        onAttach(view, null);
    }

    /**
     * This presenter loads no rule set footer, and the header edit callbacks below do nothing.
     */
    @Override
    public void loadRuleSetFooter() {
    }

    @Override
    public void headerFieldClick(HeaderFieldType type) {
    }

    @Override
    public void clearHeaderField(HeaderFieldType type) {
    }

    @Override
    public void updateHeaderField(HeaderFieldType type, int year, int monthOfYear, int dayOfMonth) {}

    @Override
    public void updateHeaderField(HeaderFieldType type, ISelectable selectedItem) {}

    @Override
    public void updateValidators(CrediblePlan crediblePlan) {}

    @Override
    public void toggleActive() {}
}
