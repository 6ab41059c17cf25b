/*
 * Holds one plan structure configuration (flags, library options and program), linked to a
 * CrediblePlanRuleSet and a CrediblePlanType, as a greenDAO active entity. Both links use
 * primitive long keys, so they always hold a value (0 by default), and their setters reject null.
 * After __setDaoSession attaches a session, the relation getters lazily load and cache each target
 * per key, and delete, update and refresh go to the DAO. While detached, those calls throw
 * DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStructureDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class CrediblePlanStructure implements IEntity {

    private Long structureId;

    private boolean useMethods;

    /**
     * Both library options are nullable Integers, unlike the boolean flags, so an unset option can
     * be told apart from any number.
     */
    private Integer wileyLibraryOption;

    private Integer customLibraryOption;

    private boolean hasTemplateCreation;

    private boolean hasTemplateUse;

    private boolean isAvailable;

    private boolean isDeleted;

    private Long programId;

    /**
     * A primitive long, so it is 0 when not given; setCrediblePlanRuleSet therefore rejects null
     * instead of storing it. planTypeId below follows the same rule.
     */
    private long ruleSetId;

    private long planTypeId;

    private CrediblePlanRuleSet crediblePlanRuleSet;

    private CrediblePlanType crediblePlanType;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CrediblePlanStructureDao myDao;

    /**
     * Boxed copies of the last resolved keys. They are null only before the first resolve, because
     * the primitive keys themselves never hold null.
     */
    private transient Long crediblePlanRuleSet__resolvedKey;

    private transient Long crediblePlanType__resolvedKey;

    public CrediblePlanStructure(Long structureId, boolean useMethods, Integer wileyLibraryOption, Integer customLibraryOption, boolean hasTemplateCreation, boolean hasTemplateUse, boolean isAvailable,
                                 boolean isDeleted, Long programId, long ruleSetId, long planTypeId) {
        this.structureId = structureId;
        this.useMethods = useMethods;
        this.wileyLibraryOption = wileyLibraryOption;
        this.customLibraryOption = customLibraryOption;
        this.hasTemplateCreation = hasTemplateCreation;
        this.hasTemplateUse = hasTemplateUse;
        this.isAvailable = isAvailable;
        this.isDeleted = isDeleted;
        this.programId = programId;
        this.ruleSetId = ruleSetId;
        this.planTypeId = planTypeId;
    }

    public CrediblePlanStructure() {
    }

    public CrediblePlanStructure(Long structureId) {
        this.structureId = structureId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which detaches the entity for every active call.
        myDao = daoSession != null ? daoSession.getCrediblePlanStructureDao() : null;
    }

    @Override
    public long getEntityId() {
        // A structure with no id yet reports 0.
        return structureId == null ? 0L : structureId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof CrediblePlanStructure) {
            final CrediblePlanStructure another = (CrediblePlanStructure) obj;
            // Without a structureId, only the same instance is equal; hashCode returns 0 in that
            // case, so the two methods agree.
            return this.structureId == null ? this == another : this.structureId.equals(another.structureId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR-folds the id into an int; for example, an id of 5 has no high bits and hashes to 5.
        return structureId == null ? 0 : (int) (structureId ^ (structureId >>> 32));
    }

    public Long getStructureId() {
        return this.structureId;
    }

    public void setStructureId(Long structureId) {
        this.structureId = structureId;
    }

    public boolean getUseMethods() {
        return this.useMethods;
    }

    public void setUseMethods(boolean useMethods) {
        this.useMethods = useMethods;
    }

    public Integer getWileyLibraryOption() {
        return this.wileyLibraryOption;
    }

    public void setWileyLibraryOption(Integer wileyLibraryOption) {
        this.wileyLibraryOption = wileyLibraryOption;
    }

    public Integer getCustomLibraryOption() {
        return this.customLibraryOption;
    }

    public void setCustomLibraryOption(Integer customLibraryOption) {
        this.customLibraryOption = customLibraryOption;
    }

    public boolean getHasTemplateCreation() {
        return this.hasTemplateCreation;
    }

    public void setHasTemplateCreation(boolean hasTemplateCreation) {
        this.hasTemplateCreation = hasTemplateCreation;
    }

    public boolean getHasTemplateUse() {
        return this.hasTemplateUse;
    }

    public void setHasTemplateUse(boolean hasTemplateUse) {
        this.hasTemplateUse = hasTemplateUse;
    }

    public boolean getIsAvailable() {
        return this.isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getProgramId() {
        return this.programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public long getRuleSetId() {
        return this.ruleSetId;
    }

    public void setRuleSetId(long ruleSetId) {
        this.ruleSetId = ruleSetId;
    }

    public long getPlanTypeId() {
        return this.planTypeId;
    }

    public void setPlanTypeId(long planTypeId) {
        this.planTypeId = planTypeId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CrediblePlanRuleSet getCrediblePlanRuleSet() {
        // The primitive key is boxed for equals, so the keys compare by value. For example, if
        // rule set 3 is cached and setRuleSetId(4) is called, rule set 4 is loaded; setting the id
        // back to 3 loads again.
        long __key = this.ruleSetId;
        if (crediblePlanRuleSet__resolvedKey == null || !crediblePlanRuleSet__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock; the object and its key are published together inside
            // it.
            CrediblePlanRuleSet crediblePlanRuleSetNew = daoSession.getCrediblePlanRuleSetDao().load(__key);
            synchronized (this) {
                crediblePlanRuleSet = crediblePlanRuleSetNew;
                crediblePlanRuleSet__resolvedKey = __key;
            }
        }
        return crediblePlanRuleSet;
    }

    public void setCrediblePlanRuleSet(CrediblePlanRuleSet crediblePlanRuleSet) {
        // Fails with DaoException before any field is touched, so the previous relation and key
        // stay as they were.
        if (crediblePlanRuleSet == null) {
            throw new DaoException("To-one property 'ruleSetId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.crediblePlanRuleSet = crediblePlanRuleSet;
            // Keeps the key and the resolved key in step with the given rule set, so the next
            // getCrediblePlanRuleSet returns it without a DAO call.
            ruleSetId = crediblePlanRuleSet.getRuleSetId();
            crediblePlanRuleSet__resolvedKey = ruleSetId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CrediblePlanType getCrediblePlanType() {
        // Because this key is never null, after the first resolve the DAO is needed again only
        // when planTypeId changes.
        long __key = this.planTypeId;
        if (crediblePlanType__resolvedKey == null || !crediblePlanType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CrediblePlanType crediblePlanTypeNew = daoSession.getCrediblePlanTypeDao().load(__key);
            synchronized (this) {
                crediblePlanType = crediblePlanTypeNew;
                crediblePlanType__resolvedKey = __key;
            }
        }
        return crediblePlanType;
    }

    public void setCrediblePlanType(CrediblePlanType crediblePlanType) {
        // Rejects null for the same reason as the rule set setter, leaving the previous type and
        // key unchanged.
        if (crediblePlanType == null) {
            throw new DaoException("To-one property 'planTypeId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.crediblePlanType = crediblePlanType;
            planTypeId = crediblePlanType.getPlanTypeId();
            crediblePlanType__resolvedKey = planTypeId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Guard used by delete, update, refresh and every relation read that has to load.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
