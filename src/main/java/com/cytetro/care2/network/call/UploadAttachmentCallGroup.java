/*
 * Uploads one attachment through three child calls run one after another: upload-API startup data
 * supplies a key and token, the stream is posted with the token, and the file is then attached
 * using both. Each step starts from onCallSuccess when the previous one succeeds, and a failure of
 * any of the three fails the group. Without a connection, the attachment is instead encrypted to
 * local storage unless it is already saved there. Every constructor marks the attachment offline,
 * and both the success and offline paths write it to the database.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.FileUploadApi;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.CipherUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cryptonode.jncryptor.AES256JNCryptorInputStream;

import retrofit2.Call;

/**
 * Child events are subscribed by class, so the handlers compare against the exact instances this
 * group started and ignore all others.
 */
public class UploadAttachmentCallGroup extends AbstractCall<Void> implements
        CallSubscriber, CipherUtils.EncryptCallbacks {

    private final long clientId;
    private final Attachment attachment;
    private final File file;
    /**
     * Source of the bytes for either the upload or local encryption. This class closes it itself
     * only in the offline, already-saved case.
     */
    private final InputStream inputStream;

    /**
     * Each is set when its step starts and is null before that.
     */
    private GetFileUploadApiStartupDataCall getFileUploadApiStartupDataCall;
    private PostAttachmentCall postAttachmentCall;
    private AttachFileCall attachFileCall;

    /**
     * Taken from the startup data and kept for the post and attach steps.
     */
    private String uploadKey;
    private String uploadToken;

    /**
     * Reads the attachment's stored local copy through AES-256 decryption keyed by the session's
     * database key, so the plain content is uploaded. Opening the file can throw
     * FileNotFoundException.
     */
    public UploadAttachmentCallGroup(Attachment attachment) throws FileNotFoundException {
        this(attachment, new AES256JNCryptorInputStream(
                        new FileInputStream(attachment
                                .getPathname(App.getContext())),
                        SessionManager.getInstance().getDatabaseKey().toCharArray()
                )
        );
    }

    public UploadAttachmentCallGroup(Attachment attachment, InputStream inputStream) {
        this.attachment = attachment;
        this.clientId = attachment.getClientId();
        this.inputStream = inputStream;
        this.file = null;

        attachment.setIsOffline(true);
    }

    /**
     * Keeps the file so it can be deleted once the post step succeeds.
     */
    public UploadAttachmentCallGroup(Attachment attachment, File file) throws FileNotFoundException {
        this.attachment = attachment;
        this.clientId = attachment.getClientId();
        this.inputStream = new FileInputStream(file);
        this.file = file;

        attachment.setIsOffline(true);
    }

    public long getClientId() {
        return clientId;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * No request of its own; the three child calls do the network work.
     */
    @Override
    protected Call<Void> getCall() {
        return null;
    }

    @Override
    public void execute() {
        // Pick a new GUID until one is set and, unless already stored locally, no file exists at
        // its path, so a local copy never overwrites another.
        while (attachment.getGuid() == null
                || (!attachment.getIsSavedLocally()
                        && attachment.getFile(App.getContext()).exists())) {
            attachment.setGuid(UUID.randomUUID().toString());
        }

        // Offline with a copy already saved locally, the stream is not needed, so it is closed and
        // the record stored at once. Otherwise the stream is encrypted to the attachment's path,
        // and onPostExecute finishes the offline path.
        if (!isConnected()) {
            if (attachment.getIsSavedLocally()) {
                try {
                    inputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                offline();

            } else {
                CipherUtils.encryptStream(this, attachment.getPathname(App.getContext()), inputStream, attachment.getSizeInBytes());
            }

        } else {
            // Standby and subscription are set up before the first child call starts.
            CALL_MANAGER.addStandbyCall(this);
            CALL_MANAGER.register(this, getSubscribeToList());

            getFileUploadApiStartupDataCall = new GetFileUploadApiStartupDataCall();
            getFileUploadApiStartupDataCall.execute();
        }
    }

    @Override
    protected void success(int responseCode, Void result) {
        CALL_MANAGER.unregister(this, getSubscribeToList());
        CALL_MANAGER.removeStandbyCall(this);
        // The attachment, flagged as saved locally by the post step, is written before listeners
        // are told.
        DBManager.insertOrReplace(attachment);
        CALL_MANAGER.notifySuccess(this);
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {
        CALL_MANAGER.unregister(this, getSubscribeToList());
        CALL_MANAGER.removeStandbyCall(this);

        CALL_MANAGER.notifyFailure(this, responseCode, errorBody);
    }

    @Override
    protected void offline() {
        DBManager.insertOrReplace(attachment);
        CALL_MANAGER.removeStandbyCall(this);
        CALL_MANAGER.notifyOffline(this);

        logCall(false, null);
    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call == getFileUploadApiStartupDataCall) {
            final FileUploadApi fileUploadApi = getFileUploadApiStartupDataCall.getFileUploadApi();
            if (fileUploadApi == null) {
                // Missing upload API data counts as a failure with code -1 and no error body.
                failure(-1,null);

            } else {
                uploadKey = fileUploadApi.getUploadKey();
                uploadToken = fileUploadApi.getUploadToken();

                // The post step streams the attachment with the token; onCallProgress forwards its
                // progress.
                postAttachmentCall = new PostAttachmentCall(inputStream, attachment, uploadToken);
                postAttachmentCall.execute();
            }

        } else if (call == postAttachmentCall) {
            // A source file given to the constructor is deleted once its content has been posted.
            if (file != null) {
                file.delete();
            }

            attachment.setIsSavedLocally(true);
            attachFileCall = new AttachFileCall(attachment, uploadKey, uploadToken);
            attachFileCall.execute();

        } else if (call == attachFileCall) {
            // 204 is a fixed status for the group's success.
            success(204, null);
        }
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {
        if (call == postAttachmentCall) {
            CALL_MANAGER.notifyProgress(this, progress);
        }
    }

    @Override
    public void onCallOffline(AbstractCall call) {

    }

    @Override
    public void onCallFailure(AbstractCall call, int responseCode,
            ErrorBody errorBody) {
        // Only failures of this group's own three calls count; calls of the same classes from
        // other groups are ignored.
        if (call == getFileUploadApiStartupDataCall
                || call == postAttachmentCall
                || call == attachFileCall) {
            failure(responseCode, errorBody);
        }
    }

    /**
     * Shared by all instances and held weakly, so the list can be collected when no group holds it
     * and is rebuilt on demand.
     */
    private static WeakReference<List<Class<? extends AbstractCall>>> wSubscribeToList;

    /**
     * Returns the cached list or builds a new one with the same three classes, so register and
     * unregister always pass equal contents even if the list was collected between them.
     */
    private static List<Class<? extends AbstractCall>> getSubscribeToList() {
        List<Class<? extends AbstractCall>> subscribeToList = null;

        if (wSubscribeToList != null) {
            subscribeToList = wSubscribeToList.get();

            if (subscribeToList != null) {
                return subscribeToList;
            }
        }

        subscribeToList = new ArrayList<Class<? extends AbstractCall>>();
        subscribeToList.add(GetFileUploadApiStartupDataCall.class);
        subscribeToList.add(PostAttachmentCall.class);
        subscribeToList.add(AttachFileCall.class);
        wSubscribeToList = new WeakReference<List<Class<? extends AbstractCall>>>(
                subscribeToList);

        return subscribeToList;
    }

    /**
     * Runs after encryption. On success the attachment is marked saved locally and the record
     * saved as offline; otherwise failure is reported with code -1 and no error body.
     */
    @Override
    public void onPostExecute(boolean success) {
        if (!success) {
            CALL_MANAGER.notifyFailure(this, -1, null);
            return;
        }
        attachment.setIsSavedLocally(true);
        offline();
    }

    @Override
    public void onProgressUpdate(double progress) {

    }

}
