/*
 * Presenter for the screen that edits a credible plan: it connects the view, a model that holds
 * the plan and its component tree, and interactors that run on the scheduler provider's threads.
 * onAttach must run before any click handler, because it stores the view and gives the dates
 * validator the plan, the plans from the same program and the components. A save validates the
 * dates, builds an edit request and sends it when a connection exists, and being offline counts as
 * a successful save. Adding or deleting a component first clears the client signature. The
 * component menu is built from the component's own type plus the types of its children and its
 * first sibling's children.
 */
package com.cytetro.care2.presenters.edit;

import android.text.TextUtils;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.actions.CopyComponentInteractor;
import com.cytetro.care2.interactors.actions.RemoveCrediblePlanClientSignatureInteractor;
import com.cytetro.care2.interactors.calls.EditCrediblePlanInteractor;
import com.cytetro.care2.interactors.requests.BuildCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.BuildEditCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.PreEditCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.PreWorkCrediblePlanRequestInteractor;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.SaveCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanResponse;
import com.cytetro.care2.states.EditCrediblePlanState;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.impl.CrediblePlanHeaderDatesValidator;
import com.cytetro.care2.validators.dates.state.impl.CrediblePlanHeaderDatesValidatorStateImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditCrediblePlanPresenter implements EditCrediblePlanContract.Presenter {

    /**
     * Null until onAttach runs, so view callbacks before that point would throw.
     */
    private EditCrediblePlanContract.View view;
    /**
     * Its state is replaced on every onAttach, so validation always checks the plan the model held
     * at the last attach.
     */
    private CrediblePlanHeaderDatesValidator datesValidator;
    private PreWorkCrediblePlanRequestInteractor preEditRequestInteractor;
    private BuildCrediblePlanRequestInteractor<SaveCrediblePlanRequest> buildEditRequestInteractor;
    private RemoveCrediblePlanClientSignatureInteractor removeSignatureInteractor;
    private CopyComponentInteractor copyComponentInteractor;

    private SchedulerProvider schedulerProvider;
    private SecurityMatrixProvider securityMatrixProvider;

    private EditCrediblePlanContract.Model model;

    /**
     * Restored from the saved state in onAttach and handed back by getState, so it survives the
     * view being recreated.
     */
    private String action;
    private Log log;

    public EditCrediblePlanPresenter(CrediblePlanHeaderDatesValidator datesValidator,
                                     PreEditCrediblePlanRequestInteractor preEditRequestInteractor,
                                     RemoveCrediblePlanClientSignatureInteractor removeSignatureInteractor,
                                     BuildEditCrediblePlanRequestInteractor buildEditRequestInteractor,
                                     CopyComponentInteractor copyComponentInteractor,
                                     EditCrediblePlanContract.Model model,
                                     SchedulerProvider schedulerProvider,
                                     SecurityMatrixProvider securityMatrixProvider,
                                     Log log) {
        this.datesValidator = datesValidator;
        this.preEditRequestInteractor = preEditRequestInteractor;
        this.removeSignatureInteractor = removeSignatureInteractor;
        this.buildEditRequestInteractor = buildEditRequestInteractor;
        this.copyComponentInteractor = copyComponentInteractor;

        this.schedulerProvider = schedulerProvider;
        this.securityMatrixProvider = securityMatrixProvider;

        this.model = model;
        this.log = log;
    }

    @Override
    public void saveCrediblePlanClick() {
        // Each model lookup below passes null as its key, so the presenter always works on the
        // model's single current plan.
        log.i(EditCrediblePlanPresenter.class, "saveCrediblePlanClick");

        CrediblePlan clone = model.findCrediblePlanBy(null);
        if (clone == null) {
            view.onError("Something went wrong");
            return;
        }

        // validateDates runs before anything else; Single.defer delays the pre-edit work until
        // validation completes, so an invalid date range never builds or sends a request. The
        // service response is dropped by ignoreElement, so the observer only sees success or
        // failure.
        datesValidator.validateDates(clone.getStartDate(), clone.getEndDate())
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .andThen(Single.defer(() -> preEditRequestInteractor.execute(clone))
                        .flatMap(crediblePlan -> Single.defer(() -> buildEditRequestInteractor.execute(crediblePlan.getCrediblePlanId())))
                        .flatMap(this::maybeEditPlans)
                        .subscribeOn(schedulerProvider.getNetworkScheduler())
                        .observeOn(schedulerProvider.getMainScheduler())
                        .ignoreElement())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        log.i(EditCrediblePlanPresenter.class, "onSubscribe");
                        // Saving is disabled for as long as the request runs. Only onError enables
                        // it again, because on success the view is told the plan is saved.
                        view.onSavePlanAbilityChange(false);
                        view.onShowLoading();
                    }

                    @Override
                    public void onComplete() {
                        log.i(EditCrediblePlanPresenter.class, "onComplete");
                        view.onHideLoading();
                        view.onCrediblePlanSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.i(EditCrediblePlanPresenter.class, "onError");
                        view.onHideLoading();
                        view.onSavePlanAbilityChange(true);

                        // A missing connection counts as a saved plan unless the failure came from
                        // date validation. For example, a thrown InvalidDateException still
                        // reaches handleThrowable when offline, while any other error when offline
                        // closes the screen as saved.
                        if (e instanceof NoConnectivityException || (!App.isConnected() && !(e instanceof InvalidDateException))) {
                            view.onCrediblePlanSaved();
                            return;
                        }
                        handleThrowable(e);
                    }
                });
    }

    /**
     * When offline this returns null instead of a source, so flatMap fails the chain and the
     * disconnected check in onError reports the plan as saved. When online, a new interactor is
     * built for each call with the current session token.
     */
    private <R> SingleSource<SaveCrediblePlanResponse> maybeEditPlans(SaveCrediblePlanRequest saveClientPlanRequest) {
        if (!App.isConnected()) {
            return null;
        }
        return new EditCrediblePlanInteractor(ServiceManager.getRxCareService(), SessionManager.getInstance().getTokenForWebService())
                .execute(saveClientPlanRequest);
    }

    @Override
    public void onTemplateNameSelected(String templateName) {
    }

    @Override
    public void saveCrediblePlanAsTemplateClick() {
        view.onAskTemplateName();
    }

    @Override
    public void crediblePlanCancelClick() {
        if (model.findCrediblePlanBy(null) == null) {
            view.onError("Something went wrong");
            return;
        }
        view.onAskCancelConfirmation();
    }

    @Override
    public void cancelCrediblePlan(boolean hasChanges) {
        // Picks the message resource from whether the user changed anything; the view shows it
        // when closing.
        final int finalMessageRes = hasChanges? R.string.credible_plan_canceled_changes : R.string.credible_plan_canceled_no_changes;
        view.onCrediblePlanCanceled(finalMessageRes);
    }

    @Override
    public void updateDatesValidatorState(CrediblePlan plan) {
    }

    @Override
    public void onAddComponent(long componentId, Long targetParentId) {
        // Does nothing if either the component or the plan is missing. The signature is cleared
        // before the copy is made, and both steps run on a new thread.
        CrediblePlanComponent component = model.findComponentBy(componentId);
        CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
        if (component != null && crediblePlan != null) {
            Completable.defer(() -> removeSignatureInteractor.execute(null, CrediblePlanRuleSet.Field.ADD_REMOVE_COMPONENT))
                    .andThen(Single.defer(() -> copyComponentInteractor.execute(componentId, targetParentId, crediblePlan)))
                    .subscribeOn(schedulerProvider.getNewScheduler())
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribe(new SingleObserver<CrediblePlanComponent>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(CrediblePlanComponent copy) {
                            // The same plan object is set on the live data again, so observers
                            // redraw with the copied component. This runs on the main scheduler,
                            // where LiveData.setValue must be called.
                            model.getLiveData().setValue(crediblePlan);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    @Override
    public void onDeleteComponent(long componentId) {
        CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
        // The removal is subscribed without scheduling and its errors are only logged. The
        // deletion below does not depend on its result.
        Completable.defer(() -> removeSignatureInteractor.execute(null, CrediblePlanRuleSet.Field.ADD_REMOVE_COMPONENT))
                .subscribe(() -> { }, Throwable::printStackTrace);
        // The model deletes the component and then the plan is set on the live data again, so the
        // tree redraws without it before the view is told.
        model.deleteComponentBy(componentId);
        model.getLiveData().setValue(crediblePlan);
        view.onComponentDeleted();
    }

    @Override
    public void onDeleteComponentClick(long componentId) {
        CrediblePlanComponent component = model.findComponentBy(componentId);
        if (component == null) {
            return;
        }

        String nameHtml = component.getLabel();
        // The component's label goes straight into the warning text. The id is passed along so
        // that the view's confirmation can come back to onDeleteComponent.
        String warning = "You are about to delete " + nameHtml + " and all sub elements. Deleted  elements cannot be recovered";

        view.onShowDeleteComponentWarning(componentId, warning);
    }

    @Override
    public void loadComponentMenuCapabilities(long componentId, int[] rawLocalIntLoc) {
        CrediblePlanComponent ownComponent = model.findComponentBy(componentId);
        // Custom and discipline components, and unknown ids, get no menu at all, so the view is
        // not called for them.
        if (ownComponent == null || ownComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM || ownComponent.getComponentType() == CrediblePlanComponent.TYPE_DISCIPLINE) {
            return;
        }
        // getChildrenAndNephews runs right away on the calling thread, because it is an argument,
        // and not on the new scheduler. The component's own element is built against its parent
        // id, while the child and nephew elements are built against componentId.
        Observable.merge(Observable.just(ownComponent)
                        .map(component -> CrediblePlanComponent.ComponentMenuElement.from(component, ownComponent.getParentId())),
                Observable.fromIterable(getChildrenAndNephews(componentId))
                        .map(component -> CrediblePlanComponent.ComponentMenuElement.from(component, componentId)))
                .subscribeOn(schedulerProvider.getNewScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .distinct(CrediblePlanComponent.ComponentMenuElement::getComponentType)
                .toList()
                .subscribe(new SingleObserver<List<CrediblePlanComponent.ComponentMenuElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(final List<CrediblePlanComponent.ComponentMenuElement> unusedTypeNames) {
                        // An empty or null label becomes an empty string before it reaches the
                        // view.
                        String nameWithCode = !TextUtils.isEmpty(ownComponent.getLabel()) ? ownComponent.getLabel() : "";
                        view.onComponentMenuCapabilitiesLoaded(componentId, unusedTypeNames, model.isComponentDeletable(componentId), rawLocalIntLoc, nameWithCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onAttach(EditCrediblePlanContract.View view) {
        // No state is restored, so action stays as it was, which is null on a new presenter.
        this.onAttach(view, null);
    }

    @Override
    public void onAttach(EditCrediblePlanContract.View view, EditCrediblePlanContract.State state) {
        if (state != null) {
            this.action = state.getAction();
        }

        CrediblePlan plan = model.findCrediblePlanBy(null);
        List<CrediblePlan> plansList = model.findPlansSameProgramByPlanId(null);
        List<CrediblePlanComponent> components = model.findComponentsBy(null);
        // Each of the model's lookups here uses a null key. The validator gets this snapshot
        // before the view is stored.
        CrediblePlanHeaderDatesValidatorStateImpl newState = new CrediblePlanHeaderDatesValidatorStateImpl(plan, plansList, components);
        datesValidator.setState(newState);

        this.view = view;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public EditCrediblePlanContract.State getState() {
        return new EditCrediblePlanState(this.action);
    }

    /**
     * Returns the children of the first child of the component's parent, followed by the
     * component's own children, or an empty list for an unknown id. For example, if parent P has
     * children [X, Y], the call for Y returns X's children then Y's children, while the call for X
     * returns X's children twice. The distinct step in the menu code removes the repeated types. A
     * component with no parent yields only its own children.
     */
    private List<CrediblePlanComponent> getChildrenAndNephews(final long rootComponentId) {
        CrediblePlanComponent component = model.findComponentBy(rootComponentId);
        if (component == null) {
            return Collections.emptyList();
        }
        List<CrediblePlanComponent> nephews = new ArrayList<>();
        if (component.getParentId() != null) {
            // Assumes the parent id always refers to a component the model can find, since parent
            // is used without a null check.
            CrediblePlanComponent parent = model.findComponentBy(component.getParentId());
            if (parent.getChildrenSessionless() != null && !parent.getChildrenSessionless().isEmpty()) {
                CrediblePlanComponent firstSibling = parent.getChildrenSessionless().get(0);
                if (firstSibling.getChildrenSessionless() != null && !firstSibling.getChildrenSessionless().isEmpty()) {
                    nephews.addAll(firstSibling.getChildrenSessionless());
                }
            }
        }
        if (component.getChildrenSessionless() != null && !component.getChildrenSessionless().isEmpty()) {
            nephews.addAll(component.getChildrenSessionless());
        }
        return nephews;
    }

    /**
     * Only an InvalidDateException with its format flag set has label strings put into its
     * message. Every other error, and an unflagged date error, shows its message as is.
     */
    private void handleThrowable(Throwable e) {
        if (e instanceof InvalidDateException) {
            InvalidDateException e2 = (InvalidDateException) e;
            if (e2.isFormatMessage()) {
                view.onError(formatErrorMessage(e2));
            } else {
                view.onError(e.getMessage());
            }
        } else {
            view.onError(e.getMessage());
        }
    }

    private String formatErrorMessage(InvalidDateException e) {
        // The label strings become the format arguments in order. For example, the message "%s
        // must be before %s" with labels whose strings are "A" and "B" gives "A must be before B".
        Object[] params = new String[e.getLabels().length];
        for (int i = 0; i < params.length; i++) {
            params[i] = e.getLabels()[i].getString();
        }
        return String.format(e.getMessage(), params);
    }
}
