/*
 * Holds one TxPlus section as read from the data: the section entity plus three lists that belong
 * to it, each returned as is by its getter. No constructor or setter here assigns the fields, so
 * any part the data leaves out reads back as null, not as an empty list.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.TxPlusDocument;
import com.cytetro.care2.domain.partner.TxPlusProblemAxisCode;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.network.data.TxPlusExtendedAnswerTemp;

import java.util.List;

/**
 * One section of a TxPlus response with its documents, extended answers and axis codes.
 */
public class TxPlusSectionData {
    private TxPlusSection SectionDetail;
    private List<TxPlusDocument> Documents;
    private List<TxPlusExtendedAnswerTemp> ExtendedAnswers;
    private List<TxPlusProblemAxisCode> ProblemAxisCodes;

    public TxPlusSection getSectionDetail() {
        return SectionDetail;
    }

    /**
     * This list and the two below may be null, so check them before iterating.
     */
    public List<TxPlusDocument> getDocuments() {
        return Documents;
    }

    public List<TxPlusExtendedAnswerTemp> getExtendedAnswers() {
        return ExtendedAnswers;
    }

    public List<TxPlusProblemAxisCode> getProblemAxisCodes() {
        return ProblemAxisCodes;
    }
}
