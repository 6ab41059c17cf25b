/*
 * Shows one plan component read-only: once onAttach has supplied the ids and the view,
 * loadCrediblePlanComponent loads the component, disables the editing of its standard fields, and
 * tells the view which sections to show or hide. Status and priority labels come from
 * CrediblePlanStatus records, which are looked up through the model by numeric id. Extended fields
 * become view models that carry the visit id from getState. The edit and click callbacks of the
 * contract are empty here, so input from the view changes no stored value.
 */
package com.cytetro.care2.presenters.view;

import android.text.TextUtils;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanComponentDetailsContract;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.states.EditCrediblePlanComponentDetailsState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.viewmodels.CrediblePlanComponentExtendedFieldViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only presenter for the component details contract; the ids it holds are the only state
 * shared between onAttach, loading and getState.
 */
public class ViewCrediblePlanComponentDetailsPresenter implements EditCrediblePlanComponentDetailsContract.Presenter {
    private Log log;
    private EditCrediblePlanComponentDetailsContract.Model model;

    private EditCrediblePlanComponentDetailsContract.View view;

    /**
     * Ids copied from the attached state. They stay 0 until a non-null state arrives, and getState
     * packs them back into a new state.
     */
    private long componentId;
    private long clientId;
    private long crediblePlanId;

    public ViewCrediblePlanComponentDetailsPresenter(EditCrediblePlanComponentDetailsContract.Model model, Log log) {
        this.model = model;
        this.log = log;
    }

