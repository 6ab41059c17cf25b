/*
 * Describes a request to create an incomplete visit, filled in through setters before it is sent.
 * Most ids are boxed and stay null until set. programId and locationId are primitive longs that
 * default to 0, so an unset program or location reads as 0 rather than null. The orphan flag has
 * two getter/setter pairs over one field, and the two transient local-only ids travel with the
 * object for local bookkeeping.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.network.data.intermediate.VisitTypeIdFormVersionId;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Request to create an incomplete Visit.
 */
public class CreateIncompleteVisitRequest {

    private Long planId;
    private Long clientId;
    private Long visitTypeId;
    /**
     * These two are primitive, unlike their neighbours, so code reading them cannot tell an unset
     * program or location from an id of 0.
     */
    private long programId;
    private long locationId;
    private Long recipientId;
    /**
     * timeIn and timeOut are independent, and nothing here checks that timeOut comes after timeIn.
     */
    private DateTime timeIn;
    private DateTime timeOut;
    private Long employeeId;
    private Long billingGroupId;
    private Long formGroupId;
    private Long formVersionId;
    private Long PlannerGroupId;
    /**
     * IsOrphan and CreateSingleInGroup are Boolean objects and can be null. Unboxing an unset
     * value from getIsOrphan() or getCreateSingleInGroup() into a boolean throws
     * NullPointerException.
     */
    private Boolean IsOrphan;

    private List<VisitTypeIdFormVersionId> visitTypeIdFormVersionIdList;
    private Boolean CreateSingleInGroup;

    // Local-only values, not serialized into the request
    private transient Long localOnlyPlanId;
    private transient Long localOnlyClientId;

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public Long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Long recipientId) {
        this.recipientId = recipientId;
    }

    public DateTime getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(DateTime timeIn) {
        this.timeIn = timeIn;
    }

    public DateTime getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(DateTime timeOut) {
        this.timeOut = timeOut;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getBillingGroupId() {
        return billingGroupId;
    }

    public void setBillingGroupId(Long billingGroupId) {
        this.billingGroupId = billingGroupId;
    }

    public Long getFormGroupId() {
        return formGroupId;
    }

    public void setFormGroupId(Long formGroupId) {
        this.formGroupId = formGroupId;
    }

    public Long getFormVersionId() {
        return formVersionId;
    }

    public void setFormVersionId(Long formVersionId) {
        this.formVersionId = formVersionId;
    }

    public Long getPlannerGroupId() {
        return PlannerGroupId;
    }

    public void setPlannerGroupId(Long plannerGroupId) {
        PlannerGroupId = plannerGroupId;
    }

    /**
     * This pair and getOrphan/setOrphan both read and write the same IsOrphan field, so whichever
     * setter runs last wins. For example, setIsOrphan(true) followed by setOrphan(false) leaves
     * the flag false.
     */
    public Boolean getIsOrphan() {
        return IsOrphan;
    }

    public void setIsOrphan(Boolean isOrphan) {
        IsOrphan = isOrphan;
    }

    public Boolean getOrphan() {
        return IsOrphan;
    }

    public void setOrphan(Boolean orphan) {
        IsOrphan = orphan;
    }

    public List<VisitTypeIdFormVersionId> getVisitTypeIdFormVersionIdList() {
        return visitTypeIdFormVersionIdList;
    }

    public void setVisitTypeIdFormVersionIdList(
            List<VisitTypeIdFormVersionId> visitTypeIdFormVersionIdList) {
        this.visitTypeIdFormVersionIdList = visitTypeIdFormVersionIdList;
    }

    public Boolean getCreateSingleInGroup() {
        return CreateSingleInGroup;
    }

    public void setCreateSingleInGroup(Boolean createSingleInGroup) {
        CreateSingleInGroup = createSingleInGroup;
    }

    /**
     * The local-only ids let calling code remember which local plan and client the request belongs
     * to. Setting them does not touch planId or clientId, so the two pairs can hold different
     * values.
     */
    public Long getLocalOnlyPlanId() {
        return localOnlyPlanId;
    }

    public void setLocalOnlyPlanId(Long localOnlyPlanId) {
        this.localOnlyPlanId = localOnlyPlanId;
    }

    public Long getLocalOnlyClientId() {
        return localOnlyClientId;
    }

    public void setLocalOnlyClientId(Long localOnlyClientId) {
        this.localOnlyClientId = localOnlyClientId;
    }
}
