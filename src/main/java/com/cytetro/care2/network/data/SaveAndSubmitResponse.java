/*
 * Response holding only a client visit id, which reads 0 until setClientVisitId is called.
 */
package com.cytetro.care2.network.data;

public class SaveAndSubmitResponse {

    private long clientVisitId;

    public long getClientVisitId() {
        return clientVisitId;
    }

    public void setClientVisitId(long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }
}
