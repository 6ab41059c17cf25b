/*
 * A greenDAO entity for a plan header with dates, an active flag, paired color and label strings,
 * nullable ClientId and ProgramId keys, and a lazily loaded list of TxPlusSection children. After
 * __setDaoSession attaches a session, the to-one getters load and cache the client and program by
 * key, and two getters fill one shared section cache, both sorted on the same four order columns.
 * resetTxPlusSectionList clears that cache so the next get queries again. Delete, update and
 * refresh forward to the session's TxPlusDao.
 */
package com.cytetro.care2.domain.partner;

import android.text.TextUtils;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSectionDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.OrderBy;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;
import org.joda.time.DateTime;

@Entity
public class TxPlus  implements IEntity{
    /**
     * Primary key; a null value becomes 0 in getEntityId and makes equals and hashCode throw.
     */
    @Id
    private Long TxplusId;
    private String Name;
    private String ProgramDesc;
    /**
     * Primitive, so it reads false unless set.
     */
    private boolean Active;
    private DateTime StartDate;
    private DateTime EndDate;
    private DateTime TargetDate;
    /**
     * Color and label strings named for problem, goal, objective and intervention; this class only
     * stores and returns them.
     */
    private String ColorProblem;
    private String ColorGoal;
    private String ColorObjective;
    private String ColorIntervention;
    private String LabelProblem;
    private String LabelGoal;
    private String LabelObjective;
    private String LabelIntervention;
    /**
     * Foreign keys for the to-one getters; changing one through its setter forces a reload on the
     * next matching get.
     */
    private Long ClientId;
    private Long ProgramId;

    @ToOne(joinProperty = "ClientId")
    private Client client;
    @ToOne(joinProperty = "ProgramId")
    private Program program;

    /**
     * Sections whose TxPlusId column equals this entity's id, null until loaded. Both
     * getTxPlusSectionList and getOrderedTxPlusSections fill it, and resetTxPlusSectionList sets
     * it back to null.
     */
    @ToMany(referencedJoinProperty = "TxPlusId")
    @OrderBy("ProblemOrder Asc, GoalOrder Asc, ObjectiveOrder Asc, InterventionOrder Asc")
    private List<TxPlusSection> txPlusSectionList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient TxPlusDao myDao;
    /**
     * Key each to-one cache was loaded for; null means unresolved, so the getter queries.
     * Transient, so Java serialization skips it.
     */
    private transient Long client__resolvedKey;
    private transient Long program__resolvedKey;

    public TxPlus() {
    }

    public TxPlus(Long TxplusId) {
        this.TxplusId = TxplusId;
    }

    /**
     * Only assigns fields; no session, no cached relations and no section list yet.
     */
    public TxPlus(Long TxplusId, String Name, String ProgramDesc, boolean Active,
            DateTime StartDate, DateTime EndDate, DateTime TargetDate,
            String ColorProblem, String ColorGoal, String ColorObjective,
            String ColorIntervention, String LabelProblem, String LabelGoal,
            String LabelObjective, String LabelIntervention, Long ClientId,
            Long ProgramId) {
        this.TxplusId = TxplusId;
        this.Name = Name;
        this.ProgramDesc = ProgramDesc;
        this.Active = Active;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.TargetDate = TargetDate;
        this.ColorProblem = ColorProblem;
        this.ColorGoal = ColorGoal;
        this.ColorObjective = ColorObjective;
        this.ColorIntervention = ColorIntervention;
        this.LabelProblem = LabelProblem;
        this.LabelGoal = LabelGoal;
        this.LabelObjective = LabelObjective;
        this.LabelIntervention = LabelIntervention;
        this.ClientId = ClientId;
        this.ProgramId = ProgramId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches, so later DAO-backed calls throw DaoException.
        myDao = daoSession != null ? daoSession.getTxPlusDao() : null;
    }

    @Override
    public long getEntityId() {
        // Null id reported as 0 so IEntity always has a value; getOrderedTxPlusSections relies on
        // this when it filters.
        return this.TxplusId == null ? 0 : this.TxplusId;
    }

    @Override
    public boolean equals(Object that) {
        // Equality by TxplusId alone, like hashCode; a null id on this object throws
        // NullPointerException, a null on the other returns false.
        return that instanceof TxPlus && this.TxplusId.equals(((TxPlus)that).TxplusId);
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits into the low 32 and truncates, e.g. 5 stays 5 and 4294967297 gives
        // 0; a null id throws on unboxing.
        return (int) (TxplusId ^ (TxplusId >>> 32));
    }

    public Long getTxplusId() {
        return this.TxplusId;
    }

