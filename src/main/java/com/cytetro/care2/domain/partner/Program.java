package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.ClientGroupToProgramDao;
import com.cytetro.care2.domain.partner.dao.ClientToProgramDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.cytetro.care2.domain.partner.dao.TxPlanDao;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeToProgramDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Program row with eight to-many lists, each loaded lazily by ProgramId through the attached
 * DaoSession. Selection lists show it by Description.
 */
public class Program implements IEntity, ISelectable {

    private Long ProgramId;
    private String Code;
    private String Description;
    private Integer AggregatorId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProgramDao myDao;

    private List<TxPlus> txPlusList;
    private List<TxPlan> txPlanList;
    private List<TxPlanViewData> txPlanViewDataList;
    private List<CrediblePlanTemplate> crediblePlanTemplateList;
    private List<ClientToProgram> clientToProgramList;
    private List<VisitTypeToProgram> visitTypeToProgramList;
    private List<ClientGroupToProgram> clientGroupToProgramList;
    private List<FormGroupMap> formGroupMapList;

    public Program() {
    }

    public Program(Long ProgramId) {
        this.ProgramId = ProgramId;
    }

    public Program(Long ProgramId, String Code, String Description, Integer AggregatorId) {
        this.ProgramId = ProgramId;
        this.Code = Code;
        this.Description = Description;
        this.AggregatorId = AggregatorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. daoSession and myDao are always null or non-null
        // together, so the myDao check in __throwIfDetached also covers the daoSession reads in
        // the getters.
        myDao = daoSession != null ? daoSession.getProgramDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved Program with no id reports 0 here.
        return ProgramId == null ? 0 : ProgramId;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by id alone, and unboxing ProgramId needs it set on this instance.
        return obj instanceof Program && ProgramId.equals(((Program)obj).ProgramId);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits onto the low ones, as Long.hashCode does. Id 5 gives 5. Id
        // 4294967297 (2^32 + 1) gives (2^32 + 1) ^ 1 = 2^32, which casts to 0. Needs a non-null
        // ProgramId.
        return (int)(ProgramId ^ (ProgramId >>> 32));
    }

