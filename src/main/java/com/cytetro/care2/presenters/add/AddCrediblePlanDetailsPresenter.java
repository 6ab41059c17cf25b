/*
 * Builds the expandable outline of a credible plan for the details screen and routes taps on it to
 * the view. loadCrediblePlanDetails first assembles sections from the model's components and
 * either pushes them to the view or tells the view they are gone. It then reports the client id.
 * The plan id, client id and action come from the state passed to onAttach, and getState writes
 * them back so a later onAttach can restore them. The view must be attached before any load or
 * click.
 */
package com.cytetro.care2.presenters.add;

import android.content.res.Resources;

import com.cytetro.care2.contracts.EditCrediblePlanDetailsContract;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.states.EditCrediblePlanDetailsState;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.view.adapter.data.ExpandableCrediblePlanElement;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class AddCrediblePlanDetailsPresenter implements EditCrediblePlanDetailsContract.Presenter {

    protected EditCrediblePlanDetailsContract.View view;
    protected EditCrediblePlanDetailsContract.Model model;
    protected Resources resources;
    protected Log log;

    /**
     * These values stay 0 until a state restores them in onAttach; getItemList asks the model for
     * this plan id's components.
     */
    protected long crediblePlanId;
    protected long clientId;
    protected String action;

    public AddCrediblePlanDetailsPresenter(Resources resources, EditCrediblePlanDetailsContract.Model model, Log log) {
        this.resources = resources;
        this.model = model;
        this.log = log;
    }

    @Override
    public void loadCrediblePlanDetails(boolean expandAllSections) {
        log.i(AddCrediblePlanDetailsPresenter.class, "loadCrediblePlanDetails");
        loadCrediblePlanComponents(expandAllSections);
        loadClientDetails();
    }

    @Override
    public void crediblePlanComponentClick(ExpandableCrediblePlanElement element) {
        // Branch order matters. A Signatures label with no backing component opens the plan-level
        // signature list. A Signatures label with a component opens that discipline's signature
        // list. Any other element backed by a component opens that component. Null or unbacked
        // elements do nothing.
        if (element != null && element.getLabel().equalsIgnoreCase("Signatures") && element.getCrediblePlanElement() == null) {
            view.onShowCrediblePlanSignatureList();
        } else if (element != null && element.getLabel().equalsIgnoreCase("Signatures") && element.getCrediblePlanElement() != null) {
            view.onShowDisciplineSignatureList(element.getCrediblePlanElement().getComponentId());
        } else if (element != null && element.getCrediblePlanElement() != null) {
            view.onShowCrediblePlanComponent(element.getCrediblePlanElement().getComponentId());
        }
    }

    @Override
    public void crediblePlanHeaderClick() {
        view.onShowCrediblePlanHeader();
    }

    @Override
    public void crediblePlanComponentLongClick(long id, int[] widgetLocation) {
        view.onShowComponentMenu(id, widgetLocation);
    }

    @Override
    public void onAttach(EditCrediblePlanDetailsContract.View view) {
        onAttach(view, null);
    }

    @Override
    public void onAttach(EditCrediblePlanDetailsContract.View view, EditCrediblePlanDetailsContract.State state) {
        // A null state, as passed by the one-argument onAttach, leaves the previous ids untouched,
        // e.g. 0 on a new presenter.
        if (state != null) {
            crediblePlanId = state.getCrediblePlanId();
            clientId = state.getClientId();
            action = state.getAction();
        }
        this.view = view;
    }

    @Override
    public EditCrediblePlanDetailsContract.State getState() {
        // Only the client id, plan id and action are carried; the third value is always 0 here.
        return new EditCrediblePlanDetailsState(clientId, crediblePlanId, 0, action);
    }

    /**
     * Returns sections in a fixed order: one section for the top-level non-discipline components,
     * one section per discipline, then a plan signatures section if the model reports any. A null
     * or empty component list short-circuits to an immutable empty list.
     */
    private List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> getItemList(boolean expandAllSections) {
        List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> expandableSectionElements =
                new ArrayList<>();
        List<CrediblePlanComponent> crediblePlanComponents =
                model.findComponentsBy(crediblePlanId, null);

        if (crediblePlanComponents == null || crediblePlanComponents.isEmpty()) {
            return Collections.emptyList();
        }

        // Get credible plan's components
        List<CrediblePlanComponent> programComponents = StreamSupport.stream(
                crediblePlanComponents).filter(component -> component.getParentId() == null && !component.isDiscipline()).sorted(
                        new Comparator<CrediblePlanComponent>() {
                            @Override
                            public int compare(CrediblePlanComponent obj1, CrediblePlanComponent obj2) {
                                // Sorts ascending by display order; for orders 3 and 1 the
                                // difference 2 is positive, so the component with order 1 comes
                                // first.
                                return obj1.getDisplayOrder() - obj2.getDisplayOrder();
                            }
                        })
                .collect(Collectors.toList());
        // Only top-level items are sorted; their children follow beneath each parent in the order
        // the component returns them, with a null color.
        if (programComponents != null && !programComponents.isEmpty()) {
            ExpandableSectionHeader<ExpandableCrediblePlanElement> sectionHeader =
                    new ExpandableSectionHeader<>(PartnerConfig.CREDIBLE_PLAN.getString() + "'s components");
            List<ExpandableCrediblePlanElement> subItemList =
                    getItemList(sectionHeader, programComponents, new ArrayList<>(), 0,
                            null, expandAllSections);
            sectionHeader.addSubItems(0, subItemList);
            expandableSectionElements.add(sectionHeader);
        }

        // Get discipline components - Each discipline is a container/ section
        List<CrediblePlanComponent> disciplines = StreamSupport.stream(
                crediblePlanComponents)
                .filter(CrediblePlanComponent::isDiscipline).sorted(
                        new Comparator<CrediblePlanComponent>() {
                            @Override
                            public int compare(CrediblePlanComponent obj1, CrediblePlanComponent obj2) {
                                return obj1.getDisplayOrder() - obj2.getDisplayOrder();
                            }
                        })
                .collect(Collectors.toList());
        if (disciplines != null && !disciplines.isEmpty()) {
            for (CrediblePlanComponent component : disciplines) {
                // Every discipline gets its own section even with no children, so one without
                // children or signatures shows as an empty header.
                ExpandableSectionHeader<ExpandableCrediblePlanElement> sectionHeader =
                        new ExpandableSectionHeader<>(component.getLabel());
                List<ExpandableCrediblePlanElement> subItemList = new ArrayList<>();
                if (component.getChildrenSessionless() != null
                        && !component.getChildrenSessionless().isEmpty()) {
                    // Children take the discipline's color and start at level 0; the recursion
                    // fills subItemList in place and returns that same list.
                    subItemList =
                            getItemList(sectionHeader, component.getChildrenSessionless(),
                                    subItemList, 0, component.getColor(), expandAllSections);
                    sectionHeader.addSubItems(0, subItemList);
                }
                // The signature entry is added after all child rows; it wraps the discipline
                // component itself at level 0 with the discipline's color.
                if (component.getAllowSignatures()) {
                    sectionHeader.addSubItem(
                            new ExpandableCrediblePlanElement(sectionHeader, component, 0,
                                    component.getColor(),
                                    expandAllSections, model.findCrediblePlanBy(null)));
                }
                expandableSectionElements.add(sectionHeader);
            }
        }

        // Get plan level signatures
        if (model.hasPlanLevelSignatures(null)) {
            // Add header & items
            ExpandableSectionHeader<ExpandableCrediblePlanElement> sectionHeader =
                    new ExpandableSectionHeader<>("Plan Signatures");
            // This element is built without a component, so it has no backing component, and the
            // section is forced open regardless of expandAllSections.
            sectionHeader.addSubItem(new ExpandableCrediblePlanElement(sectionHeader,
                    expandAllSections, model.findCrediblePlanBy(null)));
            sectionHeader.setExpanded(true);
            expandableSectionElements.add(sectionHeader);
        }

        return expandableSectionElements;
    }

    /* Flattens the components and their children into the given list, one level deeper per generation */
    private List<ExpandableCrediblePlanElement> getItemList(ExpandableSectionHeader<ExpandableCrediblePlanElement> parent,
                                                            List<CrediblePlanComponent> crediblePlanComponents,
                                                            List<ExpandableCrediblePlanElement> expandableElements, int level, String color,
                                                            boolean expandAllSections) {
        // Builds depth-first, with each parent row added before its children; for example, A with
        // children B and C, followed by D, yields A(0), B(1), C(1), D(0). Every row shares the
        // same section header, so nesting shows only through level.
        for (CrediblePlanComponent component : crediblePlanComponents) {
            expandableElements.add(
                    new ExpandableCrediblePlanElement(parent, component, level, color,
                            expandAllSections, model.findCrediblePlanBy(null)));

            // Has children
            if (component.getHasChildren()) {
                // The recursive call appends into the same list, so its return value is not needed
                // here.
                getItemList(parent, component.getChildrenSessionless(), expandableElements, level + 1,
                        color, expandAllSections);
            }
        }
        return expandableElements;
    }

    protected void loadClientDetails() {
        log.i(AddCrediblePlanDetailsPresenter.class, "loadClientDetails");
        log.d("clientId: " + clientId);
        // Passes the configured client label and the stored client id; no client data is fetched
        // here.
        view.onClientDetailsLoaded(PartnerConfig.CLIENT.getString(), clientId);
    }

    protected void loadCrediblePlanComponents(boolean expandAllSections) {
        // Get components here
        List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> components = getItemList(expandAllSections);

        // An empty result clears the list and hides the menu instructions, while a non-empty
        // result shows both, which keeps the instructions in step with the list.
        if (components == null || components.isEmpty()) {
            view.onCrediblePlanComponentsRemoved();
            view.onHidePlanMenuInstructions();
            return;
        }

        view.onCrediblePlanComponentsLoaded(components);
        view.onShowPlanMenuInstructions();
    }

    @Override
    public void onDetach() {
    }
}
