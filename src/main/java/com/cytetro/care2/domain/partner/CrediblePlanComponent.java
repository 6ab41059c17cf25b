/*
 * Models one node in a tree of plan components, such as disciplines, problems, goals, objectives
 * and interventions, and persists it through a greenDAO session. Scalar fields are set through the
 * constructors or setters; relations to the owning plan, the parent node, child nodes, signatures,
 * documentation and extended fields are loaded lazily from the session and cached in fields. Once
 * __setDaoSession has attached a session, the lazy getters and delete, update and refresh can
 * query or write; on a detached instance they throw DaoException. The "Sessionless" and "Nullable"
 * getters give detached code a way to read the cached relations without that exception. A static
 * copy method, a priority enum with its column converter, and a small menu model that derives
 * labels, icons and a colour brightness from a component round out the class.
 */
package com.cytetro.care2.domain.partner;

import android.text.TextUtils;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanPastDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

/**
 * Entity row for a plan component; identity is the database key componentId, and the object
 * doubles as a greenDAO active entity once a session is attached.
 */
public class CrediblePlanComponent implements IEntity {
    /**
     * Values stored in componentType; isDiscipline and the ComponentMenuElement resource lookups
     * branch on these, and any other int falls to their default results.
     */
    public static final int TYPE_DISCIPLINE = 1;
    public static final int TYPE_PROBLEM = 2;
    public static final int TYPE_GOAL = 3;
    public static final int TYPE_OBJECTIVE = 4;
    public static final int TYPE_INTERVENTION = 5;
    public static final int TYPE_CUSTOM = 6;

    /**
     * Primary key used for equality, hashing, getEntityId and as the foreign key when the to-many
     * lists are queried; null until the row has one.
     */
    private Long componentId;

    /**
     * Copies made by from() receive the same new id in both componentId and mobileComponentId.
     */
    private Long mobileComponentId;
    private Long sourceComponentId;
    private Long sourceCrediblePlanId;

    private int componentType;
    private String title;
    private String description;
    private Integer status;
    private String color;
    private String label;
    private String tooltip;
    private String childLabel;
    private boolean active;
    private boolean hasEndDate;
    private boolean hasStartDate;
    private boolean hasTargetDate;
    private boolean freeTextDocumentation;
    private Integer elementStatus;
    private Integer clientPriorityStatus;
    private Integer employeePriorityStatus;
    private Integer goalAchievementStatus;
    private boolean allowSignatures;
    private boolean hasChildren;
    private boolean hasElementStatus;
    private boolean hasGoalAchievementStatus;

    private DateTime startDate;
    private DateTime targetDate;
    private DateTime endDate;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateCreated;
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateUpdated;
    private DateTime goalAchievementDate;
    private Long tempId;
    private Long snomedCid;
    private String snomedFsn;
    private Long willeyId;
    private String loincNum;
    private String externalId1;
    private String externalId2;
    private String externalId3;
    private String longCommonName;
    private String externalCode;

    private PriorityStatus priorityStatus;
    private Long updatedByEmpId;
    private int displayOrder;

    /**
     * Cached plan object; it goes stale when crediblePlanId changes, and getCrediblePlan detects
     * that by comparing the id with crediblePlan__resolvedKey.
     */
    private CrediblePlan crediblePlan;
    private Long crediblePlanId;

    /**
     * Cached parent node, kept in step with parentId by setParent and checked against it through
     * parent__resolvedKey in getParent.
     */
    private CrediblePlanComponent parent;
    private Long parentId;

    /**
     * Each list below stays null until its getter queries it or a setter assigns it; a null field
     * is what triggers the next query.
     */
    private List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentationList;

    private List<CrediblePlanSignature> crediblePlanSignatureList;

    private List<CrediblePlanPastDocumentation> crediblePlanPastDocumentationList;

    private List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldList;

