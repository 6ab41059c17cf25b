/*
 * Replaces a client's profile image in the local database and uploads it. The constructor deletes
 * every stored ClientImage for the client, inserts the new one under a negative id from
 * NegativeIdGenerator, and then executes. On success the row under that placeholder id is removed
 * and the same object is re-inserted with a null id. The offline and failure hooks leave the
 * placeholder row as it is.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.domain.partner.dao.ClientImageDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ClientImageRequest;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.NegativeIdGenerator;

import retrofit2.Call;

public class PostClientImageCall extends AbstractCall<Void> {

    private final long        clientId;
    private final String      imageData;
    private final ClientImage clientImage;
    private final long        offlineClientImageId;


    public PostClientImageCall(final long clientId, final String imageData){

        this.clientId = clientId;
        this.imageData = imageData;

        // Deleting before the insert means the new image is the only row stored for this client at
        // this point.
        DBManager.delete(ClientImage.class, ClientImageDao.Properties.ClientId.eq(this.clientId));

        this.offlineClientImageId = NegativeIdGenerator.getNew();

        this.clientImage = new ClientImage(this.offlineClientImageId, imageData, clientId);
        DBManager.insert(clientImage);

        execute();
    }

    @Override
    protected Call<Void> getCall() {

        String token = SessionManager.getInstance().getTokenForWebService();
        ClientImageRequest request = new ClientImageRequest(this.imageData);

        return ServiceManager.getCareService().uploadClientProfileImage(token, this.clientId, request);
    }

    public long getClientId(){
        return this.clientId;
    }

    @Override
    protected void offline() {

    }

    @Override
    protected void success(int statusCode, Void result) {
        // The key is the negative id chosen in the constructor, so only the placeholder row is
        // removed.
        DBManager.deleteByKey(ClientImage.class, this.offlineClientImageId);

        // With the id cleared, the insert stores the image under a newly generated key rather than
        // the placeholder.
        this.clientImage.setClientImageId(null);
        DBManager.insert(this.clientImage);
    }

    @Override
    protected void failure(int status, ErrorBody error) {

    }
}
