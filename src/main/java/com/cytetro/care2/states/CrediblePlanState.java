/*
 * Carries the client, plan and incomplete visit ids and the selection flag for the credible plan
 * contract. Every field is final and set once in the constructor, so an instance never changes
 * after it is built.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.CrediblePlanContract;

public class CrediblePlanState implements CrediblePlanContract.State {
    private final long clientId;
    private final long crediblePlanId;
    private final long incompleteVisitId;
    private final boolean crediblePlanSelected;

    /**
     * Arguments are stored exactly as passed, with no validation; any id, including 0 or a
     * negative one, is accepted.
     */
    public CrediblePlanState(long clientId, long crediblePlanId, long incompleteVisitId, boolean crediblePlanSelected) {
        this.clientId = clientId;
        this.crediblePlanId = crediblePlanId;
        this.incompleteVisitId = incompleteVisitId;
        this.crediblePlanSelected = crediblePlanSelected;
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
    public boolean isCrediblePlanSelected() {
        return crediblePlanSelected;
    }
}
