/*
 * Presents the details of a plan that is being edited. It reuses the add-plan presenter for
 * loading and adds a rule set check that decides whether components can be added or removed. In
 * onAttach the parent attaches first, and then the rule set validator gets a state built from the
 * current plan and its source plan's signatures. Later calls read that validator to show or hide
 * the plan menu instructions and the component menu.
 */
package com.cytetro.care2.presenters.edit;

import android.content.res.Resources;

import com.cytetro.care2.contracts.EditCrediblePlanDetailsContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.presenters.add.AddCrediblePlanDetailsPresenter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.rulesets.CrediblePlanComponentRuleSetValidator;
import com.cytetro.care2.validators.rulesets.state.impl.CrediblePlanComponentRuleSetValidatorStateImpl;

import java.util.List;

/**
 * Inherits view, model, log and crediblePlanId from the add-plan presenter. The only state of its
 * own is the rule set validator.
 */
public class EditCrediblePlanDetailsPresenter extends AddCrediblePlanDetailsPresenter {

	/**
	 * Gets its state only in onAttach, so the permission checks below rely on onAttach having run
	 * with a non-null state.
	 */
	private CrediblePlanComponentRuleSetValidator ruleSetValidator;

	public EditCrediblePlanDetailsPresenter(Resources resources, CrediblePlanComponentRuleSetValidator ruleSetValidator,
											EditCrediblePlanDetailsContract.Model model, Log log) {
		super(resources, model, log);
		this.ruleSetValidator = ruleSetValidator;
	}

	@Override
	public void loadCrediblePlanDetails(boolean isStandAlone) {
		log.i(EditCrediblePlanDetailsPresenter.class, "loadCrediblePlanDetails");
		loadCrediblePlanComponents(isStandAlone);
		loadClientDetails();
		// The instructions are shown or hidden on every load, so the view always matches the
		// current rule set permission.
		if (ruleSetValidator.allowAddOrRemoveComponentElement()) {
			view.onShowPlanMenuInstructions();
		} else {
			view.onHidePlanMenuInstructions();
		}
	}

	@Override
	public void crediblePlanComponentLongClick(long crediblePlanComponentId, int[] selectedPositions) {
		// When the rule set forbids adding or removing elements, a long click does nothing.
		if (ruleSetValidator.allowAddOrRemoveComponentElement()) {
			view.onShowComponentMenu(crediblePlanComponentId, selectedPositions);
		}
	}

	@Override
	public void onAttach(EditCrediblePlanDetailsContract.View view, EditCrediblePlanDetailsContract.State state) {
		super.onAttach(view, state);
		// With no attach state the validator keeps whatever state it already had.
		if (state != null) {
			// Reads the inherited crediblePlanId after super.onAttach has run.
			CrediblePlan crediblePlan = model.findCrediblePlanBy(crediblePlanId);
			if (crediblePlan != null) {
				CrediblePlan sourceCrediblePlan = model.load(CrediblePlan.class, crediblePlan.getSourceCrediblePlanId());
				// The signatures come from the source plan, not the edited copy. They are null
				// when that source plan cannot be loaded.
				List crediblePlanSignatureList = sourceCrediblePlan != null ? sourceCrediblePlan.getCrediblePlanSignatureList() : null;
				CrediblePlanComponentRuleSetValidatorStateImpl ruleSetState =
						new CrediblePlanComponentRuleSetValidatorStateImpl(crediblePlan.getRuleSetSessionless(),
								crediblePlan,
								null, crediblePlanSignatureList);
				ruleSetValidator.setState(ruleSetState);
			}
		}
	}
}
