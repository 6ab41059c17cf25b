/*
 * Holds the values given to the constructor and returns them unchanged from the getters, with no
 * null checks.
 */
package com.cytetro.care2.validators.dates.state.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.validators.dates.state.CopyCrediblePlanDatesValidatorState;

import java.util.List;

public class CopyCrediblePlanDatesValidatorStateImpl implements CopyCrediblePlanDatesValidatorState {

    private List<CrediblePlan> otherPlans;

    private CrediblePlan currentPlan;

    public CopyCrediblePlanDatesValidatorStateImpl(final List<CrediblePlan> otherPlans, final CrediblePlan currentPlan) {
        // The list is stored by reference, so later changes the caller makes to it show through
        // getOtherPlans.
        this.otherPlans = otherPlans;
        this.currentPlan = currentPlan;
    }

    @Override
    public List<CrediblePlan> getOtherPlans() {
        return otherPlans;
    }

    @Override
    public CrediblePlan getCurrentPlan() {
        return currentPlan;
    }
}
