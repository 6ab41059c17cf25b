/*
 * Supplies the plan header check with the plan, the other plans it must not overlap, and its child
 * components.
 */
package com.cytetro.care2.validators.dates.state;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;

import java.util.List;

public interface CrediblePlanHeaderDatesValidatorState {

    CrediblePlan getCrediblePlan();

    List<CrediblePlan> getOtherPlans();

    List<CrediblePlanComponent> getChildren();
}
