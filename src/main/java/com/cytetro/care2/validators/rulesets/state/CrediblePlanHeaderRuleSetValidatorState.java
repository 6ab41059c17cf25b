/*
 * Read-only view of the rule set, plan, plan structure and signature list that
 * CrediblePlanHeaderRuleSetValidatorImpl copies in through setState.
 */
package com.cytetro.care2.validators.rulesets.state;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;

import java.util.List;

public interface CrediblePlanHeaderRuleSetValidatorState {

  CrediblePlanRuleSet getRuleSet();

  CrediblePlan getCrediblePlan();

  CrediblePlanStructure getCrediblePlanStructure();

  List<CrediblePlanSignature> getSourceSignatures();
}
