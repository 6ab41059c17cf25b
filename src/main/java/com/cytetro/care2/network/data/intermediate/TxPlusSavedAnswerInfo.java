/*
 * Holds one saved TxPlus section answer in four fields that only the constructor sets and that the
 * getters only read.
 */
package com.cytetro.care2.network.data.intermediate;

/**
 * A TxPlus section answer: sent with txplus/SaveAnswers and received with an incomplete visit.
 */
public class TxPlusSavedAnswerInfo {
    /**
     * This field is boxed, so a section id may be null; txPlusId is a primitive, so it always has
     * a value and is never null.
     */
    private Long txPlusSectionId;
    private long txPlusId;
    private String type;
    private String answer;

    public TxPlusSavedAnswerInfo(Long txPlusSectionId, long txPlusId, String type, String answer) {
        this.txPlusSectionId = txPlusSectionId;
        this.txPlusId = txPlusId;
        this.type = type;
        this.answer = answer;
    }

    public Long getTxPlusSectionId() {
        return txPlusSectionId;
    }

    public long getTxPlusId() {
        return txPlusId;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }
}
