/*
 * Shows a credible plan read-only while still letting the user save it. onAttach builds the dates
 * validator's state from the model's plan, the other plans in the same program and the plan's
 * components, then keeps the view. saveCrediblePlanClick chains date validation, request
 * preparation, request building and the save call, and reports progress to the view. onAttach has
 * to run first, because both the view and the validator state are set there. Most editing
 * callbacks are left empty.
 */
package com.cytetro.care2.presenters.view;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.calls.EditCrediblePlanInteractor;
import com.cytetro.care2.interactors.requests.BuildCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.BuildEditCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.PreEditCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.PreWorkCrediblePlanRequestInteractor;
import com.cytetro.care2.network.data.SaveCrediblePlanRequest;
import com.cytetro.care2.states.EditCrediblePlanState;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.impl.CrediblePlanHeaderDatesValidator;
import com.cytetro.care2.validators.dates.state.impl.CrediblePlanHeaderDatesValidatorStateImpl;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ViewCrediblePlanPresenter implements EditCrediblePlanContract.Presenter {

	//region Fields
	private EditCrediblePlanContract.View view;
	/**
	 * Copied from the attached state and handed back by getState; it stays null if the presenter
	 * is attached without a state.
	 */
	private String action;
	private PreWorkCrediblePlanRequestInteractor preEditRequestInteractor;
	private BuildCrediblePlanRequestInteractor<SaveCrediblePlanRequest> buildEditRequestInteractor;
	private EditCrediblePlanContract.Model model;

	private EditCrediblePlanInteractor editCrediblePlanInteractor;
	private CrediblePlanHeaderDatesValidator datesValidator;
	private SchedulerProvider schedulerProvider;
	private Log log;

	//endregion

	//region Ctor
	public ViewCrediblePlanPresenter(
			final CrediblePlanHeaderDatesValidator datesValidator,
			final PreEditCrediblePlanRequestInteractor preEditCrediblePlanRequestInteractor,
			final BuildEditCrediblePlanRequestInteractor buildEditCrediblePlanRequestInteractor,
			final EditCrediblePlanContract.Model model,
			final SchedulerProvider schedulerProvider,
			final Log log,
			final EditCrediblePlanInteractor editCrediblePlanInteractor) {
		this.datesValidator               = datesValidator;
		this.preEditRequestInteractor = preEditCrediblePlanRequestInteractor;
		this.buildEditRequestInteractor = buildEditCrediblePlanRequestInteractor;
		this.schedulerProvider            = schedulerProvider;
		this.model                        = model;
		this.log                          = log;
		this.editCrediblePlanInteractor = editCrediblePlanInteractor;
	}
	//endregion



	//region Presenter
	@Override
	public void updateDatesValidatorState(CrediblePlan crediblePlan) {
	}


	@Override
	public void saveCrediblePlanAsTemplateClick() {
		//TODO: not handled in view mode
	}

	@Override
	public void saveCrediblePlanClick() {
		// The model is queried with a null key for the plan to save; if it returns nothing, the
		// error is shown and no request chain is built.
		CrediblePlan cachedCrediblePlan = model.findCrediblePlanBy(null);
		if (cachedCrediblePlan == null) {
			view.onError("Something went wrong");
			return;
		}

		// Date validation runs first on the network scheduler. Only when it completes does andThen
		// prepare the plan, whose result supplies the plan id for building the save request. The
		// request is then sent on the network scheduler and observed on the main scheduler.
		// Single.defer keeps both interactors from executing while the chain is assembled, so they
		// never run if validation fails. ignoreElement drops the save response, so the observer
		// sees only completion or an error.
		datesValidator.validateDates(
				cachedCrediblePlan.getStartDate(),
				cachedCrediblePlan.getEndDate())
				.subscribeOn(schedulerProvider.getNetworkScheduler())
				.observeOn(schedulerProvider.getMainScheduler())
				.andThen(Single.defer(() -> preEditRequestInteractor.execute(cachedCrediblePlan)))
				.flatMap((id) -> Single.defer(() -> buildEditRequestInteractor.execute(id.getCrediblePlanId())))
				.flatMap((request) -> editCrediblePlanInteractor.execute(request)
						.subscribeOn(schedulerProvider.getNetworkScheduler())
						.observeOn(schedulerProvider.getMainScheduler()))
				.ignoreElement()
				.subscribe(new CompletableObserver() {
					@Override
					public void onSubscribe(Disposable d) {
						log.i(ViewCrediblePlanPresenter.class, "onSubscribe");
						// Saving is disabled before any work starts, so repeated clicks cannot
						// launch a second chain while one is in flight.
						view.onSavePlanAbilityChange(false);
						view.onShowLoading();
					}

					@Override
					public void onComplete() {
						log.i(ViewCrediblePlanPresenter.class, "onComplete");

						// The save ability is not restored on success; only the error path
						// re-enables it.
						view.onHideLoading();
						view.onCrediblePlanSaved();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						log.i(ViewCrediblePlanPresenter.class, "onError" + e.getMessage());

						view.onHideLoading();
						// Re-enabling save lets the user retry after any failure.
						view.onSavePlanAbilityChange(true);

						// When the failure is a NoConnectivityException or the app reports no
						// connection, the view is still told the plan was saved. Other errors only
						// hide loading and re-enable the button.
						if(e instanceof NoConnectivityException || !App.isConnected()) {
							view.onCrediblePlanSaved();
						}
					}
				});
	}
	//endregion

	@Override
	public void onAttach(EditCrediblePlanContract.View view) {
		this.onAttach(view, null);
	}

	@Override
	public void onAttach(EditCrediblePlanContract.View view, EditCrediblePlanContract.State state) {

		if (state != null) {
			action = state.getAction();
		}

		// These lookups use null keys, like saveCrediblePlanClick does. The validator needs this
		// state before validateDates is called on save.
		CrediblePlan cachedPlan = model.findCrediblePlanBy(null);
		List<CrediblePlan> cachedOtherCrediblePlans = model.findPlansSameProgramByPlanId(null);
		List<CrediblePlanComponent> cachedComponents = model.findComponentsBy(null);

		CrediblePlanHeaderDatesValidatorStateImpl datesValidatorState = new CrediblePlanHeaderDatesValidatorStateImpl(
				cachedPlan,
				cachedOtherCrediblePlans,
				cachedComponents);

		datesValidator.setState(datesValidatorState);

		this.view = view;
	}

	@Override
	public EditCrediblePlanContract.State getState() {
		// Only the action string is carried in the state; the plan data is re-read from the model
		// on the next attach.
		return new EditCrediblePlanState(action
		);
	}


	//region irrelevant methods
	@Override
	public void loadComponentMenuCapabilities(long componentId, int[] menuItemIds) {

	}

	@Override
	public void crediblePlanCancelClick() {
		// Cancelling asks for confirmation first; cancelCrediblePlan then reports the cancel with
		// a fixed message and ignores the revert flag.
		view.onAskCancelConfirmation();
	}

	@Override
	public void cancelCrediblePlan(boolean revert) {
		view.onCrediblePlanCanceled(R.string.credible_plan_canceled_changes);
	}

	@Override
	public void onTemplateNameSelected(String templateName) {

	}

	@Override
	public void onAddComponent(long parentId, Long componentId) {

	}

	@Override
	public void onDeleteComponentClick(long parentId) {

	}

	@Override
	public void onDeleteComponent(long componentId) {

	}

	@Override
	public void onDetach() {

	}
	//endregion irrelevant methods
}
