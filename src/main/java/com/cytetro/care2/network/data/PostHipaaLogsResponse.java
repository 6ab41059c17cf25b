/*
 * Result of posting HIPAA log entries: a message string and a list of entries that were not
 * processed.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.HipaaLog;

import java.util.List;

public class PostHipaaLogsResponse {

    private String message;
    /**
     * No constructor sets this, so it stays null until setNotProcessed is called, and readers
     * should expect null.
     */
    private List<HipaaLog> notProcessed;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HipaaLog> getNotProcessed() {
        return notProcessed;
    }

    public void setNotProcessed(List<HipaaLog> notProcessed) {
        this.notProcessed = notProcessed;
    }
}
