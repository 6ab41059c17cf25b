/*
 * Fetches a client's attachment list from the care service and reconciles it with the attachment
 * rows and files stored on the device. The constructor starts the request at once. On success,
 * stored rows that are not offline, edited or deleted are dropped and the server list is inserted.
 * Each local file is either carried over or removed, depending on whether a server entry matches
 * its stored row. The failure and offline hooks are empty.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.dao.AttachmentDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.CompareUtils;

import java.io.File;
import java.util.List;

import retrofit2.Call;

public final class GetClientAttachmentListCall extends AbstractCall<List<Attachment>> {

    private final long clientId;

    // constructor
    public GetClientAttachmentListCall(final long clientId) {
        // Assigned before execute() because getCall and success both read it.
        this.clientId = clientId;

        execute();
    }

    @Override
    protected Call<List<Attachment>> getCall() {
        return ServiceManager
                .getCareService()
                .getAttachmentList(
                        SessionManager.getInstance().getTokenForWebService(),
                        clientId
                );
    }

    public long getClientId() {
        return clientId;
    }

    @Override
    protected void success(final int statusCode, final List<Attachment> data) {
        // Snapshot of rows whose file is on disk, taken before the delete below so their files can
        // still be matched or cleaned up afterwards; offline rows are not in it, so their files
        // are never touched here.
        final List<Attachment> dbDataWithCondition = DBManager.loadList(Attachment.class,
                AttachmentDao.Properties.ClientId.eq(clientId),
                AttachmentDao.Properties.IsSavedLocally.eq(true),
                AttachmentDao.Properties.IsOffline.eq(false)
        );

        // remove previous attachment list, except the offline, edited or deleted ones
        DBManager.delete(
                Attachment.class,
                AttachmentDao.Properties.ClientId.eq(clientId),
                AttachmentDao.Properties.IsOffline.eq(false),
                AttachmentDao.Properties.IsEdited.eq(false),
                AttachmentDao.Properties.IsDeleted.eq(false)
        );

        for (final Attachment attachment : data) {
            attachment.setClientId(clientId);

            final String extension = attachment.getExtension();

            // Null or empty extensions are left as received; any other value is lowercased before
            // the row is compared and stored, so "PDF" becomes "pdf".
            if (extension != null && !extension.isEmpty()) {
                attachment.setExtension(extension.toLowerCase());
            }

            // When the load returned null, no file is renamed or deleted and every entry keeps the
            // savedLocally value the server sent.
            if (dbDataWithCondition != null) {
                // Matched by Attachment.equals; removing each match means that, after the loop,
                // the list holds only stored rows the server no longer lists.
                final int index = dbDataWithCondition.indexOf(attachment);

                if (index >= 0) {
                    final Attachment attachmentFromDB = dbDataWithCondition.remove(index);

                    // With the same guid the local file is still current. A locally edited row is
                    // kept, so its file stays in place. Otherwise the old file is moved to the new
                    // file's path, and the row counts as saved only if the rename succeeded.
                    if (CompareUtils.equals(attachment.getGuid(), attachmentFromDB.getGuid())) {
                        attachment.setIsSavedLocally(true);
                    } else if (!Boolean.TRUE.equals(attachmentFromDB.getIsEdited())) {
                        final File fileOld = attachmentFromDB.getFile(App.getContext());
                        final File fileNew = attachment.getFile(App.getContext());

                        attachment.setIsSavedLocally(fileOld.renameTo(fileNew));
                    }
                }
            }
        }

        // Files of locally saved rows that had no counterpart in the response are deleted from
        // storage.
        if (dbDataWithCondition != null) {
            for (Attachment attachment : dbDataWithCondition) {
                attachment.getFile(App.getContext()).delete();
            }
        }

        // Written only after the file work, so each savedLocally flag already reflects the guid
        // check or the rename outcome.
        DBManager.insertOrIgnore(Attachment.class, data);
    }

    @Override
    protected void failure(int statusCode, ErrorBody data) {
        // empty implementation
    }

    @Override
    protected void offline() {
        // empty implementation
    }
}
