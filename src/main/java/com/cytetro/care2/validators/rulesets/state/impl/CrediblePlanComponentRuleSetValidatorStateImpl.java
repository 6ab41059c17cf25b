/*
 * Holds the inputs for a component rule-set check and returns each exactly as given to the
 * constructor, with no defaults or checks.
 */
package com.cytetro.care2.validators.rulesets.state.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.validators.rulesets.state.CrediblePlanComponentRuleSetValidatorState;

import java.util.List;

public class CrediblePlanComponentRuleSetValidatorStateImpl implements
    CrediblePlanComponentRuleSetValidatorState {

  private final CrediblePlanComponent component;
  private final CrediblePlan crediblePlan;
  private CrediblePlanRuleSet ruleSet;
  private final List<CrediblePlanSignature> sourceSignatures;

  /**
   * Stores the arguments without null checks or copying, so the list stays shared with the caller
   * and later changes to it show through getSourceSignatures.
   */
  public CrediblePlanComponentRuleSetValidatorStateImpl(
      CrediblePlanRuleSet ruleSet,
      CrediblePlan crediblePlan,
      CrediblePlanComponent component,
      List<CrediblePlanSignature> sourceSignatures) {

    this.ruleSet = ruleSet;
    this.crediblePlan = crediblePlan;
    this.component = component;
    this.sourceSignatures = sourceSignatures;
  }

  public CrediblePlanRuleSet getRuleSet() {
    return ruleSet;
  }

  public CrediblePlan getCrediblePlan() {
    return crediblePlan;
  }

  public CrediblePlanComponent getComponent() {
    return component;
  }

  /**
   * Returns the stored list reference itself, which may be null if null was passed in.
   */
  public List<CrediblePlanSignature> getSourceSignatures() {
    return sourceSignatures;
  }
}
