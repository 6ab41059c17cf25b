/*
 * Registers an uploaded file with a client's record, sending its description, folder, visibility
 * and upload key and token. On success a locally saved file is moved to the server id's path and
 * the stored row re-keyed to the server id.
 */
package com.cytetro.care2.network.call;

import android.content.Context;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AttachFileBody;
import com.cytetro.care2.network.data.ErrorBody;

import org.joda.time.DateTime;

import retrofit2.Call;

public final class AttachFileCall extends AbstractCall<Attachment> {
    private final Attachment attachment;
    private final String uploadKey;
    private final String uploadToken;

    /**
     * Package-private, and unlike the other calls it neither passes a name to super nor calls
     * execute().
     */
    AttachFileCall(Attachment attachment, String uploadKey, String uploadToken) {
        this.attachment = attachment;
        this.uploadKey = uploadKey;
        this.uploadToken = uploadToken;
    }

    @Override
    protected Call<Attachment> getCall() {
        return ServiceManager.getCareService().attachFile(SessionManager.getInstance().getTokenForWebService(), attachment.getClientId(),
                new AttachFileBody(attachment.getDescription(), attachment.getFolder(), attachment.getIsPublic(), uploadKey, uploadToken));
    }

    @Override
    protected void success(int status, Attachment response) {
        // Nothing is changed when the server returns no body or the file was never saved on the
        // device.
        if (response != null && attachment.getIsSavedLocally()) {
            Context context = App.getContext();
            // The file is renamed to the server id's path before the id changes. If the rename
            // fails, isSavedLocally on the response and the stored attachment is false.
            boolean renamed = attachment.getFile(context).renameTo(response.getFile(context));
            response.setIsSavedLocally(renamed);
            attachment.setIsSavedLocally(renamed);
            // The old id is kept so its row can be deleted after the attachment takes the server
            // id; deleting first and inserting second avoids two rows for one file.
            long previousId = attachment.getId();
            attachment.setId(response.getId());
            attachment.setGuid(response.getGuid());
            attachment.setDateCreated(DateTime.now());
            attachment.setIsOffline(false);
            DBManager.deleteByKey(Attachment.class, previousId);
            DBManager.insert(attachment);
        }
    }

    @Override
    protected void failure(int status, ErrorBody errorBody) {
    }

    @Override
    protected void offline() {
    }
}
