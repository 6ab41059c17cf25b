/*
 * Entity for one drop-down choice, holding its text, value and a deleted flag, which points to its
 * parent DataDictionaryDropDown through DataDictionaryFieldId. The parent is loaded lazily and
 * cached together with the key it was loaded for, so changing the foreign key makes the next read
 * reload it. setDataDictionaryDropDown updates the object, the key and the cache in one locked
 * step. Parent loading and the active operations need a DaoSession attached through
 * __setDaoSession; otherwise they throw DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.DataDictionaryDropDownDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryDropDownOptionDao;

import org.greenrobot.greendao.DaoException;

public class DataDictionaryDropDownOption implements IEntity {

    private Long Id;
    private String Text;
    private String Value;
    private boolean Deleted;
    private Long DataDictionaryFieldId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DataDictionaryDropDownOptionDao myDao;

    private DataDictionaryDropDown dataDictionaryDropDown;
    /**
     * The key the cached parent was loaded for; it is compared with DataDictionaryFieldId to tell
     * when the cached parent no longer matches.
     */
    private transient Long dataDictionaryDropDown__resolvedKey;

    public DataDictionaryDropDownOption() {
    }

    public DataDictionaryDropDownOption(Long Id) {
        this.Id = Id;
    }

    public DataDictionaryDropDownOption(Long Id, String Text, String Value, boolean Deleted, Long DataDictionaryFieldId) {
        this.Id = Id;
        this.Text = Text;
        this.Value = Value;
        this.Deleted = Deleted;
        this.DataDictionaryFieldId = DataDictionaryFieldId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDataDictionaryDropDownOptionDao() : null;
    }

    // KEEP METHODS - put your custom methods here
    @Override
    public long getEntityId()
    {
        // Returns 0 for an unsaved option whose Id is still null.
        return Id != null ? Id : 0l;
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality uses Id only; Text, Value and the parent key are ignored.
        return other instanceof DataDictionaryDropDownOption && Id.equals(((DataDictionaryDropDownOption) other).Id);
    }

    @Override
    public int hashCode()
    {
        return (int) (Id ^ (Id >>> 32));
    }
    // KEEP METHODS END

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean Deleted) {
        this.Deleted = Deleted;
    }

    public Long getDataDictionaryFieldId() {
        return DataDictionaryFieldId;
    }

    public void setDataDictionaryFieldId(Long DataDictionaryFieldId) {
        // Changing the key here does not clear dataDictionaryDropDown; instead, the mismatch with
        // the resolved key makes the next getDataDictionaryDropDown reload it.
        this.DataDictionaryFieldId = DataDictionaryFieldId;
    }

    /** To-one relationship, resolved on first access. */
    public DataDictionaryDropDown getDataDictionaryDropDown() {
        Long __key = this.DataDictionaryFieldId;
        // For example, a resolved key of 5 with DataDictionaryFieldId now 7 forces a load of 7;
        // while the key is null the resolved key also stays null, so every call takes this path.
        if (dataDictionaryDropDown__resolvedKey == null || !dataDictionaryDropDown__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DataDictionaryDropDownDao targetDao = daoSession.getDataDictionaryDropDownDao();
            DataDictionaryDropDown dataDictionaryDropDownNew = targetDao.load(__key);
            synchronized (this) {
                // The object and its resolved key are written together in one synchronized block,
                // as in setDataDictionaryDropDown.
                dataDictionaryDropDown = dataDictionaryDropDownNew;
            	dataDictionaryDropDown__resolvedKey = __key;
            }
        }
        return dataDictionaryDropDown;
    }

    public void setDataDictionaryDropDown(DataDictionaryDropDown dataDictionaryDropDown) {
        synchronized (this) {
            this.dataDictionaryDropDown = dataDictionaryDropDown;
            // Taking the key from the passed object keeps the foreign key consistent with it, and
            // setting the resolved key lets the next get return a non-null argument without a
            // query; null clears both.
            DataDictionaryFieldId = dataDictionaryDropDown == null ? null : dataDictionaryDropDown.getDataDictionaryFieldId();
            dataDictionaryDropDown__resolvedKey = DataDictionaryFieldId;
        }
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
        // Detached means no DAO was obtained, either because __setDaoSession was never called or
        // because it was called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
