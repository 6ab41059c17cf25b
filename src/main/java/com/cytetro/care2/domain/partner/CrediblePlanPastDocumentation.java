/*
 * Stores one earlier piece of plan documentation: its text, source ids, visit id and UTC created
 * and updated times, kept as a greenDAO entity whose date fields carry Gson adapters. It links to
 * a CrediblePlan through crediblePlanId and to a CrediblePlanComponent through componentId. Each
 * link is loaded lazily and cached against the key it was loaded with. compareTo orders records by
 * dateUpdatedUtc, and from builds a detached copy pointed at another id, plan and component. A
 * detached instance throws DaoException on delete, refresh, update and relation loading.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanPastDocumentationDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * The natural order follows dateUpdatedUtc, so sorting a list of these orders it by last update.
 */
public class CrediblePlanPastDocumentation implements IEntity, Comparable<CrediblePlanPastDocumentation> {

    private Long id;
    /**
     * sourceId, sourceCrediblePlanId and sourceComponentId are kept as plain values. from copies
     * them unchanged, while the copy gets a new id, plan and component.
     */
    private Long sourceId;
    private Long sourceCrediblePlanId;
    private Long sourceComponentId;
    /**
     * Unlike the Long ids here, this is a primitive int, so it is 0 rather than null when never
     * set.
     */
    private int clientVisitId;
    /**
     * Gson reads and writes this field through DateTimeUtcTypeAdapter instead of its default
     * handling of DateTime.
     */
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateCreatedUtc;
    /**
     * This uses the same adapter. compareTo orders records by this value.
     */
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateUpdatedUtc;
    private String text;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean isEdited;
    private Long crediblePlanId;
    private Long componentId;
    /**
     * Each cached relation target is valid only while its __resolvedKey matches crediblePlanId or
     * componentId respectively.
     */
    private CrediblePlan crediblePlan;
    private CrediblePlanComponent crediblePlanComponent;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CrediblePlanPastDocumentationDao myDao;

    /** Used for to-one key resolution. */
    private transient Long crediblePlan__resolvedKey;

    /** Used for to-one key resolution. */
    private transient Long crediblePlanComponent__resolvedKey;

    public CrediblePlanPastDocumentation() {
    }

    public CrediblePlanPastDocumentation(Long id) {
        this.id = id;
    }

    /**
     * This covers every stored column. The two relation objects stay unresolved and load on their
     * first get.
     */
    public CrediblePlanPastDocumentation(Long id, Long sourceId,
            Long sourceCrediblePlanId, Long sourceComponentId, int clientVisitId,
            DateTime dateCreatedUtc, DateTime dateUpdatedUtc, String text,
            Boolean isEdited, Long crediblePlanId, Long componentId) {
        this.id = id;
        this.sourceId = sourceId;
        this.sourceCrediblePlanId = sourceCrediblePlanId;
        this.sourceComponentId = sourceComponentId;
        this.clientVisitId = clientVisitId;
        this.dateCreatedUtc = dateCreatedUtc;
        this.dateUpdatedUtc = dateUpdatedUtc;
        this.text = text;
        this.isEdited = isEdited;
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which every DAO-backed method here throws
        // DaoException.
        myDao = daoSession != null ? daoSession.getCrediblePlanPastDocumentationDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved entity with no id reports 0.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared, so copies made by from with different ids are never equal.
        return obj instanceof CrediblePlanPastDocumentation && id.equals(((CrediblePlanPastDocumentation)obj).id);
    }

