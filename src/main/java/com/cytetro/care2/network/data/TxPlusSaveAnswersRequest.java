/*
 * Request for saving TxPlus answers on a client visit: the visit id, the TxPlus id, the plain
 * answers and the extended answers. The only constructor takes all four values, and setters can
 * change each one afterward.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.network.data.intermediate.TxPlusSavedAnswerInfo;

import java.util.List;

public class TxPlusSaveAnswersRequest {

    private long clientVisitId;
    private long txPlusId;
    /**
     * Holds the plain answers as TxPlusSavedAnswerInfo. Extended answers travel separately in
     * listOfExtendedAnswers as TxPlusExtendedAnswer, not as TxPlusExtendedAnswerTemp.
     */
    private List<TxPlusSavedAnswerInfo> listOfAnswers;
    private List<TxPlusExtendedAnswer> listOfExtendedAnswers;

    /**
     * Both lists are stored by reference, so any edit the caller makes to them after passing them
     * in is seen in this request.
     */
    public TxPlusSaveAnswersRequest(long clientVisitId, long txPlusId, List<TxPlusSavedAnswerInfo> listOfAnswers, List<TxPlusExtendedAnswer> listOfExtendedAnswers) {
        this.clientVisitId = clientVisitId;
        this.txPlusId = txPlusId;
        this.listOfAnswers = listOfAnswers;
        this.listOfExtendedAnswers = listOfExtendedAnswers;
    }

    public long getClientVisitId() {
        return clientVisitId;
    }

    public void setClientVisitId(long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    public long getTxPlusId() {
        return txPlusId;
    }

    public void setTxPlusId(long txPlusId) {
        this.txPlusId = txPlusId;
    }

    public List<TxPlusSavedAnswerInfo> getListOfAnswers() {
        return listOfAnswers;
    }

    public void setListOfAnswers(List<TxPlusSavedAnswerInfo> listOfAnswers) {
        this.listOfAnswers = listOfAnswers;
    }

    public List<TxPlusExtendedAnswer> getListOfExtendedAnswers() {
        return listOfExtendedAnswers;
    }

    public void setListOfExtendedAnswers(List<TxPlusExtendedAnswer> listOfExtendedAnswers) {
        this.listOfExtendedAnswers = listOfExtendedAnswers;
    }
}
