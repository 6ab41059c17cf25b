/*
 * Data entity for one administrative time entry, filled by Gson or by the constructors. It holds
 * original and revised clock-in and clock-out times in UTC and local form, approval details and
 * edit and delete flags. Identity depends solely on AdminTimeId, and the calendar and display
 * getters derive values by preferring revised times and falling back through type, notes and a
 * fixed label.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.joda.time.DateTime;

public class AdminTime implements IEntity {
    /**
     * Boxed id that may be null; getEntityId maps null to 0, while equals and hashCode unbox it
     * directly.
     */
    private Long AdminTimeId;
    private Long AdminTimeTypeId;
    private String AdminTimeType;
    private String Notes;
    private String ReviewerComment;
    /**
     * UTC fields are read and written through DateTimeUtcTypeAdapter when handled by Gson.
     */
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime RevisedTimeInUtc;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime RevisedTimeOutUtc;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime TimeInUtc;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime TimeOutUtc;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime ApprovedDateUtc;
    /**
     * The non-UTC times carry no field-level adapter, so they use whatever DateTime handling the
     * Gson instance provides.
     */
    private DateTime RevisedTimeIn;
    private DateTime RevisedTimeOut;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime DateCreatedUtc;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime DateUpdatedUtc;
    private DateTime TimeIn;
    private DateTime TimeOut;
    private DateTime ApprovedDate;
    /**
     * Primitive flags default to false when absent from the data.
     */
    private boolean IsApproved;
    private String ApprovedBy;
    private boolean IsEdited;
    private boolean IsDeleted;

    /**
     * Leaves every reference field null and every flag false.
     */
    public AdminTime() {
    }

    /**
     * Sets only the id, which is all that equals and hashCode read.
     */
    public AdminTime(Long AdminTimeId) {
        this.AdminTimeId = AdminTimeId;
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order, so callers must match that
     * order exactly.
     */
    public AdminTime(Long AdminTimeId, Long AdminTimeTypeId, String AdminTimeType, String Notes, String ReviewerComment, DateTime RevisedTimeInUtc, DateTime RevisedTimeOutUtc, DateTime TimeInUtc, DateTime TimeOutUtc, DateTime ApprovedDateUtc, DateTime RevisedTimeIn, DateTime RevisedTimeOut, DateTime DateCreatedUtc, DateTime DateUpdatedUtc, DateTime TimeIn, DateTime TimeOut, DateTime ApprovedDate, boolean IsApproved, String ApprovedBy, boolean IsEdited, boolean IsDeleted) {
        this.AdminTimeId = AdminTimeId;
        this.AdminTimeTypeId = AdminTimeTypeId;
        this.AdminTimeType = AdminTimeType;
        this.Notes = Notes;
        this.ReviewerComment = ReviewerComment;
        this.RevisedTimeInUtc = RevisedTimeInUtc;
        this.RevisedTimeOutUtc = RevisedTimeOutUtc;
        this.TimeInUtc = TimeInUtc;
        this.TimeOutUtc = TimeOutUtc;
        this.ApprovedDateUtc = ApprovedDateUtc;
        this.RevisedTimeIn = RevisedTimeIn;
        this.RevisedTimeOut = RevisedTimeOut;
        this.DateCreatedUtc = DateCreatedUtc;
        this.DateUpdatedUtc = DateUpdatedUtc;
        this.TimeIn = TimeIn;
        this.TimeOut = TimeOut;
        this.ApprovedDate = ApprovedDate;
        this.IsApproved = IsApproved;
        this.ApprovedBy = ApprovedBy;
        this.IsEdited = IsEdited;
        this.IsDeleted = IsDeleted;
    }

    /**
     * A missing id reports as 0 instead of throwing.
     */
    @Override
    public long getEntityId() {
        return AdminTimeId == null ? 0 : AdminTimeId;
    }

    /**
     * Only the ids are compared, so two entries with different times but the same id are equal.
     * This instance's id must be non-null, because equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof AdminTime && this.AdminTimeId.equals(((AdminTime) obj).AdminTimeId);
    }

    /**
     * Folds the 64-bit id into 32 bits the same way Long.hashCode does: id 5 gives 5, and id
     * 4294967296 (2^32) gives 1. The id must be non-null, since it is unboxed.
     */
    @Override
    public int hashCode() {
        return (int) (this.AdminTimeId ^ (this.AdminTimeId >>> 32));
    }

    public Long getAdminTimeId() {
        return AdminTimeId;
    }

    public void setAdminTimeId(Long adminTimeId) {
        AdminTimeId = adminTimeId;
    }

    public Long getAdminTimeTypeId() {
        return AdminTimeTypeId;
    }

    public void setAdminTimeTypeId(Long adminTimeTypeId) {
        AdminTimeTypeId = adminTimeTypeId;
    }

    public String getAdminTimeType() {
        return AdminTimeType;
    }

    public void setAdminTimeType(String adminTimeType) {
        AdminTimeType = adminTimeType;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getReviewerComment() {
        return ReviewerComment;
    }

    public void setReviewerComment(String reviewerComment) {
        ReviewerComment = reviewerComment;
    }

    public DateTime getRevisedTimeInUtc() {
        return RevisedTimeInUtc;
    }

    public void setRevisedTimeInUtc(DateTime revisedTimeInUtc) {
        RevisedTimeInUtc = revisedTimeInUtc;
    }

    public DateTime getRevisedTimeOutUtc() {
        return RevisedTimeOutUtc;
    }

    public void setRevisedTimeOutUtc(DateTime revisedTimeOutUtc) {
        RevisedTimeOutUtc = revisedTimeOutUtc;
    }

    public DateTime getTimeInUtc() {
        return TimeInUtc;
    }

    public void setTimeInUtc(DateTime timeInUtc) {
        TimeInUtc = timeInUtc;
    }

    public DateTime getTimeOutUtc() {
        return TimeOutUtc;
    }

    public void setTimeOutUtc(DateTime timeOutUtc) {
        TimeOutUtc = timeOutUtc;
    }

    public DateTime getApprovedDateUtc() {
        return ApprovedDateUtc;
    }

    public void setApprovedDateUtc(DateTime approvedDateUtc) {
        ApprovedDateUtc = approvedDateUtc;
    }

    public DateTime getRevisedTimeIn() {
        return RevisedTimeIn;
    }

    public void setRevisedTimeIn(DateTime revisedTimeIn) {
        RevisedTimeIn = revisedTimeIn;
    }

    public DateTime getRevisedTimeOut() {
        return RevisedTimeOut;
    }

    public void setRevisedTimeOut(DateTime revisedTimeOut) {
        RevisedTimeOut = revisedTimeOut;
    }

    public DateTime getDateCreatedUtc() {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc(DateTime dateCreatedUtc) {
        DateCreatedUtc = dateCreatedUtc;
    }

    public DateTime getDateUpdatedUtc() {
        return DateUpdatedUtc;
    }

    public void setDateUpdatedUtc(DateTime dateUpdatedUtc) {
        DateUpdatedUtc = dateUpdatedUtc;
    }

    public DateTime getTimeIn() {
        return TimeIn;
    }

    public void setTimeIn(DateTime timeIn) {
        TimeIn = timeIn;
    }

    public DateTime getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(DateTime timeOut) {
        TimeOut = timeOut;
    }

    public DateTime getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(DateTime approvedDate) {
        ApprovedDate = approvedDate;
    }

    /**
     * Accessors for the flags are named getIs… and setIs… instead of isApproved-style names.
     */
    public boolean getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(boolean approved) {
        IsApproved = approved;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        ApprovedBy = approvedBy;
    }

    public boolean getIsEdited() {
        return IsEdited;
    }

    public void setIsEdited(boolean edited) {
        IsEdited = edited;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    /**
     * The revised UTC start wins when present; otherwise the original TimeInUtc is used, and the
     * result is null if both are null.
     */
    public DateTime getCalendarTimeIn() {
        return RevisedTimeInUtc == null ? TimeInUtc : RevisedTimeInUtc;
    }

    /**
     * Same rule for the end: RevisedTimeOutUtc if set, else TimeOutUtc.
     */
    public DateTime getCalendarTimeOut() {
        return RevisedTimeOutUtc == null ? TimeOutUtc : RevisedTimeOutUtc;
    }

    /**
     * Picks the first non-empty text: for type "Training" it returns "Training"; with a null type
     * and notes "Filing" it returns "Filing"; with both empty it returns "Admin Time".
     */
    public String getNameUI() {
        if (AdminTimeType != null && !AdminTimeType.isEmpty()) {
            return AdminTimeType;
        } else if (Notes != null && !Notes.isEmpty()) {
            return Notes;
        } else {
            return "Admin Time";
        }
    }
}
