/*
 * Wraps a converted EvvTransaction in an envelope whose one field, evvTransaction, gives the outer
 * key of the serialized object.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.EvvTransaction;

import lombok.Data;
import lombok.NonNull;

@Data
public class EvvTransactionEnvelopeSerializable {
public  EvvTransactionSerializable evvTransaction;
    public static EvvTransactionEnvelopeSerializable from(@NonNull EvvTransaction transaction){
        EvvTransactionEnvelopeSerializable evvTransactionEnvelopeSerializable = new EvvTransactionEnvelopeSerializable();
        evvTransactionEnvelopeSerializable.setEvvTransaction(EvvTransactionSerializable.from(transaction));
        return evvTransactionEnvelopeSerializable;
    }

    /**
     * Returns the same field as the Lombok-made getEvvTransaction(); the two getters are
     * interchangeable.
     */
    public EvvTransactionSerializable getEvvTransactionSerializable() {
        return evvTransaction;
    }

}
