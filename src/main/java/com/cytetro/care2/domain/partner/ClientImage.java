/*
 * Holds one stored image for a client as Base64 text, together with the client's key, as a
 * greenDAO-style entity. __setDaoSession attaches the session that delete, update and refresh
 * need; those calls throw DaoException without it, and so does a getClient call that has to
 * reload. getClient caches the loaded Client together with the key it was loaded for, and
 * setClient writes the object, the key and that marker together. toImageBitmap turns the stored
 * text back into an Android Bitmap.
 */
package com.cytetro.care2.domain.partner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientImageDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ClientImage implements IEntity {

    private Long clientImageId;
    private String imageData;
    private Long clientId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientImageDao myDao;

    private Client client;
    /**
     * Key the cached client was loaded or set for; null means nothing is resolved yet, so the next
     * getClient goes to the DAO.
     */
    private transient Long client__resolvedKey;


    public ClientImage() {
    }

    public ClientImage(Long clientImageId) {
        this.clientImageId = clientImageId;
    }

    public ClientImage(Long clientImageId, String imageData, Long clientId) {
        this.clientImageId = clientImageId;
        this.imageData = imageData;
        this.clientId = clientId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, and __throwIfDetached then
        // rejects delete, update, refresh and any client reload.
        myDao = daoSession != null ? daoSession.getClientImageDao() : null;
    }

    public long getEntityId() {
        // Reports 0 instead of null when no key has been assigned yet.
        return clientImageId == null ? 0l : clientImageId.longValue();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClientImage) {
            // Equality rests only on the primary key; imageData and clientId are not compared.
            return clientImageId.equals(((ClientImage)o).clientImageId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into 32 bits by XORing the high half into the low half; for key 5
        // the high half is 0, so the result is 5.
        return (int)(clientImageId ^ (clientImageId >>> 32));
    }

    public Long getClientImageId() {
        return clientImageId;
    }

    public void setClientImageId(Long clientImageId) {
        this.clientImageId = clientImageId;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        // Changing the key alone leaves the old client cached until the next getClient sees the
        // mismatch and reloads.
        this.clientId = clientId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Reloads when nothing is resolved yet or when clientId has changed since; for example, a
        // resolved key of 7 with clientId now 9 triggers a load of 9.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // Only the reload path needs the session, so a detached entity still returns a client
            // that is already cached.
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            // The DAO load runs outside the lock, and only the two cache fields are written under
            // it, so they always change as a pair.
            synchronized (this) {
                client = clientNew;
            	client__resolvedKey = __key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        synchronized (this) {
            this.client = client;
            // Keeps clientId in step with the object, so passing null clears the key too; marking
            // the key resolved stops the next getClient from reloading.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public Bitmap toImageBitmap() {
        // Null or empty text yields null without a decode attempt.
        if (TextUtils.isEmpty(imageData)) {
            return null;
        }

        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not a readable image.
        byte[] buffer = Base64.decode(imageData, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

    }
}
