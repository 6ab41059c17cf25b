/*
 * Pushes locally pending Credible Plan changes to the web service, then downloads fresh plan data,
 * as one RxJava chain started by syncPendingData. Each maybe* method queries the local database
 * for one sync state and completes empty when there is nothing to send. Each prepare* method turns
 * those plans into request objects. Each execute* method merges one deferred interactor call per
 * request and swallows request failures, so later stages still run. The fixed stage order is:
 * inactive, deleted, edited, templates, copies, adds, then a per-client plan download and a
 * startup-data download.
 */
package com.cytetro.care2.manager.util;

import android.database.Cursor;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.impl.BaseModelImpl;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.interactors.calls.AddCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.AddCrediblePlanTemplateInteractor;
import com.cytetro.care2.interactors.calls.CopyCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.DeleteCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.DownloadCrediblePlanStartupDataInteractor;
import com.cytetro.care2.interactors.calls.DownloadCrediblePlansInteractor;
import com.cytetro.care2.interactors.calls.EditCrediblePlanInteractor;
import com.cytetro.care2.interactors.requests.BuildAddCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.BuildCopyCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.BuildEditCrediblePlanRequestInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.CrediblePlanModel;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AddCrediblePlanRequest;
import com.cytetro.care2.network.data.CopyCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanRequest;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Lazily created singleton whose only public work is syncPendingData; it holds no per-sync state,
 * so each call builds and subscribes a fresh chain.
 */
public class RxSyncManager {
    private static RxSyncManager INSTANCE;
    /**
     * Shared by every stage: the network scheduler for the first query and for the download delay,
     * and the new-thread scheduler for each individual request.
     */
    private static SchedulerProvider schedulerProvider = SchedulerProviderImpl.getInstance();
    private static Log log = com.cytetro.care2.util.Log.getInstance();


    public static RxSyncManager getInstance() {
        // Created on first call; later calls return the same instance.
        if (INSTANCE == null) INSTANCE = new RxSyncManager();
        return INSTANCE;
    }

    /*
     * Synchronizes pending data.
     */
    public void syncPendingData() {
        // Fire-and-forget: the chain is subscribed inside and nothing is returned, so callers
        // cannot wait for or cancel the sync.
        syncCrediblePlans();
    }


