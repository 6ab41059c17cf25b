/*
 * Holds one care plan row for a greenDAO-backed store, with scalar columns, foreign-key ids and
 * lazily loaded related entities. A DaoSession must be attached through __setDaoSession before the
 * relation getters, delete, update or refresh run; until then they throw DaoException. Each to-one
 * getter caches the loaded object together with the key it was loaded for and reloads when that
 * key changes. Each to-many getter queries once by crediblePlanId and keeps the list until its
 * reset method clears it. The Sessionless and Nullable accessors, together with the static from
 * copy, let detached or deserialized instances use whatever relations are already cached.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanPastDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanRuleSetDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStructureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTypeDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * Identity for equals, hashCode and getEntityId comes only from crediblePlanId, so two instances
 * with the same id are treated as the same plan even if their other fields differ. The DAO and
 * session references are transient, so a Java-deserialized copy starts detached.
 */
public class CrediblePlan implements IEntity, Serializable {

    /**
     * Each constant carries a fixed int index from 0 to 5, which is the form the syncState field
     * stores. The mapping runs only one way here; nothing in this class turns an int back into a
     * constant.
     */
    public enum SyncState {
        IS_SYNC(0), IS_INACTIVE(1), IS_DELETE(2),
        IS_EDIT(3), IS_ADD(4), IS_COPY(5);

        private int index;

        SyncState(int index) {
            this.index = index;
        }

        /**
         * Returns the stored index, for example IS_EDIT gives 3 and IS_SYNC gives 0.
         */
        public int getIndex() {
            return index;
        }
    }

    /**
     * Nullable primary key. The to-many queries, equals and hashCode all depend on it, and
     * getEntityId reports 0 while it is null.
     */
    private Long crediblePlanId;

    /**
     * Primitive longs, so they default to 0 rather than null. The from copy overwrites
     * mobileCrediblePlanId with the new id and carries sourceCrediblePlanId over unchanged.
     */
    private long mobileCrediblePlanId;
    private long sourceCrediblePlanId;

    /**
     * Gson reads and writes this field under the JSON key "active" instead of its Java name.
     */
    @SerializedName(value="active")
    private boolean isActive;

    private boolean isTemplate;

    private String planTemplateName;

    private String programDescription;

    private DateTime startDate;
    private DateTime targetDate;
    private DateTime endDate;
    private DateTime tempEndDate;

    private boolean hasDocumentation;

    private Long previousCrediblePlanId;

    private Long clientVisitId;

    private Long clientVisitTempId;

    private Long empId;

    private Long planMethodsId;

    private Long planWileyId;

    private boolean isSnapshot;

    /**
     * Plain int with no link to SyncState inside this class. A fresh instance, including one built
     * by from, starts at 0, which equals IS_SYNC's index.
     */
    private int syncState;

    private Long clientId;
    private Client client;
    /**
     * Records which clientId the cached client was loaded for. The same pattern repeats for the
     * other five to-one relations: a null value or a mismatch with the current key makes the
     * getter go to the DAO again. Being transient, it is lost on Java deserialization, so the next
     * getter call needs an attached session.
     */
    private transient Long client__resolvedKey;

    private Long planProgramId;
    private Program program;
    private transient Long program__resolvedKey;

    private Long planTypeId;
    private CrediblePlanType crediblePlanType;
    private transient Long crediblePlanType__resolvedKey;

    private Long planTemplateId;
    private CrediblePlanTemplate crediblePlanTemplate;
    private transient Long crediblePlanTemplate__resolvedKey;

    private Long planRuleSetId;
    private CrediblePlanRuleSet crediblePlanRuleSet;
    private transient Long crediblePlanRuleSet__resolvedKey;

    private Long planStructureId;
    private CrediblePlanStructure crediblePlanStructure;
    private transient Long crediblePlanStructure__resolvedKey;

    /**
     * The to-many lists use null to mean "not loaded yet". Once a list is non-null, whether it
     * came from a query, a setter or the from copy, its getter returns it without querying.
     */
    private List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentationList;

    private List<CrediblePlanComponent> crediblePlanComponentList;

    private List<CrediblePlanSignature> crediblePlanSignatureList;

    /** past documentation list for past documentation */
    private List<CrediblePlanPastDocumentation> crediblePlanPastDocumentationList;

