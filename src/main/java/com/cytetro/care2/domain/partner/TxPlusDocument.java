/*
 * Holds one persisted answer row with its date, a section foreign key and a visit foreign key, for
 * the greenDAO persistence layer the imports name. The two relation getters load the linked
 * TxPlusSection or Visit through the attached DaoSession and cache it against the key they used,
 * while the relation setters write the object and its key together. The lazy getters and delete,
 * update and refresh all need __setDaoSession to have run with a non-null session first, or they
 * throw DaoException. The Listable methods turn the answer, date and visit key into list text.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.TxPlusDocumentDao;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.adapter.data.ItemData;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class TxPlusDocument implements IEntity, Listable {

    private Long id;
    private String Answer;
    private DateTime Date;
    private Long TxPlusSectionId;
    private Long ClientvisitId;

    private TxPlusSection txPlusSection;
    /**
     * Key that the cached txPlusSection was loaded for. It is transient like the session fields,
     * so Java serialization skips it and a deserialized copy comes back detached with nothing
     * marked resolved.
     */
    private transient Long txPlusSection__resolvedKey;
    private Visit visit;
    private transient Long visit__resolvedKey;

    private transient DaoSession daoSession;
    private transient TxPlusDocumentDao myDao;

    public TxPlusDocument() {
    }

    public TxPlusDocument(Long id) {
        this.id = id;
    }

    public TxPlusDocument(Long id, String Answer, DateTime Date, Long TxPlusSectionId, Long ClientvisitId) {
        this.id = id;
        this.Answer = Answer;
        this.Date = Date;
        this.TxPlusSectionId = TxPlusSectionId;
        this.ClientvisitId = ClientvisitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity: myDao becomes null, and every DAO-backed call then
        // fails in __throwIfDetached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTxPlusDocumentDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved entity with no id reports 0.
        return id == null ? 0 : id.longValue();
    }

    @Override
    public boolean equals(Object o) {
        // Two instances match if they are the same object or have equal non-null ids, so two
        // distinct unsaved instances are never equal.
        return this == o || ((o instanceof TxPlusDocument) && id != null && id.equals(((TxPlusDocument)o).id));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves. For example, id
        // 4294967297 (high 1, low 1) gives 4294967296, which casts to 0. A null id hashes to 0.
        return id == null ? 0 : (int)(id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public DateTime getDate() {
        return Date;
    }

    public void setDate(DateTime Date) {
        this.Date = Date;
    }

    public Long getTxPlusSectionId() {
        return TxPlusSectionId;
    }

    public void setTxPlusSectionId(Long TxPlusSectionId) {
        this.TxPlusSectionId = TxPlusSectionId;
    }

    public Long getClientvisitId() {
        return ClientvisitId;
    }

    public void setClientvisitId(Long ClientvisitId) {
        this.ClientvisitId = ClientvisitId;
    }

    /** To-one relationship, resolved on first access. */
    public TxPlusSection getTxPlusSection() {
        Long __key = this.TxPlusSectionId;
        // Reloads only when nothing is cached or TxPlusSectionId has changed since the last load.
        // While the key is null the resolved key stays null too, so each call goes to the DAO
        // again.
        if (txPlusSection__resolvedKey == null || !txPlusSection__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TxPlusSection txPlusSectionNew = daoSession.getTxPlusSectionDao().load(__key);
            // The DAO lookup runs outside the lock; only the cached object and the key it belongs
            // to are replaced together as one step.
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
            // Keeps the foreign key in step with the object and marks it resolved, so the next
            // getTxPlusSection returns this object without a DAO call. Passing null clears the
            // key, and the next get then needs an attached session.
            TxPlusSectionId = txPlusSection == null ? null : txPlusSection.getId();
            txPlusSection__resolvedKey = TxPlusSectionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Visit getVisit() {
        Long __key = this.ClientvisitId;
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Visit visitNew = daoSession.getVisitDao().load(__key);
            synchronized (this) {
                visit = visitNew;
            	visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    public void setVisit(Visit visit) {
        synchronized (this) {
            this.visit = visit;
            // The visit's client visit id becomes the foreign key, so a Visit whose id is still
            // null leaves the key null and makes the next getVisit query again.
            ClientvisitId = visit == null ? null : visit.getClientVisitId();
            visit__resolvedKey = ClientvisitId;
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public ItemData toListItem() {
        // The title is the answer; the subtitle is two lines, the formatted date and then the raw
        // visit key.
        return ItemData.newTxPlusDocumentationInstance(
                Answer,
                "Date: " + DateTimeFormatter.DATE.toString(Date) + "\n" +
                "Visit: " + ClientvisitId);
    }

    @Override
    public String getNameUI() {
        return Answer;
    }

    @Override
    public String getListTitle() {
        return "TxPlus Documents";
    }

}
