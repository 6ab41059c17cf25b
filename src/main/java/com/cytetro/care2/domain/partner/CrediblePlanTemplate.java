/*
 * Holds one plan template row with its name, location, availability, approval, audit and deleted
 * fields. It links the row to a CrediblePlan, a Program and a CrediblePlanType through the ids
 * crediblePlanId, programId and planTypeId. Once __setDaoSession attaches a session, each relation
 * getter loads its target through the session's DAO on first read, or whenever its id has changed
 * since the last load, and caches the result with the key it was loaded for. Relation setters
 * write the object, its id and the cached key together. delete, update and refresh work through
 * the template's own DAO and throw if no session is attached, while getTextUI supplies the name
 * that selection lists show.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class CrediblePlanTemplate implements IEntity, ISelectable {

    /**
     * Primary key, which getEntityId, equals and hashCode all derive from.
     */
    private Long planTemplateId;
    private String planTemplateName;
    private Long geoAreaId;
    private Long bedboardFacilityId;
    private Long bedboardWingId;
    private int availability;
    private Long approvalRoleId;
    private Long createdByEmployeeId;
    private DateTime dateCreated;
    private DateTime dateUpdated;
    private Long updatedByEmployeeId;
    private boolean isDeleted;
    private Long crediblePlanId;
    private Long programId;
    private Long planTypeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CrediblePlanTemplateDao myDao;

    private CrediblePlan crediblePlan;
    /**
     * Key that crediblePlan was last loaded or set for. When it is null, or differs from
     * crediblePlanId, the next getCrediblePlan call reloads. Being transient, it is left out of
     * Java serialization.
     */
    private transient Long crediblePlan__resolvedKey;

    private Program program;
    /**
     * Same caching role as crediblePlan__resolvedKey, tracking programId.
     */
    private transient Long program__resolvedKey;

    private CrediblePlanType crediblePlanType;
    /**
     * Same caching role as crediblePlan__resolvedKey, tracking planTypeId.
     */
    private transient Long crediblePlanType__resolvedKey;


    public CrediblePlanTemplate() {
    }

    public CrediblePlanTemplate(Long planTemplateId) {
        this.planTemplateId = planTemplateId;
    }

    public CrediblePlanTemplate(Long planTemplateId, String planTemplateName, Long geoAreaId, Long bedboardFacilityId, Long bedboardWingId, int availability, Long approvalRoleId, Long createdByEmployeeId, DateTime dateCreated, DateTime dateUpdated, Long updatedByEmployeeId, boolean isDeleted, Long crediblePlanId, Long programId, Long planTypeId) {
        this.planTemplateId = planTemplateId;
        this.planTemplateName = planTemplateName;
        this.geoAreaId = geoAreaId;
        this.bedboardFacilityId = bedboardFacilityId;
        this.bedboardWingId = bedboardWingId;
        this.availability = availability;
        this.approvalRoleId = approvalRoleId;
        this.createdByEmployeeId = createdByEmployeeId;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.updatedByEmployeeId = updatedByEmployeeId;
        this.isDeleted = isDeleted;
        this.crediblePlanId = crediblePlanId;
        this.programId = programId;
        this.planTypeId = planTypeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Sets the session and the template DAO together. Passing null detaches both, after which
        // delete, update, refresh and unresolved relation reads throw DaoException.
        myDao = daoSession != null ? daoSession.getCrediblePlanTemplateDao() : null;
    }

    @Override
    public long getEntityId() {
        // Reports a missing key as 0, since the IEntity method returns a primitive long.
        return planTemplateId == null ? 0 : planTemplateId;
    }

    @Override
    public boolean equals(Object o) {
        // Identity rests on planTemplateId alone, so the other fields and the cached relations
        // play no part.
        return o instanceof CrediblePlanTemplate && planTemplateId.equals(((CrediblePlanTemplate) o).planTemplateId);
    }

    @Override
    public int hashCode() {
        // XORs the upper 32 bits of the key onto the lower ones before truncating. For example,
        // key 9 hashes to 9.
        return (int) (planTemplateId ^ (planTemplateId >>> 32));
    }


    public Long getPlanTemplateId() {
        return planTemplateId;
    }

    public void setPlanTemplateId(Long planTemplateId) {
        this.planTemplateId = planTemplateId;
    }

    public String getPlanTemplateName() {
        return planTemplateName;
    }

    public void setPlanTemplateName(String planTemplateName) {
        this.planTemplateName = planTemplateName;
    }

    public Long getGeoAreaId() {
        return geoAreaId;
    }

    public void setGeoAreaId(Long geoAreaId) {
        this.geoAreaId = geoAreaId;
    }

    public Long getBedboardFacilityId() {
        return bedboardFacilityId;
    }

    public void setBedboardFacilityId(Long bedboardFacilityId) {
        this.bedboardFacilityId = bedboardFacilityId;
    }

    public Long getBedboardWingId() {
        return bedboardWingId;
    }

    public void setBedboardWingId(Long bedboardWingId) {
        this.bedboardWingId = bedboardWingId;
    }

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public Long getApprovalRoleId() {
        return approvalRoleId;
    }

    public void setApprovalRoleId(Long approvalRoleId) {
        this.approvalRoleId = approvalRoleId;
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

    public DateTime getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Long getUpdatedByEmployeeId() {
        return updatedByEmployeeId;
    }

    public void setUpdatedByEmployeeId(Long updatedByEmployeeId) {
        this.updatedByEmployeeId = updatedByEmployeeId;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getCrediblePlanId() {
        return crediblePlanId;
    }

    public void setCrediblePlanId(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(Long planTypeId) {
        this.planTypeId = planTypeId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CrediblePlan getCrediblePlan() {
        // Reads the id once, so the staleness check, the load and the stored key all use the same
        // value.
        Long __key = this.crediblePlanId;
        // Reloads when nothing has been resolved yet, or when crediblePlanId was changed through
        // setCrediblePlanId after the last load. For example, a resolved key of 7 with
        // crediblePlanId now 9 loads row 9. A null resolved key always counts as unresolved, so a
        // null id re-enters this branch on every call.
        if (crediblePlan__resolvedKey == null || !crediblePlan__resolvedKey.equals(__key)) {
            // myDao and daoSession are assigned together in __setDaoSession, so this check also
            // guards the daoSession use on the next line.
            __throwIfDetached();
            CrediblePlan crediblePlanNew = daoSession.getCrediblePlanDao().load(__key);
            // The object and its key are assigned together under the instance lock that
            // setCrediblePlan also takes. The database load runs before the lock is taken.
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
            // Derives the foreign key from the given object so the id and the object agree.
            // Passing null clears both.
            crediblePlanId = crediblePlan == null ? null : crediblePlan.getCrediblePlanId();
            // Marks the new key as resolved, so the next getCrediblePlan call returns the object
            // just set instead of reloading it.
            crediblePlan__resolvedKey = crediblePlanId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Program getProgram() {
        // Uses the same lazy load-and-cache steps as getCrediblePlan, keyed by programId.
        Long __key = this.programId;
        if (program__resolvedKey == null || !program__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Program programNew = daoSession.getProgramDao().load(__key);
            synchronized (this) {
                program = programNew;
            program__resolvedKey = __key;
            }
        }
        return program;
    }

    public void setProgram(Program program) {
        synchronized (this) {
            this.program = program;
            // Keeps programId in step with the object, and passing null clears both.
            programId = program == null ? null : program.getProgramId();
            program__resolvedKey = programId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CrediblePlanType getCrediblePlanType() {
        // Uses the same lazy load-and-cache steps, keyed by planTypeId.
        Long __key = this.planTypeId;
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
        synchronized (this) {
            this.crediblePlanType = crediblePlanType;
            // Takes the key from the type's getPlanTypeId, and passing null clears it.
            planTypeId = crediblePlanType == null ? null : crediblePlanType.getPlanTypeId();
            crediblePlanType__resolvedKey = planTypeId;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // Throws DaoException before reaching myDao if no session is attached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Overwrites this instance's fields with the values stored for its key.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao stays null until __setDaoSession receives a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public String getTextUI() {
        // Selection lists show the template name, which is null if it was never set.
        return planTemplateName;
    }

    @Override
    public int getIcon() {
        // Returns 0, so no icon resource is given; getIconColorRes below does the same for the
        // color.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }
}
