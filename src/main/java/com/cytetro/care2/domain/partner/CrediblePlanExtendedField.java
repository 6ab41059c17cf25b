/*
 * Stores one configurable plan field: its type, label, display order, lookup settings, flags and
 * who created or updated it and when, kept as a greenDAO entity. After __setDaoSession attaches a
 * session, delete, refresh and update go to the entity's own DAO, and the child
 * CrediblePlanCustomListField rows are queried on first request and then cached. Without a session
 * those calls throw DaoException. equals, hashCode and getEntityId all rest on extendedFieldId
 * alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * getEntityId for IEntity is served from extendedFieldId. The two transient fields below tie an
 * instance to the session that loaded it.
 */
public class CrediblePlanExtendedField implements IEntity {

    private Long extendedFieldId;
    private ExtendedFieldType fieldType;
    private String fieldLabel;
    /**
     * This is a primitive, so a field built by the no-arg or id-only constructor has order 0 until
     * it is set.
     */
    private int displayOrder;
    /**
     * The primitive flags in this class default to false in the shorter constructors, while the
     * boxed ids and dates default to null.
     */
    private boolean isLookup;
    private boolean isDocumentationOnly;
    private DateTime dateUpdated;
    private Long updatedByEmployeeId;
    private DateTime dateCreated;
    private Long createdByEmployeeId;
    /**
     * lookupCategoryId, lookupLabelField and lookupOrderByField are plain stored values. Nothing
     * in this class reads them or checks them against isLookup.
     */
    private Long lookupCategoryId;
    private String lookupLabelField;
    private String lookupOrderByField;
    private boolean isDeleted;
    private boolean isDocReq;
    /**
     * This caches the to-many children. Null means they are not loaded yet or were reset. Only
     * getCrediblePlanCustomListFieldList fills it, and the full constructor does not.
     */
    private List<CrediblePlanCustomListField> crediblePlanCustomListFieldList;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CrediblePlanExtendedFieldDao myDao;

    /**
     * Every field keeps its default value, and the entity stays detached until a session is
     * attached.
     */
    public CrediblePlanExtendedField() {
    }

