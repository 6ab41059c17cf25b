/*
 * Holds the inputs for the header validator and returns each exactly as given to the constructor,
 * with no defaults or checks.
 */
package com.cytetro.care2.validators.rulesets.state.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.validators.rulesets.state.CrediblePlanHeaderRuleSetValidatorState;

import java.util.List;

public class CrediblePlanHeaderRuleSetValidatorStateImpl implements
    CrediblePlanHeaderRuleSetValidatorState {

  private final CrediblePlan crediblePlan;
  private CrediblePlanRuleSet ruleSet;
  private CrediblePlanStructure crediblePlanStructure;
  private List<CrediblePlanSignature> sourceSignatures;

  /**
   * Arguments are stored without null checks; a null plan here makes every header validator method
   * throw once this state is applied.
   */
  public CrediblePlanHeaderRuleSetValidatorStateImpl(
      CrediblePlanRuleSet ruleSet,
      CrediblePlan crediblePlan,
      CrediblePlanStructure crediblePlanStructure,
      List<CrediblePlanSignature> sourceSignatures) {

    this.ruleSet = ruleSet;
    this.crediblePlan = crediblePlan;
    this.crediblePlanStructure = crediblePlanStructure;
    this.sourceSignatures = sourceSignatures;
  }

  public CrediblePlanRuleSet getRuleSet() {
    return ruleSet;
  }

  public CrediblePlan getCrediblePlan() {
    return crediblePlan;
  }

  /**
   * A null structure makes the header validator report that creating a plan from a template is not
   * allowed.
   */
  public CrediblePlanStructure getCrediblePlanStructure() {
    return crediblePlanStructure;
  }

  /**
   * The header validator filters this list for client signatures; null or empty here means the
   * plan is treated as unsigned.
   */
  public List<CrediblePlanSignature> getSourceSignatures() {
    return sourceSignatures;
  }

}
