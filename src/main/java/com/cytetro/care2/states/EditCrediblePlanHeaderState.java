/*
 * Holds the client and plan ids, an optional program and plan type, and the action string for the
 * plan header edit contract. Values are assigned once in the constructor and only read through the
 * getters.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.EditCrediblePlanHeaderContract;

public class EditCrediblePlanHeaderState implements EditCrediblePlanHeaderContract.State {

    private long clientId;
    private long crediblePlanId;
    /**
     * Program and plan type ids are boxed Longs and may be null, unlike the primitive client and
     * plan ids.
     */
    private Long programId;
    private Long planTypeId;
    private String action;

    public EditCrediblePlanHeaderState(long clientId, long crediblePlanId, Long programId, Long planTypeId, String action) {
        this.clientId = clientId;
        this.crediblePlanId = crediblePlanId;
        this.programId = programId;
        this.planTypeId = planTypeId;
        this.action = action;
    }

    @Override
    public long getClientId() {
        return clientId;
    }

    @Override
    public long getCrediblePlanId() {
        return crediblePlanId;
    }

    @Override
    public Long getProgramId() {
        return programId;
    }

    @Override
    public Long getPlanTypeId() {
        return planTypeId;
    }

    @Override
    public String getAction() {
        return action;
    }

}
