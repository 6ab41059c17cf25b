/*
 * Sends an edited allergy to the server for its client and tracks the pending change through the
 * entity's edited flag. The constructor saves the allergy and then either reports the call
 * offline, or sets the edited flag, saves again and executes. success clears the flag and saves.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class EditAllergyCall extends AbstractCall<Void> {
	
	/* DATA MEMBERS */
	private final Allergy allergy;
	
	/* CONSTRUCTORS */
	public EditAllergyCall(final Allergy allergy) {
		super("Edit_Allergy");
		this.allergy = allergy;
		
		// An offline-flagged allergy is only saved locally, and no request is made.
		if (allergy.getIsOffline()) {
			DBManager.update(allergy);
			CALL_MANAGER.notifyOffline(this);
		} else {
			allergy.setIsEdited(true);
			DBManager.update(allergy);
			execute();
		}
	}
	
	@Override
	protected Call<Void> getCall() {
		return ServiceManager.getCareService().updateAllergy(
			SessionManager.getInstance().getTokenForWebService(),
			allergy.getClientId(),
			allergy.toUpdateAllergyBody());
	}
	
	/* HELPER METHODS */
	public Allergy getAllergy() {
		return allergy;
	}
	
	@Override
	protected void success(final int code, final Void value) {
		allergy.setIsEdited(false);
		DBManager.update(allergy);
	}
	
	@Override
	protected void failure(final int code, final ErrorBody errorBody) {
	}
	
	@Override
	protected void offline() {
	}
}
