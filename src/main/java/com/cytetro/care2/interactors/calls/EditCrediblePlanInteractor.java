/*
 * Sends an edited plan to the server and, on success, replaces the local rows stored under the
 * plan's mobile id with the server's copies. execute chains six steps over the same response in a
 * fixed order: signatures, extended fields, components, the plan rows, then two passes over the
 * sync records. Every step reads the first entry of the response's plan data to get the mobile id
 * and the server id. A response with no plan data therefore makes the first step fail and stops
 * the chain. When the save itself fails with an HTTP error, updateFailedRequest records the status
 * code on the matching sync records before the error reaches the subscriber.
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
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.SaveCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanResponse;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.net.HttpURLConnection;
import java.util.List;

import java9.util.stream.StreamSupport;

import org.joda.time.DateTimeZone;

import retrofit2.HttpException;

/**
 * Interactor to trigger editing of credible plans.
 */
public class EditCrediblePlanInteractor implements BiSingleInteractor<SaveCrediblePlanRequest, SaveCrediblePlanResponse> {

    private RxCareService careService;
    /**
     * Token sent with each save request.
     */
    private String token;

    public EditCrediblePlanInteractor(RxCareService careService, String token) {
        this.careService = careService;
        this.token = token;
    }

    /**
     * The defer makes the network call start at subscription. doOnError only observes the failure:
     * the HttpException still propagates, and non-HTTP errors leave the sync records untouched.
     */
    @Override
    public Single<SaveCrediblePlanResponse> execute(SaveCrediblePlanRequest saveCrediblePlanRequest) {
        return Single.defer(() -> careService.saveCrediblePlan(token, saveCrediblePlanRequest)
                .doOnError(throwable -> {
                    if (throwable instanceof HttpException) {
                        updateFailedRequest(saveCrediblePlanRequest, (HttpException) throwable);
                    }
                }))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> planSignatures(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> planExtendedFields(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> planElements(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> planData(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> updateSyncStates(saveCrediblePlanResponse)))
                .flatMap(saveCrediblePlanResponse -> Single.defer(() -> finalizeSyncStates(saveCrediblePlanResponse)));
    }

    /**
     * Points sync records whose SourceId equals the plan's mobile id at the server id by setting
     * FinalSourceId. Example: mobile id 3 saved as server id 120 gives every record with SourceId
     * 3 a FinalSourceId of 120. Any exception from the lookup or update is reported through
     * onError instead of a success.
     */
    private Single<SaveCrediblePlanResponse> updateSyncStates(SaveCrediblePlanResponse response) {
        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                try {
                    long mobileCrediblePlanId = response.getPlanData().get(0).getMobileCrediblePlanId();
                    long crediblePlanId = response.getPlanData().get(0).getCrediblePlanId();
                    List<CrediblePlanSync> crediblePlanSyncs =
                            DBManager.loadList(CrediblePlanSync.class, CrediblePlanSyncDao.Properties.SourceId.eq(mobileCrediblePlanId));
                    if (!(crediblePlanSyncs == null || crediblePlanSyncs.isEmpty())) {
                        StreamSupport.stream(crediblePlanSyncs)
                                .forEach(crediblePlanSync -> {
                                    crediblePlanSync.setFinalSourceId(crediblePlanId);
                                });
                        DBManager.update(crediblePlanSyncs);
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(response);
            }
        };
    }

    /**
     * Called from doOnError, so it runs before the subscriber sees the error. It matches sync
     * records by OfflineId against the mobile id of the request's plan and stores the HTTP status
     * code, such as 500, on each one, overwriting any code already held.
     */
    private void updateFailedRequest(SaveCrediblePlanRequest saveCrediblePlanRequest, HttpException throwable) {
        long mobileCrediblePlanId = saveCrediblePlanRequest.getCrediblePlan().getMobileCrediblePlanId();
        List<CrediblePlanSync> crediblePlanSyncs =
                DBManager.loadList(CrediblePlanSync.class, CrediblePlanSyncDao.Properties.OfflineId.eq(mobileCrediblePlanId));
        if (!(crediblePlanSyncs == null || crediblePlanSyncs.isEmpty())) {
            StreamSupport.stream(crediblePlanSyncs)
                    .forEach(crediblePlanSync -> {
                        crediblePlanSync.setStatusCode(throwable.code());
                    });
            DBManager.update(crediblePlanSyncs);
        }
    }


    /**
     * Runs last. Sync records whose OfflineId matches the mobile id get the server id as
     * FinalSourceId and status 200 (HTTP_OK). updateSyncStates matches on SourceId instead, so the
     * two steps can touch different records.
     */
    private Single<SaveCrediblePlanResponse> finalizeSyncStates(SaveCrediblePlanResponse response) {
        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                try {
                    long mobileCrediblePlanId = response.getPlanData().get(0).getMobileCrediblePlanId();
                    long crediblePlanId = response.getPlanData().get(0).getCrediblePlanId();
                    List<CrediblePlanSync> crediblePlanSyncs =
                            DBManager.loadList(CrediblePlanSync.class, CrediblePlanSyncDao.Properties.OfflineId.eq(mobileCrediblePlanId));
                    if (!(crediblePlanSyncs == null || crediblePlanSyncs.isEmpty())) {
                        StreamSupport.stream(crediblePlanSyncs)
                                .forEach(crediblePlanSync -> {
                                    crediblePlanSync.setFinalSourceId(crediblePlanId);
                                    crediblePlanSync.setStatusCode(HttpURLConnection.HTTP_OK);
                                });
                        DBManager.update(crediblePlanSyncs);
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(response);
            }
        };
    }

    /**
     * Removes the local plan row stored with the mobile id as its CrediblePlanId, then inserts
     * every plan from the response with SourceCrediblePlanId set to its server CrediblePlanId.
     * Only the first plan's mobile id is used for the delete, so later entries in the plan data
     * remove nothing.
     */
    private Single<SaveCrediblePlanResponse> planData(SaveCrediblePlanResponse response) {
        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                try {
                    List<CrediblePlan> crediblePlans = response.getPlanData();
                    DBManager.delete(CrediblePlan.class, CrediblePlanDao.Properties.CrediblePlanId.eq(response.getPlanData().get(0).getMobileCrediblePlanId()));
                    StreamSupport.stream(crediblePlans).forEach(crediblePlan -> {
                        crediblePlan.setSourceCrediblePlanId(crediblePlan.getCrediblePlanId());
                    });
                    DBManager.insert(crediblePlans);
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(response);
            }
        };
    }

    /**
     * Same delete-then-insert pattern for components: rows whose CrediblePlanId is the mobile id
     * are removed, and the server components are inserted with their source component and plan ids
     * copied from the server ids.
     */
    private Single<SaveCrediblePlanResponse> planElements(SaveCrediblePlanResponse response) {
        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                try {
                    List<CrediblePlanComponent> crediblePlanComponents = response.getPlanComponents();
                    DBManager.delete(CrediblePlanComponent.class, CrediblePlanComponentDao.Properties.CrediblePlanId.eq(response.getPlanData().get(0).getMobileCrediblePlanId()));
                    StreamSupport.stream(crediblePlanComponents).forEach(crediblePlanComponent -> {
                        crediblePlanComponent.setSourceComponentId(crediblePlanComponent.getComponentId());
                        crediblePlanComponent.setSourceCrediblePlanId(crediblePlanComponent.getCrediblePlanId());
                    });
                    DBManager.insert(crediblePlanComponents);
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(response);
            }
        };
    }

