/*
 * Links one client to one basic team through their two keys, as a greenDAO-style join entity with
 * its own id. getClient and getBasicTeam load lazily through the attached DaoSession and cache
 * each object under the key it was loaded with, while the setters write the object, the key and
 * the marker together. equals and hashCode both derive from the client and team keys rather than
 * id, so the same pair counts as the same link. delete, update and refresh delegate to this type's
 * DAO and need __setDaoSession to have attached a session.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.BasicTeamDao;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicTeamDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ClientToBasicTeam implements IEntity {

    /**
     * Row id, separate from the link keys that equals and hashCode use.
     */
    private Long id;
    private Long clientId;
    private Long basicTeamId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientToBasicTeamDao myDao;

    private Client client;
    /**
     * Key the cached client was resolved for; null makes the next getClient load from the DAO.
     */
    private transient Long client__resolvedKey;

    private BasicTeam basicTeam;
    /**
     * Marker for the team side, tracked independently of the client side.
     */
    private transient Long basicTeam__resolvedKey;


    @Override
    public long getEntityId() {
        // Returns 0 when no id is assigned.
        return this.id != null ? this.id : 0L;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClientToBasicTeam) {
            // Compares the two link keys while ignoring id, so an unsaved copy equals the stored
            // row for the same pair.
            return getClientId().equals( ((ClientToBasicTeam) o).getClientId()) && getBasicTeamId().equals(((ClientToBasicTeam) o).getBasicTeamId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two keys as equals, so equal links hash alike, and a null key counts as 0;
        // for example, clientId 2 and basicTeamId 3 give 31 * 2 + 3 = 65.
        int result = clientId != null ? clientId.hashCode() : 0;
        return 31 * result + (basicTeamId != null ? basicTeamId.hashCode() : 0);
    }

    public ClientToBasicTeam() {
    }

    public ClientToBasicTeam(Long id) {
        this.id = id;
    }

    public ClientToBasicTeam(Long id, Long clientId, Long basicTeamId) {
        this.id = id;
        this.clientId = clientId;
        this.basicTeamId = basicTeamId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao, after which the DAO-backed calls throw DaoException.
        myDao = daoSession != null ? daoSession.getClientToBasicTeamDao() : null;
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
        // mismatch and reloads.
        this.clientId = clientId;
    }

    public Long getBasicTeamId() {
        return basicTeamId;
    }

    public void setBasicTeamId(Long basicTeamId) {
        this.basicTeamId = basicTeamId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Reloads only when nothing is resolved or clientId has changed since the last load or
        // set.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // Sits inside the reload branch, so a cached client is still returned after detaching.
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            // The lock keeps the object and its marker in step, while the DAO load runs outside
            // it.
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
    public BasicTeam getBasicTeam() {
        Long __key = this.basicTeamId;
        // Same rule for the team: for example, a resolved key of 1 with basicTeamId set to 2 loads
        // team 2.
        if (basicTeam__resolvedKey == null || !basicTeam__resolvedKey.equals(__key)) {
            __throwIfDetached();
            BasicTeamDao targetDao = daoSession.getBasicTeamDao();
            BasicTeam basicTeamNew = targetDao.load(__key);
            synchronized (this) {
                basicTeam = basicTeamNew;
            	basicTeam__resolvedKey = __key;
            }
        }
        return basicTeam;
    }

    public void setBasicTeam(BasicTeam basicTeam) {
        synchronized (this) {
            this.basicTeam = basicTeam;
            // Takes the key from basicTeam.getId(); null clears the key, and marking it resolved
            // avoids a reload on the next getBasicTeam.
            basicTeamId = basicTeam == null ? null : basicTeam.getId();
            basicTeam__resolvedKey = basicTeamId;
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
