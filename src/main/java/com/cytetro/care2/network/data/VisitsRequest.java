/*
 * Requests visits for several clients at once by sending an array of client ids.
 */
package com.cytetro.care2.network.data;

public class VisitsRequest {

    /**
     * The array is stored and returned as the same reference, so changes made by the caller show
     * up here.
     */
    private long[] ClientIdList;

    public VisitsRequest(long[] clientIdList) {
        this.ClientIdList = clientIdList;
    }

    public long[] getClientIdList() {
        return ClientIdList;
    }

    public void setClientIdList(long[] clientIdList) {
        ClientIdList = clientIdList;
    }
}
