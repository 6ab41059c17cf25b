/*
 * Sends an attachment's edited description, folder and public flag to the server. The constructor
 * builds the body and saves the attachment with isEdited set to the opposite of isOffline.
 * isEdited is cleared only on success; failure and offline change nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AttachFileBody;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class PutAttachmentCall extends AbstractCall<Void> {

    private final long clientId;
    private final long attachmentId;
    private final AttachFileBody body;
    private final Attachment attachment;

    public PutAttachmentCall(Attachment attachment) {
        this.attachment = attachment;
        clientId = attachment.getClientId();
        attachmentId = attachment.getId();
        body = new AttachFileBody(attachment.getDescription(), attachment.getFolder(), attachment.getIsPublic(), null, null);
        // An offline attachment gets isEdited false; any other gets true until the upload
        // succeeds.
        attachment.setIsEdited(!attachment.getIsOffline());
        attachment.update();
    }

    @Override
    protected boolean isConnected() {
        // An attachment marked offline counts as not connected even when the network is up.
        return super.isConnected() && !attachment.getIsOffline();
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().updateAttachment(SessionManager.getInstance().getTokenForWebService(),clientId, attachmentId, body);
    }

    @Override
    protected void success(int code, Void response) {
        attachment.setIsEdited(false);
        attachment.update();
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

    public Attachment getAttachment() {
        return attachment;
    }
}
