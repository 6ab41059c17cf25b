/*
 * Fills the read-only plan details screen: the client heading, the program label, the plan dates
 * and, when the security matrix allows, an expandable list of plan components grouped into
 * sections. loadCrediblePlanDetails runs these steps in order and needs onAttach first, for the
 * view and crediblePlanId. getItemList walks the components the model returns, opens a section for
 * each discipline or each run of non-discipline components, and fills it through
 * getItemListRecursive down each child tree. Clicks on list elements open a signature list or the
 * component details.
 */
package com.cytetro.care2.presenters.view;

import android.content.res.Resources;
import android.text.TextUtils;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanDetailsContract;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.states.EditCrediblePlanDetailsState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.view.adapter.data.ExpandableCrediblePlanElement;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;

import java.util.ArrayList;
import java.util.List;

public class ViewCrediblePlanDetailsPresenter implements EditCrediblePlanDetailsContract.Presenter {
    private Log log;
    private EditCrediblePlanDetailsContract.Model model;

    private EditCrediblePlanDetailsContract.View view;

    /**
     * Used only to read the no_program text when the plan has no program description.
     */
    private Resources resources;

    private long clientId;
    private long crediblePlanId;
    /**
     * Taken from the attached state and handed back unchanged by getState.
     */
    private String action;
    private SecurityMatrixProvider securityMatrixProvider;

    public ViewCrediblePlanDetailsPresenter(Resources resources, EditCrediblePlanDetailsContract.Model model,
                                            SecurityMatrixProvider securityMatrixProvider, Log log) {
        this.resources = resources;
        this.model = model;
        this.securityMatrixProvider = securityMatrixProvider;
        this.log = log;
    }

    private void loadClientDetails() {
        log.i(ViewCrediblePlanPresenter.class, "loadClientDetails");


        // The view receives the configured client term and the attached client id.
        view.onClientDetailsLoaded(PartnerConfig.CLIENT.getString(), clientId);
    }

    @Override
    public void loadCrediblePlanDetails(boolean isEditable) {
        log.i(ViewCrediblePlanDetailsPresenter.class, "loadCrediblePlanDetails");
        loadClientDetails();
        loadCrediblePlanLabels();
        loadCrediblePlanDates();

        // Components are listed only when the user is not limited to the header and may print the
        // plan. Both checks are static SecurityMatrix calls.
        if (!SecurityMatrix.canViewCrediblePlanHeaderOnly() && SecurityMatrix.canPrintCrediblePlan()) {
            loadCrediblePlanComponents(isEditable);
        }
    }

    private void loadCrediblePlanComponents(boolean isEditable) {
        List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> crediblePlanElements = getItemList(isEditable);
        view.onCrediblePlanComponentsLoaded(crediblePlanElements);
    }

    private void loadCrediblePlanLabels() {
        log.i(ViewCrediblePlanPresenter.class, "loadCrediblePlanLabels");

        CrediblePlan crediblePlan = model.load(CrediblePlan.class, crediblePlanId);

        // A missing plan reports an error and stops, so no labels are sent.
        if (crediblePlan == null) {
            view.onError("Something went wrong");
            return;
        }

        String categoryLabel = crediblePlan.getProgramDescription();

        // A null or empty program description is replaced by the no_program string resource.
        categoryLabel = TextUtils.isEmpty(categoryLabel) ? resources.getString(R.string.no_program) : categoryLabel;

        view.onCrediblePlanLabelsLoaded(PartnerConfig.CREDIBLE_PLAN.getString(), null, categoryLabel);
    }

    private void loadCrediblePlanDates() {
        log.i(ViewCrediblePlanDetailsPresenter.class, "loadCrediblePlanDates");

        // The plan is loaded again here. When it is missing, three empty strings are sent so the
        // date fields still get values.
        CrediblePlan crediblePlan = model.load(CrediblePlan.class, crediblePlanId);

        if (crediblePlan == null) {
            view.onCrediblePlanDetailsLoaded("", "", "");
            return;
        }

        // Each null date becomes empty text; the others are formatted with DateTimeFormatter.DATE.
        String startDate = crediblePlan.getStartDate() != null ? DateTimeFormatter.DATE.toString(crediblePlan
                .getStartDate()) : "";
        String targetDate = crediblePlan.getTargetDate() != null ? DateTimeFormatter.DATE.toString(crediblePlan
                .getTargetDate()) : "";
        String endDate = crediblePlan.getEndDate() != null ? DateTimeFormatter.DATE.toString(crediblePlan
                .getEndDate()) : "";

        view.onCrediblePlanDetailsLoaded(startDate, targetDate, endDate);
    }

    /**
     * Opens the signature list or the component details view for the clicked element.
     *
     * @param planElement The clicked element
     */
    @Override
    public void crediblePlanComponentClick(ExpandableCrediblePlanElement planElement) {
        // An element labelled "Signatures" in any case opens the plan signature list when it has
        // no plan element. With a plan element, it opens that discipline's signature list by
        // component id. Any other element with a plan element opens the component itself. A null
        // element does nothing.
        if ((planElement != null && planElement.getLabel().equalsIgnoreCase("Signatures")) && planElement.getCrediblePlanElement() == null) {
            view.onShowCrediblePlanSignatureList();
        } else if ((planElement != null && planElement.getLabel().equalsIgnoreCase("Signatures")) && planElement.getCrediblePlanElement() != null) {
            view.onShowDisciplineSignatureList(planElement.getCrediblePlanElement().getComponentId());
        } else if (planElement != null && planElement.getCrediblePlanElement() != null) {
            view.onShowCrediblePlanComponent(planElement.getCrediblePlanElement().getComponentId());
        }
    }

