/*
 * Holds the plan, the other plans and the child components that
 * CrediblePlanHeaderDatesValidator.setState reads, and hands each back unchanged from its getter.
 */
package com.cytetro.care2.validators.dates.state.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.validators.dates.state.CrediblePlanHeaderDatesValidatorState;

import java.util.List;

public class CrediblePlanHeaderDatesValidatorStateImpl implements CrediblePlanHeaderDatesValidatorState {

    private CrediblePlan crediblePlan;

    private List<CrediblePlan> otherPlans;

    private List<CrediblePlanComponent> children;

    public CrediblePlanHeaderDatesValidatorStateImpl(final CrediblePlan crediblePlan,
                                                     final List<CrediblePlan> otherPlans,
                                                     final List<CrediblePlanComponent> children) {

        // Nulls are accepted here: the header validator treats a null plan as nothing to check and
        // a null list as empty. Both lists are kept by reference, not copied.
        this.crediblePlan = crediblePlan;
        this.otherPlans = otherPlans;
        this.children = children;
    }

    @Override
    public CrediblePlan getCrediblePlan() {
        return crediblePlan;
    }

    @Override
    public List<CrediblePlan> getOtherPlans() {
        return otherPlans;
    }

    @Override
    public List<CrediblePlanComponent> getChildren() {
        return children;
    }
}
