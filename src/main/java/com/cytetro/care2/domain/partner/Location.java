package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormGroupDao;
import com.cytetro.care2.domain.partner.dao.LocationDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.cytetro.care2.view.adapter.data.ItemData;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A location owns lists of visits, visit types and form groups. Entity operations need a
 * DaoSession.
 */
public class Location implements IEntity, Listable, Comparable<Location>, ISelectable {

    public Location() {
    }

    public Location(Long locationId) {
        this.LocationId = locationId;
    }

    public Location(Long locationId, String code, String description) {
        this.LocationId = locationId;
        this.Code = code;
        this.Description = description;
    }

    private Long LocationId;

    private String Code;

    private String Description;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LocationDao myDao;

    private List<Visit> visitList;

    private List<VisitType> visitTypeList;

    private List<FormGroup> formGroupList;

    /**
     * Passing null detaches the entity. Later delete, update, refresh or list loading then throws
     * DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLocationDao() : null;
    }

    @Override
    public long getEntityId() {
        return LocationId == null ? 0L : LocationId;
    }

    @Override
    public boolean equals(Object o) {
        // Needs a non-null LocationId on this instance. Code and Description play no part in
        // equality.
        return o instanceof Location && this.LocationId.equals(((Location)o).LocationId);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does. Unboxing a null
        // LocationId throws.
        return (int)(this.LocationId ^ (this.LocationId >>> 32));
    }

    public Long getLocationId() {
        return LocationId;
    }

    public void setLocationId(Long LocationId) {
        this.LocationId = LocationId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Visit> getVisitList() {
        // The query runs outside the lock, so two threads may both query. Only the first result is
        // stored, so every caller then sees the same list. An empty result is cached too; only
        // null triggers a new query.
        if (visitList == null) {
            __throwIfDetached();
            VisitDao targetDao = daoSession.getVisitDao();
            List<Visit> visitListNew = targetDao._queryLocation_VisitList(LocationId);
            synchronized (this) {
                if(visitList == null) {
                    visitList = visitListNew;
                }
            }
        }
        return visitList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVisitList() {
        visitList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VisitType> getVisitTypeList() {
        if (visitTypeList == null) {
            __throwIfDetached();
            VisitTypeDao targetDao = daoSession.getVisitTypeDao();
            List<VisitType> visitTypeListNew = targetDao._queryLocation_VisitTypeList(LocationId);
            synchronized (this) {
                if(visitTypeList == null) {
                    visitTypeList = visitTypeListNew;
                }
            }
        }
        return visitTypeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVisitTypeList() {
        visitTypeList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormGroup> getFormGroupList() {
        if (formGroupList == null) {
            __throwIfDetached();
            FormGroupDao targetDao = daoSession.getFormGroupDao();
            List<FormGroup> formGroupListNew = targetDao._queryLocation_FormGroupList(LocationId);
            synchronized (this) {
                if(formGroupList == null) {
                    formGroupList = formGroupListNew;
                }
            }
        }
        return formGroupList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFormGroupList() {
        formGroupList = null;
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
     * myDao stays null until __setDaoSession gets a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public ItemData toListItem() {
        // Only the description is shown; the second text is left empty.
        return ItemData.newSimpleHeaderlessInstance(getDescription(), "");
    }

    @Override
    public String getNameUI() {
        return Description;
    }

    @Override
    public int compareTo(Location other) {
        // Null descriptions sort first and two nulls tie. For example, [B, null, A] sorts to
        // [null, A, B].
        if (Description == null) {
            return other.Description == null ? 0 : -1;
        }
        return other.Description == null ? 1 : Description.compareTo(other.Description);
    }

    @Override
    public String getTextUI() {
        return Description;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getListTitle() {
        return "Locations";
    }

}
