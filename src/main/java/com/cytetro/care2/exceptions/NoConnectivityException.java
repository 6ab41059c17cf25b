package com.cytetro.care2.exceptions;

import java.io.IOException;

/**
 * Exception triggered when the device currently has no active connections.
 *
 */
public class NoConnectivityException extends IOException {

    /**
     * The message is always this fixed text.
     */
    @Override
    public String getMessage() {
        return "No Internet Connection available";
    }
}
