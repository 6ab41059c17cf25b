/*
 * Downloads the start-up reference data for plans and replaces the local copies with it. execute
 * defers the service call until subscription, then hands the response to deleteAndInsert. That
 * method clears each plan lookup table, inserts the fresh lists, drops the stored plan templates
 * and writes the templates that came with the response. The returned Completable finishes only
 * after every write has returned, and any exception thrown by a database call is passed to the
 * observer as an error.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.CompletableInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElement;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElementExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCustomListField;
import com.cytetro.care2.domain.partner.CrediblePlanDiscipline;
import com.cytetro.care2.domain.partner.CrediblePlanDisciplineCustomElementOrPlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSetOption;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.CrediblePlanTypeDetail;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.CrediblePlanListResponse;
import com.cytetro.care2.network.data.CrediblePlanStartUpDataResponse;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposables;

/**
 * Interactor to acquire credible plan start up data.
 * This interactor will trigger a write operation after acquiring the information in order to store the
 * data locally
 */
public class DownloadCrediblePlanStartupDataInteractor implements CompletableInteractor<Void> {

    /**
     * Service and token are fixed per instance and reused by every execute call.
     */
    private RxCareService service;
    private String token;

    public DownloadCrediblePlanStartupDataInteractor(RxCareService service, String token) {
        this.service = service;
        this.token = token;
    }

    /**
     * The Void parameter is ignored. Because the call is wrapped in defer, nothing is requested
     * until subscription, and each new subscription makes a fresh request.
     */
    @Override
    public Completable execute(Void param) {
        return Completable.defer(() -> service.getCrediblePlanStartUpData(token, true)
                .flatMapCompletable(crediblePlanStartUpDataResponse -> Completable.defer(() -> deleteAndInsert(crediblePlanStartUpDataResponse))));
    }

    private Completable deleteAndInsert(CrediblePlanStartUpDataResponse response) {
        return new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                // The observer must receive onSubscribe before any terminal event; an empty
                // disposable is given because the work below never checks for disposal.
                observer.onSubscribe(Disposables.empty());
                try {
                // A null response skips all writes and the Completable still completes normally,
                // leaving the local tables as they were.
                if (response != null) {
                    // Every table is emptied before anything is inserted, so rows the server no
                    // longer returns do not survive the refresh; a table added to the inserts
                    // below also needs its own delete here.
                    DBManager.deleteAll(CrediblePlanType.class);
                    DBManager.deleteAll(CrediblePlanTemplate.class);
                    DBManager.deleteAll(CrediblePlanStatus.class);
                    DBManager.deleteAll(CrediblePlanExtendedField.class);
                    DBManager.deleteAll(CrediblePlanCustomListField.class);
                    DBManager.deleteAll(CrediblePlanTypeDetail.class);
                    DBManager.deleteAll(CrediblePlanDisciplineCustomElementOrPlanTreeComponent.class);
                    DBManager.deleteAll(CrediblePlanCustomElementExtendedField.class);
                    DBManager.deleteAll(CrediblePlanDiscipline.class);
                    DBManager.deleteAll(CrediblePlanCustomElement.class);
                    DBManager.deleteAll(CrediblePlanTreeComponent.class);
                    DBManager.deleteAll(CrediblePlanTreeComponentExtendedField.class);
                    DBManager.deleteAll(CrediblePlanStructure.class);
                    DBManager.deleteAll(CrediblePlanRuleSet.class);
                    DBManager.deleteAll(CrediblePlanRuleSetOption.class);

                    DBManager.insert(response.getPlanTypesList());
                    DBManager.insert(response.getTemplateList());
                    DBManager.insert(response.getStatusLookupsList());
                    DBManager.insert(response.getExtendedFieldsList());
                    DBManager.insert(response.getCustomList());
                    DBManager.insert(response.getPlanTypeDetailList());
                    DBManager.insert(response.getDisciplineCustomElementOrPlanTreeComponentList());
                    DBManager.insert(response.getCustomElementExtendedFieldList());
                    DBManager.insert(response.getDisciplineList());
                    DBManager.insert(response.getCustomElementList());
                    DBManager.insert(response.getPlanTreeComponentList());
                    DBManager.insert(response.getPlanTreeComponentExtendedFieldList());
                    DBManager.insert(response.getStructureList());
                    // Three separate option lists for rule sets are inserted one after another,
                    // followed by the rule sets themselves.
                    DBManager.insert(response.getYesNoSignatureOptionListForRuleSet());
                    DBManager.insert(response.getDatesOptionListForRuleSet());
                    DBManager.insert(response.getBuildMethodsOptionListForRuleSet());
                    DBManager.insert(response.getRuleSetList());


                    // remove all plan templates
                    DBManager.delete(CrediblePlan.class, CrediblePlanDao.Properties.IsTemplate.eq(1));

                    // Templates are the plan rows flagged IsTemplate = 1, removed just above. The
                    // templates in the response are then written with insert-or-replace, so their
                    // signatures, extended fields, elements and plan rows replace any rows with
                    // the same keys.
                    CrediblePlanListResponse crediblePlanListResponse = response.getPlanTemplates();
                    if (crediblePlanListResponse != null) {
                        DBManager.insertOrReplace(crediblePlanListResponse.getPlanSignatures());
                        DBManager.insertOrReplace(crediblePlanListResponse.getPlanExtendedFields());
                        DBManager.insertOrReplace(crediblePlanListResponse.getPlanElements());
                        DBManager.insertOrReplace(crediblePlanListResponse.getPlanData());
                    }
                }
                } catch (Throwable t) {
                    // Any Throwable is reported through onError, and the method returns so that
                    // onComplete is not also called; writes made before the failure are not undone
                    // here.
                    observer.onError(t);
                    return;
                }
                // Reached only when the response was null or every write above returned without
                // throwing.
                observer.onComplete();
            }
        };
    }
}