    /**
     * Children of this node, queried by this componentId, so the tree is walked one level per
     * getChildList call.
     */
    private List<CrediblePlanComponent> childList;

    @Override
    public long getEntityId() {
        // A row without a key reports 0 here instead of failing on unboxing null.
        return componentId == null ? 0 : componentId;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when they are the same object or both carry the same
        // non-null componentId, so unsaved instances with null ids never equal each other.
        return o == this || (o instanceof CrediblePlanComponent && this.componentId != null
                && this.componentId.equals(((CrediblePlanComponent) o).componentId));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, e.g. id 5 gives 5; a
        // null id hashes to 0, which still agrees with equals since null-id instances are only
        // equal to themselves.
        return componentId == null ? 0 : (int) (componentId ^ (componentId >>> 32));
    }

    /** Used for active entity operations. */
    private transient CrediblePlanComponentDao myDao;

    /**
     * Plan id that the cached crediblePlan was loaded for; null means no load has completed yet.
     */
    private transient Long crediblePlan__resolvedKey;

    /**
     * Parent id that the cached parent was loaded for, compared against parentId on every
     * getParent call.
     */
    private transient Long parent__resolvedKey;

    public CrediblePlanComponent() {
    }

    /**
     * Sets only the key; every other field keeps its default, and the instance stays detached
     * until a session is attached.
     */
    public CrediblePlanComponent(Long componentId) {
        this.componentId = componentId;
    }

    /**
     * Fills every persisted column in one call; the relation objects, cached lists and session
     * fields are left null, so relations load on first access once a session is attached.
     */
    public CrediblePlanComponent(Long componentId, Long mobileComponentId, Long sourceComponentId,
                                 Long sourceCrediblePlanId, int componentType, String title, String description,
                                 Integer status, String color, String label, String tooltip, String childLabel,
                                 boolean active, boolean hasEndDate, boolean hasStartDate, boolean hasTargetDate,
                                 boolean freeTextDocumentation, Integer elementStatus, Integer clientPriorityStatus,
                                 Integer employeePriorityStatus, Integer goalAchievementStatus, boolean allowSignatures,
                                 boolean hasChildren, boolean hasElementStatus, boolean hasGoalAchievementStatus,
                                 DateTime startDate, DateTime targetDate, DateTime endDate, DateTime dateCreated,
                                 DateTime dateUpdated, DateTime goalAchievementDate, Long tempId, Long snomedCid,
                                 String snomedFsn, Long willeyId, String loincNum, String externalId1,
                                 String externalId2, String externalId3, String longCommonName, String externalCode,
                                 PriorityStatus priorityStatus, Long updatedByEmpId, Long crediblePlanId,
                                 Long parentId, int displayOrder) {
        this.componentId = componentId;
        this.mobileComponentId = mobileComponentId;
        this.sourceComponentId = sourceComponentId;
        this.sourceCrediblePlanId = sourceCrediblePlanId;
        this.componentType = componentType;
        this.title = title;
        this.description = description;
        this.status = status;
        this.color = color;
        this.label = label;
        this.tooltip = tooltip;
        this.childLabel = childLabel;
        this.active = active;
        this.hasEndDate = hasEndDate;
        this.hasStartDate = hasStartDate;
        this.hasTargetDate = hasTargetDate;
        this.freeTextDocumentation = freeTextDocumentation;
        this.elementStatus = elementStatus;
        this.clientPriorityStatus = clientPriorityStatus;
        this.employeePriorityStatus = employeePriorityStatus;
        this.goalAchievementStatus = goalAchievementStatus;
        this.allowSignatures = allowSignatures;
        this.hasChildren = hasChildren;
        this.hasElementStatus = hasElementStatus;
        this.hasGoalAchievementStatus = hasGoalAchievementStatus;
        this.startDate = startDate;
        this.targetDate = targetDate;
        this.endDate = endDate;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.goalAchievementDate = goalAchievementDate;
        this.tempId = tempId;
        this.snomedCid = snomedCid;
        this.snomedFsn = snomedFsn;
        this.willeyId = willeyId;
        this.loincNum = loincNum;
        this.externalId1 = externalId1;
        this.externalId2 = externalId2;
        this.externalId3 = externalId3;
        this.longCommonName = longCommonName;
        this.externalCode = externalCode;
        this.priorityStatus = priorityStatus;
        this.updatedByEmpId = updatedByEmpId;
        this.crediblePlanId = crediblePlanId;
        this.parentId = parentId;
        this.displayOrder = displayOrder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which makes __throwIfDetached fail and sends
        // the Nullable getters back to the cached fields.
        myDao = daoSession != null ? daoSession.getCrediblePlanComponentDao() : null;
    }

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getMobileComponentId() {
        return mobileComponentId;
    }

