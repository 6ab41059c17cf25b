/*
 * Records one sign-and-submit error (a numeric code and a message) linked to an incomplete visit
 * through incompleteVisitId, as a greenDAO active entity. __setDaoSession must attach it to a
 * session first. After that, delete, update and refresh go through its own DAO, and
 * getIncompleteVisit lazily loads the linked visit. While detached, each of these calls throws
 * DaoException. The foreign key and the cached visit are kept in step through
 * incompleteVisit__resolvedKey.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.SignAndSubmitErrorDao;

import org.greenrobot.greendao.DaoException;

public class SignAndSubmitError implements IEntity {

    private Long id;
    private int code;
    private String message;
    private Long incompleteVisitId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SignAndSubmitErrorDao myDao;

    private IncompleteVisit incompleteVisit;
    /**
     * Key that the cached incompleteVisit was loaded for; null means no load or set has happened
     * yet.
     */
    private transient Long incompleteVisit__resolvedKey;

    public SignAndSubmitError() {
    }

    public SignAndSubmitError(Long id) {
        this.id = id;
    }

    public SignAndSubmitError(Long id, int code, String message, Long incompleteVisitId) {
        this.id = id;
        this.code = code;
        this.message = message;
        this.incompleteVisitId = incompleteVisitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session detaches the entity: myDao becomes null and later DAO calls fail
        // in __throwIfDetached.
        myDao = daoSession != null ? daoSession.getSignAndSubmitErrorDao() : null;
    }

    @Override
    public long getEntityId() {
        return (id == null) ? 0 : id;
    }

    @Override
    public boolean equals(Object that) {
        // Unsaved entities (null id) equal only the same instance; saved ones compare by id value.
        return that instanceof SignAndSubmitError
                && (this.id == null ? this == that : this.id.equals(((SignAndSubmitError) that).id));
    }

    @Override
    public int hashCode() {
        // Unsaved entities fall back to the identity hash, which keeps hashCode consistent with
        // equals before an id is assigned.
        return id == null ? System.identityHashCode(this) : (int) (id ^ (id >>> 32));
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    public void setIncompleteVisitId(Long incompleteVisitId) {
        this.incompleteVisitId = incompleteVisitId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public IncompleteVisit getIncompleteVisit() {
        Long __key = this.incompleteVisitId;
        // A reload happens when nothing has been resolved yet or when incompleteVisitId changed
        // since the last load. For example, calling setIncompleteVisitId(4) after a visit loaded
        // for key 3 forces a fresh load on the next call. A detached entity throws here before any
        // DAO access.
        if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key)) {
            __throwIfDetached();
            IncompleteVisit incompleteVisitNew = daoSession.getIncompleteVisitDao().load(__key);
            // The database load runs outside the lock; only the paired write of visit and key is
            // synchronized so readers never see one without the other.
            synchronized (this) {
                incompleteVisit = incompleteVisitNew;
            	incompleteVisit__resolvedKey = __key;
            }
        }
        return incompleteVisit;
    }

    public void setIncompleteVisit(IncompleteVisit incompleteVisit) {
        synchronized (this) {
            this.incompleteVisit = incompleteVisit;
            // Setting the object also rewrites the foreign key from its getVisitTempId and marks
            // it resolved, so the next get returns it without a lookup; null clears both.
            incompleteVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            incompleteVisit__resolvedKey = incompleteVisitId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. */
    public void delete() {
        // delete, update and refresh all require an attached DAO and act on this instance's row.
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

    /**
     * Shared guard for every DAO-backed call: myDao is only set by __setDaoSession with a non-null
     * session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
