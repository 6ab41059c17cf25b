/*
 * Declares the view, model, state and presenter interfaces for viewing, adding, editing or
 * documenting one credible plan component. For the standard fields, the View gets an
 * onChange...Ability toggle, a hide call, and show and update calls that take formatted strings.
 * Further View callbacks cover extended fields, documentation, date and time pickers, and
 * selection lists. The Model reads and writes components and extended fields, reads statuses,
 * current documentation and client dependents, and saves a volatile plan. The stateful Presenter
 * reads component, plan, client, category and incomplete-visit ids and an action string from its
 * State.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.viewmodels.CrediblePlanComponentExtendedFieldViewModel;

import java.util.List;

public interface EditCrediblePlanComponentDetailsContract {

    interface View extends BaseView {
        /**
         * Each onChange...Ability call takes one boolean for a single field group; all extended
         * fields share one toggle, onChangeExtendedFieldsAbility.
         */
        void onChangeTooltipAbility(boolean isEnabled);

        void onChangeElementStatusAbility(boolean isEnabled);

        void onChangeClientPriorityAbility(boolean isEnabled);

        void onChangeDescriptionAbility(boolean isEnabled);

        void onChangeStartDateAbility(boolean isEnabled);

        void onChangeEndDateAbility(boolean isEnabled);

        void onChangeTargetDateAbility(boolean isEnabled);

        void onChangeGoalAchievementStatusAbility(boolean isEnabled);

        void onChangeGoalAchievementDateAbility(boolean isEnabled);

        void onChangeEmployeePriorityAbility(boolean isEnabled);

        void onChangeExtendedFieldsAbility(boolean isEnabled);

        /**
         * Client priority, description and employee priority are shown with a separate label
         * string next to the value.
         */
        void onShowClientPriority(String clientPriority, String label);

        void onShowDescription(String description, String label);

        void onShowComponentTitle(String title);

        void onShowExtendedFields(List<CrediblePlanComponentExtendedFieldViewModel> fieldItems);

        void onShowExtendedFieldsHeader();

        void onHideExtendedFieldsHeader();

        void onHideExtendedFields();

        /**
         * Identifies the field by its long id, whereas the edit callbacks below take an int
         * position together with ids.
         */
        void onExtendedFieldAnswerUpdate(long fieldId, String value);

        /**
         * The dynamic and vitals types arrive as raw long ids next to the current value string and
         * the field name.
         */
        void onEditDynamicExtendedField(int position, long crediblePlanComponentId, long dynamicType, long vitalsType,
                                        String value, String customFieldName);

        /**
         * Passes the HTML content as a String, together with the testLoincId and its value label.
         */
        void onEditHtmlTextExtendedField(int position, long crediblePlanComponentId, long extendedFieldId, long testLoincId,
                                         String htmlContent, String testValueLabel, String extendedFieldName);

        /**
         * Standard-field counterpart of the extended HTML editor, keyed by component id and field
         * name rather than by a position.
         */
        void onEditHtmlTextStandardField(long crediblePlanComponentId, String htmlContent, String fieldName, String title);

        void onExtendedFieldAnswerSave(int areaId, long crediblePlanComponentExtendedFieldId, String answer);

        void onAddDivider(int position);

        void onShowCrediblePlanPastDocumentation(List<CrediblePlanPastDocumentation> pastDocumentations);

        void onShowCurrentDocumentation(String currentDocumentation);

        void onHideCurrentDocumentation();

        void onHideCrediblePlanPastDocumentation();

        void onTestResultLoinc(int position, long loincId);

        /**
         * The wildcard bound lets a list of any ISelectable subtype be passed; the current choice
         * arrives as a plain ISelectable.
         */
        void onLoadStandardList(StandardFieldType fieldType, List<? extends ISelectable> selectableList,
                                ISelectable selectedElement, String fieldName);

        /**
         * Extended-field version of onLoadStandardList, identifying the field by typeId instead of
         * a StandardFieldType.
         */
        void onLoadExtendedFieldList(List<? extends ISelectable> selectableList, ISelectable selectedItem,
                                     long typeId, String fieldName);

        /**
         * Standard-field pickers are keyed by StandardFieldType, while the extended-field pickers
         * below are keyed by list position and cpceId.
         */
        void onShowStandardFieldDatePicker(StandardFieldType type, int year, int month, int day, String title);

        void onShowExtendedFieldDatePicker(int position, long cpceId, int year, int month, int day, String fieldName);

        /**
         * Receives the date parts alongside hour and minute, plus a flag selecting the 24-hour
         * format.
         */
        void onShowExtendedFieldTimePicker(int position, long cpceId, int hour, int minute, int year, int month,
                                           int day, boolean format24Hour);

        void onHideTooltip();

        void onHideElementStatus();

        void onHideClientPriority();

        void onHideDescription();

        void onHideStartDate();

        void onHideEndDate();

        void onHideTargetDate();

        void onHideGoalAchievementStatus();

        void onHideGoalAchievementDate();

        void onHideEmployeePriority();

        void onColorViewLoaded(String backgroundColor);

        void onShowTooltip(String tooltip, String fieldName);

        void onComponentElementStatusUpdate(String elementStatus);

        void onComponentClientPriorityUpdate(String clientPriority);

        void onComponentDescriptionUpdate(String description);

        void onComponentStartDateUpdate(String startDate);

        void onComponentEndDateUpdate(String endDate);

        void onComponentTargetDateUpdate(String targetDate);

        void onComponentGoalAchievementUpdate(String goalAchievement);

        void onComponentGoalAchievementDateUpdate(String goalAchievementDate);

        void onComponentEmployeePriorityUpdate(String employeePriority);

        void onComponentTooltipUpdate(String tooltip);

        void onShowTargetDate(String targetDate);

        void onShowEndDate(String endDate);

        void onShowStartDate(String startDate);

        void onShowElementStatus(String elementStatus);

        void onShowEmployeePriority(String employeePriority, String label);

        void onShowGoalAchievementStatus(String goalAchievementStatus);

        void onShowGoalAchievementStatusDate(String goalAchievementDate);

        /**
         * Passes the list position together with the component, plan, instance and item ids, the
         * dynamic and vitals type ids, the current value and the field name.
         */
        void onEditDocumentationDynamicExtendedField(int position, long componentId, long crediblePlanId, long instanceId,
                                                     long itemId, long dynamicTypeId, long vitalsItemTypeId, String value, String fieldName);

        /**
         * startDate is a long here, unlike the String dates that the show and update callbacks
         * take.
         */
        void onEditCurrentDocumentation(long crediblePlanComponentId, long planId, long startDate, String currentDocumentation);
    }

    interface Model extends BaseModel {

        /**
         * Takes a boxed Long, while the other finders in this Model take primitive long ids.
         */
        CrediblePlanComponent findComponentBy(Long value);

        void updateComponent(CrediblePlanComponent component);

        /**
         * Returns a list, so one status code can match several statuses or none.
         */
        List<CrediblePlanStatus> findStatusBy(String statusCode);

        CrediblePlanCurrentDocumentation findCurrentDocumentationBy(long clientId, long crediblePlanComponentId);

        /**
         * Overloaded with the one-argument findExtendedFieldsBy below, which takes a plan id;
         * passing a component id to that overload still compiles.
         */
        List<CrediblePlanComponentExtendedField> findExtendedFieldsBy(long crediblePlanComponentId, boolean showNullValues);

        void updateComponentExtendedField(CrediblePlanComponentExtendedField cpce);

        List<ClientDependent> findClientDependentsBy(long clientId);

        CrediblePlan findCrediblePlanBy(long crediblePlanId);

        CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long extendedFieldId);

        void saveVolatileCrediblePlan(CrediblePlan crediblePlan);

        List<CrediblePlanComponentExtendedField> findExtendedFieldsBy(long crediblePlanId);

        boolean isDeletable(long componentId);
    }

    interface State extends BaseState {

        long getComponentId();

        long getCrediblePlanId();

        long getClientId();

        long getCategoryId();

        long getIncompleteVisitId();

        /**
         * Returns a String, the same type as the ACTION_* constants declared on the Presenter.
         */
        String getAction();
    }

    interface Presenter extends BaseStatefulPresenter<View, State> {
        /**
         * Interface fields are implicitly public static final, so these action strings are
         * compile-time constants shared by every implementer and caller.
         */
        String ACTION_EDIT = "EditCrediblePlan";

        String ACTION_ADD = "AddCrediblePlan";

        String ACTION_VIEW = "ViewCrediblePlan";

        String ACTION_DOCUMENT = "DocumentCrediblePlan";

        void updateDatesValidator(CrediblePlan crediblePlan);

        void loadCrediblePlanComponent();

        /**
         * spinnerId is a String and spinnerValuePosition an int index, passed together with the
         * selected ISelectable itself.
         */
        void standardFieldItemSelected(String spinnerId, int spinnerValuePosition, ISelectable value);

        void standardFieldClick(StandardFieldType standardFieldType);

        void clearStandardFieldDate(StandardFieldType standardFieldType);

        /**
         * Date parts are ints and timeAmPm is a String; updateExtendedFieldDateTime below takes
         * the same shape keyed by position and field id.
         */
        void updateStandardFieldDateTime(StandardFieldType standardFieldType, int year, int month, int day,
                                         String timeAmPm);

        void updateStandardFieldHtmlText(StandardFieldType standardFieldType, String answer);

        void currentDocumentationClick();

        void extendedFieldClick(int position, CrediblePlanComponentExtendedField cpce);

        void extendedFieldItemSelected(String spinnerId, int spinnerValuePosition, long cpceTypeId, ISelectable value);

        void updateExtendedFieldValue(long value, String answer);

        /**
         * Mirrors updateStandardFieldDateTime, but is keyed by list position and a long id instead
         * of a StandardFieldType.
         */
        void updateExtendedFieldDateTime(int position, long id, int year, int month, int day, String am);
    }

}
