/*
 * Builds a Gson-shaped copy of a CrediblePlanComponent. The from method reads the domain getters
 * and passes them by position to the header superclass constructor. This subclass adds lists for
 * nested elements, signatures and extended fields. Because callSuper is false, Lombok's equals and
 * hashCode compare only these three lists, never the header values. The from method never sets the
 * lists, so they stay null until a caller fills them through the setters.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.joda.time.DateTime;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class CrediblePlanComponentDataSerializable extends CrediblePlanComponentHeaderSerializable {
    /**
     * The list holds instances of this same class, which lets elements nest into a tree; Gson uses
     * the key planElements, the same key CrediblePlanDataSerializable uses for its top-level
     * components.
     */
    @SerializedName("planElements") private List<CrediblePlanComponentDataSerializable> children;
    @SerializedName("signatures") private List<CrediblePlanSignatureSerializable> signatures;
    @SerializedName("extendedFields") private List<CrediblePlanComponentExtendedFieldSerializable> componentExtendedFields;

    /**
     * Being private leaves from as the only factory other classes can call; it just forwards all
     * 38 values, in order, to the superclass.
     */
    private CrediblePlanComponentDataSerializable(Long snomedId, String snomedDescription, Long componentCreationTimestamp, Long planId, boolean active, boolean allowMultipleSignatures, String childLabel, Integer clientStatusId, String color, Long componentId, Long parentComponentId, int componentType, DateTime createDate, DateTime updateDate, String text, String textChanges, Integer componentPriority, Integer empPriorityId, Integer goalStatusId, String label, String tooltip, boolean hasPlanEndDate, boolean hasPlanGoalDate, boolean hasPlanStartDate, boolean isRequired, Integer measureStatusId, DateTime measureDate, boolean hasChild, Integer priorityId, boolean showElementStatus, boolean showMeasureStatus, DateTime startDate, DateTime goalDate, DateTime planEndDate, Long previousComponentId, int satisfactionLevel, Long guideId, Long plgId) {
        super(snomedId, snomedDescription, componentCreationTimestamp, planId, active, allowMultipleSignatures, childLabel, clientStatusId, color, componentId, parentComponentId, componentType, createDate, updateDate, text, textChanges, componentPriority, empPriorityId, goalStatusId, label, tooltip, hasPlanEndDate, hasPlanGoalDate, hasPlanStartDate, isRequired, measureStatusId, measureDate, hasChild, priorityId, showElementStatus, showMeasureStatus, startDate, goalDate, planEndDate, previousComponentId, satisfactionLevel, guideId, plgId);
    }

    /**
     * Arguments match by position, not name, so adding or reordering a superclass parameter means
     * changing this call in step. Where a getter returns a wrapper type, a null value throws
     * NullPointerException when it is unboxed into one of the boolean or int parameters.
     */
    public static CrediblePlanComponentDataSerializable from(CrediblePlanComponent component) {
        // Priority status is the only argument guarded against null: when getPriorityStatus()
        // returns null, priorityId becomes null rather than calling getValue() on it.
        return new CrediblePlanComponentDataSerializable(component.getSnomedCid(), component.getSnomedFsn(), component.getMobileComponentId(), component.getCrediblePlanId(), component.getActive(), component.getAllowSignatures(), component.getChildLabel(), component.getClientPriorityStatus(), component.getColor(), component.getComponentId(), component.getComponentId(), component.getComponentType(), component.getDateCreated(), component.getDateUpdated(), component.getTitle(), component.getDescription(), component.getElementStatus(), component.getEmployeePriorityStatus(), component.getStatus(), component.getLabel(), component.getTooltip(), component.getHasEndDate(), component.getHasStartDate(), component.getHasTargetDate(), component.getFreeTextDocumentation(), component.getGoalAchievementStatus(), component.getGoalAchievementDate(), component.getHasChildren(), component.getPriorityStatus() != null? component.getPriorityStatus().getValue() : null, component.getHasElementStatus(), component.getHasGoalAchievementStatus(), component.getStartDate(), component.getTargetDate(), component.getEndDate(), component.getParentId(), component.getDisplayOrder(), component.getUpdatedByEmpId(), component.getWilleyId());
    }
}
