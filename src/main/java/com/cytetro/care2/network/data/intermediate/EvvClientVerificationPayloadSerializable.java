/*
 * Builds the serializable client-verification payload from its domain form. It copies the client
 * ID, token and reason, and turns the nested photo and signature into their own serializable
 * types.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;

import lombok.Data;

@Data
public class EvvClientVerificationPayloadSerializable {

    private final long clientId;
    private String evvClientToken;
    private EvvClientPhotoSerializable evvClientPhoto;
    private EvvSignatureSerializable clientSignature;
    private String otherReason;

    public static EvvClientVerificationPayloadSerializable from(EvvClientVerificationPayload evvClientVerificationPayload){
        if(evvClientVerificationPayload == null)
            return null;
        EvvClientVerificationPayloadSerializable evvClientVerificationPayloadSerializable = new EvvClientVerificationPayloadSerializable(evvClientVerificationPayload.getClientId());
        evvClientVerificationPayloadSerializable.setEvvClientToken(evvClientVerificationPayload.getClientToken());
        // A missing photo stays null, but a missing signature on the next line becomes an empty
        // EvvSignatureSerializable, because the two from methods treat null differently.
        evvClientVerificationPayloadSerializable.setEvvClientPhoto(EvvClientPhotoSerializable.from(evvClientVerificationPayload.getEvvClientPhoto()));
        evvClientVerificationPayloadSerializable.setClientSignature(EvvSignatureSerializable.from(evvClientVerificationPayload.getClientSignature()));
        evvClientVerificationPayloadSerializable.setOtherReason(evvClientVerificationPayload.getOtherReason());
        return evvClientVerificationPayloadSerializable;
    }
}
