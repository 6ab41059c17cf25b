/*
 * Builds the network-bound form of an EVV transaction. The static from factory reads a domain
 * EvvTransaction and fills each part by calling the from converter of the matching serializable
 * type. The planner id is fixed at construction and is final. The start and end events, payload
 * list, manual address and employee signature stay mutable and are set after the object exists.
 * Lombok's @Data supplies the setters that from calls, plus equals, hashCode and toString over
 * every field.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NonNull;

@Data
public class EvvTransactionSerializable {
    private final long plannerId;

    public GpsEventSerializable startEvent;
    public GpsEventSerializable endEvent;
    public List<EvvClientVerificationPayloadSerializable> clientVerificationPayloadList;
    public EvvAddressSerializable manualAddress;
    public EvvSignatureSerializable employeeSignature;

    public EvvTransactionSerializable(long plannerId) {
        this.plannerId = plannerId;
    }

    public static EvvTransactionSerializable from(@NonNull EvvTransaction transaction) {
        final EvvTransactionSerializable evvTransactionSerializable = new EvvTransactionSerializable(transaction.getPlannerId());

        // A missing start or end event ends up as null here, because GpsEventSerializable.from
        // returns null for null input.
        evvTransactionSerializable.setStartEvent(GpsEventSerializable.from(transaction.getStartEvent()));

        evvTransactionSerializable.setEndEvent(GpsEventSerializable.from(transaction.getEndEvent()));

        // A null or empty domain list leaves the field null rather than an empty list. Otherwise
        // each payload is converted in order, so three payloads give a three-element list in the
        // same order.
        if (transaction.getEvvClientVerificationPayloadList() != null && !transaction.getEvvClientVerificationPayloadList().isEmpty()) {
            List<EvvClientVerificationPayload> evvClientVerificationPayloadList = transaction.getEvvClientVerificationPayloadList();
            List<EvvClientVerificationPayloadSerializable> payloadSerializableList = new ArrayList<>(evvClientVerificationPayloadList.size());
            for (EvvClientVerificationPayload evvClientVerificationPayload : evvClientVerificationPayloadList) {
                payloadSerializableList.add(EvvClientVerificationPayloadSerializable.from(evvClientVerificationPayload));
            }
            evvTransactionSerializable.setClientVerificationPayloadList(payloadSerializableList);
        }

        evvTransactionSerializable.setManualAddress(EvvAddressSerializable.from(transaction.getManualAddress()));

        evvTransactionSerializable.setEmployeeSignature(EvvSignatureSerializable.from(transaction.getEmployeeSignature()));

        return evvTransactionSerializable;
    }
}
