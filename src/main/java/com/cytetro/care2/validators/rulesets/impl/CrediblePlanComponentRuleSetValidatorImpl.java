/*
 * Decides, for one plan component, whether each kind of edit is allowed, using state copied in by
 * setState. Every check runs the same sequence: throw if the plan (and, for all but one check, the
 * component) is missing; allow when there is no rule set; deny when the plan is expired and the
 * rule set forbids editing expired plans; allow when there are no signatures. Otherwise, if any
 * client signature has non-empty text, the check reads its own YesNoSignatureOption from the rule
 * set. The checks differ only in which option they read, and goal status and goal date share one
 * option.
 */
package com.cytetro.care2.validators.rulesets.impl;

import android.text.TextUtils;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet.YesNoSignatureOption;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.validators.rulesets.CrediblePlanComponentRuleSetValidator;
import com.cytetro.care2.validators.rulesets.state.CrediblePlanComponentRuleSetValidatorState;

import java.util.List;

import java9.util.stream.StreamSupport;

public class CrediblePlanComponentRuleSetValidatorImpl implements CrediblePlanComponentRuleSetValidator {

    /**
     * Plan being edited; every check throws IllegalStateException while it is null.
     */
    private CrediblePlan crediblePlan;

    /**
     * Component under edit; only its presence is tested, and allowAddOrRemoveComponentElement does
     * not require it at all.
     */
    private CrediblePlanComponent component;

    /**
     * Rule set governing edits; when it is null, every check returns true once the required state
     * is present.
     */
    private CrediblePlanRuleSet ruleSet;

    /**
     * Signatures on the plan; null or empty means nothing is signed, so checks pass once the
     * expiry test is cleared.
     */
    private List<CrediblePlanSignature> sourceSignatures;

    /**
     * Allows start date edits, reading the element start date option once a client has signed.
     */
    @Override
    public boolean allowStartDateChange() {
        // State is checked before the rule set so that a missing setState call fails loudly
        // instead of being read as unrestricted.
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            // Expiry is tested before signatures, so an expired plan is locked even when no one
            // has signed, as long as the rule set disallows editing expired plans.
            return false;
        }
        // With no signatures the signature option is never read, so NOT_IMPLEMENTED cannot throw
        // here.
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        // True if any client signature has text; TextUtils.isEmpty treats both null and an empty
        // string as unsigned, and non-client signatures are ignored. For example, a client
        // signature with an empty string plus another client signature with text gives true.
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        // Defaults to allowed; only an explicit NO option turns it off.
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementStartDateEditAfterClientSigOption();
            // NOT_IMPLEMENTED throws instead of picking an answer, and it is only reached after a
            // client has signed.
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        // Example: plan not expired, one client signature with text, option NO gives false; the
        // same case with option YES gives true.
        return result;
    }

    /**
     * Same sequence as allowStartDateChange, reading the element target date option once a client
     * has signed.
     */
    @Override
    public boolean allowTargetDateChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        // Unsigned plans allow target date edits regardless of the signature option.
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementTargetDateEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same sequence as allowStartDateChange, reading the element end date option once a client has
     * signed.
     */
    @Override
    public boolean allowEndDateChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        // Only signed client signatures lock the end date; a plan whose signatures all belong to
        // others stays editable.
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementEndDateEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Reads the element title option after a client signature, so tooltip edits follow the title
     * setting.
     */
    @Override
    public boolean allowTooltipChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        // Example: client signed and title option NO returns false; title option NOT_IMPLEMENTED
        // throws IllegalStateException.
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementTitleEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same sequence as allowStartDateChange, reading the element description option once a client
     * has signed.
     */
    @Override
    public boolean allowDescriptionChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementDescriptionEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same sequence as allowStartDateChange, reading the element status option once a client has
     * signed.
     */
    @Override
    public boolean allowStatusChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementStatusEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Delegates to allowGoalChange, so goal status and goal date edits are always allowed or
     * denied together.
     */
    @Override
    public boolean allowGoalStatusChange() {
        return allowGoalChange();
    }

    @Override
    public boolean allowGoalDateChange() {
        return allowGoalChange();
    }

    /**
     * Shared check for goal edits, reading the element goal option once a client has signed.
     * Changing it affects both goal status and goal date.
     */
    private boolean allowGoalChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        // With no signed client signature this skips the goal option and returns true.
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementGoalEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same sequence as allowStartDateChange, reading the client priority level option once a
     * client has signed.
     */
    @Override
    public boolean allowClientPriorityLevelChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowClientPriorityLvlEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same sequence as allowStartDateChange, reading the employee priority level option once a
     * client has signed; it is still triggered by a client signature, not an employee one.
     */
    @Override
    public boolean allowEmployeePriorityLevelChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowEmployeePriorityLvlEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same sequence as allowStartDateChange, reading the element extended field option once a
     * client has signed.
     */
    @Override
    public boolean allowExtendedFieldValueChange() {
        if (crediblePlan == null || component == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowElementExtendedFieldEditAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Requires only the plan, so it can be asked before any component is set. It reads the
     * adding-elements option, which here governs removal as well.
     */
    @Override
    public boolean allowAddOrRemoveComponentElement() {
        // Component is not checked here, unlike every other check in this class.
        if (crediblePlan == null) {
            throw new IllegalStateException("CrediblePlan ruleSet state not set");
        }
        if (ruleSet == null) {
            return true;
        }
        // Check general config
        if (crediblePlan.isExpired() && !ruleSet.getAllowEditOnExpiredPlans()) {
            return false;
        }
        if (sourceSignatures == null || sourceSignatures.isEmpty()) {
            return true;
        }
        boolean isClientSigned = StreamSupport.stream(sourceSignatures)
                .filter(CrediblePlanSignature::isClientSignature)
                .anyMatch(clientSignature -> !TextUtils.isEmpty(clientSignature.getSignature()));
        boolean result = true;
        if (isClientSigned) { // Component card editable no more but if Any client not signed its editable
            // Check signature config
            YesNoSignatureOption order = ruleSet.getAllowAddingElementsAfterClientSigOption();
            if (order == YesNoSignatureOption.NOT_IMPLEMENTED) {
                throw new IllegalStateException("Option with name: " + order.getName() + " not implemented");
            }
            if (order == YesNoSignatureOption.NO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Copies all four values from the state together, so the checks always see one consistent
     * snapshot.
     */
    @Override
    public void setState(CrediblePlanComponentRuleSetValidatorState state) {
        // A null state is ignored and the previous values remain, so passing null cannot clear the
        // validator or make the checks throw again.
        if (state != null) {
            crediblePlan = state.getCrediblePlan();
            component = state.getComponent();
            ruleSet = state.getRuleSet();
            sourceSignatures = state.getSourceSignatures();
        }
    }
}
