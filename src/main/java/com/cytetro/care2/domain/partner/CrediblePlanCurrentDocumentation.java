/*
 * Holds one piece of plan documentation text tied to a plan, a plan component and a visit, with
 * UTC creation and update times and three status flags. Gson reads and writes the two timestamps
 * through DateTimeUtcTypeAdapter. The plan, component and visit relations load lazily through the
 * DaoSession attached by __setDaoSession, and each is cached with the key it was loaded for. A
 * changed foreign key therefore triggers a reload on the next get. delete, update and refresh go
 * through this entity's own DAO and throw when it is detached.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class CrediblePlanCurrentDocumentation implements IEntity {

    private Long id;
    /**
     * The field-level adapter handles Joda DateTime for Gson; Gson skips the transient session,
     * DAO and cached-key fields by default.
     */
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateCreatedUtc;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateUpdatedUtc;
    private String text;
    /**
     * Plain booleans, so they default to false and are never null.
     */
    private boolean isOffline;
    private boolean isEdited;
    private boolean isDeleted;
    private Long crediblePlanId;
    private Long componentId;
    private Long clientVisitId;
    /**
     * Key each cached relation was loaded for; every getter compares it against the current
     * foreign key.
     */
    private transient Long crediblePlan__resolvedKey;
    private transient Long crediblePlanComponent__resolvedKey;
    private transient Long incompleteVisit__resolvedKey;

    private CrediblePlan crediblePlan;
    private CrediblePlanComponent crediblePlanComponent;
    private IncompleteVisit incompleteVisit;

    @Override
    public long getEntityId() {
        // Unsaved rows with a null id report 0.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CrediblePlanCurrentDocumentation))
            return false;

        // Needs a non-null id on this instance; hashCode also unboxes it.
        return this.id.equals(((CrediblePlanCurrentDocumentation) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones like Long.hashCode, e.g. id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }


    public CrediblePlanCurrentDocumentation() {
    }

    public CrediblePlanCurrentDocumentation(Long id) {
        this.id = id;
    }

    public CrediblePlanCurrentDocumentation(Long id, DateTime dateCreatedUtc, DateTime dateUpdatedUtc, String text, boolean isOffline, boolean isEdited, boolean isDeleted, Long crediblePlanId, Long componentId, Long clientVisitId) {
        this.id = id;
        this.dateCreatedUtc = dateCreatedUtc;
        this.dateUpdatedUtc = dateUpdatedUtc;
        this.text = text;
        this.isOffline = isOffline;
        this.isEdited = isEdited;
        this.isDeleted = isDeleted;
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
        this.clientVisitId = clientVisitId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, making delete, update, refresh and relation reloads throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getCrediblePlanCurrentDocumentationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DateTime getDateCreatedUtc() {
        return dateCreatedUtc;
    }

    public void setDateCreatedUtc(DateTime dateCreatedUtc) {
        this.dateCreatedUtc = dateCreatedUtc;
    }

    public DateTime getDateUpdatedUtc() {
        return dateUpdatedUtc;
    }

    public void setDateUpdatedUtc(DateTime dateUpdatedUtc) {
        this.dateUpdatedUtc = dateUpdatedUtc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public boolean getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(boolean isEdited) {
        this.isEdited = isEdited;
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

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getClientVisitId() {
        return clientVisitId;
    }

    public void setClientVisitId(Long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlan getCrediblePlan() {
        Long __key = this.crediblePlanId;
        // Loads only when nothing is cached or crediblePlanId changed; a null key keeps the cached
        // key null, so each call reaches the session again.
        if (crediblePlan__resolvedKey == null || !crediblePlan__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CrediblePlan crediblePlanNew = daoSession.getCrediblePlanDao().load(__key);
            // The load runs outside the lock; the object and its key are then swapped together.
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
            crediblePlan__resolvedKey = crediblePlanId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanComponent getCrediblePlanComponent() {
        Long __key = this.componentId;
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

    /** To-one relationship, resolved on first access. */
    public IncompleteVisit getIncompleteVisit() {
        Long __key = this.clientVisitId;
        // The visit is looked up by clientVisitId through the IncompleteVisit DAO, with the same
        // reload rule as the other relations.
        if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key)) {
            __throwIfDetached();
            IncompleteVisit incompleteVisitNew = daoSession.getIncompleteVisitDao().load(__key);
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
            // The foreign key takes the visit's temp id, so clientVisitId must hold that temp id
            // for getIncompleteVisit to load the same visit.
            clientVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            // Marking it resolved lets getIncompleteVisit return this object without a load.
            incompleteVisit__resolvedKey = clientVisitId;
        }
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    private transient DaoSession daoSession;
    /**
     * Set only by __setDaoSession; whether it is null is what __throwIfDetached tests.
     */
    private transient CrediblePlanCurrentDocumentationDao myDao;

}
