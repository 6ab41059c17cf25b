/*
 * Carries the id of a client allergy and a reason text for discontinuing it; the constructor sets
 * both and setters can replace them.
 */
package com.cytetro.care2.network.data;

public class DiscontinueAllergyBody {

    private long ClientAllergyId;
    private String Reason;

    public DiscontinueAllergyBody(long clientAllergyId, String reason) {
        ClientAllergyId = clientAllergyId;
        Reason = reason;
    }

    public long getClientAllergyId() {
        return ClientAllergyId;
    }

    public void setClientAllergyId(long clientAllergyId) {
        ClientAllergyId = clientAllergyId;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }
}
