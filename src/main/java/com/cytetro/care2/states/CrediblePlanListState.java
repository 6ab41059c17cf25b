/*
 * Immutable-by-use holder for the client id that the credible plan list contract state exposes.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.CrediblePlanListContract;

public class CrediblePlanListState implements CrediblePlanListContract.State {
    private long clientId;

    public CrediblePlanListState(long clientId) {
        this.clientId = clientId;
    }

    @Override
    public long getClientId() {
        return clientId;
    }
}
