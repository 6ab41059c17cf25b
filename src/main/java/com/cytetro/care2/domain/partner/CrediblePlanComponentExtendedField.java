/*
 * Stores one extended-field value attached to a plan component, with keys to its plan, its
 * component and its field definition, plus source-side ids and a temporary id. The three relations
 * share one lazy pattern: each getter loads through the attached DaoSession when its cached key
 * differs from the current foreign key. Each relation setter updates the object, the key and the
 * cache together. from builds an unattached copy of a template under new ids, while
 * getExtendedFieldSessionless, getNullableExtendedField and setExtendedField let callers work with
 * the field definition without a session. Equality is by componentExtendedFieldId.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

@SuppressWarnings("unused")
public class CrediblePlanComponentExtendedField implements IEntity {

    private Long componentExtendedFieldId;
    /**
     * The source ids are only stored, read back and copied by from; nothing here interprets them.
     */
    private Long sourceComponentExtendedFieldId;
    private Long sourceComponentId;
    private Long sourceCrediblePlanId;
    private String extendedFieldValue;
    private Long tempId;
    /**
     * Primitive, so it defaults to 0 rather than null when not set.
     */
    private int displayOrder;
    private Long crediblePlanId;
    private Long componentId;
    private Long extendedFieldId;
    private transient CrediblePlanComponentExtendedFieldDao myDao;
    /**
     * Keys the cached relation objects were loaded for; each getter compares these with the
     * current foreign keys to decide whether to reload.
     */
    private transient Long crediblePlan__resolvedKey;
    private transient Long crediblePlanComponent__resolvedKey;
    private transient Long crediblePlanExtendedField__resolvedKey;

    private CrediblePlan crediblePlan;
    private CrediblePlanComponent crediblePlanComponent;
    private CrediblePlanExtendedField crediblePlanExtendedField;

    public CrediblePlanComponentExtendedField() {
    }

    public CrediblePlanComponentExtendedField(Long componentExtendedFieldId) {
        this.componentExtendedFieldId = componentExtendedFieldId;
    }

    public CrediblePlanComponentExtendedField(Long componentExtendedFieldId, Long sourceComponentExtendedFieldId, Long sourceComponentId, Long sourceCrediblePlanId, String extendedFieldValue, Long tempId, int displayOrder, Long crediblePlanId, Long componentId, Long extendedFieldId) {
        this.componentExtendedFieldId = componentExtendedFieldId;
        this.sourceComponentExtendedFieldId = sourceComponentExtendedFieldId;
        this.sourceComponentId = sourceComponentId;
        this.sourceCrediblePlanId = sourceCrediblePlanId;
        this.extendedFieldValue = extendedFieldValue;
        this.tempId = tempId;
        this.displayOrder = displayOrder;
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
        this.extendedFieldId = extendedFieldId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so later delete, update, refresh and relation loads throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getCrediblePlanComponentExtendedFieldDao() : null;
    }

    @Override
    public long getEntityId() {
        // A new unsaved row with no id reports 0.
        return componentExtendedFieldId == null ? 0 : componentExtendedFieldId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CrediblePlanComponentExtendedField))
            return false;

		CrediblePlanComponentExtendedField EntReturn = (CrediblePlanComponentExtendedField) o;

		// Requires componentExtendedFieldId to be non-null on this instance, since it is
		// dereferenced; hashCode likewise unboxes it.
		return this.componentExtendedFieldId.equals(EntReturn.componentExtendedFieldId);
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode, e.g. id 2^32+1 hashes to int 0.
        return (int) (componentExtendedFieldId ^ (componentExtendedFieldId >>> 32));
    }


    public Long getComponentExtendedFieldId() {
        return this.componentExtendedFieldId;
    }

    public void setComponentExtendedFieldId(Long componentExtendedFieldId) {
        this.componentExtendedFieldId = componentExtendedFieldId;
    }

    public Long getSourceComponentExtendedFieldId() {
        return sourceComponentExtendedFieldId;
    }

    public void setSourceComponentExtendedFieldId(Long sourceComponentExtendedFieldId) {
        this.sourceComponentExtendedFieldId = sourceComponentExtendedFieldId;
    }

    public Long getSourceComponentId() {
        return sourceComponentId;
    }

    public void setSourceComponentId(Long sourceComponentId) {
        this.sourceComponentId = sourceComponentId;
    }

    public Long getSourceCrediblePlanId() {
        return sourceCrediblePlanId;
    }

    public void setSourceCrediblePlanId(Long sourceCrediblePlanId) {
        this.sourceCrediblePlanId = sourceCrediblePlanId;
    }

    public String getExtendedFieldValue() {
        return this.extendedFieldValue;
    }

    public void setExtendedFieldValue(String extendedFieldValue) {
        this.extendedFieldValue = extendedFieldValue;
    }

    public Long getTempId() {
        return tempId;
    }

    public void setTempId(Long tempId) {
        this.tempId = tempId;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Long getCrediblePlanId() {
        return crediblePlanId;
    }

    public void setCrediblePlanId(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getExtendedFieldId() {
        return extendedFieldId;
    }

    public void setExtendedFieldId(Long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CrediblePlan getCrediblePlan() {
        Long __key = this.crediblePlanId;
        // Loads only when nothing is cached or crediblePlanId changed; with a null crediblePlanId
        // the cached key stays null, so each call reaches the session.
        if (crediblePlan__resolvedKey == null || !crediblePlan__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CrediblePlan crediblePlanNew = daoSession.getCrediblePlanDao().load(__key);
            // The load happens outside the lock; the object and the key are written together so
            // they stay paired.
            synchronized (this) {
                crediblePlan = crediblePlanNew;
                crediblePlan__resolvedKey = __key;
            }
        }
        return crediblePlan;
    }

    public void setCrediblePlan(CrediblePlan crediblePlan) {
        synchronized (this) {
            this.crediblePlan = crediblePlan;
            crediblePlanId = crediblePlan == null ? null : crediblePlan.getCrediblePlanId();
            // Counts as resolved for the new key, so getCrediblePlan returns this object without a
            // database load.
            crediblePlan__resolvedKey = crediblePlanId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CrediblePlanComponent getCrediblePlanComponent() {
        Long __key = this.componentId;
        // Keyed on componentId, with the same reload rule as getCrediblePlan.
        if (crediblePlanComponent__resolvedKey == null || !crediblePlanComponent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CrediblePlanComponent crediblePlanComponentNew = daoSession.getCrediblePlanComponentDao().load(__key);
            synchronized (this) {
                crediblePlanComponent = crediblePlanComponentNew;
                crediblePlanComponent__resolvedKey = __key;
            }
        }
        return crediblePlanComponent;
    }

    public void setCrediblePlanComponent(CrediblePlanComponent crediblePlanComponent) {
        synchronized (this) {
            this.crediblePlanComponent = crediblePlanComponent;
            componentId = crediblePlanComponent == null ? null : crediblePlanComponent.getComponentId();
            crediblePlanComponent__resolvedKey = componentId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CrediblePlanExtendedField getCrediblePlanExtendedField() {
        Long __key = this.extendedFieldId;
        // Keyed on extendedFieldId. An object placed with setExtendedField does not set this
        // cached key, so an attached entity still loads by id here and replaces that object when
        // the keys differ.
        if (crediblePlanExtendedField__resolvedKey == null || !crediblePlanExtendedField__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CrediblePlanExtendedField crediblePlanExtendedFieldNew = daoSession.getCrediblePlanExtendedFieldDao().load(__key);
            synchronized (this) {
                crediblePlanExtendedField = crediblePlanExtendedFieldNew;
                crediblePlanExtendedField__resolvedKey = __key;
            }
        }
        return crediblePlanExtendedField;
    }

    public void setCrediblePlanExtendedField(CrediblePlanExtendedField crediblePlanExtendedField) {
        synchronized (this) {
            this.crediblePlanExtendedField = crediblePlanExtendedField;
            extendedFieldId = crediblePlanExtendedField == null ? null : crediblePlanExtendedField.getExtendedFieldId();
            crediblePlanExtendedField__resolvedKey = extendedFieldId;
        }
    }

    /**
     * @see org.greenrobot.greendao.AbstractDao#delete(Object)
     * <p>
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * @see org.greenrobot.greendao.AbstractDao#update(Object)
     * <p>
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * @see org.greenrobot.greendao.AbstractDao#refresh(Object)
     * <p>
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    private transient DaoSession daoSession;

    @Override
    public String toString() {
        // Prints only the value and the plan id, not the entity's own id.
        return "CrediblePlanComponentExtendedField{" +
                "extendedFieldValue='" + extendedFieldValue + '\'' +
                ", crediblePlanId=" + crediblePlanId +
                '}';
    }

    /**
     * Copies the template's field id, source ids, value, temp id and display order, and takes the
     * row id, component id and plan id from the arguments; fieldTemplate must be non-null. The
     * result has no session and no cached relation objects. Its lazy getters therefore throw until
     * it is attached, while getNullableExtendedField returns null.
     */
    public static CrediblePlanComponentExtendedField from(CrediblePlanComponentExtendedField fieldTemplate, Long id,
                                                          Long componentId, Long planId) {
        CrediblePlanComponentExtendedField field = new CrediblePlanComponentExtendedField();
        field.setExtendedFieldId(fieldTemplate.extendedFieldId);
        field.setSourceComponentExtendedFieldId(fieldTemplate.sourceComponentExtendedFieldId);
        field.setSourceComponentId(fieldTemplate.sourceComponentId);
        field.setSourceCrediblePlanId(fieldTemplate.sourceCrediblePlanId);
        field.setExtendedFieldValue(fieldTemplate.extendedFieldValue);
        field.setTempId(fieldTemplate.tempId);
        field.setDisplayOrder(fieldTemplate.displayOrder);
        // Written straight to the fields, so no relation cache is touched.
        field.componentId = componentId;
        field.componentExtendedFieldId = id;
        field.crediblePlanId = planId;

        return field;
    }

    public CrediblePlanExtendedField getExtendedFieldSessionless() {
        // Returns only what is already cached and never loads, so it is null until set or loaded.
        return crediblePlanExtendedField;
    }

    public CrediblePlanExtendedField getNullableExtendedField() {
        // Detached entities get the cached object, possibly null; attached ones go through the
        // lazy loader.
        return myDao == null ? crediblePlanExtendedField : getCrediblePlanExtendedField();
    }

    public void setExtendedField(CrediblePlanExtendedField extendedField) {
        // Sets only the cached object; extendedFieldId and the resolved key are left as they are.
        crediblePlanExtendedField = extendedField;
    }
}
