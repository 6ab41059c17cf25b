/*
 * Links one client to one basic employee by holding both keys, as a greenDAO-style join entity
 * with its own id. Each side is read lazily: getClient and getBasicEmployee load through the
 * attached DaoSession and cache the result with the key it was loaded for, while the setters store
 * the object, the key and the marker together. Equality compares the two link keys rather than id,
 * so two rows joining the same pair are equal. delete, update and refresh go through this type's
 * own DAO and need __setDaoSession to have attached a session first.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.BasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ClientToBasicEmployee implements IEntity {

    /**
     * Row id, separate from the pair of link keys that equals uses.
     */
    private Long id;
    private Long clientId;
    private Long basicEmployeeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientToBasicEmployeeDao myDao;

    private Client client;
    /**
     * Key the cached client was resolved for; null means the next getClient loads from the DAO.
     */
    private transient Long client__resolvedKey;

    private BasicEmployee basicEmployee;
    /**
     * Same caching marker for the employee side, and independent of the client marker.
     */
    private transient Long basicEmployee__resolvedKey;


    @Override
    public long getEntityId() {
        // Returns 0 when no id has been assigned.
        return this.id != null ? this.id : 0L;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClientToBasicEmployee) {
            // Compares clientId and basicEmployeeId while ignoring id, so an unsaved copy equals a
            // stored row with the same pair.
            return getClientId().equals(((ClientToBasicEmployee) o).getClientId()) && getBasicEmployeeId().equals(((ClientToBasicEmployee) o).getBasicEmployeeId());
        }
        return false;
    }

    public ClientToBasicEmployee() {
    }

    public ClientToBasicEmployee(Long id) {
        this.id = id;
    }

    public ClientToBasicEmployee(Long id, Long clientId, Long basicEmployeeId) {
        this.id = id;
        this.clientId = clientId;
        this.basicEmployeeId = basicEmployeeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao, after which the DAO-backed calls throw DaoException.
        myDao = daoSession != null ? daoSession.getClientToBasicEmployeeDao() : null;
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
        // Changing a key directly leaves the old object cached until the matching getter sees the
        // new key and reloads.
        this.clientId = clientId;
    }

    public Long getBasicEmployeeId() {
        return basicEmployeeId;
    }

    public void setBasicEmployeeId(Long basicEmployeeId) {
        this.basicEmployeeId = basicEmployeeId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Reloads only if nothing is resolved yet or clientId no longer equals the resolved key,
        // so repeated calls hit the DAO once per key.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // Checked only on the reload path, so a cached client is still returned after
            // detaching.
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
        synchronized (this) {
            this.client = client;
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public BasicEmployee getBasicEmployee() {
        Long __key = this.basicEmployeeId;
        // Same rule as the client side: for example, a resolved key of 4 with basicEmployeeId set
        // to 6 loads employee 6.
        if (basicEmployee__resolvedKey == null || !basicEmployee__resolvedKey.equals(__key)) {
            __throwIfDetached();
            BasicEmployeeDao targetDao = daoSession.getBasicEmployeeDao();
            BasicEmployee basicEmployeeNew = targetDao.load(__key);
            // The object and its marker are written together under the lock, while the DAO load
            // itself stays outside it.
            synchronized (this) {
                basicEmployee = basicEmployeeNew;
            	basicEmployee__resolvedKey = __key;
            }
        }
        return basicEmployee;
    }

    public void setBasicEmployee(BasicEmployee basicEmployee) {
        synchronized (this) {
            this.basicEmployee = basicEmployee;
            // Takes the key from basicEmployee.getId(), whereas the client side reads
            // getClientId(); null clears the key.
            basicEmployeeId = basicEmployee == null ? null : basicEmployee.getId();
            basicEmployee__resolvedKey = basicEmployeeId;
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

}
