/*
 * greenDAO entity tying one saved diagnosis row to a schedule item, an incomplete visit, a client
 * and an optional axis detail through four foreign key fields. Each to-one getter loads its target
 * lazily through the attached DaoSession and caches it alongside the key it was loaded for,
 * reloading only when the key field no longer matches. Each to-one setter writes the object, the
 * foreign key taken from it and the cache key together. __setDaoSession must attach the entity
 * before any getter needs a load and before delete, update or refresh, or those calls throw
 * DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.SavedDiagnosisDao;

import org.greenrobot.greendao.DaoException;

public class SavedDiagnosis implements IEntity {

    /**
     * Both are transient and null while detached; __setDaoSession fills or clears them together.
     */
    private transient DaoSession daoSession;
    private transient SavedDiagnosisDao myDao;

    /**
     * Database ID.
     */
    private Long id;
    
    /**
     * Boxed, so an order may be absent (null).
     */
    private Integer order;

    /**
     * Foreign key for getScheduleItem; primitive, matching the not-null rule that setScheduleItem
     * enforces.
     */
    private long plannerId;

    private long visitTempId;

    private long clientId;

    /**
     * Boxed foreign key for getAxis, the only relation here allowed to be null.
     */
    private Long clientAxisDetailId;

    private ScheduleItem scheduleItem;
    /**
     * Key the cached scheduleItem was loaded for; null means it has not been resolved yet.
     */
    private transient Long scheduleItem__resolvedKey;

    private IncompleteVisit incompleteVisit;
    private transient Long incompleteVisit__resolvedKey;

    private Client client;
    private transient Long client__resolvedKey;

    private Axis axis;
    private transient Long axis__resolvedKey;

    public SavedDiagnosis() {
    }

    public SavedDiagnosis(Long id) {
        this.id = id;
    }

    public SavedDiagnosis(Long id, Integer order, long plannerId, long visitTempId, long clientId, Long clientAxisDetailId) {
        this.id = id;
        this.order = order;
        this.plannerId = plannerId;
        this.visitTempId = visitTempId;
        this.clientId = clientId;
        this.clientAxisDetailId = clientAxisDetailId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, since myDao becomes null and __throwIfDetached then
        // fails.
        myDao = daoSession != null ? daoSession.getSavedDiagnosisDao() : null;
    }

    @Override
    public long getEntityId() {
        if (this.id == null) {
            return 0;
        }
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SavedDiagnosis) {
            // A saved diagnosis compares by id; an unsaved one (null id) is equal only to itself.
            return this.id == null ? this == o : this.id.equals(((SavedDiagnosis) o).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null id hashes to 0, which stays consistent with equals because an unsaved instance only
        // equals itself.
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public long getPlannerId() {
        return plannerId;
    }

    public void setPlannerId(long plannerId) {
        this.plannerId = plannerId;
    }

    public long getVisitTempId() {
        return visitTempId;
    }

    public void setVisitTempId(long visitTempId) {
        this.visitTempId = visitTempId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public Long getClientAxisDetailId() {
        return clientAxisDetailId;
    }

    public void setClientAxisDetailId(Long clientAxisDetailId) {
        this.clientAxisDetailId = clientAxisDetailId;
    }

    /** To-one relationship, resolved on first access. */
    public ScheduleItem getScheduleItem() {
        long __key = this.plannerId;
        // Reloads when never resolved or when plannerId has changed since the last load: after
        // setPlannerId(7) on an entity cached for 3, the next call loads 7. The query runs outside
        // the lock; only the two assignments are synchronized.
        if (scheduleItem__resolvedKey == null || !scheduleItem__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // greenDAO's load returns null when no row has that key, and that null is cached with
            // the key, so it is not queried again until the key changes.
            ScheduleItem scheduleItemNew = daoSession.getScheduleItemDao().load(__key);
            synchronized (this) {
                scheduleItem = scheduleItemNew;
                scheduleItem__resolvedKey = __key;
            }
        }
        return scheduleItem;
    }

    public void setScheduleItem(ScheduleItem scheduleItem) {
        if (scheduleItem == null) {
            throw new DaoException("To-one property 'plannerId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.scheduleItem = scheduleItem;
            // The foreign key is read from the given object, and the cache key is set to match, so
            // the next getScheduleItem returns this object without a query.
            plannerId = scheduleItem.getPlannerId();
            scheduleItem__resolvedKey = plannerId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public IncompleteVisit getIncompleteVisit() {
        long __key = this.visitTempId;
        if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key)) {
            __throwIfDetached();
            IncompleteVisit incompleteVisitNew = daoSession.getIncompleteVisitDao().load(__key);
            synchronized (this) {
                incompleteVisit = incompleteVisitNew;
                incompleteVisit__resolvedKey = __key;
            }
        }
        return incompleteVisit;
    }

    public void setIncompleteVisit(IncompleteVisit incompleteVisit) {
        if (incompleteVisit == null) {
            throw new DaoException("To-one property 'visitTempId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.incompleteVisit = incompleteVisit;
            visitTempId = incompleteVisit.getVisitTempId();
            incompleteVisit__resolvedKey = visitTempId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        long __key = this.clientId;
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Client clientNew = daoSession.getClientDao().load(__key);
            synchronized (this) {
                client = clientNew;
                client__resolvedKey = __key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        if (client == null) {
            throw new DaoException("To-one property 'clientId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.client = client;
            clientId = client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Axis getAxis() {
        // Boxed key: a null clientAxisDetailId leaves axis__resolvedKey null as well, so a null
        // key counts as unresolved and is looked up on every call.
        Long __key = this.clientAxisDetailId;
        if (axis__resolvedKey == null || !axis__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Axis axisNew = daoSession.getAxisDao().load(__key);
            synchronized (this) {
                axis = axisNew;
                axis__resolvedKey = __key;
            }
        }
        return axis;
    }

    public void setAxis(Axis axis) {
        synchronized (this) {
            this.axis = axis;
            // Unlike the other setters, null is accepted here and clears the foreign key.
            clientAxisDetailId = axis == null ? null : axis.getClientAxisDetailId();
            axis__resolvedKey = clientAxisDetailId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Checks only myDao, which __setDaoSession sets or clears together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
