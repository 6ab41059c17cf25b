/*
 * A greenDAO entity keyed by TxId holding plan text fields (description, type, program code and
 * description), three Joda dates and nullable ClientId and ProgramId foreign keys. After
 * __setDaoSession attaches a session, getClient and getProgram load the related rows by those keys
 * and cache them against the key used. Delete, update and refresh forward to the session's
 * TxPlanViewDataDao, and each needs the session attached first.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;
import org.joda.time.DateTime;

@Entity
public class TxPlanViewData implements IEntity {

    /**
     * Primary key; may be null from the no-arg constructor, in which case getEntityId gives 0 and
     * equals and hashCode throw.
     */
    @Id
    private Long TxId;
    private String Description;
    private String Type;
    private String ProgramCode;
    private String ProgramDescription;
    private DateTime StartDate;
    private DateTime TargetDate;
    private DateTime EndDate;
    /**
     * Foreign keys read by the lazy getters; editing one through its setter makes the matching
     * getter query again on its next call.
     */
    private Long ClientId;
    private Long ProgramId;
    /**
     * Cached relation targets; each is valid only while its resolved key below equals the current
     * foreign key.
     */
    @ToOne(joinProperty = "ClientId")
    private Client client;
    @ToOne(joinProperty = "ProgramId")
    private Program program;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient TxPlanViewDataDao myDao;
    /**
     * Key each cache was loaded for, null until first resolved; transient so Java serialization
     * skips it.
     */
    private transient Long client__resolvedKey;
    private transient Long program__resolvedKey;

    public TxPlanViewData() {
    }

    public TxPlanViewData(Long TxId) {
        this.TxId = TxId;
    }

    /**
     * Assigns fields only; no session is attached and both relation caches start unresolved.
     */
    public TxPlanViewData(Long TxId, String Description, String Type,
            String ProgramCode, String ProgramDescription, DateTime StartDate,
            DateTime TargetDate, DateTime EndDate, Long ClientId, Long ProgramId) {
        this.TxId = TxId;
        this.Description = Description;
        this.Type = Type;
        this.ProgramCode = ProgramCode;
        this.ProgramDescription = ProgramDescription;
        this.StartDate = StartDate;
        this.TargetDate = TargetDate;
        this.EndDate = EndDate;
        this.ClientId = ClientId;
        this.ProgramId = ProgramId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches: myDao becomes null, so any later DAO-backed call throws
        // DaoException.
        myDao = daoSession != null ? daoSession.getTxPlanViewDataDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null TxId becomes 0 so the IEntity id is always a primitive value.
        return this.TxId == null ? 0 : this.TxId;
    }

    @Override
    public boolean equals(Object that) {
        // Equality by TxId only, matching hashCode; a null TxId on this object throws
        // NullPointerException, while a null on the other side returns false.
        return that instanceof TxPlanViewData && this.TxId.equals(((TxPlanViewData)that).TxId);
    }

    @Override
    public int hashCode() {
        // XORs the upper 32 bits into the lower 32 and truncates, e.g. 4294967297 becomes 0; a
        // null TxId throws on unboxing.
        return (int) (TxId ^ (TxId >>> 32));
    }

    public Long getTxId() {
        return this.TxId;
    }

    public void setTxId(Long TxId) {
        this.TxId = TxId;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getType() {
        return this.Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getProgramCode() {
        return this.ProgramCode;
    }

    public void setProgramCode(String ProgramCode) {
        this.ProgramCode = ProgramCode;
    }

    public String getProgramDescription() {
        return this.ProgramDescription;
    }

    public void setProgramDescription(String ProgramDescription) {
        this.ProgramDescription = ProgramDescription;
    }

    public DateTime getStartDate() {
        return this.StartDate;
    }

    public void setStartDate(DateTime StartDate) {
        this.StartDate = StartDate;
    }

    public DateTime getTargetDate() {
        return this.TargetDate;
    }

    public void setTargetDate(DateTime TargetDate) {
        this.TargetDate = TargetDate;
    }

    public DateTime getEndDate() {
        return this.EndDate;
    }

    public void setEndDate(DateTime EndDate) {
        this.EndDate = EndDate;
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

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.ClientId;
        // Goes to the DAO only when ClientId differs from the key last resolved, or nothing is
        // resolved yet; a matching key returns the cached Client without needing a session.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            // Loaded outside the lock; the locked block stores result and key as a pair, so
            // concurrent callers can both query but never leave them mismatched.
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
        synchronized (this) {
            this.client = client;
            // Key taken from the given Client so the next getClient hits the cache; a null Client
            // leaves the key null and unresolved.
            ClientId = client == null ? null : client.getClientId();
            client__resolvedKey = ClientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        Long __key = this.ProgramId;
        // Mirrors getClient using ProgramId and program__resolvedKey.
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
            // Keeps ProgramId, the cached Program and its resolved key in step under one lock.
            ProgramId = program == null ? null : program.getProgramId();
            program__resolvedKey = ProgramId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // Throws DaoException when detached instead of failing on a null myDao.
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
        // Only myDao is tested; __setDaoSession always sets it alongside daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
