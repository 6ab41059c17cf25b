/*
 * Links a plan tree element to an extended field by their two ids, with a display order, and is
 * keyed by its own boxed id. Equality, hashing and getEntityId all use that id alone, with
 * getEntityId reporting a missing id as 0.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class CrediblePlanTreeComponentExtendedField implements IEntity {

    private Long id;
    private Long planTreeElementId;
    private Long extendedFieldId;
    /**
     * Unlike the transient displayOrder of CrediblePlanTreeComponent, this is an ordinary field
     * that is set through the full constructor.
     */
    private int displayOrder;


    public CrediblePlanTreeComponentExtendedField() {
    }

    public CrediblePlanTreeComponentExtendedField(Long id) {
        this.id = id;
    }

    public CrediblePlanTreeComponentExtendedField(Long id, Long planTreeElementId, Long extendedFieldId, int displayOrder) {
        this.id = id;
        this.planTreeElementId = planTreeElementId;
        this.extendedFieldId = extendedFieldId;
        this.displayOrder = displayOrder;
    }

    @Override
    public long getEntityId() {
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object o) {
        // Compares id only, so two links with the same element and field but different ids are
        // unequal.
        return o instanceof CrediblePlanTreeComponentExtendedField && id.equals(((CrediblePlanTreeComponentExtendedField) o).id);
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits of id onto the low 32 bits. For example, id 2^32 + 1 hashes to 0.
        return (int) (id ^ (id >>> 32));
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlanTreeElementId() {
        return planTreeElementId;
    }

    public void setPlanTreeElementId(Long planTreeElementId) {
        this.planTreeElementId = planTreeElementId;
    }

    public Long getExtendedFieldId() {
        return extendedFieldId;
    }

    public void setExtendedFieldId(Long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

}
