/*
 * Holds one client verification record that points by id to a transaction, a client photo, a
 * client signature and a client, and turns each id into the related object on demand. A DaoSession
 * must first be attached through __setDaoSession; the lazy getters and delete, update and refresh
 * go through it and throw DaoException while it is absent. Each relation caches the loaded object
 * together with the key it was loaded for, so changing an id field makes the next getter call load
 * again. The object setters keep the object, the id and the cached key in step.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.EvvClientPhotoDao;
import com.cytetro.care2.domain.partner.dao.EvvClientVerificationPayloadDao;
import com.cytetro.care2.domain.partner.dao.EvvSignatureDao;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;

import org.greenrobot.greendao.DaoException;

public class EvvClientVerificationPayload  implements IEntity {

    /**
     * Primary key; null until the record has one, in which case getEntityId reports 0.
     */
    private Long id;
    private String clientToken;
    private String otherReason;
    private Long evvTransactionId;
    private Long clientPhotoId;
    private Long clientSignatureId;
    /**
     * Primitive, so the client link can never be null; setClient enforces the same rule for the
     * object.
     */
    private long clientId;

    /**
     * Not persisted; set only by __setDaoSession and needed by every lazy getter.
     */
    private transient DaoSession daoSession;
    private transient EvvClientVerificationPayloadDao myDao;

    private EvvTransaction evvTransaction;
    /**
     * Key that the cached evvTransaction was loaded for; null means nothing is cached yet.
     */
    private transient Long evvTransaction__resolvedKey;

    private EvvClientPhoto evvClientPhoto;

    private transient Long evvClientPhoto__resolvedKey;
    private EvvSignature clientSignature;

    private transient Long clientSignature__resolvedKey;
    private Client client;

    private transient Long client__resolvedKey;

    public EvvClientVerificationPayload() {
    }

    public EvvClientVerificationPayload(Long id) {
        this.id = id;
    }

    public EvvClientVerificationPayload(Long id, String clientToken, String otherReason, Long evvTransactionId, Long clientPhotoId, Long clientSignatureId, long clientId) {
        this.id = id;
        this.clientToken = clientToken;
        this.otherReason = otherReason;
        this.evvTransactionId = evvTransactionId;
        this.clientPhotoId = clientPhotoId;
        this.clientSignatureId = clientSignatureId;
        this.clientId = clientId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and every call guarded by
        // __throwIfDetached then fails.
        myDao = daoSession != null ? daoSession.getEvvClientVerificationPayloadDao() : null;
    }

    @Override
    public long getEntityId() {
        // Unboxes the key, returning 0 for a record that has no key yet.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object other) {
        // Identity is the primary key alone; the other fields play no part.
        return other instanceof EvvClientVerificationPayload && id.equals(((EvvClientVerificationPayload)other).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; for example id 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        return (int)(id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public Long getEvvTransactionId() {
        return evvTransactionId;
    }

    public void setEvvTransactionId(Long evvTransactionId) {
        this.evvTransactionId = evvTransactionId;
    }

    public Long getClientPhotoId() {
        return clientPhotoId;
    }

    public void setClientPhotoId(Long clientPhotoId) {
        this.clientPhotoId = clientPhotoId;
    }

    public Long getClientSignatureId() {
        return clientSignatureId;
    }

    public void setClientSignatureId(Long clientSignatureId) {
        this.clientSignatureId = clientSignatureId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    /** To-one relationship, resolved on first access. */
    public EvvTransaction getEvvTransaction() {
        Long __key = this.evvTransactionId;
        // Reloads when nothing is cached or evvTransactionId has changed since the last load, e.g.
        // cached key 5 and current key 7. A null id leaves the cached key null, so each call with
        // a null id queries again.
        if (evvTransaction__resolvedKey == null || !evvTransaction__resolvedKey.equals(__key)) {
            __throwIfDetached();
            EvvTransactionDao targetDao = daoSession.getEvvTransactionDao();
            // The DAO load runs outside the lock; only the two assignments below are made together
            // under it.
            EvvTransaction evvTransactionNew = targetDao.load(__key);
            synchronized (this) {
                evvTransaction = evvTransactionNew;
            	evvTransaction__resolvedKey = __key;
            }
        }
        return evvTransaction;
    }

    public void setEvvTransaction(EvvTransaction evvTransaction) {
        synchronized (this) {
            this.evvTransaction = evvTransaction;
            // Sets the id and the cached key to the given object's id, so the next getter call
            // returns this object without a query as long as that id is non-null.
            evvTransactionId = evvTransaction == null ? null : evvTransaction.getId();
            evvTransaction__resolvedKey = evvTransactionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EvvClientPhoto getEvvClientPhoto() {
        Long __key = this.clientPhotoId;
        if (evvClientPhoto__resolvedKey == null || !evvClientPhoto__resolvedKey.equals(__key)) {
            __throwIfDetached();
            EvvClientPhotoDao targetDao = daoSession.getEvvClientPhotoDao();
            EvvClientPhoto evvClientPhotoNew = targetDao.load(__key);
            synchronized (this) {
                evvClientPhoto = evvClientPhotoNew;
            	evvClientPhoto__resolvedKey = __key;
            }
        }
        return evvClientPhoto;
    }

    public void setEvvClientPhoto(EvvClientPhoto evvClientPhoto) {
        synchronized (this) {
            this.evvClientPhoto = evvClientPhoto;
            clientPhotoId = evvClientPhoto == null ? null : evvClientPhoto.getId();
            evvClientPhoto__resolvedKey = clientPhotoId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EvvSignature getClientSignature() {
        Long __key = this.clientSignatureId;
        if (clientSignature__resolvedKey == null || !clientSignature__resolvedKey.equals(__key)) {
            __throwIfDetached();
            EvvSignatureDao targetDao = daoSession.getEvvSignatureDao();
            EvvSignature clientSignatureNew = targetDao.load(__key);
            synchronized (this) {
                clientSignature = clientSignatureNew;
            	clientSignature__resolvedKey = __key;
            }
        }
        return clientSignature;
    }

    public void setClientSignature(EvvSignature clientSignature) {
        synchronized (this) {
            this.clientSignature = clientSignature;
            clientSignatureId = clientSignature == null ? null : clientSignature.getId();
            clientSignature__resolvedKey = clientSignatureId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        long __key = this.clientId;
        // The long key is boxed for equals, so a cached Long 12 matches a clientId of 12.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            synchronized (this) {
                client = clientNew;
            	client__resolvedKey = __key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        // clientId is a primitive and cannot hold null, hence the exception instead of clearing
        // the link.
        if (client == null) {
            throw new DaoException("To-one property 'clientId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.client = client;
            // The link key comes from getClientId, and that same value is what getClient later
            // passes to ClientDao.load.
            clientId = client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all need an attached session and throw DaoException
        // otherwise.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
