/*
 * Wraps one CrediblePlanDataSerializable as the body sent when saving a plan.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.network.data.intermediate.CrediblePlanDataSerializable;
import com.google.gson.annotations.SerializedName;

public class SaveCrediblePlanRequest {

    /**
     * Gson reads and writes this field under the key crediblePlanToEdit, not under its Java name,
     * so renaming the field is harmless but changing this string changes the key.
     */
    @SerializedName("crediblePlanToEdit")
    CrediblePlanDataSerializable crediblePlan;

    public SaveCrediblePlanRequest(CrediblePlanDataSerializable crediblePlan) {
        this.crediblePlan = crediblePlan;
    }

    public SaveCrediblePlanRequest() {
        // Purposefully left empty
    }

    public void setCrediblePlan(CrediblePlanDataSerializable crediblePlan) {
        this.crediblePlan = crediblePlan;
    }

    public CrediblePlanDataSerializable getCrediblePlan() {
        return crediblePlan;
    }

}
