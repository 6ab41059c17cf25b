/*
 * Holds a component, its parent, its child components and the plan exactly as they were passed to
 * the constructor, and hands each one back from the matching getter with no checking or copying.
 */
package com.cytetro.care2.validators.dates.state.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.validators.dates.state.CrediblePlanComponentDatesValidatorState;

import java.util.List;

public class CrediblePlanComponentDateValidatorStateImpl implements CrediblePlanComponentDatesValidatorState {

    private List<CrediblePlanComponent> children;

    private CrediblePlanComponent parent;

    private CrediblePlanComponent current;

    private CrediblePlan crediblePlan;

    public CrediblePlanComponentDateValidatorStateImpl(final List<CrediblePlanComponent> children,
                                                       final CrediblePlanComponent parent,
                                                       final CrediblePlanComponent current,
                                                       final CrediblePlan crediblePlan) {
        // Any argument may be null, and the fields keep exactly what was passed; the children list
        // is shared with the caller, so edits made to it later show through getChildren.
        this.children = children;
        this.parent = parent;
        this.current = current;
        this.crediblePlan = crediblePlan;
    }

    @Override
    public List<CrediblePlanComponent> getChildren() {
        return children;
    }

    @Override
    public CrediblePlanComponent getParent() {
        return parent;
    }

    @Override
    public CrediblePlanComponent getCurrent() {
        return current;
    }

    @Override
    public CrediblePlan getCrediblePlan() {
        return crediblePlan;
    }
}
