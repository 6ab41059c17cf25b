/*
 * A mutable record for one custom plan element: its id, who created and last updated it and when,
 * label and tooltip, SNOMED, LOINC and external codes, a display color, flags for which dates and
 * statuses it supports, and a priority level. Identity rests on customElementId alone:
 * getEntityId, equals and hashCode all read it and ignore every other field. Changing that id
 * while an instance sits in a HashSet or HashMap moves its hash bucket, so lookups there can miss
 * it. The displayOrder field is declared transient, so Java serialization skips it and it comes
 * back as 0.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

import org.joda.time.DateTime;

public class CrediblePlanCustomElement implements IEntity {
	
	// Properties
	
	@Override
	public long getEntityId() {
		// Unboxes the id and maps a missing id to 0, so an instance with no id and one whose id is
		// 0 both report 0 here, though equals still tells them apart.
		return customElementId == null ? 0 : customElementId;
	}
	
	/** Equality determined by class and id of entity. */
	@Override
	public boolean equals(Object other) {
	    // An instance with no customElementId equals only itself. A null id on the
	    // other object simply compares unequal.
	    return this == other || (customElementId != null && other instanceof CrediblePlanCustomElement && customElementId.equals(((CrediblePlanCustomElement) other).customElementId));
	}

	/** Hash code using id of entity. */
	@Override
    public int hashCode() {
	    // Folds the high 32 bits of the id into the low 32, as Long.hashCode does. For example, id
	    // 4294967297 XORs to 4294967296 and casts to 0. A missing id hashes to 0.
	    return customElementId == null ? 0 : (int) (customElementId ^ (customElementId >>> 32));
	}
	
	/**
	 * The sole identity field, and null until assigned, for example after the no-arg constructor.
	 * Two instances with the same id are equal even when every other field differs.
	 */
	private Long customElementId;
    /**
     * Matches local webUser.employeeId reference.
     */
    private Long updatedByEmployee;
    /**
     * Holds whatever Joda DateTime the caller supplies; nothing here converts time zones or checks
     * it against dateCreated.
     */
    private DateTime dateUpdated;
    /**
     * Matches local webUser.employeeId reference.
     */
    private Long createdByEmployeeId;
    /**
     * Not compared with dateUpdated, so nothing here enforces that creation precedes the last
     * update.
     */
    private DateTime dateCreated;
    private String label;
    private String tooltip;
    private Long snomedCid;
    private String snomedFsn;
    private String loincNum;
    private String longCommonName;
    /**
     * Custom Code.
     */
    private String externalCode;
    private String externalId1;
    private String externalId2;
    private String externalId3;
    private String color;
    /**
     * The has* flags default to false under the shorter constructors and are only changed through
     * the full constructor or their setters.
     */
    private boolean hasStartDate;
    private boolean hasTargetDate;
    private boolean hasEndDate;
    private boolean hasGoalAchievementStatus;
    private boolean hasElementStatus;
    /**
     * No range check is applied; it defaults to 0 and any int, negative included, is stored as
     * given.
     */
    private int priorityLevel;
    private boolean hasFreeTextDocumentation;

    /** Transient property for display order purposes **/
    private transient int displayOrder;
    
    // Keep
    @SuppressWarnings("unused")
    public CrediblePlanCustomElement() { }

	// Keep
    public CrediblePlanCustomElement(Long customElementId) {
		// Sets only the id, so the other fields keep Java defaults: references null, flags false,
		// priorityLevel and displayOrder 0.
		this.customElementId = customElementId;
	}

    // Keep
    public CrediblePlanCustomElement(
            Long customElementId,
            Long updatedByEmployee,
            DateTime dateUpdated,
            Long createdByEmployeeId,
            DateTime dateCreated,
            String label,
            String tooltip,
            Long snomedCid,
            String snomedFsn,
            String loincNum,
            String longCommonName,
            String externalCode,
            String externalId1,
            String externalId2,
            String externalId3,
            String color,
            boolean hasStartDate,
            boolean hasTargetDate,
            boolean hasEndDate,
            boolean hasGoalAchievementStatus,
            boolean hasElementStatus,
            int priorityLevel,
            boolean hasFreeTextDocumentation) {
        // Copies each argument straight into its field with no validation or null checks;
        // displayOrder is not a parameter and stays 0.
        this.customElementId = customElementId;
        this.updatedByEmployee = updatedByEmployee;
        this.dateUpdated = dateUpdated;
        this.createdByEmployeeId = createdByEmployeeId;
        this.dateCreated = dateCreated;
        this.label = label;
        this.tooltip = tooltip;
        this.snomedCid = snomedCid;
        this.snomedFsn = snomedFsn;
        this.loincNum = loincNum;
        this.longCommonName = longCommonName;
        this.externalCode = externalCode;
        this.externalId1 = externalId1;
        this.externalId2 = externalId2;
        this.externalId3 = externalId3;
        this.color = color;
        this.hasStartDate = hasStartDate;
        this.hasTargetDate = hasTargetDate;
        this.hasEndDate = hasEndDate;
        this.hasGoalAchievementStatus = hasGoalAchievementStatus;
        this.hasElementStatus = hasElementStatus;
        this.priorityLevel = priorityLevel;
        this.hasFreeTextDocumentation = hasFreeTextDocumentation;
    }

    // Getters & Setters

    /**
     * Not-null value.
     */
    public Long getCustomElementId() {
        // Returns null when no id has been assigned, even though the javadoc says not-null;
        // getEntityId is the variant that yields 0 instead.
        return customElementId;
    }

    /**
     * Not-null value.
     */
    public void setCustomElementId(Long customElementId) {
        // Accepts null, which turns getEntityId back to 0 and hashCode to 0. Set the id before
        // adding the instance to any hash-based collection, because equality and hashing follow
        // it.
        this.customElementId = customElementId;
    }

    /**
     * Pairs with createdByEmployeeId; both hold employee ids rather than object references, so
     * resolving the employee happens elsewhere.
     */
    public Long getUpdatedByEmployee() {
        return updatedByEmployee;
    }

    public void setUpdatedByEmployee(Long updatedByEmployee) {
        this.updatedByEmployee = updatedByEmployee;
    }

    public DateTime getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Long getCreatedByEmployeeId() {
        return createdByEmployeeId;
    }

    public void setCreatedByEmployeeId(Long createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public DateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Snomed code.
     */
    public Long getSnomedCid() {
        // A numeric Long, unlike loincNum and externalCode, which are strings.
        return snomedCid;
    }

    /**
     * Snomed code.
     */
    public void setSnomedCid(Long snomedCid) {
        this.snomedCid = snomedCid;
    }

    public String getSnomedFsn() {
        return snomedFsn;
    }

    public void setSnomedFsn(String snomedFsn) {
        this.snomedFsn = snomedFsn;
    }

    /**
     * LOINC Code.
     */
    public String getLoincNum() {
        return loincNum;
    }

    /**
     * LOINC Code.
     */
    public void setLoincNum(String loincNum) {
        this.loincNum = loincNum;
    }

    public String getLongCommonName() {
        return longCommonName;
    }

    public void setLongCommonName(String longCommonName) {
        this.longCommonName = longCommonName;
    }

    /**
     * Custom Code.
     */
    public String getExternalCode() {
        return externalCode;
    }

    /**
     * Custom Code.
     */
    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    public String getExternalId1() {
        return externalId1;
    }

    public void setExternalId1(String externalId1) {
        this.externalId1 = externalId1;
    }

    public String getExternalId2() {
        return externalId2;
    }

    public void setExternalId2(String externalId2) {
        this.externalId2 = externalId2;
    }

    public String getExternalId3() {
        return externalId3;
    }

    public void setExternalId3(String externalId3) {
        this.externalId3 = externalId3;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Boolean flags use the get prefix rather than is, so any mapping that builds accessor names
     * from the field name must expect getHasStartDate and setHasStartDate.
     */
    public boolean getHasStartDate() {
        return hasStartDate;
    }

    public void setHasStartDate(boolean hasStartDate) {
        this.hasStartDate = hasStartDate;
    }

    public boolean getHasTargetDate() {
        return hasTargetDate;
    }

    public void setHasTargetDate(boolean hasTargetDate) {
        this.hasTargetDate = hasTargetDate;
    }

    public boolean getHasEndDate() {
        return hasEndDate;
    }

    public void setHasEndDate(boolean hasEndDate) {
        this.hasEndDate = hasEndDate;
    }

    public boolean getHasGoalAchievementStatus() {
        return hasGoalAchievementStatus;
    }

    public void setHasGoalAchievementStatus(boolean hasGoalAchievementStatus) {
        this.hasGoalAchievementStatus = hasGoalAchievementStatus;
    }

    public boolean getHasElementStatus() {
        return hasElementStatus;
    }

    public void setHasElementStatus(boolean hasElementStatus) {
        this.hasElementStatus = hasElementStatus;
    }

    /**
     * Returns the stored int as is; 0 both for an element never given a priority and for one
     * explicitly set to 0.
     */
    public int getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public boolean getHasFreeTextDocumentation() {
        return hasFreeTextDocumentation;
    }

    public void setHasFreeTextDocumentation(boolean hasFreeTextDocumentation) {
        this.hasFreeTextDocumentation = hasFreeTextDocumentation;
    }

    /**
     * Transient property for display order purposes
     */
    public int getDisplayOrder() {
        // Returns 0 unless setDisplayOrder was called on this instance, because the field is not a
        // constructor argument and is skipped by Java serialization.
        return displayOrder;
    }

    /**
     * Transient property for display order purposes
     */
    public void setDisplayOrder(int displayOrder) {
        // Only updates this in-memory instance. The value is not part of equals or hashCode, so
        // reordering elements in a set does not disturb lookups.
        this.displayOrder = displayOrder;
    }
}
