/*
 * Sends a visit's stored TxPlus section answers and extended answers to the back-end and records
 * whether they were saved. The constructor finds or creates the AnswerTracker for the visit and
 * form category. A negative visit id goes straight to offline() and sends nothing. Otherwise the
 * constructor builds the body, fills its answer list by matching saved answers to the TxPlus's
 * sections, and calls execute(). Each handler stores the tracker's saved flag, and a failure
 * reporting a deleted incomplete visit passes the visit id to PutSavedAnswersCall.resurrect.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.TxPlusSaveAnswersRequest;
import com.cytetro.care2.network.data.intermediate.TxPlusSavedAnswerInfo;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * PUT
 * <p>
 * Saves or updates the answers of a TxPlus's sections.
 */
public final class PutTxPlusSavedAnswersCall extends AbstractCall<Void> {

    /**
     * Loaded or created in the constructor; a new tracker reaches the database only when a handler
     * calls insertOrReplace.
     */
    private AnswerTracker answerTracker;
    /**
     * Left null when the visit id is negative, since that branch never calls execute.
     */
    private TxPlusSaveAnswersRequest body;
    private final long incompleteVisitId;

    /**
     * PUT
     * <p>
     * Construct, then execute.
     */
    public PutTxPlusSavedAnswersCall(long clientVisitTempId, long formCategoryId, long txPlusId) {
        incompleteVisitId = clientVisitTempId;
        answerTracker = DBManager.load(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId.eq(clientVisitTempId), AnswerTrackerDao.Properties.FormCategoryId.eq(formCategoryId));
        if (answerTracker == null)
            answerTracker = new AnswerTracker(clientVisitTempId, formCategoryId);
        // A negative temp id takes the offline path: the tracker is stored as unsaved and execute
        // is never called.
        if (clientVisitTempId < 0)
            offline();
        else {
            // This list is handed to the request constructor before the answers are added to it
            // below.
            List<TxPlusSavedAnswerInfo> txPlusSavedAnswerInfos = new ArrayList<>();
            //get TxPlus extended anwers too
            List<TxPlusExtendedAnswer> txPlusExtendedAnswerList =
                    DBManager.loadList(TxPlusExtendedAnswer.class, TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.eq(clientVisitTempId));
            // txPlusSavedAnswerInfos is filled below from the stored answers.
            body = new TxPlusSaveAnswersRequest(clientVisitTempId, txPlusId, txPlusSavedAnswerInfos, txPlusExtendedAnswerList);
            // If no TxPlus has this id, execute still runs with an empty answer list and the
            // loaded extended answers.
            TxPlus txPlus = DBManager.load(TxPlus.class, txPlusId);
            if (txPlus != null) {
                List<TxPlusSection> txPlusSections = txPlus.getTxPlusSectionList();
                // The query is limited to answers for this TxPlus's section ids and this visit.
                List<TxPlusSavedAnswer> txPlusSavedAnswers =
                        DBManager.loadList(TxPlusSavedAnswer.class, TxPlusSavedAnswerDao.Properties.TxPlusSectionId.in(EntityUtils.toIdList(txPlusSections)), TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(clientVisitTempId));
                if (txPlusSavedAnswers != null) {
                    for (TxPlusSavedAnswer answer : txPlusSavedAnswers) {
                        // For each answer, the first section with an equal id supplies the id and
                        // type; for example, an answer for section 7 becomes (7, txPlusId, type of
                        // section 7, answer text), and the break keeps it to one info per answer.
                        for (TxPlusSection section : txPlusSections) {
                            if (CompareUtils.equals(answer.getTxPlusSectionId(), section.getId())) {
                                TxPlusSavedAnswerInfo txPlusSavedAnswerInfo =
                                        new TxPlusSavedAnswerInfo(section.getId(), txPlusId, section.getType(), answer.getAnswer());

                                txPlusSavedAnswerInfos.add(txPlusSavedAnswerInfo);
                                break;
                            }
                        }
                    }
                }
            }
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().putTxPlusSavedAnswers(
                SessionManager.getInstance().getTokenForWebService(), body);
    }

    /**
     * Returns the visit temp id given to the constructor.
     */
    public long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    @Override
    protected void success(int code, Void body) {
        // Success stores the tracker as saved, inserting it if it was newly created.
        answerTracker.setIsSaved(true);
        DBManager.insertOrReplace(answerTracker);
    }

    @Override
    protected void failure(int code, ErrorBody response) {
        answerTracker.setIsSaved(false);
        DBManager.insertOrReplace(answerTracker);
        // The null check covers failures that have no error body; only INCOMPLETE_VISIT_DELETED
        // triggers resurrection, after the tracker is already stored as unsaved.
        if (null != response && response.getErrorCode() == ErrorBody.INCOMPLETE_VISIT_DELETED) {
            PutSavedAnswersCall.resurrect(incompleteVisitId);
        }
    }

    @Override
    protected void offline() {
        // Also reached straight from the constructor when the visit id is negative.
        answerTracker.setIsSaved(false);
        DBManager.insertOrReplace(answerTracker);
    }
}
