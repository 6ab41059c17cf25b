package com.cytetro.care2.exceptions;

import com.cytetro.care2.manager.PartnerConfig;

/**
 * Exception used to communicate a date validation error.
 *
 */
public class InvalidDateException extends Exception {

    boolean isFormatMessage;

    /**
     * Format arguments used when isFormatMessage is true. With no varargs passed, this is an empty
     * array, not null.
     */
    PartnerConfig[] labels;

    /**
     * Gets the format of the message.
     *
     * @return Indication whether the message is a format message (with replaceable arguments).
     */
    public boolean isFormatMessage() {
        return isFormatMessage;
    }

    /**
     * Gets an array of partner configuration labels.
     *
     * @return An array PartnerConfig values.
     */
    public PartnerConfig[] getLabels() {
        return labels;
    }

    /**
     * Constructs an instance of the exception.
     *
     * @param detailMessage the detail message.
     * @param isFormatMessage indication whether the message should be formatted before displaying.
     * @param labels if the message is a format message, the parameters for the formatting.
     */
    public InvalidDateException(String detailMessage, boolean isFormatMessage, PartnerConfig... labels) {
        super(detailMessage);
        this.isFormatMessage = isFormatMessage;
        // The varargs array is kept as passed; callers that pass an array share it.
        this.labels = labels;
    }
}