    /**
     * Runs first in the chain. Local signatures stored under the mobile id are deleted and
     * replaced by the server ones. Each gets its source signature, component and plan ids copied,
     * and its dates re-zoned to UTC with the clock fields kept, so 09:30 in its received zone is
     * stored as 09:30 UTC.
     */
    private Single<SaveCrediblePlanResponse> planSignatures(SaveCrediblePlanResponse response) {
        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                try {
                    List<CrediblePlanSignature> signatures = response.getPlanSignatures();
                    DBManager.delete(CrediblePlanSignature.class, CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(response.getPlanData().get(0).getMobileCrediblePlanId()));
                    StreamSupport.stream(signatures).forEach(signature -> {
                        signature.setSourceSignatureId(signature.getSignatureId());
                        signature.setSourceComponentId(signature.getComponentId());
                        signature.setSourceCrediblePlanId(signature.getCrediblePlanId());

                        if (signature.getDateCreated() != null) {
                            signature.setDateCreated(signature.getDateCreated().withZoneRetainFields(DateTimeZone.UTC));
                        }
                        if (signature.getDateUpdated() != null) {
                            signature.setDateUpdated(signature.getDateUpdated().withZoneRetainFields(DateTimeZone.UTC));
                        }
                    });
                    DBManager.insert(signatures);
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(response);
            }
        };
    }

    /**
     * Extended fields follow the same pattern: delete by mobile plan id, copy the
     * component-extended-field, component and plan ids into their source fields, then insert.
     */
    private Single<SaveCrediblePlanResponse> planExtendedFields(SaveCrediblePlanResponse response) {
        return new Single<SaveCrediblePlanResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
                try {
                    List<CrediblePlanComponentExtendedField> extendedFields = response.getPlanExtendedFields();
                    DBManager.delete(CrediblePlanComponentExtendedField.class, CrediblePlanComponentExtendedFieldDao.Properties.CrediblePlanId.eq(response.getPlanData().get(0).getMobileCrediblePlanId()));
                    StreamSupport.stream(extendedFields).forEach(field -> {
                        field.setSourceComponentExtendedFieldId(field.getComponentExtendedFieldId());
                        field.setSourceComponentId(field.getComponentId());
                        field.setSourceCrediblePlanId(field.getCrediblePlanId());
                    });
                    DBManager.insert(extendedFields);
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(response);
            }
        };
    }
}
