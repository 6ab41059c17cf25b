package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

import org.joda.time.DateTime;

/**
 * Plan disciplines
 */
public class CrediblePlanDiscipline implements IEntity {
	
	// Properties
	
	@Override
	public long getEntityId() {
		// A discipline with no id reports 0 instead of null.
		return id == null ? 0 : id;
	}
	
	/** Equality determined by class and id of entity. */
	@Override
	public boolean equals(Object other) {
	    // Equality rests on id only. This instance's id must be non-null; a null id on the other
	    // side compares unequal.
	    return other instanceof CrediblePlanDiscipline && id.equals(((CrediblePlanDiscipline) other).id);
	}

	/** Hash code using id of entity. */
	@Override
    public int hashCode() {
	    // Folds the high 32 bits into the low 32, as Long.hashCode does; for example, id
	    // 4294967297 gives 0.
	    return (int) (id ^ (id >>> 32));
	}
	
	/**
	 * Primary key, and the only field equals, hashCode and getEntityId read.
	 */
	private Long id;
    /**
     * Label for the discipline.
     */
    private String label;
    /**
     * Tool Tip.
     */
    private String tooltip;
    /**
     * Snomed Code ID.
     */
    private Long snomedCid;
    /**
     * LOINC Code ID.
     */
    private String loincNum;
    /**
     * Custom Code ID.
     */
    private String externalCode;
    /**
     * Color for displaying the discipline on left hand column.
     */
    private String color;
    /**
     * Nothing here ties allowSignatures to signatureCount. Each is stored exactly as given.
     */
    private boolean allowSignatures;
    /**
     * Number of electronic signatures required.
     */
    private int signatureCount;
    /**
     * Snomed Full Specified Name.
     */
    private String snomedFsn;
    /**
     * LOINC Name
     */
    private String longCommonName;
    /**
     * Marks the discipline as deleted.
     */
    private boolean isDeleted;
    /**
     * WebUserID - read employeeID
     */
    private Long createdByEmployeeId;
    /**
     * Stored as passed. Nothing here converts or checks the time zone of either value.
     */
    private DateTime dateCreatedUtc;
    private DateTime dateUpdatedUtc;

    /** Transient property for display order purposes **/
    private transient int displayOrder;
    
    // Keep
    @SuppressWarnings("unused")
    public CrediblePlanDiscipline() { }

	// Keep
    public CrediblePlanDiscipline(Long id) {
		this.id = id;
	}

    // Keep
    public CrediblePlanDiscipline(Long id, String label, String tooltip, Long snomedCid, String loincNum, String externalCode, String color, boolean allowSignatures, int signatureCount, String snomedFsn, String longCommonName, boolean isDeleted, Long createdByEmployeeId, DateTime dateCreatedUtc, DateTime dateUpdatedUtc) {
        // Arguments are taken strictly by position, and several neighbours share a type, so a
        // swapped pair still compiles.
        this.id = id;
        this.label = label;
        this.tooltip = tooltip;
        this.snomedCid = snomedCid;
        this.loincNum = loincNum;
        this.externalCode = externalCode;
        this.color = color;
        this.allowSignatures = allowSignatures;
        this.signatureCount = signatureCount;
        this.snomedFsn = snomedFsn;
        this.longCommonName = longCommonName;
        this.isDeleted = isDeleted;
        this.createdByEmployeeId = createdByEmployeeId;
        this.dateCreatedUtc = dateCreatedUtc;
        this.dateUpdatedUtc = dateUpdatedUtc;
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
        // Re-keying changes equals and hashCode, so do not call this while the instance is held in
        // a hash-based set or map.
        this.id = id;
    }

    /**
     * Label for the discipline.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Label for the discipline.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Tool Tip.
     */
    public String getTooltip() {
        return tooltip;
    }

    /**
     * Tool Tip.
     */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Snomed Code ID.
     */
    public Long getSnomedCid() {
        return snomedCid;
    }

    /**
     * Snomed Code ID.
     */
    public void setSnomedCid(Long snomedCid) {
        this.snomedCid = snomedCid;
    }

    /**
     * LOINC Code ID.
     */
    public String getLoincNum() {
        return loincNum;
    }

    /**
     * LOINC Code ID.
     */
    public void setLoincNum(String loincNum) {
        this.loincNum = loincNum;
    }

    /**
     * Custom Code ID.
     */
    public String getExternalCode() {
        return externalCode;
    }

    /**
     * Custom Code ID.
     */
    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    /**
     * Color for displaying the discipline on left hand column.
     */
    public String getColor() {
        return color;
    }

    /**
     * Color for displaying the discipline on left hand column.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public boolean getAllowSignatures() {
        return allowSignatures;
    }

    public void setAllowSignatures(boolean allowSignatures) {
        this.allowSignatures = allowSignatures;
    }

    /**
     * Number of electronic signatures required.
     */
    public int getSignatureCount() {
        return signatureCount;
    }

    /**
     * Number of electronic signatures required.
     */
    public void setSignatureCount(int signatureCount) {
        // No range check; any int, including zero or a negative value, is stored.
        this.signatureCount = signatureCount;
    }

    /**
     * Snomed Full Specified Name.
     */
    public String getSnomedFsn() {
        return snomedFsn;
    }

    /**
     * Snomed Full Specified Name.
     */
    public void setSnomedFsn(String snomedFsn) {
        this.snomedFsn = snomedFsn;
    }

    /**
     * LOINC Name
     */
    public String getLongCommonName() {
        return longCommonName;
    }

    /**
     * LOINC Name
     */
    public void setLongCommonName(String longCommonName) {
        this.longCommonName = longCommonName;
    }

    /**
     * Marks the discipline as deleted.
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * Marks the discipline as deleted.
     */
    public void setIsDeleted(boolean isDeleted) {
        // Only a flag. A deleted discipline still loads and compares equal by id like any other.
        this.isDeleted = isDeleted;
    }

    /**
     * WebUserID - read employeeID
     */
    public Long getCreatedByEmployeeId() {
        return createdByEmployeeId;
    }

    /**
     * WebUserID - read employeeID
     */
    public void setCreatedByEmployeeId(Long createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public DateTime getDateCreatedUtc() {
        return dateCreatedUtc;
    }

    public void setDateCreatedUtc(DateTime dateCreatedUtc) {
        this.dateCreatedUtc = dateCreatedUtc;
    }

    public DateTime getDateUpdatedUtc() {
        return dateUpdatedUtc;
    }

    public void setDateUpdatedUtc(DateTime dateUpdatedUtc) {
        this.dateUpdatedUtc = dateUpdatedUtc;
    }

    /**
     * Transient property for display order purposes
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Transient property for display order purposes
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
