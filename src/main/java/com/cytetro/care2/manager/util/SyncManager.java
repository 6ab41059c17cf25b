/*
 * Pushes locally recorded changes to the network layer and moves offline visit work onto
 * server-side visit records. syncPendingData walks the entity tables one flag at a time, mostly
 * gated by SecurityMatrix checks. It creates one call object per pending row, or one batched call
 * for read receipts and for each EVV planner group. Visits with temp ids below zero go through
 * IncompleteVisitSync, which asks for the server's visits, matches local visits to them, moves
 * their child rows with migrateIncompleteVisit and hands each one to syncSaveSignAndSubmit. That
 * method uploads each unsaved form category it can build a call for, and runs the sign-and-submit
 * step only after the last of those calls succeeds. Visit and RecentVisit statuses (UPLOADING,
 * UPLOAD_PENDING, UPLOAD_FAILED, IDLE) are set along the way to match each outcome.
 */
package com.cytetro.care2.manager.util;

import androidx.core.util.Pair;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.interfaces.impl.NavigationVisitPayloadImpl;
import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.CategoryNotes;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.DynamicIncompleteVisit;
import com.cytetro.care2.domain.partner.EmployeeImage;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.FormCategory;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;
import com.cytetro.care2.domain.partner.SavedDiagnosis;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.dao.AdminTimeDao;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.AttachmentDao;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ClientImageDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.DynamicIncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.EmployeeImageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.domain.partner.dao.GpsEventLogDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.SaveAndSubmitRequestDao;
import com.cytetro.care2.domain.partner.dao.SavedDiagnosisDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.domain.partner.dao.ToDoItemDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddAdminTimeCall;
import com.cytetro.care2.network.call.AddAllergyCall;
import com.cytetro.care2.network.call.AddContactCall;
import com.cytetro.care2.network.call.AddEvvCall;
import com.cytetro.care2.network.call.AddFamilyMemberCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.network.call.AddToDoItemCall;
import com.cytetro.care2.network.call.CompleteToDoItemCall;
import com.cytetro.care2.network.call.CreateIncompleteVisitCall;
import com.cytetro.care2.network.call.DeleteAdminTimeCall;
import com.cytetro.care2.network.call.DeleteAllergyCall;
import com.cytetro.care2.network.call.DeleteAttachmentCall;
import com.cytetro.care2.network.call.DeleteContactCall;
import com.cytetro.care2.network.call.DeleteFamilyMemberCall;
import com.cytetro.care2.network.call.DeleteScheduleItemCall;
import com.cytetro.care2.network.call.DeleteToDoItemCall;
import com.cytetro.care2.network.call.DiscardIncompleteVisitsCall;
import com.cytetro.care2.network.call.DiscontinueAllergyCall;
import com.cytetro.care2.network.call.DynamicIncompleteVisitSync;
import com.cytetro.care2.network.call.EditAdminTimeCall;
import com.cytetro.care2.network.call.EditAllergyCall;
import com.cytetro.care2.network.call.EditContactCall;
import com.cytetro.care2.network.call.EditFamilyMemberCall;
import com.cytetro.care2.network.call.EditScheduleItemCall;
import com.cytetro.care2.network.call.EditToDoItemCall;
import com.cytetro.care2.network.call.GetOrCreateIncompleteVisitCall;
import com.cytetro.care2.network.call.PostClientImageCall;
import com.cytetro.care2.network.call.PostDocumentationCall;
import com.cytetro.care2.network.call.PostEmployeeImageCall;
import com.cytetro.care2.network.call.PostEmployeeSignatureCall;
import com.cytetro.care2.network.call.PostMessageCall;
import com.cytetro.care2.network.call.PostSignAndSubmitCall;
import com.cytetro.care2.network.call.PutAttachmentCall;
import com.cytetro.care2.network.call.PutMarkAsReadCall;
import com.cytetro.care2.network.call.PutNoAllergiesCall;
import com.cytetro.care2.network.call.PutSavedAnswersCall;
import com.cytetro.care2.network.call.PutSignAndSubmitCall;
import com.cytetro.care2.network.call.PutTxPlusSavedAnswersCall;
import com.cytetro.care2.network.call.UploadAttachmentCallGroup;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.MarkAsReadData;
import com.cytetro.care2.network.data.intermediate.EvvAddressSerializable;
import com.cytetro.care2.network.data.intermediate.EvvClientVerificationPayloadSerializable;
import com.cytetro.care2.network.data.intermediate.EvvSignatureSerializable;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.cytetro.care2.network.data.intermediate.EvvTransactionSerializable;
import com.cytetro.care2.network.data.intermediate.GpsEventSerializable;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.VersionUtils;
import com.cytetro.care2.util.event.GetOrCreateIncompleteVisitCallSuccess;
import com.cytetro.careV2.data.models.MultipleDiagnosis;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds only static methods and one nested subscriber class; shared state lives in the database
 * through DBManager and in the per-request subscriber objects.
 */