    public Long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(Long ProgramId) {
        this.ProgramId = ProgramId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Integer getAggregatorId() {
        return AggregatorId;
    }

    public void setAggregatorId(Integer AggregatorId) {
        this.AggregatorId = AggregatorId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlus> getTxPlusList() {
        if (txPlusList == null) {
            // Runs before daoSession is read, so a detached entity fails with DaoException.
            __throwIfDetached();
            TxPlusDao targetDao = daoSession.getTxPlusDao();
            // The query runs outside the lock, so two threads reading an unloaded list may both
            // query.
            List<TxPlus> txPlusListNew = targetDao._queryProgram_TxPlusList(ProgramId);
            synchronized (this) {
                // Another thread may have stored a list since the unlocked check. Keeping the
                // first stored one means every caller gets the same instance, and the extra query
                // result is dropped.
                if(txPlusList == null) {
                    txPlusList = txPlusListNew;
                }
            }
        }
        // This is the cached list. It stays as loaded until the matching reset method runs.
        return txPlusList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusList() {
        txPlusList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlan> getTxPlanList() {
        if (txPlanList == null) {
            __throwIfDetached();
            TxPlanDao targetDao = daoSession.getTxPlanDao();
            // Same pattern as getTxPlusList: detached check first, unlocked query by ProgramId,
            // first stored result wins.
            List<TxPlan> txPlanListNew = targetDao._queryProgram_TxPlanList(ProgramId);
            synchronized (this) {
                if(txPlanList == null) {
                    txPlanList = txPlanListNew;
                }
            }
        }
        return txPlanList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlanList() {
        txPlanList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlanViewData> getTxPlanViewDataList() {
        if (txPlanViewDataList == null) {
            __throwIfDetached();
            TxPlanViewDataDao targetDao = daoSession.getTxPlanViewDataDao();
            // Same pattern as getTxPlusList: detached check first, unlocked query by ProgramId,
            // first stored result wins.
            List<TxPlanViewData> txPlanViewDataListNew = targetDao._queryProgram_TxPlanViewDataList(ProgramId);
            synchronized (this) {
                if(txPlanViewDataList == null) {
                    txPlanViewDataList = txPlanViewDataListNew;
                }
            }
        }
        return txPlanViewDataList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlanViewDataList() {
        txPlanViewDataList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanTemplate> getCrediblePlanTemplateList() {
        if (crediblePlanTemplateList == null) {
            __throwIfDetached();
            CrediblePlanTemplateDao targetDao = daoSession.getCrediblePlanTemplateDao();
            // Same pattern as getTxPlusList: detached check first, unlocked query by ProgramId,
            // first stored result wins.
            List<CrediblePlanTemplate> crediblePlanTemplateListNew = targetDao._queryProgram_CrediblePlanTemplateList(ProgramId);
            synchronized (this) {
                if(crediblePlanTemplateList == null) {
                    crediblePlanTemplateList = crediblePlanTemplateListNew;
                }
            }
        }
        return crediblePlanTemplateList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanTemplateList() {
        crediblePlanTemplateList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ClientToProgram> getClientToProgramList() {
        if (clientToProgramList == null) {
            __throwIfDetached();
            ClientToProgramDao targetDao = daoSession.getClientToProgramDao();
            // Same pattern as getTxPlusList: detached check first, unlocked query by ProgramId,
            // first stored result wins.
            List<ClientToProgram> clientToProgramListNew = targetDao._queryProgram_ClientToProgramList(ProgramId);
            synchronized (this) {
                if(clientToProgramList == null) {
                    clientToProgramList = clientToProgramListNew;
                }
            }
        }
        return clientToProgramList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClientToProgramList() {
        clientToProgramList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VisitTypeToProgram> getVisitTypeToProgramList() {
        if (visitTypeToProgramList == null) {
            __throwIfDetached();
            VisitTypeToProgramDao targetDao = daoSession.getVisitTypeToProgramDao();
            // Same pattern as getTxPlusList: detached check first, unlocked query by ProgramId,
            // first stored result wins.
            List<VisitTypeToProgram> visitTypeToProgramListNew = targetDao._queryProgram_VisitTypeToProgramList(ProgramId);
            synchronized (this) {
                if(visitTypeToProgramList == null) {
                    visitTypeToProgramList = visitTypeToProgramListNew;
                }
            }
        }
        return visitTypeToProgramList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVisitTypeToProgramList() {
        visitTypeToProgramList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ClientGroupToProgram> getClientGroupToProgramList() {
        if (clientGroupToProgramList == null) {
            __throwIfDetached();
            ClientGroupToProgramDao targetDao = daoSession.getClientGroupToProgramDao();
            // Same pattern as getTxPlusList: detached check first, unlocked query by ProgramId,
            // first stored result wins.
            List<ClientGroupToProgram> clientGroupToProgramListNew = targetDao._queryProgram_ClientGroupToProgramList(ProgramId);
            synchronized (this) {
                if(clientGroupToProgramList == null) {
                    clientGroupToProgramList = clientGroupToProgramListNew;
                }
            }
        }
        return clientGroupToProgramList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClientGroupToProgramList() {
        clientGroupToProgramList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<FormGroupMap> getFormGroupMapList() {
        if (formGroupMapList == null) {
            __throwIfDetached();
            FormGroupMapDao targetDao = daoSession.getFormGroupMapDao();
            // Same pattern as getTxPlusList: detached check first, unlocked query by ProgramId,
            // first stored result wins.
            List<FormGroupMap> formGroupMapListNew = targetDao._queryProgram_FormGroupMapList(ProgramId);
            synchronized (this) {
                if(formGroupMapList == null) {
                    formGroupMapList = formGroupMapListNew;
                }
            }
        }
        return formGroupMapList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFormGroupMapList() {
        formGroupMapList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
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
    public String getTextUI() {
        // Returns Description unchanged, null included.
        return Description;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

}
