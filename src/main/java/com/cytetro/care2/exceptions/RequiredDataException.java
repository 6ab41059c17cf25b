package com.cytetro.care2.exceptions;

/**
 * Exception used to indicate that required data is not available.
 *
 */
public class RequiredDataException extends  Exception {

    private String endpoint;

    private String dateTime;

    public String getEndpoint() {
        return endpoint;
    }

    public String getDateTime() {
        return dateTime;
    }

    public RequiredDataException(String endpoint, String dateTime) {
        // The endpoint also serves as getMessage(); dateTime is stored as given, not parsed.
        super(endpoint);

        this.endpoint = endpoint;
        this.dateTime = dateTime;
    }
}
