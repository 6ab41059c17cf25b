/*
 * Refreshes the locally stored plans of one client from the server while keeping local work that
 * has not been synced. execute fetches the client's plans, then deleteLocalSyncedPlans removes
 * that client's stored plans that are either not snapshots or already synced. insertPlans then
 * writes the server data for every plan except those still held locally. The three steps run in
 * that order inside one Maybe chain. The Maybe emits the newly stored plans, completes empty when
 * the server sends no plan data, and errors when the query builder is unavailable or nothing can
 * be read back.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.BiMaybeInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.CrediblePlanListResponse;
import com.cytetro.care2.network.service.RxCareService;
import com.cytetro.care2.util.Log;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTimeZone;

public class DownloadCrediblePlansInteractor implements BiMaybeInteractor<Long, List<CrediblePlan>> {

    private RxCareService service;
    /**
     * Token passed to each getCrediblePlans request.
     */
    private String token;

    public DownloadCrediblePlansInteractor(RxCareService service, String token) {
        this.service = service;
        this.token = token;
    }

    /**
     * The null check runs when execute is called, before any subscription, so a null id throws at
     * once instead of reaching the Maybe.
     */
    @Override
    public Maybe<List<CrediblePlan>> execute(Long clientId) {
        Objects.requireNonNull(
                clientId,
                "parameter is marked non-null but is null"
        );

        // If the service Maybe completes without a value, both later steps are skipped and the
        // result completes empty with no local changes.
        return Maybe.defer(() -> service.getCrediblePlans(token, clientId))
                .flatMap(crediblePlanListResponse -> Maybe.defer(() -> deleteLocalSyncedPlans(clientId, crediblePlanListResponse)))
                .flatMap(crediblePlanListResponse -> Maybe.defer(() -> insertPlans(clientId, crediblePlanListResponse)));
    }

    /**
     * Deletes the client's plans whose IsSnapshot is 0 or whose SyncState is IS_SYNC, then passes
     * the response on unchanged. The only plans that survive for the client have a non-zero
     * IsSnapshot and a SyncState other than IS_SYNC, and insertPlans later keeps those from being
     * overwritten.
     */
    private Maybe<CrediblePlanListResponse> deleteLocalSyncedPlans(Long clientId, CrediblePlanListResponse response) {
        return Maybe.create(
                emitter -> {
                    Log.getInstance().d("deletePlans emitter");
                    QueryBuilder<CrediblePlan> builder =
                            DBManager.getQueryBuilder(CrediblePlan.class);

                    // A null query builder is taken to mean the database is closed and ends the
                    // Maybe with an error, so no plans are inserted.
                    if (builder == null) {
                        emitter.onError(new Exception("Database was closed"));
                    } else {
                        List<CrediblePlan> plans =
                                builder.where(CrediblePlanDao.Properties.ClientId.eq(clientId),
                                        builder.or(CrediblePlanDao.Properties.IsSnapshot.eq(0),
                                                CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_SYNC.getIndex())))
                                        .list();

                        // Both branches emit the same response; the delete runs only when there is
                        // something to delete.
                        if (plans == null || plans.isEmpty()) {
                            emitter.onSuccess(response);
                        } else {
                            DBManager.delete(plans);
                            emitter.onSuccess(response);
                        }
                    }
                }
        );
    }

    private Maybe<List<CrediblePlan>> insertPlans(long clientId, CrediblePlanListResponse response) {
        return Maybe.create(
                emitter -> {
                    Log.getInstance().d("insertPlans emitter");
                    // With no plan data, nothing is written and the Maybe completes empty.
                    if (response.getPlanData() == null || response.getPlanData().isEmpty()) {
                        emitter.onComplete();
                        return;
                    }
                    List<CrediblePlan> planData = response.getPlanData();
                    QueryBuilder<CrediblePlan> builder =
                            DBManager.getQueryBuilder(CrediblePlan.class);

                    if (builder == null) {
                        emitter.onError(new Exception("Database was closed"));
                        return;
                    }

                    // Every plan still stored for the client after the delete step matches this
                    // query, because any survivor has a SyncState other than IS_SYNC. Their ids
                    // mark the server records that must not overwrite local ones.
                    List<CrediblePlan> localPlans =
                            builder.where(CrediblePlanDao.Properties.ClientId.eq(clientId),
                                    builder.or(CrediblePlanDao.Properties.IsSnapshot.eq(1),
                                            CrediblePlanDao.Properties.SyncState.notEq(CrediblePlan.SyncState.IS_SYNC.getIndex()))).list();

                    List<Long> crediblePlanIdList = localPlans == null ? new ArrayList<>() : StreamSupport.stream(localPlans)
                            .map(CrediblePlan::getCrediblePlanId).collect(Collectors.toList());

                    // Example: with local ids [5] and server plans [5, 7], only plan 7 and the
                    // components, signatures, extended fields and past documentation whose plan id
                    // is 7 are written; everything for plan 5 in the response is dropped.
                    List<CrediblePlan> filteredPlanData =
                            StreamSupport.stream(planData)
                                    .filter(crediblePlan -> !crediblePlanIdList.contains(crediblePlan.getCrediblePlanId()))
                                    .collect(Collectors.toList());

                    List<CrediblePlanComponent> filteredPlanComponents =
                            StreamSupport.stream(response.getPlanElements())
                                    .filter(crediblePlanComponent -> !crediblePlanIdList.contains(crediblePlanComponent.getCrediblePlanId()))
                                    .collect(Collectors.toList());

                    List<CrediblePlanSignature> filteredPlanSignatures =
                            StreamSupport.stream(response.getPlanSignatures())
                                    .filter(signature -> !crediblePlanIdList.contains(signature.getCrediblePlanId()))
                                    .collect(Collectors.toList());

                    List<CrediblePlanComponentExtendedField> filteredPlanComponentExtendedFields =
                            StreamSupport.stream(response.getPlanExtendedFields())
                                    .filter(crediblePlanComponentExtendedField -> !crediblePlanIdList.contains(crediblePlanComponentExtendedField.getCrediblePlanId()))
                                    .collect(Collectors.toList());

                    List<CrediblePlanPastDocumentation> filteredPlanPastDocumentations =
                            StreamSupport.stream(response.getPlanPastDocumentations())
                                    .filter(documentation -> !crediblePlanIdList.contains(documentation.getCrediblePlanId()))
                                    .collect(Collectors.toList());

                    // withZoneRetainFields keeps the clock fields and changes only the zone, so a
                    // signature dated 10:00 in another zone becomes 10:00 UTC rather than the same
                    // instant converted. The change is made on the objects before they are
                    // written.
                    if (filteredPlanSignatures != null && !filteredPlanSignatures.isEmpty()) {
                        StreamSupport.stream(filteredPlanSignatures)
                                .forEach(crediblePlanSignature -> {
                                    if (crediblePlanSignature.getDateCreated() != null) {
                                        crediblePlanSignature.setDateCreated(crediblePlanSignature.getDateCreated().withZoneRetainFields(DateTimeZone.UTC));
                                    }

                                    if (crediblePlanSignature.getDateUpdated() != null) {
                                        crediblePlanSignature.setDateUpdated(crediblePlanSignature.getDateUpdated().withZoneRetainFields(DateTimeZone.UTC));
                                    }
                                });
                    }

                    // Each table is written with insert-or-replace, so a server record whose key
                    // is already stored replaces that row.
                    DBManager.insertOrReplace(CrediblePlan.class, filteredPlanData);
                    DBManager.insertOrReplace(CrediblePlanComponent.class, filteredPlanComponents);
                    DBManager.insertOrReplace(CrediblePlanComponentExtendedField.class, filteredPlanComponentExtendedFields);
                    DBManager.insertOrReplace(CrediblePlanSignature.class, filteredPlanSignatures);
                    DBManager.insertOrReplace(CrediblePlanPastDocumentation.class, filteredPlanPastDocumentations);

                    // The emitted list is read back from the database by the ids just written, not
                    // taken from the response. If that read gives null or nothing, the Maybe
                    // errors rather than completing empty, unlike the no-plan-data case above.
                    List<CrediblePlan> newPlans = DBManager.loadList(CrediblePlan.class, StreamSupport.stream(filteredPlanData).map(CrediblePlan::getCrediblePlanId).collect(Collectors.toList()));
                    if (newPlans != null && !newPlans.isEmpty()) {
                        emitter.onSuccess(newPlans);
                    } else {
                        emitter.onError(new Exception("Something went wrong inserting credible plans"));
                    }
                }
        );
    }
}
