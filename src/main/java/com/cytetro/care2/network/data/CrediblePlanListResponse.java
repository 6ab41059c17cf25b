/*
 * Groups a client's credible plans with their components, extended fields, signatures and past
 * documentation as five separate lists set once by the constructor. Nothing in this class links a
 * component, field or signature to its plan, and the getters return the stored lists themselves.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;

import java.util.List;

/**
 * Response with List of CrediblePlan for a Client.
 */
public class CrediblePlanListResponse  {

    final private List<CrediblePlan> PlanData;
    final private List<CrediblePlanComponent> PlanElements;
    final private List<CrediblePlanComponentExtendedField> PlanExtendedFields;
    final private List<CrediblePlanSignature> PlanSignatures;
    final private List<CrediblePlanPastDocumentation> PlanPastDocumentations;

    /**
     * Every parameter has its own element type, so arguments in the wrong order fail to compile.
     * Note that PlanElements receives the CrediblePlanComponent list.
     */
    public CrediblePlanListResponse(List<CrediblePlan> planData,
                                    List<CrediblePlanComponent> planElements,
                                    List<CrediblePlanComponentExtendedField> planExtendedFields,
                                    List<CrediblePlanSignature> planSignatures,
                                    List<CrediblePlanPastDocumentation> planPastDocumentations) {
        this.PlanData = planData;
        this.PlanElements = planElements;
        this.PlanExtendedFields = planExtendedFields;
        this.PlanSignatures = planSignatures;
        this.PlanPastDocumentations = planPastDocumentations;
    }

    /**
     * Returns the stored list, so edits a caller makes are visible to every later call.
     */
    public List<CrediblePlan> getPlanData() {
        return PlanData;
    }

    public List<CrediblePlanComponent> getPlanElements() {
        return PlanElements;
    }

    public List<CrediblePlanComponentExtendedField> getPlanExtendedFields() {
        return PlanExtendedFields;
    }

    public List<CrediblePlanSignature> getPlanSignatures() {
        return PlanSignatures;
    }

    public List<CrediblePlanPastDocumentation> getPlanPastDocumentations() {
        return PlanPastDocumentations;
    }
}
