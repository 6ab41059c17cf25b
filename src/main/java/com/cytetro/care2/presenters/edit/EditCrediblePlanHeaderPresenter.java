/*
 * Presents the header of a plan being edited: program, type, template, the three dates, the status
 * and the rule set footer. Every action looks up the edited plan through
 * model.findCrediblePlanBy(null) and pushes values to the view. Date changes and activation run
 * the dates validator on the network scheduler, then save a volatile copy and refresh the view on
 * the main scheduler. onAttach must run first, because it stores the view and ids and gives state
 * to both validators and to the signature-removal interactor.
 */
package com.cytetro.care2.presenters.edit;

import android.text.TextUtils;

import com.cytetro.care2.contracts.EditCrediblePlanHeaderContract;
import com.cytetro.care2.domain.interfaces.HeaderFieldType;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.interactors.actions.RemoveCrediblePlanClientSignatureInteractor;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.states.EditCrediblePlanHeaderState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.CrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.CrediblePlanHeaderDatesValidatorState;
import com.cytetro.care2.validators.dates.state.impl.CrediblePlanHeaderDatesValidatorStateImpl;
import com.cytetro.care2.validators.rulesets.CrediblePlanHeaderRuleSetValidator;
import com.cytetro.care2.validators.rulesets.state.impl.CrediblePlanHeaderRuleSetValidatorStateImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class EditCrediblePlanHeaderPresenter implements EditCrediblePlanHeaderContract.Presenter {

	/**
	 * Assigned only in onAttach, so the load, click and toggle methods need onAttach to have run
	 * before them.
	 */
	private EditCrediblePlanHeaderContract.View view;
	private EditCrediblePlanHeaderContract.Model model;
	private CrediblePlanDatesValidator<CrediblePlanHeaderDatesValidatorState> datesValidator;
	private CrediblePlanHeaderRuleSetValidator ruleSetValidator;
	private RemoveCrediblePlanClientSignatureInteractor removeCrediblePlanClientSignatureInteractor;
	private SchedulerProvider schedulerProvider;
	/**
	 * Copied from the attach state and returned by getState. crediblePlanId is also the id passed
	 * to signature removal.
	 */
	private long crediblePlanId, clientId;
	private Log log;

	public EditCrediblePlanHeaderPresenter(CrediblePlanDatesValidator<CrediblePlanHeaderDatesValidatorState> datesValidator,
										   CrediblePlanHeaderRuleSetValidator ruleSetValidator,
										   RemoveCrediblePlanClientSignatureInteractor removeCrediblePlanClientSignatureInteractor,
										   EditCrediblePlanHeaderContract.Model model,
										   SchedulerProvider schedulerProvider, Log log) {
		this.datesValidator = datesValidator;
		this.ruleSetValidator = ruleSetValidator;
		this.removeCrediblePlanClientSignatureInteractor = removeCrediblePlanClientSignatureInteractor;
		this.model = model;
		this.schedulerProvider = schedulerProvider;
		this.log = log;
	}

	@Override
	public void loadCrediblePlanHeader() {
		// A null plan leaves the view untouched.
		CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
		if (crediblePlan == null) {
			return;
		}
		view.onShowProgramName(crediblePlan.getProgramDescription() == null ? "" : crediblePlan.getProgramDescription());
		view.onCategoryTitleLoaded(crediblePlan.getProgramDescription() == null ? "" : crediblePlan.getProgramDescription());
		// A missing type id falls back to 0 before loading. If nothing loads, the type name is not
		// shown at all.
		long crediblePlanTypeId = crediblePlan.getPlanTypeId() == null ? 0 : crediblePlan.getPlanTypeId();
		CrediblePlanType crediblePlanType = model.load(CrediblePlanType.class, crediblePlanTypeId);
		if (crediblePlanType != null) {
			String crediblePlanTypeName = crediblePlanType.getLabel() == null ? "" : crediblePlanType.getLabel();
			view.onShowPlanTypeName(crediblePlanTypeName);
		}
		long crediblePlanTemplateId = crediblePlan.getPlanTemplateId() != null ? crediblePlan.getPlanTemplateId() : 0;
		CrediblePlanTemplate crediblePlanTemplate = model.load(CrediblePlanTemplate.class, crediblePlanTemplateId);
		if (crediblePlanTemplate != null) {
			String crediblePlanTemplateName = crediblePlanTemplate.getPlanTemplateName() != null ?
					crediblePlanTemplate.getPlanTemplateName() : "";
			view.onShowTemplateName(crediblePlanTemplateName);
		}
		view.onShowStartDate(DateTimeFormatter.DATE.toString(crediblePlan.getStartDate()));
		view.onShowTargetDate(DateTimeFormatter.DATE.toString(crediblePlan.getTargetDate()));
		view.onShowEndDate(DateTimeFormatter.DATE.toString(crediblePlan.getEndDate()));
		view.onShowStatusLabel(crediblePlan.getStatusLabel());
		// Target and end date editing follow the rule set, while plan type, program and
		// save-as-template are always disabled here.
		view.onChangeTargetDateAbility(ruleSetValidator.allowPlanTargetDateChange());
		view.onChangeEndDateAbility(ruleSetValidator.allowPlanEndDateChange());
		view.onChangePlanTypeAbility(false);
		view.onChangeProgramAbility(false);
		view.onChangeSaveAsTemplateButtonVisibility(false);
	}

	@Override
	public void loadRuleSetFooter() {
		String footerText = ruleSetValidator.loadRuleSetFooter(PartnerConfig.CLIENT.getString(),
				PartnerConfig.CREDIBLE_PLAN.getString(), PartnerConfig.EMPLOYEE.getString());
		// TextUtils.isEmpty treats both null and "" as empty, and either hides the footer.
		if (TextUtils.isEmpty(footerText)) {
			view.onHideRuleSetFooter();
		} else {
			view.onShowRuleSetFooter(footerText);
		}
	}

	@Override
	public void headerFieldClick(HeaderFieldType headerFieldType) {
		CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
		if (crediblePlan == null) {
			return;
		}
		// A header type other than the three dates leaves this null, so the picker opens on
		// today's date.
		DateTime selectedDate = null;
		switch (headerFieldType) {
			case START_DATE:
				selectedDate = crediblePlan.getStartDate();
				break;
			case TARGET_DATE:
				selectedDate = crediblePlan.getTargetDate();
				break;
			case END_DATE:
				selectedDate = crediblePlan.getEndDate();
				break;
		}

		int[] selectedDateArray = getDateArray(selectedDate);
		int year = selectedDateArray[0];
		int month = selectedDateArray[1];
		int day = selectedDateArray[2];
		view.onShowHeaderFieldDatePicker(headerFieldType, year, month, day);
	}

	@Override
	public void updateHeaderField(HeaderFieldType headerFieldType, ISelectable selectable) {
	}

	/**
	 * Returns {year, zero-based month, day}, matching Calendar's numbering for the picker. A null
	 * date falls back to the current date. Example: a Joda date with month 3 and day 15 gives
	 * {year, 2, 15}.
	 */
	private int[] getDateArray(DateTime dateTime) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (dateTime != null) {
			year = dateTime.getYear();
			month = dateTime.getMonthOfYear() - 1;
			day = dateTime.getDayOfMonth();
		}
		return new int[]{year, month, day};
	}

	/**
	 * The picker month is zero-based, so adding 1 turns March's 2 back into Joda's 3. The time is
	 * set to the start of the day.
	 */
	@Override
	public void updateHeaderField(HeaderFieldType headerFieldType, int year, int month, int day) {
		// Get selected date
		DateTime selectedDate = new LocalDate(year, month + 1, day).toDateTimeAtStartOfDay();

		CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
		if (crediblePlan == null) {
			return;
		}

		// Other header types are ignored. Each date case applies its value only after validation
		// succeeds.
		switch (headerFieldType) {
			case START_DATE:
				updateStartDate(crediblePlan, selectedDate);
				break;
			case TARGET_DATE:
				updateTargetDate(crediblePlan, selectedDate);
				break;
			case END_DATE:
				updateEndDate(crediblePlan, selectedDate);
				break;
		}
	}

	@Override
	public void clearHeaderField(HeaderFieldType headerFieldType) {
		// Only a field that actually held a date counts as cleared. Clearing skips validation and
		// signature removal.
		boolean isCleared = false;
		switch (headerFieldType) {
			case START_DATE:
				isCleared = clearStartDate();
				break;
			case TARGET_DATE:
				isCleared = clearTargetDate();
				break;
			case END_DATE:
				isCleared = clearEndDate();
				break;
		}
		if (isCleared) {
			// The message is the field's key followed by " Cleared".
			view.onMessage(headerFieldType.getKey() + " Cleared");
		}
	}

	/**
	 * Update date validators state with the given crediblePlan
	 *
	 * @param crediblePlan CrediblePlan from which the new state is taken
	 */
	@Override
	public void updateValidators(CrediblePlan crediblePlan) {
		// Only the dates validator gets a new state here. The rule set validator and the
		// interactor keep what onAttach gave them.
		if (crediblePlan != null && datesValidator != null) {
			CrediblePlanHeaderDatesValidatorState planHeaderDatesState = new CrediblePlanHeaderDatesValidatorStateImpl(
					crediblePlan, null, crediblePlan.getCrediblePlanComponentList());
			datesValidator.setState(planHeaderDatesState);
		}
	}

	@Override
	public void toggleActive() {
		final CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
		if (crediblePlan == null) {
			view.onError("Something went wrong");
			return;
		}
		// Deactivating needs no validation and is saved at once.
		if (crediblePlan.getIsActive()) {
			crediblePlan.setIsActive(false);
			model.saveVolatileCrediblePlan(crediblePlan);
			view.onShowStatusLabel(crediblePlan.getStatusLabel());
		} else {
			// A missing date is replaced by a point 100 years away so the validators have
			// something to check. The stored plan dates stay null.
			final DateTime endDateOnCrediblePlan = crediblePlan.getEndDate() != null ? crediblePlan.getEndDate() : DateTime.now().plusYears(100);
			final DateTime startDateOnCrediblePlan = crediblePlan.getStartDate() != null ? crediblePlan.getStartDate() : DateTime.now().minusYears(100);

			// The end date is checked first. Because of defer, the start-date check is built only
			// after the end check completes, so a failed end check skips it.
			datesValidator.validateEndDate(endDateOnCrediblePlan) // Validate end date
					.andThen(Completable.defer(() -> datesValidator.validateStartDate(startDateOnCrediblePlan))) // Validate start date
					.subscribeOn(schedulerProvider.getNetworkScheduler())
					.observeOn(schedulerProvider.getMainScheduler())
					.subscribe(new CompletableObserver() {
						@Override
						public void onSubscribe(Disposable d) {

						}

						@Override
						public void onComplete() {
							// The plan becomes active only after both checks pass. On error it
							// stays inactive and the error is shown.
							crediblePlan.setIsActive(true);
							model.saveVolatileCrediblePlan(crediblePlan);
							view.onShowStatusLabel(crediblePlan.getStatusLabel());
						}

						@Override
						public void onError(Throwable e) {
							handleThrowable(e);
						}
					});
		}
	}

	private void updateStartDate(final CrediblePlan crediblePlan,
								 final DateTime startDateCalendar) {
		// A start date change is validated, but unlike target and end date changes it does not
		// remove signatures.
		datesValidator.validateStartDate(startDateCalendar)
				.subscribeOn(schedulerProvider.getNetworkScheduler())
				.observeOn(schedulerProvider.getMainScheduler())
				.subscribe(new CompletableObserver() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onComplete() {
						// The plan changes only on success, so on error the old date stays in the
						// plan and in the view.
						crediblePlan.setStartDate(startDateCalendar);
						model.saveVolatileCrediblePlan(crediblePlan);
						view.onShowStartDate(DateTimeFormatter.DATE.toString(startDateCalendar));
					}

					@Override
					public void onError(Throwable e) {
						handleThrowable(e);
					}
				});
	}

	/**
	 * Repeats the plan lookup rather than taking the plan as a parameter. It returns false when
	 * there is no plan or no date to clear.
	 */
	private boolean clearStartDate() {
		CrediblePlan currentPlan = model.findCrediblePlanBy(null);
		if (currentPlan != null && currentPlan.getStartDate() != null) {
			currentPlan.setStartDate(null);
			model.saveVolatileCrediblePlan(currentPlan);
			return true;
		}
		return false;
	}

	private void updateTargetDate(final CrediblePlan crediblePlan,
								  final DateTime targetDateCalendar) {
		log.i(EditCrediblePlanHeaderPresenter.class, "updateTargetDate");
		// Signature removal for PLAN_TARGET_DATE runs only after the date passes validation. The
		// new date is stored only if both complete.
		datesValidator.validateTargetDate(targetDateCalendar)
				.andThen(Completable.defer(() -> removeCrediblePlanClientSignatureInteractor.execute(crediblePlanId, CrediblePlanRuleSet.Field.PLAN_TARGET_DATE))) // Client signature invalidation
				.subscribeOn(schedulerProvider.getNetworkScheduler())
				.observeOn(schedulerProvider.getMainScheduler())
				.subscribe(new CompletableObserver() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onComplete() {
						crediblePlan.setTargetDate(targetDateCalendar);
						model.saveVolatileCrediblePlan(crediblePlan);
						view.onShowTargetDate(DateTimeFormatter.DATE.toString(targetDateCalendar));
					}

					@Override
					public void onError(Throwable e) {
						handleThrowable(e);
					}
				});
	}

	private boolean clearTargetDate() {
		CrediblePlan currentPlan = model.findCrediblePlanBy(null);
		if (currentPlan != null && currentPlan.getTargetDate() != null) {
			currentPlan.setTargetDate(null);
			model.saveVolatileCrediblePlan(currentPlan);
			return true;
		}
		return false;
	}

	private void updateEndDate(final CrediblePlan crediblePlan, final DateTime endDateCalendar) {
		// Signature removal for PLAN_END_DATE runs only after the date passes validation, and the
		// date is saved only if both complete.
		datesValidator.validateEndDate(endDateCalendar) // Date validation
				.andThen(Completable.defer(() -> removeCrediblePlanClientSignatureInteractor.execute(crediblePlanId, CrediblePlanRuleSet.Field.PLAN_END_DATE))) // Client signature invalidation
				.subscribeOn(schedulerProvider.getNetworkScheduler())
				.observeOn(schedulerProvider.getMainScheduler())
				.subscribe(new CompletableObserver() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onComplete() {
						// Update
						crediblePlan.setEndDate(endDateCalendar);
						model.saveVolatileCrediblePlan(crediblePlan);
						view.onShowEndDate(DateTimeFormatter.DATE.toString(endDateCalendar));
					}

					@Override
					public void onError(Throwable e) {
						handleThrowable(e);
					}
				});
	}

	private boolean clearEndDate() {
		CrediblePlan currentPlan = model.findCrediblePlanBy(null);
		if (currentPlan != null && currentPlan.getEndDate() != null) {
			currentPlan.setEndDate(null);
			model.saveVolatileCrediblePlan(currentPlan);
			return true;
		}
		return false;
	}

	/**
	 * Format error message with PartnerConfig strings.
	 */
	private String formatErrorMessage(InvalidDateException throwable) {
		// Each PartnerConfig label becomes a format argument, in order. For example, a message
		// with two %s placeholders and labels CLIENT and CREDIBLE_PLAN gets those two labels'
		// strings.
		PartnerConfig[] labels = throwable.getLabels();
		int labelsSize = labels.length;
		String[] formatArgs = new String[labelsSize];
		int errorLabelsSize = throwable.getLabels().length;
		for (int i = 0; i < errorLabelsSize; i++) {
			formatArgs[i] = labels[i].getString();
		}
		return String.format(throwable.getMessage(), formatArgs);
	}

	private void handleThrowable(Throwable throwable) {
		// Only an InvalidDateException that asks for formatting gets its placeholders filled.
		// Every other error shows its raw message.
		if (throwable instanceof InvalidDateException) {
			InvalidDateException invalidPlanDateException = ((InvalidDateException) throwable);
			if (invalidPlanDateException.isFormatMessage()) {
				view.onError(formatErrorMessage(invalidPlanDateException));
			} else {
				view.onError(throwable.getMessage());
			}
		} else {
			view.onError(throwable.getMessage());
		}
	}

	@Override
	public void onAttach(EditCrediblePlanHeaderContract.View view) {
		// Attaching without state sets only the view. The ids and validator states stay as they
		// were.
		onAttach(view, null);
	}

	@Override
	public void onAttach(EditCrediblePlanHeaderContract.View view, EditCrediblePlanHeaderContract.State state) {
		if (state != null) {
			// The ids are stored before the validators are set up, so getState and later signature
			// removal see the current plan.
			clientId = state.getClientId();
			crediblePlanId = state.getCrediblePlanId();
			CrediblePlan crediblePlan = model.findCrediblePlanBy(null);
			if (crediblePlan != null) {
				// To validate dates
				CrediblePlanHeaderDatesValidatorState planHeaderDatesState =
						new CrediblePlanHeaderDatesValidatorStateImpl(crediblePlan, null,
								crediblePlan.getCrediblePlanComponentList());
				datesValidator.setState(planHeaderDatesState);
				// To invalidate signatures
				CrediblePlan sourceCrediblePlan = model.load(CrediblePlan.class, crediblePlan.getSourceCrediblePlanId());
				List crediblePlanSignatureList = sourceCrediblePlan != null ?
						sourceCrediblePlan.getCrediblePlanSignatureList() : null;
				// The rule set loads only when the plan names one. The same rule set goes to the
				// rule set validator and to the interactor.
				final CrediblePlanRuleSet ruleSet =
						crediblePlan.getPlanRuleSetId() != null ? model.load(CrediblePlanRuleSet.class, crediblePlan.getPlanRuleSetId()) : null;
				CrediblePlanHeaderRuleSetValidatorStateImpl ruleSetValidatorState =
						new CrediblePlanHeaderRuleSetValidatorStateImpl(ruleSet, crediblePlan, null, crediblePlanSignatureList);
				ruleSetValidator.setState(ruleSetValidatorState);
				removeCrediblePlanClientSignatureInteractor.setRuleSet(ruleSet);
			}
		}
		this.view = view;
	}

	@Override
	public void onDetach() {
	}

	@Override
	public EditCrediblePlanHeaderContract.State getState() {
		// Packs the two ids with a fixed tag and passes null for the other two arguments.
		return new EditCrediblePlanHeaderState(clientId, crediblePlanId, null, null,
				"EditCrediblePlan");
	}
}
