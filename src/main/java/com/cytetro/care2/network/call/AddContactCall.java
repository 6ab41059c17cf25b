/*
 * Adds a client contact. Online, the Contact the server returns is stored and any negative-id
 * local copy is deleted; offline, the contact gets a fresh negative id, is flagged offline and
 * stored. Both paths post ContactAddedEvent on the default EventBus.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ContactBody;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.event.ContactAddedEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class AddContactCall extends AbstractCall<Contact> {

    private final Contact contact;

    public AddContactCall(Contact iContact) {
        super("Add_Contact");
        this.contact = iContact;
        execute();
    }

    @Override
    protected Call<Contact> getCall() {
        return ServiceManager.getCareService().addContact(SessionManager.getInstance().getTokenForWebService(), contact.getClientId(), new ContactBody(contact));
    }

    @Override
    protected void success(int code, Contact body) {
        // Stores the server's body, not the local contact, so the stored ids and fields come from
        // the response.
        DBManager.insert(body);
        long tempId = contact.getEntityId();
        if (tempId < 0L) {
            DBManager.deleteByKey(Contact.class, tempId);
        }
        EventBus.getDefault().post(new ContactAddedEvent());
    }

    @Override
    protected void offline() {
        // Assigns a new negative id even if the contact already had one.
        contact.setClientContactId(NegativeIdGenerator.getNew());
        contact.setIsOffline(true);
        DBManager.insert(contact);
        EventBus.getDefault().post(new ContactAddedEvent());
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
    }

}