public class SyncManager {
    /**
     * Runs every pending-change query in a fixed order and creates the matching calls. Apart from
     * attachment calls, which are run with execute(), each call object is only constructed and
     * then dropped. Permission checks skip whole entity groups, while allergies, to-dos, read
     * receipts, the employee signature, deleted visits, unsynced requests and EVV transactions
     * have no gate.
     */
    public static void syncPendingData() {
        long employeeId = SessionManager.getInstance().getEmployeeId();

        // addErrors is always true and freshSetup always false in this method, so the queries use
        // them as plain boolean constants; plannerId (0) splits negative ids, which go out as
        // adds, from positive ids, which go out as edits.
        boolean addErrors = true;
        boolean freshSetup = false;
        Integer plannerId = 0;

        // Schedule items with a negative planner id that are neither local-only nor deleted are
        // sent as new items; local-only items are left to the visit path below, where
        // IncompleteVisitSync sends them with CreateIncompleteVisitCall.
        if (SecurityMatrix.canAddSchedule()) {
            List<ScheduleItem> list = DBManager.loadList(
                    ScheduleItem.class,
                    ScheduleItemDao.Properties.PlannerId.lt(plannerId),
                    ScheduleItemDao.Properties.IsLocalOnly.eq(freshSetup),
                    ScheduleItemDao.Properties.IsDeleted.eq(freshSetup)
            );
            if (list != null && !list.isEmpty()) {
                for (ScheduleItem scheduleItem : list) {
                    // The bulk sync passes true then false here, while forceSyncScheduleItem
                    // passes false for both flags.
                    new AddScheduleItemCall(scheduleItem, addErrors, freshSetup);
                }
            }
        }
        // Deletes go out whatever the id sign; an item deleted before it was ever added gets only
        // the delete call, because the add query above excludes deleted rows.
        if (SecurityMatrix.canDeleteSchedule()) {
            List<ScheduleItem> requestDraft = DBManager.loadList(ScheduleItem.class, ScheduleItemDao.Properties.IsDeleted.eq(addErrors));
            if (requestDraft != null && !requestDraft.isEmpty()) {
                for (ScheduleItem scheduleItem : requestDraft) {
                    new DeleteScheduleItemCall(scheduleItem);
                }
            }
        }

        // Only positive planner ids count as edits; an edited item whose id is still negative is
        // picked up by the add query instead.
        if (SecurityMatrix.canUpdateSchedule()) {
            List<ScheduleItem> scheduleItems = DBManager.loadList(
                    ScheduleItem.class,
                    ScheduleItemDao.Properties.PlannerId.gt(plannerId),
                    ScheduleItemDao.Properties.IsDeleted.eq(freshSetup),
                    ScheduleItemDao.Properties.IsEdited.eq(addErrors)
            );
            if (scheduleItems != null && !scheduleItems.isEmpty()) {
                for (ScheduleItem item : scheduleItems) {
                    new EditScheduleItemCall(item, item.toPutRequestBody());
                }
            }
        }
        // Finds items that are local-only or already have a positive planner id and that own at
        // least one visit with a negative temp id. distinct() stops the join from repeating an
        // item: item 40 with visits -2 and -7 joins to two rows but is synced once.
        if (SecurityMatrix.canAddSchedule()) {
            QueryBuilder<ScheduleItem> scheduleItemQueryBuilder = DBManager.getQueryBuilder(ScheduleItem.class);
            if (scheduleItemQueryBuilder != null) {
                scheduleItemQueryBuilder.whereOr(ScheduleItemDao.Properties.IsLocalOnly.eq(addErrors),
                        ScheduleItemDao.Properties.PlannerId.gt(plannerId));
                scheduleItemQueryBuilder.join(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId)
                        .where(IncompleteVisitDao.Properties.VisitTempId.lt(plannerId));
                scheduleItemQueryBuilder.distinct();

                List<ScheduleItem> scheduleItems = scheduleItemQueryBuilder.list();
                for (ScheduleItem scheduleItem : scheduleItems) {
                    // Passing true marks the run as the bulk sync; the flag travels through
                    // IncompleteVisitSync into syncSaveSignAndSubmit and finally
                    // PostSignAndSubmitCall.
                    syncIncompleteVisits(scheduleItem, addErrors);
                }
            }
        }

        // Picks visits with a positive temp id that are not completed and that either have a
        // save-and-submit request with a passcode or at least one answer tracker with IsSaved 0.
        // The LEFT JOINs can return several rows per visit, so GROUP BY on the temp id yields each
        // visit once; format arguments 1 and 2 are table names, 3 to 8 are DAO column names.
        if (SecurityMatrix.canAddSchedule()) {
            List<IncompleteVisit> list = DBManager.queryRaw(
                    IncompleteVisit.class,
                    String.format(
                            Locale.US,
                            "LEFT JOIN %1$s R ON T.%3$s = R.%4$s " +
                                    "LEFT JOIN %2$s AT ON T.%3$s = AT.%5$s " +
                                    "WHERE T.%3$s > 0 AND T.%6$s = 0 AND (R.%7$s IS NOT NULL OR AT.%8$s = 0) " +
                                    "GROUP BY T.%3$s",
                            "SAVE_AND_SUBMIT_REQUEST",
                            "ANSWER_TRACKER",
                            IncompleteVisitDao.Properties.VisitTempId.columnName,
                            SaveAndSubmitRequestDao.Properties.ClientVisitTempId.columnName,
                            AnswerTrackerDao.Properties.IncompleteVisitId.columnName,
                            IncompleteVisitDao.Properties.IsCompleted.columnName,
                            SaveAndSubmitRequestDao.Properties.Passcode.columnName,
                            AnswerTrackerDao.Properties.IsSaved.columnName
                    )
            );
            if (list != null && !list.isEmpty()) {
                for (IncompleteVisit element : list) {
                    syncSaveSignAndSubmit(element, addErrors);
                }
            }
        }

        // Visits flagged deleted are sent together in a single DiscardIncompleteVisitsCall rather
        // than one call each.
        List<IncompleteVisit> deletedVisits = DBManager.loadList(IncompleteVisit.class, IncompleteVisitDao.Properties.IsDeleted.eq(true));
        if (deletedVisits != null && !deletedVisits.isEmpty()) {
            new DiscardIncompleteVisitsCall(deletedVisits);
        }

        // Every request not yet marked synced is re-sent with PutSignAndSubmitCall, with no
        // permission check and independent of the visit path above.
        List<SaveAndSubmitRequest> unsynced = DBManager.loadList(SaveAndSubmitRequest.class,
                SaveAndSubmitRequestDao.Properties.Synced.eq(false));
        if (unsynced != null && !unsynced.isEmpty()) {
            for (SaveAndSubmitRequest saveAndSubmitRequest : unsynced) {
                new PutSignAndSubmitCall(saveAndSubmitRequest);
            }
        }

        // Admin time follows the schedule item pattern: non-deleted rows with a negative id are
        // added, deleted rows are deleted whatever their id, and edited rows with a positive id
        // are edited.
        if (SecurityMatrix.canAddAdminTime()) {
            List<AdminTime> recentAdminTimes = DBManager.loadList(
                    AdminTime.class,
                    AdminTimeDao.Properties.AdminTimeId.lt(plannerId),
                    AdminTimeDao.Properties.AdminTimeId.isNotNull(),
                    AdminTimeDao.Properties.IsDeleted.eq(freshSetup)
            );
            if (recentAdminTimes != null && !recentAdminTimes.isEmpty()) {
                for (AdminTime adminTime : recentAdminTimes) {
                    new AddAdminTimeCall(adminTime);
                }
            }
        }

        if (SecurityMatrix.canDeleteAdminTime()) {
            List<AdminTime> deletedAdminTimes = DBManager.loadList(AdminTime.class, AdminTimeDao.Properties.IsDeleted.eq(addErrors));
            if (deletedAdminTimes != null && !deletedAdminTimes.isEmpty()) {
                for (AdminTime adminTime : deletedAdminTimes) {
                    new DeleteAdminTimeCall(adminTime);
                }
            }
        }

        if (SecurityMatrix.canUpdateAdminTime()) {
            List<AdminTime> adminTimes = DBManager.loadList(
                    AdminTime.class,
                    AdminTimeDao.Properties.AdminTimeId.gt(plannerId),
                    AdminTimeDao.Properties.IsDeleted.eq(freshSetup),
                    AdminTimeDao.Properties.IsEdited.eq(addErrors)
            );
            if (adminTimes != null && !adminTimes.isEmpty()) {
                for (AdminTime adminTime : adminTimes) {
                    new EditAdminTimeCall(adminTime);
                }
            }
        }

        // Client photos with a negative id and image data are posted by client id and raw image
        // data rather than as the entity itself.
        if (SecurityMatrix.canAddClientPicture()) {
            List<ClientImage> clientImages = DBManager.loadList(ClientImage.class,
                    ClientImageDao.Properties.ClientImageId.lt(plannerId),
                    ClientImageDao.Properties.ClientImageId.isNotNull(),
                    ClientImageDao.Properties.ImageData.isNotNull());
            if (clientImages != null && !clientImages.isEmpty()) {
                for (ClientImage clientImage : clientImages) {
                    new PostClientImageCall(clientImage.getClientId(), clientImage.getImageData());
                }
            }
        }

        // DBManager.load returns a single row for the signed-in employee, so at most one
        // PostEmployeeImageCall is made per run.
        if (SecurityMatrix.canAddEmployeePicture()) {
            EmployeeImage image = DBManager.load(EmployeeImage.class,
                    EmployeeImageDao.Properties.Id.lt(plannerId),
                    EmployeeImageDao.Properties.EmployeeId.eq(employeeId),
                    EmployeeImageDao.Properties.ImageData.isNotNull());
            if (image != null) {
                new PostEmployeeImageCall(image);
            }
        }

        // Messages still in STATUS_OFFLINE are sent with one PostMessageCall each.
        if (SecurityMatrix.canSendMessages()) {
            List<EmployeeMessage> messages = DBManager.loadList(EmployeeMessage.class,
                    EmployeeMessageDao.Properties.Status.eq(EmployeeMessage.STATUS_OFFLINE));
            if (messages != null && !messages.isEmpty()) {
                for (EmployeeMessage message : messages) {
                    new PostMessageCall(message);
                }
            }
        }

        // Read receipts are batched: each message to this employee with a DateRead and a
        // NewEmployeeMessageId but no ReadEmployeeMessageId becomes one MarkAsReadData entry. For
        // example, three such messages produce one PutMarkAsReadCall carrying three entries.
        List<EmployeeMessage> messages = DBManager.loadList(EmployeeMessage.class,
                EmployeeMessageDao.Properties.ToEmployeeId.eq(employeeId),
                EmployeeMessageDao.Properties.DateRead.isNotNull(),
                EmployeeMessageDao.Properties.NewEmployeeMessageId.isNotNull(),
                EmployeeMessageDao.Properties.ReadEmployeeMessageId.isNull());
        if (messages != null && !messages.isEmpty()) {
            List<MarkAsReadData> data = new ArrayList<>(messages.size());
            for (EmployeeMessage message : messages) {
                data.add(new MarkAsReadData(
                        message.getNewEmployeeMessageId(),
                        message.getDateRead()));
            }
            new PutMarkAsReadCall(data);
        }

        // Like the photo, only one signature of this employee whose id is still negative is loaded
        // and posted per run.
        EmployeeSignature signature = DBManager.load(EmployeeSignature.class,
                EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId),
                EmployeeSignatureDao.Properties.EmployeeSignatureId.lt(plannerId));
        if (signature != null) {
            new PostEmployeeSignatureCall(signature);
        }

