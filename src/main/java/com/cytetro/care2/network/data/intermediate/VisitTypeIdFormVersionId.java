package com.cytetro.care2.network.data.intermediate;

/**
 * A visit type paired with a form version, as listed in CreateIncompleteVisitRequest.
 */
public class VisitTypeIdFormVersionId {
    private Long visitTypeId;
    private Long formVersionId;
}
