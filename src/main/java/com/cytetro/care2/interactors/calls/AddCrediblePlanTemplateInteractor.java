/*
 * Sends a plan to the server to be saved as a template, then rewrites local data to carry the ids
 * the server returned. That covers the plan, its child rows, its template row, the sync rows, and
 * the plans that used the old template. execute makes the network call and then runs eight local
 * database steps in a fixed order, each passing on the same response. A throw in any step ends the
 * chain with an error, and earlier writes stay in place. When the call succeeds, the request's
 * plan id, its mobile plan id and the matching local template id are captured into fields that all
 * later steps share. On an HTTP error, the status code is written to the sync rows for the mobile
 * plan id instead.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.AddCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanAsTemplateResponse;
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

public class AddCrediblePlanTemplateInteractor implements BiSingleInteractor<AddCrediblePlanRequest, SaveCrediblePlanAsTemplateResponse> {

    /**
     * Used only once, to find the local template row for the request's plan id after the server
     * call succeeds.
     */
    private final BaseModel baseModel;
    private final String token;
    private final RxCareService careService;
    /**
     * Local id of the template row whose plan id equals negativePlanId, found when the call
     * succeeds. When no row matches, the field keeps its earlier value, which is 0 on a fresh
     * instance. updateTemplate and updatePlansUsingTemplate look up rows by this value.
     */
    private long negativeTemplateId;
    /**
     * The plan id from the request. Deletes and lookups in the later steps are keyed on it, except
     * the offline id lookup in finalizeSyncStates.
     */
    private long negativePlanId;
    /**
     * The mobile plan id from the request, matched against the sync rows' offline id.
     */
    private long mobilePlanId;

    public AddCrediblePlanTemplateInteractor(BaseModel baseModel, RxCareService service, String token) {
        this.baseModel = baseModel;
        this.careService = service;
        this.token = token;
    }

    /**
     * Signatures, extended fields and components are replaced first, then the plan row. The
     * template row comes next because it needs the new plan id. Sync rows follow, and plans that
     * point at the old template are rewired last.
     */
    @Override
    public Single<SaveCrediblePlanAsTemplateResponse> execute(AddCrediblePlanRequest param) {

        return Single.defer(() -> careService.addCrediblePlanAsTemplate(token, param)
                .doOnSuccess(response -> {
                    // All three fields are set here, before any later step runs, because every
                    // flatMap step below is reached only after this success callback.
                    negativePlanId = param.getCrediblePlan().getCrediblePlanId();
                    mobilePlanId = param.getCrediblePlan().getMobileCrediblePlanId();
                    CrediblePlanTemplate savedTemplate = baseModel.load(CrediblePlanTemplate.class,
                            CrediblePlanTemplateDao.Properties.CrediblePlanId.eq(negativePlanId));

                    // The lookup happens before any local row is changed. When nothing matches,
                    // negativeTemplateId is not reset.
                    if (savedTemplate != null) {
                        negativeTemplateId = savedTemplate.getPlanTemplateId();
                    }
                })
                .doOnError(throwable -> {
                    // Only HTTP errors record a status code. doOnError does not consume the error,
                    // so it still reaches the subscriber.
                    if (throwable instanceof HttpException) {
                        updateFailedRequest(param, (HttpException) throwable);
                    }
                }))
                .flatMap(response -> Single.defer(() -> updateSignatures(response)))
                .flatMap(response -> Single.defer(() -> updatePlanExtendedFields(response)))
                .flatMap(response -> Single.defer(() -> updatePlanComponents(response)))
                .flatMap(response -> Single.defer(() -> updatePlanAsTemplate(response)))
                .flatMap(response -> Single.defer(() -> updateTemplate(response)))
                .flatMap(response -> Single.defer(() -> updateSyncStates(response)))
                .flatMap(response -> Single.defer(() -> finalizeSyncStates(response)))
                .flatMap(response -> Single.defer(() -> updatePlansUsingTemplate(response)))
                ;
    }

    /**
     * Stores the HTTP status code in every sync row whose offline id is the request's mobile plan
     * id. When there are no such rows, nothing is written.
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
     * The new id comes from the nested plan response, not from the outer template id. With
     * negativePlanId 7 and a first nested plan id of 120, each sync row with source id 7 gets
     * final source id 120.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> updateSyncStates(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                // An empty disposable means the work cannot be cancelled. Every step here runs
                // synchronously inside try, succeeds with the unchanged response, and sends any
                // Throwable to onError.
                observer.onSubscribe(Disposables.empty());
                try {

                SaveCrediblePlanResponse crediblePlanAsTemplate = response.getCrediblePlanAsTemplate();
                // An empty plan list throws here, and the catch below turns that into an error for
                // the chain.
                long newPlanId = crediblePlanAsTemplate.getPlanData().get(0).getCrediblePlanId();
                List<CrediblePlanSync> all = DBManager.loadList(CrediblePlanSync.class,
                        CrediblePlanSyncDao.Properties.SourceId.eq(negativePlanId));

                if (all == null || all.isEmpty()) {
                    observer.onSuccess(response);
                    return;
                }

                StreamSupport.stream(all).forEach(item -> item.setFinalSourceId(newPlanId));
                DBManager.update(all);
                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Matches sync rows by offline id against mobilePlanId, the same key updateFailedRequest uses.
     * It sets their final source id and resets their status code to 200, which replaces a failure
     * code stored by an earlier failed attempt.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> finalizeSyncStates(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                SaveCrediblePlanResponse crediblePlanAsTemplate = response.getCrediblePlanAsTemplate();
                long newPlanId = crediblePlanAsTemplate.getPlanData().get(0).getCrediblePlanId();
                List<CrediblePlanSync> all = DBManager.loadList(CrediblePlanSync.class,
                        CrediblePlanSyncDao.Properties.OfflineId.eq(mobilePlanId));

                if (all == null || all.isEmpty()) {
                    observer.onSuccess(response);
                    return;
                }

                StreamSupport.stream(all).forEach(item -> {
                    item.setFinalSourceId(newPlanId);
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
     * Deletes the plan row keyed by the old plan id and inserts the plans from the nested
     * response. Each inserted plan's source plan id equals its own id.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> updatePlanAsTemplate(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                SaveCrediblePlanResponse crediblePlanAsTemplate = response.getCrediblePlanAsTemplate();

                DBManager.deleteByKey(CrediblePlan.class, negativePlanId);

                List<CrediblePlan> planData = crediblePlanAsTemplate.getPlanData();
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
     * Rebuilds the template row under the server's ids. The new row takes the first response
     * plan's id and the response's template id, and copies every other field from the old row. It
     * is inserted before the old row is deleted, so a failed insert leaves the old row in place.
     * When no old row is found, nothing is written.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> updateTemplate(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                CrediblePlanTemplate savedTemplate = DBManager.load(CrediblePlanTemplate.class, negativeTemplateId);

                CrediblePlan crediblePlanResponse = response.getCrediblePlanAsTemplate().getPlanData().get(0);
                // get(0) throws on an empty list. A null first element falls back to the old plan
                // id, so the rebuilt template then points at the old plan.
                long newCrediblePlanId = crediblePlanResponse != null ? crediblePlanResponse.getCrediblePlanId() : negativePlanId;

                if (savedTemplate != null) {
                    CrediblePlanTemplate template = new CrediblePlanTemplate();
                    template.setCrediblePlanId(newCrediblePlanId);
                    template.setPlanTemplateId(response.getTemplateId());
                    template.setPlanTemplateName(savedTemplate.getPlanTemplateName());
                    template.setProgramId(savedTemplate.getProgramId());
                    template.setPlanTypeId(savedTemplate.getPlanTypeId());
                    template.setAvailability(savedTemplate.getAvailability());
                    template.setBedboardFacilityId(savedTemplate.getBedboardFacilityId());
                    template.setApprovalRoleId(savedTemplate.getApprovalRoleId());
                    template.setUpdatedByEmployeeId(savedTemplate.getUpdatedByEmployeeId());
                    template.setGeoAreaId(savedTemplate.getGeoAreaId());
                    template.setDateCreated(savedTemplate.getDateCreated());
                    template.setDateUpdated(savedTemplate.getDateUpdated());

                    DBManager.insert(template);
                    DBManager.delete(savedTemplate);
                }

                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Deletes the components of the old plan id, then inserts the nested response's components
     * with source component and plan ids copied from their own ids.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> updatePlanComponents(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                SaveCrediblePlanResponse crediblePlanAsTemplate = response.getCrediblePlanAsTemplate();

                DBManager.delete(
                        CrediblePlanComponent.class,
                        CrediblePlanComponentDao.Properties.CrediblePlanId.eq(negativePlanId));

                List<CrediblePlanComponent> planComponents = crediblePlanAsTemplate.getPlanComponents();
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
     * Runs first in the chain. It deletes the signatures of the old plan id and inserts the nested
     * response's signatures with three ids copied into their source fields.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> updateSignatures(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                SaveCrediblePlanResponse crediblePlanAsTemplate = response.getCrediblePlanAsTemplate();

                DBManager.delete(
                        CrediblePlanSignature.class,
                        CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(negativePlanId));

                List<CrediblePlanSignature> planSignatures = crediblePlanAsTemplate.getPlanSignatures();
                StreamSupport.stream(planSignatures).forEach(signature -> {
                    signature.setSourceSignatureId(signature.getSignatureId());
                    signature.setSourceComponentId(signature.getComponentId());
                    signature.setSourceCrediblePlanId(signature.getCrediblePlanId());

                    // withZoneRetainFields keeps the clock fields and changes only the zone, so
                    // 10:00 at -05:00 becomes 10:00 UTC and the instant shifts. Null dates stay
                    // null.
                    if (signature.getDateCreated() != null) {
                        signature.setDateCreated(signature.getDateCreated().withZoneRetainFields(DateTimeZone.UTC));
                    }

                    if (signature.getDateUpdated() != null) {
                        signature.setDateUpdated(signature.getDateUpdated().withZoneRetainFields(DateTimeZone.UTC));
                    }
                });
                DBManager.insert(planSignatures);

                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }

    /**
     * Deletes the extended fields of the old plan id and inserts the nested response's extended
     * fields, with their extended field, component and plan ids copied into the source fields.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> updatePlanExtendedFields(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                SaveCrediblePlanResponse crediblePlanAsTemplate = response.getCrediblePlanAsTemplate();

                DBManager.delete(
                        CrediblePlanComponentExtendedField.class,
                        CrediblePlanComponentExtendedFieldDao.Properties.CrediblePlanId.eq(negativePlanId));

                List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFields = crediblePlanAsTemplate.getPlanExtendedFields();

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

    /**
     * Gives the server's template id to each non-template plan (IsTemplate 0) whose template id is
     * the old local one. For example, plans with template id 3 move to 45 when the response
     * carries 45. This runs after updateTemplate, which has already inserted a row with the new
     * template id whenever an old template row existed.
     */
    private Single<SaveCrediblePlanAsTemplateResponse> updatePlansUsingTemplate(final SaveCrediblePlanAsTemplateResponse response) {
        return new Single<SaveCrediblePlanAsTemplateResponse>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanAsTemplateResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                try {

                List<CrediblePlan> all = DBManager.loadList(CrediblePlan.class,
                        CrediblePlanDao.Properties.PlanTemplateId.eq(negativeTemplateId),
                        CrediblePlanDao.Properties.IsTemplate.eq(0));

                if (all == null || all.isEmpty()) {
                    observer.onSuccess(response);
                    return;
                }

                StreamSupport.stream(all).forEach(item -> item.setPlanTemplateId(response.getTemplateId()));
                DBManager.update(all);
                observer.onSuccess(response);
                } catch (Throwable t) {
                    observer.onError(t);
                }
            }
        };
    }
}
