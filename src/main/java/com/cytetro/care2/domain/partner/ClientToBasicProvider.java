/*
 * Links a client to a basic provider and carries data about the link: three flags, four Joda
 * DateTime values and free-text notes. Both ends are keys with lazily loaded objects: getClient
 * and getBasicProvider load through the attached DaoSession, cache the result with its key and
 * reload only after the key changes. Equality looks at the client and provider keys alone,
 * ignoring id, flags, dates and notes. delete, update and refresh go through this type's DAO,
 * which __setDaoSession must attach first; otherwise they throw DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.BasicProviderDao;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class ClientToBasicProvider implements IEntity {

    /**
     * Row id, used by getEntityId and by the DAO calls, but not by equals.
     */
    private Long id;
    private Long clientId;
    private Long basicProviderId;
    /**
     * Primitive flags start as false in the shorter constructors and can never be null, unlike the
     * keys and dates.
     */
    private boolean isRoiObtained;
    private boolean isPcp;
    private boolean isMobileVisitDestAddress;
    /**
     * The date fields may stay null; no method here compares them with each other or with the
     * flags.
     */
    private DateTime dateRoiObtained;
    private DateTime dateRoiExpires;
    private DateTime startDate;
    private DateTime termDate;
    private String notes;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientToBasicProviderDao myDao;

    private Client client;
    /**
     * Key the cached client was loaded for; null forces the next getClient to load.
     */
    private transient Long client__resolvedKey;

    private BasicProvider basicProvider;
    /**
     * Marker for the provider side, kept separately from the client marker.
     */
    private transient Long basicProvider__resolvedKey;


    @Override
    public long getEntityId() {
        // Returns 0 for a null id.
        return this.id != null ? this.id : 0L;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClientToBasicProvider) {
            // Two links for the same client and provider are equal even when their flags, dates or
            // notes differ.
            return getClientId().equals( ((ClientToBasicProvider) o).getClientId()) && getBasicProviderId().equals(((ClientToBasicProvider) o).getBasicProviderId());
        }
        return false;
    }

    public ClientToBasicProvider() {
    }

    public ClientToBasicProvider(Long id) {
        this.id = id;
    }

    /**
     * The three booleans sit next to each other in the argument list, as do the four DateTime
     * values, so swapping two within either group compiles silently; follow the declared order.
     */
    public ClientToBasicProvider(Long id, Long clientId, Long basicProviderId, boolean isRoiObtained, boolean isPcp, boolean isMobileVisitDestAddress, DateTime dateRoiObtained, DateTime dateRoiExpires, DateTime startDate, DateTime termDate, String notes) {
        this.id = id;
        this.clientId = clientId;
        this.basicProviderId = basicProviderId;
        this.isRoiObtained = isRoiObtained;
        this.isPcp = isPcp;
        this.isMobileVisitDestAddress = isMobileVisitDestAddress;
        this.dateRoiObtained = dateRoiObtained;
        this.dateRoiExpires = dateRoiExpires;
        this.startDate = startDate;
        this.termDate = termDate;
        this.notes = notes;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so the DAO-backed calls then throw.
        myDao = daoSession != null ? daoSession.getClientToBasicProviderDao() : null;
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
        // Setting only the key keeps the old client cached until getClient sees the mismatch and
        // reloads.
        this.clientId = clientId;
    }

    public Long getBasicProviderId() {
        return basicProviderId;
    }

    public void setBasicProviderId(Long basicProviderId) {
        this.basicProviderId = basicProviderId;
    }

    public boolean getIsRoiObtained() {
        return isRoiObtained;
    }

    public void setIsRoiObtained(boolean isRoiObtained) {
        this.isRoiObtained = isRoiObtained;
    }

    public boolean getIsPcp() {
        return isPcp;
    }

    public void setIsPcp(boolean isPcp) {
        this.isPcp = isPcp;
    }

    public boolean getIsMobileVisitDestAddress() {
        return isMobileVisitDestAddress;
    }

    public void setIsMobileVisitDestAddress(boolean isMobileVisitDestAddress) {
        this.isMobileVisitDestAddress = isMobileVisitDestAddress;
    }

    public DateTime getDateRoiObtained() {
        return dateRoiObtained;
    }

    public void setDateRoiObtained(DateTime dateRoiObtained) {
        this.dateRoiObtained = dateRoiObtained;
    }

    public DateTime getDateRoiExpires() {
        return dateRoiExpires;
    }

    public void setDateRoiExpires(DateTime dateRoiExpires) {
        this.dateRoiExpires = dateRoiExpires;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getTermDate() {
        return termDate;
    }

    public void setTermDate(DateTime termDate) {
        this.termDate = termDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Loads when nothing is resolved or when clientId differs from the resolved key; a
        // matching key returns the cached object without a DAO call.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // Only this reload path requires the session, so a detached link still returns an
            // already cached client.
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            // The lock covers only the two assignments, so the object and its key marker never get
            // out of step.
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
    public BasicProvider getBasicProvider() {
        Long __key = this.basicProviderId;
        // Same reload rule: for example, a resolved key of 3 with basicProviderId changed to 8
        // loads provider 8.
        if (basicProvider__resolvedKey == null || !basicProvider__resolvedKey.equals(__key)) {
            __throwIfDetached();
            BasicProviderDao targetDao = daoSession.getBasicProviderDao();
            BasicProvider basicProviderNew = targetDao.load(__key);
            synchronized (this) {
                basicProvider = basicProviderNew;
            	basicProvider__resolvedKey = __key;
            }
        }
        return basicProvider;
    }

    public void setBasicProvider(BasicProvider basicProvider) {
        synchronized (this) {
            this.basicProvider = basicProvider;
            // Reads the key through basicProvider.getId(); null clears both the object and the
            // key, and the key is marked resolved to avoid a reload.
            basicProviderId = basicProvider == null ? null : basicProvider.getId();
            basicProvider__resolvedKey = basicProviderId;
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
