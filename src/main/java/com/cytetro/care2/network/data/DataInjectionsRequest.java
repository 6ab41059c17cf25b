/*
 * Wraps an array of client ids in a request body; the constructor, getter and setter all pass the
 * same array reference and never copy it.
 */
package com.cytetro.care2.network.data;

public class DataInjectionsRequest {

    private long[] ClientIdList;

    public DataInjectionsRequest(long[] clientIdList) {
        ClientIdList = clientIdList;
    }

    public long[] getClientIdList() {
        return ClientIdList;
    }

    public void setClientIdList(long[] clientIdList) {
        ClientIdList = clientIdList;
    }

}
