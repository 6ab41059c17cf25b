/*
 * A greenDAO entity that stores one plan row: two text fields, an external id, a category id, two
 * employee ids, five Joda timestamps and three nullable foreign keys. Once the DAO layer passes in
 * a DaoSession through __setDaoSession, the client, program and visit getters load the target row
 * by its foreign key and cache it. Delete, update and refresh forward to the session's TxPlanDao.
 * Identity rests on TxId alone, which equals, hashCode and getEntityId all read.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.cytetro.care2.domain.partner.dao.TxPlanDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;
import org.joda.time.DateTime;

@Entity
public class TxPlan implements IEntity {

    /**
     * Primary key; the no-arg constructor leaves it null, getEntityId reports null as 0, and
     * equals and hashCode need it set.
     */
    @Id
    private Long TxId;
    private String ItcHtml;
    private String Goals;
    private String ExternalId;
    /**
     * These primitive ids hold 0 when no constructor sets them, unlike the Long foreign keys
     * below, which can be null.
     */
    private long TxCategoryId;
    private long CreatedByEmployeeId;
    private long UpdatedByEmployeeId;
    private DateTime DateStarted;
    private DateTime DateEnded;
    private DateTime DateTargeted;
    private DateTime DateCreated;
    private DateTime DateUpdated;
    /**
     * Foreign key that getClient loads by; changing it through setClientId makes the next
     * getClient reload, because it no longer matches client__resolvedKey.
     */
    private Long ClientId;
    private Long ProgramId;
    private Long ClientVisitId;
    /**
     * Cached target of ClientId, filled lazily by getClient or directly by setClient; the program
     * and visit fields below follow the same rule.
     */
    @ToOne(joinProperty = "ClientId")
    private Client client;
    @ToOne(joinProperty = "ProgramId")
    private Program program;
    @ToOne(joinProperty = "ClientVisitId")
    private Visit visit;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient TxPlanDao myDao;
    /**
     * The key value each cached relation was loaded for; null means unresolved, so the getter goes
     * to the DAO. The transient keyword keeps these out of Java serialization.
     */
    private transient Long client__resolvedKey;
    private transient Long program__resolvedKey;
    private transient Long visit__resolvedKey;

    public TxPlan() {
    }

    public TxPlan(Long TxId) {
        this.TxId = TxId;
    }

    /**
     * Only assigns fields, so no session is attached and every relation cache starts unresolved.
     */
    public TxPlan(Long TxId, String ItcHtml, String Goals, String ExternalId, long TxCategoryId, long CreatedByEmployeeId, long UpdatedByEmployeeId, DateTime DateStarted, DateTime DateEnded, DateTime DateTargeted, DateTime DateCreated, DateTime DateUpdated, Long ClientId, Long ProgramId, Long ClientVisitId) {
        this.TxId = TxId;
        this.ItcHtml = ItcHtml;
        this.Goals = Goals;
        this.ExternalId = ExternalId;
        this.TxCategoryId = TxCategoryId;
        this.CreatedByEmployeeId = CreatedByEmployeeId;
        this.UpdatedByEmployeeId = UpdatedByEmployeeId;
        this.DateStarted = DateStarted;
        this.DateEnded = DateEnded;
        this.DateTargeted = DateTargeted;
        this.DateCreated = DateCreated;
        this.DateUpdated = DateUpdated;
        this.ClientId = ClientId;
        this.ProgramId = ProgramId;
        this.ClientVisitId = ClientVisitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, so lazy loads and delete, update
        // and refresh throw DaoException through __throwIfDetached.
        myDao = daoSession != null ? daoSession.getTxPlanDao() : null;
    }

    /**
     * Maps a null TxId to 0 so IEntity callers always get a primitive, even for an entity with no
     * id yet.
     */
    @Override
    public long getEntityId() {
        return this.TxId == null ? 0 : this.TxId;
    }

    /**
     * Compares only TxId, in step with hashCode; this object's TxId must be non-null or the call
     * throws NullPointerException, while a null id on the other object just gives false.
     */
    @Override
    public boolean equals(Object that) {
        return that instanceof TxPlan && this.TxId.equals(((TxPlan)that).TxId);
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its high half into its low half: 5 gives 5, and
     * 4294967297 (high 1, low 1) gives 0. Unboxing makes a null TxId throw NullPointerException.
     */
    @Override
    public int hashCode() {
        return (int) (TxId ^ (TxId >>> 32));
    }

    public Long getTxId() {
        return this.TxId;
    }

    public void setTxId(Long TxId) {
        this.TxId = TxId;
    }

    public String getItcHtml() {
        return this.ItcHtml;
    }

    public void setItcHtml(String ItcHtml) {
        this.ItcHtml = ItcHtml;
    }

    public String getGoals() {
        return this.Goals;
    }

    public void setGoals(String Goals) {
        this.Goals = Goals;
    }

    public String getExternalId() {
        return this.ExternalId;
    }

    public void setExternalId(String ExternalId) {
        this.ExternalId = ExternalId;
    }

    public long getTxCategoryId() {
        return this.TxCategoryId;
    }

    public void setTxCategoryId(long TxCategoryId) {
        this.TxCategoryId = TxCategoryId;
    }

    public long getCreatedByEmployeeId() {
        return this.CreatedByEmployeeId;
    }

    public void setCreatedByEmployeeId(long CreatedByEmployeeId) {
        this.CreatedByEmployeeId = CreatedByEmployeeId;
    }

    public long getUpdatedByEmployeeId() {
        return this.UpdatedByEmployeeId;
    }

    public void setUpdatedByEmployeeId(long UpdatedByEmployeeId) {
        this.UpdatedByEmployeeId = UpdatedByEmployeeId;
    }

    public DateTime getDateStarted() {
        return this.DateStarted;
    }

    public void setDateStarted(DateTime DateStarted) {
        this.DateStarted = DateStarted;
    }

    public DateTime getDateEnded() {
        return this.DateEnded;
    }

    public void setDateEnded(DateTime DateEnded) {
        this.DateEnded = DateEnded;
    }

    public DateTime getDateTargeted() {
        return this.DateTargeted;
    }

    public void setDateTargeted(DateTime DateTargeted) {
        this.DateTargeted = DateTargeted;
    }

    public DateTime getDateCreated() {
        return this.DateCreated;
    }

    public void setDateCreated(DateTime DateCreated) {
        this.DateCreated = DateCreated;
    }

    public DateTime getDateUpdated() {
        return this.DateUpdated;
    }

    public void setDateUpdated(DateTime DateUpdated) {
        this.DateUpdated = DateUpdated;
    }

    public Long getClientId() {
        return this.ClientId;
    }

    public void setClientId(Long ClientId) {
        this.ClientId = ClientId;
    }

    public Long getProgramId() {
        return this.ProgramId;
    }

    public void setProgramId(Long ProgramId) {
        this.ProgramId = ProgramId;
    }

    public Long getClientVisitId() {
        return this.ClientVisitId;
    }

    public void setClientVisitId(Long ClientVisitId) {
        this.ClientVisitId = ClientVisitId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        // Queries only when the key differs from the one last resolved; on a match the cached
        // Client comes back even while detached. E.g. after resolving key 5, setClientId(7) makes
        // this call load 7. A null key never counts as resolved, so each call with it goes to the
        // DAO.
        Long __key = this.ClientId;
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            // The load runs outside the lock, so two threads may both query; each stores object
            // and key together under the lock, and the last writer wins.
            Client clientNew = targetDao.load(__key);
            synchronized (this) {
                client = clientNew;
                client__resolvedKey = __key;
            }
        }
        return client;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setClient(Client client) {
        // Sets the object, its key and the resolved key in one locked step so the next getClient
        // returns this object without a query; passing null clears the key, which then counts as
        // unresolved.
        synchronized (this) {
            this.client = client;
            ClientId = client == null ? null : client.getClientId();
            client__resolvedKey = ClientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        // Same lazy load and cache as getClient, keyed by ProgramId and program__resolvedKey.
        Long __key = this.ProgramId;
        if (program__resolvedKey == null || !program__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ProgramDao targetDao = daoSession.getProgramDao();
            Program programNew = targetDao.load(__key);
            synchronized (this) {
                program = programNew;
                program__resolvedKey = __key;
            }
        }
        return program;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setProgram(Program program) {
        synchronized (this) {
            this.program = program;
            // The key is copied from the Program passed in, keeping ProgramId and the cached
            // object in agreement.
            ProgramId = program == null ? null : program.getProgramId();
            program__resolvedKey = ProgramId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Visit getVisit() {
        // Same pattern again, keyed by ClientVisitId, which setVisit fills from
        // Visit.getClientVisitId.
        Long __key = this.ClientVisitId;
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VisitDao targetDao = daoSession.getVisitDao();
            Visit visitNew = targetDao.load(__key);
            synchronized (this) {
                visit = visitNew;
                visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVisit(Visit visit) {
        synchronized (this) {
            this.visit = visit;
            ClientVisitId = visit == null ? null : visit.getClientVisitId();
            visit__resolvedKey = ClientVisitId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checking first turns a missing session into a DaoException rather than a
        // NullPointerException on myDao.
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
        // Tests only myDao; __setDaoSession sets it together with daoSession, so a non-null myDao
        // also means relation lookups have a session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