    public CrediblePlanExtendedField(Long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    /**
     * This takes every stored column but not the child list, which is loaded later through the
     * session.
     */
    public CrediblePlanExtendedField(Long extendedFieldId, ExtendedFieldType fieldType, String fieldLabel,
            int displayOrder, boolean isLookup, boolean isDocumentationOnly, DateTime dateUpdated,
            Long updatedByEmployeeId, DateTime dateCreated, Long createdByEmployeeId, Long lookupCategoryId,
            String lookupLabelField, String lookupOrderByField, boolean isDeleted, boolean isDocReq) {
        this.extendedFieldId = extendedFieldId;
        this.fieldType = fieldType;
        this.fieldLabel = fieldLabel;
        this.displayOrder = displayOrder;
        this.isLookup = isLookup;
        this.isDocumentationOnly = isDocumentationOnly;
        this.dateUpdated = dateUpdated;
        this.updatedByEmployeeId = updatedByEmployeeId;
        this.dateCreated = dateCreated;
        this.createdByEmployeeId = createdByEmployeeId;
        this.lookupCategoryId = lookupCategoryId;
        this.lookupLabelField = lookupLabelField;
        this.lookupOrderByField = lookupOrderByField;
        this.isDeleted = isDeleted;
        this.isDocReq = isDocReq;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, refresh, update and the
        // child-list query then throw DaoException. The session is kept on its own because the
        // child query goes through a different DAO.
        myDao = daoSession != null ? daoSession.getCrediblePlanExtendedFieldDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved entity with no id reports 0.
        return extendedFieldId == null ? 0 : extendedFieldId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only extendedFieldId is compared, so two in-memory copies of the same row are equal even
        // if their labels or flags differ.
        return obj instanceof  CrediblePlanExtendedField && extendedFieldId.equals(((CrediblePlanExtendedField)obj).extendedFieldId);
    }

    @Override
    public int hashCode() {
        // The 64-bit id is folded into 32 bits by XOR of its high and low halves. For example, id
        // 5 gives 5, and id 4294967299 (high half 1, low half 3) gives 1 ^ 3 = 2.
        return (int) (extendedFieldId ^ extendedFieldId >>> 32);
    }

    public Long getExtendedFieldId() {
        return this.extendedFieldId;
    }

    public void setExtendedFieldId(Long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    public ExtendedFieldType getFieldType() {
        return this.fieldType;
    }

    public void setFieldType(ExtendedFieldType fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldLabel() {
        return this.fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean getIsLookup() {
        return this.isLookup;
    }

    public void setIsLookup(boolean isLookup) {
        this.isLookup = isLookup;
    }

    public boolean getIsDocumentationOnly() {
        return this.isDocumentationOnly;
    }

    public void setIsDocumentationOnly(boolean isDocumentationOnly) {
        this.isDocumentationOnly = isDocumentationOnly;
    }

    public DateTime getDateUpdated() {
        return this.dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Long getUpdatedByEmployeeId() {
        return this.updatedByEmployeeId;
    }

    public void setUpdatedByEmployeeId(Long updatedByEmployeeId) {
        this.updatedByEmployeeId = updatedByEmployeeId;
    }

    public DateTime getDateCreated() {
        return this.dateCreated;
    }

    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Long getCreatedByEmployeeId() {
        return this.createdByEmployeeId;
    }

    public void setCreatedByEmployeeId(Long createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public Long getLookupCategoryId() {
        return this.lookupCategoryId;
    }

    public void setLookupCategoryId(Long lookupCategoryId) {
        this.lookupCategoryId = lookupCategoryId;
    }

    public String getLookupLabelField() {
        return this.lookupLabelField;
    }

    public void setLookupLabelField(String lookupLabelField) {
        this.lookupLabelField = lookupLabelField;
    }

    public String getLookupOrderByField() {
        return this.lookupOrderByField;
    }

    public void setLookupOrderByField(String lookupOrderByField) {
        this.lookupOrderByField = lookupOrderByField;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean getIsDocReq() {
        return this.isDocReq;
    }

    public void setIsDocReq(boolean isDocReq) {
        this.isDocReq = isDocReq;
    }

    public List<CrediblePlanCustomListField> getCrediblePlanCustomListFieldList() {
        // Once the list is cached, it is returned without touching the session.
        if (crediblePlanCustomListFieldList == null) {
            // This checks myDao even though the query below uses daoSession. __setDaoSession sets
            // both together, so a null myDao means the entity is detached.
            __throwIfDetached();
            // The query runs outside the lock. Two threads may both query, and the recheck below
            // keeps whichever result is stored first.
            List<CrediblePlanCustomListField> crediblePlanCustomListFieldListNew = daoSession.getCrediblePlanCustomListFieldDao()._queryCrediblePlanExtendedField_CrediblePlanCustomListFieldList(extendedFieldId);
            synchronized (this) {
                // The list is checked again under the lock so that a list another thread has
                // already stored is not replaced.
                if (crediblePlanCustomListFieldList == null) {
                    crediblePlanCustomListFieldList = crediblePlanCustomListFieldListNew;
                }
            }
        }
        // The cached instance itself is returned, so every caller shares the same list object
        // until it is reset.
        return crediblePlanCustomListFieldList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetCrediblePlanCustomListFieldList() {
        // This locks the same monitor as the store in getCrediblePlanCustomListFieldList, so a
        // reset cannot interleave with that check-and-set.
        crediblePlanCustomListFieldList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // This method does not reset the cached child list. Call
        // resetCrediblePlanCustomListFieldList as well if the children must be re-queried.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * This guards lazy relation loading. delete, refresh and update repeat the same check inline.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * This returns only what is already cached and needs no session. It returns null if the
     * children were never loaded or were reset.
     */
    public List<CrediblePlanCustomListField> getCrediblePlanCustomListFieldListSessionless() {
        return this.crediblePlanCustomListFieldList;
    }
}
