/*
 * Holds one visit status record: an id, an external id, display text, flags for cancellation and
 * planner visibility, and a Joda time of last update. The class acts as an entity, whose id is
 * VisitStatusId, and as a selectable item whose shown text is StatusText and whose icon values are
 * both 0. Equality and hashing rest on VisitStatusId alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

import org.joda.time.DateTime;

public class VisitStatus implements IEntity, ISelectable {
    private Long VisitStatusId;

    private String ExternalId;
    private String StatusText;
    private boolean IsCancelStatus;
    private boolean ShowInPlanner;
    private DateTime DateUpdated;

    public VisitStatus() {
    }

    public VisitStatus(Long VisitStatusId) {
        this.VisitStatusId = VisitStatusId;
    }

    public VisitStatus(Long VisitStatusId, String ExternalId, String StatusText, boolean IsCancelStatus, boolean ShowInPlanner, DateTime DateUpdated) {
        this.VisitStatusId = VisitStatusId;
        this.ExternalId = ExternalId;
        this.StatusText = StatusText;
        this.IsCancelStatus = IsCancelStatus;
        this.ShowInPlanner = ShowInPlanner;
        this.DateUpdated = DateUpdated;
    }

    @Override
    public long getEntityId() {
        // A null id is reported as 0, so a status that has not been saved yet gives entity id 0.
        return VisitStatusId == null ? 0 : VisitStatusId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only VisitStatusId is compared. The id on this side is dereferenced directly, so it must
        // be set before equals is called.
        return (obj instanceof VisitStatus) &&
                this.VisitStatusId.equals(((VisitStatus)obj).VisitStatusId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same formula
        // Long.hashCode uses. For example, id 5 hashes to 5. The id must be non-null, since it is
        // unboxed here.
        return (int) (VisitStatusId ^ (VisitStatusId >>> 32));
    }

    public Long getVisitStatusId() {
        return VisitStatusId;
    }

    public void setVisitStatusId(Long VisitStatusId) {
        this.VisitStatusId = VisitStatusId;
    }

    public String getExternalId() {
        return ExternalId;
    }

    public void setExternalId(String ExternalId) {
        this.ExternalId = ExternalId;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String StatusText) {
        this.StatusText = StatusText;
    }

    public boolean getIsCancelStatus() {
        return IsCancelStatus;
    }

    public void setIsCancelStatus(boolean IsCancelStatus) {
        this.IsCancelStatus = IsCancelStatus;
    }

    public boolean getShowInPlanner() {
        return ShowInPlanner;
    }

    public void setShowInPlanner(boolean ShowInPlanner) {
        this.ShowInPlanner = ShowInPlanner;
    }

    public DateTime getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(DateTime DateUpdated) {
        this.DateUpdated = DateUpdated;
    }

    @Override
    public String getTextUI() {
        // Selection lists show the raw status text. It may be null if it was never set.
        return StatusText;
    }

    @Override
    public int getIcon() {
        // Returns 0 here and in getIconColorRes, so no icon value is supplied for a status.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }
}
