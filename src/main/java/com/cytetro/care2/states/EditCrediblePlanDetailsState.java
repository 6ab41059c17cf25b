/*
 * Holds the client, plan and incomplete visit ids and the action string for the plan details edit
 * contract. Values are assigned once in the constructor and only read through the getters.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.EditCrediblePlanDetailsContract;

public class EditCrediblePlanDetailsState implements EditCrediblePlanDetailsContract.State {

    private long clientId;
    private long crediblePlanId;
    private long incompleteVisitId;
    private String action;

    /**
     * The three long ids are positional, so callers must keep the client, plan and visit order.
     */
    public EditCrediblePlanDetailsState(long clientId, long crediblePlanId, long incompleteVisitId, String action) {
        this.clientId = clientId;
        this.crediblePlanId = crediblePlanId;
        this.incompleteVisitId = incompleteVisitId;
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
    public long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    @Override
    public String getAction() {
        return action;
    }

}
