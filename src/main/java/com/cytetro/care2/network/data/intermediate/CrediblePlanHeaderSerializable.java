/*
 * Turns a CrediblePlan domain object into a plain holder of its header values (ids, description,
 * flags and dates) for the network data layer. Lombok generates the all-arguments constructor,
 * getters, setters, equals, hashCode and toString, and the static factory passes the plan's values
 * to that constructor in field order.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.CrediblePlan;

import org.joda.time.DateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@AllArgsConstructor
@Data
@ToString
public class CrediblePlanHeaderSerializable {

    /**
     * The generated all-arguments constructor takes its parameters in the order these fields are
     * declared, so adding, removing or reordering a field needs the same change in the argument
     * list built by from.
     */
    protected Long mobileCrediblePlanId;
    protected Long crediblePlanId;
    protected Long previousCrediblePlanId;
    protected Long clientId;
    protected Long clientVisitId;
    protected Long clientVisitTempId;
    protected String programDescription;
    protected boolean active;
    protected Long planMethodsId;
    protected Long planProgramId;
    protected Long planRuleSetId;
    protected Long planStructureId;
    protected Long planTemplateId;
    protected Long planTypeId;
    protected Long sourceCrediblePlanId;
    protected Long planWileyId;
    protected DateTime targetDate;
    protected DateTime startDate;
    protected DateTime endDate;
    protected String planTemplateName;
    /**
     * Lombok drops the "is" prefix from boolean fields that already start with it, so these get
     * accessors such as isTemplate() and setTemplate(...), not getIsTemplate().
     */
    protected boolean isTemplate;
    protected boolean isSnapshot;
    protected boolean hasDocumentation;
    /**
     * Left null by from, so it holds a value only after the setter or the constructor sets it
     * directly.
     */
    protected DateTime approvalDate;

    public static CrediblePlanHeaderSerializable from(final CrediblePlan plan) {
        return new CrediblePlanHeaderSerializable(
                plan.getMobileCrediblePlanId(),
                plan.getCrediblePlanId(),
                plan.getPreviousCrediblePlanId(),
                plan.getClientId(),
                plan.getClientVisitId(),
                plan.getClientVisitTempId(),
                plan.getProgramDescription(),
                plan.getIsActive(),
                plan.getPlanMethodsId(),
                plan.getPlanProgramId(),
                plan.getPlanRuleSetId(),
                plan.getPlanStructureId(),
                plan.getPlanTemplateId(),
                plan.getPlanTypeId(),
                plan.getSourceCrediblePlanId(),
                plan.getPlanWileyId(),
                plan.getTargetDate(),
                plan.getStartDate(),
                plan.getEndDate(),
                plan.getPlanTemplateName(),
                plan.getIsTemplate(),
                plan.getIsSnapshot(),
                plan.getHasDocumentation(),
                null);
    }
}
