/*
 * Links one client group to one client through the nullable keys clientGroupId and clientId, and
 * stores first and last name text alongside. After __setDaoSession attaches a session,
 * getClientGroup and getClient lazily load the referenced rows and cache each against the key it
 * was loaded for. The setters write object, key and cache marker together under the instance lock.
 * Equality and hashing use the (clientGroupId, clientId) pair rather than the row id, so two link
 * rows for the same group and client compare equal.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToClientDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

// KEEP INCLUDES - put your custom includes here

// KEEP INCLUDES END

public class ClientGroupToClient implements IEntity {

    private Long id;
    /**
     * Holds ClientGroup.getClientGroupId() of the linked group; ClientGroup queries its client
     * list by this value.
     */
    private Long clientGroupId;
    private Long clientId;
    private String firstName;
    private String lastName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientGroupToClientDao myDao;

    private ClientGroup clientGroup;
    /**
     * Key the cached clientGroup belongs to; a mismatch with clientGroupId forces a reload.
     */
    private transient Long clientGroup__resolvedKey;

    private Client client;
    private transient Long client__resolvedKey;


    // KEEP FIELDS - put your custom fields here
    
    // KEEP FIELDS END

    public ClientGroupToClient() {
    }

    public ClientGroupToClient(Long id) {
        this.id = id;
    }

    public ClientGroupToClient(Long id, Long clientGroupId, Long clientId, String firstName, String lastName) {
        this.id = id;
        this.clientGroupId = clientGroupId;
        this.clientId = clientId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getClientGroupToClientDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClientGroupId() {
        return clientGroupId;
    }

    public void setClientGroupId(Long clientGroupId) {
        this.clientGroupId = clientGroupId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** To-one relationship, resolved on first access. */
    public ClientGroup getClientGroup() {
        Long __key = this.clientGroupId;
        // Reloads on first use or after clientGroupId changes, e.g. cached for 3 and then set to 4
        // through setClientGroupId; a null key is never treated as resolved, so it queries on
        // every call.
        if (clientGroup__resolvedKey == null || !clientGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClientGroupDao targetDao = daoSession.getClientGroupDao();
            // The load runs outside the lock; the result and its key are assigned together below.
            ClientGroup clientGroupNew = targetDao.load(__key);
            synchronized (this) {
                clientGroup = clientGroupNew;
            	clientGroup__resolvedKey = __key;
            }
        }
        return clientGroup;
    }

    public void setClientGroup(ClientGroup clientGroup) {
        synchronized (this) {
            this.clientGroup = clientGroup;
            // Setting the key from the group keeps the link and the cached object in agreement, so
            // the next getClientGroup skips the database; null clears both.
            clientGroupId = clientGroup == null ? null : clientGroup.getClientGroupId();
            clientGroup__resolvedKey = clientGroupId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Same reload rule as getClientGroup, keyed on clientId.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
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
        synchronized (this) {
            this.client = client;
            // The key comes from Client.getClientId(); marking it resolved avoids a reload on the
            // next getClient.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    // KEEP METHODS - put your custom methods here

    @Override
    public long getEntityId(){
        // A null id is mapped to 0.
        return (this.id != null) ? this.id : 0;
     }

     @Override
     public boolean equals(Object o) {
         // Compares the group and client keys, not id, so a link with a null id equals a stored
         // one with the same pair.
         return (o instanceof  ClientGroupToClient)
                 && this.getClientGroupId().equals(((ClientGroupToClient) o).getClientGroupId())
                 && this.getClientId().equals(((ClientGroupToClient) o).getClientId());
     }

     @Override
     public int hashCode() {
         // Combines both keys as 31 * hash(group) + hash(client), with null counting as 0, so
         // equal pairs hash alike; e.g. group 2 and client 7 give 31*2+7 = 69.
         int result = clientGroupId != null ? clientGroupId.hashCode() : 0;
         return 31 * result + (clientId != null ? clientId.hashCode() : 0);
     }

    // KEEP METHODS END

}
