/*
 * Holds one form version's settings as a greenDAO entity and, once attached, lazily loads the
 * categories that belong to it. __setDaoSession attaches the instance by storing the session and
 * this entity's DAO together. The first getCategoryList load, and every delete, update and
 * refresh, need that attachment and throw DaoException without it. formVersionId is the single key
 * used for identity, hashing and the category lookup, so it must be set before equality or
 * relations are relied on.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * One version of a form, keyed by formVersionId, as forms/fullStructure sends it. Its categories
 * hold the questions.
 */
public class Form implements IEntity {

    /**
     * Primary key of this entity. Changing it after categories are cached leaves the cached list
     * belonging to the old key, because setFormVersionId does not clear categoryList.
     */
    private Long formVersionId;
    private String name;
    private int noteSize;
    private boolean isActive;
    private boolean isLocked;
    private boolean isEmpform;
    private boolean isShowingOrders;
    private boolean isShowingIntake;
    private boolean isIncidentForm;
    private int updatedByEmpId;
    private boolean isNoCopy;
    private boolean isShowingGain;
    private int versionNo;

    /**
     * Both are transient, so they are never part of serialized state. They stay null until
     * __setDaoSession runs, and become null again if it is given a null session.
     */
    private transient DaoSession daoSession;
    private transient FormDao myDao;

    /**
     * Cached result of the category query; null means not yet loaded.
     */
    private transient List<FormCategory> categoryList;

    public Form() {
    }

    public Form(Long formVersionId) {
        this.formVersionId = formVersionId;
    }

    /**
     * Sets every persisted column but no session, so an instance built here stays detached until
     * __setDaoSession is called.
     */
    public Form(Long formVersionId, String name, int noteSize, boolean isActive, boolean isLocked, boolean isEmpform, boolean isShowingOrders, boolean isShowingIntake, boolean isIncidentForm, int updatedByEmpId, boolean isNoCopy, boolean isShowingGain, int versionNo) {
        this.formVersionId = formVersionId;
        this.name = name;
        this.noteSize = noteSize;
        this.isActive = isActive;
        this.isLocked = isLocked;
        this.isEmpform = isEmpform;
        this.isShowingOrders = isShowingOrders;
        this.isShowingIntake = isShowingIntake;
        this.isIncidentForm = isIncidentForm;
        this.updatedByEmpId = updatedByEmpId;
        this.isNoCopy = isNoCopy;
        this.isShowingGain = isShowingGain;
        this.versionNo = versionNo;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // __throwIfDetached tests only myDao. Setting both fields here from the same session is
        // what lets getCategoryList use daoSession right after that check.
        myDao = daoSession != null ? daoSession.getFormDao() : null;
    }

    @Override
    public long getEntityId() {
        // Unsaved forms with no key report 0.
        return formVersionId == null ? 0L : formVersionId;
    }

    @Override
    public boolean equals(Object o) {
        // False whenever this key is null, so unsaved forms never match one another.
        return o instanceof Form && formVersionId != null && formVersionId.equals(((Form) o).formVersionId);
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode: key 5 hashes to 5, while high bits are XORed into the low
        // word before the int cast.
        return formVersionId == null ? 0 : (int) (formVersionId ^ (formVersionId >>> 32));
    }

    public Long getFormVersionId() {
        return formVersionId;
    }

    public void setFormVersionId(Long formVersionId) {
        this.formVersionId = formVersionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoteSize() {
        return noteSize;
    }

    public void setNoteSize(int noteSize) {
        this.noteSize = noteSize;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean getIsEmpform() {
        return isEmpform;
    }

    public void setIsEmpform(boolean isEmpform) {
        this.isEmpform = isEmpform;
    }

    public boolean getIsShowingOrders() {
        return isShowingOrders;
    }

    public void setIsShowingOrders(boolean isShowingOrders) {
        this.isShowingOrders = isShowingOrders;
    }

    public boolean getIsShowingIntake() {
        return isShowingIntake;
    }

    public void setIsShowingIntake(boolean isShowingIntake) {
        this.isShowingIntake = isShowingIntake;
    }

    public boolean getIsIncidentForm() {
        return isIncidentForm;
    }

    public void setIsIncidentForm(boolean isIncidentForm) {
        this.isIncidentForm = isIncidentForm;
    }

    public int getUpdatedByEmpId() {
        return updatedByEmpId;
    }

    public void setUpdatedByEmpId(int updatedByEmpId) {
        this.updatedByEmpId = updatedByEmpId;
    }

    public boolean getIsNoCopy() {
        return isNoCopy;
    }

    public void setIsNoCopy(boolean isNoCopy) {
        this.isNoCopy = isNoCopy;
    }

    public boolean getIsShowingGain() {
        return isShowingGain;
    }

    public void setIsShowingGain(boolean isShowingGain) {
        this.isShowingGain = isShowingGain;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormCategory> getCategoryList() {
        if (categoryList == null) {
            // Checked only when nothing is cached yet, so a form whose session was later cleared
            // can still return a list it loaded earlier.
            __throwIfDetached();
            // The query runs outside the lock. Two threads may both run it, but the re-check below
            // keeps whichever result is stored first.
            List<FormCategory> categoryListNew = daoSession.getFormCategoryDao()._queryForm_CategoryList(formVersionId);
            synchronized (this) {
                if (categoryList == null) {
                    categoryList = categoryListNew;
                }
            }
        }
        // Reads the field rather than the local, so a thread whose result lost the race still
        // returns the stored list. Later database changes are not seen through this instance.
        return categoryList;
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
        // It is null before attachment and whenever a null session was passed in.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
