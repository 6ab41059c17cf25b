/*
 * Turns an EvvSignature into a Base64 signature string plus a UTC timestamp for serialization. It
 * mirrors the photo class but treats null input differently.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.EvvSignature;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.joda.time.DateTime;

import lombok.Data;

@Data
public class EvvSignatureSerializable {

    private String signatureInBase64;

    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateTimeInUtc;

    public static EvvSignatureSerializable from(EvvSignature evvSignature){
        EvvSignatureSerializable evvSignatureSerializable = new EvvSignatureSerializable();
        // A null signature gives an empty instance, with both fields null, instead of null.
        if(evvSignature != null){
            evvSignatureSerializable.setSignatureInBase64(evvSignature.getSignature());
            evvSignatureSerializable.setDateTimeInUtc(evvSignature.getTimeStamp());
        }
        return evvSignatureSerializable;
    }

}
