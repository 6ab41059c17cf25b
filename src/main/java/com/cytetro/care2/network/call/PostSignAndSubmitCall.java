/*
 * Uploads a signed visit and then updates the local database to match the outcome. A static QUEUE
 * lets only one upload run at a time. Each new call joins the queue and starts only if it is the
 * only entry. success, failure and offline each dequeue it first, which starts the next queued
 * call. On success the incomplete visit is completed, a Visit row is stored and its cached form
 * data is deleted. On failure an error is recorded for the visit or its server copy is recreated.
 * successMessage and errorCode carry the result to logCall.
 */
package com.cytetro.care2.network.call;

import android.text.TextUtils;

import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.CategoryNotes;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;
import com.cytetro.care2.domain.partner.SavedDiagnosis;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.SignAndSubmitError;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.SavedDiagnosisDao;
import com.cytetro.care2.domain.partner.dao.SignAndSubmitErrorDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.SaveAndSubmitResponse;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.event.ScheduleAddedEvent;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Call;

public final class PostSignAndSubmitCall extends AbstractCall<SaveAndSubmitResponse> {

    private static final String PAGE_NAME = "Sign And Submit Visit";
    private static final String ACTION = "VISIT SIGNED AND SUBMITTED";

    /**
     * Shared by every instance and guarded by synchronizing on itself. The head entry is the
     * upload currently running, and every later entry waits its turn.
     */
    private static final ArrayList<PostSignAndSubmitCall> QUEUE = new ArrayList<>();

    private final SaveAndSubmitRequest request;
    /**
     * Sent to the server only when isUpdatedApi is true.
     */
    private String encodedCred;
    private boolean isFromSyncProcess;
    private boolean isUpdatedApi;
    /**
     * Set to "Yes" on success, or by failure to "NO", "No - " plus the message, or "NO -
     * ClientVisitId Missing", and read by logCall.
     */
    private String successMessage;
    /**
     * Stays 0 unless failure received a non-null error body.
     */
    private int errorCode;

    public PostSignAndSubmitCall(SaveAndSubmitRequest request, String encodedCred, boolean isUpdatedApi, boolean isFromSyncProcess) {
        super("Upload_Visit");
        this.request = request;
        this.encodedCred = encodedCred;
        this.isFromSyncProcess = isFromSyncProcess;
        this.isUpdatedApi = isUpdatedApi;
        // If two calls are built back to back, the first executes at once. The second stays queued
        // until the first one's handler calls removeFromQueue.
        synchronized (QUEUE) {
            QUEUE.add(this);
            if (QUEUE.size() == 1) {
                execute();
            }
        }
    }

    @Override
    protected Call<SaveAndSubmitResponse> getCall() {
        // The updated endpoint also sends the encoded credential. The older one sends only the
        // token and the request.
        if (isUpdatedApi) {
            return ServiceManager.getCareService().postSaveAndSubmit(SessionManager.getInstance().getTokenForWebService(), encodedCred, request);
        } else
            return ServiceManager.getCareService().postSaveAndSubmit(SessionManager.getInstance().getTokenForWebService(), request);
    }

    public SaveAndSubmitRequest getRequest() {
        return request;
    }

