/*
 * Immutable description of one answer option of a form question, set entirely through an
 * eleven-argument constructor and read through getters. Unlike most types in this package, its
 * field names are camel-case. The visit type id list is kept by reference, so the caller's list
 * and getVisitTypeIds() are the same object.
 */
package com.cytetro.care2.network.data;

import java.util.List;

public class FormAnswerResponse {

    private final Long answerId;
    private final String answer;
    private final String answerTextLong;
    private final int ord;
    private final boolean isNotes;
    private final boolean isDefault;
    private final boolean isNotificationTrigger;
    private final boolean splitWhenChecked;
    private final String showQuestionIds;
    private final Long questionId;
    private final List<Long> visitTypeIds;

    /**
     * Arguments are positional, and several share a type. The four booleans isNotes, isDefault,
     * isNotificationTrigger and splitWhenChecked come in that order, and a call that swaps two of
     * them still compiles.
     */
    public FormAnswerResponse(Long answerId, String answer, String answerTextLong, int ord, boolean isNotes, boolean isDefault, boolean isNotificationTrigger, boolean splitWhenChecked, String showQuestionIds, Long questionId, List<Long> visitTypeIds) {
        this.answerId = answerId;
        this.answer = answer;
        this.answerTextLong = answerTextLong;
        this.ord = ord;
        this.isNotes = isNotes;
        this.isDefault = isDefault;
        this.isNotificationTrigger = isNotificationTrigger;
        this.splitWhenChecked = splitWhenChecked;
        this.showQuestionIds = showQuestionIds;
        this.questionId = questionId;
        this.visitTypeIds = visitTypeIds;
    }

    public Long getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerTextLong() {
        return answerTextLong;
    }

    public int getOrd() {
        return ord;
    }

    public boolean isNotes() {
        return isNotes;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isNotificationTrigger() {
        return isNotificationTrigger;
    }

    /**
     * The getter adds an is prefix that the field splitWhenChecked does not have.
     */
    public boolean isSplitWhenChecked() {
        return splitWhenChecked;
    }

    public String getShowQuestionIds() {
        return showQuestionIds;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public List<Long> getVisitTypeIds() {
        return visitTypeIds;
    }
}
