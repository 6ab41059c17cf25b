/*
 * Gson-shaped copy of a CrediblePlan. The from method maps the plan's getters by position onto the
 * header superclass constructor. This subclass adds lists of top-level plan elements and plan
 * signatures under the JSON keys planElements and planSignatures. Because callSuper is false,
 * equality covers only these two lists.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.joda.time.DateTime;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class CrediblePlanDataSerializable extends CrediblePlanHeaderSerializable {
    @SerializedName("planElements") private List<CrediblePlanComponentDataSerializable> planComponents;
    @SerializedName("planSignatures") private List<CrediblePlanSignatureSerializable> planSignatures;

    /**
     * Private, so from is the only factory other classes can call; it forwards all 24 values, in
     * order, to the superclass.
     */
    private CrediblePlanDataSerializable(Long planId, Long agencyId, Long previousAgencyId, Long clientId, Long clientVisitId, Long clientVisitTemplateId, String description, boolean isPlanActive, Long planMethodologyId, Long programId, Long structureRuleId, Long structureId, Long templateId, Long planTypeId, Long rootPlanId, Long guideId, DateTime goalDate, DateTime startDate, DateTime endDate, String templateName, boolean isTemplate, boolean isRoot, boolean isTemplateLocked, DateTime timestamp) {
        super(planId, agencyId, previousAgencyId, clientId, clientVisitId, clientVisitTemplateId, description, isPlanActive, planMethodologyId, programId, structureRuleId, structureId, templateId, planTypeId, rootPlanId, guideId, goalDate, startDate, endDate, templateName, isTemplate, isRoot, isTemplateLocked, timestamp);
    }

    public static CrediblePlanDataSerializable from(CrediblePlan plan) {
        // The timestamp argument is always null here and neither list is filled, so components and
        // signatures must be set afterwards through the setters if wanted; argument order must
        // track the superclass constructor exactly.
        return new CrediblePlanDataSerializable(plan.getMobileCrediblePlanId(), plan.getCrediblePlanId(), plan.getPreviousCrediblePlanId(), plan.getClientId(), plan.getClientVisitId(), plan.getClientVisitTempId(), plan.getProgramDescription(), plan.getIsActive(), plan.getPlanMethodsId(), plan.getPlanProgramId(), plan.getPlanRuleSetId(), plan.getPlanStructureId(), plan.getPlanTemplateId(), plan.getPlanTypeId(), plan.getSourceCrediblePlanId(), plan.getPlanWileyId(), plan.getTargetDate(), plan.getStartDate(), plan.getEndDate(), plan.getPlanTemplateName(), plan.getIsTemplate(), plan.getIsSnapshot(), plan.getHasDocumentation(), null);
    }
}
