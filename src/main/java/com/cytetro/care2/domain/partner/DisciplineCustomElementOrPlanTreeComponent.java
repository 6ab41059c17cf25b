/*
 * Stores a record linking a discipline id to a custom element id and a plan tree element id with a
 * display order, identified by its own id. Plain getters and setters expose the fields, and
 * nothing here loads other records.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class DisciplineCustomElementOrPlanTreeComponent implements IEntity {

    private Long id;
    private Long disciplineId;
    private Long customElementId;
    private Long planTreeElementId;
    /**
     * Primitive, so it is 0 when the no-argument constructor is used and can never be null.
     */
    private long displayOrder;

    /**
     * Returns 0 when id has not been set.
     */
    @Override
    public long getEntityId() {
        return id == null ? 0 : id;
    }

    /**
     * Two instances are equal when their ids match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof DisciplineCustomElementOrPlanTreeComponent) && id.equals(((DisciplineCustomElementOrPlanTreeComponent)o).id);
    }

    /**
     * XORs the high half of id into the low half; for a small id such as 7 the high half is 0, so
     * it hashes to 7.
     */
    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }

    public DisciplineCustomElementOrPlanTreeComponent() {
    }

    public DisciplineCustomElementOrPlanTreeComponent(Long id) {
        this.id = id;
    }

    public DisciplineCustomElementOrPlanTreeComponent(Long id, Long disciplineId, Long customElementId, Long planTreeElementId, long displayOrder) {
        this.id = id;
        this.disciplineId = disciplineId;
        this.customElementId = customElementId;
        this.planTreeElementId = planTreeElementId;
        this.displayOrder = displayOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDisciplineId() {
        return disciplineId;
    }

    public void setDisciplineId(Long disciplineId) {
        this.disciplineId = disciplineId;
    }

    public Long getCustomElementId() {
        return customElementId;
    }

    public void setCustomElementId(Long customElementId) {
        this.customElementId = customElementId;
    }

    public Long getPlanTreeElementId() {
        return planTreeElementId;
    }

    public void setPlanTreeElementId(Long planTreeElementId) {
        this.planTreeElementId = planTreeElementId;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(long displayOrder) {
        this.displayOrder = displayOrder;
    }
}
