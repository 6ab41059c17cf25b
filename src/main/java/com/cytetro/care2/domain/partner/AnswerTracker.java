/*
 * Pairs an incomplete visit with a form category and an IsSaved flag, stored as a greenDAO entity
 * linked through incompleteVisitId and formCategoryId. Both links load lazily through the attached
 * DaoSession and cache the loaded object with the key it came from. The setters update the object,
 * the id and the cached key together. Without a session, relation loads and delete, update and
 * refresh throw DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class AnswerTracker implements IEntity {

    /**
     * Primary key; getEntityId reports 0 while it is null, and equals and hashCode need it set.
     */
    private Long AnswerTrackerId;
    /**
     * Defaults to false, including when the two-id constructor is used.
     */
    private boolean IsSaved;
    private Long incompleteVisitId;
    private Long formCategoryId;

    /**
     * Transient, so Java serialization leaves these out; a deserialized copy is detached until
     * __setDaoSession is called.
     */
    private transient DaoSession daoSession;
    private transient AnswerTrackerDao myDao;

    private IncompleteVisit incompleteVisit;

    /**
     * Key the cached incompleteVisit was last loaded or set for; null means getIncompleteVisit
     * must query.
     */
    private transient Long incompleteVisit__resolvedKey;

    private FormCategory formCategory;

    private transient Long formCategory__resolvedKey;

    public AnswerTracker() {
    }

    public AnswerTracker(Long AnswerTrackerId) {
        this.AnswerTrackerId = AnswerTrackerId;
    }

    public AnswerTracker(Long AnswerTrackerId, boolean IsSaved, Long incompleteVisitId, Long formCategoryId) {
        this.AnswerTrackerId = AnswerTrackerId;
        this.IsSaved = IsSaved;
        this.incompleteVisitId = incompleteVisitId;
        this.formCategoryId = formCategoryId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session clears myDao too, which detaches the entity.
        myDao = daoSession != null ? daoSession.getAnswerTrackerDao() : null;
    }

    @Override
    public long getEntityId() {
        return AnswerTrackerId == null ? 0L : AnswerTrackerId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnswerTracker && AnswerTrackerId.equals(((AnswerTracker)o).AnswerTrackerId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves; for example, id 5
        // gives 5.
        return (int) (AnswerTrackerId ^ (AnswerTrackerId >>> 32));
    }

    public Long getAnswerTrackerId() {
        return AnswerTrackerId;
    }

    public void setAnswerTrackerId(Long AnswerTrackerId) {
        this.AnswerTrackerId = AnswerTrackerId;
    }

    public boolean getIsSaved() {
        return IsSaved;
    }

    public void setIsSaved(boolean IsSaved) {
        this.IsSaved = IsSaved;
    }

    public Long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    public void setIncompleteVisitId(Long incompleteVisitId) {
        this.incompleteVisitId = incompleteVisitId;
    }

    public Long getFormCategoryId() {
        return formCategoryId;
    }

    public void setFormCategoryId(Long formCategoryId) {
        this.formCategoryId = formCategoryId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public IncompleteVisit getIncompleteVisit() {
        Long __key = this.incompleteVisitId;
        // Reloads when nothing is cached or incompleteVisitId changed since the last load; for
        // example, a cache for 4 is refetched after setIncompleteVisitId(9).
        if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // Loads outside the lock; only the object and key assignments are guarded, so they
            // always stay paired.
            IncompleteVisit incompleteVisitNew = daoSession.getIncompleteVisitDao().load(__key);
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
            // An IncompleteVisit is keyed by getVisitTempId, so that value becomes
            // incompleteVisitId and is marked resolved; null clears it.
            incompleteVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            incompleteVisit__resolvedKey = incompleteVisitId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public FormCategory getFormCategory() {
        Long __key = this.formCategoryId;
        if (formCategory__resolvedKey == null || !formCategory__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormCategory formCategoryNew = daoSession.getFormCategoryDao().load(__key);
            synchronized (this) {
                formCategory = formCategoryNew;
            	formCategory__resolvedKey = __key;
            }
        }
        return formCategory;
    }

    public void setFormCategory(FormCategory formCategory) {
        synchronized (this) {
            this.formCategory = formCategory;
            // A FormCategory is keyed by getCategoryId, which becomes formCategoryId and the
            // resolved key together.
            formCategoryId = formCategory == null ? null : formCategory.getCategoryId();
            formCategory__resolvedKey = formCategoryId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws DaoException before any database call when no session is attached.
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

    public AnswerTracker(long incompleteVisitId, long formCategoryId) {
        // The long arguments are boxed into the Long fields; AnswerTrackerId stays null, so
        // getEntityId returns 0 until a key is assigned, and both relations load by these ids on
        // first access.
        this.incompleteVisitId = incompleteVisitId;
        this.formCategoryId = formCategoryId;
    }

    // KEEP METHODS END

}
