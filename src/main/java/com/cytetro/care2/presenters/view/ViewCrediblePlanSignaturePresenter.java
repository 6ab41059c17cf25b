/*
 * Shows one stored credible plan signature read-only. The signature id, employee id and action
 * come from the attached state. Loading disables the signature box, saving, clearing and loading
 * the employee signature, and shows the stored print name. A back click returns the stored
 * signature unchanged, and the signing callbacks do nothing.
 */
package com.cytetro.care2.presenters.view;

import com.cytetro.care2.contracts.CrediblePlanSignatureEditContract;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.states.CrediblePlanSignatureEditState;
import com.cytetro.care2.util.Log;

public class ViewCrediblePlanSignaturePresenter implements CrediblePlanSignatureEditContract.Presenter {

	private CrediblePlanSignatureEditContract.View view;
	private CrediblePlanSignatureEditContract.Model model;
	private long signatureId;
	private long employeeId;
	/**
	 * Nothing in this class assigns it, so getState reports its default of false.
	 */
	private boolean isShowLoadEmployeeSignature;
	private String action;
	private Log log;

	public ViewCrediblePlanSignaturePresenter(CrediblePlanSignatureEditContract.Model model,
	                                          Log log) {
		this.model = model;
		this.log = log;
	}

	@Override
	public void signSilently(byte[] data, String printName, boolean useDrawingIfDrawingNull) {
	}

	@Override
	public void sign(byte[] data, String printName) {

	}

	@Override
	public void clearSignature() {

	}

	@Override
	public void onNameChanged(CharSequence s) {

	}

	@Override
	public void loadCurrentSignature() {
		log.i(ViewCrediblePlanSignaturePresenter.class, "loadCurrentSignature");

		// Looked up by the id from the attached state; the id is 0 if no state was given.
		CrediblePlanSignature model = this.model.findSignatureBy(signatureId);

		if (model == null) {
			view.onError("Could not load signature");
			return;
		}

		view.onCurrentSignatureLoaded(model);
		// After the stored signature is shown, the box and save button are disabled so it cannot
		// be changed.
		view.onChangeSignatureBoxAbility(false);
		view.onChangeSaveButtonAbility(false);
	}

	@Override
	public void loadCapabilities() {
		log.i(ViewCrediblePlanSignaturePresenter.class, "loadCapabilities");

		// These controls are turned off before the lookup, so they stay off even when the
		// signature is missing; only the print-name label depends on finding it.
		view.onHideClearButton();
		view.onChangeLoadEmployeeSignatureAbility(false);

		CrediblePlanSignature model = this.model.findSignatureBy(signatureId);
		if (model == null) {
			return;
		}

		view.onShowSignatureLabel(model.getPrintName());
	}

	@Override
	public void loadEmployeeSignature() {

	}

	@Override
	public void onBackClick(boolean saveSignature) {
		log.i(ViewCrediblePlanSignaturePresenter.class, "onBackClick");

		// The saveSignature flag is ignored; the view gets the stored signature as it is, or an
		// error if the id finds nothing.
		CrediblePlanSignature model = this.model.findSignatureBy(signatureId);
		if (model == null) {
			view.onError("Something went wrong");
		}
		else {
			view.onDone(model);
		}
	}

	@Override
	public void onAttach(CrediblePlanSignatureEditContract.View view) {
		this.onAttach(view, null);
	}

	@Override
	public void onAttach(CrediblePlanSignatureEditContract.View view,
	                     CrediblePlanSignatureEditContract.State state) {
		this.view = view;
		if (state != null) {
			signatureId = state.getSignatureId();
			employeeId = state.getEmployeeId();
			action = state.getAction();
		}
	}

	@Override
	public CrediblePlanSignatureEditContract.State getState() {
		// The three false flags are fixed here; only the ids, the employee-signature flag and the
		// action vary.
		return new CrediblePlanSignatureEditState(
				signatureId,
				employeeId,
				isShowLoadEmployeeSignature,
				false,
				false,
				false,
				action);
	}

	@Override
	public void onDetach() {

	}

	@Override
	public void clearSignatureClick() {
		//TODO: not handled in view mode
	}


}
