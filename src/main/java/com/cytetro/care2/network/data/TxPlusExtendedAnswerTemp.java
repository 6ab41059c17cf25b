/*
 * Immutable snapshot of one extended answer: its id, answer text, type, element id, label, display
 * order and whether the field is documentation only. All seven values are fixed in the constructor
 * and exposed only through getters.
 */
package com.cytetro.care2.network.data;

public class TxPlusExtendedAnswerTemp {

    private final long AnswerId;
    private final String Answer;
    private final String Type;
    private final long ElementId;
    private final String Label;
    private final int DisplayOrder;
    /**
     * Read through isDocumentationOnly, whose name drops the ExtendedField prefix of this field.
     */
    private final boolean ExtendedFieldIsDocumentationOnly;

    /**
     * Arguments are taken in field order, and nothing here checks the strings, so any of them may
     * be null.
     */
    public TxPlusExtendedAnswerTemp(long answerId, String answer, String type, long elementId, String label, int displayOrder, boolean extendedFieldIsDocumentationOnly) {
        AnswerId = answerId;
        Answer = answer;
        Type = type;
        ElementId = elementId;
        Label = label;
        DisplayOrder = displayOrder;
        ExtendedFieldIsDocumentationOnly = extendedFieldIsDocumentationOnly;
    }

    public long getAnswerId() {
        return AnswerId;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getType() {
        return Type;
    }

    public long getElementId() {
        return ElementId;
    }

    public String getLabel() {
        return Label;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public boolean isDocumentationOnly() {
        return ExtendedFieldIsDocumentationOnly;
    }
}
