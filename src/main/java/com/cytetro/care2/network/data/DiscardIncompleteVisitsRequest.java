/*
 * Carries the ids of incomplete visits to discard; the list is set once in the constructor and has
 * no setter.
 */
package com.cytetro.care2.network.data;

import java.util.List;

public class DiscardIncompleteVisitsRequest {

    private List<Long> IncompleteVisitIdList;

    public DiscardIncompleteVisitsRequest(List<Long> incompleteVisitIdList) {
        IncompleteVisitIdList = incompleteVisitIdList;
    }

    public List<Long> getIncompleteVisitIdList() {
        return IncompleteVisitIdList;
    }
}
