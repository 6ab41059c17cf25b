package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientGroupVisitNotesDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;

import org.greenrobot.greendao.DaoException;

/**
 * Group notes attached to one schedule item through scheduleItemId.
 */
public class ClientGroupVisitNotes implements IEntity {

    private Long id;
    private String groupNotes;
    private Long scheduleItemId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientGroupVisitNotesDao myDao;

    private ScheduleItem scheduleItem;
    private transient Long scheduleItem__resolvedKey;


    // KEEP FIELDS - put your custom fields here

    // KEEP FIELDS END

    public ClientGroupVisitNotes() {
    }

    public ClientGroupVisitNotes(Long id) {
        this.id = id;
    }

    public ClientGroupVisitNotes(Long id, String groupNotes, Long scheduleItemId) {
        this.id = id;
        this.groupNotes = groupNotes;
        this.scheduleItemId = scheduleItemId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClientGroupVisitNotesDao() : null;
    }

    @Override
    public long getEntityId(){
        // An unsaved note with a null id reports 0.
        return this.id == null ? 0 : this.id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality by id alone. This note's id must be non-null for equals and hashCode.
        return (o instanceof  ClientGroupVisitNotes) && this.id.equals(((ClientGroupVisitNotes) o).id);
    }

    @Override
    public int hashCode() {
        // Long-style fold. For example, id 4294967297 hashes to 0.
        return (int)(this.id ^ (this.id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupNotes() {
        return groupNotes;
    }

    public void setGroupNotes(String groupNotes) {
        this.groupNotes = groupNotes;
    }

    public Long getScheduleItemId() {
        return scheduleItemId;
    }

    public void setScheduleItemId(Long scheduleItemId) {
        this.scheduleItemId = scheduleItemId;
    }

    /** To-one relationship, resolved on first access. */
    public ScheduleItem getScheduleItem() {
        // The cache holds only while the stored key equals scheduleItemId. A null scheduleItemId
        // is never cached, so it is looked up on every call.
        Long __key = this.scheduleItemId;
        if (scheduleItem__resolvedKey == null || !scheduleItem__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ScheduleItemDao targetDao = daoSession.getScheduleItemDao();
            ScheduleItem scheduleItemNew = targetDao.load(__key);
            synchronized (this) {
                scheduleItem = scheduleItemNew;
                scheduleItem__resolvedKey = __key;
            }
        }
        return scheduleItem;
    }

    public void setScheduleItem(ScheduleItem scheduleItem) {
        synchronized (this) {
            this.scheduleItem = scheduleItem;
            // The stored key is the item's getPlannerId. If that is null, the next get queries the
            // DAO instead of returning this item.
            scheduleItemId = scheduleItem == null ? null : scheduleItem.getPlannerId();
            scheduleItem__resolvedKey = scheduleItemId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so a detached note throws here.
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

    // KEEP METHODS END

}