    @Override
    public void crediblePlanHeaderClick() {
        view.onShowCrediblePlanHeader();
    }

    @Override
    public void crediblePlanComponentLongClick(long planElement, int[] startedViewLocationInWindow) {}

    @Override
    public void onAttach(EditCrediblePlanDetailsContract.View view, EditCrediblePlanDetailsContract.State state) {
        // A null state keeps the ids and the action already held; the view is always replaced.
        if (state != null) {
            clientId = state.getClientId();
            crediblePlanId = state.getCrediblePlanId();
            action = state.getAction();
        }
        this.view = view;
    }

    @Override
    public EditCrediblePlanDetailsContract.State getState() {
        // Rebuilds the state from the held ids and action, with 0 as the fixed third value.
        return new EditCrediblePlanDetailsState(clientId, crediblePlanId, 0, action);
    }

    @Override
    public void onDetach() {}

    @Override
    public void onAttach(EditCrediblePlanDetailsContract.View view) {
        onAttach(view, null);
    }

    private List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> getItemList(boolean isEditable) {
        List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> itemList = new ArrayList<>();
        // Fetches the plan's components, passing null as the second argument; a null result yields
        // an empty list.
        List<CrediblePlanComponent> components = model.findComponentsBy(crediblePlanId, null);
        // The section and the label carry over between iterations. The label stays null until a
        // component opens a section.
        ExpandableSectionHeader<ExpandableCrediblePlanElement> disciplineSection = null;
        String label = null;

        if (components != null) {
            int currentLevel = 0;


            for (CrediblePlanComponent component : components) {
                // Each discipline opens a new section titled with its label, at level 1. A
                // non-discipline component opens an untitled section at level 0 only when the last
                // section was not already untitled. For example, D, A, B, where D is a discipline,
                // gives section D and then one "" section holding A and B.
                if (component.isDiscipline()) {
                    label = component.getLabel();
                    disciplineSection = new ExpandableSectionHeader<>(label);
                    itemList.add(disciplineSection);
                    currentLevel = 1;
                } else if (label == null || !label.equals("")) {
                    // non-discipline components share one untitled section until the next discipline
                    disciplineSection = new ExpandableSectionHeader<>("");
                    itemList.add(disciplineSection);
                    currentLevel = 0;
                    label = "";
                }

                // Elements from each component are appended at the end of the section, after those
                // already there.
                List<ExpandableCrediblePlanElement> elements = getItemListRecursive(disciplineSection, component, currentLevel, component.getColor(), isEditable);
                disciplineSection.addSubItems(disciplineSection.getSubItemsCount(), elements);

                // A section with no sub items hides its expand arrow. An example is a discipline
                // whose children are all inactive and which allows no signatures.
                if (disciplineSection.getSubItemsCount() == 0) {
                    disciplineSection.setArrowVisibility(false);
                }
            }
        }

        // The plan signature section is added only when the label is non-null, so a null or empty
        // component list never gets one. It starts expanded and holds one element built from the
        // plan.
        if ((label != null && model.hasPlanLevelSignatures(crediblePlanId))) {
            disciplineSection = new ExpandableSectionHeader<>("Plan Signatures");
            disciplineSection.addSubItem(new ExpandableCrediblePlanElement(disciplineSection, isEditable, model.findCrediblePlanBy(crediblePlanId)));
            disciplineSection.setExpanded(true);
            itemList.add(disciplineSection);
        }

        return itemList;
    }

    /**
     * Flattens a component and its descendants into the elements of one section, depth first, in
     * child order.
     */
    private List<ExpandableCrediblePlanElement> getItemListRecursive(ExpandableSectionHeader expandableSectionHeader, CrediblePlanComponent component, int level,
                                                                     String color, boolean isEditable) {
        List<ExpandableCrediblePlanElement> elements = new ArrayList<>();

        boolean isDisciplineType = component.isDiscipline();

        // The status number is looked up as a CrediblePlanStatus record. A missing record gives
        // empty text, which never matches "inactive".
        Long componentStatusId = component.getElementStatus() != null ? component.getElementStatus().longValue() : null;
        CrediblePlanStatus componentStatus = model.load(CrediblePlanStatus.class, componentStatusId);
        String componentStatusValue = componentStatus != null ? componentStatus.getLookupLabel() : "";

        boolean inActive = false;

        // A discipline (its section's header), or a component whose status label is "inactive" in
        // any case, is not listed. The descendants of an inactive component are not listed either.
        if (isDisciplineType || componentStatusValue.equalsIgnoreCase("inactive")) {
            inActive = true;
        } else {
            // A listed component becomes an element with its level, the section's color and the
            // plan, which is looked up again for each element.
            elements.add(new ExpandableCrediblePlanElement(expandableSectionHeader, component, level, color, isEditable, model.findCrediblePlanBy(crediblePlanId)));
        }

        List<CrediblePlanComponent> children = component.getChildList();

        for (CrediblePlanComponent child : children) {
            // The isDisciplineType term lets a discipline, which is flagged inActive only to keep
            // it out of the list, still descend into its children. Each child gets level + 1 and
            // keeps the color passed down from the top-level component.
            if (!inActive || isDisciplineType) {
                elements.addAll(getItemListRecursive(expandableSectionHeader, child, level + 1, color, isEditable));
            }
        }

        // A discipline that allows signatures ends its run with a level 0 element built from
        // itself, placed after all of its descendants.
        if (isDisciplineType && component.getAllowSignatures()) {
            ExpandableCrediblePlanElement disciplineSignatures = new ExpandableCrediblePlanElement(expandableSectionHeader, component, 0, color, isEditable, model.findCrediblePlanBy(crediblePlanId));
            elements.add(disciplineSignatures);
        }

        return elements;
    }
}
