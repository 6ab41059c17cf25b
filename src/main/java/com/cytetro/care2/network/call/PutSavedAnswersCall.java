/*
 * Uploads the answers, signatures and notes of one form category of an incomplete visit. The
 * outcome is recorded in that category's AnswerTracker through its isSaved flag. The constructor
 * builds the body and executes only when connected and the visit id is non-negative; otherwise it
 * runs offline directly. If the server reports the visit deleted, resurrect creates a
 * ResurrectHandler, which issues a CreateIncompleteVisitCall and listens for its result through
 * CallManager. On success the handler migrates cached data to the new visit id and posts
 * NewIncompleteVisitIdEvent; LOCKED_IDS allows only one pending resurrection per id.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CreateIncompleteVisitRequest;
import com.cytetro.care2.network.data.CreateIncompleteVisitResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.SaveAnswersRequest;
import com.cytetro.care2.network.data.intermediate.SavedAnswerData;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.event.NewIncompleteVisitIdEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class PutSavedAnswersCall extends AbstractCall<Void> {

    /**
     * Holds the ids that have a resurrection in progress. An id is added in resurrect and removed
     * when the create call fails or goes to standby.
     */
    private static final Set<Long> LOCKED_IDS = Collections.synchronizedSet(new HashSet<Long>());

    private final long incompleteVisitId;
    private final SaveAnswersRequest requestBody;

    /**
     * There is one tracker per visit and category. A new one is only saved when a result handler
     * calls insertOrReplace.
     */
    private AnswerTracker answerTracker;

    public PutSavedAnswersCall(long incompleteVisitId, long formCategoryId) {
        this.incompleteVisitId = incompleteVisitId;

        requestBody = new SaveAnswersRequest();
        requestBody.setClientVisitId(incompleteVisitId);
        requestBody.setCategoryId(formCategoryId);

        // load or create the answer tracker for this category
        answerTracker = DBManager.load(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitId), AnswerTrackerDao.Properties.FormCategoryId.eq(formCategoryId));
        if (answerTracker == null) {
            answerTracker = new AnswerTracker(incompleteVisitId, formCategoryId);
        }

        // A negative visit id is handled the same as having no connection.
        if (App.isConnected() && incompleteVisitId >= 0L) {
            // has internet, proceed with the call

            // prepare the answers to SEND with the request
            final List<FormSavedAnswer> savedAnswers = DBManager.loadList(FormSavedAnswer.class, FormSavedAnswerDao.Properties.CategoryId.eq(formCategoryId), FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId), FormSavedAnswerDao.Properties.SavedAnswer.isNotNull());
            final Map<Long, SavedAnswerData> map = new HashMap<>();
            if (savedAnswers != null) {
                for (FormSavedAnswer savedAnswer : savedAnswers) {
                    final long questionId = savedAnswer.getQuestionId();
                    // Several rows for the same question are joined with commas. For example, rows
                    // "A" and "B" for question 7 become one entry with "A,B", in load order.
                    if (map.containsKey(questionId)) {
                        map.get(questionId).setSaveAnswer(map.get(questionId).getSaveAnswer() + "," + savedAnswer.getSavedAnswer());
                    } else {
                        map.put(questionId, savedAnswer.toSavedAnswerData());
                    }
                }
            }
            // The request carries one entry per question id.
            requestBody.setListOfAnsweredQuestions(map.values());

            // prepare the signatures to SEND with the request
            requestBody.setBase64Signatures(
                    DBManager.loadList(Base64Signature.class,
                            Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                            Base64SignatureDao.Properties.FormCategoryId.eq(formCategoryId),
                            Base64SignatureDao.Properties.Signature.isNotNull()));

            // prepare the notes to SEND with the request
            requestBody.setCategoryNote(EntityUtils.getCategoryNotes(incompleteVisitId, formCategoryId));

            // The call executes only after the answers, signatures and notes are set on the body.
            execute();
        } else {
            // no internet or invalid visitTempId
            offline();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().putSavedAnswers(SessionManager.getInstance().getTokenForWebService(), requestBody);
    }

    public long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    @Override
    protected void success(int code, Void result) {
        // uploaded answers of this category properly, set answerTracker as saved
        answerTracker.setIsSaved(true);
        DBManager.insertOrReplace(answerTracker);
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
        // uploading answers of this category failed or got an error body, set answerTracker as not saved
        answerTracker.setIsSaved(false);
        DBManager.insertOrReplace(answerTracker);

        if (errorBody != null && errorBody.getErrorCode() == ErrorBody.INCOMPLETE_VISIT_DELETED) {
            resurrect(incompleteVisitId);
        }
    }

    @Override
    protected void offline() {
        answerTracker.setIsSaved(false);
        DBManager.insertOrReplace(answerTracker);
    }

    public static void resurrect(long incompleteVisitId) {
        // Set.add returns false when the id is already present, so a second request for the same
        // id returns here.
        if (!LOCKED_IDS.add(incompleteVisitId)) {
            // we're already waiting for a result for this call. no need for another
            return;
        }
        new ResurrectHandler(incompleteVisitId);
    }

    private static class ResurrectHandler implements CallSubscriber {

        private final long incompleteVisitId;
        private final IncompleteVisit incompleteVisit;

        private CreateIncompleteVisitCall resurrectCall;

        /**
         * If the incomplete visit is not found, no create call is made and the id stays in
         * LOCKED_IDS.
         */
        ResurrectHandler(long incompleteVisitId) {
            this.incompleteVisitId = incompleteVisitId;
            // get the incomplete visit
            incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);
            if (incompleteVisit != null) {
                // obtain schedule item from incomplete visit
                final ScheduleItem scheduleItem = incompleteVisit.getScheduleItem();
                if (scheduleItem == null) {
                    // if no schedule item, clear the incomplete visit
                    incompleteVisit.clear();
                } else {
                    // convert schedule item into create incomplete visit request body
                    CreateIncompleteVisitRequest req = scheduleItem.toCreateIncompleteVisitRequestBody();

                    // Both group kinds ask for a single visit with this visit's type and form
                    // version. A group visit also sends the client id, and a schedule item that is
                    // both gets both sets of fields.
                    if (scheduleItem.isFormGroup()) {
                        // specify that we only want to issue a single incomplete visit (for a certain visit type within the form group)
                        req.setCreateSingleInGroup(true);
                        req.setVisitTypeId(incompleteVisit.getVisitTypeId());
                        req.setFormVersionId(incompleteVisit.getFormVersionId());
                    }

                    if (scheduleItem.isGroupVisit()) {
                        req.setCreateSingleInGroup(true);
                        req.setClientId(incompleteVisit.getClientId());
                        req.setVisitTypeId(incompleteVisit.getVisitTypeId());
                        req.setFormVersionId(incompleteVisit.getFormVersionId());
                    }

                    // attempt to resurrect the incomplete visit
                    CallManager.get().register(this, CreateIncompleteVisitCall.class);
                    resurrectCall = new CreateIncompleteVisitCall(req);
                }
            }
        }

        @Override
        public void onCallSuccess(AbstractCall call) {
            if (call == resurrectCall) {
                CallManager.get().unregister(this, CreateIncompleteVisitCall.class);
                final List<CreateIncompleteVisitResponse> response = ((CreateIncompleteVisitCall) call).getResponse();
                IncompleteVisit newIncompleteVisit = null;
                // Only the first element of the response is used.
                if (response != null && !response.isEmpty()) {
                    // get the incomplete visit data from the response
                    newIncompleteVisit = response.get(0).getIncompleteVisitData();
                }
                if (newIncompleteVisit != null) {
                    // migrate the new data from the incomplete visit to all the cached ones
                    SyncManager.migrateIncompleteVisit(incompleteVisit, newIncompleteVisit);
                    // notify the UI
                    EventBus.getDefault().post(new NewIncompleteVisitIdEvent(incompleteVisitId, newIncompleteVisit.getVisitTempId()));
                }
            }
        }

        @Override
        public void onCallFailure(AbstractCall call, int code, ErrorBody errorBody) {
            if (call == resurrectCall) {
                // allow another attempt later
                CallManager.get().unregister(this, CreateIncompleteVisitCall.class);
                LOCKED_IDS.remove(incompleteVisitId);
            }
        }

        @Override
        public void onCallStandby(AbstractCall call) {
            // Standby releases the id the same way as failure, so a later resurrect can try again.
            if (call == resurrectCall) {
                CallManager.get().unregister(this, CreateIncompleteVisitCall.class);
                LOCKED_IDS.remove(incompleteVisitId);
            }
        }

        @Override
        public void onCallOffline(AbstractCall call) {

        }

        @Override
        public void onCallProgress(AbstractCall call, double progress) {

        }
    }
}
