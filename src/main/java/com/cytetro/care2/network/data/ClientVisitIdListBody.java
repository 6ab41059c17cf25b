/*
 * Wraps an array of client visit ids, and the getter returns that same array rather than a copy.
 */
package com.cytetro.care2.network.data;

public class ClientVisitIdListBody {

    private final long[] ClientVisitIdList;

    public ClientVisitIdListBody(final long[] clientVisitIdList) {
        ClientVisitIdList = clientVisitIdList;
    }

    public long[] getClientVisitIdList() {
        return ClientVisitIdList;
    }
}
