/*
 * Supplies a component date check with the current component, its parent, its child components and
 * the plan, through four getters.
 */
package com.cytetro.care2.validators.dates.state;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;

import java.util.List;

public interface CrediblePlanComponentDatesValidatorState {

    List<CrediblePlanComponent> getChildren();

    CrediblePlanComponent getParent();

    CrediblePlanComponent getCurrent();

    CrediblePlan getCrediblePlan();
}
