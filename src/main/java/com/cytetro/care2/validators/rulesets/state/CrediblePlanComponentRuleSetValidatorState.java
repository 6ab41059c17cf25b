/*
 * Read-only view of the rule set, plan, plan component and signature list that a component-level
 * rule-set check works from.
 */
package com.cytetro.care2.validators.rulesets.state;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;

import java.util.List;

public interface CrediblePlanComponentRuleSetValidatorState {

  CrediblePlanRuleSet getRuleSet();

  CrediblePlan getCrediblePlan();

  CrediblePlanComponent getComponent();

  List<CrediblePlanSignature> getSourceSignatures();
}
