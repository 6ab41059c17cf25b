/*
 * Holds the component, client, plan, incomplete visit and category ids plus an action string for
 * the component details edit contract. The fields are set only in the constructor and exposed
 * through getters without any setter, so the values stay fixed for the life of the object.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.EditCrediblePlanComponentDetailsContract;

public class EditCrediblePlanComponentDetailsState implements EditCrediblePlanComponentDetailsContract.State {

    private long componentId;
    private long clientId;
    private long crediblePlanId;
    private long incompleteVisitId;
    private long categoryId;
    private String action;

    /**
     * Parameter order matters, because five of the six are longs and a swapped argument would
     * still compile.
     */
    public EditCrediblePlanComponentDetailsState(long componentId, long clientId, long crediblePlanId, long incompleteVisitId, long categoryId, String action) {
        this.componentId = componentId;
        this.clientId = clientId;
        this.crediblePlanId = crediblePlanId;
        this.incompleteVisitId = incompleteVisitId;
        this.categoryId = categoryId;
        this.action = action;
    }

    @Override
    public long getComponentId() {
        return componentId;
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
    public long getCategoryId() {
        return categoryId;
    }

    @Override
    public String getAction() {
        return action;
    }
}
