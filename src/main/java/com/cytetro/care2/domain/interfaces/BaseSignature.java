/*
 * Holds a signature record: an ID fixed at construction, plus a mutable image string, printed name
 * and timestamp, with Lombok-generated accessors.
 */
package com.cytetro.care2.domain.interfaces;

import org.joda.time.DateTime;

import lombok.Data;

/**
 * Signature base
 */

@Data
public class BaseSignature {
    private final long signatureId;
    private String base64Signature;
    private String printName;
    private DateTime timeStamp;

    public BaseSignature(final long signatureId) {
        this.signatureId = signatureId;
    }
}
