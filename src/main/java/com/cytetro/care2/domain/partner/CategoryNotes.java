/*
 * Holds a note text tied to an incomplete visit and a form category through two nullable foreign
 * keys, incompleteVisitId and categoryId. Once __setDaoSession attaches a session, the two to-one
 * getters load the linked rows lazily and cache each one against the key it was loaded for. The
 * setters write the object, the key and the cache marker together under the instance lock. delete,
 * update and refresh forward to this type's own DAO, and equals and hashCode depend on the id
 * alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormCategoryDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;

import org.greenrobot.greendao.DaoException;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class CategoryNotes implements IEntity {

    /**
     * Primary key; it may be null before it is assigned, and getEntityId then reports 0.
     */
    private Long id;
    private String categoryNote;
    /**
     * Stores the linked visit's getVisitTempId() value as written by setIncompleteVisit, and is
     * the key getIncompleteVisit loads by.
     */
    private Long incompleteVisitId;
    /**
     * Stores FormCategory.getCategoryId() of the linked category; getFormCategory loads by this
     * value.
     */
    private Long categoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CategoryNotesDao myDao;

    private IncompleteVisit incompleteVisit;
    /**
     * Key the cached incompleteVisit was loaded or set for; comparing it with incompleteVisitId
     * tells getIncompleteVisit whether the cache is stale.
     */
    private transient Long incompleteVisit__resolvedKey;

    private FormCategory formCategory;
    private transient Long formCategory__resolvedKey;


    // KEEP FIELDS - put your custom fields here
    
    // KEEP FIELDS END

    public CategoryNotes() {
    }

    public CategoryNotes(Long id) {
        this.id = id;
    }

    public CategoryNotes(Long id, String categoryNote, Long incompleteVisitId, Long categoryId) {
        this.id = id;
        this.categoryNote = categoryNote;
        this.incompleteVisitId = incompleteVisitId;
        this.categoryId = categoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException
        // instead of reaching a DAO.
        myDao = daoSession != null ? daoSession.getCategoryNotesDao() : null;
    }

    @Override
    public long getEntityId(){
        // A missing id is reported as 0 rather than unboxed.
        return this.id == null ? 0 : this.id;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof  CategoryNotes) && this.id.equals(((CategoryNotes) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same formula
        // Long.hashCode uses; e.g. id 0x1_00000003 becomes 0x1_00000002, which truncates to 2.
        return (int)(this.id ^ (this.id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryNote() {
        return categoryNote;
    }

    public void setCategoryNote(String categoryNote) {
        this.categoryNote = categoryNote;
    }

    public Long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    public void setIncompleteVisitId(Long incompleteVisitId) {
        this.incompleteVisitId = incompleteVisitId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /** To-one relationship, resolved on first access. */
    public IncompleteVisit getIncompleteVisit() {
        Long __key = this.incompleteVisitId;
        // Reloads when nothing is cached yet or when incompleteVisitId changed since the last
        // load, e.g. cached for 5 and the field is now 6; a null key leaves the marker null, so
        // every call with a null key queries again.
        if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IncompleteVisitDao targetDao = daoSession.getIncompleteVisitDao();
            // The load runs outside the lock; only the assignment of the result and its key is
            // synchronized, so the pair is written together.
            IncompleteVisit incompleteVisitNew = targetDao.load(__key);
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
            // Keeps the key field in step with the object and marks it resolved, so the next
            // getIncompleteVisit returns this object without a database load; a null visit clears
            // the key.
            incompleteVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            incompleteVisit__resolvedKey = incompleteVisitId;
        }
    } 

    /** To-one relationship, resolved on first access. */
    public FormCategory getFormCategory() {
        Long __key = this.categoryId;
        // Same staleness rule as getIncompleteVisit, checked against categoryId.
        if (formCategory__resolvedKey == null || !formCategory__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FormCategoryDao targetDao = daoSession.getFormCategoryDao();
            FormCategory formCategoryNew = targetDao.load(__key);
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
            // Taking the key from the category and marking it resolved keeps categoryId and the
            // cached object in agreement.
            categoryId = formCategory == null ? null : formCategory.getCategoryId();
            formCategory__resolvedKey = categoryId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The entity must be attached through __setDaoSession first.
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
