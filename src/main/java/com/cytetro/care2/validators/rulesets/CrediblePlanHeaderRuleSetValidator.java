/*
 * Declares checks on changing a plan header's dates and on creating a plan from a template. It
 * also declares a footer loader taking a value and a key/value pair, and a setState for the
 * validator's state.
 */
package com.cytetro.care2.validators.rulesets;

import com.cytetro.care2.validators.rulesets.state.CrediblePlanHeaderRuleSetValidatorState;

public interface CrediblePlanHeaderRuleSetValidator {

    boolean allowCreatePlanFromTemplate();

    boolean allowPlanEndDateChange();

    boolean allowPlanTargetDateChange();

    String loadRuleSetFooter(String value, String footerKey, String footerValue);

    void setState(CrediblePlanHeaderRuleSetValidatorState state);
}
