/*
 * Declares the store operations for EVV visits. It saves an address, an adjusted address, an
 * other-reason text and a client photo for a client and employee, and it reads back transactions,
 * envelopes, signatures and verification payloads. Most reads are keyed by client id; the position
 * look-ups take a plan id plus an int position, and one look-up matches a pair of address ids.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.partner.EvvAddress;
import com.cytetro.care2.domain.partner.EvvClientPhoto;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvSignature;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.EvvTransactionEnvelope;

import java.util.List;

public interface EvvRepository extends BaseModel {
    void persistEvvAddress(EvvAddress adjustedAddress, long clientId, long employeeId);

    void persistAdjustedEvvAddress(EvvAddress adjustedAddress, long clientId, long employeeId);

    void persistOtherReason(String otherReason, long clientId, long employeeId);

    void persistClientPhoto(EvvClientPhoto clientPhoto, long clientId, long employeeId);

    void persistTransaction(long clientId);

    EvvTransaction findTransactionBy(long clientId);

    EvvTransaction findTransactionEVVByPos(long crediblePlanId, int pos);

    EvvTransaction findTransactionByPos(long crediblePlanId, int pos);

    EvvTransactionEnvelope findTransactionEnvelopeBy(long clientId);

    EvvSignature findSignatureBy(long clientId);

    List<EvvClientVerificationPayload> findClientVerificationPayloadBy(long clientId);

    EvvTransaction findTransactionByAddressId(long addressId, long adjustedAddressId);

    /**
     * Both started checks answer yes or no for a client id, while startEventRows returns the rows
     * themselves.
     */
    boolean transactionStarted(long clientId);

    boolean transactionStartedList(long clientId);

    List<EvvTransaction> startEventRows(long clientId);
}
