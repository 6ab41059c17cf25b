/*
 * Copies a partner CrediblePlanComponent into a flat data holder whose fields mirror the
 * component's header values. The static factory from is the single entry point. It reads each
 * getter and hands the values to the Lombok-generated all-arguments constructor, turning the
 * priority status into its integer value along the way.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.CrediblePlanComponent;

import org.joda.time.DateTime;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CrediblePlanComponentHeaderSerializable {
    protected Long snomedCid;
    protected String snomedFsn;
    protected Long mobileComponentId;
    protected Long crediblePlanId;
    protected boolean active;               // false = inactive, true = active
    protected boolean allowSignatures;
    protected String childLabel;
    protected Integer clientPriorityStatus;
    protected String color;
    protected Long componentId;
    protected Long componentTypeId;
    protected int componentType;
    protected DateTime dateCreated;
    protected DateTime dateUpdated;
    protected String title;
    protected String description;
    protected Integer elementStatus;
    protected Integer employeePriorityStatus;
    protected Integer status;
    protected String label;              // Label of the component
    protected String tooltip;            // Tooltip text of the component
    protected boolean hasEndDate;        // true = the component has the endDate element in use
    protected boolean hasStartDate;      // true = the component has the startDate element in use
    protected boolean hasTargetDate;     // true = the component has the targetDate element in use
    protected boolean freeTextDocumentation;
    protected Integer goalAchievementStatus;
    protected DateTime goalAchievementDate;
    protected boolean hasChildren;       // true = the component has sub-components
    /**
     * Held as a plain Integer rather than the component's own priority type; from stores the
     * result of getValue, or null when the component has no priority status.
     */
    protected Integer priorityStatus;
    protected boolean hasElementStatus;
    protected boolean hasGoalAchievementStatus;
    protected DateTime startDate;
    protected DateTime targetDate;
    protected DateTime endDate;
    protected Long parentId;
    protected int displayOrder;
    protected Long updatedByEmpId;
    protected Long willeyId;

    /**
     * Builds a header from a component by calling each getter once and passing the results
     * positionally. Nothing is validated, so a null component throws NullPointerException at the
     * first getter call.
     */
    public static CrediblePlanComponentHeaderSerializable from(CrediblePlanComponent component) {
        // Arguments reach fields only by position, so swapping two neighbouring values of the same
        // type, such as the Long ids or the DateTime dates, would still compile; keep this list in
        // exactly the order of the field declarations.
        return new CrediblePlanComponentHeaderSerializable(
                component.getSnomedCid(),
                component.getSnomedFsn(),
                component.getMobileComponentId(),
                component.getCrediblePlanId(),
                component.getActive(),
                component.getAllowSignatures(),
                component.getChildLabel(),
                component.getClientPriorityStatus(),
                component.getColor(),
                component.getComponentId(),
                component.getComponentId(),
                component.getComponentType(),
                component.getDateCreated(),
                component.getDateUpdated(),
                component.getTitle(),
                component.getDescription(),
                component.getElementStatus(),
                component.getEmployeePriorityStatus(),
                component.getStatus(),
                component.getLabel(),
                component.getTooltip(),
                component.getHasEndDate(),
                component.getHasStartDate(),
                component.getHasTargetDate(),
                component.getFreeTextDocumentation(),
                component.getGoalAchievementStatus(),
                component.getGoalAchievementDate(),
                component.getHasChildren(),
                component.getPriorityStatus() != null ? component.getPriorityStatus().getValue() : null,
                component.getHasElementStatus(),
                component.getHasGoalAchievementStatus(),
                component.getStartDate(),
                component.getTargetDate(),
                component.getEndDate(),
                component.getParentId(),
                component.getDisplayOrder(),
                component.getUpdatedByEmpId(),
                component.getWilleyId()
        );
    }
}
