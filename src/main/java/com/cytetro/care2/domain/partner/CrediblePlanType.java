/*
 * Entity for a plan type record: a nullable key, a label, signature settings, a deleted flag,
 * created and updated audit stamps, and a lazily loaded list of CrediblePlanTemplate rows.
 * Identity, hashing and getEntityId all come from planTypeId, and getTextUI exposes the label for
 * selection lists. A DaoSession must be attached through __setDaoSession before
 * getCrediblePlanTemplateList, delete, update or refresh are used; each checks this through
 * __throwIfDetached and otherwise throws DaoException. Once loaded, the template list is kept
 * until resetCrediblePlanTemplateList clears it, so later database changes are seen only after a
 * reset.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTypeDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class CrediblePlanType implements IEntity, ISelectable {

    private Long planTypeId;
    private String label;
    private boolean allowSignatures;
    /**
     * Boxed, so it may be null, unlike the primitive allowSignatures flag.
     */
    private Integer signatureCount;
    private boolean isDeleted;
    private Long createdByEmployeeId;
    private DateTime dateCreated;
    private Long updatedByEmployeeId;
    private DateTime dateUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CrediblePlanTypeDao myDao;

    /**
     * Cached result of the template query; null means not yet loaded or reset, and
     * getCrediblePlanTemplateList fills it on its next call.
     */
    private List<CrediblePlanTemplate> crediblePlanTemplateList;

    public CrediblePlanType() {
    }

    public CrediblePlanType(Long planTypeId) {
        this.planTypeId = planTypeId;
    }

    public CrediblePlanType(Long planTypeId, String label, boolean allowSignatures, Integer signatureCount, boolean isDeleted, Long createdByEmployeeId, DateTime dateCreated, Long updatedByEmployeeId, DateTime dateUpdated) {
        this.planTypeId = planTypeId;
        this.label = label;
        this.allowSignatures = allowSignatures;
        this.signatureCount = signatureCount;
        this.isDeleted = isDeleted;
        this.createdByEmployeeId = createdByEmployeeId;
        this.dateCreated = dateCreated;
        this.updatedByEmployeeId = updatedByEmployeeId;
        this.dateUpdated = dateUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which returns the entity to the detached state in
        // which the active operations and the lazy load throw.
        myDao = daoSession != null ? daoSession.getCrediblePlanTypeDao() : null;
    }

    // KEEP METHODS - put your custom methods here
    @Override
    public long getEntityId()
    {
        // An unsaved entity with no key reports 0 instead of null; for example, new
        // CrediblePlanType() gives 0.
        return planTypeId != null ? planTypeId : 0l;
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality is by planTypeId alone, so two instances with the same key but different labels
        // are equal.
        return other instanceof CrediblePlanType && planTypeId.equals(((CrediblePlanType) other).planTypeId);
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit key into an int by XORing its high and low halves; for example, key
        // 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which the cast keeps as 3.
        return (int) (planTypeId ^ (planTypeId >>> 32));
    }

    @Override
    public String getTextUI()
    {
        // The label doubles as the display text when this type is shown as a selectable item.
        return label;
    }

    @Override
    public int getIcon() {
        // Neither icon method depends on the entity's state; both return 0.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    // KEEP METHODS END

    public Long getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(Long planTypeId) {
        this.planTypeId = planTypeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getAllowSignatures() {
        return allowSignatures;
    }

    public void setAllowSignatures(boolean allowSignatures) {
        this.allowSignatures = allowSignatures;
    }

    public Integer getSignatureCount() {
        return signatureCount;
    }

    public void setSignatureCount(Integer signatureCount) {
        this.signatureCount = signatureCount;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getCreatedByEmployeeId() {
        return createdByEmployeeId;
    }

    public void setCreatedByEmployeeId(Long createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public DateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Long getUpdatedByEmployeeId() {
        return updatedByEmployeeId;
    }

    public void setUpdatedByEmployeeId(Long updatedByEmployeeId) {
        this.updatedByEmployeeId = updatedByEmployeeId;
    }

    public DateTime getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<CrediblePlanTemplate> getCrediblePlanTemplateList() {
        // The query runs outside the lock so the database call does not hold this object's
        // monitor; the lock only guards the assignment.
        if (crediblePlanTemplateList == null) {
            __throwIfDetached();
            CrediblePlanTemplateDao targetDao = daoSession.getCrediblePlanTemplateDao();
            List<CrediblePlanTemplate> crediblePlanTemplateListNew = targetDao._queryCrediblePlanType_CrediblePlanTemplateList(planTypeId);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list first, that list
                // is kept and this query's result is dropped, so callers share one list instance.
                if(crediblePlanTemplateList == null) {
                    crediblePlanTemplateList = crediblePlanTemplateListNew;
                }
            }
        }
        return crediblePlanTemplateList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanTemplateList() {
        // Only clears the cache; the next getCrediblePlanTemplateList call queries again, which
        // requires the entity to be attached.
        crediblePlanTemplateList = null;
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
        // Reloads this instance's column values from the stored row with the same key.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao serves as the attached check; __setDaoSession always sets it together with
        // daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
