/*
 * Holds one signature on a CrediblePlan, optionally linked to a CrediblePlanComponent, together
 * with its label, order, timestamps and source ids, as a greenDAO active entity. After
 * __setDaoSession attaches a session, getCrediblePlan and getCrediblePlanComponent lazily load
 * their targets by crediblePlanId and componentId, and each cached target is stored with the key
 * it was loaded for. delete, update and refresh go to the DAO and throw DaoException while
 * detached. from builds a detached copy under new ids, and the Sessionless getters read the caches
 * without touching any DAO.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class CrediblePlanSignature implements IEntity {

    public String getTempSignature() {
        return tempSignature;
    }

    public void setTempSignature(String tempSignature) {
        this.tempSignature = tempSignature;
    }

    /**
     * The all-fields constructor takes no value for this field, so instances built through it
     * start with it null.
     */
    private String tempSignature;

    /**
     * Primary key. While it is null, equals falls back to identity and hashCode returns 0.
     */
    private Long signatureId;

    /**
     * from copies this field and the two source ids that follow unchanged; it replaces only the
     * three id fields the caller passes in.
     */
    private Long sourceSignatureId;

    private Long sourceCrediblePlanId;

    private Long sourceComponentId;

    private String signature;

    private String label;

    private int sortOrder;

    /**
     * Gson reads and writes both date fields through DateTimeUtcTypeAdapter instead of its default
     * handling.
     */
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateCreated;

    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateUpdated;

    private Long tempId;

    private String printName;

    private Long crediblePlanId;

    private Long componentId;

    private CrediblePlan crediblePlan;

    private CrediblePlanComponent crediblePlanComponent;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CrediblePlanSignatureDao myDao;

    /**
     * Key the cached plan was last resolved for. It is null before the first resolve, and also
     * after a resolve with a null crediblePlanId.
     */
    private transient Long crediblePlan__resolvedKey;

    /**
     * Same role for the cached component and componentId.
     */
    private transient Long crediblePlanComponent__resolvedKey;

    public CrediblePlanSignature(Long signatureId, Long sourceSignatureId,
            Long sourceCrediblePlanId, Long sourceComponentId, String signature, String label, int sortOrder,
            DateTime dateCreated, DateTime dateUpdated, Long tempId, String printName, Long crediblePlanId,
            Long componentId) {
        this.signatureId = signatureId;
        this.sourceSignatureId = sourceSignatureId;
        this.sourceCrediblePlanId = sourceCrediblePlanId;
        this.sourceComponentId = sourceComponentId;
        this.signature = signature;
        this.label = label;
        this.sortOrder = sortOrder;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.tempId = tempId;
        this.printName = printName;
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
    }

    public CrediblePlanSignature() {
    }

    public CrediblePlanSignature(Long signatureId) {
        this.signatureId = signatureId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: with myDao null, delete, update, refresh and any
        // unresolved relation read throw DaoException.
        myDao = daoSession != null ? daoSession.getCrediblePlanSignatureDao() : null;
    }

    @Override
    public long getEntityId() {
        return signatureId == null ? 0L : signatureId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof CrediblePlanSignature) {
            final CrediblePlanSignature another = (CrediblePlanSignature) obj;
            // When the id is set, equality is by id; otherwise only the same instance is equal.
            // This matches hashCode, which returns 0 for a null id.
            return this.signatureId != null ? this.signatureId.equals(another.signatureId) : this == another;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return signatureId == null ? 0 : (int) (signatureId ^ (signatureId >>> 32));
    }

    public Long getSignatureId() {
        return this.signatureId;
    }

    public void setSignatureId(Long signatureId) {
        this.signatureId = signatureId;
    }

    public Long getSourceSignatureId() {
        return this.sourceSignatureId;
    }

    public void setSourceSignatureId(Long sourceSignatureId) {
        this.sourceSignatureId = sourceSignatureId;
    }

    public Long getSourceCrediblePlanId() {
        return this.sourceCrediblePlanId;
    }

    public void setSourceCrediblePlanId(Long sourceCrediblePlanId) {
        this.sourceCrediblePlanId = sourceCrediblePlanId;
    }

    public Long getSourceComponentId() {
        return this.sourceComponentId;
    }

    public void setSourceComponentId(Long sourceComponentId) {
        this.sourceComponentId = sourceComponentId;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public DateTime getDateCreated() {
        return this.dateCreated;
    }

    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public DateTime getDateUpdated() {
        return this.dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Long getTempId() {
        return this.tempId;
    }

    public void setTempId(Long tempId) {
        this.tempId = tempId;
    }

    public String getPrintName() {
        return this.printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public Long getCrediblePlanId() {
        return this.crediblePlanId;
    }

    public void setCrediblePlanId(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    public Long getComponentId() {
        return this.componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlan getCrediblePlan() {
        Long __key = this.crediblePlanId;
        // Loads only when crediblePlanId differs from the key of the cached plan. For example, if
        // the plan was cached for 5 and the id is now 9, plan 9 is loaded. A null id keeps the
        // resolved key null, so this path runs on every call and needs an attached session.
        if (crediblePlan__resolvedKey == null || !crediblePlan__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock; only publishing the plan and its key together is
            // synchronized.
            CrediblePlan crediblePlanNew = daoSession.getCrediblePlanDao().load(__key);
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
            // Keeps the foreign key and the resolved key in step with the given plan, so the next
            // getCrediblePlan returns it without a DAO call.
            crediblePlanId = crediblePlan == null ? null : crediblePlan.getCrediblePlanId();
            crediblePlan__resolvedKey = crediblePlanId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanComponent getCrediblePlanComponent() {
        Long __key = this.componentId;
        // Same check for componentId; a null componentId makes every call take this branch, so
        // each call needs an attached session.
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
            // Takes the foreign key from the component's getComponentId; passing null clears both
            // componentId and the resolved key.
            componentId = crediblePlanComponent == null ? null : crediblePlanComponent.getComponentId();
            crediblePlanComponent__resolvedKey = componentId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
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

    /**
     * A sortOrder of 2 counts as a client signature and 1 as an employee signature; any other
     * value satisfies neither check.
     */
    public boolean isClientSignature() {
        return sortOrder == 2;
    }

    public boolean isEmployeeSignature() {
        return sortOrder == 1;
    }

    /**
     * Copies the data fields of source into a new detached instance, but takes signatureId,
     * componentId and crediblePlanId from the caller. For example, from(s, null, 4L, 2L) gives an
     * unsaved copy linked to component 4 and plan 2. tempSignature, the cached relation objects
     * and the session are not copied, so the clone's relation getters resolve from its new ids
     * once it is attached.
     */
    public static CrediblePlanSignature from(CrediblePlanSignature source, final Long signatureId, final Long componentId, final Long crediblePlanId) {
        final CrediblePlanSignature clone = new CrediblePlanSignature();
        clone.setSignatureId(signatureId);
        clone.setSourceSignatureId(source.getSourceSignatureId());
        clone.setSourceCrediblePlanId(source.getSourceCrediblePlanId());
        clone.setSourceComponentId(source.getSourceComponentId());
        clone.setSignature(source.getSignature());
        clone.setLabel(source.getLabel());
        clone.setSortOrder(source.getSortOrder());
        clone.setDateCreated(source.getDateCreated());
        clone.setDateUpdated(source.getDateUpdated());
        clone.setTempId(source.getTempId());
        clone.setCrediblePlanId(crediblePlanId);
        clone.setComponentId(componentId);
        clone.setPrintName(source.getPrintName());
        return clone;
    }

    /**
     * Returns whatever plan the setter or an earlier getCrediblePlan cached, without checking
     * crediblePlanId or touching the DAO; the result is null if neither has run.
     */
    public CrediblePlan getCrediblePlanSessionless() {
        return crediblePlan;
    }

    /**
     * Same as above for the component: it returns the cached value without checking componentId or
     * touching the DAO.
     */
    public CrediblePlanComponent getCrediblePlanComponentSessionless() {
        return crediblePlanComponent;
    }

}
