/*
 * Holds one persisted saved answer with its type, a txPlusId and keys to a TxPlusSection and an
 * IncompleteVisit, for the greenDAO layer the imports name. Unlike the listable entities it only
 * implements IEntity, so it has no display methods. The section relation reads txPlusSectionId,
 * and the visit relation reads clientVisitId and resolves it as an IncompleteVisit. Each getter
 * loads through the attached DaoSession and caches against the key it used, and the setters write
 * the object and key together. __setDaoSession with a non-null session must come before the
 * getters and before delete, update and refresh.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;

import org.greenrobot.greendao.DaoException;

public class TxPlusSavedAnswer implements IEntity {

    private Long id;
    private String answer;
    /**
     * Plain column with no relation getter; nothing here resolves it.
     */
    private Long txPlusId;
    private String type;
    private Long txPlusSectionId;
    private Long clientVisitId;

    private TxPlusSection txPlusSection;
    /**
     * Transient keys of the cached relations, so a serialized copy comes back with nothing
     * resolved and no DAO, that is, detached.
     */
    private transient Long txPlusSection__resolvedKey;
    private IncompleteVisit incompleteVisit;
    private transient Long incompleteVisit__resolvedKey;

    private transient DaoSession daoSession;
    private transient TxPlusSavedAnswerDao myDao;

    public TxPlusSavedAnswer() {
    }

    public TxPlusSavedAnswer(Long id) {
        this.id = id;
    }

    public TxPlusSavedAnswer(Long id, String answer, Long txPlusId, String type, Long txPlusSectionId, Long clientVisitId) {
        this.id = id;
        this.answer = answer;
        this.txPlusId = txPlusId;
        this.type = type;
        this.txPlusSectionId = txPlusSectionId;
        this.clientVisitId = clientVisitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and the DAO-backed methods then throw DaoException.
        myDao = daoSession != null ? daoSession.getTxPlusSavedAnswerDao() : null;
    }

    @Override
    public long getEntityId() {
        // Reports 0 until an id is assigned.
        return id == null ? 0 : id.longValue();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof TxPlusSavedAnswer) && id.equals(((TxPlusSavedAnswer)o).id);
    }

    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Long getTxPlusId() {
        return txPlusId;
    }

    public void setTxPlusId(Long txPlusId) {
        this.txPlusId = txPlusId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTxPlusSectionId() {
        return txPlusSectionId;
    }

    public void setTxPlusSectionId(Long txPlusSectionId) {
        this.txPlusSectionId = txPlusSectionId;
    }

    public Long getClientVisitId() {
        return clientVisitId;
    }

    public void setClientVisitId(Long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    /** To-one relationship, resolved on first access. */
    public TxPlusSection getTxPlusSection() {
        Long __key = this.txPlusSectionId;
        // Reloads only when nothing is cached or txPlusSectionId has moved since the last load.
        // While the key is null the resolved key is null too, so each call hits the DAO.
        if (txPlusSection__resolvedKey == null || !txPlusSection__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TxPlusSection txPlusSectionNew = daoSession.getTxPlusSectionDao().load(__key);
            // The load runs unlocked; the lock only makes the object and its key change together.
            synchronized (this) {
                txPlusSection = txPlusSectionNew;
            	txPlusSection__resolvedKey = __key;
            }
        }
        return txPlusSection;
    }

    public void setTxPlusSection(TxPlusSection txPlusSection) {
        synchronized (this) {
            this.txPlusSection = txPlusSection;
            // Copies the section's id into txPlusSectionId and marks it resolved, so the next get
            // skips the DAO. Null clears the key.
            txPlusSectionId = txPlusSection == null ? null : txPlusSection.getId();
            txPlusSection__resolvedKey = txPlusSectionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public IncompleteVisit getIncompleteVisit() {
        // clientVisitId serves as the key of the IncompleteVisit relation, loaded through
        // getIncompleteVisitDao.
        Long __key = this.clientVisitId;
        // This is the same cache test as the section relation: a missing or changed key triggers a
        // load and requires an attached session.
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
            // The key is taken from getVisitTempId, so setIncompleteVisit overwrites clientVisitId
            // with the visit's temp id.
            clientVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            incompleteVisit__resolvedKey = clientVisitId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Thrown before any DAO use when the entity has no session, or after __setDaoSession(null)
        // has detached it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