    @Override
    public void loadCrediblePlanComponent() {
        log.i(ViewCrediblePlanComponentDetailsPresenter.class,"loadCrediblePlanComponent");

        // When no component has this id the method returns before any view call, so the screen is
        // left as it was.
        CrediblePlanComponent component = model.load(CrediblePlanComponent.class, componentId);

        if (component == null) return;

        // The standard fields are disabled before any value is shown, so the screen is read-only
        // whichever sections appear below.
        view.onChangeDescriptionAbility(false);
        view.onChangeTooltipAbility(false);
        view.onChangeStartDateAbility(false);
        view.onChangeTargetDateAbility(false);
        view.onChangeEndDateAbility(false);
        view.onChangeElementStatusAbility(false);
        view.onChangeGoalAchievementDateAbility(false);
        view.onChangeGoalAchievementStatusAbility(false);


        // A null label becomes empty text, so the view and the tooltip fallback below never
        // receive null.
        String name = component.getLabel() != null ? component.getLabel() : "";
        view.onShowComponentTitle(name);
        view.onColorViewLoaded(component.getColor());
        String tooltipTitle = component.getTooltip() != null ? component.getTooltip() : "";
        // An empty tooltip, or one holding the literal text "null" in any case, falls back to the
        // component name. For example, tooltip "NULL" with label "Goal 1" gives the title "Goal
        // 1".
        if(tooltipTitle.equalsIgnoreCase("null") || tooltipTitle.equalsIgnoreCase("")){
            tooltipTitle= name;
        }
        String tooltipText = null;

        // component type 6 shows its description inside the tooltip
        if (component.getComponentType()== CrediblePlanComponent.TYPE_CUSTOM) {

            view.onHideDescription();
            // A null description becomes empty text, which is then used as the tooltip body.
            tooltipText = component.getDescription() != null ? component.getDescription() : "";

        } else {
            // Other types use the title as the tooltip body, and show the description as its own
            // section with a divider only when it is non-empty.
            tooltipText = component.getTitle() != null ? component.getTitle() : "";
            if (!TextUtils.isEmpty(component.getDescription())) {
                view.onShowDescription("Description", component.getDescription());
                view.onAddDivider(R.id.description_divider);
            }
        }

        // The tooltip shows when either its title or its text is non-empty. The custom type always
        // shows it, even when both are empty because the label was null.
        if (!TextUtils.isEmpty(tooltipTitle) || !TextUtils.isEmpty(tooltipText) || component.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
            view.onShowTooltip(tooltipTitle, tooltipText);
            view.onAddDivider(R.id.tooltip_divider);
        } else {
            view.onHideTooltip();
        }

        // Each date section follows its has-flag rather than whether the date is null. A shown
        // date is formatted with DateTimeFormatter.DATE.
        if (component.getHasStartDate()) {
            view.onShowStartDate(DateTimeFormatter.DATE.toString(component.getStartDate()));
            view.onAddDivider(R.id.target_date_divider);
        } else {
            view.onHideStartDate();
        }

        if (component.getHasTargetDate()) {
            view.onShowTargetDate(DateTimeFormatter.DATE.toString(component.getTargetDate()));
            view.onAddDivider(R.id.target_date_divider);
        } else {
            view.onHideTargetDate();
        }

        if (component.getHasEndDate()) {
            view.onShowEndDate(DateTimeFormatter.DATE.toString(component.getEndDate()));
            view.onAddDivider(R.id.end_date_divider);
        } else {
            view.onHideEndDate();
        }

        if (component.getHasElementStatus()) {
            // The stored status number is widened to a Long, or null when absent. If no status
            // record is found, the row shows empty text.
            Long elementStatusId = component.getElementStatus() != null ? component.getElementStatus().longValue() : null;
            CrediblePlanStatus elementStatus = model.load(CrediblePlanStatus.class, elementStatusId);
            String elementStatusValue = elementStatus != null ? elementStatus.getLookupLabel() : "";
            view.onShowElementStatus(elementStatusValue);
            view.onAddDivider(R.id.status_divider);
            view.onChangeElementStatusAbility(false);
        } else {
            view.onHideElementStatus();
        }

        // The goal status and its achievement date are shown together and hidden together, both
        // driven by the single has-flag.
        if (component.getHasGoalAchievementStatus()) {
            Long goalStatusId = component.getGoalAchievementStatus() != null ? component.getGoalAchievementStatus().longValue() : null;
            CrediblePlanStatus goalStatus = model.load(CrediblePlanStatus.class, goalStatusId);
            String goalStatusValue = goalStatus != null ? goalStatus.getLookupLabel() : "";
            view.onShowGoalAchievementStatus(goalStatusValue);
            view.onAddDivider(R.id.goalStatusDivider);
            view.onShowGoalAchievementStatusDate(DateTimeFormatter.DATE.toString(component.getGoalAchievementDate()));
            view.onChangeGoalAchievementDateAbility(false);
            view.onChangeGoalAchievementStatusAbility(false);
        } else {
            view.onHideGoalAchievementStatus();
            view.onHideGoalAchievementDate();
        }

        // With no priority status, both priority rows are hidden. Otherwise the enum value
        // decides: client only, employee only, or both. Any other value hides both rows.
        if(component.getPriorityStatus()  == null) {
            view.onHideClientPriority();
            view.onHideEmployeePriority();
        } else {
            switch (component.getPriorityStatus()) {
                case CLIENT_PRIORITY: {
                    Long clientPriorityId = component.getClientPriorityStatus() != null
                            ? component.getClientPriorityStatus().longValue() : null;
                    CrediblePlanStatus clientStatus = model.load(CrediblePlanStatus.class, clientPriorityId);
                    String clientPriorityValue = clientStatus != null ? clientStatus.getLookupLabel() : "";
                    // The row caption is the configured client term followed by " priority".
                    view.onShowClientPriority(clientPriorityValue, PartnerConfig.CLIENT.getString() + " priority");
                    view.onAddDivider(R.id.client_priority_divider);
                    view.onHideEmployeePriority();
                    // Each priority control is disabled only in the branch that shows it; a hidden
                    // row needs no lock.
                    view.onChangeClientPriorityAbility(false);
                    break;
                }
                case EMPLOYEE_PRIORITY: {
                    Long employeePriorityId = component.getEmployeePriorityStatus() != null
                            ? component.getEmployeePriorityStatus().longValue() : null;
                    CrediblePlanStatus employeeStatus = model.load(CrediblePlanStatus.class, employeePriorityId);
                    String employeePriorityValue = employeeStatus != null ? employeeStatus.getLookupLabel() : "";
                    // The caption is the configured employee term followed by " priority"; the
                    // client row is hidden in this branch.
                    view.onShowEmployeePriority(employeePriorityValue, PartnerConfig.EMPLOYEE.getString() + " priority");
                    view.onAddDivider(R.id.employee_priority_divider);
                    view.onHideClientPriority();
                    view.onChangeEmployeePriorityAbility(false);
                    break;
                }
                // Both rows are shown, each with its own status lookup and divider, and neither is
                // hidden.
                case BOTH: {
                    Long clientPriorityId = component.getClientPriorityStatus() != null
                            ? component.getClientPriorityStatus().longValue() : null;
                    CrediblePlanStatus clientStatus = model.load(CrediblePlanStatus.class, clientPriorityId);
                    String clientPriorityValue = clientStatus != null ? clientStatus.getLookupLabel() : "";
                    view.onShowClientPriority(clientPriorityValue, PartnerConfig.CLIENT.getString() + " priority");
                    view.onAddDivider(R.id.client_priority_divider);
                    view.onChangeClientPriorityAbility(false);

                    Long employeePriorityId = component.getEmployeePriorityStatus() != null
                            ? component.getEmployeePriorityStatus().longValue() : null;
                    CrediblePlanStatus employeeStatus = model.load(CrediblePlanStatus.class, employeePriorityId);
                    String employeePriorityValue = employeeStatus != null ? employeeStatus.getLookupLabel() : "";
                    view.onShowEmployeePriority(employeePriorityValue, PartnerConfig.EMPLOYEE.getString() + " priority");
                    view.onAddDivider(R.id.employee_priority_divider);
                    view.onChangeEmployeePriorityAbility(false);
                    break;
                }
                default: {
                    view.onHideClientPriority();
                    view.onHideEmployeePriority();
                    break;
                }
            }
        }
        // The extended fields are looked up by component id, with false passed as the second
        // argument.
        List<CrediblePlanComponentExtendedField> extendedFields = model.findExtendedFieldsBy(componentId, false);

        // A null or empty result hides both the extended field list and its header.
        if (extendedFields != null && !extendedFields.isEmpty()) {
            List<CrediblePlanComponentExtendedFieldViewModel> extendedFieldViewModels = new ArrayList<>();

            for (CrediblePlanComponentExtendedField field : extendedFields) {
             // Each view model is built from the field, its plan-level field definition, the visit
             // id reported by a fresh getState, and false.
             CrediblePlanComponentExtendedFieldViewModel model = CrediblePlanComponentExtendedFieldViewModel.from(
                     field, field.getCrediblePlanExtendedField(), getState().getIncompleteVisitId(), false);
                extendedFieldViewModels.add(model);
            }

            view.onShowExtendedFieldsHeader();
            view.onShowExtendedFields(extendedFieldViewModels);
            // The extended fields are locked only after the list has been handed to the view.
            view.onChangeExtendedFieldsAbility(false);
        } else {
            view.onHideExtendedFields();
            view.onHideExtendedFieldsHeader();
        }

        // The current and past documentation sections are hidden on every load that finds a
        // component.
        view.onHideCurrentDocumentation();
        view.onHideCrediblePlanPastDocumentation();
    }

    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view, EditCrediblePlanComponentDetailsContract.State state) {
        // A null state keeps the ids already held (0 for a new presenter), but the view is
        // replaced either way.
        if (state != null) {
            componentId = state.getComponentId();
            clientId = state.getClientId();
            crediblePlanId = state.getCrediblePlanId();
        }
        this.view = view;
    }

    @Override
    public EditCrediblePlanComponentDetailsContract.State getState() {
        // Only the three ids come from this presenter. The two zeros and the "ViewCrediblePlan"
        // text are fixed values.
        return new EditCrediblePlanComponentDetailsState(componentId, clientId, crediblePlanId,
                0, 0, "ViewCrediblePlan");
    }

    @Override
    public void onDetach() {}

    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view) {
        // Attaching without a state keeps the current ids, so loading still targets the last
        // attached component.
        onAttach(view, null);
    }

    @Override
    public void updateStandardFieldDateTime(StandardFieldType standardFieldType, int year, int monthOfYear, int dayOfMonth, String message) {}

    @Override
    public void updateDatesValidator(CrediblePlan crediblePlan) {}

    @Override
    public void clearStandardFieldDate(StandardFieldType standardFieldType) {}

    @Override
    public void standardFieldItemSelected(String selectedItem, int position, ISelectable listItem) {}

    @Override
    public void updateStandardFieldHtmlText(StandardFieldType standardFieldType, String text) {}

    @Override
    public void updateExtendedFieldDateTime(int sectionId, long componentExtendedFieldId, int year, int monthOfYear, int dayOfMonth, String field) {}

    @Override
    public void extendedFieldItemSelected(String selectedItem, int position, long crediblePlanExtendedFieldId, ISelectable listItem) {}

    @Override
    public void updateExtendedFieldValue(long componentExtendedFieldId, String newValue) {}

    @Override
    public void standardFieldClick(StandardFieldType standardFieldType) {}

    @Override
    public void extendedFieldClick(int sectionId, CrediblePlanComponentExtendedField field) {}

    @Override
    public void currentDocumentationClick() {}
}
