/*
 * Sends a new plan to the server through RxCareService, then replaces the local copy of that plan
 * with the server's version. execute makes one network call and then runs six local database steps
 * in order. Each step receives the same response and passes it on unchanged. A throw in any step
 * ends the chain with an error, and the writes of earlier steps stay in place. The plan id from
 * the request is held in copyPlanId and keys every lookup and delete of the old local rows. On an
 * HTTP error, the sync rows for the plan's mobile id get the error's status code instead.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.AddCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanResponse;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

import java.net.HttpURLConnection;
import java.util.List;

import java9.util.stream.StreamSupport;

import org.joda.time.DateTimeZone;

import retrofit2.HttpException;

public class AddCrediblePlanInteractor implements BiSingleInteractor<AddCrediblePlanRequest, SaveCrediblePlanResponse> {

    private final String token;
    private final RxCareService careService;
    /**
     * Written when the server call succeeds and read by every later step. It is an instance field,
     * so runs that overlap on one instance share a single value.
     */
    private long copyPlanId;

    public AddCrediblePlanInteractor(RxCareService service, String token) {
        this.careService = service;
        this.token = token;
    }

    /**
     * The network call is deferred, so nothing is sent until subscription. Steps run in this
     * order: signatures, extended fields, components, the plan row, and last the sync rows.
     */
    @Override
    public Single<SaveCrediblePlanResponse> execute(AddCrediblePlanRequest param) {

        return Single.defer(() ->
                careService.addCrediblePlan(token, param)
                        .doOnSuccess(saveCrediblePlanResponse -> {
                            // Set only on success, and every flatMap step below runs after this
                            // callback, so those steps see the id of the request just sent.
                            copyPlanId = param.getCrediblePlan().getCrediblePlanId();
                        })
                        .doOnError(throwable -> {
                            // Only HTTP errors record a status code, so other failures leave the
                            // sync rows untouched. doOnError does not consume the error, so the
                            // subscriber still receives it.
                            if (throwable instanceof HttpException) {
                                updateFailedRequest(param, (HttpException) throwable);
                            }
                        })
        ).flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlanSignatures(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlanExtendedFields(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlanComponents(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlan(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> updateSyncStates(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> finalizeSyncStates(saveCrediblePlanResponse)))
                ;
    }

    /**
     * Writes the server's HTTP status code, for example 500, into every sync row whose offline id
     * equals the request's mobile plan id. When no rows match, nothing is written.
     */
    private void updateFailedRequest(AddCrediblePlanRequest param, HttpException throwable) {

        long offlineId = param.getCrediblePlan().getMobileCrediblePlanId();
        List<CrediblePlanSync> all = DBManager.loadList(CrediblePlanSync.class, CrediblePlanSyncDao.Properties.OfflineId.eq(offlineId));

        if (all == null || all.isEmpty()) {
            return;
        }

        StreamSupport.stream(all)
                .forEach(crediblePlanSync -> crediblePlanSync.setStatusCode(throwable.code()));

        DBManager.update(all);
    }

    /**
     * Points sync rows that refer to the old plan by source id at the new server id. With
     * copyPlanId 7 and a first response plan id of 120, each row with source id 7 gets final
     * source id 120, and its source id stays 7.
     */
    private Single<SaveCrediblePlanResponse> updateSyncStates(final SaveCrediblePlanResponse response) {

        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                // An empty disposable means the work cannot be cancelled once subscribed. Every
                // step here has this shape: synchronous work inside try, success with the
                // unchanged response, and any Throwable sent to onError.
                observer.onSubscribe(Disposables.empty());
                try {

                // The id comes from the first plan in the response. An empty plan list throws
                // here, and the catch below turns that into an error for the chain.
                long newCrediblePlanId = response.getPlanData().get(0).getCrediblePlanId();
                List<CrediblePlanSync> all = DBManager.loadList(
                        CrediblePlanSync.class,
                        CrediblePlanSyncDao.Properties.SourceId.eq(copyPlanId));

                if (all == null || all.isEmpty()) {
                    observer.onSuccess(response);
                    return;
                }

                StreamSupport.stream(all).forEach(item -> item.setFinalSourceId(newCrediblePlanId));
                DBManager.update(all);
                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Matches rows by offline id against copyPlanId, unlike updateSyncStates. It also sets their
     * status code to 200, which replaces any failure code written earlier by updateFailedRequest.
     */
    private Single<SaveCrediblePlanResponse> finalizeSyncStates(final SaveCrediblePlanResponse response) {

        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                long newCrediblePlanId = response.getPlanData().get(0).getCrediblePlanId();
                List<CrediblePlanSync> all = DBManager.loadList(
                        CrediblePlanSync.class,
                        CrediblePlanSyncDao.Properties.OfflineId.eq(copyPlanId));

                if (all == null || all.isEmpty()) {
                    observer.onSuccess(response);
                    return;
                }

                StreamSupport.stream(all).forEach(item -> {
                    item.setFinalSourceId(newCrediblePlanId);
                    item.setStatusCode(HttpURLConnection.HTTP_OK);
                });
                DBManager.update(all);
                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Deletes the local plan row keyed by the old id and inserts every plan from the response.
     * Each inserted plan's source plan id is set to its own server id, so a plan with id 120 is
     * stored with source id 120.
     */
    private Single<SaveCrediblePlanResponse> deletePlan(final SaveCrediblePlanResponse response) {

        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                DBManager.deleteByKey(CrediblePlan.class, copyPlanId);

                List<CrediblePlan> planData = response.getPlanData();
                StreamSupport.stream(planData).forEach(plan -> plan.setSourceCrediblePlanId(plan.getCrediblePlanId()));
                DBManager.insert(planData);

                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Deletes all local components of the old plan id, then inserts the response's components.
     * Their source component and plan ids are copied from their own ids.
     */
    private Single<SaveCrediblePlanResponse> deletePlanComponents(final SaveCrediblePlanResponse response) {

        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                DBManager.delete(
                        CrediblePlanComponent.class,
                        CrediblePlanComponentDao.Properties.CrediblePlanId.eq(copyPlanId));

                List<CrediblePlanComponent> planComponents = response.getPlanComponents();
                StreamSupport.stream(planComponents).forEach(component -> {
                    component.setSourceComponentId(component.getComponentId());
                    component.setSourceCrediblePlanId(component.getCrediblePlanId());
                });
                DBManager.insert(planComponents);

                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Runs first in the chain and uses the same delete-then-insert pattern for signatures, copying
     * three ids into the source fields.
     */
    private Single<SaveCrediblePlanResponse> deletePlanSignatures(final SaveCrediblePlanResponse response) {

        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                DBManager.delete(
                        CrediblePlanSignature.class,
                        CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(copyPlanId));

                List<CrediblePlanSignature> crediblePlanSignatures = response.getPlanSignatures();
                StreamSupport.stream(crediblePlanSignatures).forEach(signature -> {
                    signature.setSourceSignatureId(signature.getSignatureId());
                    signature.setSourceComponentId(signature.getComponentId());
                    signature.setSourceCrediblePlanId(signature.getCrediblePlanId());

                    if (signature.getDateCreated() != null) {
                        // withZoneRetainFields keeps the clock fields and changes only the zone,
                        // so the instant moves: 10:00 at -05:00 becomes 10:00 UTC. Null dates stay
                        // null.
                        signature.setDateCreated(signature.getDateCreated().withZoneRetainFields(DateTimeZone.UTC));
                    }

                    if (signature.getDateUpdated() != null) {
                        signature.setDateUpdated(signature.getDateUpdated().withZoneRetainFields(DateTimeZone.UTC));
                    }
                });

                DBManager.insert(crediblePlanSignatures);

                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Runs second in the chain, between signatures and components, and uses the same
     * delete-then-insert pattern for extended fields.
     */
    private Single<SaveCrediblePlanResponse> deletePlanExtendedFields(SaveCrediblePlanResponse response) {

        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                DBManager.delete(
                        CrediblePlanComponentExtendedField.class,
                        CrediblePlanComponentExtendedFieldDao.Properties.CrediblePlanId.eq(copyPlanId));

                List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFields = response.getPlanExtendedFields();
                StreamSupport.stream(crediblePlanComponentExtendedFields).forEach(extendedField -> {
                    extendedField.setSourceComponentExtendedFieldId(extendedField.getComponentExtendedFieldId());
                    extendedField.setSourceComponentId(extendedField.getComponentId());
                    extendedField.setSourceCrediblePlanId(extendedField.getCrediblePlanId());
                });

                DBManager.insert(crediblePlanComponentExtendedFields);

                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }
}
