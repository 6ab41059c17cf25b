/*
 * Holds a client's stressor entry (a category and a level) as a greenDAO active entity keyed by
 * clientAxis4Id, with a to-one link to Axis4 through clientAxisId. __setDaoSession must attach it
 * first. Then getAxis4 loads the parent lazily, and delete, update and refresh act through the
 * StressorDao; while detached, each throws DaoException. For list display, the Listable methods
 * build an item from category and level under the fixed title "Stressors".
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.StressorDao;
import com.cytetro.care2.view.adapter.data.ItemData;

import org.greenrobot.greendao.DaoException;

public class Stressor implements IEntity, Listable
{
    // region Properties

    private Long clientAxis4Id;
    private String category;
    private String level;
    private Long clientAxisId;

    // region Constructors

    public Stressor()
    {
    }

    public Stressor(Long clientAxis4Id) {
        this.clientAxis4Id = clientAxis4Id;
    }

    public Stressor(Long clientAxis4Id, String category,
            String level, Long clientAxisId) {
        this.clientAxis4Id = clientAxis4Id;
        this.category = category;
        this.level = level;
        this.clientAxisId = clientAxisId;
    }


    // endregion

    // region Methods

    @Override
    public long getEntityId() {
        // A null key is reported as 0 for the IEntity contract.
        return (clientAxis4Id == null) ? 0 : clientAxis4Id;
    }

    @Override
    public boolean equals(Object that) {
        // Equality uses clientAxis4Id alone and requires it to be non-null; category and level are
        // ignored.
        return that instanceof Stressor && this.clientAxis4Id.equals(((Stressor) that).clientAxis4Id);
    }

    @Override
    public int hashCode()
    {
        // XOR-folds the 64-bit key into an int; it needs a non-null key, like equals.
        return (int) (clientAxis4Id ^ (clientAxis4Id >>> 32));
    }

    public Long getClientAxis4Id() {
        return clientAxis4Id;
    }

    public void setClientAxis4Id(Long clientAxis4Id) {
        this.clientAxis4Id = clientAxis4Id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Long getClientAxisId() {
        return clientAxisId;
    }

    public void setClientAxisId(Long clientAxisId) {
        this.clientAxisId = clientAxisId;
    }

    /** To-one relationship, resolved on first access (and after reset). Changes to to-one relations are not persisted, make changes to the target entity. */
    private Axis4 axis4;

    /**
     * Key that the cached axis4 was loaded for; null means it has not been resolved yet.
     */
    private transient Long axis4__resolvedKey;


    public Axis4 getAxis4() {
        Long __key = this.clientAxisId;
        // A reload happens when unresolved or when clientAxisId changed since the last load, e.g.
        // switching it from 2 to 8 triggers a new load. A detached entity throws here.
        if (axis4__resolvedKey == null || !axis4__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Axis4 axis4New = daoSession.getAxis4Dao().load(__key);
            // Only the paired write of object and key is locked, so the two always change
            // together; the load itself happens before the lock.
            synchronized (this) {
                axis4 = axis4New;
                axis4__resolvedKey = __key;
            }
        }
        return axis4;
    }

    public void setAxis4(Axis4 axis4) {
        synchronized (this) {
            this.axis4 = axis4;
            // The foreign key is copied from the parent's getClientAxisId and marked resolved, so
            // getAxis4 returns this object without a lookup; null clears both.
            clientAxisId = axis4 == null ? null : axis4.getClientAxisId();
            axis4__resolvedKey = clientAxisId;
        }
    }

    /** Used for active entity operations. */
    private transient StressorDao myDao;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes later DAO calls fail.
        myDao = daoSession != null ? daoSession.getStressorDao() : null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. */
    public void delete() {
        // Each active operation checks attachment first, then delegates to the StressorDao for
        // this instance.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // endregion

    // region UI

    @Override
    public ItemData toListItem()
    {
        // Builds a headerless list item from category and level.
        return ItemData.newSimpleHeaderlessInstance(this.getCategory(), this.getLevel());
    }

    @Override
    public String getNameUI()
    {
        // The category serves as the display name.
        return getCategory();
    }

    @Override
    public String getListTitle()
    {
        // Every stressor returns the same constant list title.
        return "Stressors";
    }

    // endregion
}
