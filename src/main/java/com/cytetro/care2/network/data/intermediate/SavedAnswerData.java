/*
 * Holds one saved answer: the id of the question it answers, the answer text, an optional note and
 * a disease classification. Plain getters and setters store and return each value as given, with
 * no checks, so null text or a null classification is kept as null.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.SavedDiseaseClassification;

public class SavedAnswerData {
    private long questionId;
    private String saveAnswer;
    private String note;
    /**
     * Keeps the domain SavedDiseaseClassification object itself, not a separate serializable copy.
     */
    private SavedDiseaseClassification dxAxisCodeMapping;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getSaveAnswer() {
        return saveAnswer;
    }

    public void setSaveAnswer(String saveAnswer) {
        this.saveAnswer = saveAnswer;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public SavedDiseaseClassification getDxAxisCodeMapping() {
        return dxAxisCodeMapping;
    }

    public void setDxAxisCodeMapping(SavedDiseaseClassification dxAxisCodeMapping) {
        this.dxAxisCodeMapping = dxAxisCodeMapping;
    }
}
