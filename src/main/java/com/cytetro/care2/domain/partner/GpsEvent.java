package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.GpsEventDao;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * A recorded GPS position with timestamp, reason code and an optional location type loaded lazily
 * through the attached DaoSession.
 */
public class GpsEvent implements IEntity {

    private Long id;
    private DateTime timeStamp;
    private Double longitude;
    private Double latitude;
    private String reasonCode;
    private Long locationTypeId;

    private EvvLocationType evvLocationType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GpsEventDao myDao;

    /**
     * Foreign key the cached evvLocationType was loaded for; when it differs from locationTypeId,
     * the next getter call reloads.
     */
    private transient Long evvLocationType__resolvedKey;


    public GpsEvent() {
    }

    public GpsEvent(Long id) {
        this.id = id;
    }

    public GpsEvent(Long id, DateTime timeStamp, Double longitude, Double latitude, String reasonCode, Long locationTypeId) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.longitude = longitude;
        this.latitude = latitude;
        this.reasonCode = reasonCode;
        this.locationTypeId = locationTypeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGpsEventDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved event with a null id reports 0.
        return id == null ? 0L : Long.valueOf(id);
    }

    @Override
    public boolean equals(final Object o) {
        // Equality and the hash use only id (an unsaved event equals only itself), so equal events always share a hash.
        return o == this || (o instanceof GpsEvent && this.id != null && this.id.equals(((GpsEvent) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DateTime getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getReasonCode() {
        return this.reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
    public Long getLocationTypeId() {
        return this.locationTypeId;
    }
    public void setLocationTypeId(Long locationTypeId) {
        this.locationTypeId = locationTypeId;
    }
    /** To-one relationship, resolved on first access. */
    public EvvLocationType getEvvLocationType() {
        Long __key = this.locationTypeId;
        // A null locationTypeId is never cached, so each call reloads, and throws when detached.
        if (evvLocationType__resolvedKey == null
                || !evvLocationType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // Loaded outside the lock; only the object and its key are assigned together under it.
            EvvLocationType evvLocationTypeNew = daoSession.getEvvLocationTypeDao().load(__key);
            synchronized (this) {
                evvLocationType = evvLocationTypeNew;
                evvLocationType__resolvedKey = __key;
            }
        }
        return evvLocationType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setEvvLocationType(EvvLocationType evvLocationType) {
        synchronized (this) {
            this.evvLocationType = evvLocationType;
            // Keeps locationTypeId and the cache key in step with the object, so the next getter
            // call returns it without a load.
            locationTypeId = evvLocationType == null ? null : evvLocationType.getId();
            evvLocationType__resolvedKey = locationTypeId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * All DAO-backed operations need __setDaoSession with a non-null session first; otherwise this
     * throws DaoException.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
