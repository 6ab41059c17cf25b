package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FinishedFormGroupDao;

import org.greenrobot.greendao.DaoException;

/**
 * Marks the schedule item whose form group has been finished. A row existing for a
 * scheduleItemId is what ScheduleItem.isFinishedFormGroup checks.
 */
public class FinishedFormGroup implements IEntity {

    private Long id;
    private Long scheduleItemId;

    private transient DaoSession daoSession;
    private transient FinishedFormGroupDao myDao;

    public FinishedFormGroup() {
    }

    public FinishedFormGroup(Long id) {
        this.id = id;
    }

    public FinishedFormGroup(Long id, Long scheduleItemId) {
        this.id = id;
        this.scheduleItemId = scheduleItemId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFinishedFormGroupDao() : null;
    }

    @Override
    public long getEntityId() {
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FinishedFormGroup && id != null && id.equals(((FinishedFormGroup) o).id);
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

    public Long getScheduleItemId() {
        return scheduleItemId;
    }

    public void setScheduleItemId(Long scheduleItemId) {
        this.scheduleItemId = scheduleItemId;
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