    @Override
    public int hashCode() {
        // The 64-bit id is folded by XOR of its high and low halves. For example, id 9 gives 9.
        return (int) (id ^ id >>> 32);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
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

    public int getClientVisitId() {
        return this.clientVisitId;
    }

    public void setClientVisitId(int clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    public DateTime getDateCreatedUtc() {
        return this.dateCreatedUtc;
    }

    public void setDateCreatedUtc(DateTime dateCreatedUtc) {
        this.dateCreatedUtc = dateCreatedUtc;
    }

    public DateTime getDateUpdatedUtc() {
        return this.dateUpdatedUtc;
    }

    public void setDateUpdatedUtc(DateTime dateUpdatedUtc) {
        this.dateUpdatedUtc = dateUpdatedUtc;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getIsEdited() {
        return this.isEdited;
    }

    public void setIsEdited(Boolean isEdited) {
        this.isEdited = isEdited;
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
        // The key is read once so that the load and the stored resolved key use the same value.
        Long __key = this.crediblePlanId;
        // The plan is loaded when nothing has been resolved yet or when crediblePlanId has changed
        // since. For example, after setCrediblePlanId(8) on an entity resolved for 5, the next
        // call loads plan 8. While crediblePlanId is null, every call goes back to the DAO.
        if (crediblePlan__resolvedKey == null || !crediblePlan__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The query runs outside the lock, and only storing the object and its key is
            // synchronized.
            CrediblePlan crediblePlanNew = daoSession.getCrediblePlanDao().load(__key);
            synchronized (this) {
                crediblePlan = crediblePlanNew;
            	crediblePlan__resolvedKey = __key;
            }
        }
        return crediblePlan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCrediblePlan(CrediblePlan crediblePlan) {
        synchronized (this) {
            this.crediblePlan = crediblePlan;
            // The plan's getCrediblePlanId becomes the foreign key, so setting the object also
            // rewrites crediblePlanId. A null plan clears both.
            crediblePlanId = crediblePlan == null ? null : crediblePlan.getCrediblePlanId();
            crediblePlan__resolvedKey = crediblePlanId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanComponent getCrediblePlanComponent() {
        Long __key = this.componentId;
        // This follows the same rule as getCrediblePlan, keyed on componentId.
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

    /** called by internal mechanisms, do not call yourself. */
    public void setCrediblePlanComponent(CrediblePlanComponent crediblePlanComponent) {
        synchronized (this) {
            this.crediblePlanComponent = crediblePlanComponent;
            // componentId follows the component's getComponentId. A null component clears it.
            componentId = crediblePlanComponent == null ? null : crediblePlanComponent.getComponentId();
            // The key is marked as resolved, so the next getCrediblePlanComponent returns this
            // object without a reload.
            crediblePlanComponent__resolvedKey = componentId;
        }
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int compareTo(CrediblePlanPastDocumentation doc) {
        // A null argument sorts before this record.
        if (doc == null)
            return 1;

        // Two records with no update time rank equal.
        if(getDateUpdatedUtc() == null && doc.getDateUpdatedUtc() == null)
            return 0;

        // Here this record has a time and doc does not, so this ranks higher. Undated records
        // therefore sort first.
        if(doc.getDateUpdatedUtc() == null)
            return 1;

        if(getDateUpdatedUtc() == null)
            return -1;

        // When both records are dated, Joda DateTime comparison decides, so an ascending sort runs
        // from the earlier instant to the later one.
        return getDateUpdatedUtc().compareTo(doc.getDateUpdatedUtc());
    }

    /**
     * Creates a copy changing the ID, component and plan.
     */
    public static CrediblePlanPastDocumentation from(CrediblePlanPastDocumentation plan, Long id, Long componentId, Long crediblePlanId) {
        // The copy starts from the no-arg constructor, so it has no session and no cached plan or
        // component. Its relations load from the new ids once a session is set.
        CrediblePlanPastDocumentation newDoc = new CrediblePlanPastDocumentation();
        newDoc.id = id;
        // The source ids, visit id, times, text and edited flag are carried over unchanged. The
        // DateTime references are shared, and since Joda DateTime is immutable, neither record can
        // alter the other's times through them.
        newDoc.sourceId = plan.sourceId;
        newDoc.sourceCrediblePlanId = plan.sourceCrediblePlanId;
        newDoc.sourceComponentId = plan.sourceComponentId;
        newDoc.clientVisitId = plan.clientVisitId;
        newDoc.dateCreatedUtc = plan.dateCreatedUtc;
        newDoc.dateUpdatedUtc = plan.dateUpdatedUtc;
        newDoc.text = plan.text;
        newDoc.isEdited = plan.isEdited;
        // The plan and component ids come from the arguments rather than from plan, which points
        // the copy elsewhere.
        newDoc.crediblePlanId = crediblePlanId;
        newDoc.componentId = componentId;
        return newDoc;
    }
}