    private List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldList;

    private List<CrediblePlanTemplate> crediblePlanTemplateList;

    /**
     * Set only by __setDaoSession. __throwIfDetached tests this field alone, so it decides whether
     * the entity counts as attached.
     */
    private transient CrediblePlanDao myDao;

    /**
     * Creates an empty, detached plan. Every Long key is null and every relation is unloaded.
     */
    public CrediblePlan() {
    }

    /**
     * Fills only the column values and foreign-key ids. Related objects and lists stay unloaded,
     * and the entity remains detached until a session is attached.
     */
    public CrediblePlan(Long crediblePlanId, long mobileCrediblePlanId,
                        long sourceCrediblePlanId, boolean isActive,
                        boolean isTemplate, String planTemplateName,
                        String programDescription, DateTime startDate,
                        DateTime targetDate, DateTime endDate,
                        DateTime tempEndDate, boolean hasDocumentation,
                        Long previousCrediblePlanId, Long clientVisitId,
                        Long clientVisitTempId, Long empId, Long planMethodsId,
                        Long planWileyId, boolean isSnapshot, int syncState,
                        Long clientId, Long planProgramId, Long planTypeId,
                        Long planTemplateId, Long planRuleSetId,
                        Long planStructureId) {
        this.crediblePlanId = crediblePlanId;
        this.mobileCrediblePlanId = mobileCrediblePlanId;
        this.sourceCrediblePlanId = sourceCrediblePlanId;
        this.isActive = isActive;
        this.isTemplate = isTemplate;
        this.planTemplateName = planTemplateName;
        this.programDescription = programDescription;
        this.startDate = startDate;
        this.targetDate = targetDate;
        this.endDate = endDate;
        this.tempEndDate = tempEndDate;
        this.hasDocumentation = hasDocumentation;
        this.previousCrediblePlanId = previousCrediblePlanId;
        this.clientVisitId = clientVisitId;
        this.clientVisitTempId = clientVisitTempId;
        this.empId = empId;
        this.planMethodsId = planMethodsId;
        this.planWileyId = planWileyId;
        this.isSnapshot = isSnapshot;
        this.syncState = syncState;
        this.clientId = clientId;
        this.planProgramId = planProgramId;
        this.planTypeId = planTypeId;
        this.planTemplateId = planTemplateId;
        this.planRuleSetId = planRuleSetId;
        this.planStructureId = planStructureId;
    }


    /**
     * Sets only the key. Every other field keeps its default, including syncState 0 and false for
     * all flags.
     */
    public CrediblePlan(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity again, because myDao becomes null and every
        // session-dependent call then throws.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCrediblePlanDao() : null;
    }

    @Override
    public long getEntityId() {
        // Maps an unsaved plan to 0, so callers cannot tell a null id apart from a stored id of 0.
        return crediblePlanId == null ? 0 : crediblePlanId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two plans that both have a null id compare equal. For that reason several unsaved plans
        // placed in a hash set collapse into one entry.
        return (obj instanceof CrediblePlan) &&
               (this.crediblePlanId == null
                       ? ((CrediblePlan) obj).crediblePlanId == null
                       : this.crediblePlanId.equals(((CrediblePlan) obj).crediblePlanId));
    }

    @Override
    public int hashCode() {
        if (this.crediblePlanId == null) {
            return 0;
        }
        // Uses the same folding as Long.hashCode, so it stays consistent with equals. For example,
        // id 5 gives 5, and id 4294967296 (2^32) gives 2^32 XOR 1, which truncates to 1.
        return (int)(this.crediblePlanId ^ (this.crediblePlanId >>> 32));
    }

    public Long getCrediblePlanId() {
        return crediblePlanId;
    }

