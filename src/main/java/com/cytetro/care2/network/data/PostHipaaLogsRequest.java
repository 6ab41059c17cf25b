/*
 * Holds the HipaaLog entries to send, passed either to the constructor or to setHipaaEntries after
 * the empty constructor.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.HipaaLog;

import java.util.List;

public class PostHipaaLogsRequest {

    private List<HipaaLog> hipaaEntries;

    public PostHipaaLogsRequest() {
        // empty constructor
    }

    public PostHipaaLogsRequest(List<HipaaLog> hipaaEntries) {
        // The list reference is stored as given, so later changes to the caller's list show up
        // here.
        this.hipaaEntries = hipaaEntries;
    }

    public List<HipaaLog> getHipaaEntries() {
        return hipaaEntries;
    }

    public void setHipaaEntries(List<HipaaLog> hipaaEntries) {
        this.hipaaEntries = hipaaEntries;
    }
}
