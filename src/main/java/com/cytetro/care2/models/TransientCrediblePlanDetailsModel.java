/*
 * Answers the plan details screen from the plan held by a shared TransientCrediblePlanModel. Plan
 * id arguments are not used: whenever the plan is needed, the shared model is asked with null.
 * Components of one level are picked out of that plan and ordered for display, and plan-level
 * signatures are recognized by their missing component id.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditCrediblePlanDetailsContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import java9.util.Objects;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class TransientCrediblePlanDetailsModel implements EditCrediblePlanDetailsContract.Model {

    private TransientCrediblePlanModel model;

    public TransientCrediblePlanDetailsModel(TransientCrediblePlanModel model) {
        this.model = model;
    }

    @Override
    public CrediblePlan findCrediblePlanBy(Long crediblePlanId) {

        if (model == null)
            return null;

        return model.findCrediblePlanBy(null);
    }

    @Override
    public List<CrediblePlanComponent> findComponentsBy(Long crediblePlanId, Long parentId) {

        // Every failing case returns an empty list, never null, so callers can iterate directly.
        if (model == null)
            return Collections.emptyList();

        CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
        if (crediblePlan == null || crediblePlan.getCrediblePlanComponentsSessionless() == null)
            return Collections.emptyList();

        List<CrediblePlanComponent> components = StreamSupport.stream(crediblePlan.getCrediblePlanComponentsSessionless())
                .filter(x -> x != null && Objects.equals(x.getParentId(), parentId))
                .sorted(new Comparator<CrediblePlanComponent>() {
                    @Override
                    public int compare(CrediblePlanComponent firstComponent, CrediblePlanComponent secondComponent) {

                        // Ascending by display order: orders 3, 1, 2 come back as 1, 2, 3.
                        return firstComponent.getDisplayOrder() - secondComponent.getDisplayOrder();
                    }
                })
                .collect(Collectors.toList());

        return components == null ? Collections.emptyList() : components;
    }

    @Override
    public CrediblePlanComponent findComponentBy(Long componentId) {

        if (model == null)
            return null;

        return model.findComponentBy(componentId);
    }

    @Override
    public boolean hasPlanLevelSignatures(Long crediblePlanId) {

        if (model == null)
            return false;

        CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
        if (crediblePlan == null || crediblePlan.getCrediblePlanSignaturesSessionless() == null)
            return false;

        // A signature counts as plan-level when its component id is null.
        boolean hasSignatures = StreamSupport.stream(crediblePlan.getCrediblePlanSignaturesSessionless()).anyMatch(x -> x.getComponentId() == null);
        return hasSignatures;
    }
}
