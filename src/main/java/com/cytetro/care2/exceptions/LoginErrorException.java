package com.cytetro.care2.exceptions;

/**
 * Exception used to communicate a login error.
 *
 */
public class LoginErrorException extends  Exception {

    private String endpoint;

    private String dateTime;

    /**
     * Status code as given by the caller; no range is checked.
     */
    private int code;

    /**
     * Gets the login endpoint on which the error occurred.
     *
     * @return A string with the URL of the endpoint.
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Gets the date and time of the error.
     *
     * @return A string with a date and time representation.
     */
    public String getDateTime() {
        return dateTime;
    }

    /**
     * Gets the status code of the error.
     *
     * @return Status code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Constructs an instance of the exception.
     *
     * @param endpoint The URL of the endpoint.
     * @param dateTime A string representation of date and time.
     * @param code A status code.
     */
    public LoginErrorException(String endpoint, String dateTime, int code) {
        // The endpoint also becomes the exception message, so getMessage() returns the URL.
        super(endpoint);

        this.endpoint = endpoint;
        this.dateTime = dateTime;
        this.code = code;
    }
}
