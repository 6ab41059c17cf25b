/*
 * Saves a new credible plan and handles the editing actions on its screen: components, the
 * component menu, saving as a template and cancelling. A save checks the plan from the model and
 * stamps signatures that have no creation date. It then validates the header dates and runs a
 * reactive chain that prepares the plan, builds an AddCrediblePlanRequest from the plan id and
 * sends it when connected. The date validator's state is replaced in onAttach and
 * updateDatesValidatorState and is read when a save validates. Only onAttach sets the view, so it
 * must run before any method that reports to the view.
 */
package com.cytetro.care2.presenters.add;

import android.os.Build;
import android.text.TextUtils;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.actions.CopyComponentInteractor;
import com.cytetro.care2.interactors.calls.AddCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.AddCrediblePlanTemplateInteractor;
import com.cytetro.care2.interactors.requests.BuildAddCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.BuildCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.CreateTemplateFromPlanInteractor;
import com.cytetro.care2.interactors.requests.PreWorkCrediblePlanRequestInteractor;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.network.data.AddCrediblePlanRequest;
import com.cytetro.care2.presenters.edit.EditCrediblePlanPresenter;
import com.cytetro.care2.states.EditCrediblePlanState;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.impl.CrediblePlanHeaderDatesValidator;
import com.cytetro.care2.validators.dates.state.impl.CrediblePlanHeaderDatesValidatorStateImpl;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AddCrediblePlanPresenter implements EditCrediblePlanContract.Presenter {

    /**
     * Shared state: onAttach and updateDatesValidatorState replace its state, and
     * saveCrediblePlanClick asks it to validate the plan's start and end dates.
     */
    private CrediblePlanHeaderDatesValidator datesValidator;
    /**
     * Prepares a plan before its add request is built; both the plan save and the template save
     * use it.
     */
    private PreWorkCrediblePlanRequestInteractor preAddCrediblePlanRequestInteractor;
    /**
     * Runs only in the template flow, before the regular pre-work interactor.
     */
    private PreWorkCrediblePlanRequestInteractor preaddTemplateRequestInteractor;
    /**
     * Typed by the generic interface, but the constructor accepts the concrete add-request
     * builder; it turns a plan id into the request both save flows send.
     */
    private BuildCrediblePlanRequestInteractor<AddCrediblePlanRequest> buildAddCrediblePlanRequestInteractor;
    private AddCrediblePlanInteractor addCrediblePlanInteractor;
    private CopyComponentInteractor copyComponentInteractor;
    private CreateTemplateFromPlanInteractor templateFromPlanInteractor;
    private AddCrediblePlanTemplateInteractor addTemplateInteractor;
    private EditCrediblePlanContract.Model model;
    /**
     * The constructor does not set this; only onAttach assigns it.
     */
    private EditCrediblePlanContract.View view;
    private SchedulerProvider schedulerProvider;
    private SecurityMatrixProvider securityMatrixProvider;
    private Log log;

    /**
     * Only stores collaborators; no subscriptions start until a user action arrives.
     */
    public AddCrediblePlanPresenter(
            CrediblePlanHeaderDatesValidator datesValidator,
            PreWorkCrediblePlanRequestInteractor preAddCrediblePlanRequestInteractor,
            PreWorkCrediblePlanRequestInteractor preaddTemplateRequestInteractor,
            BuildAddCrediblePlanRequestInteractor buildAddCrediblePlanRequestInteractor,
            AddCrediblePlanInteractor addCrediblePlanInteractor,
            CopyComponentInteractor copyComponentInteractor,
            CreateTemplateFromPlanInteractor templateFromPlanInteractor,
            AddCrediblePlanTemplateInteractor addTemplateInteractor,
            EditCrediblePlanContract.Model model,
            SchedulerProvider schedulerProvider,
            SecurityMatrixProvider securityMatrixProvider,
            Log log
    ) {
        this.datesValidator = datesValidator;
        this.preAddCrediblePlanRequestInteractor = preAddCrediblePlanRequestInteractor;
        this.preaddTemplateRequestInteractor = preaddTemplateRequestInteractor;
        this.buildAddCrediblePlanRequestInteractor = buildAddCrediblePlanRequestInteractor;
        this.addCrediblePlanInteractor = addCrediblePlanInteractor;
        this.copyComponentInteractor = copyComponentInteractor;
        this.templateFromPlanInteractor = templateFromPlanInteractor;
        this.addTemplateInteractor = addTemplateInteractor;
        this.model = model;
        this.schedulerProvider = schedulerProvider;
        this.securityMatrixProvider = securityMatrixProvider;
        this.log = log;
    }

    @Override
    public void saveCrediblePlanClick() {
        log.i(AddCrediblePlanHeaderPresenter.class, "saveCrediblePlanClick");
        // A null key is used here, as in every lookup of the plan in this class, to fetch the plan
        // on this screen.
        CrediblePlan plan = model.findCrediblePlanBy(null);
        // Checks run in order and the first failure shows its message and returns, so nothing is
        // validated or sent for an incomplete plan.
        if (plan == null || plan.getPlanTypeSessionless() == null) {
            view.onError("A plan type must be selected");
            return;
        }
        if (plan.getStartDate() == null) {
            view.onError("A Start Date must be selected before saving the " + PartnerConfig.CREDIBLE_PLAN.getString());
            return;
        }
        if (plan.getCrediblePlanComponentsSessionless() == null || plan.getCrediblePlanComponentsSessionless().isEmpty()) {
            view.onError("The Plan can't be saved, missing Plan Type Elements");
            return;
        }
        // Both branches stamp each signature that lacks a creation date with the current UTC time;
        // Iterable.forEach needs API 24 (N), so older devices use the plain loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            plan.getCrediblePlanSignatureList().forEach(
                    crediblePlanSignature -> {
                        if (crediblePlanSignature.getDateCreated() == null)
                            crediblePlanSignature.setDateCreated(DateTime.now(DateTimeZone.UTC));
                    }
            );
        } else {
            List<CrediblePlanSignature> signatures = plan.getCrediblePlanSignatureList();
            for (CrediblePlanSignature signature : signatures) {
                if (signature.getDateCreated() == null) signature.setDateCreated(DateTime.now(DateTimeZone.UTC));
            }
        }
        // Validation runs on the network scheduler, and the rest is wrapped in Single.defer so no
        // pre-work, request building or sending starts until the dates pass. A failed validation
        // (for example an InvalidDateException) skips the whole chain and goes straight to
        // onError. The prepared plan's id builds the request, and ignoreElement drops the server
        // reply so only completion or failure reaches the observer.
        datesValidator.validateDates(plan.getStartDate(), plan.getEndDate())
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .andThen(Single.defer(
                        () -> preAddCrediblePlanRequestInteractor.execute(plan)
                        )
                        .flatMap(
                                (plan2) -> Single.defer(
                                        () -> buildAddCrediblePlanRequestInteractor.execute(plan2.getCrediblePlanId())
                                        )
                        )
                        .flatMap(this::maybeExecuteAddPlans)
                        .observeOn(schedulerProvider.getMainScheduler())
                        .ignoreElement()
                )
                .subscribe(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                log.i(EditCrediblePlanPresenter.class, "onSubscribe");
                                // Save is turned off and loading is shown before the chain runs;
                                // onError turns save back on, while onComplete leaves it off
                                // because the screen reports the plan as saved.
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
                                // Failures count as a save when the error is
                                // NoConnectivityException, or when the device is offline and the
                                // error is not a date error. For example, offline with an
                                // InvalidDateException still shows the date message through
                                // handleThrowable, but offline with any other error calls
                                // onCrediblePlanSaved.
                                if (e instanceof NoConnectivityException || (!App.isConnected() && !(e instanceof InvalidDateException))) {
                                    view.onCrediblePlanSaved();
                                } else {
                                    handleThrowable(e);
                                }
                            }
                        }
                );
    }

    /**
     * Returns null instead of a network call when App reports no connection; otherwise it sends
     * the request, subscribed on the network scheduler.
     */
    private SingleSource<?> maybeExecuteAddPlans(AddCrediblePlanRequest addCrediblePlanRequest) {
        if (!App.isConnected()) {
            return null;
        }

        return addCrediblePlanInteractor
                .execute(addCrediblePlanRequest)
                .subscribeOn(schedulerProvider.getNetworkScheduler());
    }

    @Override
    public void saveCrediblePlanAsTemplateClick() {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if (plan == null) return;
        // Only asks the view for a name, passing the program and type ids; the template is created
        // later in onTemplateNameSelected.
        view.onAskTemplateName(plan.getPlanProgramId(), plan.getPlanTypeId());
    }

    @Override
    public void crediblePlanCancelClick() {
        view.onAskCancelConfirmation();
    }

    @Override
    public void cancelCrediblePlan(boolean discardChanges) {
        // Reports the cancellation with the canceled-changes string resource.
        view.onCrediblePlanCanceled(R.string.credible_plan_canceled_changes);
    }

    @Override
    public void onAddComponent(long elementId, Long destinationId) {
        // Both the source component and the plan must exist; if either is missing, the method
        // returns without copying.
        CrediblePlanComponent element = model.findComponentBy(elementId);
        CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
        if (element == null) {
            return;
        }
        if (crediblePlan == null) {
            return;
        }
        // The copy runs on a new scheduler and its result comes back on the main thread.
        Single.defer(() -> copyComponentInteractor.execute(elementId, destinationId, crediblePlan))
                .subscribeOn(schedulerProvider.getNewScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<CrediblePlanComponent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(CrediblePlanComponent crediblePlanComponent) {
                        // LiveData.setValue must be called on the main thread, which observeOn
                        // guarantees. The same plan instance is posted again so observers redraw
                        // it with the copied component.
                        model.getLiveData().setValue(crediblePlan);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void onDeleteComponent(long elementId) {
        // The plan is fetched before the delete so that the same instance can be posted to live
        // data afterwards and observers refresh.
        CrediblePlan plan = model.findCrediblePlanBy(null);
        model.deleteComponentBy(elementId);
        model.getLiveData().setValue(plan);
        view.onComponentDeleted();
    }

    @Override
    public void onDeleteComponentClick(long componentId) {
        CrediblePlanComponent data = model.findComponentBy(componentId);

        if (data == null) {
            return;
        }

        // Only builds the confirmation text from the component label; deletion itself happens in
        // onDeleteComponent.
        String message = String.format("You are about to delete %s and all sub elements. Deleted  elements cannot be recovered", data.getLabel());
        view.onShowDeleteComponentWarning(componentId, message);
    }

    @Override
    public void updateDatesValidatorState(CrediblePlan crediblePlan) {

        // Rebuilds the validator state from the given plan, all components (null key) and the
        // plans that share its program id, so later date checks see the current data.
        List<CrediblePlanComponent> componentList = model.findComponentsBy(null);
        List<CrediblePlan> plansList = model.findPlansSameProgramByProgramId(crediblePlan.getPlanProgramId());
        CrediblePlanHeaderDatesValidatorStateImpl datesValidatorState = new CrediblePlanHeaderDatesValidatorStateImpl(crediblePlan, plansList, componentList);
        datesValidator.setState(datesValidatorState);
    }

    @Override
    public void loadComponentMenuCapabilities(long componentId, int[] positions) {
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);
        if (crediblePlanComponent == null) {
            return;
        }

        // Custom and discipline components get no menu; the method returns without calling the
        // view.
        if (crediblePlanComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM ||
                crediblePlanComponent.getComponentType() == CrediblePlanComponent.TYPE_DISCIPLINE) {
            return;
        }

        // Merges the component itself (referenced to its own parent) with its children and the
        // children of its first sibling (referenced to the component). Because both sources are
        // synchronous, the component's own entry comes first. distinct by component type then
        // keeps one entry per type: a component of type A whose children have types B, B and C
        // yields A, B, C.
        Observable.merge(
                Observable.just(crediblePlanComponent).map(itself -> CrediblePlanComponent.ComponentMenuElement.from(itself, crediblePlanComponent.getParentId())),
                Observable.fromIterable(getChildrenAndNephews(componentId)).map(child -> CrediblePlanComponent.ComponentMenuElement.from(child, componentId))
        )
                .subscribeOn(schedulerProvider.getNewScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .distinct(CrediblePlanComponent.ComponentMenuElement::getComponentType)
                .toList()
                .subscribe(new SingleObserver<List<CrediblePlanComponent.ComponentMenuElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<CrediblePlanComponent.ComponentMenuElement> componentMenuElements) {
                        // A null or empty label is passed to the view as an empty string.
                        String componentName = TextUtils.isEmpty(crediblePlanComponent.getLabel()) ? "" : crediblePlanComponent.getLabel();
                        view.onComponentMenuCapabilitiesLoaded(componentId, componentMenuElements, model.isComponentDeletable(componentId), positions, componentName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onTemplateNameSelected(String templateName) {
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if (plan == null) return;

        // Steps run in order: template pre-work, regular pre-work, creating a template from the
        // prepared plan with the chosen name, building the request from that plan's id, and
        // sending it on the network scheduler. Each step receives the plan or request returned by
        // the previous step.
        preaddTemplateRequestInteractor.execute(plan)
                .flatMap(savedPlan -> preAddCrediblePlanRequestInteractor.execute(savedPlan))
                .flatMap(savedPlan -> Single.defer(
                        () -> templateFromPlanInteractor.execute(savedPlan, templateName))
                )
                .flatMap(
                        (savedPlan) -> Single.defer(
                                () -> buildAddCrediblePlanRequestInteractor.execute(savedPlan.getCrediblePlanId())
                        )
                )
                .flatMap(
                        (crediblePlanRequest) -> addTemplateInteractor
                                .execute(crediblePlanRequest)
                                .subscribeOn(schedulerProvider.getNetworkScheduler())
                                .observeOn(schedulerProvider.getMainScheduler())
                )
                .ignoreElement()
                .subscribe(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                view.onShowLoading();
                            }

                            @Override
                            public void onComplete() {
                                view.onHideLoading();
                                view.onMessage(R.string.template_saved);
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onHideLoading();
                                e.printStackTrace();
                                // Unlike the plan save, any error while offline here, date errors
                                // included, is reported as a saved template.
                                if (e instanceof NoConnectivityException || !App.isConnected()) {
                                    view.onMessage(R.string.template_saved);
                                } else {
                                    handleThrowable(e);
                                }
                            }
                        }
                );
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onAttach(EditCrediblePlanContract.View view, EditCrediblePlanContract.State state) {
        // The validator state is rebuilt only when a saved state is passed; the one-argument
        // overload passes null and skips this. programId stays null when the plan has no program.
        if (state != null) {
            CrediblePlan plan = model.findCrediblePlanBy(null);
            if (plan != null) {
                Long programId = plan.getProgramSesionless() == null ? null : plan.getProgramSesionless().getProgramId();
                List<CrediblePlan> plansList = model.findPlansSameProgramByProgramId(programId);
                List<CrediblePlanComponent> componentList = model.findComponentsBy(null);
                CrediblePlanHeaderDatesValidatorStateImpl datesValidatorState = new CrediblePlanHeaderDatesValidatorStateImpl(plan, plansList, componentList);
                datesValidator.setState(datesValidatorState);
            }
        }
        // Assigned last, after the validator state, so later view calls go to this view.
        this.view = view;
    }

    @Override
    public EditCrediblePlanContract.State getState() {
        // Tags the state with "AddCrediblePlan", an action string that the signature list
        // presenter treats as editable.
        return new EditCrediblePlanState("AddCrediblePlan");
    }

    @Override
    public void onAttach(EditCrediblePlanContract.View view) {
        onAttach(view, null);
    }

    /**
     * Collects the children of the parent's first child, then the component's own children. For
     * example, with parent P having children [X, Y], X having [x1, x2] and Y having [c1], asking
     * for Y gives [x1, x2, c1]. Asking for X gives X's children twice; the distinct step in the
     * menu collapses them.
     */
    private List<CrediblePlanComponent> getChildrenAndNephews(long componentId) {
        CrediblePlanComponent component = model.findComponentBy(componentId);
        if (component == null) {
            return Collections.emptyList();
        }
        List<CrediblePlanComponent> result = new ArrayList<>();
        if (component.getParentId() != null) {
            CrediblePlanComponent parent = model.findComponentBy(component.getParentId());
            if (parent.getChildrenSessionless() != null && !parent.getChildrenSessionless().isEmpty()) {
                CrediblePlanComponent firsNeighbor = parent.getChildrenSessionless().get(0);
                if (firsNeighbor.getChildrenSessionless() != null && !firsNeighbor.getChildrenSessionless().isEmpty()) {
                    result.addAll(firsNeighbor.getChildrenSessionless());
                }
            }
        }

        if (component.getChildrenSessionless() != null && !component.getChildrenSessionless().isEmpty()) {
            result.addAll(component.getChildrenSessionless());
        }
        return result;
    }

    private void handleThrowable(Throwable e) {
        if (e instanceof InvalidDateException) {
            InvalidDateException invalidDataException = (InvalidDateException) e;
            // When the exception asks for formatting, its message is used as a format pattern and
            // filled with label strings; otherwise the raw message is shown.
            if (invalidDataException.isFormatMessage()) {
                view.onError(formatErrorMessage(invalidDataException));
            } else {
                view.onError(e.getMessage());
            }
        } else {
            view.onError(e.getMessage());
        }
    }

    private String formatErrorMessage(InvalidDateException exception) {
        // Each PartnerConfig label becomes its display string in the same position, so the first
        // label fills the first %s. For example, two labels fill a pattern with two placeholders
        // in order.
        PartnerConfig[] labels = exception.getLabels();
        String[] textLabes = new String[exception.getLabels().length];
        for (int i = 0; i < textLabes.length; i++) {
            textLabes[i] = labels[i].getString();
        }
        return String.format(exception.getMessage(), textLabes);
    }
}