    /**
     * Synchronizes Credible Plans.
     */
    private void syncCrediblePlans() {
        // Each Maybe that completes empty skips its flatMapCompletable, and andThen moves on to
        // the next stage. Only this first query is guaranteed to run on the network scheduler;
        // each later stage is subscribed on whichever thread the previous stage completed on.
        // Inactive plans are sent through the same edit path as edited plans, and every push stage
        // finishes before the downloads begin.
        this.maybeInactivePlans()
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .flatMapCompletable(editRequests ->
                        this.prepareEditRequests(editRequests)
                                .flatMapCompletable(editResponses ->
                                        this.executeEdit(editResponses)
                                                .doOnComplete(() -> log.d("Synchronized inactive plans"))
                                )
                )
                .andThen(this.maybeDeletedPlans())
                .flatMapCompletable(deletedPlans ->
                        this.executeDelete(deletedPlans)
                                .doOnComplete(() -> log.d("Synchronized deleted plans"))
                )
                .andThen(this.maybeEditedPlans())
                .flatMapCompletable(editedPlans ->
                        this.prepareEditRequests(editedPlans)
                                .flatMapCompletable(editRequests ->
                                        this.executeEdit(editRequests)
                                                .doOnComplete(() -> log.d("Synchronized edited plans"))
                                )
                )
                .andThen(this.maybeAddPlansAsTemplates())
                .flatMapCompletable(addTemplateSyncPlans ->
                        this.prepareAddTemplatesRequest(addTemplateSyncPlans)
                                .flatMapCompletable(addRequests ->
                                        this.executeAddTemplates(addRequests)
                                                .doOnComplete(() -> log.d("Synchronized plans as templates"))
                                )
                )
                .andThen(this.maybeCopyPlans())
                .flatMapCompletable(copyPlans ->
                        this.prepareCopyRequests(copyPlans)
                                .flatMapCompletable(copyRequests ->
                                        this.executeCopy(copyRequests)
                                                .doOnComplete(() -> log.d("Synchronized copy plans"))
                                )
                )
                .andThen(this.maybeAddPlans())
                .flatMapCompletable(addSyncPlans ->
                        this.prepareAddRequests(addSyncPlans)
                                .flatMapCompletable(addRequests ->
                                        this.executeAdd(addRequests)
                                                .doOnComplete(() -> log.d("Synchronized add plans"))
                                )
                )
                .andThen(this.maybeClientIds())
                .flatMapCompletable(clientIds ->
                        this.executeGetPlans(clientIds)
                                .doOnComplete(() -> log.d("Synchronized get plans"))
                )
                .andThen(
                        io.reactivex.Completable.defer(
                                () -> new DownloadCrediblePlanStartupDataInteractor(
                                        ServiceManager.getRxCareService(),
                                        SessionManager.getInstance().getTokenForWebService()
                                ).execute(null)
                        ).doOnComplete(() -> log.d("Downloaded Credible Plan Startup Data"))
                )
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        log.i(RxSyncManager.class, "onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only failures that escape the stages reach here: a failing prepare*
                        // builder, a closed database in maybeClientIds, or a failed startup-data
                        // download. Per-request failures are already absorbed by onErrorComplete.
                        if (FabricUtils.isEnabled()) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        log.i(RxSyncManager.class, "onError");
                        log.d(e.getMessage());
                    }
                });
    }


    /*
     *****************************************************************************************************
     * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Credible Plan Methods
     * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
     *****************************************************************************************************
     */
    private Maybe<List<CrediblePlan>> maybeInactivePlans() {
        // Runs the database query lazily, once per subscription, so the lookup happens only when
        // the chain reaches this stage.
        return new Maybe<List<CrediblePlan>>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super List<CrediblePlan>> observer) {
                log.i(RxSyncManager.class, "maybe InactivePlans");
                // Selects non-template plans (IsTemplate 0) in the inactive sync state; both
                // conditions must hold.
                final List<CrediblePlan> inactivePlans = DBManager.loadList(
                        CrediblePlan.class,
                        CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_INACTIVE.getIndex()),
                        CrediblePlanDao.Properties.IsTemplate.eq(0)
                );
                log.d("inactive plans available? " + (inactivePlans != null && !inactivePlans.isEmpty()));

                // A null result and an empty result are treated the same way: the Maybe completes
                // without a value and the edit stage is skipped.
                if (inactivePlans == null || inactivePlans.isEmpty()) observer.onComplete();
                else observer.onSuccess(inactivePlans);
            }
        };
    }

    private Maybe<List<CrediblePlan>> maybeDeletedPlans() {
        return new Maybe<List<CrediblePlan>>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super List<CrediblePlan>> observer) {
                log.i(RxSyncManager.class, "maybe DeletedPlans");
                // The query shape matches maybeInactivePlans but uses the delete state. These
                // plans go to executeDelete directly, with no request-building step.
                final List<CrediblePlan> deletedPlans = DBManager.loadList(
                        CrediblePlan.class,
                        CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_DELETE.getIndex()),
                        CrediblePlanDao.Properties.IsTemplate.eq(0)
                );
                log.d("deleted plans available? " + (deletedPlans != null && !deletedPlans.isEmpty()));

                if (deletedPlans == null || deletedPlans.isEmpty()) observer.onComplete();
                else observer.onSuccess(deletedPlans);
            }
        };
    }

    private Maybe<List<CrediblePlan>> maybeEditedPlans() {
        return new Maybe<List<CrediblePlan>>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super List<CrediblePlan>> observer) {
                log.i(RxSyncManager.class, "maybe EditedPlans");
                // Non-template plans in the edit state; they reuse prepareEditRequests and
                // executeEdit.
                final List<CrediblePlan> editedPlans = DBManager.loadList(
                        CrediblePlan.class,
                        CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_EDIT.getIndex()),
                        CrediblePlanDao.Properties.IsTemplate.eq(0)
                );
                log.d("edited plans available? " + (editedPlans != null && !editedPlans.isEmpty()));

                if (editedPlans == null || editedPlans.isEmpty()) observer.onComplete();
                else observer.onSuccess(editedPlans);
            }
        };
    }

    private Maybe<List<CrediblePlan>> maybeCopyPlans() {
        return new Maybe<List<CrediblePlan>>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super List<CrediblePlan>> observer) {
                log.i(RxSyncManager.class, "maybe CopyPlans");
                // Non-template plans in the copy state. They are processed after template adds and
                // before plain adds.
                final List<CrediblePlan> copyPlans = DBManager.loadList(
                        CrediblePlan.class,
                        CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_COPY.getIndex()),
                        CrediblePlanDao.Properties.IsTemplate.eq(0)
                );
                log.d("copy plans available? " + (copyPlans != null && !copyPlans.isEmpty()));

                if (copyPlans == null || copyPlans.isEmpty()) observer.onComplete();
                else observer.onSuccess(copyPlans);
            }
        };
    }

    private Maybe<List<CrediblePlan>> maybeAddPlans() {
        return new Maybe<List<CrediblePlan>>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super List<CrediblePlan>> observer) {
                log.i(RxSyncManager.class, "maybe AddPlans");
                // Same IS_ADD state as maybeAddPlansAsTemplates but with IsTemplate 0, so one plan
                // row is picked up by at most one of the two add stages.
                final List<CrediblePlan> addPlans = DBManager.loadList(
                        CrediblePlan.class,
                        CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_ADD.getIndex()),
                        CrediblePlanDao.Properties.IsTemplate.eq(0)
                );
                log.d("add plans available? " + (addPlans != null && !addPlans.isEmpty()));

                if (addPlans == null || addPlans.isEmpty()) observer.onComplete();
                else observer.onSuccess(addPlans);
            }
        };
    }

    private Maybe<List<CrediblePlan>> maybeAddPlansAsTemplates() {
        return new Maybe<List<CrediblePlan>>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super List<CrediblePlan>> observer) {
                log.i(RxSyncManager.class, "maybe AddPlansAsTemplates");
                // Template rows (IsTemplate 1) in the add state. They are sent with the template
                // interactor and are synced before copies and plain adds.
                final List<CrediblePlan> addTemplatePlans = DBManager.loadList(
                        CrediblePlan.class,
                        CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_ADD.getIndex()),
                        CrediblePlanDao.Properties.IsTemplate.eq(1)
                );
                log.d("add plans as template available? " + (addTemplatePlans != null && !addTemplatePlans.isEmpty()));

                if (addTemplatePlans == null || addTemplatePlans.isEmpty()) observer.onComplete();
                else observer.onSuccess(addTemplatePlans);
            }
        };
    }

    private Completable executeEdit(final List<SaveCrediblePlanRequest> editRequests) {
        // merge subscribes to every request Completable together. The first error ends the merge
        // and disposes any request still in flight. onErrorComplete then reports success, so the
        // chain continues to the deleted-plans stage.
        return io.reactivex.Completable.merge(getEditInteractors(editRequests)).onErrorComplete();
    }

    private Single<List<SaveCrediblePlanRequest>> prepareEditRequests(final List<CrediblePlan> editedPlans) {
        // One request is built per plan id, and toList gathers them into a single list. For
        // example, three edited plans give a list of three requests, which becomes three
        // concurrent edit calls. A failing builder fails this Single and, unlike request failures,
        // ends the whole sync.
        return Observable.fromIterable(editedPlans)
                .flatMapSingle(
                        crediblePlan -> Single.defer(
                                () -> new BuildEditCrediblePlanRequestInteractor(log).execute(crediblePlan.getCrediblePlanId())
                        )
                )
                .toList();
    }

    private List<Completable> getEditInteractors(final List<SaveCrediblePlanRequest> requests) {
        // Each request becomes a deferred call, so the service and token are fetched at
        // subscription time. ignoreElement drops the response, leaving only completion or error
        // for the merge.
        return StreamSupport.stream(requests)
                .map(request ->
                        io.reactivex.Single.defer(
                                () -> new EditCrediblePlanInteractor(
                                        ServiceManager.getRxCareService(),
                                        SessionManager.getInstance().getTokenForWebService()
                                ).execute(request)
                        )
                                .subscribeOn(schedulerProvider.getNewScheduler())
                                .doOnError(Throwable::printStackTrace)
                                .ignoreElement()
                )
                .collect(Collectors.toList());
    }

    /**
     * Same merge and swallow behaviour as executeEdit, applied to copy requests.
     */
    private Completable executeCopy(final List<CopyCrediblePlanRequest> copyRequests) {
        return io.reactivex.Completable.merge(getCopyInteractors(copyRequests)).onErrorComplete();
    }

    /**
     * Builds one copy request per plan id; the parameter holds copy-state plans despite its name.
     */
    private Single<List<CopyCrediblePlanRequest>> prepareCopyRequests(final List<CrediblePlan> addedPlans) {
        return Observable.fromIterable(addedPlans)
                .flatMapSingle(
                        crediblePlan -> Single.defer(
                                () -> new BuildCopyCrediblePlanRequestInteractor().execute(
                                        crediblePlan.getCrediblePlanId()
                                )
                        )
                )
                .toList();
    }

    private List<Completable> getCopyInteractors(final List<CopyCrediblePlanRequest> requests) {
        // subscribeOn gives each copy call its own thread from the new scheduler, so all calls in
        // the batch run concurrently.
        return StreamSupport.stream(requests)
                .map(request ->
                        io.reactivex.Single.defer(
                                () -> new CopyCrediblePlanInteractor(
                                        ServiceManager.getRxCareService(),
                                        SessionManager.getInstance().getTokenForWebService()
                                ).execute(request)
                        )
                                .subscribeOn(schedulerProvider.getNewScheduler())
                                .doOnError(Throwable::printStackTrace)
                                .ignoreElement()
                )
                .collect(Collectors.toList());
    }

    private Completable executeDelete(final List<CrediblePlan> deletedPlans) {
        // Deletes need no prebuilt request; each plan id is passed straight to the interactor.
        return io.reactivex.Completable.merge(getDeleteInteractors(deletedPlans)).onErrorComplete();
    }

    private List<Completable> getDeleteInteractors(final List<CrediblePlan> deletedPlans) {
        // One model instance is created per batch and shared by every delete interactor in that
        // batch.
        final BaseModel model = new BaseModelImpl();
        return StreamSupport.stream(deletedPlans)
                .map(deletedPlan ->
                        io.reactivex.Completable.defer(
                                () -> new DeleteCrediblePlanInteractor(
                                        ServiceManager.getRxCareService(),
                                        model,
                                        SessionManager.getInstance().getTokenForWebService()
                                ).execute(deletedPlan.getCrediblePlanId())
                        )
                                .subscribeOn(schedulerProvider.getNewScheduler())
                                .doOnError(Throwable::printStackTrace)
                )
                .collect(Collectors.toList());
    }

    private io.reactivex.Completable executeAddTemplates(final List<AddCrediblePlanRequest> addTemplateRequests) {
        // Merged and swallowed like the other stages, so a failed template add does not stop
        // copies or plain adds.
        return io.reactivex.Completable.merge(getAddTemplateInteractors(addTemplateRequests)).onErrorComplete();
    }

    private Single<List<AddCrediblePlanRequest>> prepareAddTemplatesRequest(final List<CrediblePlan> addedTemplatePlans) {
        // Uses the same builder as prepareAddRequests. The two stages differ only in which rows
        // they receive and which interactor sends them.
        return Observable.fromIterable(addedTemplatePlans)
                .flatMapSingle(
                        crediblePlan -> Single.defer(
                                () -> new BuildAddCrediblePlanRequestInteractor().execute(
                                        crediblePlan.getCrediblePlanId()
                                )
                        )
                )
                .toList();
    }

    private List<Completable> getAddTemplateInteractors(final List<AddCrediblePlanRequest> requests) {
        // A new CrediblePlanModel is created for every template request, rather than shared as in
        // the delete batch.
        return StreamSupport.stream(requests)
                .map(request ->
                        io.reactivex.Single.defer(
                                () -> new AddCrediblePlanTemplateInteractor(
                                        new CrediblePlanModel(),
                                        ServiceManager.getRxCareService(),
                                        SessionManager.getInstance().getTokenForWebService()
                                ).execute(request)
                        ).subscribeOn(schedulerProvider.getNewScheduler())
                                .doOnError(Throwable::printStackTrace)
                                .ignoreElement()
                )
                .collect(Collectors.toList());
    }

    private Completable executeAdd(final List<AddCrediblePlanRequest> requests) {
        // The last push stage; after it, the chain switches to downloading plans.
        return io.reactivex.Completable.merge(getAddInteractors(requests)).onErrorComplete();
    }

    private Single<List<AddCrediblePlanRequest>> prepareAddRequests(List<CrediblePlan> addedPlans) {
        // Same builder as the template stage, applied here to non-template add-state plans.
        return Observable.fromIterable(addedPlans)
                .flatMapSingle(
                        crediblePlan -> Single.defer(
                                () -> new BuildAddCrediblePlanRequestInteractor().execute(
                                        crediblePlan.getCrediblePlanId()
                                )
                        )
                )
                .toList();
    }

    private List<Completable> getAddInteractors(final List<AddCrediblePlanRequest> requests) {
        // Each add call is deferred and run on its own new-scheduler thread; its response is
        // discarded by ignoreElement.
        return StreamSupport.stream(requests)
                .map(request ->
                        io.reactivex.Single.defer(
                                () -> new AddCrediblePlanInteractor(
                                        ServiceManager.getRxCareService(),
                                        SessionManager.getInstance().getTokenForWebService()
                                ).execute(request)
                        )
                                .subscribeOn(schedulerProvider.getNewScheduler())
                                .doOnError(Throwable::printStackTrace)
                                .ignoreElement()
                )
                .collect(Collectors.toList());
    }

    /**
     * Emits the ids of clients that have at least one schedule item, and these drive the
     * per-client plan download.
     */
    private Maybe<List<Long>> maybeClientIds() {
        return new Maybe<List<Long>>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super List<Long>> observer) {
                log.i(RxSyncManager.class, "maybeClientIds");

                final QueryBuilder<Client> queryBuilder = DBManager
                        .getQueryBuilder(Client.class);
                // A null builder is reported as an error rather than as empty. The error is not
                // swallowed, so it ends the chain and the startup-data download is skipped.
                if (queryBuilder == null) {
                    observer.onError(new Exception("Database was closed!"));
                    return;
                }
                // Keeps only positive client ids.
                queryBuilder.where(ClientDao.Properties.ClientId.gt(0));
                // The join with ScheduleItem on client id restricts the result to clients that
                // appear in the schedule.
                queryBuilder.join(ScheduleItem.class, ScheduleItemDao.Properties.ClientId);
                // distinct collapses the duplicate rows the join produces, one per schedule item,
                // so each client id is downloaded once.
                final Cursor cursor = queryBuilder
                        .distinct()
                        .buildCursor()
                        .query();

                boolean hasClientIds = cursor.getCount() > 0;
                log.d("clientIds available? " + (hasClientIds));

                // The cursor is closed on this early return as well as on the normal path.
                if (!hasClientIds) {
                    cursor.close();
                    observer.onComplete();
                    return;
                }

                final List<Long> clientIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Reads the column at the property's ordinal, which assumes the cursor's
                    // columns follow the Client property order.
                    clientIds.add(cursor.getLong(ClientDao.Properties.ClientId.ordinal));
                }
                // The cursor is closed before emitting, so downstream work never holds it open.
                cursor.close();

                observer.onSuccess(clientIds);
            }
        };
    }

    /**
     * Unlike the other batches, the whole call chain sits inside the defer, so the interactor and
     * its scheduling are built per subscription.
     */
    private List<Completable> getGetPlansInteractor(final List<Long> clientIds) {
        return StreamSupport.stream(clientIds)
                .map(clientId ->
                        io.reactivex.Completable.defer(
                                () -> new DownloadCrediblePlansInteractor(
                                        ServiceManager.getRxCareService(),
                                        SessionManager.getInstance().getTokenForWebService()
                                ).execute(clientId)
                                        .subscribeOn(schedulerProvider.getNewScheduler())
                                        .timeout(100, TimeUnit.SECONDS)
                                        .delay(100, TimeUnit.MILLISECONDS, schedulerProvider.getNetworkScheduler())
                                        .doOnError(Throwable::printStackTrace)
                                        .ignoreElement()
                        )
                )
                .collect(Collectors.toList());
    }

    private Completable executeGetPlans(final List<Long> clientIds) {
        // Same merge semantics as the push stages. When it completes, the startup-data download in
        // syncCrediblePlans runs with a token read at that moment.
        return io.reactivex.Completable.merge(getGetPlansInteractor(clientIds)).onErrorComplete();
    }

}
