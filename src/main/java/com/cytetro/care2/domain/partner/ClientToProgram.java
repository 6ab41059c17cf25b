/*
 * Represents one link between a client and a program, stored as its own row with a surrogate id
 * plus the two foreign keys. After __setDaoSession attaches a session, getClient and getProgram
 * load the linked records by key and cache each one with the key it was loaded for. setClient and
 * setProgram keep the object, the key and that cache in step. delete, update and refresh go to
 * this entity's own DAO and throw once it is detached. Equality is by the pair of foreign keys,
 * not by id.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientToProgramDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

@SuppressWarnings("unused")
public class ClientToProgram implements IEntity {

    private Long id;
    private Long clientId;
    private Long programId;
    private transient ClientToProgramDao myDao;
    /**
     * Key the cached client was loaded for; a mismatch with clientId makes getClient reload.
     */
    private transient Long client__resolvedKey;
    private transient Long program__resolvedKey;

    private Client client;
    private Program program;

    @Override
    public long getEntityId() {
        // Unsaved rows with a null id report 0.
        return id != null ? id : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClientToProgram))
            return false;

        ClientToProgram clientToProgram = (ClientToProgram) obj;

        // Two links with the same client and program are equal whatever their ids; clientId must
        // be non-null on this instance, since it is dereferenced.
        return this.getClientId().equals(clientToProgram.getClientId())
                && this.getProgramId().equals(clientToProgram.getProgramId());
    }

    @Override
    public int hashCode() {
        Long cId = getClientId();
        Long pId = getProgramId();
        // Null-safe hash over the same pair that equals uses, e.g. clientId 2 and programId 5 give
        // 31*2+5 = 67.
        return 31 * (cId != null ? cId.hashCode() : 0) + (pId != null ? pId.hashCode() : 0);
    }

    public ClientToProgram() {
    }

    public ClientToProgram(Long id) {
        this.id = id;
    }

    public ClientToProgram(Long id, Long clientId, Long programId) {
        this.id = id;
        this.clientId = clientId;
        this.programId = programId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update, refresh and any relation
        // reload throw DaoException.
        myDao = daoSession != null ? daoSession.getClientToProgramDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Loads only when nothing is cached yet or clientId changed since the last load; a null
        // clientId keeps the cached key null, so every call goes to the session again.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Client clientNew = daoSession.getClientDao().load(__key);
            // The load runs outside the lock; only the object and its key are swapped together, so
            // they stay paired.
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
            // Marks the relation as resolved for the new key, so a later getClient returns this
            // object without loading, even when detached.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        Long __key = this.programId;
        if (program__resolvedKey == null || !program__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Program programNew = daoSession.getProgramDao().load(__key);
            synchronized (this) {
                program = programNew;
            	program__resolvedKey = __key;
            }
        }
        return program;
    }

    public void setProgram(Program program) {
        synchronized (this) {
            this.program = program;
            programId = program == null ? null : program.getProgramId();
            program__resolvedKey = programId;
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

    private transient DaoSession daoSession;

}
