/*
 * Declares permission checks for editing parts of one plan component, each returning true when the
 * edit is allowed. setState supplies the plan, component, rule set and signatures they read, and
 * the implementation shown throws if that state is missing.
 */
package com.cytetro.care2.validators.rulesets;

import com.cytetro.care2.validators.rulesets.state.CrediblePlanComponentRuleSetValidatorState;

public interface CrediblePlanComponentRuleSetValidator {
    boolean allowStartDateChange();

    boolean allowTargetDateChange();

    boolean allowEndDateChange();

    boolean allowTooltipChange();

    boolean allowDescriptionChange();

    boolean allowStatusChange();

    boolean allowGoalStatusChange();

    boolean allowGoalDateChange();

    boolean allowClientPriorityLevelChange();

    boolean allowEmployeePriorityLevelChange();

    boolean allowExtendedFieldValueChange();

    boolean allowAddOrRemoveComponentElement();

    void setState(CrediblePlanComponentRuleSetValidatorState state);
}
