package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormGroupDao;
import com.cytetro.care2.domain.partner.dao.RecipientDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Recipient with two to-many lists loaded lazily by recipientId. It sorts by description and shows
 * the description in selection lists.
 */
public class Recipient implements IEntity, ISelectable, Comparable<Recipient> {

    private Long recipientId;
    private String recipientCode;
    private String recipientDescription;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RecipientDao myDao;

    private List<VisitType> visitTypeList;
    private List<FormGroup> formGroupList;

    public Recipient() {
    }

    public Recipient(Long recipientId) {
        this.recipientId = recipientId;
    }

    public Recipient(Long recipientId, String recipientCode, String recipientDescription) {
        this.recipientId = recipientId;
        this.recipientCode = recipientCode;
        this.recipientDescription = recipientDescription;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches. myDao and daoSession are set together, so the myDao check
        // guards both.
        myDao = daoSession != null ? daoSession.getRecipientDao() : null;
    }

    @Override
    public long getEntityId() {
        return recipientId == null ? 0 : recipientId;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by id only, and the id must be set on this instance. compareTo uses the
        // description instead, so two recipients with the same description compare as 0 yet are
        // unequal.
        return o instanceof Recipient && recipientId.equals(((Recipient) o).recipientId);
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode. Id 7 gives 7. Id 2^32 + 7 gives (2^32 + 7) ^ 1 = 2^32 +
        // 6, which casts to 6.
        return (int) (recipientId ^ (recipientId >>> 32));
    }

    public Long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Long recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientCode() {
        return recipientCode;
    }

    public void setRecipientCode(String recipientCode) {
        this.recipientCode = recipientCode;
    }

    public String getRecipientDescription() {
        return recipientDescription;
    }

    public void setRecipientDescription(String recipientDescription) {
        this.recipientDescription = recipientDescription;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VisitType> getVisitTypeList() {
        if (visitTypeList == null) {
            __throwIfDetached();
            VisitTypeDao targetDao = daoSession.getVisitTypeDao();
            // Queried outside the lock. The check under the lock keeps whichever list was stored
            // first when two threads load at once.
            List<VisitType> visitTypeListNew = targetDao._queryRecipient_VisitTypeList(recipientId);
            synchronized (this) {
                if (visitTypeList == null) {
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<FormGroup> getFormGroupList() {
        if (formGroupList == null) {
            __throwIfDetached();
            FormGroupDao targetDao = daoSession.getFormGroupDao();
            // Same pattern as getVisitTypeList, keyed by recipientId.
            List<FormGroup> formGroupListNew = targetDao._queryRecipient_FormGroupList(recipientId);
            synchronized (this) {
                if (formGroupList == null) {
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

    @Override
    public int compareTo(Recipient another) {
        // A null description sorts before any non-null one, and two nulls are equal.
        if (recipientDescription == null) {
            if (another.recipientDescription == null) {
                return 0;
            } else {
                return -1;
            }
        } else if (another.recipientDescription == null) {
            return 1;
        } else {
            // Case-sensitive String ordering, so "Zeta" comes before "alpha".
            return recipientDescription.compareTo(another.recipientDescription);
        }
    }

    @Override
    public String getTextUI() {
        return recipientDescription;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }
}
