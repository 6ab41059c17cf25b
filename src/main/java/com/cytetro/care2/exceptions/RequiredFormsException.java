package com.cytetro.care2.exceptions;

/**
 * Exception used to indicate that required screens/forms are not available.
 *
 */
public class RequiredFormsException extends  Exception {

    private String endpoint;

    /**
     * Kept as the caller's string; it is never parsed or validated here.
     */
    private String dateTime;

    /**
     * Gets the URL of the endpoint.
     *
     * @return A string with the URL of the endpoint.
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Gets the date and time of when the exception occurred.
     *
     * @return A string which contains a date and time representation.
     */
    public String getDateTime() {
        return dateTime;
    }

    /**
     * Constructs an instance of the exception.
     *
     * @param endpoint The URL of the endpoint.
     * @param dateTime The date and time representation from when the exception occurred.
     */
    public RequiredFormsException(String endpoint, String dateTime) {
        // The endpoint doubles as the exception message.
        super(endpoint);

        this.endpoint = endpoint;
        this.dateTime = dateTime;
    }
}
