/*
 * Stores one extended-field value for a visit, tied by Long ids to a plan, a field definition, a
 * component and a client. It is a plain data holder: its entity id is id, and equality and hashing
 * use that id alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class VisitToComponentExtendedField implements IEntity {
    private Long id;
    private String extendedFieldValue;
    private Long crediblePlanId;
    private Long extendedFieldId;
    private Long componentId;
    private Long clientId;
    private Long visitId;

    public VisitToComponentExtendedField() {
    }

    public VisitToComponentExtendedField(Long id) {
        this.id = id;
    }

    /**
     * Sets every column in the order given, with id first and visitId last.
     */
    public VisitToComponentExtendedField(Long id, String extendedFieldValue, Long crediblePlanId, Long extendedFieldId, Long componentId, Long clientId, Long visitId) {
        this.id = id;
        this.extendedFieldValue = extendedFieldValue;
        this.crediblePlanId = crediblePlanId;
        this.extendedFieldId = extendedFieldId;
        this.componentId = componentId;
        this.clientId = clientId;
        this.visitId = visitId;
    }

    @Override
    public long getEntityId() {
        // A null id is reported as 0, so an unsaved row gives entity id 0.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only id. This side's id is dereferenced directly, so it must be
        // non-null.
        return (obj instanceof VisitToComponentExtendedField) &&
                this.id.equals(((VisitToComponentExtendedField) obj).id);
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of the id. For example, id 4294967297 (high 1, low 1)
        // gives 0x100000000, which truncates to 0. The id must be non-null for unboxing.
        return (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExtendedFieldValue() {
        return extendedFieldValue;
    }

    public void setExtendedFieldValue(String extendedFieldValue) {
        this.extendedFieldValue = extendedFieldValue;
    }

    public Long getCrediblePlanId() {
        return crediblePlanId;
    }

    public void setCrediblePlanId(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    public Long getExtendedFieldId() {
        return extendedFieldId;
    }

    public void setExtendedFieldId(Long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getVisitId() {
        return visitId;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }
}
