/*
 * Holds one entered value for a plan extended field, tied by ids to a client, plan, component,
 * field and visit, and kept as a greenDAO entity. Besides the ids, it tracks offline, edited and
 * deleted flags and an optional display order. After __setDaoSession attaches a session, delete,
 * refresh and update go to its own DAO, and the linked IncompleteVisit is loaded from
 * clientVisitId on demand and cached. When detached, those calls throw DaoException. Identity
 * rests on id alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class CrediblePlanExtendedFieldValue implements IEntity {

    private Long id;
    /**
     * The entered value is always held here as a String.
     */
    private String extendedFieldValue;
    private Long clientId;
    private Long crediblePlanId;
    private Long componentId;
    private Long componentExtendedFieldId;
    private Long visitTempId;
    /**
     * extendedFieldId and componentExtendedFieldId are separate stored ids. This class links
     * neither of them to an entity object.
     */
    private Long extendedFieldId;
    /**
     * The primitive flags default to false in the shorter constructors.
     */
    private boolean isOffline;
    private boolean isEdited;
    private boolean isDeleted;
    /**
     * Unlike the int order in CrediblePlanExtendedField, this is boxed, so it can be null, for
     * example after the no-arg constructor.
     */
    private Integer displayOrder;
    /**
     * This is the foreign key for the incompleteVisit relation. setIncompleteVisit fills it from
     * the visit's getVisitTempId.
     */
    private Long clientVisitId;
    /**
     * The cached relation target is valid only while incompleteVisit__resolvedKey equals
     * clientVisitId.
     */
    private IncompleteVisit incompleteVisit;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CrediblePlanExtendedFieldValueDao myDao;

    public CrediblePlanExtendedFieldValue() {
    }

    public CrediblePlanExtendedFieldValue(Long id) {
        this.id = id;
    }

    public CrediblePlanExtendedFieldValue(Long id, String extendedFieldValue,
            Long clientId, Long crediblePlanId, Long componentId,
            Long componentExtendedFieldId, Long visitTempId, Long extendedFieldId,
            boolean isOffline, boolean isEdited, boolean isDeleted,
            Integer displayOrder, Long clientVisitId) {
        this.id = id;
        this.extendedFieldValue = extendedFieldValue;
        this.clientId = clientId;
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
        this.componentExtendedFieldId = componentExtendedFieldId;
        this.visitTempId = visitTempId;
        this.extendedFieldId = extendedFieldId;
        this.isOffline = isOffline;
        this.isEdited = isEdited;
        this.isDeleted = isDeleted;
        this.displayOrder = displayOrder;
        this.clientVisitId = clientVisitId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which every DAO-backed method here throws
        // DaoException.
        myDao = daoSession != null ? daoSession.getCrediblePlanExtendedFieldValueDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved entity with no id reports 0.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared. The value text, flags and foreign keys play no part.
        return obj instanceof CrediblePlanExtendedFieldValue && id.equals(((CrediblePlanExtendedFieldValue)obj).id);
    }

    @Override
    public int hashCode() {
        // The 64-bit id is folded by XOR of its high and low halves. For example, id 7 gives 7,
        // and id 4294967303 (high half 1, low half 7) gives 6.
        return (int) (id ^ id >>> 32);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExtendedFieldValue() {
        return this.extendedFieldValue;
    }

    public void setExtendedFieldValue(String extendedFieldValue) {
        this.extendedFieldValue = extendedFieldValue;
    }

    public Long getClientId() {
        return this.clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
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

    public Long getComponentExtendedFieldId() {
        return this.componentExtendedFieldId;
    }

    public void setComponentExtendedFieldId(Long componentExtendedFieldId) {
        this.componentExtendedFieldId = componentExtendedFieldId;
    }

    public Long getVisitTempId() {
        return this.visitTempId;
    }

    public void setVisitTempId(Long visitTempId) {
        this.visitTempId = visitTempId;
    }

    public Long getExtendedFieldId() {
        return this.extendedFieldId;
    }

    public void setExtendedFieldId(Long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    public boolean getIsOffline() {
        return this.isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public boolean getIsEdited() {
        return this.isEdited;
    }

    public void setIsEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getDisplayOrder() {
        return this.displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Long getClientVisitId() {
        return this.clientVisitId;
    }

    public void setClientVisitId(Long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    /** To-one relationship, resolved on first access. */
    public IncompleteVisit getIncompleteVisit() {
        // The key is read once so that the load and the stored resolved key below use the same
        // value.
        Long __key = this.clientVisitId;
        // The visit is reloaded when nothing has been resolved yet or when clientVisitId has
        // changed since the last load. For example, changing clientVisitId from 10 to 11 makes the
        // next call load visit 11. While clientVisitId is null, the resolved key stays null too,
        // so every call goes back to the DAO.
        if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key)) {
            // When no session is attached, this throws DaoException before any query runs.
            __throwIfDetached();
            IncompleteVisit incompleteVisitNew = daoSession.getIncompleteVisitDao().load(__key);
            // The object and its key are stored together under the lock so that another thread
            // never sees a visit paired with a different key.
            synchronized (this) {
                incompleteVisit = incompleteVisitNew;
            	incompleteVisit__resolvedKey = __key;
            }
        }
        return incompleteVisit;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setIncompleteVisit(IncompleteVisit incompleteVisit) {
        synchronized (this) {
            this.incompleteVisit = incompleteVisit;
            // This keeps the foreign key in step with the object: the visit's getVisitTempId
            // becomes clientVisitId, and a null visit clears it.
            clientVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            // The key is marked as resolved, so the next getIncompleteVisit returns this object
            // without a reload.
            incompleteVisit__resolvedKey = clientVisitId;
        }
    }

    /** Used for to-one key resolution. */
    private transient Long incompleteVisit__resolvedKey;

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
        // If the reload changes clientVisitId, the resolved key no longer matches, so the next
        // getIncompleteVisit loads the new visit.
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

}
