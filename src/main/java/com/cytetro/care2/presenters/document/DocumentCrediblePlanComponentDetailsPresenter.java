/*
 * Shows one plan component read-only for an incomplete visit and lets the user answer its extended
 * fields and write its free-text documentation. onAttach copies componentId, clientId,
 * incompleteVisitId and the other ids from a State, so it has to run before
 * loadCrediblePlanComponent or any click handler, because they all read those fields.
 * loadCrediblePlanComponent loads the component through the model, disables every standard field
 * and shows or hides each section. extendedFieldClick opens an editor that depends on the field
 * type. For selector types it fills the shared itemList and a cached selection, and
 * extendedFieldItemSelected reads both back by list position before it persists through
 * updateExtendedFieldValue. Draft documentation text is kept in SessionManager under
 * "ARG_CURRENT_DOC" and is checked alongside the stored CrediblePlanCurrentDocumentation row.
 */
package com.cytetro.care2.presenters.document;

import android.text.TextUtils;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanComponentDetailsContract;
import com.cytetro.care2.domain.interfaces.ISelectable;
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
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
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
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.presenters.edit.EditCrediblePlanComponentDetailsPresenter;
import com.cytetro.care2.states.EditCrediblePlanComponentDetailsState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.viewmodels.CrediblePlanComponentExtendedFieldViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DocumentCrediblePlanComponentDetailsPresenter implements EditCrediblePlanComponentDetailsContract.Presenter {
    /**
     * Selector tags are passed to view.onLoadExtendedFieldList and come back in
     * extendedFieldItemSelected, where the tag decides how the chosen item and itemList are cast.
     * A tag sent from extendedFieldClick must match a case in extendedFieldItemSelected.
     */
    private static final String TAG_SELECTOR_CONTACT_TYPE = "TAG_SELECTOR_CONTACT_TYPE";
    private static final String TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE = "TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE";
    private static final String TAG_SELECTOR_SNOMED_TYPE = "TAG_SELECTOR_SNOMED_TYPE";
    private static final String TAG_SELECTOR_FAMILY_TYPE = "TAG_SELECTOR_FAMILY_TYPE";
    private static final String TAG_SELECTOR_EMPLOYEE_TYPE = "TAG_SELECTOR_EMPLOYEE_TYPE";
    private static final String TAG_SELECTOR_TEAM_TYPE = "TAG_SELECTOR_TEAM_TYPE";
    private EditCrediblePlanComponentDetailsContract.View view;

    /**
     * Only onAttach sets these ids, and only when it gets a non-null state. If it never does, they
     * stay 0 and every lookup keyed on them uses 0.
     */
    private long componentId;
    private long clientId;
    private long crediblePlanId;
    private long incompleteVisitId;
    private long categoryId;
    /**
     * Cached current selections, one per selector field type, shared by every extended field of
     * that type on this component. extendedFieldClick fills one from the stored answer only while
     * it is still null. After a selection the cache wins over the stored answer.
     */
    private BasicProvider basicProvider;
    private Contact contact;
    private ClientDependent clientDependent;
    private AllergyReaction allergyReaction;
    private BasicEmployee basicEmployee;
    private BasicTeam basicTeam;
    private EditCrediblePlanComponentDetailsContract.Model model;
    private Log log;
    /**
     * Options last offered by extendedFieldClick. extendedFieldItemSelected indexes it by
     * position, so its order must match the list the view showed. It is reset to null on each
     * click.
     */
    private List<? extends ISelectable> itemList;

    /**
     * The view is not set here. It comes later from onAttach.
     */
    public DocumentCrediblePlanComponentDetailsPresenter(EditCrediblePlanComponentDetailsContract.Model model,
                                                         Log log) {
        this.model = model;
        this.log = log;
    }

    /**
     * Does nothing when no component exists for componentId. Otherwise it walks every section in
     * order, and each one either shows its value with a divider or hides itself.
     */
    @Override
    public void loadCrediblePlanComponent() {
        {
            CrediblePlanComponent crediblePlanComponent = model.load(CrediblePlanComponent.class, componentId);
            if (crediblePlanComponent != null) {
                // Every standard field is disabled first so the screen is read-only. Some branches
                // below disable their field again after showing it.
                view.onChangeDescriptionAbility(false);
                view.onChangeTooltipAbility(false);
                view.onChangeStartDateAbility(false);
                view.onChangeTargetDateAbility(false);
                view.onChangeEndDateAbility(false);
                view.onChangeElementStatusAbility(false);
                view.onChangeGoalAchievementDateAbility(false);
                view.onChangeGoalAchievementStatusAbility(false);

                String componentTitle = crediblePlanComponent.getLabel() != null ? crediblePlanComponent.getLabel() : "";
                view.onShowComponentTitle(componentTitle);
                view.onColorViewLoaded(crediblePlanComponent.getColor());
                String tooltipText = crediblePlanComponent.getTooltip() != null ? crediblePlanComponent.getTooltip() : "";
                // A null, empty or literal "null" tooltip (any letter case) falls back to the
                // title. For example, tooltip "NULL" with label "Goal 1" shows "Goal 1" as the
                // tooltip.
                if (tooltipText.equalsIgnoreCase("null") || tooltipText.equalsIgnoreCase(""))
                    tooltipText = componentTitle;
                String descriptionText;
                // Custom components hide the description section and use their description as the
                // tooltip's second text. Other types use their title there and show a non-empty
                // description in its own section.
                if (crediblePlanComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
                    view.onHideDescription();
                    descriptionText = crediblePlanComponent.getDescription() != null ? crediblePlanComponent.getDescription() : "";
                } else {
                    descriptionText = crediblePlanComponent.getTitle() != null ? crediblePlanComponent.getTitle() : "";
                    if (!TextUtils.isEmpty(crediblePlanComponent.getDescription())) {
                        view.onShowDescription("Description", crediblePlanComponent.getDescription());
                        view.onAddDivider(R.id.description_divider);
                    }
                }

                // The tooltip is hidden only when both texts are empty and the component is not
                // custom, so a custom component always shows the tooltip area, even when it is
                // empty.
                if (TextUtils.isEmpty(tooltipText) && TextUtils.isEmpty(descriptionText) && crediblePlanComponent.getComponentType() != CrediblePlanComponent.TYPE_CUSTOM) {
                    view.onHideTooltip();
                } else {
                    view.onShowTooltip(tooltipText, descriptionText);
                    view.onAddDivider(R.id.tooltip_divider);
                }
                // Each date section appears, formatted with DateTimeFormatter.DATE, only when its
                // matching has-flag is set on the component.
                if (crediblePlanComponent.getHasStartDate()) {
                    view.onShowStartDate(DateTimeFormatter.DATE.toString(crediblePlanComponent.getStartDate()));
                    view.onAddDivider(R.id.target_date_divider);
                } else {
                    view.onHideTargetDate();
                }
                if (crediblePlanComponent.getHasTargetDate()) {
                    view.onShowTargetDate(DateTimeFormatter.DATE.toString(crediblePlanComponent.getTargetDate()));
                    view.onAddDivider(R.id.target_date_divider);
                } else {
                    view.onHideTargetDate();
                }

                if (crediblePlanComponent.getHasEndDate()) {
                    view.onShowEndDate(DateTimeFormatter.DATE.toString(crediblePlanComponent.getEndDate()));
                    view.onAddDivider(R.id.end_date_divider);
                } else {
                    view.onHideEndDate();
                }

                if (crediblePlanComponent.getHasElementStatus()) {
                    // A null status number gives a null id. When no status is found, the section
                    // shows an empty label instead of failing.
                    Long elementStatusId = crediblePlanComponent.getElementStatus() != null ? crediblePlanComponent.getElementStatus().longValue() : null;
                    CrediblePlanStatus status = model.load(CrediblePlanStatus.class, elementStatusId);
                    String label = status != null ? status.getLookupLabel() : "";
                    view.onShowElementStatus(label);
                    view.onAddDivider(R.id.status_divider);
                    view.onChangeElementStatusAbility(false);
                } else {
                    view.onHideElementStatus();
                }

                // Showing the goal status also shows the goal achievement date, and hiding it
                // hides both.
                if (crediblePlanComponent.getHasGoalAchievementStatus()) {
                    Long goalStatusId = crediblePlanComponent.getGoalAchievementStatus() != null ? crediblePlanComponent.getGoalAchievementStatus().longValue() : null;
                    CrediblePlanStatus status = model.load(CrediblePlanStatus.class, goalStatusId);
                    String label = status != null ? status.getLookupLabel() : "";
                    view.onShowGoalAchievementStatus(label);
                    view.onAddDivider(R.id.goalStatusDivider);
                    view.onShowGoalAchievementStatusDate(DateTimeFormatter.DATE.toString(crediblePlanComponent.getGoalAchievementDate()));
                    view.onChangeGoalAchievementDateAbility(false);
                    view.onChangeGoalAchievementStatusAbility(false);
                } else {
                    view.onHideGoalAchievementStatus();
                    view.onHideGoalAchievementDate();
                }

                // Priority display: a null status hides both rows, CLIENT_PRIORITY shows only the
                // client row, EMPLOYEE_PRIORITY only the employee row, BOTH shows both, and any
                // other value hides both. Each label is the configured client or employee term
                // plus " priority".
                if (crediblePlanComponent.getPriorityStatus() == null) {
                    view.onHideClientPriority();
                    view.onHideEmployeePriority();
                } else {
                    switch (crediblePlanComponent.getPriorityStatus()) {
                        case CLIENT_PRIORITY:
                            Long clientPriorityId = crediblePlanComponent.getClientPriorityStatus() != null ? crediblePlanComponent.getClientPriorityStatus().longValue() : null;
                            CrediblePlanStatus clientStatus = model.load(CrediblePlanStatus.class, clientPriorityId);
                            String clientStatusLabel = clientStatus != null ? clientStatus.getLookupLabel() : "";
                            view.onShowClientPriority(clientStatusLabel, PartnerConfig.CLIENT.getString() + " priority");
                            view.onAddDivider(R.id.client_priority_divider);
                            view.onHideEmployeePriority();
                            view.onChangeClientPriorityAbility(false);
                            break;

                        case EMPLOYEE_PRIORITY:
                            Long employeePriorityId = crediblePlanComponent.getEmployeePriorityStatus() != null ? crediblePlanComponent.getEmployeePriorityStatus().longValue() : null;
                            CrediblePlanStatus employeeStatus = model.load(CrediblePlanStatus.class, employeePriorityId);
                            String employeeStatusLabel = employeeStatus != null ? employeeStatus.getLookupLabel() : "";
                            view.onShowEmployeePriority(employeeStatusLabel, PartnerConfig.EMPLOYEE.getString() + " priority");
                            view.onAddDivider(R.id.employee_priority_divider);
                            view.onHideClientPriority();
                            view.onChangeEmployeePriorityAbility(false);
                            break;

                        case BOTH:
                            Long clientStatusPriorityId = crediblePlanComponent.getClientPriorityStatus() != null ? crediblePlanComponent.getClientPriorityStatus().longValue() : null;
                            CrediblePlanStatus clientPriorityStatus = model.load(CrediblePlanStatus.class, clientStatusPriorityId);
                            String clientPriorityLabel = clientPriorityStatus != null ? clientPriorityStatus.getLookupLabel() : "";
                            view.onShowClientPriority(clientPriorityLabel, PartnerConfig.CLIENT.getString() + " priority");
                            view.onAddDivider(R.id.client_priority_divider);
                            view.onChangeClientPriorityAbility(false);

                            Long employeeStatusPriorityId = crediblePlanComponent.getEmployeePriorityStatus() != null ? crediblePlanComponent.getEmployeePriorityStatus().longValue() : null;
                            CrediblePlanStatus employeePriorityStatus = model.load(CrediblePlanStatus.class, employeeStatusPriorityId);
                            String employeeStatusPriorityLabel = employeePriorityStatus != null ? employeePriorityStatus.getLookupLabel() : "";
                            view.onShowEmployeePriority(employeeStatusPriorityLabel, PartnerConfig.EMPLOYEE.getString() + " priority");
                            view.onAddDivider(R.id.employee_priority_divider);
                            view.onChangeEmployeePriorityAbility(false);
                            break;

                        default:
                            view.onHideClientPriority();
                            view.onHideEmployeePriority();
                            break;
                    }
                }

                // Extended fields are the one editable part of this screen. Each view model gets
                // incompleteVisitId and a documentation-only flag from its field definition, and
                // the flag stays false when the definition is missing.
                List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldList = model.findExtendedFieldsBy(componentId);
                if (crediblePlanComponentExtendedFieldList != null && !crediblePlanComponentExtendedFieldList.isEmpty()) {
                    List<CrediblePlanComponentExtendedFieldViewModel> crediblePlanComponentExtendedFieldViewModels = new ArrayList<>();
                    for (CrediblePlanComponentExtendedField crediblePlanComponentExtendedField : crediblePlanComponentExtendedFieldList) {
                        boolean isDocOnly = false;
                        if (crediblePlanComponentExtendedField.getCrediblePlanExtendedField() != null)
                            isDocOnly = crediblePlanComponentExtendedField.getCrediblePlanExtendedField().getIsDocumentationOnly();

                        crediblePlanComponentExtendedFieldViewModels.add(
                                CrediblePlanComponentExtendedFieldViewModel.from(crediblePlanComponentExtendedField,
                                        crediblePlanComponentExtendedField.getCrediblePlanExtendedField(), incompleteVisitId, isDocOnly));
                    }
                    view.onShowExtendedFieldsHeader();
                    view.onShowExtendedFields(crediblePlanComponentExtendedFieldViewModels);
                    view.onChangeExtendedFieldsAbility(true);
                } else {
                    view.onHideExtendedFields();
                    view.onHideExtendedFieldsHeader();
                }
                // Current documentation has three outcomes. With no stored row and no draft, an
                // empty row for this visit and component is inserted with the current time and
                // nothing is shown. With a row and no draft, the row's text is shown. With a
                // non-empty draft, the session value is replaced by the row's text, or by "" when
                // there is no row, and that value is shown.
                if (crediblePlanComponent.getFreeTextDocumentation()) {
                    CrediblePlanCurrentDocumentation crediblePlanCurrentDocumentation = model.findCurrentDocumentationBy(incompleteVisitId, componentId);
                    if (crediblePlanCurrentDocumentation == null && SessionManager.getInstance().loadValue("ARG_CURRENT_DOC").equals("")) {
                        crediblePlanCurrentDocumentation = new CrediblePlanCurrentDocumentation();
                        crediblePlanCurrentDocumentation.setClientVisitId(incompleteVisitId);
                        crediblePlanCurrentDocumentation.setComponentId(componentId);
                        crediblePlanCurrentDocumentation.setDateCreatedUtc(new DateTime());
                        model.insertOrReplace(crediblePlanCurrentDocumentation);
                    } else if (SessionManager.getInstance().loadValue("ARG_CURRENT_DOC").equals("")) {
                        view.onShowCurrentDocumentation(crediblePlanCurrentDocumentation.getText());
                    } else {
                        if (crediblePlanCurrentDocumentation != null) {
                            SessionManager.getInstance().saveValue("ARG_CURRENT_DOC", crediblePlanCurrentDocumentation.getText());
                        } else {
                            SessionManager.getInstance().saveValue("ARG_CURRENT_DOC", "");
                        }
                        view.onShowCurrentDocumentation(SessionManager.getInstance().loadValue("ARG_CURRENT_DOC"));
                    }
                    view.onAddDivider(R.id.documentation_divider);
                    // Past documentation is shown only when the list is non-empty. An empty or
                    // null list leaves that section as it was.
                    List<CrediblePlanPastDocumentation> crediblePlanPastDocumentationList = crediblePlanComponent.getCrediblePlanPastDocumentationList();
                    if (crediblePlanPastDocumentationList != null && !crediblePlanPastDocumentationList.isEmpty()) {
                        view.onShowCrediblePlanPastDocumentation(crediblePlanPastDocumentationList);
                    }
                } else {
                    view.onHideCrediblePlanPastDocumentation();
                    view.onHideCurrentDocumentation();
                }
            }
        }
    }

    /**
     * Picks the text handed to the editor. It is null when there is neither a stored row nor a
     * draft, the row's text when the draft is empty, and otherwise the session draft, which here
     * wins over the stored row.
     */
    @Override
    public void currentDocumentationClick() {
        CrediblePlanCurrentDocumentation crediblePlanCurrentDocumentation = model.findCurrentDocumentationBy(incompleteVisitId, componentId);
        String text;
        if (crediblePlanCurrentDocumentation == null && SessionManager.getInstance().loadValue("ARG_CURRENT_DOC").equals(""))
            text = null;
        else {
            if (SessionManager.getInstance().loadValue("ARG_CURRENT_DOC").equals(""))
                text = crediblePlanCurrentDocumentation.getText();
            else
                text = SessionManager.getInstance().loadValue("ARG_CURRENT_DOC");
        }

        view.onEditCurrentDocumentation(componentId, incompleteVisitId, categoryId, text);
    }


    /**
     * The standard-field callbacks below have empty bodies. Those fields are displayed read-only
     * by loadCrediblePlanComponent, which disables each of them.
     */
    @Override
    public void updateDatesValidator(CrediblePlan crediblePlan) {
    }


    @Override
    public void standardFieldClick(StandardFieldType type) {
    }

    @Override
    public void standardFieldItemSelected(String tag, int position, ISelectable item) {
    }

    @Override
    public void clearStandardFieldDate(StandardFieldType type) {
    }

    @Override
    public void updateStandardFieldDateTime(StandardFieldType type, int year, int monthOfYear, int dayOfMonth, String timeText) {
    }

    @Override
    public void updateStandardFieldHtmlText(StandardFieldType type, String text) {

    }

    /**
     * A null state keeps the ids from any earlier attach, or 0 on the first one, while the view is
     * always replaced.
     */
    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view, EditCrediblePlanComponentDetailsContract.State state) {
        if (state != null) {
            componentId = state.getComponentId();
            clientId = state.getClientId();
            crediblePlanId = state.getCrediblePlanId();
            incompleteVisitId = state.getIncompleteVisitId();
            categoryId = state.getCategoryId();
        }
        this.view = view;
    }

    /**
     * Rebuilds a state from the current ids together with the fixed string "DocumentCrediblePlan",
     * so a later onAttach with it restores the same component and visit.
     */
    @Override
    public EditCrediblePlanComponentDetailsContract.State getState() {
        return new EditCrediblePlanComponentDetailsState(componentId, clientId, crediblePlanId, incompleteVisitId, categoryId, "DocumentCrediblePlan");
    }

    /**
     * Passes a null state, so the ids already held are kept.
     */
    @Override
    public void onAttach(EditCrediblePlanComponentDetailsContract.View view) {
        onAttach(view, null);
    }

    @Override
    public void onDetach() {
    }


    /**
     * Opens the editor for one extended field. The pickers start at the current date and time
     * unless the stored answer supplies other values.
     */
    @Override
    public void extendedFieldClick(int position, CrediblePlanComponentExtendedField crediblePlanComponentExtendedField) {
        final long componentExtendedFieldId = crediblePlanComponentExtendedField.getComponentExtendedFieldId();
        final String answer = crediblePlanComponentExtendedField.getExtendedFieldValue();
        DateTime dateTime = DateTime.now();
        int year = dateTime.getYear();
        int monthOfYear = dateTime.getMonthOfYear();
        int dayOfMonth = dateTime.getDayOfMonth();
        int hourOfDay = dateTime.getHourOfDay();
        int minuteOfHour = dateTime.getMinuteOfHour();

        // The component is needed only for its label in the free-text and dynamic editors. Still,
        // a missing component aborts every field type with an error before anything opens.
        CrediblePlanComponent component = model.findComponentBy(componentId);
        if (component == null) {
            view.onError("Something went wrong");
            return;
        }
        CrediblePlanExtendedField extendedField = model.load(CrediblePlanExtendedField.class, crediblePlanComponentExtendedField.getExtendedFieldId());
        if (extendedField != null) {
            // Cleared first so that types which show no list, such as dates, leave no stale
            // options for extendedFieldItemSelected.
            itemList = null;
            switch (extendedField.getFieldType()) {
                case DATE:
                    if (!TextUtils.isEmpty(answer)) {
                        // A DATE answer is parsed with the DATE pattern. Only year, month and day
                        // are replaced, and an empty time text is passed to the date picker.
                        DateTime parsedDate = DateTime.parse(answer, DateTimeFormat.forPattern(DateTimeFormatter.DATE.getPattern()));
                        year = parsedDate.getYear();
                        monthOfYear = parsedDate.getMonthOfYear();
                        dayOfMonth = parsedDate.getDayOfMonth();
                    }
                    view.onShowExtendedFieldDatePicker(position, componentExtendedFieldId, year, monthOfYear, dayOfMonth, "");
                    break;
                case DATETIME:
                    if (!TextUtils.isEmpty(answer)) {
                        // A DATETIME answer is parsed with the DATETIME pattern, and the time
                        // picker gets true as its last argument. The TIME branch passes false.
                        DateTime parsedDateTime = DateTime.parse(answer, DateTimeFormat.forPattern(DateTimeFormatter.DATETIME.getPattern()));
                        year = parsedDateTime.getYear();
                        monthOfYear = parsedDateTime.getMonthOfYear();
                        dayOfMonth = parsedDateTime.getDayOfMonth();
                        hourOfDay = parsedDateTime.getHourOfDay();
                        minuteOfHour = parsedDateTime.getMinuteOfHour();
                    }
                    view.onShowExtendedFieldTimePicker(position, componentExtendedFieldId, year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, true);
                    break;
                case TIME:
                    if (!TextUtils.isEmpty(answer)) {
                        // TIME answers are expected as "h:mm AM/PM". For "7:05 PM" the split gives
                        // "7" and "05 PM", the minute is 5 and the suffix at index 3–5 is "PM", so
                        // the hour becomes 19. "12:30 AM" becomes hour 0, and "12:30 PM" stays 12.
                        String[] result = answer.split(":");
                        hourOfDay = Integer.parseInt(result[0]);
                        minuteOfHour = Integer.parseInt(result[1].substring(0, 2));
                        String dayNight = result[1].substring(3, 5);
                        if (dayNight.equalsIgnoreCase("PM") && hourOfDay < 12) {
                            hourOfDay = hourOfDay + 12;
                        } else if (dayNight.equalsIgnoreCase("AM") && hourOfDay == 12) {
                            hourOfDay = 0;
                        }
                    }
                    view.onShowExtendedFieldTimePicker(position, componentExtendedFieldId, year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, false);
                    break;
                case SNOMED:
                    // A SNOMED answer is matched on the reaction's Description, not an id. The
                    // picker lists all reactions ordered by Name and always gets a non-null
                    // selection, an empty AllergyReaction when nothing matched.
                    if (allergyReaction == null && answer != null && !answer.equals("null") && !answer.isEmpty()) {
                        allergyReaction = model.load(AllergyReaction.class, AllergyReactionDao.Properties.Description.eq(answer));
                    }
                    itemList = model.loadAllOrderBy(AllergyReaction.class, true, AllergyReactionDao.Properties.Name);
                    allergyReaction = allergyReaction != null ? allergyReaction : new AllergyReaction();
                    view.onLoadExtendedFieldList(itemList, allergyReaction, componentExtendedFieldId, TAG_SELECTOR_SNOMED_TYPE);
                    break;
                case TEST_RESULT_LOINC:
                    // Test result fields show the loading state and hand the rest of the work to
                    // the view.
                    view.onShowLoading();
                    view.onTestResultLoinc(position, componentExtendedFieldId);
                    break;
                case EMPLOYEE:
                    // An employee answer is matched as an employee Id. Options are limited to
                    // employees linked to this client through ClientToBasicEmployee, and a null
                    // link list gives an empty id list.
                    if (basicEmployee == null && answer != null && !answer.equals("null") && !answer.isEmpty()) {
                        basicEmployee = model.load(BasicEmployee.class, BasicEmployeeDao.Properties.Id.eq(answer));
                    }
                    basicEmployee = basicEmployee != null ? basicEmployee : new BasicEmployee();
                    List<ClientToBasicEmployee> employeeList = model.loadList(ClientToBasicEmployee.class, ClientToBasicEmployeeDao.Properties.ClientId.eq(clientId));
                    List<Long> empIds = new ArrayList<>();
                    if ( employeeList != null )
                        for ( ClientToBasicEmployee e : employeeList){
                            empIds.add(e.getBasicEmployeeId());
                        }
                    itemList = model.loadList(BasicEmployee.class, empIds);
                    view.onLoadExtendedFieldList(itemList, basicEmployee, componentExtendedFieldId, TAG_SELECTOR_EMPLOYEE_TYPE);
                    break;
                case TEAM:
                    // A team answer is matched as a team Id, and the options are the teams linked
                    // to this client, collected the same way as employees.
                    if (basicTeam == null && answer != null && !answer.equals("null") && !answer.isEmpty()) {
                        basicTeam = model.load(BasicTeam.class, BasicTeamDao.Properties.Id.eq(answer));
                    }
                    basicTeam = basicTeam != null ? basicTeam : new BasicTeam();
                    List<ClientToBasicTeam> teamList = model.loadList(ClientToBasicTeam.class, ClientToBasicTeamDao.Properties.ClientId.eq(clientId));
                    List<Long> teamIds = new ArrayList<>();
                    if ( teamList != null )
                        for ( ClientToBasicTeam e : teamList){
                            teamIds.add(e.getBasicTeamId());
                        }
                    itemList = model.loadList(BasicTeam.class, teamIds);
                    view.onLoadExtendedFieldList(itemList, basicTeam, componentExtendedFieldId, TAG_SELECTOR_TEAM_TYPE);
                    break;
                case EXTERNAL_PROVIDER:
                    // A provider answer is matched as a provider Id, and the options are the
                    // providers linked to this client. Unlike employee and team, there is no empty
                    // fallback, so the selection passed to the view may be null.
                    if (basicProvider == null && answer != null && !answer.equals("null") && !answer.isEmpty()) {
                        basicProvider = model.load(BasicProvider.class, BasicProviderDao.Properties.Id.eq(answer));
                    }
                    List<ClientToBasicProvider> providerList = model.loadList(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.ClientId.eq(clientId));
                    List<Long> proIds = new ArrayList<>();
                    if ( providerList != null )
                        for ( ClientToBasicProvider e : providerList){
                            proIds.add(e.getBasicProviderId());
                        }
                    itemList = model.loadList(BasicProvider.class, proIds);
                    view.onLoadExtendedFieldList(itemList, basicProvider, componentExtendedFieldId, TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE);
                    break;
                case CONTACT:
                    // A contact answer is matched on ClientContactId. The options are this
                    // client's contacts that are not deleted, sorted by contact type name and then
                    // name. If no query builder is returned, itemList stays null.
                    if (contact == null && answer != null && !answer.equals("null") && !answer.isEmpty()) {
                        contact = model.load(Contact.class, ContactDao.Properties.ClientContactId.eq(answer));
                    }

                    QueryBuilder<Contact> qb = model.getQueryBuilder(Contact.class);
                    if (qb != null) {
                        itemList = qb.where(ContactDao.Properties.ClientId.eq(clientId), ContactDao.Properties.IsDeleted.eq(false))
                                .orderAsc(ContactDao.Properties.ContactTypeName, ContactDao.Properties.Name).list();
                    }
                    view.onLoadExtendedFieldList(itemList, contact, componentExtendedFieldId, TAG_SELECTOR_CONTACT_TYPE);
                    break;
                case FAMILY:
                    // A family answer is matched on the dependent's Name, and the options come
                    // from findClientDependentsBy for this client.
                    if (clientDependent == null && answer != null && !answer.equals("null") && !answer.isEmpty()) {
                        clientDependent = model.load(ClientDependent.class, ClientDependentDao.Properties.Name.eq(answer));
                    }
                    itemList = model.findClientDependentsBy(clientId);
                    view.onLoadExtendedFieldList(itemList, clientDependent, componentExtendedFieldId, TAG_SELECTOR_FAMILY_TYPE);
                    break;
                case FREE_TEXT:
                    // Prefers the value saved for this field in this visit, matched on
                    // ExtendedFieldId and VisitTempId equal to incompleteVisitId. Without one it
                    // falls back to the component field's own value.
                    CrediblePlanExtendedFieldValue extendedFieldValue = DBManager.load(CrediblePlanExtendedFieldValue.class, CrediblePlanExtendedFieldValueDao.Properties.ExtendedFieldId.eq(extendedField.getExtendedFieldId()), CrediblePlanExtendedFieldValueDao.Properties.VisitTempId.eq(incompleteVisitId));
                    String value;
                    if (extendedFieldValue != null) {
                        value = extendedFieldValue.getExtendedFieldValue();
                    } else {
                        value = crediblePlanComponentExtendedField.getExtendedFieldValue();
                    }
                    view.onEditHtmlTextExtendedField(position, componentId, extendedField.getExtendedFieldId(), crediblePlanComponentExtendedField.getComponentExtendedFieldId(),
                            extendedField.getFieldType().name(), component.getLabel(), value);
                    break;
                // These types open the dynamic editor with the field type name and the component
                // label. No current value is passed, so the editor must look it up itself.
                case NUMERIC:
                case DIAGNOSIS:
                case DROPDOWN:
                case RATING_SCALE:
                case CHECKBOX:
                case RADIO_BUTTON:
                    view.onEditDynamicExtendedField(position, componentId, extendedField.getExtendedFieldId(), crediblePlanComponentExtendedField.getComponentExtendedFieldId(), extendedField.getFieldType().name(), component.getLabel());
                    break;
                default:
                    break;
            }
        } else {
            view.onError("Something went wrong");
        }
    }

    /**
     * Ignores a null item. Otherwise it caches the chosen item and reads the value to store from
     * itemList at the given position. That only works when itemList is still the list from the
     * extendedFieldClick call that opened this selector.
     */
    @Override
    public void extendedFieldItemSelected(String tag, int position, long componentExtendedFieldId, ISelectable item) {
        if (item != null) {
            long id = 0;
            String text;
            boolean isId = true;
            switch (tag) {
                case TAG_SELECTOR_EXTERNAL_PROVIDER_TYPE:
                    basicProvider = (BasicProvider) item;
                    id = ((BasicProvider) itemList.get(position)).getId();
                    break;

                case TAG_SELECTOR_FAMILY_TYPE:
                    clientDependent = (ClientDependent) item;
                    id = ((ClientDependent) itemList.get(position)).getDependentId();
                    break;

                case TAG_SELECTOR_CONTACT_TYPE:
                    // Contacts store their ClientContactId, and family members store their
                    // DependentId.
                    id = ((Contact) itemList.get(position)).getClientContactId();
                    contact = (Contact) item;
                    break;

                case TAG_SELECTOR_SNOMED_TYPE:
                    allergyReaction = (AllergyReaction) item;
                    id = ((AllergyReaction) itemList.get(position)).getId();
                    // SNOMED is the only type that stores the item's display text rather than a
                    // numeric id.
                    isId = false;
                    break;

                case TAG_SELECTOR_EMPLOYEE_TYPE:
                    basicEmployee = (BasicEmployee) item;
                    id = ((BasicEmployee) itemList.get(position)).getId();
                    break;

                case TAG_SELECTOR_TEAM_TYPE:
                    basicTeam = (BasicTeam) item;
                    id = ((BasicTeam) itemList.get(position)).getId();
                    break;
            }
            // The id becomes a decimal string, so id 42 is stored as "42". A tag that matches no
            // case leaves id at 0 and stores "0".
            text = String.valueOf(id);
            if (isId) {
                updateExtendedFieldValue(componentExtendedFieldId, text);
            } else {
                updateExtendedFieldValue(componentExtendedFieldId, item.getTextUI());
            }
        }
    }

    /**
     * Turns picker values into the stored answer text. This only happens when the component field
     * and its sessionless definition both exist, and otherwise the view gets an error.
     */
    @Override
    public void updateExtendedFieldDateTime(int position, long componentExtendedFieldId, int year, int monthOfYear, int dayOfMonth, String timeText) {
        CrediblePlanComponentExtendedField crediblePlanComponentExtendedField = model.findComponentExtendedFieldBy(componentExtendedFieldId);
        if (crediblePlanComponentExtendedField != null && crediblePlanComponentExtendedField.getExtendedFieldSessionless() != null) {
            // The incoming month is zero-based while Joda expects 1–12, so a picker value of 0
            // becomes January (1).
            monthOfYear += 1;
            String newDateTime = "";
            int hourOfDay = 0;
            int minuteOfHour = 0;
            String dayNight = "";
            if (!TextUtils.isEmpty(timeText)) {
                // Same "h:mm AM/PM" parsing as extendedFieldClick, so "12:15 AM" gives hour 0 and
                // minute 15. With an empty timeText the time stays 00:00 and dayNight stays "".
                String[] result = timeText.split(":");
                hourOfDay = Integer.parseInt(result[0]);
                minuteOfHour = Integer.parseInt(result[1].substring(0, 2));
                dayNight = result[1].substring(3, 5);
                if (dayNight.equalsIgnoreCase("PM") && hourOfDay < 12) {
                    hourOfDay = hourOfDay + 12;
                } else if (dayNight.equalsIgnoreCase("AM") && hourOfDay == 12) {
                    hourOfDay = 0;
                }
            }
            DateTime dateTime;
            switch (crediblePlanComponentExtendedField.getExtendedFieldSessionless().getFieldType()) {
                case DATE:
                    // DATE still builds a full DateTime with the parsed time, or midnight, but
                    // formats it with the DATE formatter.
                    dateTime = new DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour);
                    newDateTime = DateTimeFormatter.DATE.toLocalTime(dateTime);
                    break;
                case DATETIME:
                    dateTime = new DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour);
                    newDateTime = DateTimeFormatter.DATETIME.toLocalTime(dateTime);
                    break;
                // Converts back to 12-hour text. For hour 19 with PM the result is "7:05 PM", and
                // hour 0 with AM gives "12". Minutes are zero-padded to two digits. An empty
                // timeText yields "0:00 " with a trailing space.
                case TIME:
                    String hour = "";
                    if (dayNight.equalsIgnoreCase("PM") && hourOfDay > 12) {
                        hour = String.valueOf(hourOfDay - 12);
                    } else if (dayNight.equalsIgnoreCase("AM") && hourOfDay == 0) {
                        hour = String.valueOf(12);
                    } else {
                        hour = String.valueOf(hourOfDay);
                    }
                    newDateTime = hour + ":" + new DecimalFormat("00").format(minuteOfHour) + " " + dayNight;
                    break;
            }
            // Field types other than DATE, DATETIME and TIME leave newDateTime as "" and still
            // save it.
            crediblePlanComponentExtendedField.setExtendedFieldValue(newDateTime);
            model.updateComponentExtendedField(crediblePlanComponentExtendedField);
            view.onExtendedFieldAnswerSave(position, componentExtendedFieldId, newDateTime);
        } else {
            view.onError("Something went wrong");
        }
    }

    /**
     * Sets and persists the raw value on the component field loaded by id, then tells the view by
     * field id (with no list position). A missing field only produces an error.
     */
    @Override
    public void updateExtendedFieldValue(long componentExtendedFieldId, String value) {
        log.i(EditCrediblePlanComponentDetailsPresenter.class, "updateExtendedFieldValue");
        CrediblePlanComponentExtendedField crediblePlanComponentExtendedField = model.load(CrediblePlanComponentExtendedField.class, componentExtendedFieldId);
        if (crediblePlanComponentExtendedField != null) {
            crediblePlanComponentExtendedField.setExtendedFieldValue(value);
            model.update(crediblePlanComponentExtendedField);
            view.onExtendedFieldAnswerUpdate(componentExtendedFieldId, value);
        } else {
            view.onError("Something went wrong");
        }
    }

}
