package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * ORM for CHART, DISCIPLINE, and CUSTOM_ELEMENT custom element driver table
 */
public class CrediblePlanCustomElementExtendedField implements IEntity {
	
	// Properties
	
	@Override
	public long getEntityId() {
		// A missing id reads as 0, so getEntityId never returns null.
		return id == null ? 0 : id;
	}
	
	/** Equality determined by class and id of entity. */
	@Override
	public boolean equals(Object other) {
	    // Equality rests on id alone. This instance's id must be non-null; a null id on the other
	    // side compares unequal.
	    return other instanceof CrediblePlanCustomElementExtendedField
                && id.equals(((CrediblePlanCustomElementExtendedField) other).id);
	}

	/** Hash code using id of entity. */
	@Override
    public int hashCode() {
	    // Same fold as Long.hashCode: id 5 hashes to 5, and id 4294967297 hashes to 0.
	    return (int) (id ^ (id >>> 32));
	}
	
	private Long id;
    /**
     * ID of custom element.
     */
    private Long customElementId;
    /**
     * ID of extended field.
     */
    private Long extendedFieldId;
    /**
     * Order of element in display.
     */
    private int displayOrder;
    
    // Keep
    @SuppressWarnings("unused")
    public CrediblePlanCustomElementExtendedField() { }

	// Keep
    public CrediblePlanCustomElementExtendedField(Long id) {
		this.id = id;
	}

    // Keep
    public CrediblePlanCustomElementExtendedField(Long id, Long customElementId, Long extendedFieldId, int displayOrder) {
        // customElementId and extendedFieldId are stored as plain ids. No related row is loaded or
        // checked here.
        this.id = id;
        this.customElementId = customElementId;
        this.extendedFieldId = extendedFieldId;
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
     * ID of custom element.
     */
    public Long getCustomElementId() {
        return customElementId;
    }

    /**
     * ID of custom element.
     */
    public void setCustomElementId(Long customElementId) {
        this.customElementId = customElementId;
    }

    /**
     * ID of extended field.
     */
    public Long getExtendedFieldId() {
        return extendedFieldId;
    }

    /**
     * ID of extended field.
     */
    public void setExtendedFieldId(Long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    /**
     * Order of element in display.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Order of element in display.
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
