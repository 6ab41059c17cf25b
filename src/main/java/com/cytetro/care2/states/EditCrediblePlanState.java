/*
 * Wraps the single action string, set once in the constructor, for the edit plan contract.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.EditCrediblePlanContract;

public class EditCrediblePlanState  implements EditCrediblePlanContract.State {

    private final String action;

    public EditCrediblePlanState(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
