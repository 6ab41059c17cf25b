/*
 * Supplies a current plan and a list of other plans through two getters.
 */
package com.cytetro.care2.validators.dates.state;

import com.cytetro.care2.domain.partner.CrediblePlan;

import java.util.List;

public interface CopyCrediblePlanDatesValidatorState {

    List<CrediblePlan> getOtherPlans();

    CrediblePlan getCurrentPlan();
}
