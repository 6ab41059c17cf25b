/*
 * Visits for one client: the client id, a total count and the list of visits.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Visit;

import java.util.List;

public class VisitsResponse {

    /**
     * ClientId is an int here, while VisitsRequest sends client ids as longs.
     */
    private int ClientId;
    /**
     * Set separately from VisitList, so it need not equal the list's size; nothing here keeps the
     * two in step.
     */
    private int TotalCount;
    private List<Visit> VisitList;

    public int getClientId() {
        return ClientId;
    }

    public void setClientId(int clientId) {
        ClientId = clientId;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<Visit> getVisitList() {
        return VisitList;
    }

    public void setVisitList(List<Visit> visitList) {
        VisitList = visitList;
    }
}
