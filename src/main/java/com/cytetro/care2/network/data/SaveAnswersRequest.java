/*
 * Bundles what one save of answered questions carries: the client visit and category it belongs
 * to, a free-text category note, the answered questions and any base64 signatures. It can be built
 * in one call or left empty and filled through the setters.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.network.data.intermediate.SavedAnswerData;

import java.util.Collection;
import java.util.List;

public class SaveAnswersRequest {

    private long clientVisitId;
    private long categoryId;
    private String categoryNote;
    /**
     * Typed as a Collection rather than a List, so any collection of SavedAnswerData fits and the
     * type implies no order.
     */
    private Collection<SavedAnswerData> listOfAnsweredQuestions;
    /**
     * Null unless passed in or set, as with the other reference fields; the two long ids default
     * to 0 instead.
     */
    private List<Base64Signature> base64Signatures;

    public SaveAnswersRequest() {
        // Left empty purposefully
    }

    /**
     * Each argument is stored as given and the collections are not copied, so edits to them after
     * construction show up in this request.
     */
    public SaveAnswersRequest(long clientVisitId, long categoryId, String categoryNote,
                              Collection<SavedAnswerData> listOfAnsweredQuestions, List<Base64Signature> base64Signatures) {
        this.clientVisitId = clientVisitId;
        this.categoryId = categoryId;
        this.categoryNote = categoryNote;
        this.listOfAnsweredQuestions = listOfAnsweredQuestions;
        this.base64Signatures = base64Signatures;
    }

    public long getClientVisitId() {
        return clientVisitId;
    }

    public void setClientVisitId(long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryNote() {
        return categoryNote;
    }

    public void setCategoryNote(String categoryNote) {
        this.categoryNote = categoryNote;
    }

    public Collection<SavedAnswerData> getListOfAnsweredQuestions() {
        return listOfAnsweredQuestions;
    }

    public void setListOfAnsweredQuestions(Collection<SavedAnswerData> listOfAnsweredQuestions) {
        this.listOfAnsweredQuestions = listOfAnsweredQuestions;
    }

    public List<Base64Signature> getBase64Signatures() {
        return base64Signatures;
    }

    public void setBase64Signatures(List<Base64Signature> base64Signatures) {
        this.base64Signatures = base64Signatures;
    }

}