    /**
     * After a successful upload:
     * - Mark the IncompleteVisit as completed
     * - Update the RecentVisit status from the schedule item
     * - Store the new Visit and delete the cached data of the IncompleteVisit
     */
    @Override
    protected void success(int code, SaveAndSubmitResponse response) {
        removeFromQueue();
        successMessage = "Yes";
        // The request's temp id is the incomplete visit's key. If no row is found, this call only
        // dequeues and sets successMessage.
        final IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, request.getClientVisitTempId());
        if (incompleteVisit != null) {
            // A null client id is logged as 0.
            final long clientId = incompleteVisit.getClientId() != null ? incompleteVisit.getClientId() : 0L;
            Hipaa.log(PAGE_NAME, clientId, ACTION);
            incompleteVisit.setIsCompleted(true);
            incompleteVisit.updateStatus(IncompleteVisit.COMPLETE);
            final ScheduleItem scheduleItem = incompleteVisit.getScheduleItem();
            if (scheduleItem != null) {
                // For a form group or group visit, the RecentVisit status reflects every sibling
                // with the same planner id. Any UPLOADING sibling wins, then any UPLOAD_FAILED
                // one, then a finished form group (UPLOADED), otherwise IDLE. For example, if one
                // sibling is still UPLOADING, the recent visit shows UPLOADING even though this
                // upload succeeded.
                if (scheduleItem.isFormGroup() || scheduleItem.isGroupVisit()) {
                    final boolean finished = scheduleItem.isFinishedFormGroup();
                    final boolean submitted = DBManager.count(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()), IncompleteVisitDao.Properties.Status.eq(IncompleteVisit.UPLOADING)) > 0;
                    final boolean failed = DBManager.count(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()), IncompleteVisitDao.Properties.Status.eq(IncompleteVisit.UPLOAD_FAILED)) > 0;

                    if (submitted) {
                        RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOADING);
                    } else if (failed) {
                        RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOAD_FAILED);
                    } else if (finished) {
                        RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOADED);
                    } else {
                        RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.IDLE);
                    }
                } else {
                    RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOADED);
                }
            }
            // The new Visit is keyed by the server-issued client visit id, not the local temp id.
            final Visit newVisit = new Visit(response.getClientVisitId());
            newVisit.setPlanId(incompleteVisit.getPlanId());
            newVisit.setClientId(incompleteVisit.getClientId());
            newVisit.setVisitTypeId(incompleteVisit.getVisitTypeId());
            // location and times are taken from the request
            newVisit.setLocationId(request.getLocationId());
            newVisit.setTimeIn(request.getTimeIn());
            newVisit.setTimeOut(request.getTimeOut());
            // The transfer date is the device's current time.
            newVisit.setTransferDate(DateTime.now());

            DBManager.insertOrReplace(newVisit);

            // cleanup
            DBManager.delete(request);
            // Every cached row tied to the temp id is removed. TxPlusSavedAnswer and
            // SavedDiagnosis match the same id through ClientVisitId and VisitTempId.
            DBManager.delete(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId.eq(request.getClientVisitTempId()));
            DBManager.delete(Base64Signature.class, Base64SignatureDao.Properties.IncompleteVisitId.eq(request.getClientVisitTempId()));
            DBManager.delete(FormSavedAnswer.class, FormSavedAnswerDao.Properties.IncompleteVisitId.eq(request.getClientVisitTempId()));
            DBManager.delete(TxPlusSavedAnswer.class, TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(request.getClientVisitTempId()));
            DBManager.delete(CategoryNotes.class, CategoryNotesDao.Properties.IncompleteVisitId.eq(request.getClientVisitTempId()));
            DBManager.delete(SavedDiagnosis.class, SavedDiagnosisDao.Properties.VisitTempId.eq(request.getClientVisitTempId()));
            // The stored credential is blanked once the upload succeeds.
            SessionManager.getInstance().saveValue("ARG_ENCODE_CRED", "");


        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
        removeFromQueue();
        // If the incomplete visit or its schedule item is missing, nothing is recorded and
        // successMessage stays unset.
        final IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, request.getClientVisitTempId());
        if (incompleteVisit != null) {
            final ScheduleItem scheduleItem = incompleteVisit.getScheduleItem();

            if (scheduleItem != null) {

                boolean shouldUpdateStatus = true;
                String errorMessage = null;
                if (errorBody != null) {
                    errorCode = errorBody.getErrorCode();
                    errorMessage = errorBody.getMessage();
                    switch (errorCode) {
                        // The server no longer has the incomplete visit. It is recreated through
                        // resurrect, and its local status is left as it was.
                        case ErrorBody.INCOMPLETE_VISIT_DELETED:
                            shouldUpdateStatus = false;
                            PutSavedAnswersCall.resurrect(incompleteVisit.getVisitTempId());
                            successMessage = "NO - ClientVisitId Missing";
                            break;
                        default:
                            // Any other error code blanks the stored credential, so a retry after
                            // a bad password needs the credential again.
                            SessionManager.getInstance().saveValue("ARG_ENCODE_CRED", "");
                            if (errorCode == ErrorBody.LOCATION_DELETED_ERROR_CODE) {
                                // The stale location is deleted locally and cleared from the
                                // request. DBManager.update(request) below then saves the request
                                // without it.
                                DBManager.deleteByKey(Location.class, request.getLocationId());
                                request.setLocationId(null);
                                errorMessage = "The location provided does not exist anymore. Please update the sign & submit location.";
                            } else if (errorCode == ErrorBody.BAD_PASSWORD_ERROR_CODE) {
                                // %1$s becomes the lowercased employee label from PartnerConfig.
                                errorMessage = String.format(Locale.getDefault(), "Upload failed with wrong password.\nPlease re-enter your " +
                                        "password for %1$s verification", PartnerConfig.EMPLOYEE.getString().toLowerCase());
                            }

                            if (isFromSyncProcess) {
                                // Only uploads started by the sync process announce a schedule
                                // failure on the event bus.
                                EventBus.getDefault().post(new ScheduleAddedEvent(ScheduleAddedEvent.SCHEDULE_ADDED_FAILURE));
                            }
                            // One SignAndSubmitError row is kept per incomplete visit id; an
                            // existing row is overwritten rather than duplicated.
                            SignAndSubmitError error = DBManager.load(SignAndSubmitError.class, SignAndSubmitErrorDao.Properties.IncompleteVisitId.eq(request.getClientVisitTempId()));
                            if (error == null) {
                                error = new SignAndSubmitError();
                                error.setIncompleteVisitId(request.getClientVisitTempId());
                            }
                            error.setCode(errorCode);
                            error.setMessage(errorMessage);
                            DBManager.insertOrReplace(error);
                            // For a deleted location this gives "No - The location provided does
                            // not exist anymore...".
                            successMessage = "No - " + errorMessage;
                    }

                    // Saves request changes such as the cleared location id. This runs for every
                    // non-null error body, including the deleted-visit case.
                    DBManager.update(request);
                }
                // A null error body reaches here with no message, so the result logs as "NO".
                if (TextUtils.isEmpty(successMessage)) {
                    successMessage = "NO";
                }
                // Both the incomplete visit and the recent visit become UPLOAD_FAILED, except in
                // the deleted-visit case.
                if (shouldUpdateStatus) {
                    incompleteVisit.updateStatus(IncompleteVisit.UPLOAD_FAILED);
                    RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOAD_FAILED);
                }
            }
        }
    }

    @Override
    protected void offline() {
        removeFromQueue();
        final IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, request.getClientVisitTempId());
        if (incompleteVisit != null) {
            // The visit is passed to SyncManager so the offline sign-and-submit is handled there.
            SyncManager.onOfflineModeSignAndSubmit(incompleteVisit);
        }
    }

    /**
     * Removing an entry that is not in the list changes nothing. If entries remain, the new head
     * is executed while the lock is still held.
     */
    private void removeFromQueue() {
        synchronized (QUEUE) {
            QUEUE.remove(this);
            if (!QUEUE.isEmpty()) {
                QUEUE.get(0).execute();
            }
        }
    }

    @Override
    protected void logCall(boolean connected, Boolean result) {
        // The Boolean result is not logged; the outcome comes from successMessage and errorCode
        // instead.
        logCall(connected, "");
    }

    private void logCall(boolean connected, String remarks) {
        // Reports whether the device was connected, the successMessage text and the errorCode
        // under eventName.
        FabricUtils.log(eventName,
                new StringKeyValue("Connected", connected ? "Yes" : "No"),
                new StringKeyValue("Success", successMessage),
                new StringKeyValue("ErrorCode", String.valueOf(errorCode))
        );
    }
}