    public void setMobileComponentId(Long mobileComponentId) {
        this.mobileComponentId = mobileComponentId;
    }

    public Long getSourceComponentId() {
        return sourceComponentId;
    }

    public void setSourceComponentId(Long sourceComponentId) {
        this.sourceComponentId = sourceComponentId;
    }

    public Long getSourceCrediblePlanId() {
        return sourceCrediblePlanId;
    }

    public void setSourceCrediblePlanId(Long sourceCrediblePlanId) {
        this.sourceCrediblePlanId = sourceCrediblePlanId;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getChildLabel() {
        return childLabel;
    }

    public void setChildLabel(String childLabel) {
        this.childLabel = childLabel;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getHasEndDate() {
        return hasEndDate;
    }

    public void setHasEndDate(boolean hasEndDate) {
        this.hasEndDate = hasEndDate;
    }

    public boolean getHasStartDate() {
        return hasStartDate;
    }

    public void setHasStartDate(boolean hasStartDate) {
        this.hasStartDate = hasStartDate;
    }

    public boolean getHasTargetDate() {
        return hasTargetDate;
    }

    public void setHasTargetDate(boolean hasTargetDate) {
        this.hasTargetDate = hasTargetDate;
    }

    public boolean getFreeTextDocumentation() {
        return freeTextDocumentation;
    }

    public void setFreeTextDocumentation(boolean freeTextDocumentation) {
        this.freeTextDocumentation = freeTextDocumentation;
    }

    public Integer getElementStatus() {
        return elementStatus;
    }

    public void setElementStatus(Integer elementStatus) {
        this.elementStatus = elementStatus;
    }

    public Integer getClientPriorityStatus() {
        return clientPriorityStatus;
    }

    public void setClientPriorityStatus(Integer clientPriorityStatus) {
        this.clientPriorityStatus = clientPriorityStatus;
    }

    public Integer getEmployeePriorityStatus() {
        return employeePriorityStatus;
    }

    public void setEmployeePriorityStatus(Integer employeePriorityStatus) {
        this.employeePriorityStatus = employeePriorityStatus;
    }

    public Integer getGoalAchievementStatus() {
        return goalAchievementStatus;
    }

    public void setGoalAchievementStatus(Integer goalAchievementStatus) {
        this.goalAchievementStatus = goalAchievementStatus;
    }

    public boolean getAllowSignatures() {
        return allowSignatures;
    }

    public void setAllowSignatures(boolean allowSignatures) {
        this.allowSignatures = allowSignatures;
    }

    public boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean getHasElementStatus() {
        return hasElementStatus;
    }

    public void setHasElementStatus(boolean hasElementStatus) {
        this.hasElementStatus = hasElementStatus;
    }

    public boolean getHasGoalAchievementStatus() {
        return hasGoalAchievementStatus;
    }

    public void setHasGoalAchievementStatus(boolean hasGoalAchievementStatus) {
        this.hasGoalAchievementStatus = hasGoalAchievementStatus;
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

    public DateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public DateTime getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public DateTime getGoalAchievementDate() {
        return goalAchievementDate;
    }

    public void setGoalAchievementDate(DateTime goalAchievementDate) {
        this.goalAchievementDate = goalAchievementDate;
    }

    public Long getTempId() {
        return tempId;
    }

    public void setTempId(Long tempId) {
        this.tempId = tempId;
    }

    public Long getSnomedCid() {
        return this.snomedCid;
    }

    public void setSnomedCid(Long snomedCid) {
        this.snomedCid = snomedCid;
    }

    public String getSnomedFsn() {
        return this.snomedFsn;
    }

    public void setSnomedFsn(String snomedFsn) {
        this.snomedFsn = snomedFsn;
    }

    public Long getWilleyId() {
        return this.willeyId;
    }

    public void setWilleyId(Long willeyId) {
        this.willeyId = willeyId;
    }

    public String getLoincNum() {
        return this.loincNum;
    }

    public void setLoincNum(String loincNum) {
        this.loincNum = loincNum;
    }

    public String getExternalId1() {
        return externalId1;
    }

    public void setExternalId1(String externalId1) {
        this.externalId1 = externalId1;
    }

    public String getExternalId2() {
        return externalId2;
    }

    public void setExternalId2(String externalId2) {
        this.externalId2 = externalId2;
    }

    public String getExternalId3() {
        return externalId3;
    }

    public void setExternalId3(String externalId3) {
        this.externalId3 = externalId3;
    }

    public String getLongCommonName() {
        return longCommonName;
    }

    public void setLongCommonName(String longCommonName) {
        this.longCommonName = longCommonName;
    }

    public String getExternalCode() {
        return externalCode;
    }

    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    public PriorityStatus getPriorityStatus() {
        return priorityStatus;
    }

    public void setPriorityStatus(PriorityStatus priorityStatus) {
        this.priorityStatus = priorityStatus;
    }

    public Long getUpdatedByEmpId() {
        return updatedByEmpId;
    }

    public void setUpdatedByEmpId(Long updatedByEmpId) {
        this.updatedByEmpId = updatedByEmpId;
    }

    public Long getCrediblePlanId() {
        return this.crediblePlanId;
    }

    public void setCrediblePlanId(Long crediblePlanId) {
        this.crediblePlanId = crediblePlanId;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlan getCrediblePlan() {
        Long __key = this.crediblePlanId;
        // Reloads when nothing has been resolved yet or when crediblePlanId changed since the last
        // load, so changing the id alone is enough to make the next call fetch the new plan.
        if (crediblePlan__resolvedKey == null || !crediblePlan__resolvedKey.equals(__key)) {
            // Must run before daoSession is used; on a detached instance this throws instead of
            // dereferencing a null session.
            __throwIfDetached();
            CrediblePlanDao targetDao = daoSession.getCrediblePlanDao();
            // The query runs outside the lock so a slow load does not block other synchronized
            // methods on this instance.
            CrediblePlan crediblePlanNew = targetDao.load(__key);
            // The object and its key are stored together under the lock so another thread never
            // sees a new plan paired with an old resolved key.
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
            // Derives the foreign key from the given plan and marks it as resolved, so a following
            // getCrediblePlan returns this object without a query; passing null clears both.
            crediblePlanId = crediblePlan == null ? null : crediblePlan.getCrediblePlanId();
            crediblePlan__resolvedKey = crediblePlanId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanComponent getParent() {
        Long __key = this.parentId;
        // Same staleness check as getCrediblePlan, keyed on parentId; when parentId is null the
        // resolved key stays null, so every call goes through the load path again.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CrediblePlanComponentDao targetDao = daoSession.getCrediblePlanComponentDao();
            CrediblePlanComponent parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
                parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setParent(CrediblePlanComponent parent) {
        synchronized (this) {
            this.parent = parent;
            // Keeps parentId and the cached parent in agreement; a parent without a componentId
            // leaves parentId null.
            parentId = parent == null ? null : parent.getComponentId();
            parent__resolvedKey = parentId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanCurrentDocumentation> getCrediblePlanCurrentDocumentationList() {
        // Queries only while the field is null, so a list assigned through a setter is returned as
        // is without touching the database.
        if (crediblePlanCurrentDocumentationList == null) {
            __throwIfDetached();
            CrediblePlanCurrentDocumentationDao targetDao = daoSession.getCrediblePlanCurrentDocumentationDao();
            // Loads the documentation rows whose foreign key equals this componentId.
            List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentationListNew = targetDao
                    ._queryCrediblePlanComponent_CrediblePlanCurrentDocumentationList(componentId);
            synchronized (this) {
                // Re-checked inside the lock so that when two threads race, the first stored list
                // wins and later callers all see that same list object.
                if (crediblePlanCurrentDocumentationList == null) {
                    crediblePlanCurrentDocumentationList = crediblePlanCurrentDocumentationListNew;
                }
            }
        }
        return crediblePlanCurrentDocumentationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanCurrentDocumentationList() {
        // Only drops the cached list; nothing is deleted, and the next getter call queries again.
        crediblePlanCurrentDocumentationList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CrediblePlanSignature> getCrediblePlanSignatureList() {
        // Same lazy pattern as the documentation list, keyed on componentId; the cache also skips
        // the query when setSignatures has already assigned a list.
        if (crediblePlanSignatureList == null) {
            __throwIfDetached();
            CrediblePlanSignatureDao targetDao = daoSession.getCrediblePlanSignatureDao();
            List<CrediblePlanSignature> crediblePlanSignatureListNew = targetDao
                    ._queryCrediblePlanComponent_CrediblePlanSignatureList(componentId);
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
        // Past documentation follows the same query-once, reset-to-reload rule as the other
        // to-many lists.
        if (crediblePlanPastDocumentationList == null) {
            __throwIfDetached();
            CrediblePlanPastDocumentationDao targetDao = daoSession.getCrediblePlanPastDocumentationDao();
            List<CrediblePlanPastDocumentation> crediblePlanPastDocumentationListNew = targetDao
                    ._queryCrediblePlanComponent_CrediblePlanPastDocumentationList(componentId);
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
        // Extended fields follow the same lazy rule; a list assigned through
        // setComponentExtendedFields short-circuits the query here.
        if (crediblePlanComponentExtendedFieldList == null) {
            __throwIfDetached();
            CrediblePlanComponentExtendedFieldDao targetDao = daoSession.getCrediblePlanComponentExtendedFieldDao();
            List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldListNew = targetDao
                    ._queryCrediblePlanComponent_CrediblePlanComponentExtendedFieldList(componentId);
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
    public List<CrediblePlanComponent> getChildList() {
        // Children are queried from the same DAO type as this entity, filtered by this node's
        // componentId as their parent key.
        if (childList == null) {
            __throwIfDetached();
            CrediblePlanComponentDao targetDao = daoSession.getCrediblePlanComponentDao();
            List<CrediblePlanComponent> childListNew = targetDao
                    ._queryCrediblePlanComponent_ChildList(componentId);
            synchronized (this) {
                if (childList == null) {
                    childList = childListNew;
                }
            }
        }
        return childList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildList() {
        childList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Both checks guard myDao, which is null until __setDaoSession runs with a non-null
        // session.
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

    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    private void __throwIfDetached() {
        // A null myDao is the single signal for a detached entity across all lazy getters and the
        // delete, update and refresh methods.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * True only for componentType 1; other values, including ones outside the declared constants,
     * give false.
     */
    public boolean isDiscipline() {
        return componentType == TYPE_DISCIPLINE;
    }

    /**
     * Builds a detached copy under a new id and plan id; excludeDateFields set to true leaves the
     * start, target, end and goal achievement dates and the element, priority and goal achievement
     * status fields null.
     */
    public static CrediblePlanComponent from(CrediblePlanComponent c, Long newId, Long newPlanId, boolean excludeDateFields) {
        CrediblePlanComponent r = new CrediblePlanComponent();
        // The coding fields (snomedCid, snomedFsn, willeyId, loincNum, externalId1 to 3,
        // longCommonName, externalCode) are not assigned below, so the copy has them null.
        r.componentId = newId;
        r.mobileComponentId = newId;
        r.crediblePlanId = newPlanId;
        // Source ids are carried over unchanged, so a copy keeps pointing at the same origin as
        // the component it was made from.
        r.sourceComponentId = c.sourceComponentId;
        r.sourceCrediblePlanId = c.sourceCrediblePlanId;
        r.componentType = c.componentType;
        r.title = c.title;
        r.description = c.description;
        r.status = c.status;
        r.color = c.color;
        r.label = c.label;
        r.tooltip = c.tooltip;
        r.childLabel = c.childLabel;
        r.active = c.active;
        r.hasEndDate = c.hasEndDate;
        r.hasStartDate = c.hasStartDate;
        r.hasTargetDate = c.hasTargetDate;
        r.freeTextDocumentation = c.freeTextDocumentation;
        r.allowSignatures = c.allowSignatures;
        r.hasChildren = c.hasChildren;
        r.priorityStatus = c.priorityStatus;
        r.hasElementStatus = c.hasElementStatus;
        r.hasGoalAchievementStatus = c.hasGoalAchievementStatus;
        r.dateCreated = c.dateCreated;
        r.dateUpdated = c.dateUpdated;
        r.tempId = c.tempId;
        r.updatedByEmpId = c.updatedByEmpId;
        r.displayOrder = c.displayOrder;
        // These assignments share the same list objects with the source rather than copying them;
        // signatures, extended fields and children are not carried over and stay null.
        r.crediblePlanCurrentDocumentationList = c.crediblePlanCurrentDocumentationList;
        r.crediblePlanPastDocumentationList = c.crediblePlanPastDocumentationList;
        // parentId is copied unchanged, so a caller copying a subtree must set the new parent id
        // itself to link the copy under a new parent.
        r.parentId = c.parentId;

        // When dates are kept, the status fields come across with them, so a copy with dates
        // carries the same progress state as the source.
        if (!excludeDateFields) {
            r.startDate = c.startDate;
            r.targetDate = c.targetDate;
            r.endDate = c.endDate;
            r.elementStatus = c.elementStatus;
            r.clientPriorityStatus = c.clientPriorityStatus;
            r.employeePriorityStatus = c.employeePriorityStatus;
            r.goalAchievementStatus = c.goalAchievementStatus;
            r.goalAchievementDate = c.goalAchievementDate;
        }
        return r;
    }

    /**
     * Returns the cached children without a query, possibly null when they were never loaded or
     * assigned.
     */
    public List<CrediblePlanComponent> getChildrenSessionless() {
        return childList;
    }

    /**
     * Works in both states: a detached instance returns the cached field, possibly null, while an
     * attached one goes through the lazy loader.
     */
    public List<CrediblePlanComponent> getNullableChildren() {
        if (myDao == null) return childList;
        return getChildList();
    }

    public CrediblePlanComponent getParentSessionless() {
        return parent;
    }

    /**
     * Detached instances return the cached parent object as is; attached ones compare parentId
     * against the resolved key and reload when they differ.
     */
    public CrediblePlanComponent getNullableParent() {
        if (myDao == null) return parent;
        return getParent();
    }

    public CrediblePlan getCrediblePlanSessionless() {
        return crediblePlan;
    }

    /**
     * For a detached instance the cached plan may be null or outdated relative to crediblePlanId,
     * because only the attached path checks the resolved key.
     */
    public CrediblePlan getNullableCrediblePlan() {
        if (myDao == null) return crediblePlan;
        return getCrediblePlan();
    }

    public List<CrediblePlanComponentExtendedField> getComponentExtendedFieldSessionless() {
        return crediblePlanComponentExtendedFieldList;
    }

    /**
     * Detached instances get whatever setComponentExtendedFields assigned, or null; attached ones
     * query on first access.
     */
    public List<CrediblePlanComponentExtendedField> getNullableExtendedFields() {
        if (myDao == null) return crediblePlanComponentExtendedFieldList;
        return getCrediblePlanComponentExtendedFieldList();
    }

    public List<CrediblePlanSignature> getSignaturesSessionless() {
        return crediblePlanSignatureList;
    }

    /**
     * Same split as the other Nullable getters, applied to the signature list.
     */
    public List<CrediblePlanSignature> getNullableSignatures() {
        if (myDao == null) return crediblePlanSignatureList;
        return getCrediblePlanSignatureList();
    }

    /**
     * Plain assignment of the list object; on an attached entity it also stops the next getter
     * from querying because the field is no longer null.
     */
    public void setComponentExtendedFields(List<CrediblePlanComponentExtendedField> list) {
        crediblePlanComponentExtendedFieldList = list;
    }

    public void setSignatures(List<CrediblePlanSignature> list) {
        crediblePlanSignatureList = list;
    }

    /**
     * Assigning a list here replaces the cached children for both getChildList and the sessionless
     * getters; passing null restores lazy loading when attached.
     */
    public void setChildList(List<CrediblePlanComponent> list) {
        childList = list;
    }

    /**
     * Maps PriorityStatus to its Integer column value and back, with null kept as null in both
     * directions.
     */
    public static class PriorityStatusConverter implements PropertyConverter<PriorityStatus, Integer> {
        @Override
        public PriorityStatus convertToEntityProperty(Integer databaseValue) {
            // Unknown stored numbers map to NONE, so a value such as 7 is read back as NONE and
            // then saved as 0.
            return PriorityStatus.from(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(PriorityStatus entityProperty) {
            // A null property is stored as null rather than being folded into NONE.
            if (entityProperty == null) {
                return null;
            }
            return entityProperty.getValue();
        }
    }

    /**
     * Each constant carries a fixed number from 0 to 3 that is what the converter writes to the
     * database.
     */
    public enum PriorityStatus {
        NONE(0),
        CLIENT_PRIORITY(1),
        EMPLOYEE_PRIORITY(2),
        BOTH(3);

        /**
         * Every constant passes a non-null value, so the unboxing in getValue cannot fail.
         */
        private Integer value;

        PriorityStatus(Integer value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null only for a null input; any other number resolves to a constant.
         */
        public static PriorityStatus from(Integer value) {
            if (value == null) {
                return null;
            }

            switch (value) {
                // The default label falls through into case 0, so every value outside 1 to 3,
                // including negatives, yields NONE.
                default:
                case 0:
                    return NONE;
                case 1:
                    return CLIENT_PRIORITY;
                case 2:
                    return EMPLOYEE_PRIORITY;
                case 3:
                    return BOTH;
            }
        }
    }

    /**
     * Immutable menu entry derived from a component: what type to add, which component to copy and
     * under which parent, plus text, icon, colour and brightness for display.
     */
    public static class ComponentMenuElement {
        private int componentType;
        /**
         * Filled by unboxing the component's id, so building an element from a component whose
         * componentId is null throws NullPointerException.
         */
        private long componentIdToCopy;
        private Long parentComponentId;
        private String label;
        /**
         * Android string resource id, or 0 for types without an entry in getMenuLabelRes.
         */
        private int menuLabelRes;
        private String color;
        private int menuCharacterRes;
        /**
         * Stays 0 when the colour is null, empty or cannot be parsed.
         */
        private int brightness;

        public int getComponentType() {
            return componentType;
        }

        public long getComponentIdToCopy() {
            return componentIdToCopy;
        }

        public Long getParentComponentId() {
            return parentComponentId;
        }

        public String getLabel() {
            return label;
        }

        public int getMenuLabelRes() {
            return menuLabelRes;
        }

        public String getColor() {
            return color;
        }

        public int getMenuCharacterRes() {
            return menuCharacterRes;
        }

        public int getBrightness() {
            return brightness;
        }

        private ComponentMenuElement() {
        }

        /**
         * Constructor is private, so this factory is the only way to build an element;
         * parentComponentId is taken from the caller and not from the component.
         */
        public static ComponentMenuElement from(CrediblePlanComponent c, Long parentComponentId) {
            ComponentMenuElement r = new ComponentMenuElement();
            r.componentType = c.componentType;
            r.componentIdToCopy = c.getComponentId();
            r.parentComponentId = parentComponentId;
            // With label "Goal" this gives "Add Goal"; a null label gives a null text, leaving
            // menuLabelRes as the other text source.
            r.label = c.getLabel() != null ? "Add " + c.getLabel() : null;
            r.menuLabelRes = getMenuLabelRes(c.componentType);
            r.color = c.getColor();
            r.menuCharacterRes = getMenuCharacterRes(c.componentType);

            // Skips parsing for null or empty colours, leaving brightness at 0.
            if (!TextUtils.isEmpty(r.color)) {
                r.brightness = findBrightness(r.color);
            }
            return r;
        }

        /**
         * Reads the colour as a leading character followed by two-digit hex pairs for red, green
         * and blue, then returns the square root of their weighted squares.
         */
        private static int findBrightness(String color) {
            int brightness = 0;
            try {
                // Index 0 is skipped and not checked; a string shorter than five characters throws
                // here and the method returns 0.
                String hexR = color.substring(1, 3);
                String hexG = color.substring(3, 5);
                // Blue takes everything from index 5 to the end, so any characters after the sixth
                // hex digit are parsed as part of blue.
                String hexB = color.substring(5);

                int r = Integer.parseInt(hexR, 16);
                int g = Integer.parseInt(hexG, 16);
                int b = Integer.parseInt(hexB, 16);
                // The weights sum to 1.0, so white "#FFFFFF" gives 255 and black gives 0; pure red
                // "#FF0000" gives sqrt(65025 × .299) ≈ 139.4, truncated to 139.
                brightness = (int) Math.sqrt(r * r * .299 + g * g * .587 + b * b * .114);
            } catch (Exception ignored) {
            }
            return brightness;
        }

        /**
         * Returns a drawable id for problem, goal, objective and intervention types only.
         */
        private static int getMenuCharacterRes(int componentType) {
            switch (componentType) {
                case TYPE_PROBLEM:
                    return R.drawable.ic_credible_plan_menu_p;
                case TYPE_GOAL:
                    return R.drawable.ic_credible_plan_menu_g;
                case TYPE_OBJECTIVE:
                    return R.drawable.ic_credible_plan_menu_o;
                case TYPE_INTERVENTION:
                    return R.drawable.ic_credible_plan_menu_i;
            }
            // 0 is returned for discipline, custom and any unknown type, meaning no icon resource.
            return 0;
        }

        /**
         * Returns an Android string resource id for the four addable types, keyed on the same
         * constants as the icon lookup.
         */
        private static int getMenuLabelRes(int componentType) {
            switch (componentType) {
                case TYPE_PROBLEM:
                    return R.string.add_problem;
                case TYPE_GOAL:
                    return R.string.add_goal;
                case TYPE_OBJECTIVE:
                    return R.string.add_objective;
                case TYPE_INTERVENTION:
                    return R.string.add_intervention;
            }
            // 0 marks no string resource for discipline, custom and unknown types, so callers must
            // check it before resolving.
            return 0;
        }
    }
}