        // Each allergy flag (offline, edited, deleted, discontinued) is queried separately, so a
        // row with two flags set is picked up by both queries and gets both calls.
        List<Allergy> allergyAdds = DBManager.loadList(Allergy.class, AllergyDao.Properties.IsOffline.eq(addErrors));
        if (allergyAdds != null && !allergyAdds.isEmpty()) {
            for (Allergy allergy : allergyAdds) {
                new AddAllergyCall(allergy);
            }
        }

        List<Allergy> allergyEdits = DBManager.loadList(Allergy.class, AllergyDao.Properties.IsEdited.eq(addErrors));
        if (allergyEdits != null && !allergyEdits.isEmpty()) {
            for (Allergy allergy : allergyEdits) {
                new EditAllergyCall(allergy);
            }
        }

        List<Allergy> allergyDeletions = DBManager.loadList(Allergy.class, AllergyDao.Properties.IsDeleted.eq(addErrors));
        if (allergyDeletions != null && !allergyDeletions.isEmpty()) {
            for (Allergy allergy : allergyDeletions) {
                new DeleteAllergyCall(allergy);
            }
        }

        List<Allergy> allergyDiscontinued = DBManager.loadList(Allergy.class, AllergyDao.Properties.IsDiscontinued.eq(addErrors));
        if (allergyDiscontinued != null && !allergyDiscontinued.isEmpty()) {
            for (Allergy allergy : allergyDiscontinued) {
                new DiscontinueAllergyCall(allergy);
            }
        }

        // Clients with a positive id whose NoAllergyIsOffline flag is set have their current
        // no-allergy value sent.
        List<Client> clientAllergies = DBManager.loadList(Client.class, ClientDao.Properties.ClientId.gt(plannerId), ClientDao.Properties.NoAllergyIsOffline.eq(addErrors));
        if (clientAllergies != null && !clientAllergies.isEmpty()) {
            for (Client client : clientAllergies) {
                new PutNoAllergiesCall(client, client.getNoAllergy());
            }
        }

        // To-do adds and deletes depend only on their flags, while edited rows are split by status
        // below.
        List<ToDoItem> toDoItemAdds = DBManager.loadList(ToDoItem.class, ToDoItemDao.Properties.IsOffline.eq(addErrors));
        if (toDoItemAdds != null && !toDoItemAdds.isEmpty()) {
            for (ToDoItem toDoItem : toDoItemAdds) {
                new AddToDoItemCall(toDoItem);
            }
        }

        // Edited to-dos whose status is anything but 5 go to EditToDoItemCall, and edited ones
        // with status 5 go to CompleteToDoItemCall below, so each edited row gets exactly one of
        // those two calls.
        List<ToDoItem> toDoItemEdits = DBManager.loadList(ToDoItem.class, ToDoItemDao.Properties.IsEdited.eq(addErrors),
                ToDoItemDao.Properties.Status.notEq(5));
        if (toDoItemEdits != null && !toDoItemEdits.isEmpty()) {
            for (ToDoItem toDoItem : toDoItemEdits) {
                new EditToDoItemCall(toDoItem);
            }
        }

        List<ToDoItem> toDoItemDeleteds = DBManager.loadList(ToDoItem.class, ToDoItemDao.Properties.IsDeleted.eq(addErrors));
        if (toDoItemDeleteds != null && !toDoItemDeleteds.isEmpty()) {
            for (ToDoItem toDoItem : toDoItemDeleteds) {
                new DeleteToDoItemCall(toDoItem);
            }
        }

        List<ToDoItem> toDoItemCompleteds = DBManager.loadList(ToDoItem.class, ToDoItemDao.Properties.IsEdited.eq(addErrors),
                ToDoItemDao.Properties.Status.eq(5));
        if (toDoItemCompleteds != null && !toDoItemCompleteds.isEmpty()) {
            for (ToDoItem toDoItem : toDoItemCompleteds) {
                new CompleteToDoItemCall(toDoItem);
            }
        }

        // Contacts and family members share one permission; their lists are only null-checked, and
        // an empty list runs no iterations.
        if (SecurityMatrix.canAddEditDeleteContacts()) {
            List<Contact> contactAdds = DBManager.loadList(Contact.class, ContactDao.Properties.IsOffline.eq(addErrors));
            if (contactAdds != null) {
                for (Contact contact : contactAdds) {
                    new AddContactCall(contact);
                }
            }

            List<Contact> contactEdits = DBManager.loadList(Contact.class, ContactDao.Properties.IsEdited.eq(addErrors));
            if (contactEdits != null) {
                for (Contact contact : contactEdits) {
                    new EditContactCall(contact);
                }
            }

            List<Contact> contactDeletions = DBManager.loadList(Contact.class, ContactDao.Properties.IsDeleted.eq(addErrors));
            if (contactDeletions != null) {
                for (Contact contact : contactDeletions) {
                    new DeleteContactCall(contact);
                }
            }

            List<ClientDependent> clientDependentAdds = DBManager.loadList(ClientDependent.class, ClientDependentDao.Properties.IsOffline.eq(addErrors));
            if (clientDependentAdds != null) {
                for (ClientDependent clientDependent : clientDependentAdds) {
                    new AddFamilyMemberCall(clientDependent);
                }
            }

            List<ClientDependent> clientDependentEdits = DBManager.loadList(ClientDependent.class, ClientDependentDao.Properties.IsEdited.eq(addErrors));
            if (clientDependentEdits != null) {
                for (ClientDependent clientDependent : clientDependentEdits) {
                    new EditFamilyMemberCall(clientDependent);
                }
            }

            List<ClientDependent> clientDependentDeletions = DBManager.loadList(ClientDependent.class, ClientDependentDao.Properties.IsDeleted.eq(addErrors));
            if (clientDependentDeletions != null) {
                for (ClientDependent clientDependent : clientDependentDeletions) {
                    new DeleteFamilyMemberCall(clientDependent);
                }
            }
        }

        // Uploads need both the offline and the saved-locally flag. When the local file is gone,
        // FileNotFoundException clears IsSavedLocally and stores the row, so later runs no longer
        // select it, and the loop moves on to the next attachment.
        if (SecurityMatrix.canAddAttachments()) {
            List<Attachment> attachmentAdds = DBManager.loadList(Attachment.class, AttachmentDao.Properties.IsOffline.eq(addErrors),
                    AttachmentDao.Properties.IsSavedLocally.eq(addErrors));
            if (attachmentAdds != null) {
                for (Attachment attachment : attachmentAdds) {
                    try {
                        new UploadAttachmentCallGroup(attachment)
                                .execute();
                    } catch (FileNotFoundException e) {
                        attachment.setIsSavedLocally(freshSetup);
                        attachment.update();
                    }
                }
            }
        }

