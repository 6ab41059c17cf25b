/*
 * Carries the result of creating an incomplete visit: the visit record plus what has already been
 * saved for it. That covers category notes, form answers, two kinds of signatures, TxPlus answers
 * and extended answers, and credible plan documentation and extended field values. All nine parts
 * are final and set only by the constructor. Each getter returns the stored reference, so edits to
 * a returned list show through to later readers.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.CategoryNotes;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.network.data.intermediate.SignatureData;
import com.cytetro.care2.network.data.intermediate.TxPlusSavedAnswerInfo;

import java.util.List;

/**
 * Response with IncompleteVisitId and details for a new Visit.
 */
public class CreateIncompleteVisitResponse {

    private final IncompleteVisit incompleteVisitData;
    private final List<CategoryNotes> categoryNotes;
    //form answers
    private final List<FormSavedAnswer> savedAnswers;
    /**
     * Embedded signatures and sign-and-submit signatures share the SignatureData type, and only
     * the field that holds them tells them apart.
     */
    private final List<SignatureData> savedEmbeddedSignatures;
    private final List<SignatureData> savedSignAndSubmitSignatures;
    private final List<TxPlusSavedAnswerInfo> savedTxPlusAnswers;
    private final List<TxPlusExtendedAnswer> savedTxPlusExtendedAnswers;
    private final List<CrediblePlanCurrentDocumentation> savedCrediblePlanDocumentation;
    private final List<CrediblePlanExtendedFieldValue> savedExtendedFieldValues;

    /**
     * savedEmbeddedSignatures and savedSignAndSubmitSignatures are adjacent and both
     * List<SignatureData>, so swapping those two arguments compiles and silently mixes the two
     * kinds of signature. Every other parameter has its own type, so a misplaced one fails to
     * compile.
     */
    public CreateIncompleteVisitResponse(IncompleteVisit incompleteVisitData,
            List<CategoryNotes> categoryNotes, List<FormSavedAnswer> savedAnswers,
            List<SignatureData> savedEmbeddedSignatures,
            List<SignatureData> savedSignAndSubmitSignatures,
            List<TxPlusSavedAnswerInfo> savedTxPlusAnswers,
            List<TxPlusExtendedAnswer> savedTxPlusExtendedAnswers,
            List<CrediblePlanCurrentDocumentation> savedCrediblePlanDocumentation,
            List<CrediblePlanExtendedFieldValue> savedExtendedFieldValues) {
        this.incompleteVisitData = incompleteVisitData;
        this.categoryNotes = categoryNotes;
        this.savedAnswers = savedAnswers;
        this.savedEmbeddedSignatures = savedEmbeddedSignatures;
        this.savedSignAndSubmitSignatures = savedSignAndSubmitSignatures;
        this.savedTxPlusAnswers = savedTxPlusAnswers;
        this.savedTxPlusExtendedAnswers = savedTxPlusExtendedAnswers;
        this.savedCrediblePlanDocumentation = savedCrediblePlanDocumentation;
        this.savedExtendedFieldValues = savedExtendedFieldValues;
    }

    public IncompleteVisit getIncompleteVisitData() {
        return incompleteVisitData;
    }

    public List<CategoryNotes> getCategoryNotes() {
        return categoryNotes;
    }

    public List<FormSavedAnswer> getSavedAnswers() {
        return savedAnswers;
    }

    public List<SignatureData> getSavedEmbeddedSignatures() {
        return savedEmbeddedSignatures;
    }

    public List<SignatureData> getSavedSignAndSubmitSignatures() {
        return savedSignAndSubmitSignatures;
    }

    public List<TxPlusSavedAnswerInfo> getSavedTxPlusAnswers() {
        return savedTxPlusAnswers;
    }

    public List<TxPlusExtendedAnswer> getSavedTxPlusExtendedAnswers() {
        return savedTxPlusExtendedAnswers;
    }
    /**
     * The credible plan documentation and extended field values are returned exactly as passed in,
     * with no filtering by visit or plan.
     */
    public List<CrediblePlanCurrentDocumentation> getSavedCrediblePlanDocumentation() {
        return savedCrediblePlanDocumentation;
    }
    public List<CrediblePlanExtendedFieldValue> getSavedExtendedFieldValues() {
        return savedExtendedFieldValues;
    }
}
