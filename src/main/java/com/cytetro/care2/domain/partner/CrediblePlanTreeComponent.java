/*
 * Holds one plan tree element with its type, label, tooltip, coded identifiers, color, flags for
 * which fields apply, a priority level, a deleted flag and three external ids. Identity rests on
 * planTreeElementId alone. displayOrder lives only in memory: it is transient, is not a
 * constructor parameter, and stays 0 until setDisplayOrder is called on the built object.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class CrediblePlanTreeComponent implements IEntity {

    /**
     * Primary key. getEntityId, equals and hashCode derive from it, and no other field affects
     * identity.
     */
    private Long planTreeElementId;
    /**
     * Plain string; nothing here restricts which values it may take.
     */
    private String type;
    private String label;
    private String tooltip;
    /**
     * Boxed, so it may be null, unlike the boolean flags and priorityLevel, which default to false
     * and 0.
     */
    private Long snomedCid;
    private String loincNum;
    private String externalCode;
    private String color;
    /**
     * The flags below are plain booleans copied from the full constructor, and this class attaches
     * no behavior to them.
     */
    private boolean hasStartDate;
    private boolean hasTargetDate;
    private boolean hasEndDate;
    private boolean hasGoalAchievementStatus;
    private boolean hasElementStatus;
    /**
     * Stored as given, with no range check.
     */
    private int priorityLevel;
    private boolean hasFreeTextDocumentation;
    /**
     * Only stored, and has no effect on equals, hashCode or getEntityId.
     */
    private boolean isDeleted;
    private String snomedFsn;
    private String longCommonName;
    private String externalId1;
    private String externalId2;
    private String externalId3;

    /**
     * Transient and absent from the full constructor, so every new instance starts at 0 and the
     * value is left out of Java serialization.
     */
    private transient int displayOrder;

    public CrediblePlanTreeComponent() {
    }

    public CrediblePlanTreeComponent(Long planTreeElementId) {
        this.planTreeElementId = planTreeElementId;
    }

    /**
     * Arguments follow field order, and displayOrder is not among them.
     */
    public CrediblePlanTreeComponent(Long planTreeElementId, String type, String label, String tooltip, Long snomedCid, String loincNum, String externalCode, String color, boolean hasStartDate, boolean hasTargetDate, boolean hasEndDate, boolean hasGoalAchievementStatus, boolean hasElementStatus, int priorityLevel, boolean hasFreeTextDocumentation, boolean isDeleted, String snomedFsn, String longCommonName, String externalId1, String externalId2, String externalId3) {
        this.planTreeElementId = planTreeElementId;
        this.type = type;
        this.label = label;
        this.tooltip = tooltip;
        this.snomedCid = snomedCid;
        this.loincNum = loincNum;
        this.externalCode = externalCode;
        this.color = color;
        this.hasStartDate = hasStartDate;
        this.hasTargetDate = hasTargetDate;
        this.hasEndDate = hasEndDate;
        this.hasGoalAchievementStatus = hasGoalAchievementStatus;
        this.hasElementStatus = hasElementStatus;
        this.priorityLevel = priorityLevel;
        this.hasFreeTextDocumentation = hasFreeTextDocumentation;
        this.isDeleted = isDeleted;
        this.snomedFsn = snomedFsn;
        this.longCommonName = longCommonName;
        this.externalId1 = externalId1;
        this.externalId2 = externalId2;
        this.externalId3 = externalId3;
    }

    @Override
    public long getEntityId() {
        // Reports a missing key as 0, since the IEntity method returns a primitive long.
        return planTreeElementId == null ? 0 : planTreeElementId;
    }

    @Override
    public boolean equals(Object o) {
        // Two components with the same id are equal even when their label, flags or displayOrder
        // differ, so a hash set keeps only one of them.
        return o instanceof CrediblePlanTreeComponent && planTreeElementId.equals(((CrediblePlanTreeComponent) o).planTreeElementId);
    }

    @Override
    public int hashCode() {
        // XORs the upper 32 bits onto the lower ones before truncating. Ids 3 and 0x100000002 both
        // hash to 3, which equals still tells apart.
        return (int) (planTreeElementId ^ (planTreeElementId >>> 32));
    }


    public Long getPlanTreeElementId() {
        return planTreeElementId;
    }

    public void setPlanTreeElementId(Long planTreeElementId) {
        this.planTreeElementId = planTreeElementId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Long getSnomedCid() {
        return snomedCid;
    }

    public void setSnomedCid(Long snomedCid) {
        this.snomedCid = snomedCid;
    }

    public String getLoincNum() {
        return loincNum;
    }

    public void setLoincNum(String loincNum) {
        this.loincNum = loincNum;
    }

    public String getExternalCode() {
        return externalCode;
    }

    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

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

    public int getPriorityLevel() {
        return priorityLevel;
    }

    /**
     * Accepts any int, including negative values, without clamping.
     */
    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public boolean getHasFreeTextDocumentation() {
        return hasFreeTextDocumentation;
    }

    public void setHasFreeTextDocumentation(boolean hasFreeTextDocumentation) {
        this.hasFreeTextDocumentation = hasFreeTextDocumentation;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getSnomedFsn() {
        return snomedFsn;
    }

    public void setSnomedFsn(String snomedFsn) {
        this.snomedFsn = snomedFsn;
    }

    public String getLongCommonName() {
        return longCommonName;
    }

    public void setLongCommonName(String longCommonName) {
        this.longCommonName = longCommonName;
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

    /**
     * Returns 0 unless setDisplayOrder was called on this instance.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * The value stays on this object only and is not passed through any constructor.
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
