/*
 * Deletes a client contact. An offline-only contact is removed locally and the call is reported
 * offline. Otherwise the contact is flagged deleted, saved, and a delete keyed by client id and
 * client contact id is sent. The local record is removed on success.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.event.ContactDeletedEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class DeleteContactCall extends AbstractCall<Void> {

    private final Contact contact;

    public DeleteContactCall(final Contact contact) {
        super("Delete_Contact");
        this.contact = contact;
        if (contact.getIsOffline()) {
            contact.delete();
            CALL_MANAGER.notifyOffline(this);
        } else {
            contact.setIsEdited(false);
            contact.setIsDeleted(true);
            contact.update();
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().deleteContact(SessionManager.getInstance().getTokenForWebService(), contact.getClientId(), contact.getClientContactId());
    }

    @Override
    protected void success(final int code, final Void result) {
        contact.delete();
        // Listeners get ContactDeletedEvent only after a successful server response. The
        // offline-only path in the constructor posts no event.
        EventBus.getDefault().post(new ContactDeletedEvent());
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

}
