package com.cytetro.care2.network.data;

import org.joda.time.DateTime;

/**
 * Body of employees/activesignature: the Base64 signature and when it was made.
 */
public class PostEmployeeSignatureRequest {

    private final String Signature;
    private final DateTime DateCreated;

    public PostEmployeeSignatureRequest(String signature, DateTime dateCreated) {
        Signature = signature;
        DateCreated = dateCreated;
    }
}
