/*
 * Decides, from a plan's rule set and the field being edited, whether editing that field after the
 * client signed clears the client signatures, and clears them when it does. The rule set sits in a
 * field set through setRuleSet and is read at subscription time, while the plan is looked up
 * through the model by id. The Completable completes when nothing needs clearing or once clearing
 * is done, and fails when the plan is missing or the field maps to no implemented option.
 */
package com.cytetro.care2.interactors.actions;

import com.cytetro.care2.base.CompletableInteractor;
import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import java.util.List;

import java9.util.stream.StreamSupport;

/**
 * Interactor that clears the client signatures of a {@link CrediblePlan} when the rule set says that editing the
 * given field after the client signed removes the client signature.
 */
public class RemoveCrediblePlanClientSignatureInteractor
        implements CompletableInteractor.TwoParameters<Long, CrediblePlanRuleSet.Field> {

    /**
     * Used only to look up the plan by id.
     */
    private final EditCrediblePlanContract.Model model;
    /**
     * May be null; the value present when the Completable is subscribed is the one used, and null
     * makes it complete without changes.
     */
    private CrediblePlanRuleSet ruleSet;

    public RemoveCrediblePlanClientSignatureInteractor(EditCrediblePlanContract.Model model) {
        this.model = model;
    }

    /**
     * The field is not final, so a later call also affects Completables created earlier but
     * subscribed afterwards.
     */
    public void setRuleSet(CrediblePlanRuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }

    @Override
    public Completable execute(final Long crediblePlanId, final CrediblePlanRuleSet.Field field) {
        // The lookup and any clearing run on each subscription, on the subscribing thread.
        return new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver completableObserver) {
                CrediblePlan crediblePlan = model.findCrediblePlanBy(crediblePlanId);

                // The missing-plan check comes before the rule-set check, so an unknown id fails
                // even when no rule set is present.
                if (crediblePlan == null) {
                    completableObserver.onError(new Throwable("Credible Plan does not exist locally."));
                    return;
                }

                if (ruleSet == null) {
                    completableObserver.onComplete();
                    return;
                }

                CrediblePlanRuleSet.YesNoSignatureOption ruleSetOption;

                // Each edited field maps to one rule-set option; any field without a case falls to
                // NOT_IMPLEMENTED, which then fails the Completable.
                switch (field) {
                case PLAN_TARGET_DATE:
                    ruleSetOption = ruleSet.getAllowPlanTargetDateEditAfterClientSigOption();
                    break;
                case PLAN_END_DATE:
                    ruleSetOption = ruleSet.getAllowPlanExpirationDateEditAfterClientSigOption();
                    break;
                case COMPONENT_TITLE:
                    ruleSetOption = ruleSet.getAllowElementTitleEditAfterClientSigOption();
                    break;
                case COMPONENT_START_DATE:
                    ruleSetOption = ruleSet.getAllowElementStartDateEditAfterClientSigOption();
                    break;
                case COMPONENT_TARGET_DATE:
                    ruleSetOption = ruleSet.getAllowElementTargetDateEditAfterClientSigOption();
                    break;
                case COMPONENT_END_DATE:
                    ruleSetOption = ruleSet.getAllowElementEndDateEditAfterClientSigOption();
                    break;
                case COMPONENT_STATUS:
                    ruleSetOption = ruleSet.getAllowElementStatusEditAfterClientSigOption();
                    break;
                case COMPONENT_GOAL:
                    ruleSetOption = ruleSet.getAllowElementGoalEditAfterClientSigOption();
                    break;
                case COMPONENT_DESCRIPTION:
                    ruleSetOption = ruleSet.getAllowElementDescriptionEditAfterClientSigOption();
                    break;
                case COMPONENT_EMPLOYEE_PRIORITY:
                    ruleSetOption = ruleSet.getAllowEmployeePriorityLvlEditAfterClientSigOption();
                    break;
                case COMPONENT_CLIENT_PRIORITY:
                    ruleSetOption = ruleSet.getAllowClientPriorityLvlEditAfterClientSigOption();
                    break;
                case EXTENDED_FIELD_VALUE:
                    ruleSetOption = ruleSet.getAllowElementExtendedFieldEditAfterClientSigOption();
                    break;
                case ADD_REMOVE_COMPONENT:
                    ruleSetOption = ruleSet.getAllowAddingElementsAfterClientSigOption();
                    break;
                default:
                    ruleSetOption = CrediblePlanRuleSet.YesNoSignatureOption.NOT_IMPLEMENTED;
                    break;
                }

                // Also reached when a rule-set getter itself returns NOT_IMPLEMENTED; the error
                // message then names that option.
                if (ruleSetOption == CrediblePlanRuleSet.YesNoSignatureOption.NOT_IMPLEMENTED) {
                    completableObserver.onError(new Throwable("Rule set \"" + ruleSetOption.getName() + "\" not implemented"));
                    return;
                }

                // Only YES_REMOVE_SIGNATURE clears anything; every other option completes and
                // leaves the signatures as they are.
                if (ruleSetOption == CrediblePlanRuleSet.YesNoSignatureOption.YES_REMOVE_SIGNATURE) {
                    deleteClientSignature(crediblePlan);
                }

                completableObserver.onComplete();
            }
        };
    }

    /**
     * Clears the print name and signature data of each client signature in place, leaving the
     * signature objects in the plan's list and other signatures untouched; a null or empty list
     * does nothing. The method makes no call to the model.
     */
    private void deleteClientSignature(CrediblePlan plan) {
        List<CrediblePlanSignature> signatureList = plan.getCrediblePlanSignatureList();

        if (signatureList != null && !signatureList.isEmpty()) {
            StreamSupport.stream(signatureList)
                    .filter(CrediblePlanSignature::isClientSignature)
                    .forEach(crediblePlanSignature -> {
                        crediblePlanSignature.setPrintName(null);
                        crediblePlanSignature.setSignature(null);
                    });
        }
    }
}
