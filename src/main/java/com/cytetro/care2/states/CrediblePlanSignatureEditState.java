/*
 * Lombok generates getters, equals, hashCode, toString and a constructor taking all seven final
 * fields in declaration order. Together these values carry the signature edit screen's ids, flags
 * and action.
 */
package com.cytetro.care2.states;

import com.cytetro.care2.contracts.CrediblePlanSignatureEditContract;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CrediblePlanSignatureEditState implements CrediblePlanSignatureEditContract.State {
    private final long signatureId;
    private final long employeeId;
    private final boolean showLoadEmployeeSignature;
    private final boolean isSignatureDrawn;
    private final boolean isSignatureEdited;
    private final boolean isNameEdited;
    private final String action;
}
