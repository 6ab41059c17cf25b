package com.cytetro.care2.exceptions;

/**
 * Exception used to indicate that an address is not correct.
 *
 */
public class InvalidAddressException extends Exception {

    /**
     * Fixed message that does not say which address failed.
     */
    public InvalidAddressException() {
        super("No valid address");
    }
}
