/*
 * Saves an edited plan and its child records to the local database and records how it must be
 * synced. It does this as one Single chain running on a new scheduler. persistNewCrediblePlan
 * writes components recursively, then signatures, plan-level extended fields and finally the plan.
 * updateSignatures then timestamps signed signatures, and manageSyncState chooses the sync state,
 * marks the source plan as a snapshot and upserts the CrediblePlanSync row. Every stage is
 * deferred, so nothing touches the database until subscription, and an error in one stage stops
 * the later ones but leaves earlier writes in place.
 */
package com.cytetro.care2.interactors.requests;

import android.text.TextUtils;

import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.List;

import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Keeps only injected collaborators, so each execute call builds an independent chain around the
 * plan it is given.
 */
public class PreEditCrediblePlanRequestInteractor extends PreWorkCrediblePlanRequestInteractor {

    private Log log;
    private SchedulerProvider schedulerProvider;

    public PreEditCrediblePlanRequestInteractor(Log log, SchedulerProvider schedulerProvider) {
        this.log = log;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Single<CrediblePlan> execute(CrediblePlan param) {
        // subscribeOn moves the subscription, and so the first stage, onto the new scheduler; the
        // later stages complete synchronously and therefore continue on that same thread, in this
        // fixed order.
        return Single.defer(() -> persistNewCrediblePlan(param))
                .subscribeOn(schedulerProvider.getNewScheduler())
                .flatMap(crediblePlan -> Single.defer(() -> updateSignatures(crediblePlan)))
                .flatMap(crediblePlan -> Single.defer(() -> manageSyncState(crediblePlan)));
    }

    /**
     * Fails on a null plan, and passes the plan through untouched when it has no sessionless
     * signatures or none are stored under its id.
     */
    private Single<CrediblePlan> updateSignatures(CrediblePlan crediblePlan) {
        return new Single<CrediblePlan>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
                if (crediblePlan == null) {
                    observer.onError(new Throwable("Something went wrong"));
                    return;
                }
                if (crediblePlan.getCrediblePlanSignaturesSessionless() == null ||
                        crediblePlan.getCrediblePlanSignaturesSessionless().isEmpty()) {
                    observer.onSuccess(crediblePlan);
                    return;
                }

                // Serves only as a check that stored signatures exist for this plan id; the
                // updates below iterate the plan's own signature list.
                List<CrediblePlanSignature> crediblePlanSignatures =
                        DBManager.loadList(CrediblePlanSignature.class,
                                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlan.getCrediblePlanId()));

                if (crediblePlanSignatures == null || crediblePlanSignatures.isEmpty()) {
                    observer.onSuccess(crediblePlan);
                    return;
                }

                // Taken once so that every signature updated in this pass gets exactly the same
                // UTC timestamp.
                DateTime dateTime = DateTime.now(DateTimeZone.UTC);

                // Only entries whose signature text is non-empty are stamped and written; blank or
                // null signatures keep their previous date.
                StreamSupport.stream(crediblePlan.getCrediblePlanSignatureList())
                        .filter(ps -> !TextUtils.isEmpty(ps.getSignature()))
                        .forEach(ps -> {
                            ps.setDateUpdated(dateTime);
                            DBManager.update(ps);
                        });
                observer.onSuccess(crediblePlan);
            }
        };
    }

    /**
     * Runs last, after the plan row exists, because it updates the plan and the source plan it
     * points to.
     */
    private Single<CrediblePlan> manageSyncState(CrediblePlan crediblePlan) {
        return new Single<CrediblePlan>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
                // IS_ADD and IS_COPY are kept as they are. Any other state is recomputed: with
                // source id 42 and active it becomes IS_EDIT, with 42 and inactive IS_INACTIVE,
                // and with source id 0 IS_ADD.
                if (crediblePlan.getSyncState() != CrediblePlan.SyncState.IS_ADD.getIndex() &&
                        crediblePlan.getSyncState() != CrediblePlan.SyncState.IS_COPY.getIndex()) {
                    if (crediblePlan.getSourceCrediblePlanId() > 0) {
                        if (crediblePlan.getIsActive())
                            crediblePlan.setSyncState(CrediblePlan.SyncState.IS_EDIT.getIndex());
                        else
                            crediblePlan.setSyncState(CrediblePlan.SyncState.IS_INACTIVE.getIndex());
                    } else {
                        crediblePlan.setSyncState(CrediblePlan.SyncState.IS_ADD.getIndex());
                    }
                }

                // an edited plan keeps its source plan locally as a snapshot
                if (crediblePlan.getSyncState() != CrediblePlan.SyncState.IS_ADD.getIndex()) {
                    CrediblePlan keepLocalCrediblePlan =
                            DBManager.load(CrediblePlan.class, crediblePlan.getSourceCrediblePlanId());
                    // If the source row is missing, the stage errors before the sync row or the
                    // plan's new state is written.
                    if (keepLocalCrediblePlan == null) {
                        observer.onError(new Throwable("Something went wrong"));
                        return;
                    }
                    keepLocalCrediblePlan.setIsSnapshot(true);
                    DBManager.update(keepLocalCrediblePlan);
                }

                // Reuses the row already keyed by this mobile plan id when there is one, so
                // insertOrReplace overwrites it instead of creating a second row.
                CrediblePlanSync dbEntry = DBManager.load(CrediblePlanSync.class,
                        CrediblePlanSyncDao.Properties.OfflineId.eq(crediblePlan.getMobileCrediblePlanId()));
                if (dbEntry == null)
                    dbEntry = new CrediblePlanSync();
                dbEntry.setOfflineId(crediblePlan.getMobileCrediblePlanId());
                dbEntry.setSourceId(crediblePlan.getSourceCrediblePlanId());
                dbEntry.setSyncState(crediblePlan.getSyncState());

                // finalSourceId is only set for a positive source id, so a plan without a source
                // leaves any earlier value on a reused row.
                if (crediblePlan.getSourceCrediblePlanId() > 0) {
                    dbEntry.setFinalSourceId(crediblePlan.getSourceCrediblePlanId());
                }

                DBManager.insertOrReplace(dbEntry);

                // Needed even though the plan was inserted in the first stage, because the sync
                // state may have changed above.
                DBManager.update(crediblePlan);
                observer.onSuccess(crediblePlan);
            }
        };
    }

    /**
     * Children are written before the plan row; the plan is always passed on, because this stage
     * never signals an error itself.
     */
    private Single<CrediblePlan> persistNewCrediblePlan(CrediblePlan crediblePlan) {
        return new Single<CrediblePlan>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {

                if (crediblePlan.getCrediblePlanComponentsSessionless() != null) {
                    saveComponents(crediblePlan.getCrediblePlanComponentsSessionless());
                }

                if (crediblePlan.getCrediblePlanSignaturesSessionless() != null) {
                    DBManager.insertOrReplace(crediblePlan.getCrediblePlanSignaturesSessionless());
                }

                // Keeps only fields with a null or zero component id; each component's own
                // extended-field list is written in saveComponents.
                if (crediblePlan.getCrediblePlanComponentExtendedFieldSessionless() != null) {
                    StreamSupport.stream(crediblePlan.getCrediblePlanComponentExtendedFieldSessionless())
                            .filter(mp -> mp.getComponentId() == null || mp.getComponentId() == 0)
                            .forEach(DBManager::insertOrReplace);
                }

                DBManager.insertOrReplace(crediblePlan);
                observer.onSuccess(crediblePlan);
            }
        };
    }

    /**
     * Depth-first: each component is written before its extended fields, its children and its
     * signatures, and children are handled by recursion.
     */
    private void saveComponents(List<CrediblePlanComponent> crediblePlanComponentList) {
        for (CrediblePlanComponent crediblePlanComponent : crediblePlanComponentList) {
            DBManager.insertOrReplace(crediblePlanComponent);
            // save extended fields
            if (crediblePlanComponent.getComponentExtendedFieldSessionless() != null &&
                    !crediblePlanComponent.getComponentExtendedFieldSessionless().isEmpty()) {
                DBManager.insertOrReplace(crediblePlanComponent.getComponentExtendedFieldSessionless());
            }
            // save child components
            if (crediblePlanComponent.getHasChildren()) {
                List<CrediblePlanComponent> nestedComponents = crediblePlanComponent.getChildrenSessionless();
                saveComponents(nestedComponents);
            }

            if (crediblePlanComponent.getAllowSignatures() &&
                    crediblePlanComponent.getSignaturesSessionless() != null &&
                    !crediblePlanComponent.getSignaturesSessionless().isEmpty()) {

                // Signatures without a component id are skipped here.
                StreamSupport.stream(crediblePlanComponent.getSignaturesSessionless())
                        .filter(mp -> mp.getComponentId() != null)
                        .forEach(DBManager::insertOrReplace);
            }
        }
    }
}
