/*
 * Fetches, or has the server create, the incomplete visits for one schedule item and stores them
 * locally. When includeAnswers is set it also stores their saved answers, signatures, TxPlus
 * answers, category notes and Credible plan data. The constructor stores its arguments, copies two
 * of them into static fields and calls execute() last; success then passes the instance values to
 * the private _saveResponse. The two package-level _saveResponse overloads use the same storage
 * path but read the schedule item number and sync flag from the static fields set by the most
 * recently constructed call. After storing, it posts a CallCompletedEvent unless the save came
 * from a save-answer call.
 */
package com.cytetro.care2.network.call;

import android.util.Log;

import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.CategoryNotes;
import com.cytetro.care2.domain.partner.ClientGroupVisitNotes;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CreateIncompleteVisitResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.intermediate.SignatureData;
import com.cytetro.care2.network.data.intermediate.TxPlusSavedAnswerInfo;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.event.CallCompletedEvent;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class GetOrCreateIncompleteVisitCall extends AbstractCall<List<CreateIncompleteVisitResponse>> {

    /**
     * These are static so the static _saveResponse can read them. Each new instance overwrites
     * both, so the most recently constructed call's values are the ones read. _saveResponse may
     * replace its own copy of scheduleItemNumber.
     */
    private static long scheduleItemNumber;
    private static boolean isSyncManagerCall;
    private final long scheduleItemId;
    private final boolean includeAnswers;
    private final boolean syncManagerCall;

    /**
     * Defaults includeAnswers to true, so answers and related records are downloaded and stored
     * along with the visits.
     */
    public GetOrCreateIncompleteVisitCall(long scheduleItemId, boolean isSyncManagerCall) {
        this(scheduleItemId, true, isSyncManagerCall);
    }

    /**
     * Every field, instance and static, is assigned before execute() is called, since getCall and
     * success read them.
     */
    public GetOrCreateIncompleteVisitCall(long scheduleItemId, boolean includeAnswers, boolean isSyncManagerCall) {
        this.scheduleItemId = scheduleItemId;
        GetOrCreateIncompleteVisitCall.scheduleItemNumber = scheduleItemId;
        this.includeAnswers = includeAnswers;
        GetOrCreateIncompleteVisitCall.isSyncManagerCall = isSyncManagerCall;
        this.syncManagerCall = isSyncManagerCall;
        execute();
    }

    @Override
    protected Call<List<CreateIncompleteVisitResponse>> getCall() {
        // The session token and this call's schedule item id are the only request arguments.
        return ServiceManager.getCareService()
                .getOrCreateIncompleteVisit(SessionManager.getInstance().getTokenForWebService(), scheduleItemId);
    }

    @Override
    protected void success(int code, List<CreateIncompleteVisitResponse> response) {
        // Uses the final instance fields rather than the statics, so constructing another call
        // later cannot change which schedule item this result is checked against;
        // isFromSaveAnswerCall is false, so the completion event is posted.
        _saveResponse(response, includeAnswers, false, scheduleItemId, syncManagerCall);
    }

    /**
     * Neither a failure nor an offline state changes stored data or posts a CallCompletedEvent.
     */
    @Override
    protected void failure(int code, ErrorBody body) {

    }

    @Override
    protected void offline() {

    }

    static void _saveResponse(List<CreateIncompleteVisitResponse> response, boolean includeAnswers) {
        _saveResponse(response, includeAnswers, false);
    }

    /**
     * Fills the last two arguments from the static fields, so the result depends on the latest
     * call constructed, not on the caller.
     */
    static void _saveResponse(List<CreateIncompleteVisitResponse> response, boolean includeAnswers, boolean isFromSaveAnswerCall) {
        _saveResponse(response, includeAnswers, isFromSaveAnswerCall, scheduleItemNumber, isSyncManagerCall);
    }

    /**
     * Precondition: response must not be null and each entry needs non-null visit data. With an
     * empty list no visit or child row is added, and CallCompletedEvent(false, 0) is posted unless
     * isFromSaveAnswerCall is set.
     */
    private static void _saveResponse(List<CreateIncompleteVisitResponse> response, boolean includeAnswers,
                                      boolean isFromSaveAnswerCall, long scheduleItemNumber, boolean isSyncManagerCall) {

        // Rows are collected across all response entries and written in batches after the loop, so
        // the deletes below run only after the existing answers have been read.
        List<IncompleteVisit> visits = new ArrayList<>();
        List<FormSavedAnswer> answers = new ArrayList<>();
        List<Base64Signature> signatures = new ArrayList<>();
        List<TxPlusSavedAnswer> txPlusSavedAnswers = new ArrayList<>();
        List<TxPlusExtendedAnswer> txPlusExtendedAnswers = new ArrayList<>();
        List<CategoryNotes> categoryNotes = new ArrayList<>();
        List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentations = new ArrayList<>();
        List<CrediblePlanExtendedFieldValue> extendedFieldValues = new ArrayList<>();

        for (CreateIncompleteVisitResponse visitResponse : response) {
            IncompleteVisit visitData = visitResponse.getIncompleteVisitData();
            final long visitNumber = visitData.getVisitTempId();
            // A visit already stored keeps its local status and request id instead of the
            // server's; only new visits derive their status from isCompleted.
            IncompleteVisit visitInDb = DBManager.load(IncompleteVisit.class, visitNumber);
            if (visitInDb != null) {
                visitData.setStatus(visitInDb.getStatus());
                visitData.setRequestId(visitInDb.getRequestId());
            } else {
                final boolean isCompleted = visitData.getIsCompleted();
                // 5 = completed, 1 = in progress
                visitData.setStatus(isCompleted ? 5 : 1);
            }
            visits.add(visitData);

            // if answers should be loaded
            if (includeAnswers) {
                // save group notes
                saveGroupNotes(visitData);

                // check if answers already downloaded
                List<FormSavedAnswer> existingAnswers = DBManager.loadList(FormSavedAnswer.class,
                        FormSavedAnswerDao.Properties.IncompleteVisitId.eq(visitNumber),
                        FormSavedAnswerDao.Properties.SavedAnswer.isNotNull());

                if (existingAnswers == null || existingAnswers.size() == 0) {
                    // if answers isn't downloaded yet, insert them
                    for (FormSavedAnswer savedAnswer : visitResponse.getSavedAnswers()) {
                        savedAnswer.setIncompleteVisitId(visitNumber);
                        answers.add(savedAnswer);
                    }
                } else {
                    // if answers already downloaded, update saved answers list
                    List<FormSavedAnswer> answersToRemove = new ArrayList<>(existingAnswers);
                    answersToRemove.removeAll(visitResponse.getSavedAnswers());
                    for (FormSavedAnswer answerToRemove : answersToRemove) {
                        // Removing by the index from indexOf drops one equal entry per match.
                        int index = existingAnswers.indexOf(answerToRemove);
                        existingAnswers.remove(index);
                    }
                    ArrayList<FormSavedAnswer> updatedAnswers = new ArrayList<FormSavedAnswer>(existingAnswers);
                    visitResponse.getSavedAnswers().removeAll(updatedAnswers);
                    for (FormSavedAnswer updateAnswer : visitResponse.getSavedAnswers()) {
                        updateAnswer.setIncompleteVisitId(visitNumber);
                        existingAnswers.add(updateAnswer);
                    }
                    answers.addAll(existingAnswers);
                }

                // populate signature list of signatures and signature and submit signatures
                populateSignatureList(signatures, visitResponse.getSavedEmbeddedSignatures());
                populateSignatureList(signatures, visitResponse.getSavedSignAndSubmitSignatures());

                // Entries already stored for this visit with the same TxPlus id, section id and
                // type are skipped; see populateTxPlusSavedAnswers.
                populateTxPlusSavedAnswers(txPlusSavedAnswers, visitResponse.getSavedTxPlusAnswers(), visitNumber);

                for (TxPlusExtendedAnswer savedExtendedAnswer : visitResponse.getSavedTxPlusExtendedAnswers()) {
                    savedExtendedAnswer.setIncompleteVisitId(visitNumber);
                    txPlusExtendedAnswers.add(savedExtendedAnswer);
                }

                for (CategoryNotes categoryNote : visitResponse.getCategoryNotes()) {
                    categoryNote.setIncompleteVisitId(visitNumber);
                    categoryNotes.add(categoryNote);
                }

                for (CrediblePlanCurrentDocumentation savedCrediblePlanDocumentation : visitResponse
                        .getSavedCrediblePlanDocumentation()) {
                    savedCrediblePlanDocumentation.setClientVisitId(visitNumber);
                    crediblePlanCurrentDocumentations.add(savedCrediblePlanDocumentation);
                }

                for (CrediblePlanExtendedFieldValue savedExtendedFieldValue : visitResponse.getSavedExtendedFieldValues()) {
                    // Both VisitTempId and ClientVisitId get the visit number; the delete below
                    // matches on VisitTempId.
                    savedExtendedFieldValue.setVisitTempId(visitNumber);
                    savedExtendedFieldValue.setClientVisitId(visitNumber);
                    extendedFieldValues.add(savedExtendedFieldValue);
                }
            }
        }

        // Visits are written even when includeAnswers is false.
        DBManager.insertOrReplace(visits);

        if (includeAnswers) {
            final List<Long> idList = EntityUtils.toIdList(visits);
            // Deleting the child rows for these visits before inserting removes rows absent from
            // the response. The merged answers list still holds the kept stored answers, so they
            // are written back. TxPlusSavedAnswer and CrediblePlanCurrentDocumentation rows are
            // not deleted here; they are only inserted or replaced.
            DBManager.delete(FormSavedAnswer.class, FormSavedAnswerDao.Properties.IncompleteVisitId.in(idList));
            DBManager.delete(CategoryNotes.class, CategoryNotesDao.Properties.IncompleteVisitId.in(idList));
            DBManager.delete(TxPlusExtendedAnswer.class,
                    TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.in(idList));
            DBManager.delete(CrediblePlanExtendedFieldValue.class,
                    CrediblePlanExtendedFieldValueDao.Properties.VisitTempId.in(idList));
            DBManager.delete(Base64Signature.class, Base64SignatureDao.Properties.IncompleteVisitId.in(idList));
            DBManager.insert(categoryNotes);
            DBManager.insert(signatures);
            DBManager.insert(txPlusExtendedAnswers);
            DBManager.insertOrReplace(answers);
            DBManager.insertOrReplace(txPlusSavedAnswers);
            DBManager.insertOrReplace(crediblePlanCurrentDocumentations);
            DBManager.insertOrReplace(extendedFieldValues);
        }

        // A save triggered from a save-answer call ends here without posting a CallCompletedEvent.
        if (isFromSaveAnswerCall) {
            return;
        } else {
            if (visits.size() > 0 && visits.get(0) != null) {
                // When the first visit has a negative client id and a non-null negative plan id,
                // the plan id becomes the schedule item key. For example, clientId -1 and planId
                // -42 make the lookup below load ScheduleItem -42. Only the local parameter
                // changes.
                if (visits.get(0).getClientId() < 0
                        && visits.get(0).getPlanId() != null && visits.get(0).getPlanId() < 0) {
                    scheduleItemNumber = visits.get(0).getPlanId();
                }
            }

            ScheduleItem item = DBManager.load(ScheduleItem.class, scheduleItemNumber);
            // Success, with the last visit's temp id, is reported only for a non-sync call whose
            // schedule item exists and has a visit type, and only when at least one visit was
            // returned. Every other case posts false with id 0.
            if (!isSyncManagerCall && item != null && item.getVisitType() != null && visits.size() > 0) {
                final IncompleteVisit incompleteVisit = visits.get(visits.size() - 1);
                Log.e("CallCompletedEvent", "Size" + visits.size() + ",get="
                        + visits.get(visits.size() - 1).getVisitTempId());
                EventBus.getDefault().post(new CallCompletedEvent(true,
                        incompleteVisit.getVisitTempId()));
            } else {
                EventBus.getDefault().post(new CallCompletedEvent(false, 0L));
            }

        }

    }

    /**
     * Builds new TxPlusSavedAnswer rows for the given visit only from response entries with no
     * stored match. The filter runs one count query per entry, so cost grows with the number of
     * entries.
     */
    private static void populateTxPlusSavedAnswers(List<TxPlusSavedAnswer> savedAnswers,
                                                   List<TxPlusSavedAnswerInfo> txPlusAnswers, Long categoryVisitNumber) {
        List<TxPlusSavedAnswerInfo> filteredLis = StreamSupport.stream(txPlusAnswers)
                .filter(item -> DBManager.count(TxPlusSavedAnswer.class,
                        TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(categoryVisitNumber),
                        TxPlusSavedAnswerDao.Properties.TxPlusId.eq(item.getTxPlusId()),
                        TxPlusSavedAnswerDao.Properties.TxPlusSectionId.eq(item.getTxPlusSectionId()),
                        TxPlusSavedAnswerDao.Properties.Type.eq(item.getType())) == 0)
                .collect(Collectors.toList());
        for (TxPlusSavedAnswerInfo savedAnswer : filteredLis) {
            TxPlusSavedAnswer tx = new TxPlusSavedAnswer();
            tx.setAnswer(savedAnswer.getAnswer());
            tx.setTxPlusSectionId(savedAnswer.getTxPlusSectionId());
            tx.setClientVisitId(categoryVisitNumber);
            tx.setType(savedAnswer.getType());
            tx.setTxPlusId(savedAnswer.getTxPlusId());
            savedAnswers.add(tx);
        }
    }

    /**
     * Copies each SignatureData into a new Base64Signature, keeping the server's signature id as
     * the row id, and appends it to signatures; nothing is written to the database here.
     */
    private static void populateSignatureList(List<Base64Signature> signatures, List<SignatureData> signatureData) {
        for (SignatureData data : signatureData) {
            Base64Signature signature = new Base64Signature();
            signature.setId(data.getSignatureId());
            signature.setSignature(data.getSignature());
            signature.setOrder(data.getOrder());
            signature.setPrintName(data.getPrintName());
            signature.setDateTime(data.getDateTime());
            signature.setIncompleteVisitId(data.getVisitTempId());
            signature.setFormCategoryId(data.getCategoryId());

            signatures.add(signature);
        }
    }

    /**
     * Stores the visit's group notes keyed by its plan id, which is passed as both the first and
     * third constructor arguments. Nothing is written when the notes are null or the plan id is
     * null or 0.
     */
    private static void saveGroupNotes(IncompleteVisit data) {
        final String groupNotes = data.getGroupNotes();
        if (groupNotes != null) {
            final Long groupId = data.getPlanId();
            if (groupId != null && !groupId.equals(0L)) {
                DBManager.insertOrReplace(new ClientGroupVisitNotes(groupId, groupNotes, groupId));
            }
        }
    }

    public long getScheduleItemId() {
        return scheduleItemId;
    }

}
