/*
 * Holds the five lists that make up a saved plan: plan data, its elements, signatures, extended
 * fields and past documentation. Gson maps each list from a capitalised JSON key through
 * @SerializedName. The class can also be built directly with all five lists, or built empty and
 * filled through the setters.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveCrediblePlanResponse {
    @SerializedName("PlanData")
    private List<CrediblePlan> planData;
    /**
     * The key PlanElements fills the field planComponents, so the JSON name and the Java name
     * differ; search by the key when tracing server data into this field.
     */
    @SerializedName("PlanElements")
    private List<CrediblePlanComponent> planComponents;
    @SerializedName("PlanSignatures")
    private List<CrediblePlanSignature> planSignatures;
    @SerializedName("PlanExtendedFields")
    private List<CrediblePlanComponentExtendedField> planExtendedFields;
    /**
     * The key is the singular PlanPastDocumentation, while the field and its accessors use the
     * plural planPastDocumentations.
     */
    @SerializedName("PlanPastDocumentation")
    private List<CrediblePlanPastDocumentation> planPastDocumentations;

    /**
     * Stores the five lists as given, without copying. The arguments follow this order: data,
     * components, signatures, extended fields, past documentation.
     */
    public SaveCrediblePlanResponse(List<CrediblePlan> planData, List<CrediblePlanComponent> planComponents, List<CrediblePlanSignature> planSignatures, List<CrediblePlanComponentExtendedField> planExtendedFields, List<CrediblePlanPastDocumentation> planPastDocumentations) {
        this.planData = planData;
        this.planComponents = planComponents;
        this.planSignatures = planSignatures;
        this.planExtendedFields = planExtendedFields;
        this.planPastDocumentations = planPastDocumentations;
    }

    /**
     * Creates an empty object to be filled through the setters or by deserialization; any list
     * that is never set stays null.
     */
    public SaveCrediblePlanResponse() {
    }

    public void setPlanComponents(List<CrediblePlanComponent> planComponents) {
        this.planComponents = planComponents;
    }

    public void setPlanData(List<CrediblePlan> planData) {
        this.planData = planData;
    }

    public void setPlanExtendedFields(List<CrediblePlanComponentExtendedField> planExtendedFields) {
        this.planExtendedFields = planExtendedFields;
    }

    public void setPlanPastDocumentations(List<CrediblePlanPastDocumentation> planPastDocumentations) {
        this.planPastDocumentations = planPastDocumentations;
    }

    public void setPlanSignatures(List<CrediblePlanSignature> planSignatures) {
        this.planSignatures = planSignatures;
    }

    public List<CrediblePlan> getPlanData() {
        return planData;
    }

    public List<CrediblePlanComponent> getPlanComponents() {
        return planComponents;
    }

    public List<CrediblePlanSignature> getPlanSignatures() {
        return planSignatures;
    }

    public List<CrediblePlanComponentExtendedField> getPlanExtendedFields() {
        return planExtendedFields;
    }

    public List<CrediblePlanPastDocumentation> getPlanPastDocumentations() {
        return planPastDocumentations;
    }

}
