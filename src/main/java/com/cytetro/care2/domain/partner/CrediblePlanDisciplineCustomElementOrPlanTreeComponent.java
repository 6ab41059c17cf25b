package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * Plan disciplines custom elements or plan components for the plan tree displays
 */
public class CrediblePlanDisciplineCustomElementOrPlanTreeComponent implements IEntity {
	
	// Properties
	
	@Override
	public long getEntityId() {
		// A row with no id reports 0 instead of null.
		return id == null ? 0 : id;
	}
	
	/** Equality determined by class and id of entity. */
	@Override
	public boolean equals(Object other) {
	    // Equality rests on id only. This instance's id must be non-null; a null on the other side
	    // compares unequal.
	    return other instanceof CrediblePlanDisciplineCustomElementOrPlanTreeComponent && id.equals(((CrediblePlanDisciplineCustomElementOrPlanTreeComponent) other).id);
	}

	/** Hash code using id of entity. */
	@Override
    public int hashCode() {
	    // Folds the high 32 bits into the low 32, as Long.hashCode does; for example, id
	    // 4294967297 gives 0.
	    return (int) (id ^ (id >>> 32));
	}
	
	private Long id;
    /**
     * Plan tree discipline
     */
    private Long disciplineId;
    /**
     * Chart specific field
     */
    private Long customElementId;
    /**
     * Both customElementId and planTreeElementId are nullable. Nothing here requires exactly one
     * of them to be set.
     */
    private Long planTreeElementId;
    /**
     * 0 = no display order – original order that things were added
     */
    private int displayOrder;
    
    // Keep
    @SuppressWarnings("unused")
    public CrediblePlanDisciplineCustomElementOrPlanTreeComponent() { }

	// Keep
    public CrediblePlanDisciplineCustomElementOrPlanTreeComponent(Long id) {
		this.id = id;
	}

    // Keep
    public CrediblePlanDisciplineCustomElementOrPlanTreeComponent(Long id, Long disciplineId, Long customElementId, Long planTreeElementId, int displayOrder) {
        // No check is made that the ids refer to existing rows, or that only one of
        // customElementId and planTreeElementId is given.
        this.id = id;
        this.disciplineId = disciplineId;
        this.customElementId = customElementId;
        this.planTreeElementId = planTreeElementId;
        this.displayOrder = displayOrder;
    }

    // Getters & Setters

    /**
     * Not-null value.
     */
    public Long getId() {
        return id;
    }

    /**
     * Not-null value.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Plan tree discipline
     */
    public Long getDisciplineId() {
        return disciplineId;
    }

    /**
     * Plan tree discipline
     */
    public void setDisciplineId(Long disciplineId) {
        this.disciplineId = disciplineId;
    }

    /**
     * Chart specific field
     */
    public Long getCustomElementId() {
        return customElementId;
    }

    /**
     * Chart specific field
     */
    public void setCustomElementId(Long customElementId) {
        this.customElementId = customElementId;
    }

    public Long getPlanTreeElementId() {
        return planTreeElementId;
    }

    public void setPlanTreeElementId(Long planTreeElementId) {
        this.planTreeElementId = planTreeElementId;
    }

    /**
     * 0 = no display order – original order that things were added
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * 0 = no display order – original order that things were added
     */
    public void setDisplayOrder(int displayOrder) {
        // No range check. Rows left at 0 tie with each other when sorted on this field alone.
        this.displayOrder = displayOrder;
    }
}
