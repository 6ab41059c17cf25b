/*
 * Sends an edited client contact to the server, addressed by client id and contact id, with a body
 * built from the contact's current fields. The constructor saves the contact and reports the call
 * offline for offline-flagged contacts. Otherwise it marks the contact edited, saves and executes,
 * and success clears the edited flag and saves.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ContactBody;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class EditContactCall extends AbstractCall<Void> {
	
	/* DATA MEMBERS */
	private final Contact contact;
	
	/* CONSTRUCTORS */
	public EditContactCall(final Contact contact) {
		super("Edit_Contact");
		this.contact = contact;
		
		if (contact.getIsOffline()) {
			DBManager.update(contact);
			CALL_MANAGER.notifyOffline(this);
		} else {
			contact.setIsEdited(true);
			DBManager.update(contact);
			execute();
		}
	}
	
	@Override
	protected Call<Void> getCall() {
		return ServiceManager.getCareService().updateContact(
			SessionManager.getInstance().getTokenForWebService(),
			contact.getClientId(),
			contact.getClientContactId(),
			new ContactBody(contact));
	}
	
	/* HELPER METHODS */
	@Override
	protected void success(final int code, final Void value) {
		// The flag is cleared only after the server answers, so an unsent edit stays marked in the
		// database.
		contact.setIsEdited(false);
		DBManager.update(contact);
	}
	
	@Override
	protected void failure(final int code, final ErrorBody errorBody) {
	}
	
	@Override
	protected void offline() {
	}
}