    public void setCrediblePlanId(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    public long getMobileCrediblePlanId() {
        return mobileCrediblePlanId;
    }

    public void setMobileCrediblePlanId(long mobileCrediblePlanId) {
        this.mobileCrediblePlanId = mobileCrediblePlanId;
    }

    public long getSourceCrediblePlanId() {
        return sourceCrediblePlanId;
    }

    public void setSourceCrediblePlanId(long sourceCrediblePlanId) {
        this.sourceCrediblePlanId = sourceCrediblePlanId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public String getPlanTemplateName() {
        return planTemplateName;
    }

    public void setPlanTemplateName(String planTemplateName) {
        this.planTemplateName = planTemplateName;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(DateTime targetDate) {
        this.targetDate = targetDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public DateTime getTempEndDate() {
        return tempEndDate;
    }

    public void setTempEndDate(DateTime tempEndDate) {
        this.tempEndDate = tempEndDate;
    }

    public boolean getHasDocumentation() {
        return hasDocumentation;
    }

    public void setHasDocumentation(boolean hasDocumentation) {
        this.hasDocumentation = hasDocumentation;
    }

    public Long getPreviousCrediblePlanId() {
        return previousCrediblePlanId;
    }

    public void setPreviousCrediblePlanId(Long previousCrediblePlanId) {
        this.previousCrediblePlanId = previousCrediblePlanId;
    }

    public Long getClientVisitId() {
        return clientVisitId;
    }

    public void setClientVisitId(Long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    public Long getClientVisitTempId() {
        return clientVisitTempId;
    }

    public void setClientVisitTempId(Long clientVisitTempId) {
        this.clientVisitTempId = clientVisitTempId;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public Long getPlanMethodsId() {
        return planMethodsId;
    }

    public void setPlanMethodsId(Long planMethodsId) {
        this.planMethodsId = planMethodsId;
    }

    public Long getPlanWileyId() {
        return planWileyId;
    }

    public void setPlanWileyId(Long planWileyId) {
        this.planWileyId = planWileyId;
    }

    public boolean getIsSnapshot() {
        return isSnapshot;
    }

    public void setIsSnapshot(boolean isSnapshot) {
        this.isSnapshot = isSnapshot;
    }

    public int getSyncState() {
        return syncState;
    }

    /**
     * Accepts any int. Nothing checks that the value is one of SyncState's indexes.
     */
    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public Long getClientId() {
        return clientId;
    }

    /**
     * Leaves the cached client in place but makes the keys differ. The next getClient call
     * therefore sees the mismatch with client__resolvedKey and reloads.
     */
    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getPlanProgramId() {
        return planProgramId;
    }

    public void setPlanProgramId(Long planProgramId) {
        this.planProgramId = planProgramId;
    }

    public Long getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(Long planTypeId) {
        this.planTypeId = planTypeId;
    }

    public Long getPlanTemplateId() {
        return planTemplateId;
    }

    public void setPlanTemplateId(Long planTemplateId) {
        this.planTemplateId = planTemplateId;
    }

    public Long getPlanRuleSetId() {
        return planRuleSetId;
    }

    public void setPlanRuleSetId(Long planRuleSetId) {
        this.planRuleSetId = planRuleSetId;
    }

    public Long getPlanStructureId() {
        return planStructureId;
    }

    public void setPlanStructureId(Long planStructureId) {
        this.planStructureId = planStructureId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Reloads when the relation was never resolved or when clientId changed after the last
        // load. A null clientId keeps client__resolvedKey null, so every call with a null key goes
        // back to the DAO.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // Runs before the session is read, so a detached entity fails here with DaoException
            // instead of a NullPointerException on daoSession.
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            ClientDao targetDao = daoSession.getClientDao();
            // The DAO load runs outside the lock. Two threads may both load, and whichever assigns
            // last wins; only the pair of assignments below is kept consistent.
            Client clientNew = targetDao.load(__key);
            // Updates the object and its key together so another thread never sees one without the
            // other.
            synchronized (this) {
                client = clientNew;
                client__resolvedKey = __key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        synchronized (this) {
            this.client = client;
            // Takes the key from the given object and marks it as already resolved, so the
            // following getClient call needs no DAO access. Passing null clears both the object
            // and the key.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        Long __key = this.planProgramId;
        // Follows the same check, load and locked assignment as getClient, keyed by planProgramId.
        if (program__resolvedKey == null || !program__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            ProgramDao targetDao = daoSession.getProgramDao();
            Program programNew = targetDao.load(__key);
            synchronized (this) {
                program = programNew;
                program__resolvedKey = __key;
            }
        }
        return program;
    }

    public void setProgram(Program program) {
        synchronized (this) {
            this.program = program;
            // The program's own id becomes planProgramId, so a Program whose id is still null
            // leaves the plan with a null foreign key.
            planProgramId = program == null ? null : program.getProgramId();
            program__resolvedKey = planProgramId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanType getCrediblePlanType() {
        Long __key = this.planTypeId;
        if (crediblePlanType__resolvedKey == null || !crediblePlanType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanTypeDao targetDao = daoSession.getCrediblePlanTypeDao();
            CrediblePlanType crediblePlanTypeNew = targetDao.load(__key);
            synchronized (this) {
                crediblePlanType = crediblePlanTypeNew;
                crediblePlanType__resolvedKey = __key;
            }
        }
        return crediblePlanType;
    }

    public void setCrediblePlanType(CrediblePlanType crediblePlanType) {
        synchronized (this) {
            this.crediblePlanType = crediblePlanType;
            // The key comes from getPlanTypeId. The setters take their keys from relation-specific
            // getters (getRuleSetId, getStructureId and so on), not from one shared name.
            planTypeId = crediblePlanType == null ? null : crediblePlanType.getPlanTypeId();
            crediblePlanType__resolvedKey = planTypeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanTemplate getCrediblePlanTemplate() {
        Long __key = this.planTemplateId;
        if (crediblePlanTemplate__resolvedKey == null
                || !crediblePlanTemplate__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanTemplateDao targetDao = daoSession.getCrediblePlanTemplateDao();
            CrediblePlanTemplate crediblePlanTemplateNew = targetDao.load(__key);
            synchronized (this) {
                crediblePlanTemplate = crediblePlanTemplateNew;
                crediblePlanTemplate__resolvedKey = __key;
            }
        }
        return crediblePlanTemplate;
    }

    public void setCrediblePlanTemplate(CrediblePlanTemplate crediblePlanTemplate) {
        synchronized (this) {
            this.crediblePlanTemplate = crediblePlanTemplate;
            // Keeps planTemplateId and the cached template in step. This is separate from
            // crediblePlanTemplateList, which the from copy carries over on its own.
            planTemplateId = crediblePlanTemplate == null ? null : crediblePlanTemplate
                    .getPlanTemplateId();
            crediblePlanTemplate__resolvedKey = planTemplateId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanRuleSet getCrediblePlanRuleSet() {
        Long __key = this.planRuleSetId;
        if (crediblePlanRuleSet__resolvedKey == null
                || !crediblePlanRuleSet__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanRuleSetDao targetDao = daoSession.getCrediblePlanRuleSetDao();
            CrediblePlanRuleSet crediblePlanRuleSetNew = targetDao.load(__key);
            synchronized (this) {
                crediblePlanRuleSet = crediblePlanRuleSetNew;
                crediblePlanRuleSet__resolvedKey = __key;
            }
        }
        return crediblePlanRuleSet;
    }

    public void setCrediblePlanRuleSet(CrediblePlanRuleSet crediblePlanRuleSet) {
        synchronized (this) {
            this.crediblePlanRuleSet = crediblePlanRuleSet;
            // Setting a rule set marks it as resolved for its own id, so getCrediblePlanRuleSet
            // returns it directly while planRuleSetId is unchanged.
            planRuleSetId = crediblePlanRuleSet == null ? null : crediblePlanRuleSet
                    .getRuleSetId();
            crediblePlanRuleSet__resolvedKey = planRuleSetId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanStructure getCrediblePlanStructure() {
        Long __key = this.planStructureId;
        if (crediblePlanStructure__resolvedKey == null
                || !crediblePlanStructure__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanStructureDao targetDao = daoSession.getCrediblePlanStructureDao();
            CrediblePlanStructure crediblePlanStructureNew = targetDao.load(__key);
            synchronized (this) {
                crediblePlanStructure = crediblePlanStructureNew;
                crediblePlanStructure__resolvedKey = __key;
            }
        }
        return crediblePlanStructure;
    }

    public void setCrediblePlanStructure(CrediblePlanStructure crediblePlanStructure) {
        synchronized (this) {
            this.crediblePlanStructure = crediblePlanStructure;
            planStructureId = crediblePlanStructure == null ? null : crediblePlanStructure
                    .getStructureId();
            crediblePlanStructure__resolvedKey = planStructureId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanCurrentDocumentation> getCrediblePlanCurrentDocumentationList() {
        // Queries only while the list is null. An empty result is still a non-null list, so it is
        // cached and not queried again.
        if (crediblePlanCurrentDocumentationList == null) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanCurrentDocumentationDao targetDao = daoSession.getCrediblePlanCurrentDocumentationDao();
            // Filters the documentation rows by this plan's crediblePlanId as it is at call time.
            // Changing the id afterwards does not refresh a list that is already cached.
            List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentationListNew = targetDao._queryCrediblePlan_CrediblePlanCurrentDocumentationList(crediblePlanId);
            synchronized (this) {
                // Checked again under the lock so a list set by another thread, or through a
                // setter, is not overwritten by this query's result.
                if (crediblePlanCurrentDocumentationList == null) {
                    crediblePlanCurrentDocumentationList = crediblePlanCurrentDocumentationListNew;
                }
            }
        }
        return crediblePlanCurrentDocumentationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanCurrentDocumentationList() {
        // The only way to force a requery. Edits made to the returned list are not written back,
        // so callers reset after changing the target rows.
        crediblePlanCurrentDocumentationList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanComponent> getCrediblePlanComponentList() {
        if (crediblePlanComponentList == null) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanComponentDao targetDao = daoSession.getCrediblePlanComponentDao();
            // Component rows load the same way, filtered by crediblePlanId.
            // setCrediblePlanComponentList can also prefill this list, which skips the query.
            List<CrediblePlanComponent> crediblePlanComponentListNew = targetDao._queryCrediblePlan_CrediblePlanComponentList(crediblePlanId);
            synchronized (this) {
                if (crediblePlanComponentList == null) {
                    crediblePlanComponentList = crediblePlanComponentListNew;
                }
            }
        }
        return crediblePlanComponentList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanComponentList() {
        crediblePlanComponentList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanSignature> getCrediblePlanSignatureList() {
        if (crediblePlanSignatureList == null) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanSignatureDao targetDao = daoSession.getCrediblePlanSignatureDao();
            // Queried only when the list is still null, so a signature list set earlier is
            // returned as is.
            List<CrediblePlanSignature> crediblePlanSignatureListNew = targetDao._queryCrediblePlan_CrediblePlanSignatureList(crediblePlanId);
            synchronized (this) {
                if (crediblePlanSignatureList == null) {
                    crediblePlanSignatureList = crediblePlanSignatureListNew;
                }
            }
        }
        return crediblePlanSignatureList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanSignatureList() {
        crediblePlanSignatureList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanPastDocumentation> getCrediblePlanPastDocumentationList() {
        if (crediblePlanPastDocumentationList == null) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanPastDocumentationDao targetDao = daoSession.getCrediblePlanPastDocumentationDao();
            // A past documentation list set with setCrediblePlanPastDocumentationList, or copied
            // by from, is returned without this query running.
            List<CrediblePlanPastDocumentation> crediblePlanPastDocumentationListNew = targetDao._queryCrediblePlan_CrediblePlanPastDocumentationList(crediblePlanId);
            synchronized (this) {
                if (crediblePlanPastDocumentationList == null) {
                    crediblePlanPastDocumentationList = crediblePlanPastDocumentationListNew;
                }
            }
        }
        return crediblePlanPastDocumentationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanPastDocumentationList() {
        crediblePlanPastDocumentationList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanComponentExtendedField> getCrediblePlanComponentExtendedFieldList() {
        if (crediblePlanComponentExtendedFieldList == null) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanComponentExtendedFieldDao targetDao = daoSession.getCrediblePlanComponentExtendedFieldDao();
            // Extended fields are queried by the plan's own id, not by each component's id.
            List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldListNew = targetDao._queryCrediblePlan_CrediblePlanComponentExtendedFieldList(crediblePlanId);
            synchronized (this) {
                if (crediblePlanComponentExtendedFieldList == null) {
                    crediblePlanComponentExtendedFieldList = crediblePlanComponentExtendedFieldListNew;
                }
            }
        }
        return crediblePlanComponentExtendedFieldList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanComponentExtendedFieldList() {
        crediblePlanComponentExtendedFieldList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanTemplate> getCrediblePlanTemplateList() {
        if (crediblePlanTemplateList == null) {
            __throwIfDetached();
            DaoSession daoSession = this.daoSession;
            CrediblePlanTemplateDao targetDao = daoSession.getCrediblePlanTemplateDao();
            // This list is queried through the template DAO and is independent of the single
            // cached crediblePlanTemplate.
            List<CrediblePlanTemplate> crediblePlanTemplateListNew = targetDao._queryCrediblePlan_CrediblePlanTemplateList(crediblePlanId);
            synchronized (this) {
                if (crediblePlanTemplateList == null) {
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
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        // Needs an attached entity. The row is matched by this entity's key, and the cached
        // relation lists are left untouched.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        // Writes every column from the current fields. Relation objects are saved only through
        // their foreign-key ids, so a setter such as setClient must run before this call.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        // Reloads the columns from the store into this object. Cached relations and their resolved
        // keys are not cleared here, so a changed foreign key is detected on the next getter call.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Only myDao is checked, so a daoSession set without myDao would still count as detached;
        // __setDaoSession always sets both.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Transient like myDao. It is used by the relation getters, which reach it only after
     * __throwIfDetached has passed.
     */
    private transient DaoSession daoSession;

    /**
     * Builds a path from the platform separator, a fixed folder and the id, with no file
     * extension. For example, "/data/files" and 42 give "/data/files/credible_plan_pdf/pdf_42" on
     * a system that uses '/'.
     */
    public static String getPdfFilePath (String filePath, long crediblePlanId) {
        String credible_plan_pdf_folder = "credible_plan_pdf";
        String credible_plan_pdf_file_name = "pdf_" + crediblePlanId;

        return filePath + File.separator + credible_plan_pdf_folder + File.separator + credible_plan_pdf_file_name;
    }

    public static CrediblePlan from(CrediblePlan oldPlan, final Long newMobileCrediblePlanId) {
        CrediblePlan crediblePlan = new CrediblePlan();
        // Uses the new id for both crediblePlanId and mobileCrediblePlanId. Unboxing a null
        // newMobileCrediblePlanId into the primitive field throws a NullPointerException.
        crediblePlan.crediblePlanId = newMobileCrediblePlanId;
        crediblePlan.mobileCrediblePlanId = newMobileCrediblePlanId;
        // Copies the scalar fields and foreign-key ids one by one. isTemplate, planTemplateName,
        // tempEndDate and syncState are not copied and keep their defaults (false, null, null, 0).
        crediblePlan.sourceCrediblePlanId = oldPlan.sourceCrediblePlanId;
        crediblePlan.isActive = oldPlan.isActive;
        crediblePlan.programDescription = oldPlan.programDescription;
        crediblePlan.startDate = oldPlan.startDate;
        crediblePlan.targetDate = oldPlan.targetDate;
        crediblePlan.endDate = oldPlan.endDate;
        crediblePlan.previousCrediblePlanId = oldPlan.previousCrediblePlanId;
        crediblePlan.clientVisitId = oldPlan.clientVisitId;
        crediblePlan.clientVisitTempId = oldPlan.clientVisitTempId;
        crediblePlan.empId = oldPlan.empId;
        crediblePlan.planRuleSetId = oldPlan.planRuleSetId;
        crediblePlan.planStructureId = oldPlan.planStructureId;
        crediblePlan.planMethodsId = oldPlan.planMethodsId;
        crediblePlan.planWileyId = oldPlan.planWileyId;
        crediblePlan.isSnapshot = oldPlan.isSnapshot;
        crediblePlan.clientId = oldPlan.clientId;
        crediblePlan.planProgramId = oldPlan.planProgramId;
        crediblePlan.planTypeId = oldPlan.planTypeId;
        crediblePlan.planTemplateId = oldPlan.planTemplateId;
        // These three lists are shared by reference with oldPlan, so changes to a list through
        // either plan show up in both. The component, signature and extended-field lists start
        // null.
        crediblePlan.crediblePlanCurrentDocumentationList = oldPlan.crediblePlanCurrentDocumentationList;
        crediblePlan.crediblePlanPastDocumentationList = oldPlan.crediblePlanPastDocumentationList;
        crediblePlan.crediblePlanTemplateList = oldPlan.crediblePlanTemplateList;

        crediblePlan.hasDocumentation = oldPlan.hasDocumentation;

        // The copy has no session, and its to-one resolved keys are null. Its relation getters
        // therefore throw until a session is attached, while the Nullable accessors return null or
        // the shared lists.
        return crediblePlan;
    }

    public boolean isExpired() {
        // A plan without an end date never counts as expired.
        if (endDate == null) {
            return false;
        }

        // Moves to the last whole second of endDate's day, in endDate's own time zone. For
        // example, an end time of 09:30 gives a threshold of 23:59:59.000 that same day.
        DateTime targetDateTime = endDate.withTimeAtStartOfDay()
                .plusDays(1)
                .minusSeconds(1);
        DateTime local = DateTime.now();
        // Compares instants, and the comparison is strictly greater. With the threshold above, a
        // current time of 23:59:59.001 already counts as expired, while 23:59:59.000 does not.
        return local.compareTo(targetDateTime) > 0;
    }

    public String getStatusLabel() {
        // Depends only on isActive. An expired plan, or one with any syncState, still shows
        // "Active" if the flag is set.
        if (isActive) {
            return "Active";
        } else {
            return "Inactive";
        }
    }

    /**
     * Assigning a non-null list makes the matching getter return it without querying. Assigning
     * null makes the next getter call query again.
     */
    public void setCrediblePlanPastDocumentationList(List<CrediblePlanPastDocumentation> crediblePlanPastDocumentationList) {
        this.crediblePlanPastDocumentationList = crediblePlanPastDocumentationList;
    }

    public void setCrediblePlanComponentList(List<CrediblePlanComponent> crediblePlanComponentList) {
        this.crediblePlanComponentList = crediblePlanComponentList;
    }

    public void setCrediblePlanSignatureList(List<CrediblePlanSignature> crediblePlanSignatureList) {
        this.crediblePlanSignatureList = crediblePlanSignatureList;
    }

    public void setCrediblePlanComponentExtendedFieldList(List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldList) {
        this.crediblePlanComponentExtendedFieldList = crediblePlanComponentExtendedFieldList;
    }

    /**
     * Returns whatever is cached, without checking whether clientId still matches. The result may
     * be null even though a key is set.
     */
    public Client getClientSessionless() {
       return this.client;
    }

    public Client getNullableClient() {
        // When detached, this returns the cached client, or null, instead of throwing. When
        // attached, it goes through getClient, which may load from the DAO.
        return myDao == null ? client : getClient();
    }

    public Program getProgramSesionless() {
        return this.program;
    }

    public Program getNullableProgram() {
        return myDao == null ? program : getProgram();
    }

    public CrediblePlanType getPlanTypeSessionless() {
        return this.crediblePlanType;
    }

    public CrediblePlanType getNullablePlanType() {
        return myDao == null ? crediblePlanType : getCrediblePlanType();
    }

    public CrediblePlanRuleSet getRuleSetSessionless() {
        return this.crediblePlanRuleSet;
    }

    public CrediblePlanRuleSet getNullableRuleSet () {
        return myDao == null ? crediblePlanRuleSet : getCrediblePlanRuleSet();
    }

    public CrediblePlanStructure getStructureSessionless() {
        return this.crediblePlanStructure;
    }

    public CrediblePlanStructure getNullableStructure() {
        return myDao == null ? crediblePlanStructure : getCrediblePlanStructure();
    }

    public List<CrediblePlanComponent> getCrediblePlanComponentsSessionless() {
        return this.crediblePlanComponentList;
    }

    public List<CrediblePlanComponent> getNullableComponents() {
        // When detached, this returns the components list as it stands, which may have come from
        // setCrediblePlanComponentList. When attached, it uses the lazy getter, which queries only
        // if that list is null.
        return myDao == null ? crediblePlanComponentList : getCrediblePlanComponentList();
    }

    public List<CrediblePlanSignature> getCrediblePlanSignaturesSessionless() {
        return this.crediblePlanSignatureList;
    }

    public List<CrediblePlanSignature> getNullableSignature() {
        return myDao == null ? crediblePlanSignatureList : getCrediblePlanSignatureList();
    }

    public List<CrediblePlanComponentExtendedField> getCrediblePlanComponentExtendedFieldSessionless() {
        return this.crediblePlanComponentExtendedFieldList;
    }

    public List<CrediblePlanComponentExtendedField> getNullableExtendedFields() {
        // Follows the same rule as the other Nullable accessors: it picks the cached list or the
        // lazy getter depending only on whether myDao is set.
        return myDao == null ? crediblePlanComponentExtendedFieldList : getCrediblePlanComponentExtendedFieldList();
    }
}
