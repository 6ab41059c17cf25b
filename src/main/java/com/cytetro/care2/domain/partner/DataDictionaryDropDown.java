package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.DataDictionaryDropDownDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryDropDownOptionDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Drop-down keyed by DataDictionaryFieldId, and its options are loaded by that same key. Changing
 * the key does not refresh an already loaded Items list until resetItems is called.
 */
public class DataDictionaryDropDown implements IEntity {

    private Long DataDictionaryFieldId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DataDictionaryDropDownDao myDao;

    private List<DataDictionaryDropDownOption> Items;

    public DataDictionaryDropDown() {
    }

    public DataDictionaryDropDown(Long DataDictionaryFieldId) {
        this.DataDictionaryFieldId = DataDictionaryFieldId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity; delete, update, refresh and an unloaded getItems
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getDataDictionaryDropDownDao() : null;
    }

    // KEEP METHODS - put your custom methods here
    @Override
    public long getEntityId()
    {
        return DataDictionaryFieldId != null ? DataDictionaryFieldId : 0l;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof DataDictionaryDropDown && DataDictionaryFieldId.equals(((DataDictionaryDropDown) other).DataDictionaryFieldId);
    }

    @Override
    public int hashCode()
    {
        return (int) (DataDictionaryFieldId ^ (DataDictionaryFieldId >>> 32));
    }
    // KEEP METHODS END

    public Long getDataDictionaryFieldId() {
        return DataDictionaryFieldId;
    }

    public void setDataDictionaryFieldId(Long DataDictionaryFieldId) {
        this.DataDictionaryFieldId = DataDictionaryFieldId;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DataDictionaryDropDownOption> getItems() {
        // Concurrent first callers may each query, but only the first list is kept and returned to
        // all of them.
        if (Items == null) {
            __throwIfDetached();
            DataDictionaryDropDownOptionDao targetDao = daoSession.getDataDictionaryDropDownOptionDao();
            List<DataDictionaryDropDownOption> ItemsNew = targetDao._queryDataDictionaryDropDown_Items(DataDictionaryFieldId);
            synchronized (this) {
                if(Items == null) {
                    Items = ItemsNew;
                }
            }
        }
        return Items;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItems() {
        // The next getItems queries afresh and needs an attached session to do so.
        Items = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // KEEP METHODS - put your custom methods here
    public List<DataDictionaryDropDownOption> getItemsInMemory()
    {
        // Never queries and needs no session. Returns null until getItems has loaded the list, and
        // again after resetItems.
        return Items;
    }
    // KEEP METHODS END

}
