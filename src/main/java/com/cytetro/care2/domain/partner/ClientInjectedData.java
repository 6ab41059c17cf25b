/*
 * Stores twelve HTML text fields for one client, together with the client's key, as a
 * greenDAO-style entity with a lazily loaded Client. The text fields are plain values set through
 * the long constructor or the setters, and no method here reads or checks their content.
 * __setDaoSession attaches the session that delete, update and refresh need, and the client lookup
 * needs it as well whenever it has to reload. getClient caches the loaded Client under the key it
 * was loaded with and reloads whenever clientId no longer matches; setClient writes the object,
 * the key and the marker in one locked step.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientInjectedDataDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ClientInjectedData implements IEntity {

    /**
     * Primary key; it stays null until one is assigned, and it is the only input to equals and
     * hashCode.
     */
    private Long clientInjectedDataId;
    private String IRXhtml;
    private String IRFhtml;
    private String IRZhtml;
    private String IDXhtml;
    private String IAXhtml;
    private String IALhtml;
    private String ICThtml;
    private String IFMhtml;
    private String IMPhtml;
    private String IPDhtml;
    private String IEPhtml;
    private String ILRhtml;
    private Long clientId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientInjectedDataDao myDao;

    private Client client;
    /**
     * Key the cached client belongs to; null forces the next getClient to load from the DAO.
     */
    private transient Long client__resolvedKey;


    public ClientInjectedData() {
    }

    public ClientInjectedData(Long clientInjectedDataId) {
        this.clientInjectedDataId = clientInjectedDataId;
    }

    /**
     * All twelve text arguments share the type String, so swapping two of them compiles and stores
     * text under the wrong field; keep the declared order.
     */
    public ClientInjectedData(Long clientInjectedDataId, String IRXhtml, String IRFhtml, String IRZhtml, String IDXhtml, String IAXhtml, String IALhtml, String ICThtml, String IFMhtml, String IMPhtml, String IPDhtml, String IEPhtml, String ILRhtml, Long clientId) {
        this.clientInjectedDataId = clientInjectedDataId;
        this.IRXhtml = IRXhtml;
        this.IRFhtml = IRFhtml;
        this.IRZhtml = IRZhtml;
        this.IDXhtml = IDXhtml;
        this.IAXhtml = IAXhtml;
        this.IALhtml = IALhtml;
        this.ICThtml = ICThtml;
        this.IFMhtml = IFMhtml;
        this.IMPhtml = IMPhtml;
        this.IPDhtml = IPDhtml;
        this.IEPhtml = IEPhtml;
        this.ILRhtml = ILRhtml;
        this.clientId = clientId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and every DAO-backed call then
        // throws DaoException.
        myDao = daoSession != null ? daoSession.getClientInjectedDataDao() : null;
    }

    public long getEntityId() {
        // Reports 0 instead of null for an unassigned key.
        return clientInjectedDataId == null ? 0l : clientInjectedDataId.longValue();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClientInjectedData) {
            // Only the primary key is compared, so two rows with identical HTML but different keys
            // are unequal.
            return clientInjectedDataId.equals(((ClientInjectedData)o).clientInjectedDataId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XORs the key's high 32 bits into its low 32 bits; for key 2^32 + 1 both halves are 1, so
        // the int result is 0.
        return (int)(clientInjectedDataId ^ (clientInjectedDataId >>> 32));
    }

    public Long getClientInjectedDataId() {
        return clientInjectedDataId;
    }

    public void setClientInjectedDataId(Long clientInjectedDataId) {
        this.clientInjectedDataId = clientInjectedDataId;
    }

    public String getIRXhtml() {
        return IRXhtml;
    }

    public void setIRXhtml(String IRXhtml) {
        this.IRXhtml = IRXhtml;
    }

    public String getIRFhtml() {
        return IRFhtml;
    }

    public void setIRFhtml(String IRFhtml) {
        this.IRFhtml = IRFhtml;
    }

    public String getIRZhtml() {
        return IRZhtml;
    }

    public void setIRZhtml(String IRZhtml) {
        this.IRZhtml = IRZhtml;
    }

    public String getIDXhtml() {
        return IDXhtml;
    }

    public void setIDXhtml(String IDXhtml) {
        this.IDXhtml = IDXhtml;
    }

    public String getIAXhtml() {
        return IAXhtml;
    }

    public void setIAXhtml(String IAXhtml) {
        this.IAXhtml = IAXhtml;
    }

    public String getIALhtml() {
        return IALhtml;
    }

    public void setIALhtml(String IALhtml) {
        this.IALhtml = IALhtml;
    }

    public String getICThtml() {
        return ICThtml;
    }

    public void setICThtml(String ICThtml) {
        this.ICThtml = ICThtml;
    }

    public String getIFMhtml() {
        return IFMhtml;
    }

    public void setIFMhtml(String IFMhtml) {
        this.IFMhtml = IFMhtml;
    }

    public String getIMPhtml() {
        return IMPhtml;
    }

    public void setIMPhtml(String IMPhtml) {
        this.IMPhtml = IMPhtml;
    }

    public String getIPDhtml() {
        return IPDhtml;
    }

    public void setIPDhtml(String IPDhtml) {
        this.IPDhtml = IPDhtml;
    }

    public String getIEPhtml() {
        return IEPhtml;
    }

    public void setIEPhtml(String IEPhtml) {
        this.IEPhtml = IEPhtml;
    }

    public String getILRhtml() {
        return ILRhtml;
    }

    public void setILRhtml(String ILRhtml) {
        this.ILRhtml = ILRhtml;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        // Setting only the key leaves the previous client cached; getClient notices the mismatch
        // and reloads it on the next call.
        this.clientId = clientId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // A load happens when no key is resolved yet or when the resolved key differs from
        // clientId; otherwise the cached object is returned as is.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // This check sits inside the reload branch, so a detached entity can still return a
            // client that is already cached.
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            // The load runs unlocked, and the lock only makes the client and its key marker change
            // together.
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
            // Derives clientId from the object, with null for no client, and marks it resolved so
            // getClient does not load it again.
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

}
