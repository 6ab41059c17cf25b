/*
 * Keeps one stored profile image per client in step with the server. The constructor checks the
 * stored image and may skip the request. success compares the server's image with the stored one
 * by image id and then inserts, replaces or deletes the stored row. It records in modified whether
 * the stored image changed.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.domain.partner.dao.ClientImageDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class GetClientImageCall extends AbstractCall<ClientImage> {

    // state
    private final long clientId;
    /**
     * Stays false unless success sees a change, including when no request is made or the request
     * fails.
     */
    private boolean modified;

    // constructor
    public GetClientImageCall(final long clientId) {
        this.clientId = clientId;

        final ClientImage dbClientImage = DBManager.load(
                ClientImage.class,
                ClientImageDao.Properties.ClientId.eq(clientId)
        );

        // perform remote API request only if there is no stored image,
        // or the stored one has a positive id
        if (dbClientImage == null || dbClientImage.getClientImageId() > 0) {
            execute();
        }
    }

    @Override
    protected Call<ClientImage> getCall() {
        return ServiceManager
                .getCareService()
                .getClientProfileImage(
                        SessionManager.getInstance().getTokenForWebService(),
                        clientId,
                        100,
                        100,
                        true
                );
    }

    public long getClientId() {
        return clientId;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    protected void success(final int statusCode, final ClientImage data) {
        // Loaded again instead of reusing the constructor's lookup, since the stored row may have
        // changed while the request was in flight.
        final ClientImage dbClientImage = DBManager.load(
                ClientImage.class,
                ClientImageDao.Properties.ClientId.eq(clientId)
        );

        if (data == null) {
            // new image is empty
            if (dbClientImage == null) {
                // no previous image
                modified = false;
            } else {
                // remove previous image
                dbClientImage.delete();

                modified = true;
            }
        } else {
            // new image is not empty
            if (dbClientImage == null) {
                // no previous image
                data.setClientId(clientId);
                DBManager.insert(data);

                modified = true;
            } else if (!dbClientImage.getClientImageId().equals(data.getClientImageId())) {
                // contains the previous image, different
                dbClientImage.delete();

                // A different image id replaces the row: stored id 5 and server id 7 delete the
                // old row and insert the new one, while equal ids leave the row untouched.
                data.setClientId(clientId);
                DBManager.insert(data);

                modified = true;
            } else {
                // client image remains unchanged
                modified = false;
            }
        }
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
