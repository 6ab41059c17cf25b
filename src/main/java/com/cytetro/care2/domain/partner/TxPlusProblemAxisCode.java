/*
 * Holds one persisted problem axis code with its short description and a key to its TxPlusSection,
 * for the greenDAO layer the imports name. getTxPlusSection loads the section through the attached
 * DaoSession on first use and caches it against TxPlusSectionId, while setTxPlusSection writes the
 * object and the key together. delete, update, refresh and the lazy getter need __setDaoSession
 * with a non-null session first. Lists show each row as the code and description joined by a dash.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.TxPlusProblemAxisCodeDao;
import com.cytetro.care2.view.adapter.data.ItemData;

import org.greenrobot.greendao.DaoException;

public class TxPlusProblemAxisCode implements IEntity, Listable {

    private Long id;
    private String AxisCode;
    private String ShortDesc;
    private Long TxPlusSectionId;

    private TxPlusSection txPlusSection;
    /**
     * Key the cached section belongs to. It is transient, as are the session and DAO fields, so
     * Java serialization drops them.
     */
    private transient Long txPlusSection__resolvedKey;

    private transient DaoSession daoSession;
    private transient TxPlusProblemAxisCodeDao myDao;

    public TxPlusProblemAxisCode() {
    }

    public TxPlusProblemAxisCode(Long id) {
        this.id = id;
    }

    public TxPlusProblemAxisCode(Long id, String AxisCode, String ShortDesc, Long TxPlusSectionId) {
        this.id = id;
        this.AxisCode = AxisCode;
        this.ShortDesc = ShortDesc;
        this.TxPlusSectionId = TxPlusSectionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which puts the entity in the detached state that
        // __throwIfDetached rejects.
        myDao = daoSession != null ? daoSession.getTxPlusProblemAxisCodeDao() : null;
    }

    @Override
    public long getEntityId() {
        // Falls back to 0 when the id has not been assigned.
        return id == null ? 0 : id.longValue();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof TxPlusProblemAxisCode) && id.equals(((TxPlusProblemAxisCode)o).id);
    }

    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAxisCode() {
        return AxisCode;
    }

    public void setAxisCode(String AxisCode) {
        this.AxisCode = AxisCode;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String ShortDesc) {
        this.ShortDesc = ShortDesc;
    }

    public Long getTxPlusSectionId() {
        return TxPlusSectionId;
    }

    public void setTxPlusSectionId(Long TxPlusSectionId) {
        this.TxPlusSectionId = TxPlusSectionId;
    }

    /** To-one relationship, resolved on first access. */
    public TxPlusSection getTxPlusSection() {
        Long __key = this.TxPlusSectionId;
        // Loads when nothing is resolved yet or TxPlusSectionId has changed since the last load. A
        // null key keeps the resolved key null, so each call queries again.
        if (txPlusSection__resolvedKey == null || !txPlusSection__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TxPlusSection txPlusSectionNew = daoSession.getTxPlusSectionDao().load(__key);
            // The object and its key are stored together under the lock; the DAO load itself
            // happens before the lock is taken.
            synchronized (this) {
                txPlusSection = txPlusSectionNew;
            	txPlusSection__resolvedKey = __key;
            }
        }
        return txPlusSection;
    }

    public void setTxPlusSection(TxPlusSection txPlusSection) {
        synchronized (this) {
            this.txPlusSection = txPlusSection;
            // Derives the foreign key from the section's id and marks it resolved, so no DAO call
            // is needed on the next get. Null clears the link.
            TxPlusSectionId = txPlusSection == null ? null : txPlusSection.getId();
            txPlusSection__resolvedKey = TxPlusSectionId;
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

    private void __throwIfDetached() {
        // Attachment is judged by myDao alone, which __setDaoSession sets from the session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public ItemData toListItem() {
        // The single line of the item is the same text as getNameUI.
        return ItemData.newSimpleHeaderlessInstance(getNameUI());
    }

    @Override
    public String getNameUI() {
        // For example, AxisCode "A1" and ShortDesc "Test" give "A1 - Test". A null part appears as
        // the text null through string concatenation.
        return AxisCode + " - " + ShortDesc;
    }

    @Override
    public String getListTitle() {
        return "Problem Axis Codes";
    }

}
