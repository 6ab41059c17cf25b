/*
 * Read-only pairing of a boxed, possibly null aggregator id with a list of reason codes. Both are
 * set once by the constructor, and the list is returned as stored.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.EvvReasonCode;

import java.util.List;

public class EvvReasonCodesResponse {

    private Long AggregatorId;
    private List<EvvReasonCode> ReasonCodes;

    public EvvReasonCodesResponse(Long aggregatorId, List<EvvReasonCode> reasonCodes) {
        AggregatorId = aggregatorId;
        ReasonCodes = reasonCodes;
    }

    public Long getAggregatorId() {
        return AggregatorId;
    }

    public List<EvvReasonCode> getReasonCodes() {
        return ReasonCodes;
    }
}
