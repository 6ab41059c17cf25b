/*
 * Mutable request body for editing a schedule item, filled through setters and read back through
 * matching getters, with no logic between them. Primitive fields read 0 or false when never set.
 * The boxed Long ids (VisitTypeId, FormGroupId, GroupId) and the object fields stay null until
 * assigned, so a caller can leave those ids unset.
 */
package com.cytetro.care2.network.data;

import org.joda.time.DateTime;

public class EditScheduleItemRequest {
    private long PlanId;
    private long ProgramId;
    private String Status;
    private long LocationId;
    private String Note;
    private int Duration;
    private boolean IsPlanned;
    private boolean IsForced;
    private Long FormGroupId;
    private Long GroupId;

    public long getPlanId() {
        return PlanId;
    }

    public void setPlanId(long planId) {
        PlanId = planId;
    }

    public long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(long programId) {
        ProgramId = programId;
    }

    /**
     * Declared among the accessors rather than with the other fields; where it sits has no effect
     * on behaviour.
     */
    private Long VisitTypeId;

    public Long getVisitTypeId() {
        return VisitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        VisitTypeId = visitTypeId;
    }

    public long getLocationId() {
        return LocationId;
    }

    public void setLocationId(long locationId) {
        LocationId = locationId;
    }

    public DateTime getPlanDateTime() {
        return PlanDateTime;
    }

    public void setPlanDateTime(DateTime planDateTime) {
        PlanDateTime = planDateTime;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * The boolean accessors drop the field's Is prefix: IsPlanned is read by isPlanned() and
     * written by setPlanned(), and IsForced works the same way.
     */
    public boolean isPlanned() {
        return IsPlanned;
    }

    public void setPlanned(boolean planned) {
        IsPlanned = planned;
    }

    public boolean isForced() {
        return IsForced;
    }

    public void setForced(boolean forced) {
        IsForced = forced;
    }

    /**
     * PlanDateTime is declared here, after the accessors above that use it; Java fields are
     * visible throughout the class whatever their order.
     */
    private DateTime PlanDateTime;

    public Long getFormGroupId() {
        return FormGroupId;
    }

    public void setFormGroupId(Long formGroupId) {
        FormGroupId = formGroupId;
    }

    public Long getGroupId() {
        return GroupId;
    }

    public void setGroupId(Long groupId) {
        GroupId = groupId;
    }
}
