/*
 * Saves one piece of credible-plan documentation for a visit, either by sending it to the care
 * service or, when the app has no connection, only to the local database. execute makes a copy of
 * the interactor and runs everything on it: prepareRequest runs on subscription, reads the Body,
 * marks the answer tracker for the visit and form category as unsaved, and builds a
 * CurrentDocumentationRequest while keeping the ids it used in fields. After the network call
 * completes, onSuccess writes the extended field values locally, switches the collected rows to
 * online and marks the tracker saved. Offline, onOffline does the same without the online step.
 * Both finishing steps need prepareRequest to have run first on the same instance, because they
 * read the fields it sets.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.App;
import com.cytetro.care2.base.CompletableInteractor;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.CurrentDocumentationRequest;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Data;

public class SaveCrediblePlanDocumentationInteractor implements CompletableInteractor<SaveCrediblePlanDocumentationInteractor.Body> {

    /**
     * Visit, category and plan ids are copied from the Body by prepareRequest at subscription
     * time, and later steps on the same instance read them from here.
     */
    private long incompleteVisitId;
    private long categoryId;
    private long crediblePlanId;

    /**
     * The request prepareRequest last built. saveExtendedFields iterates its extended-field
     * entries, so it must be set before onSuccess or onOffline runs.
     */
    private CurrentDocumentationRequest currentDocumentationRequest;
    /**
     * Receives the Body's crediblePlanId whenever a plain documentation entry is built.
     * changeCurrentDocumentationToOnline loads rows for these ids and clears their offline flag.
     */
    private List<Long> currentDocumentationIds = new ArrayList<>();
    /**
     * Component-extended-field ids gathered by the single-field branch or by
     * getComponentExtendedField, and read by changeComponentExtendedToOnline.
     */
    private List<Long> componentExtendedFieldIds = new ArrayList<>();


    private final RxCareService careService;
    private final SchedulerProvider schedulerProvider;
    /**
     * Passed with every saveCurrentDocumentation call.
     */
    private final String token;

    public SaveCrediblePlanDocumentationInteractor(RxCareService rxCareService, SchedulerProvider schedulerProvider,String token) {
        this.careService = rxCareService;
        this.schedulerProvider = schedulerProvider;
        this.token = token;
    }

    @Override
    public Completable execute(Body parameter) {
        // Each call keeps its own prepared state, so separate saves do not share fields.
        SaveCrediblePlanDocumentationInteractor call = new SaveCrediblePlanDocumentationInteractor(careService, schedulerProvider, token);
        // Set on this instance rather than the copy, and set immediately, so getIncompleteVisitId
        // returns the latest visit id before anything subscribes. The copy gets its own value in
        // prepareRequest.
        incompleteVisitId = parameter.incompleteVisitId;
        if (App.isConnected()) {
            // Only the network call moves to the network scheduler. The database work in
            // prepareRequest runs on the subscribing thread, and observeOn makes onSuccess and its
            // database writes run on the main scheduler. If the network call fails, the chain ends
            // with that error before onSuccess, so the tracker keeps the unsaved flag
            // prepareRequest wrote.
            return Maybe.defer(() -> call.prepareRequest(parameter))
                    .flatMapCompletable(currentDocumentationRequest -> Completable.defer(() ->
                            careService.saveCurrentDocumentation(token, call.incompleteVisitId, currentDocumentationRequest))
                            .subscribeOn(schedulerProvider.getNetworkScheduler())
                            .observeOn(schedulerProvider.getMainScheduler())
                            .andThen(
                                    Completable.defer(call::onSuccess)
                            ));
        }
        // Without a connection nothing is sent, and every step, including all database work, runs
        // on the subscribing thread.
        return call.prepareRequest(parameter).flatMapCompletable(request -> call.onOffline());

    }


    /**
     * The work happens inside subscribeActual, so it runs lazily, and each new subscription
     * reloads the tracker and appends to the id lists again.
     */
    private Maybe<CurrentDocumentationRequest> prepareRequest(Body parameter) {
        return new Maybe<CurrentDocumentationRequest>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super CurrentDocumentationRequest> observer) {
                incompleteVisitId = parameter.incompleteVisitId;
                categoryId = parameter.categoryId;

                long crediblePlanId = parameter.getCrediblePlanId();
                SaveCrediblePlanDocumentationInteractor.this.crediblePlanId = crediblePlanId;


                // A tracker is found by visit id and form category. When none exists, one is
                // created so the unsaved flag below can still be stored.
                AnswerTracker answerTracker = DBManager.load(AnswerTracker.class,
                        AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                        AnswerTrackerDao.Properties.FormCategoryId.eq(parameter.categoryId));
                if (answerTracker == null) {
                    answerTracker = new AnswerTracker(incompleteVisitId, parameter.categoryId);
                }

                // For a negative visit id, the Maybe completes empty. flatMapCompletable then
                // completes with no network call and no onSuccess or onOffline, so the tracker stays unsaved.
                if (incompleteVisitId < 0) {
                    answerTracker.setIsSaved(false);
                    DBManager.insertOrReplace(answerTracker);
                    observer.onComplete();
                } else {
                    List<CurrentDocumentationRequest.Documentation> documentation = new ArrayList<>();
                    List<CurrentDocumentationRequest.DocumentationOnlyExtendedFields> documentationOnlyExtendedFields = new ArrayList<>();


                    // A current-documentation answer with both extended ids at 0 becomes one
                    // Documentation entry, with null text sent as an empty string. For example,
                    // isCurrentDocumentation true with extendedFieldId 5 matches none of the
                    // branches, and the request goes out with both lists empty.
                    if (parameter.isCurrentDocumentation && parameter.extendedFieldId == 0 && parameter.componentExtendedFieldId == 0) {
                        String text = parameter.text == null? "" : parameter.text;
                        CurrentDocumentationRequest.Documentation documentationItem = new CurrentDocumentationRequest.Documentation(parameter.componentId, text);
                        currentDocumentationIds.add(crediblePlanId);
                        documentation.add(documentationItem);
                    }
                    // A non-documentation answer whose component, extended field and
                    // component-extended-field ids are all non-zero becomes one extended field
                    // entry. Its text is passed through unchanged, null included.
                    if (!(parameter.isCurrentDocumentation) && parameter.componentId != 0 && parameter.extendedFieldId != 0 && parameter.componentExtendedFieldId != 0) {
                        CurrentDocumentationRequest.DocumentationOnlyExtendedFields extendedField = new CurrentDocumentationRequest.DocumentationOnlyExtendedFields(parameter.extendedFieldId, parameter.text, parameter.componentId, parameter.componentExtendedFieldId);
                        documentationOnlyExtendedFields.add(extendedField);
                        componentExtendedFieldIds.add(parameter.componentExtendedFieldId);
                    } else if (!(parameter.isCurrentDocumentation) && parameter.componentId == 0) {
                        documentationOnlyExtendedFields.addAll(getComponentExtendedField(crediblePlanId));
                    }

                    // Marked unsaved before anything is sent; only onSuccess or onOffline set it
                    // back to saved.
                    answerTracker.setIsSaved(false);
                    DBManager.insertOrReplace(answerTracker);

                    CurrentDocumentationRequest currentDocumentationRequest = new CurrentDocumentationRequest(crediblePlanId, documentation, documentationOnlyExtendedFields);

                    SaveCrediblePlanDocumentationInteractor.this.currentDocumentationRequest = currentDocumentationRequest;
                    observer.onSuccess(currentDocumentationRequest);
                }
            }
        };
    }

    /**
     * Uses incompleteVisitId, categoryId and currentDocumentationRequest as prepareRequest, run
     * just before, left them.
     */
    private Completable onOffline() {
        return new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                // Rows written here keep isOffline true, because nothing was sent to the server on
                // this path.
                saveExtendedFields();
                AnswerTracker answerTracker = DBManager.load(AnswerTracker.class,
                        AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                        AnswerTrackerDao.Properties.FormCategoryId.eq(categoryId));
                if (answerTracker != null) {
                    answerTracker.setIsSaved(true);
                    DBManager.insertOrReplace(answerTracker);
                }
                observer.onComplete();
            }
        };
    }

    private Completable onSuccess() {
        return new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                // The values are written first, with isOffline true, and the flags are switched
                // afterwards, so the offline flag set here cannot overwrite the online flag set
                // next.
                saveExtendedFields();

                changeComponentExtendedToOnline();
                changeCurrentDocumentationToOnline();

                AnswerTracker answerTracker = DBManager.load(AnswerTracker.class,
                        AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                        AnswerTrackerDao.Properties.FormCategoryId.eq(categoryId));
                if (answerTracker != null) {
                    answerTracker.setIsSaved(true);
                    DBManager.insertOrReplace(answerTracker);
                }
                observer.onComplete();
            }
        };
    }

    private CrediblePlanCurrentDocumentation getCurrentDocumentation(long clientId) {
        return DBManager.load(
                CrediblePlanCurrentDocumentation.class,
                CrediblePlanCurrentDocumentationDao.Properties.ClientVisitId.eq(clientId));
    }

    public long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    /**
     * Turns each extended field entry of the prepared request into a local value row tied to this
     * visit and plan, with isOffline true. Rows with the same extended field ids for this visit
     * are deleted first, so repeated saves replace earlier values instead of adding copies.
     */
    private void saveExtendedFields() {
        List<CrediblePlanExtendedFieldValue> extendedFieldValues = new ArrayList<>();
        List<Long> extendedFieldIds = new ArrayList<>();
        for (CurrentDocumentationRequest.DocumentationOnlyExtendedFields fields : currentDocumentationRequest.getDocumentationOnlyExtendedFields()) {

            CrediblePlanExtendedFieldValue extendedFieldValue = new CrediblePlanExtendedFieldValue();
            extendedFieldValue.setComponentExtendedFieldId(fields.getComponentExtendedFieldId());
            extendedFieldValue.setComponentId(fields.getComponentId());
            extendedFieldValue.setExtendedFieldId(fields.getExtendedFieldId());
            extendedFieldValue.setExtendedFieldValue(fields.getExtendedFieldValue());
            extendedFieldValue.setClientVisitId(incompleteVisitId);
            // The client visit id and the temporary visit id both get the incomplete visit id.
            extendedFieldValue.setVisitTempId(incompleteVisitId);
            extendedFieldValue.setCrediblePlanId(crediblePlanId);
            extendedFieldValue.setIsOffline(true);

            extendedFieldIds.add(fields.getExtendedFieldId());
            extendedFieldValues.add(extendedFieldValue);
        }

        DBManager.delete(CrediblePlanExtendedFieldValue.class,
                CrediblePlanExtendedFieldValueDao.Properties.ExtendedFieldId.in(extendedFieldIds),
                CrediblePlanExtendedFieldValueDao.Properties.ClientVisitId.in(incompleteVisitId));

        DBManager.insert(extendedFieldValues);
    }

    private void changeComponentExtendedToOnline() {
        // Rows are looked up with DBManager.loadList by the collected ids and saved back one by
        // one with isOffline false. A null result leaves everything unchanged.
        List<Long> componentExtendedFieldIds = this.componentExtendedFieldIds;
        if (componentExtendedFieldIds != null) {
            List<CrediblePlanExtendedFieldValue> extendedFieldValues = DBManager.loadList(CrediblePlanExtendedFieldValue.class,
                    componentExtendedFieldIds);
            if (extendedFieldValues != null) {
                for (CrediblePlanExtendedFieldValue extendedField : extendedFieldValues) {
                    extendedField.setIsOffline(false);
                    DBManager.insertOrReplace(extendedField);
                }
            }
        }


    }

    private void changeCurrentDocumentationToOnline() {
        // Works like changeComponentExtendedToOnline, but on current-documentation rows loaded by
        // the ids in currentDocumentationIds.
        List<Long> currentDocumentationIds = this.currentDocumentationIds;
        if (currentDocumentationIds != null) {
            List<CrediblePlanCurrentDocumentation> documentations = DBManager.loadList(CrediblePlanCurrentDocumentation.class,
                    currentDocumentationIds);
            if (documentations != null) {
                for (CrediblePlanCurrentDocumentation documentation : documentations) {
                    documentation.setIsOffline(false);
                    DBManager.insertOrReplace(documentation);
                }
            }
        }
    }

    /**
     * Rebuilds request entries from every stored extended field value of the plan and records each
     * component-extended-field id, so onSuccess can later mark those rows online. Null rows are
     * skipped, and when nothing is stored the result is an empty list.
     */
    private List<CurrentDocumentationRequest.DocumentationOnlyExtendedFields> getComponentExtendedField(long crediblePlanId) {
        List<CurrentDocumentationRequest.DocumentationOnlyExtendedFields> documentationOnlyExtendedFields = new ArrayList<>();

        List<CrediblePlanExtendedFieldValue> extendedFieldValues = DBManager.loadList(CrediblePlanExtendedFieldValue.class,
                CrediblePlanExtendedFieldValueDao.Properties.CrediblePlanId.eq(crediblePlanId));

        if (extendedFieldValues != null) {
            for (CrediblePlanExtendedFieldValue extendedFieldValue : extendedFieldValues) {
                if (extendedFieldValue != null) {
                    componentExtendedFieldIds.add(extendedFieldValue.getComponentExtendedFieldId());
                    CurrentDocumentationRequest.DocumentationOnlyExtendedFields extendedField = new CurrentDocumentationRequest.DocumentationOnlyExtendedFields(extendedFieldValue.getExtendedFieldId(), extendedFieldValue.getExtendedFieldValue(), extendedFieldValue.getComponentId(), extendedFieldValue.getComponentExtendedFieldId());
                    documentationOnlyExtendedFields.add(extendedField);
                }
            }
        }

        return documentationOnlyExtendedFields;
    }


    /**
     * Input of one save. Lombok generates the accessors and a builder. Which fields are non-zero,
     * together with isCurrentDocumentation, decides which request entries prepareRequest builds.
     */
    @Data
    @Builder
    public static class Body {
        long incompleteVisitId;
        long categoryId;
        long crediblePlanId;
        long componentId;
        String text;
        boolean isCurrentDocumentation;
        long extendedFieldId;
        long componentExtendedFieldId;
    }
}
