/*
 * Returns the id of the plan created by a schedule add; 0 until set.
 */
package com.cytetro.care2.network.data;

public class AddScheduleResponse {

    private long PlanId;

    public long getPlanId() {
        return PlanId;
    }

    public void setPlanId(long planId) {
        PlanId = planId;
    }
}