    public void setTxplusId(Long TxplusId) {
        this.TxplusId = TxplusId;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getProgramDesc() {
        return this.ProgramDesc;
    }

    public void setProgramDesc(String ProgramDesc) {
        this.ProgramDesc = ProgramDesc;
    }

    public boolean getActive() {
        return this.Active;
    }

    public void setActive(boolean Active) {
        this.Active = Active;
    }

    public DateTime getStartDate() {
        return this.StartDate;
    }

    public void setStartDate(DateTime StartDate) {
        this.StartDate = StartDate;
    }

    public DateTime getEndDate() {
        return this.EndDate;
    }

    public void setEndDate(DateTime EndDate) {
        this.EndDate = EndDate;
    }

    public DateTime getTargetDate() {
        return this.TargetDate;
    }

    public void setTargetDate(DateTime TargetDate) {
        this.TargetDate = TargetDate;
    }

    public String getColorProblem() {
        return this.ColorProblem;
    }

    public void setColorProblem(String ColorProblem) {
        this.ColorProblem = ColorProblem;
    }

    public String getColorGoal() {
        return this.ColorGoal;
    }

    public void setColorGoal(String ColorGoal) {
        this.ColorGoal = ColorGoal;
    }

    public String getColorObjective() {
        return this.ColorObjective;
    }

    public void setColorObjective(String ColorObjective) {
        this.ColorObjective = ColorObjective;
    }

    public String getColorIntervention() {
        return this.ColorIntervention;
    }

    public void setColorIntervention(String ColorIntervention) {
        this.ColorIntervention = ColorIntervention;
    }

    public String getLabelProblem() {
        return this.LabelProblem;
    }

    public void setLabelProblem(String LabelProblem) {
        this.LabelProblem = LabelProblem;
    }

    public String getLabelGoal() {
        return this.LabelGoal;
    }

    public void setLabelGoal(String LabelGoal) {
        this.LabelGoal = LabelGoal;
    }

    public String getLabelObjective() {
        return this.LabelObjective;
    }

    public void setLabelObjective(String LabelObjective) {
        this.LabelObjective = LabelObjective;
    }

    public String getLabelIntervention() {
        return this.LabelIntervention;
    }

    public void setLabelIntervention(String LabelIntervention) {
        this.LabelIntervention = LabelIntervention;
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
        // Queries only when ClientId differs from the key last resolved or none is resolved; a
        // match returns the cache even while detached, e.g. resolved for 5 then setClientId(7)
        // loads 7.
        Long __key = this.ClientId;
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            // The load is outside the lock, so concurrent callers may both query; object and key
            // are stored as a pair and the last writer wins.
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
            // Setting object, key and resolved key together means the next getClient needs no
            // query; a null Client clears the key and leaves it unresolved.
            ClientId = client == null ? null : client.getClientId();
            client__resolvedKey = ClientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        // Same lazy load and cache as getClient, keyed by ProgramId.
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
            ProgramId = program == null ? null : program.getProgramId();
            program__resolvedKey = ProgramId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TxPlusSection> getTxPlusSectionList() {
        // Once a list is stored it is returned as is until reset, with no requery even if rows
        // change.
        if (txPlusSectionList == null) {
            __throwIfDetached();
            TxPlusSectionDao targetDao = daoSession.getTxPlusSectionDao();
            // Passes TxplusId unchanged, so this path filters on the raw id; the generated query
            // applies the @OrderBy on the field.
            List<TxPlusSection> txPlusSectionListNew = targetDao
                    ._queryTxPlus_TxPlusSectionList(TxplusId);
            synchronized (this) {
                // Re-check under the lock keeps whichever list was stored first, so a thread that
                // lost the race returns the winner's list.
                if (txPlusSectionList == null) {
                    txPlusSectionList = txPlusSectionListNew;
                }
            }
        }
        return txPlusSectionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusSectionList() {
        // Synchronized so it can't interleave with the locked assignment in either getter; the
        // next get then runs a fresh query.
        txPlusSectionList = null;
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

    // Keep TxPlusSections in the correct order
    public List<TxPlusSection> getOrderedTxPlusSections() {
        // Shares the cache with getTxPlusSectionList, so whichever runs first fills it and the
        // other returns that list. It checks daoSession rather than myDao, which __setDaoSession
        // sets together.
        if (txPlusSectionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TxPlusSectionDao targetDao = daoSession.getTxPlusSectionDao();
            // Filters by getEntityId, so a null TxplusId searches for TxPlusId 0. Sorts ascending
            // by four columns in priority order, the same as the field's @OrderBy: all
            // ProblemOrder 1 rows precede ProblemOrder 2 rows, and among ProblemOrder 1 rows
            // GoalOrder 1 precedes GoalOrder 2, then objective, then intervention.
            List<TxPlusSection> sectionsList = targetDao.queryBuilder()
                    .where(TxPlusSectionDao.Properties.TxPlusId.eq(getEntityId()))
                    .orderAsc(
                            TxPlusSectionDao.Properties.ProblemOrder,
                            TxPlusSectionDao.Properties.GoalOrder,
                            TxPlusSectionDao.Properties.ObjectiveOrder,
                            TxPlusSectionDao.Properties.InterventionOrder
                    ).list();
            synchronized (this) {
                // Keeps an already stored list, so all callers end up sharing one instance.
                if(txPlusSectionList == null) {
                    txPlusSectionList = sectionsList;
                }
            }
        }
        return txPlusSectionList;
    }

    // UI
    public String getNameUI() {
        // Returns the fixed text "No Program" when ProgramDesc is null or zero-length, otherwise
        // ProgramDesc unchanged.
        return TextUtils.isEmpty(getProgramDesc()) ? "No Program" : getProgramDesc();
    }
}
