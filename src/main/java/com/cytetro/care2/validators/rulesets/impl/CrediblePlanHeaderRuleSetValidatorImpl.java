/*
 * Decides whether a plan's end date and target date may be edited and whether a plan may be
 * created from a template, and builds a footer text describing how rule-set options treat the
 * client signature. All inputs arrive through setState, which copies plan, rule set, signatures
 * and structure into fields. Each public method throws IllegalStateException until a state with a
 * non-null plan has been set. Both date checks and the footer share one signature test: the plan
 * counts as client-signed when any signature flagged as a client signature has non-empty signature
 * text.
 */
package com.cytetro.care2.validators.rulesets.impl;

import android.text.TextUtils;

import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet.YesNoSignatureOption;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.models.CrediblePlanHeaderModel;
import com.cytetro.care2.validators.rulesets.CrediblePlanHeaderRuleSetValidator;
import com.cytetro.care2.validators.rulesets.state.CrediblePlanHeaderRuleSetValidatorState;

import java.util.List;

import java9.util.stream.StreamSupport;

public class CrediblePlanHeaderRuleSetValidatorImpl
    implements CrediblePlanHeaderRuleSetValidator {
  private final CrediblePlanHeaderModel baseModel;
  private final SecurityMatrixProvider securityMatrixProvider;
  /**
   * These four fields are replaced together by setState and stay null until then; a null
   * crediblePlan is the sign that no usable state was given.
   */
  private CrediblePlanRuleSet ruleSet;
  private CrediblePlan crediblePlan;
  private List<CrediblePlanSignature> sourceSignatures;
  private CrediblePlanStructure structure;

  public CrediblePlanHeaderRuleSetValidatorImpl(CrediblePlanHeaderModel baseModel,
      SecurityMatrixProvider securityMatrixProvider) {
    this.baseModel = baseModel;
    this.securityMatrixProvider = securityMatrixProvider;
  }

  @Override
  public boolean allowPlanEndDateChange() {

    // Precondition: setState must have supplied a plan, even though a missing rule set is
    // tolerated just below.
    if (crediblePlan == null) {
      throw new IllegalStateException("CrediblePlan ruleSet state not set");
    }

    // With no rule set there is nothing to restrict, so editing is allowed.
    if (ruleSet == null) {
      return true;
    }

    // Runs before the signature check, so an expired plan is blocked even when nobody has signed,
    // unless the rule set allows editing expired plans.
    if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {

      return false;

    }

    // A null list is treated the same as an empty one: no signatures means no restriction.
    if (sourceSignatures == null || sourceSignatures.isEmpty()) {

      return true;
    }

    // Example: one client signature with empty text plus one employee signature with text gives
    // false, so the method returns true below.
    boolean isClientSigned =
        StreamSupport.stream(sourceSignatures).filter(CrediblePlanSignature::isClientSignature)
            .anyMatch(sig -> !TextUtils.isEmpty(sig.getSignature()));

    if (!isClientSigned) {

      return true;
    }

    YesNoSignatureOption yesNoSignatureOption = ruleSet.getAllowPlanExpirationDateEditAfterClientSigOption();

    // Only a signed plan reaches this option, so NOT_IMPLEMENTED fails just in that case rather
    // than being read as yes or no.
    if (yesNoSignatureOption == YesNoSignatureOption.NOT_IMPLEMENTED) {
      throw new IllegalStateException("Option with name: " + yesNoSignatureOption.getName() + " not implemented");
    }

    // Only NO denies; YES_KEEP_SIGNATURE and YES_REMOVE_SIGNATURE both allow the edit and differ
    // only in the footer wording.
    return ruleSet
        .getAllowPlanExpirationDateEditAfterClientSigOption() != YesNoSignatureOption.NO;
  }

  @Override
  public boolean allowPlanTargetDateChange() {

    // Same steps as allowPlanEndDateChange, but the final answer comes from the target-date
    // option.
    if (this.crediblePlan == null) {
      throw new IllegalStateException("CrediblePlan ruleSet state not set");
    }

    if (this.ruleSet == null) {
      return true;
    }

    if (this.crediblePlan.isExpired() && !this.ruleSet.getAllowEditOnExpiredPlans()) {

      return false;

    }

    if (this.sourceSignatures == null || this.sourceSignatures.isEmpty()) {

      return true;
    }

    boolean isClientSigned =
        StreamSupport.stream(this.sourceSignatures).filter(CrediblePlanSignature::isClientSignature)
            .anyMatch(sig -> !TextUtils.isEmpty(sig.getSignature()));

    if (!isClientSigned) {

      return true;
    }

    YesNoSignatureOption yesNoSignatureOption = this.ruleSet
        .getAllowPlanTargetDateEditAfterClientSigOption();

    if (yesNoSignatureOption == YesNoSignatureOption.NOT_IMPLEMENTED) {
      throw new IllegalStateException("Option with name: " + yesNoSignatureOption.getName() + " not implemented");
    }

    return this.ruleSet.getAllowPlanTargetDateEditAfterClientSigOption() != YesNoSignatureOption.NO;
  }

  @Override
  public boolean allowCreatePlanFromTemplate() {

    if (crediblePlan == null) {
      throw new IllegalStateException("CrediblePlan ruleSet state not set");
    }

    // Without a structure, template use is reported as not allowed.
    if (structure == null) {

      return false;
    }

    return structure.getHasTemplateUse();
  }

  @Override
  public String loadRuleSetFooter(String clientSelectedWord,
      String careplanSelectedWord, String employeeSelectedWord) {

    // Returns null, not an empty string, whenever there is no rule set, no signatures or no client
    // signature, so callers must check for null.
    if (crediblePlan == null) {
      throw new IllegalStateException("CrediblePlan ruleSet state not set");
    }

    if (this.ruleSet == null) {
      return null;
    }

    if (this.sourceSignatures == null || this.sourceSignatures.isEmpty()) {

      return null;
    }

    boolean isClientSigned =
        StreamSupport.stream(this.sourceSignatures).filter(CrediblePlanSignature::isClientSignature)
            .anyMatch(sig -> !TextUtils.isEmpty(sig.getSignature()));

    if (!isClientSigned) {

      return null;
    }

    // Example: clientSelectedWord "client" and careplanSelectedWord "plan" give "This plan has
    // been signed by the client and has rule set values that affect the client signature. The
    // following rules apply:" followed by a blank line.
    String result = "This " + careplanSelectedWord + " has been signed by the " + clientSelectedWord
        + " and has rule set values that affect the " + clientSelectedWord
        + " signature. The following rules apply: \n\n";

    StringBuilder builder = new StringBuilder(result);

    // The footer lists rules in the order of these calls, one line per option that produces text.
    buildRuleSetMessage(builder, ruleSet.getAllowPlanTargetDateEditAfterClientSigOption(),
        "- The plan target date cannot be changed",
        "the plan target date changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowPlanExpirationDateEditAfterClientSigOption(),
        "- The plan end date cannot be changed",
        "the plan end date changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementTitleEditAfterClientSigOption(),
        "- An element's title cannot be changed",
        "any element's title changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementDescriptionEditAfterClientSigOption(),
        "- An element's description cannot be changed",
        "any element's description changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementStartDateEditAfterClientSigOption(),
        "- An element's start date cannot be changed",
        "any element's start date changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementTargetDateEditAfterClientSigOption(),
        "- An element's target date cannot be changed",
        "any element's target date changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementEndDateEditAfterClientSigOption(),
        "- An element's end date cannot be changed",
        "any element's end date changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementStatusEditAfterClientSigOption(),
        "- An element's status cannot be changed",
        "any element's status changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementGoalEditAfterClientSigOption(),
        "- An element's goal cannot be changed",
        "any element's goal changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementGoalEditAfterClientSigOption(),
        "- An element's goal date cannot be changed",
        "any element's goal date changes", clientSelectedWord);

    // The priority lines name the client or employee word, but the signature clause always uses
    // clientSelectedWord.
    buildRuleSetMessage(builder, ruleSet.getAllowClientPriorityLvlEditAfterClientSigOption(),
        "- An element's " + clientSelectedWord + " priority cannot be changed",
            "any element's " + clientSelectedWord + " priority changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowEmployeePriorityLvlEditAfterClientSigOption(),
        "- An element's " + employeeSelectedWord + " priority cannot be changed",
            "any element's " + employeeSelectedWord + " priority changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowElementExtendedFieldEditAfterClientSigOption(),
        "- An element's extended field cannot be changed",
            "any element's extended field changes", clientSelectedWord);

    buildRuleSetMessage(builder, ruleSet.getAllowAddingElementsAfterClientSigOption(),
            "- Cannot add element (PGOI)",
            "an element (PGOI) is added", clientSelectedWord);

    return builder.toString();
  }

  /**
   * Appends one line for a single option; commaClause is inserted into the "If ..." sentence and
   * falseMessage is used only for NO.
   */
  private void buildRuleSetMessage(StringBuilder result, YesNoSignatureOption ruleSetOption, String falseMessage,
      String commaClause, String clientSelectedWord) {
    // The placeholder takes commaClause: "the plan end date changes" with "client" gives "- If the
    // plan end date changes, then the client signature will be removed." plus a newline.
    String haltMessage = "- If %1$s, then the " + clientSelectedWord + " signature will be removed.\n";
    String haltNoMessage = "- If %1$s, then the " + clientSelectedWord + " signature will NOT be removed.\n";

    // Option values without a case here append nothing, and a null option throws
    // NullPointerException from the switch.
    switch (ruleSetOption) {
      case NO:
        // falseMessage has no trailing newline, so it is added separately to keep one rule per
        // line.
        result.append(falseMessage);
        result.append("\n");
        break;
      case YES_KEEP_SIGNATURE:
        result.append(String.format(haltNoMessage, commaClause));
        break;
      case YES_REMOVE_SIGNATURE:
        result.append(String.format(haltMessage, commaClause));
        break;
    }
  }

  @Override
  public void setState(CrediblePlanHeaderRuleSetValidatorState ruleSetValidatorState) {

    // A null state is ignored and earlier values stay in place; non-null states overwrite all four
    // fields, including with nulls they return.
    if (ruleSetValidatorState != null) {

      this.crediblePlan = ruleSetValidatorState.getCrediblePlan();

      this.ruleSet = ruleSetValidatorState.getRuleSet();

      this.sourceSignatures = ruleSetValidatorState.getSourceSignatures();

      this.structure = ruleSetValidatorState.getCrediblePlanStructure();
    }
  }
}
