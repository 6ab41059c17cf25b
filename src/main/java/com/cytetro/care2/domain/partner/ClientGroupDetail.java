/*
 * Plain data holder for one record of plan, client, visit status, eligibility, export, payment and
 * name values, with no behaviour beyond accessors and identity. It has no DaoSession or DAO field,
 * so it resolves no relations and offers no delete, update or refresh; callers read and set its
 * fields directly.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class ClientGroupDetail implements IEntity {

    private Long id;
    /**
     * The primitive planClientId, planId and clientId default to 0 under the no-arg or id-only
     * constructor, while the Long fields default to null.
     */
    private long planClientId;
    private long planId;
    private long clientId;
    private String visitStatus;
    private Long eligibilityId;
    /**
     * The export date is kept as a String, so no parsing or validation happens here.
     */
    private String exportDate;
    private Long paymentId;
    private String firstName;
    private String lastName;


    // KEEP FIELDS - put your custom fields here
    
    // KEEP FIELDS END

    public ClientGroupDetail() {
    }

    public ClientGroupDetail(Long id) {
        this.id = id;
    }

    public ClientGroupDetail(Long id, long planClientId, long planId, long clientId, String visitStatus, Long eligibilityId, String exportDate, Long paymentId, String firstName, String lastName) {
        this.id = id;
        this.planClientId = planClientId;
        this.planId = planId;
        this.clientId = clientId;
        this.visitStatus = visitStatus;
        this.eligibilityId = eligibilityId;
        this.exportDate = exportDate;
        this.paymentId = paymentId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public long getEntityId(){
        // A null id is reported as 0.
        return this.id == null ? 0 : this.id;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared; two details with the same id but different names or status are
        // equal.
        return (o instanceof  ClientGroupDetail) && this.id.equals(((ClientGroupDetail) o).id);
    }

    @Override
    public int hashCode() {
        // XOR-fold of id into 32 bits; it matches equals because both use only id.
        return (int)(this.id ^ (this.id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPlanClientId() {
        return planClientId;
    }

    public void setPlanClientId(long planClientId) {
        this.planClientId = planClientId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public Long getEligibilityId() {
        return eligibilityId;
    }

    public void setEligibilityId(Long eligibilityId) {
        this.eligibilityId = eligibilityId;
    }

    public String getExportDate() {
        return exportDate;
    }

    public void setExportDate(String exportDate) {
        this.exportDate = exportDate;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    // KEEP METHODS - put your custom methods here
    
    // KEEP METHODS END

}
