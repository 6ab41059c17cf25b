/*
 * Holds the values sent when editing a signature on a credible plan: two required ids, an optional
 * component id, the signature string and a Joda DateTime for the update, all set through the
 * constructor and changeable afterwards through setters.
 */
package com.cytetro.care2.network.data;

import org.joda.time.DateTime;

public class CrediblePlanSignatureEditBody {

    private long signatureId;
    private long crediblePlanId;
    /**
     * Boxed Long, unlike the other two ids, so this id alone may be null.
     */
    private Long componentId;
    private String signature;
    private DateTime dateUpdated;

    public CrediblePlanSignatureEditBody(long signatureId, long crediblePlanId, Long componentId, String signature,
                                         DateTime dateUpdated) {
        this.signatureId = signatureId;
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
        this.signature = signature;
        this.dateUpdated = dateUpdated;
    }

    public long getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(long signatureId) {
        this.signatureId = signatureId;
    }

    public long getCrediblePlanId() {
        return crediblePlanId;
    }

    public void setCrediblePlanId(long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public DateTime getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    /**
     * Lists only the three ids, so the signature string and the update time never appear wherever
     * this object is printed or logged.
     */
    @Override
    public String toString() {
        return "CrediblePlanSignatureEditBody(signatureId=" +
                getSignatureId() +
                ", crediblePlanId=" +
                getCrediblePlanId() +
                ", componentId=" +
                getComponentId() +
                ")";
    }
}
