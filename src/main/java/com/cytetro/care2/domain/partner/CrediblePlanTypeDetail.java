/*
 * Data holder for one detail row of a plan type: a nullable own key, a required planTypeId, three
 * nullable ids and an int display order. It has no DAO session, so it offers no active delete,
 * update or lazy loading. Equality, hashing and getEntityId use only planTypeDetailId.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class CrediblePlanTypeDetail implements IEntity{

    private Long planTypeDetailId;
    /**
     * Primitive long, so it can never be null and is 0 when built with the no-arg or key-only
     * constructor.
     */
    private long planTypeId;
    private Long disciplineId;
    private Long customElementId;
    private Long planTreeElementId;
    /**
     * Also primitive, so it defaults to 0 unless it is set.
     */
    private int displayOrder;

    public CrediblePlanTypeDetail() {
    }

    public CrediblePlanTypeDetail(Long planTypeDetailId) {
        this.planTypeDetailId = planTypeDetailId;
    }

    public CrediblePlanTypeDetail(Long planTypeDetailId, long planTypeId, Long disciplineId, Long customElementId, Long planTreeElementId, int displayOrder) {
        this.planTypeDetailId = planTypeDetailId;
        this.planTypeId = planTypeId;
        this.disciplineId = disciplineId;
        this.customElementId = customElementId;
        this.planTreeElementId = planTreeElementId;
        this.displayOrder = displayOrder;
    }

    // KEEP METHODS - put your custom methods here
    @Override
    public long getEntityId()
    {
        // Returns 0 rather than null for a row that has no key yet.
        return planTypeDetailId != null ? planTypeDetailId : 0l;
    }

    @Override
    public boolean equals(Object other)
    {
        // Only the own key counts; two details with equal keys are equal even if planTypeId or
        // displayOrder differ.
        return other instanceof CrediblePlanTypeDetail && planTypeDetailId.equals(((CrediblePlanTypeDetail) other).planTypeDetailId);
    }

    @Override
    public int hashCode()
    {
        // XOR of the key's high and low 32 bits, which matches equals because both use only
        // planTypeDetailId.
        return (int) (planTypeDetailId ^ (planTypeDetailId >>> 32));
    }

    // KEEP METHODS END

    public Long getPlanTypeDetailId() {
        return planTypeDetailId;
    }

    public void setPlanTypeDetailId(Long planTypeDetailId) {
        this.planTypeDetailId = planTypeDetailId;
    }

    public long getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(long planTypeId) {
        this.planTypeId = planTypeId;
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

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

}
