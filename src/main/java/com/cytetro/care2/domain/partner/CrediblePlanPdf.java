/*
 * Holds one PDF as a Base64 string, linked to a CrediblePlan through crediblePlanId, as a greenDAO
 * active entity. Once __setDaoSession attaches a session, delete, update and refresh go to the
 * matching DAO, and getCrediblePlan can lazily load the plan. While detached, those calls throw
 * DaoException. The cached plan is stored together with the key it was loaded for, so changing
 * crediblePlanId makes the next read load the plan again.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanPdfDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class CrediblePlanPdf implements IEntity {
    private Long id;

    /**
     * Gson maps this field to the JSON name pdfInBase64String instead of the field name.
     */
    @SerializedName("pdfInBase64String")
    private String pdfBase64;

    private Long crediblePlanId;

    private CrediblePlan crediblePlan;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CrediblePlanPdfDao myDao;

    /**
     * Holds the crediblePlanId that the cached crediblePlan was resolved for; it is null before
     * the first resolve, and also when the last resolved key was null.
     */
    private transient Long crediblePlan__resolvedKey;

    public CrediblePlanPdf(Long id, String pdfBase64, Long crediblePlanId) {
        this.id = id;
        this.pdfBase64 = pdfBase64;
        this.crediblePlanId = crediblePlanId;
    }

    public CrediblePlanPdf() {
    }

    public CrediblePlanPdf(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, and __throwIfDetached checks for exactly that.
        myDao = daoSession != null ? daoSession.getCrediblePlanPdfDao() : null;
    }

    @Override
    public long getEntityId() {
        // An entity with no id yet reports 0.
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof CrediblePlanPdf) {
            final CrediblePlanPdf another = (CrediblePlanPdf) obj;
            // Equality uses the id alone, so the id must be set before instances are compared;
            // hashCode unboxes id in the same way.
            return this.id.equals(another.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPdfBase64() {
        return this.pdfBase64;
    }

    public void setPdfBase64(String pdfBase64) {
        this.pdfBase64 = pdfBase64;
    }

    public Long getCrediblePlanId() {
        return this.crediblePlanId;
    }

    public void setCrediblePlanId(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlan getCrediblePlan() {
        Long __key = this.crediblePlanId;
        // Loads only when the key has changed since the last resolve. For example, if the plan was
        // cached for 5 and setCrediblePlanId(7) is called, 7 differs, so plan 7 is loaded. A null
        // key leaves the resolved key null, so every call takes this path again.
        if (crediblePlan__resolvedKey == null
                || !crediblePlan__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock; only the paired writes of the plan and its key are
            // synchronized, so they stay consistent with each other.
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
            // Keeps the foreign key and the resolved key in step with the given plan, so a later
            // getCrediblePlan returns that plan without a DAO call, even while detached.
            crediblePlanId = crediblePlan == null ? null : crediblePlan.getCrediblePlanId();
            crediblePlan__resolvedKey = crediblePlanId;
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
}