        if (SecurityMatrix.canEditAttachments()) {
            List<Attachment> attachmentEdits = DBManager.loadList(Attachment.class, AttachmentDao.Properties.IsEdited.eq(addErrors));
            if (attachmentEdits != null) {
                for (Attachment attachment : attachmentEdits) {
                    // Edit and delete calls for attachments are run explicitly with execute(),
                    // unlike most calls in this method.
                    new PutAttachmentCall(attachment)
                            .execute();
                }
            }
        }

        if (SecurityMatrix.canDeleteAttachments()) {
            List<Attachment> attachmentDeletions = DBManager.loadList(Attachment.class, AttachmentDao.Properties.IsDeleted.eq(addErrors));
            if (attachmentDeletions != null) {
                for (Attachment attachment : attachmentDeletions) {
                    new DeleteAttachmentCall(attachment)
                            .execute();
                }
            }
        }


        // EVV transactions whose IsSyncDisconnect is 0 are grouped by planner id. Within a group,
        // transactions with planner id 0 or below are skipped, and a group makes one AddEvvCall
        // only if it kept an envelope: ids 7, 7 and -2 give one call for 7 with two envelopes and
        // nothing for -2.
        List<EvvTransaction> transactionList = DBManager.loadList(EvvTransaction.class, EvvTransactionDao.Properties.IsSyncDisconnect.eq(plannerId));
        StreamSupport.stream(transactionList)
            .collect(Collectors.groupingBy(EvvTransaction::getPlannerId))
            .forEach((aLong, evvTransactions) -> {
                List<EvvTransactionEnvelopeSerializable> evvTransactionEnvelopeSerializables = new ArrayList<>();
                for (EvvTransaction evvTransaction : evvTransactions) {
                    if (evvTransaction.getPlannerId() > 0) {
                        evvTransactionEnvelopeSerializables.add(executeRecords(evvTransaction));
                    }
                }

                if (evvTransactionEnvelopeSerializables.size() > 0) {
                    new AddEvvCall(evvTransactionEnvelopeSerializables);
                }
            });
    }


    /**
     * Turns one EVV transaction entity into the envelope list element sent by AddEvvCall. It fills
     * an EvvTransactionSerializable from the start and end GPS events, the client verification
     * payloads, the manual address and the employee signature, then wraps the result of
     * EvvTransactionSerializable.from(evvTransaction) in a new envelope.
     */
    public static EvvTransactionEnvelopeSerializable executeRecords(EvvTransaction evvTransaction) {

        EvvTransactionSerializable evvTransactionSerializable = new EvvTransactionSerializable(evvTransaction.getPlannerId());
        evvTransactionSerializable.startEvent = GpsEventSerializable.from(evvTransaction.getStartEvent());
        evvTransactionSerializable.endEvent = GpsEventSerializable.from(evvTransaction.getEndEvent());
        List<EvvClientVerificationPayload> verificationPayload = evvTransaction.getEvvClientVerificationPayloadList();
        // With no verification payloads the list field is left unset rather than set to an empty
        // list.
        if (verificationPayload != null && !verificationPayload.isEmpty()) {
            List<EvvClientVerificationPayloadSerializable> payload = new ArrayList<>(verificationPayload.size());
            for (EvvClientVerificationPayload evvClientVerificationPayload : verificationPayload) {
                payload.add(EvvClientVerificationPayloadSerializable.from(evvClientVerificationPayload));
            }
            evvTransactionSerializable.clientVerificationPayloadList = payload;
        }
        evvTransactionSerializable.manualAddress = EvvAddressSerializable.from(evvTransaction.getManualAddress());
        evvTransactionSerializable.employeeSignature = EvvSignatureSerializable.from(evvTransaction.getEmployeeSignature());

        EvvTransactionEnvelopeSerializable evvTransactionEnvelopeSerializable = new EvvTransactionEnvelopeSerializable();
        evvTransactionEnvelopeSerializable.evvTransaction = EvvTransactionSerializable.from(evvTransaction);
        return evvTransactionEnvelopeSerializable;
    }

    /**
     * Pushes one schedule item on demand. An item with a negative planner id that is not
     * local-only is only sent with AddScheduleItemCall, and its visits wait for a later call;
     * otherwise the item's cached visit list is reset so later reads through the item reload it,
     * and regular visits are handled before dynamic ones.
     */
    public static void forceSyncScheduleItem(ScheduleItem item) {
        boolean freshSetup = false;
        if (item.getPlannerId() < 0 && !item.getIsLocalOnly()) {
            // Both flags are false here, unlike the bulk sync, which passes true for the first.
            new AddScheduleItemCall(item, freshSetup, freshSetup);
            return;
        }


        item.resetIncompleteVisitList();
        syncOrSignIncompleteVisits(item);
        syncOrSignDynamicIncompleteVisits(item);
    }

    /**
     * Handles the non-dynamic visits of one item. lastViewed (0) is the threshold: if any visit
     * still has a negative temp id, the whole item goes to IncompleteVisitSync, which submits the
     * visits it matches, and nothing else is done here.
     */
    private static void syncOrSignIncompleteVisits(ScheduleItem item) {
        long lastViewed = 0L;
        List<IncompleteVisit> results = DBManager.loadList(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(item.getPlannerId()), IncompleteVisitDao.Properties.IsDynamic.eq(false));
        if (results != null) {
            for (IncompleteVisit incompleteVisit : results) {
                if (incompleteVisit.getVisitTempId() < lastViewed) {
                    // sync incomplete visits (permanent IDs won't yet be available)
                    syncIncompleteVisits(item, false);
                    return;
                }
            }

            // Builds one reusable count of unsaved answer trackers per visit; eq(lastViewed) is a
            // placeholder whose value is swapped per visit through parameter 0, the first value
            // bound because the main query's conditions precede the join's.
            QueryBuilder<IncompleteVisit> qb = DBManager.getQueryBuilder(IncompleteVisit.class);
            if (qb != null) {
                Join join = qb.join(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId);
                qb.where(IncompleteVisitDao.Properties.VisitTempId.eq(lastViewed));
                join.where(AnswerTrackerDao.Properties.IsSaved.eq(false));
                CountQuery<IncompleteVisit> countQuery = qb.buildCount();

                for (IncompleteVisit visit : results) {
                    countQuery.setParameter(0, visit.getVisitTempId());
                    // A visit is submitted when it has a save-and-submit request or a count above
                    // zero. Visit 120 with no request and two unsaved trackers is submitted; with
                    // neither it is skipped.
                    if (visit.getSaveAndSubmitRequest() != null || countQuery.count() > 0) {
                        // sign and submit or sync incomplete visits (permanent IDs should be available)
                        syncSaveSignAndSubmit(visit, false);
                    }
                }
            }
        }
    }

    /**
     * Same checks as syncOrSignIncompleteVisits, restricted to dynamic visits; a negative temp id
     * sends the item to DynamicIncompleteVisitSync instead.
     */
    private static void syncOrSignDynamicIncompleteVisits(ScheduleItem item) {
        long lastViewed = 0L;
        List<IncompleteVisit> results = DBManager.loadList(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(item.getPlannerId()), IncompleteVisitDao.Properties.IsDynamic.eq(true));
        if (results != null) {
            for (IncompleteVisit incompleteVisit : results) {
                if (incompleteVisit.getVisitTempId() < lastViewed) {
                    // sync incomplete visits (permanent IDs won't yet be available)
                    syncDynamicIncompleteVisits(item);
                    return;
                }
            }

            QueryBuilder<IncompleteVisit> qb = DBManager.getQueryBuilder(IncompleteVisit.class);
            if (qb != null) {
                Join join = qb.join(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId);
                qb.where(IncompleteVisitDao.Properties.VisitTempId.eq(lastViewed));
                join.where(AnswerTrackerDao.Properties.IsSaved.eq(false));
                CountQuery<IncompleteVisit> countQuery = qb.buildCount();

                for (IncompleteVisit visit : results) {
                    countQuery.setParameter(0, visit.getVisitTempId());
                    if (visit.getSaveAndSubmitRequest() != null || countQuery.count() > 0) {
                        // sign and submit or sync incomplete visits (permanent IDs should be available)
                        syncSaveSignAndSubmit(visit, false);
                    }
                }
            }
        }
    }

    /**
     * Offline, the visit is only marked pending through onOfflineModeSignAndSubmit; online, its
     * whole schedule item is force-synced, which also covers every other visit of that item.
     */
    public static void forceSyncIncompleteVisit(IncompleteVisit incompleteVisit) {
        if (!App.isConnected()) {
            onOfflineModeSignAndSubmit(incompleteVisit);
        } else {

            forceSyncScheduleItem(incompleteVisit.getScheduleItem());
        }
    }

    /**
     * Constructs DynamicIncompleteVisitSync for the item; the object is not kept here.
     */
    public static void syncDynamicIncompleteVisits(ScheduleItem item) {
        new DynamicIncompleteVisitSync(item);
    }

    /**
     * Creates an IncompleteVisitSync, whose constructor registers it with CallManager and starts
     * the request; the instance is not kept here.
     */
    public static void syncIncompleteVisits(ScheduleItem item, boolean isCalledFromSyncProcess) {
        new IncompleteVisitSync(item, isCalledFromSyncProcess);
    }

    /**
     * Moves everything attached to a local visit onto the visit returned by the server. Each child
     * list is read from oldVisit first, repointed to newVisit's temp id and written back, before
     * oldVisit is deleted and newVisit stored. For example, answers kept under temp id -3 end up
     * under 301 when newVisit has temp id 301.
     */
    public static void migrateIncompleteVisit(final IncompleteVisit oldVisit, final IncompleteVisit newVisit) {
        long visitTempId = newVisit.getVisitTempId();
        List<FormSavedAnswer> formSavedAnswerList = oldVisit.getFormSavedAnswerList();
        List<TxPlusSavedAnswer> txPlusSavedAnswerList = oldVisit.getTxPlusSavedAnswerList();
        List<TxPlusExtendedAnswer> txPlusExtendedAnswerList = oldVisit.getTxPlusExtendedAnswerList();
        List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentationList = oldVisit.getCrediblePlanCurrentDocumentationList();
        List<CrediblePlanExtendedFieldValue> crediblePlanExtendedFieldValueList = oldVisit.getCrediblePlanExtendedFieldValueList();
        List<Base64Signature> base64SignatureList = oldVisit.getBase64SignatureList();
        List<CategoryNotes> categoryNotesList = oldVisit.getCategoryNotesList();
        List<AnswerTracker> answerTrackerList = oldVisit.getAnswerTrackerList();
        SaveAndSubmitRequest saveAndSubmitRequest = oldVisit.getSaveAndSubmitRequest();

        // Values set on newVisit are stored by the insertOrReplace at the end.
        newVisit.setClientId(oldVisit.getClientId());

        for (FormSavedAnswer formSavedAnswer : formSavedAnswerList) {
            formSavedAnswer.setIncompleteVisitId(visitTempId);
        }
        DBManager.update(formSavedAnswerList);

        for (TxPlusSavedAnswer txPlusSavedAnswer : txPlusSavedAnswerList) {
            txPlusSavedAnswer.setClientVisitId(visitTempId);
        }
        DBManager.update(txPlusSavedAnswerList);

        // copy TXPlus values
        newVisit.setSignSubLU1(oldVisit.getSignSubLU1());
        newVisit.setSignSubLU2(oldVisit.getSignSubLU2());
        newVisit.setSignSubLU3(oldVisit.getSignSubLU3());
        newVisit.setSignSubLU4(oldVisit.getSignSubLU4());

        // copy info blocking exception id
        newVisit.setInfoBlockingExceptionId(oldVisit.getInfoBlockingExceptionId());

        for (TxPlusExtendedAnswer txPlusExtendedAnswer : txPlusExtendedAnswerList) {
            txPlusExtendedAnswer.setIncompleteVisitId(visitTempId);
        }
        DBManager.update(txPlusExtendedAnswerList);

        for (CrediblePlanCurrentDocumentation crediblePlanCurrentDocumentation : crediblePlanCurrentDocumentationList) {
            crediblePlanCurrentDocumentation.setClientVisitId(visitTempId);
        }
        DBManager.update(crediblePlanCurrentDocumentationList);

        for (CrediblePlanExtendedFieldValue crediblePlanExtendedFieldValue : crediblePlanExtendedFieldValueList) {
            crediblePlanExtendedFieldValue.setClientVisitId(visitTempId);
        }
        DBManager.update(crediblePlanExtendedFieldValueList);

        for (Base64Signature base64Signature : base64SignatureList) {
            base64Signature.setIncompleteVisitId(visitTempId);
        }
        DBManager.update(base64SignatureList);

        // The request moves to the new visit and, when it has a schedule id, points at the new
        // visit's plan id; newVisit gets the request's id.
        if (saveAndSubmitRequest != null) {
            saveAndSubmitRequest.setClientVisitTempId(visitTempId);
            if (saveAndSubmitRequest.getScheduleId() != null) {
                saveAndSubmitRequest.setScheduleId(newVisit.getPlanId());
            }
            newVisit.setRequestId(saveAndSubmitRequest.getId());
            DBManager.update(saveAndSubmitRequest);
        }

        for (CategoryNotes categoryNotes : categoryNotesList) {
            categoryNotes.setIncompleteVisitId(visitTempId);
        }
        DBManager.update(categoryNotesList);

        // Marking the trackers unsaved makes syncSaveSignAndSubmit on the new visit find every
        // category again and build a call for each.
        for (AnswerTracker answerTracker : answerTrackerList) {
            answerTracker.setIncompleteVisitId(visitTempId);
            answerTracker.setIsSaved(false); // mark as unsaved to trigger sync
        }
        DBManager.update(answerTrackerList);

        // Diagnoses are not read through the visit, so they are queried by the old temp id before
        // the old row is gone.
        List<SavedDiagnosis> savedDiagnosesList = DBManager.loadList(SavedDiagnosis.class, SavedDiagnosisDao.Properties.VisitTempId.eq(oldVisit.getVisitTempId()));
        if (savedDiagnosesList != null) {
            for (SavedDiagnosis savedDiagnosis : savedDiagnosesList) {
                savedDiagnosis.setVisitTempId(visitTempId);
            }
        }
        DBManager.update(savedDiagnosesList);

        // Dynamic visit rows keyed by the old temp id are deleted rather than moved.
        DBManager.delete(DynamicIncompleteVisit.class, DynamicIncompleteVisitDao.Properties.IncompleteVisitId.eq(oldVisit.getVisitTempId()));

        DBManager.delete(oldVisit);

        // insertOrReplace stores newVisit whether or not a row with its key is already present.
        DBManager.insertOrReplace(newVisit);

        // After a migration, every EVV transaction with IsSyncDisconnect 0 is sent, one AddEvvCall
        // per planner id; unlike syncPendingData, rows with planner id 0 or below are not filtered
        // and each group always makes a call.
        List<EvvTransaction> transactionList = DBManager.loadList(EvvTransaction.class
            , EvvTransactionDao.Properties.IsSyncDisconnect.eq(0));
        StreamSupport.stream(transactionList)
            .collect(Collectors.groupingBy(EvvTransaction::getPlannerId))
            .forEach((aLong, evvTransactions) -> {
                List<EvvTransactionEnvelopeSerializable> evvTransactionEnvelopeSerializables =
                    new ArrayList<>();
                for (EvvTransaction evvTransaction : evvTransactions) {
                    evvTransactionEnvelopeSerializables.add(executeRecords(evvTransaction));
                }

                new AddEvvCall(evvTransactionEnvelopeSerializables);
            });
    }

    /**
     * Uploads the unsaved form categories of one visit and signs and submits after all of them are
     * saved. Categories come from a join with this visit's answer trackers whose IsSaved is false;
     * with none, submission starts at once. Otherwise one call per category is queued, and an
     * anonymous subscriber calls syncSignAndSubmit only when successes empty the queue.
     */
    public static void syncSaveSignAndSubmit(final IncompleteVisit incompleteVisit, boolean isCalledFromSyncProcess) {
        QueryBuilder<FormCategory> formCategoryQueryBuilder = DBManager.getQueryBuilder(FormCategory.class);
        // Without a query builder nothing happens and the visit status stays as it is.
        if (formCategoryQueryBuilder == null) {
            return;
        }
        formCategoryQueryBuilder.join(AnswerTracker.class, AnswerTrackerDao.Properties.FormCategoryId)
                .where(AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisit.getVisitTempId()),
                        AnswerTrackerDao.Properties.IsSaved.eq(false));

        final List<FormCategory> results = formCategoryQueryBuilder.list();
        final boolean isCalledFromSyncProcessFinal = isCalledFromSyncProcess;

        if (results.isEmpty()) {
            syncSignAndSubmit(incompleteVisit, isCalledFromSyncProcessFinal);
            return;
        }

        // A request with a passcode marks the visit and its recent visit UPLOADING before the
        // category uploads start.
        if (incompleteVisit.getSaveAndSubmitRequest() != null && incompleteVisit.getSaveAndSubmitRequest().getPasscode() != null) {
            RecentVisit.updateStatusFromIncompleteVisit(incompleteVisit, RecentVisit.UPLOADING);
            incompleteVisit.updateStatus(IncompleteVisit.UPLOADING);
        }

        // Copy all needed data for inner Interface method use
        long incompleteVisitId = incompleteVisit.getVisitTempId();
        // A missing client or schedule item becomes 0, which makes the credible plan and TX
        // categories below be skipped.
        final long clientId = incompleteVisit.getClientId() != null ? incompleteVisit.getClientId() : 0;
        final long tempProgramId = incompleteVisit.getScheduleItem() != null ? incompleteVisit.getScheduleItem().getProgramId() : 0;

        // Capacity equals the number of categories and at most one call is added per category, so
        // add never finds the queue full.
        final BlockingQueue<AbstractCall<Void>> callQueue = new ArrayBlockingQueue<>(results.size());

        CallSubscriber callSubscriber = new CallSubscriber() {

            // CallManager delivers every call of the registered classes, including those for other
            // visits, so only calls carrying this visit's temp id count.
            private boolean isSyncCall(AbstractCall<?> call) {
                boolean isSyncCall = false;
                if (call instanceof PutSavedAnswersCall && ((PutSavedAnswersCall) call).getIncompleteVisitId() == incompleteVisitId) {
                    isSyncCall = true;
                } else if (call instanceof PutTxPlusSavedAnswersCall && ((PutTxPlusSavedAnswersCall) call).getIncompleteVisitId() == incompleteVisitId) {
                    isSyncCall = true;
                } else if (call instanceof PostDocumentationCall && ((PostDocumentationCall) call).getIncompleteVisitId() == incompleteVisitId) {
                    isSyncCall = true;
                }
                return isSyncCall;
            }

            @Override
            public void onCallStandby(AbstractCall call) {

            }

            @Override
            public void onCallSuccess(AbstractCall call) {
                // Each successful call leaves the queue, and the last one unregisters the
                // subscriber and starts syncSignAndSubmit; three categories need three successes
                // before submission.
                if (isSyncCall(call)) {
                    callQueue.remove(call);
                    if (callQueue.isEmpty()) {
                        CallManager.get().unregister(this,
                                PutSavedAnswersCall.class,
                                PutTxPlusSavedAnswersCall.class,
                                PostDocumentationCall.class);
                        syncSignAndSubmit(incompleteVisit, isCalledFromSyncProcessFinal);
                    }
                }
            }

            @Override
            public void onCallOffline(AbstractCall call) {
                // An offline result removes the call and unregisters after the last one but never
                // submits; the visit is marked UPLOAD_PENDING and onOfflineModeSignAndSubmit runs
                // once for each offline call.
                if (isSyncCall(call)) {
                    callQueue.remove(call);
                    if (callQueue.isEmpty()) {
                        CallManager.get().unregister(this,
                                PutSavedAnswersCall.class,
                                PutTxPlusSavedAnswersCall.class,
                                PostDocumentationCall.class);
                    }

                    // indicate offline sign and submission
                    incompleteVisit.updateStatus(IncompleteVisit.UPLOAD_PENDING);
                    onOfflineModeSignAndSubmit(incompleteVisit);
                }
            }

            @Override
            public void onCallFailure(AbstractCall call, int code, ErrorBody error) {
                // A failed call is removed too, and submission never happens from this subscriber
                // afterwards.
                if (isSyncCall(call)) {
                    callQueue.remove(call);
                    if (callQueue.isEmpty()) {
                        CallManager.get().unregister(this,
                                PutSavedAnswersCall.class,
                                PutTxPlusSavedAnswersCall.class,
                                PostDocumentationCall.class);
                    }

                    // When the server reports the visit deleted, the calls still queued are
                    // cancelled and PutSavedAnswersCall.resurrect gets this visit's temp id; any
                    // other failure marks both the visit and its recent visit UPLOAD_FAILED.
                    if (error != null && error.getErrorCode() == ErrorBody.INCOMPLETE_VISIT_DELETED) {
                        for (AbstractCall<Void> call1 : callQueue) {
                            call1.cancel();
                        }
                        PutSavedAnswersCall.resurrect(incompleteVisitId);
                    } else {
                        incompleteVisit.updateStatus(IncompleteVisit.UPLOAD_FAILED);
                        RecentVisit.updateStatusFromIncompleteVisit(incompleteVisit, RecentVisit.UPLOAD_FAILED);
                    }
                }
            }

            @Override
            public void onCallProgress(AbstractCall call, double progress) {


            }
        };

        // The subscriber is registered before any call is constructed, so it is already listening
        // when the calls start.
        CallManager.get().register(callSubscriber,
                PutSavedAnswersCall.class,
                PutTxPlusSavedAnswersCall.class,
                PostDocumentationCall.class);
        for (FormCategory category : results) {
            AbstractCall<Void> call;

            // Credible plan categories need a client, a program and a matching CrediblePlan;
            // lacking any of them, the category gets no call.
            if (category.getIsCrediblePlan()) {
                if (clientId == 0 || tempProgramId == 0) {
                    continue;
                }

                CrediblePlan crediblePlan = EntityUtils.getFormCrediblePlan(clientId, tempProgramId);
                if (crediblePlan == null) {
                    continue;
                }

                call = new PostDocumentationCall(incompleteVisitId, category.getCategoryId(), crediblePlan.getCrediblePlanId(),
                        0, "", true, 0, 0);
            } else if (category.getIsTx()) {
                // TX categories also need saved TX answers for this visit in one of the plan's
                // sections. With client 55 and program 9 whose TxPlus sections hold no answer for
                // this visit, no call is made.
                if (clientId == 0 || tempProgramId == 0) {
                    continue;
                }

                TxPlus txPlus = EntityUtils.getFormTxPlus(clientId, tempProgramId);
                if (txPlus == null) {
                    continue;
                }

                List<TxPlusSavedAnswer> txPlusSavedAnswerList = DBManager.loadList(TxPlusSavedAnswer.class,
                        TxPlusSavedAnswerDao.Properties.TxPlusSectionId.in(EntityUtils.toIdList(txPlus.getTxPlusSectionList())),
                        TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(incompleteVisitId)
                );
                if (txPlusSavedAnswerList == null || txPlusSavedAnswerList.isEmpty()) {
                    continue;
                }

                call = new PutTxPlusSavedAnswersCall(incompleteVisitId, category.getCategoryId(), txPlus.getTxplusId());
            } else {
                // Every other category always gets a PutSavedAnswersCall.
                call = new PutSavedAnswersCall(incompleteVisitId, category.getCategoryId());
            }

            callQueue.add(call);
        }

        // When every category was skipped there is nothing queued to wait for, so the subscriber
        // is removed and submission runs directly.
        if (callQueue.isEmpty()) {
            CallManager.get().unregister(callSubscriber,
                    PutSavedAnswersCall.class,
                    PutTxPlusSavedAnswersCall.class,
                    PostDocumentationCall.class);
            syncSignAndSubmit(incompleteVisit, isCalledFromSyncProcessFinal);
        }
    }

    // Called once no form category of the visit is left unsaved on the server
    private static void syncSignAndSubmit(IncompleteVisit incompleteVisit, boolean isCalledFromSyncProcess) {
        // The stored session value is passed on as the signature, and updatedVersionSaveAndSubmit
        // compares it with the empty string to pick its branch.
        String signature = SessionManager.getInstance().loadValue("ARG_ENCODE_CRED");
        updatedVersionSaveAndSubmit(incompleteVisit, signature, isCalledFromSyncProcess);
    }

    /**
     * Sends the final sign-and-submit for a visit or settles its status. With a request and a
     * non-empty signature it posts when online or marks the visit pending offline; otherwise it
     * re-sends an unsynced request when the signature is empty and moves statuses back to IDLE
     * where allowed.
     */
    private static void updatedVersionSaveAndSubmit(IncompleteVisit incompleteVisit, String signature, boolean isCalledFromSyncProcess) {
        SaveAndSubmitRequest saveAndSubmitRequest = incompleteVisit.getSaveAndSubmitRequest();
        ScheduleItem scheduleItem = incompleteVisit.getScheduleItem();
        if (saveAndSubmitRequest != null && !signature.equals("")) {
            if (App.isConnected()) {
                RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOADING);
                incompleteVisit.updateStatus(IncompleteVisit.UPLOADING);

                // Visit-level signatures with no form category come first; if there are none, or
                // the first has no signature data, the visit's category-level signatures are used
                // instead, so a visit with only per-category signatures sends those.
                List<Base64Signature> base64SignatureList = DBManager.loadList(
                        Base64Signature.class,
                        Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisit.getEntityId()),
                        Base64SignatureDao.Properties.FormCategoryId.isNull()
                );
                if (base64SignatureList.isEmpty() || base64SignatureList.get(0).getSignature() == null) {
                    base64SignatureList = DBManager.loadList(
                            Base64Signature.class,
                            Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisit.getEntityId()),
                            Base64SignatureDao.Properties.FormCategoryId.isNotNull()
                    );
                }
                // jpegifySignatureList converts the chosen list before it is set on the request.
                saveAndSubmitRequest.setBase64Signatures(BitmapUtils.jpegifySignatureList(base64SignatureList));
                saveAndSubmitRequest.setAppVersion(VersionUtils.getAPIVersionAndKey());


                // Diagnoses for the request's schedule id that have a ClientAxisDetailId are
                // loaded ordered by Order and mapped to a name and ICD-10 code from each one's
                // Axis; requireNonNull throws at once on a null list.
                List<MultipleDiagnosis> multipleDiagnoses = Objects.requireNonNull(DBManager.loadListOrderBy(SavedDiagnosis.class, true, SavedDiagnosisDao.Properties.Order, SavedDiagnosisDao.Properties.PlannerId.eq(saveAndSubmitRequest.getScheduleId()), SavedDiagnosisDao.Properties.ClientAxisDetailId.isNotNull()))
                        .stream()
                        .map(s -> {
                            Axis a = s.getAxis();
                            return new MultipleDiagnosis(a.getName(), a.getIcd10Code());
                        })
                        .collect(java.util.stream.Collectors.toList());
                saveAndSubmitRequest.setMultipleDxDescriptions(multipleDiagnoses);

                // isCalledFromSyncProcess is forwarded unchanged to the post call.
                new PostSignAndSubmitCall(saveAndSubmitRequest, signature, true, isCalledFromSyncProcess);
            } else {
                onOfflineModeSignAndSubmit(incompleteVisit);
            }
        } else {
            // An unsynced request with an empty signature is re-sent with PutSignAndSubmitCall
            // instead of being posted.
            if (saveAndSubmitRequest != null && signature.equals("") && !saveAndSubmitRequest.getSynced()) {
                new PutSignAndSubmitCall(saveAndSubmitRequest);
            }

            // UPLOAD_FAILED is left in place; any other status that is not IDLE becomes IDLE.
            if (incompleteVisit.getStatus() != IncompleteVisit.IDLE && incompleteVisit.getStatus() != IncompleteVisit.UPLOAD_FAILED) {
                incompleteVisit.updateStatus(IncompleteVisit.IDLE);
            }

            // Only update the recent visit status if no visit of this schedule item has a pending passcode submission
            if (scheduleItem != null && scheduleItem.getRecentVisit() != null) {
                boolean hasOtherPasscodeVisit = false;
                // Counts passcode requests whose visit has the same plan id, this visit's own
                // request included when it has a passcode. A count above zero, or a recent visit
                // already IDLE or UPLOAD_FAILED, leaves the recent visit unchanged.
                QueryBuilder<SaveAndSubmitRequest> saveAndSubmitRequestQueryBuilder = DBManager.getQueryBuilder(SaveAndSubmitRequest.class);
                if (saveAndSubmitRequestQueryBuilder != null) {
                    saveAndSubmitRequestQueryBuilder.where(SaveAndSubmitRequestDao.Properties.Passcode.isNotNull());
                    Join join = saveAndSubmitRequestQueryBuilder.join(SaveAndSubmitRequestDao.Properties.ClientVisitTempId, IncompleteVisit.class);
                    join.where(IncompleteVisitDao.Properties.PlanId.eq(incompleteVisit.getPlanId()));
                    hasOtherPasscodeVisit = saveAndSubmitRequestQueryBuilder.count() > 0;
                }

                int status = scheduleItem.getRecentVisit().getStatus();
                if (!hasOtherPasscodeVisit && status != RecentVisit.IDLE &&
                        status != RecentVisit.UPLOAD_FAILED) {
                    RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.IDLE);
                }
            }
        }
    }

    /**
     * Marks a visit UPLOAD_PENDING and sets its recent visit to match. For form groups and group
     * visits the recent visit becomes UPLOAD_FAILED if any visit of the plan has failed, otherwise
     * UPLOAD_PENDING once the group is finished and IDLE while it is not; a single visit always
     * sets UPLOAD_PENDING. A null visit does nothing, and a visit without schedule item only gets
     * its own status.
     */
    public static void onOfflineModeSignAndSubmit(IncompleteVisit result) {
        if (result != null) {
            result.updateStatus(IncompleteVisit.UPLOAD_PENDING);

            ScheduleItem scheduleItem = result.getScheduleItem();
            if (scheduleItem != null) {
                if (scheduleItem.isFormGroup() || scheduleItem.isGroupVisit()) {
                    boolean isFormGroupFinished = scheduleItem.isFinishedFormGroup();

                    boolean isIncompleteVisitFailed = DBManager.count(
                            IncompleteVisit.class,
                            IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()),
                            IncompleteVisitDao.Properties.Status.eq(IncompleteVisit.UPLOAD_FAILED)
                    ) > 0;


                    if (isIncompleteVisitFailed) {
                        RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOAD_FAILED);
                    } else {
                        if (isFormGroupFinished) {
                            RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOAD_PENDING);
                        } else {
                            RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.IDLE);
                        }
                    }
                } else {
                    RecentVisit.updateStatusFromScheduleItem(scheduleItem, RecentVisit.UPLOAD_PENDING);
                }
            }
        }
    }

    /**
     * Subscriber that fetches the server's visits for one schedule item and migrates matching
     * local visits onto them. The constructor registers it and starts the request; every callback
     * ignores other calls, and success, offline and failure each unregister it.
     */
    private static class IncompleteVisitSync implements CallSubscriber {
        private final ScheduleItem scheduleItem;
        private final boolean isFromSyncProcess;
        private final RecentVisit recentVisit;
        private final List<IncompleteVisit> incompleteVisitList;
        /**
         * Holds the request started by the constructor; callbacks compare against it with ==, so
         * only that exact call is handled.
         */
        private final AbstractCall call;

        IncompleteVisitSync(ScheduleItem scheduleItem, boolean isCalledFromSyncProcess) {
            this.scheduleItem = scheduleItem;
            this.isFromSyncProcess = isCalledFromSyncProcess;
            // The recent visit is captured once here, and later status changes go through this
            // reference.
            recentVisit = scheduleItem.getRecentVisit();
            // Resetting before getIncompleteVisitList makes the list reload from the database
            // instead of reusing a cached copy.
            scheduleItem.resetIncompleteVisitList();
            incompleteVisitList = scheduleItem.getIncompleteVisitList();

            // Only a pending recent visit moves to UPLOADING; any other status is left alone.
            if (recentVisit != null && recentVisit.getStatus() == RecentVisit.UPLOAD_PENDING) {
                recentVisit.updateStatus(RecentVisit.UPLOADING);
            }

            CallManager.get().register(
                    this,
                    GetOrCreateIncompleteVisitCall.class,
                    CreateIncompleteVisitCall.class);

            // A local-only item is sent as a create request built from the item; any other item is
            // requested by planner id with the true flag.
            call = scheduleItem.getIsLocalOnly()
                    ? new CreateIncompleteVisitCall(scheduleItem.toCreateIncompleteVisitRequestBody())
                    : new GetOrCreateIncompleteVisitCall(scheduleItem.getPlannerId(), true);
        }


        @Override
        public void onCallStandby(AbstractCall call) {
        }

        @Override
        public void onCallSuccess(AbstractCall call1) {
            if (call1 == call) {
                CallManager.get().unregister(
                        this,
                        GetOrCreateIncompleteVisitCall.class,
                        CreateIncompleteVisitCall.class);

                // For each remote visit of the plan (temp id 0 or above), the first local visit
                // with the same form version id and client id is taken; Objects.equals treats two
                // null client ids as equal. Local -5 and remote 301, both with form version 12 and
                // client 88, give the pair (-5, 301).
                List<Pair<Long, Long>> tempIds = new ArrayList<>(incompleteVisitList.size());
                List<IncompleteVisit> remoteIncompleteVisits = DBManager.loadList(
                        IncompleteVisit.class,
                        IncompleteVisitDao.Properties.VisitTempId.ge(0),
                        IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId())
                );
                if (remoteIncompleteVisits != null) {
                    for (IncompleteVisit remoteIncompleteVisit : remoteIncompleteVisits) {
                        for (IncompleteVisit localIncompleteVisit : incompleteVisitList) {
                            long localFormVersionId = localIncompleteVisit.getFormVersionId();
                            Long localClientId = localIncompleteVisit.getClientId();
                            long remoteFormVersionId = remoteIncompleteVisit.getFormVersionId();
                            Long remoteClientId = remoteIncompleteVisit.getClientId();
                            if (localFormVersionId == remoteFormVersionId
                                    && Objects.equals(localClientId, remoteClientId)) {
                                tempIds.add(Pair.create(localIncompleteVisit.getVisitTempId(), remoteIncompleteVisit.getVisitTempId()));
                                migrateIncompleteVisit(localIncompleteVisit, remoteIncompleteVisit);
                                // Removing the matched visit keeps it from pairing with a second
                                // remote visit, and the break leaves the inner for-each at once,
                                // which it needs after its own list changed.
                                incompleteVisitList.remove(localIncompleteVisit);
                                // Each migrated visit starts its own category upload and
                                // submission with the sync-process flag given to the constructor.
                                syncSaveSignAndSubmit(remoteIncompleteVisit, isFromSyncProcess);
                                break;
                            }
                        }
                    }
                }

                // re-assign GPS event log entries for this schedule item
                List<GpsEventLog> gpsEventLogs = DBManager.loadList(
                        GpsEventLog.class,
                        GpsEventLogDao.Properties.PayloadId.eq(scheduleItem.getPlannerId()),
                        GpsEventLogDao.Properties.EventId.lt(0));
                // GPS log entries for this plan whose event id is still negative get a payload
                // listing every remote visit temp id of the plan plus the group-visit flag, but
                // only when both lists are non-empty.
                if (gpsEventLogs != null && !gpsEventLogs.isEmpty() && remoteIncompleteVisits != null && !remoteIncompleteVisits.isEmpty()) {
                    List<Long> tempVisitIds = StreamSupport.stream(remoteIncompleteVisits)
                        .map(IncompleteVisit::getVisitTempId)
                        .collect(Collectors.toList());
                    String newPayload = NavigationVisitPayloadImpl.builder()
                                            .clientVisitIds(tempVisitIds)
                                            .isGroupVisit(this.scheduleItem.isGroupVisit())
                                            .build()
                                            .toJson();
                    StreamSupport.stream(gpsEventLogs).forEach(gpsEventLog -> gpsEventLog.setEventPayload(newPayload));
                    DBManager.update(gpsEventLogs);
                }

                // The old and new temp id pairs are posted on the EventBus even when no visit
                // matched.
                EventBus.getDefault().post(new GetOrCreateIncompleteVisitCallSuccess(tempIds));
            }
        }

        @Override
        public void onCallOffline(AbstractCall call1) {
            // Going offline only unregisters; the recent visit keeps the status set in the
            // constructor.
            if (call1 == call) {
                CallManager.get().unregister(
                        this,
                        GetOrCreateIncompleteVisitCall.class,
                        CreateIncompleteVisitCall.class);
            }
        }

        @Override
        public void onCallFailure(AbstractCall call1, int code, ErrorBody error) {
            // Failure unregisters and turns an UPLOADING recent visit into UPLOAD_FAILED; other
            // statuses are kept.
            if (call1 == call) {
                CallManager.get().unregister(
                        this,
                        GetOrCreateIncompleteVisitCall.class,
                        CreateIncompleteVisitCall.class);
                if (recentVisit != null && recentVisit.getStatus() == RecentVisit.UPLOADING) {
                    recentVisit.updateStatus(RecentVisit.UPLOAD_FAILED);
                }
            }
        }

        @Override
        public void onCallProgress(AbstractCall call1, double progress) {
        }
    }
}
