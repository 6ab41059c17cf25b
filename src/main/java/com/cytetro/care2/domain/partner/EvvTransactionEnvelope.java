/*
 * Persists an envelope row that points at one EvvTransaction through the foreign key
 * evvTransactionId. getEvvTransaction loads that transaction lazily through the attached
 * DaoSession and caches it together with the key it was loaded for. setEvvTransaction keeps the
 * object, the key and the cache in step. __setDaoSession must have attached the entity before a
 * first resolve and before delete, update or refresh, or those calls throw DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.EvvTransactionEnvelopeDao;

import org.greenrobot.greendao.DaoException;

/**
 * Envelope row wrapping one EVV transaction, found by evvTransactionId.
 */
public class EvvTransactionEnvelope implements IEntity {

    private Long id;
    private Long evvTransactionId;

    private transient DaoSession daoSession;
    private transient EvvTransactionEnvelopeDao myDao;

    /**
     * Cached target of the relation, paired with evvTransaction__resolvedKey, the key it was
     * loaded for; both are transient.
     */
    private transient EvvTransaction evvTransaction;
    private transient Long evvTransaction__resolvedKey;

    public EvvTransactionEnvelope() {
    }

    public EvvTransactionEnvelope(Long id) {
        this.id = id;
    }

    public EvvTransactionEnvelope(Long id, Long evvTransactionId) {
        this.id = id;
        this.evvTransactionId = evvTransactionId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEvvTransactionEnvelopeDao() : null;
    }

    @Override
    public long getEntityId() {
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EvvTransactionEnvelope && id != null && id.equals(((EvvTransactionEnvelope) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEvvTransactionId() {
        return evvTransactionId;
    }

    public void setEvvTransactionId(Long evvTransactionId) {
        this.evvTransactionId = evvTransactionId;
    }

    /** To-one relationship, resolved on first access. */
    public EvvTransaction getEvvTransaction() {
        Long __key = this.evvTransactionId;
        // Reloads when nothing was resolved yet or the key changed since, so setEvvTransactionId
        // alone invalidates the cache. With a null evvTransactionId the cached key is also null,
        // so every call goes to the DAO again. A result already cached is returned even after the
        // entity is detached.
        if (evvTransaction__resolvedKey == null || !evvTransaction__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock. Two threads may both load, and the later write of
            // object and key wins, but each pair written stays consistent.
            EvvTransaction evvTransactionNew = daoSession.getEvvTransactionDao().load(__key);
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
            // The key is taken from the given transaction, so a later getEvvTransaction finds a
            // matching resolved key and skips the load. Passing null clears the key, and a
            // transaction whose own id is still null leaves the key null as well.
            evvTransactionId = evvTransaction == null ? null : evvTransaction.getId();
            evvTransaction__resolvedKey = evvTransactionId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException instead of a NullPointerException when the entity has no DAO.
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

    /**
     * Shared guard of delete, update, refresh and a first relation load.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
