/*
 * Flat, mutable copy of a CrediblePlanComponentExtendedField with Lombok getters, setters and
 * toString. The from method copies the six domain values one to one through the all-argument
 * constructor, and the no-argument constructor gives an empty instance to fill by setters.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Without an equals override it keeps Object identity equality, so the extendedFields list in
 * CrediblePlanComponentDataSerializable compares these elements by reference.
 */
@Getter
@Setter
@ToString
public class CrediblePlanComponentExtendedFieldSerializable {
    private Long crediblePlanId;
    private Long componentId;
    private Long componentExtendedFieldId;
    /**
     * Primitive int, so it defaults to 0 from the no-argument constructor and from unboxes
     * getDisplayOrder().
     */
    private int displayOrder;
    private Long extendedFieldId;
    private String extendedFieldValue;

    public CrediblePlanComponentExtendedFieldSerializable() {
    }

    public CrediblePlanComponentExtendedFieldSerializable(Long crediblePlanId, Long componentId, Long componentExtendedFieldId, int displayOrder, Long extendedFieldId, String extendedFieldValue) {
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
        this.componentExtendedFieldId = componentExtendedFieldId;
        this.displayOrder = displayOrder;
        this.extendedFieldId = extendedFieldId;
        this.extendedFieldValue = extendedFieldValue;
    }

    public static CrediblePlanComponentExtendedFieldSerializable from(CrediblePlanComponentExtendedField field) {
        return new CrediblePlanComponentExtendedFieldSerializable(field.getCrediblePlanId(), field.getComponentId(), field.getComponentExtendedFieldId(), field.getDisplayOrder(), field.getExtendedFieldId(), field.getExtendedFieldValue());
    }
}
