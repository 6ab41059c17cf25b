/*
 * Mutable request holding the fields for scheduling one visit: client, planner group, start time,
 * duration, note, program, location, visit type, form group and two flags. It is built with the
 * default constructor and filled through setters. Most fields are boxed, so any value left unset
 * stays null rather than taking a default.
 */
package com.cytetro.care2.network.data;

import org.joda.time.DateTime;

public class AddScheduleRequest {

    private Long ClientId;
    private Long PlannerGroupId;
    /**
     * A Joda DateTime, stored exactly as passed, including the zone it was created in.
     */
    private DateTime PlanDateTime;
    private Integer Duration;
    private String Note;
    private Long ProgramId;
    private Long LocationId;
    /**
     * Primitive, so an unset visit type holds 0 rather than null, unlike the boxed ids around it.
     */
    private long VisitTypeId;
    /**
     * IsPlanned and IsForced are boxed Booleans, so null stays distinct from false; their
     * accessors keep the Is prefix as getIsPlanned and getIsForced.
     */
    private Boolean IsPlanned;
    private Boolean IsForced;
    /**
     * Boxed like the other optional ids, so it may be left null when a schedule has no form group.
     */
    private Long FormGroupId;

    public Long getClientId() {
        return ClientId;
    }

    public void setClientId(Long clientId) {
        ClientId = clientId;
    }

    public Long getPlannerGroupId() {
        return PlannerGroupId;
    }

    public void setPlannerGroupId(Long plannerGroupId) {
        PlannerGroupId = plannerGroupId;
    }

    public DateTime getPlanDateTime() {
        return PlanDateTime;
    }

    public void setPlanDateTime(DateTime planDateTime) {
        PlanDateTime = planDateTime;
    }

    public Integer getDuration() {
        return Duration;
    }

    public void setDuration(Integer duration) {
        Duration = duration;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public Long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(Long programId) {
        ProgramId = programId;
    }

    public Long getLocationId() {
        return LocationId;
    }

    public void setLocationId(Long locationId) {
        LocationId = locationId;
    }

    public long getVisitTypeId() {
        return VisitTypeId;
    }

    public void setVisitTypeId(long visitTypeId) {
        VisitTypeId = visitTypeId;
    }

    public Boolean getIsPlanned() {
        return IsPlanned;
    }

    public void setIsPlanned(Boolean isPlanned) {
        IsPlanned = isPlanned;
    }

    public Boolean getIsForced() {
        return IsForced;
    }

    public void setIsForced(Boolean isForced) {
        IsForced = isForced;
    }

    public Long getFormGroupId() {
        return FormGroupId;
    }

    public void setFormGroupId(Long formGroupId) {
        FormGroupId = formGroupId;
    }
}
