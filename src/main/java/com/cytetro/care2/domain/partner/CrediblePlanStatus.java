/*
 * Holds one plan status lookup row (id, type, label, active and deleted flags, and audit fields)
 * as a plain entity with no DAO session, so it has no lazy relations and no active operations.
 * statusLookupId identifies it for IEntity, equality and hashing. Through ISelectable it appears
 * as a selectable item whose text is lookupLabel.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

import org.joda.time.DateTime;

public class CrediblePlanStatus implements IEntity, ISelectable {

    /**
     * Identity field: getEntityId, equals and hashCode all derive from it.
     */
    private Long statusLookupId;

    private String lookupType;

    private String lookupLabel;

    private boolean isActive;

    private boolean isDeleted;

    private DateTime dateCreated;

    private Long createdByEmployeeId;

    private DateTime dateUpdated;

    private Long updatedByEmployeeeId;

    public CrediblePlanStatus(Long statusLookupId, String lookupType, String lookupLabel, boolean isActive, boolean isDeleted, DateTime dateCreated, Long createdByEmployeeId, DateTime dateUpdated, Long updatedByEmployeeeId) {
        this.statusLookupId = statusLookupId;
        this.lookupType = lookupType;
        this.lookupLabel = lookupLabel;
        this.isActive = isActive;
        this.isDeleted = isDeleted;
        this.dateCreated = dateCreated;
        this.createdByEmployeeId = createdByEmployeeId;
        this.dateUpdated = dateUpdated;
        this.updatedByEmployeeeId = updatedByEmployeeeId;
    }

    public CrediblePlanStatus() {
    }

    public CrediblePlanStatus(Long statusLookupId) {
        this.statusLookupId = statusLookupId;
    }

    @Override
    public long getEntityId() {
        // A null id reports 0.
        return statusLookupId == null ? 0L : statusLookupId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof CrediblePlanStatus) {
            final CrediblePlanStatus another = (CrediblePlanStatus) obj;
            // Two instances that both have null ids count as equal, rather than falling back to
            // identity. Otherwise the ids compare by value; for example, new
            // CrediblePlanStatus(3L) equals another instance built with 3L.
            return this.statusLookupId == null ? another.statusLookupId == null
                    : this.statusLookupId.equals(another.statusLookupId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, and returns 0 for
        // null, so equal ids always give equal hashes.
        return statusLookupId == null ? 0 : (int) (statusLookupId ^ (statusLookupId >>> 32));
    }

    public Long getStatusLookupId() {
        return this.statusLookupId;
    }

    public void setStatusLookupId(Long statusLookupId) {
        this.statusLookupId = statusLookupId;
    }

    public String getLookupType() {
        return this.lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    public String getLookupLabel() {
        return this.lookupLabel;
    }

    public void setLookupLabel(String lookupLabel) {
        this.lookupLabel = lookupLabel;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public DateTime getDateCreated() {
        return this.dateCreated;
    }

    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Long getCreatedByEmployeeId() {
        return this.createdByEmployeeId;
    }

    public void setCreatedByEmployeeId(Long createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public DateTime getDateUpdated() {
        return this.dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Long getUpdatedByEmployeeeId() {
        return this.updatedByEmployeeeId;
    }

    public void setUpdatedByEmployeeeId(Long updatedByEmployeeeId) {
        this.updatedByEmployeeeId = updatedByEmployeeeId;
    }

    @Override
    public String getTextUI() {
        // The selectable item's text is the label; a null label is returned as null.
        return lookupLabel;
    }

    @Override
    public int getIcon() {
        // Both icon getters return 0; this class sets no resource value for either.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

}
