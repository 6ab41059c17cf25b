/*
 * Deletes a client attachment. The constructor removes any local file and saves the record as
 * deleted, but it does not start the request, so the caller must execute it. The server delete is
 * skipped for offline attachments. A successful response and the offline hook both remove the
 * local record.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.io.File;

import retrofit2.Call;

public final class DeleteAttachmentCall extends AbstractCall<Void> {

    private final Attachment attachment;
    private final long clientId;

    public DeleteAttachmentCall(final Attachment attachment) {
        super();
        this.attachment = attachment;
        clientId = attachment.getClientId();
        if (attachment.getIsSavedLocally()) {
            final File file = attachment.getFile(App.getContext());
            // isSavedLocally stays true only if the file exists and deleting it failed. A missing
            // file or a successful delete both give false.
            attachment.setIsSavedLocally(file.exists() && !file.delete());
        }
        attachment.setIsEdited(false);
        attachment.setIsDeleted(true);
        attachment.update();
    }

    @Override
    protected boolean isConnected() {
        // An attachment flagged offline is reported as not connected even when the device is
        // online, so its delete is not sent to the server.
        return super.isConnected() && !attachment.getIsOffline();
    }

    @Override
    protected Call<Void> getCall() {
        // clientId was copied in the constructor and is used here instead of reading it from the
        // attachment again.
        return ServiceManager.getCareService().deleteAttachment(SessionManager.getInstance().getTokenForWebService(), clientId, attachment.getGuid());
    }

    @Override
    protected void success(final int code, final Void result) {
        attachment.delete();
    }

    @Override
    protected void offline() {
        attachment.delete();
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    public Attachment getAttachment() {
        return attachment;
    }

}
