/*
 * Lombok builds a constructor, getters and value equality over the plan id, component id and
 * action held for the signature list contract.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.CrediblePlanSignatureListContract;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CrediblePlanSignatureState implements CrediblePlanSignatureListContract.State {

    private final long crediblePlanId;
    private final long componentId;
    private final String action;
}
