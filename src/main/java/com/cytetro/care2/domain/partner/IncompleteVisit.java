/*
 * A database entity for one in-progress visit, persisted through greenDAO, that carries the
 * visit's form, timing, billing and signature fields plus foreign keys to its client, visit type,
 * schedule item, submit request and top form category. Related rows are loaded lazily. To-one
 * getters cache the loaded object next to the key it was loaded for, and to-many getters query by
 * visitTempId once and keep the list until it is reset. A DaoSession must be attached through
 * __setDaoSession before any lazy getter misses its cache, and before update, delete, refresh,
 * updateStatus or clear; otherwise a DaoException is thrown. The status constants drive
 * updateStatus, which saves the change and posts a VisitStatusEvent, and isDisposable, while clear
 * removes the visit's child rows and pending request and marks the matching recent visit idle.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.SignAndSubmitErrorDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.network.call.PutSavedAnswersCall;
import com.cytetro.care2.util.event.VisitStatusEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class IncompleteVisit implements IEntity {

    /**
     * Status codes kept in the status field. populateFromScheduleItem starts a visit at IDLE,
     * clear marks the recent visit IDLE, and isDisposable treats COMPLETE, UPLOAD_PENDING and
     * UPLOADING as states that must be kept.
     */
    public final static int IDLE = 1;
    public final static int UPLOAD_FAILED = 2;
    public final static int UPLOAD_PENDING = 3;
    public final static int UPLOADING = 4;
    public final static int COMPLETE = 5;

    /**
     * Primary key of the visit. getEntityId, equals, hashCode and every to-many query use it, so
     * it must be set before equals or hashCode is called, because both unbox it.
     */
    private Long visitTempId;
    private long formVersionId;
    private boolean isCompleted;
    private DateTime timeIn;
    private DateTime timeOut;
    private DateTime dateCreated;
    private DateTime dateUpdated;
    private Long employeeId;
    private Long byEmployeeId;
    private boolean isCotherapist;
    private Long recipientId;
    private Long billingGroupId;
    private boolean isNonBillable;
    private boolean useSupervisingDoctorOverride;
    private Long supervisingDoctorEmployeeId;
    private Double flexOnUnit;
    private Double flexOnRate;
    private boolean createErxGcode;
    private Long clientAxisDetailId;
    private Long locationId;
    private Long infoBlockingExceptionId;
    private Long signSubLU1;
    private Long signSubLU2;
    private Long signSubLU3;
    private Long signSubLU4;
    /**
     * Holds one of the status constants above. A freshly built entity from the no-argument
     * constructor holds 0, which matches none of them.
     */
    private int status;
    private boolean isDeleted;
    private boolean isDynamic;
    /**
     * Foreign keys read by the to-one getters. planId keys the ScheduleItem, and requestId keys
     * the SaveAndSubmitRequest.
     */
    private Long clientId;
    private Long visitTypeId;
    private Long planId;
    private Long requestId;
    private Long topCategoryId;

    /**
     * Set only by __setDaoSession. Both fields are transient, so a copied or deserialized instance
     * is detached until a session is attached again.
     */
    private transient DaoSession daoSession;
    private transient IncompleteVisitDao myDao;
    /**
     * Each related object is cached next to the key it was loaded for. A getter reloads whenever
     * the current foreign key differs from that resolved key.
     */
    private Client client;
    private transient Long client__resolvedKey;
    private VisitType visitType;
    private transient Long visitType__resolvedKey;
    private ScheduleItem scheduleItem;
    private transient Long scheduleItem__resolvedKey;
    private SaveAndSubmitRequest saveAndSubmitRequest;
    private transient Long saveAndSubmitRequest__resolvedKey;
    private FormCategory topCategory;
    private transient Long topCategory__resolvedKey;
    /**
     * Stays null until the first get. Reset methods set it back to null to force a fresh query.
     */
    private List<FormSavedAnswer> formSavedAnswerList;
    private List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentationList;
    private List<CrediblePlanExtendedFieldValue> crediblePlanExtendedFieldValueList;
    private List<Base64Signature> base64SignatureList;
    private List<CategoryNotes> categoryNotesList;
    private List<TxPlusSavedAnswer> txPlusSavedAnswerList;
    private List<TxPlusExtendedAnswer> txPlusExtendedAnswerList;
    private List<AnswerTracker> answerTrackerList;
    private List<SignAndSubmitError> signAndSubmitErrorList;

    /**
     * Leaves every field at its default, including status 0 and no session.
     */
    public IncompleteVisit() {
    }

    /**
     * Sets only the key. All other fields stay at their defaults.
     */
    public IncompleteVisit(Long visitTempId) {
        this.visitTempId = visitTempId;
    }

    /**
     * Sets every persisted column but attaches no DaoSession. Relationship caches and groupNotes
     * stay empty.
     */
    public IncompleteVisit(Long visitTempId, long formVersionId, boolean isCompleted, 
            DateTime timeIn, DateTime timeOut, DateTime dateCreated, DateTime dateUpdated,
            Long employeeId, Long byEmployeeId, boolean isCotherapist, Long recipientId,
            Long billingGroupId, boolean isNonBillable, boolean useSupervisingDoctorOverride,
            Long supervisingDoctorEmployeeId, Double flexOnUnit, Double flexOnRate,
            boolean createErxGcode, Long clientAxisDetailId, Long locationId,
            Long infoBlockingExceptionId, Long signSubLU1, Long signSubLU2, Long signSubLU3,
            Long signSubLU4, int status, boolean isDeleted, boolean isDynamic, Long clientId,
            Long visitTypeId, Long planId, Long requestId, Long topCategoryId) {
        this.visitTempId = visitTempId;
        this.formVersionId = formVersionId;
        this.isCompleted = isCompleted;
        this.timeIn = timeIn;
        this.timeOut = timeOut;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.employeeId = employeeId;
        this.byEmployeeId = byEmployeeId;
        this.isCotherapist = isCotherapist;
        this.recipientId = recipientId;
        this.billingGroupId = billingGroupId;
        this.isNonBillable = isNonBillable;
        this.useSupervisingDoctorOverride = useSupervisingDoctorOverride;
        this.supervisingDoctorEmployeeId = supervisingDoctorEmployeeId;
        this.flexOnUnit = flexOnUnit;
        this.flexOnRate = flexOnRate;
        this.createErxGcode = createErxGcode;
        this.clientAxisDetailId = clientAxisDetailId;
        this.locationId = locationId;
        this.infoBlockingExceptionId = infoBlockingExceptionId;
        this.signSubLU1 = signSubLU1;
        this.signSubLU2 = signSubLU2;
        this.signSubLU3 = signSubLU3;
        this.signSubLU4 = signSubLU4;
        this.status = status;
        this.isDeleted = isDeleted;
        this.isDynamic = isDynamic;
        this.clientId = clientId;
        this.visitTypeId = visitTypeId;
        this.planId = planId;
        this.requestId = requestId;
        this.topCategoryId = topCategoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Assigning null detaches the entity. Both fields change together, so the myDao check in
        // __throwIfDetached and the daoSession check in clear stay in step.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getIncompleteVisitDao() : null;
    }

    @Override
    public long getEntityId() {
        // A visit with no key yet reports id 0 instead of failing on unboxing.
        return visitTempId == null ? 0 : visitTempId;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is by key only. Two visits with the same visitTempId are equal even if every
        // other field differs.
        return (o instanceof IncompleteVisit) && visitTempId.equals(((IncompleteVisit) o).visitTempId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into an int the same way Long.hashCode does. For key 5 the result
        // is 5. For key 4294967297 (2^32 + 1), the value 0x100000001 XOR 1 is 0x100000000, and the
        // cast to int leaves 0.
        return (int) (visitTempId ^ (visitTempId >>> 32));
    }

    public Long getVisitTempId() {
        return visitTempId;
    }

    public void setVisitTempId(Long visitTempId) {
        this.visitTempId = visitTempId;
    }

    
    public long getFormVersionId() {
        return formVersionId;
    }

    public void setFormVersionId(long formVersionId) {
        this.formVersionId = formVersionId;
    }

    public boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public DateTime getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(DateTime timeIn) {
        this.timeIn = timeIn;
    }

    public DateTime getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(DateTime timeOut) {
        this.timeOut = timeOut;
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

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getByEmployeeId() {
        return byEmployeeId;
    }

    public void setByEmployeeId(Long byEmployeeId) {
        this.byEmployeeId = byEmployeeId;
    }

    public boolean getIsCotherapist() {
        return isCotherapist;
    }

    public void setIsCotherapist(boolean isCotherapist) {
        this.isCotherapist = isCotherapist;
    }

    public Long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Long recipientId) {
        this.recipientId = recipientId;
    }

    public Long getBillingGroupId() {
        return billingGroupId;
    }

    public void setBillingGroupId(Long billingGroupId) {
        this.billingGroupId = billingGroupId;
    }

    public boolean getIsNonBillable() {
        return isNonBillable;
    }

    public void setIsNonBillable(boolean isNonBillable) {
        this.isNonBillable = isNonBillable;
    }

    public boolean getUseSupervisingDoctorOverride() {
        return useSupervisingDoctorOverride;
    }

    public void setUseSupervisingDoctorOverride(boolean useSupervisingDoctorOverride) {
        this.useSupervisingDoctorOverride = useSupervisingDoctorOverride;
    }

    public Long getSupervisingDoctorEmployeeId() {
        return supervisingDoctorEmployeeId;
    }

    public void setSupervisingDoctorEmployeeId(Long supervisingDoctorEmployeeId) {
        this.supervisingDoctorEmployeeId = supervisingDoctorEmployeeId;
    }

    public Double getFlexOnUnit() {
        return flexOnUnit;
    }

    public void setFlexOnUnit(Double flexOnUnit) {
        this.flexOnUnit = flexOnUnit;
    }

    public Double getFlexOnRate() {
        return flexOnRate;
    }

    public void setFlexOnRate(Double flexOnRate) {
        this.flexOnRate = flexOnRate;
    }

    public boolean getCreateErxGcode() {
        return createErxGcode;
    }

    public void setCreateErxGcode(boolean createErxGcode) {
        this.createErxGcode = createErxGcode;
    }

    public Long getClientAxisDetailId() {
        return clientAxisDetailId;
    }

    public void setClientAxisDetailId(Long clientAxisDetailId) {
        this.clientAxisDetailId = clientAxisDetailId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Long getInfoBlockingExceptionId() {
        return infoBlockingExceptionId;
    }

    public void setInfoBlockingExceptionId(Long infoBlockingExceptionId) {
        this.infoBlockingExceptionId = infoBlockingExceptionId;
    }

    public Long getSignSubLU1() {
        return signSubLU1;
    }

    public void setSignSubLU1(Long signSubLU1) {
        this.signSubLU1 = signSubLU1;
    }

    public Long getSignSubLU2() {
        return signSubLU2;
    }

    public void setSignSubLU2(Long signSubLU2) {
        this.signSubLU2 = signSubLU2;
    }

    public Long getSignSubLU3() {
        return signSubLU3;
    }

    public void setSignSubLU3(Long signSubLU3) {
        this.signSubLU3 = signSubLU3;
    }

    public Long getSignSubLU4() {
        return signSubLU4;
    }

    public void setSignSubLU4(Long signSubLU4) {
        this.signSubLU4 = signSubLU4;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public Long getTopCategoryId() {
        return topCategoryId;
    }

    public void setTopCategoryId(Long topCategoryId) {
        this.topCategoryId = topCategoryId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // A null resolved key always counts as a miss. With a null clientId the load branch
        // therefore runs again on every call.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // The session is checked only on a cache miss, so a detached entity still returns an
            // object it loaded earlier.
            __throwIfDetached();
            Client clientNew = daoSession.getClientDao().load(__key);
            // The load runs outside the lock. Only the pair of cached object and resolved key is
            // published together, so readers never see one without the other.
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
            // Setting the object also rewrites the foreign key and marks it resolved, so the next
            // getClient returns this object without a database load. Passing null clears clientId.
            // Nothing is saved until update is called.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VisitType getVisitType() {
        // Same resolve-on-key-change pattern as getClient, keyed by visitTypeId.
        Long __key = this.visitTypeId;
        if (visitType__resolvedKey == null || !visitType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VisitType visitTypeNew = daoSession.getVisitTypeDao().load(__key);
            synchronized (this) {
                visitType = visitTypeNew;
            	visitType__resolvedKey = __key;
            }
        }
        return visitType;
    }

    public void setVisitType(VisitType visitType) {
        synchronized (this) {
            this.visitType = visitType;
            // Keeps visitTypeId in step with the object and marks it resolved, so no reload
            // follows.
            visitTypeId = visitType == null ? null : visitType.getVisitTypeId();
            visitType__resolvedKey = visitTypeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ScheduleItem getScheduleItem() {
        // The schedule item is looked up by planId, not by a field named after the schedule item.
        Long __key = this.planId;
        if (scheduleItem__resolvedKey == null || !scheduleItem__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ScheduleItem scheduleItemNew = daoSession.getScheduleItemDao().load(__key);
            synchronized (this) {
                scheduleItem = scheduleItemNew;
            	scheduleItem__resolvedKey = __key;
            }
        }
        return scheduleItem;
    }

    public void setScheduleItem(ScheduleItem scheduleItem) {
        synchronized (this) {
            this.scheduleItem = scheduleItem;
            // The schedule item's planner id becomes planId. populateFromScheduleItem relies on
            // the same mapping.
            planId = scheduleItem == null ? null : scheduleItem.getPlannerId();
            scheduleItem__resolvedKey = planId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SaveAndSubmitRequest getSaveAndSubmitRequest() {
        // Keyed by requestId. clear relies on this getter to find the pending request to delete.
        Long __key = this.requestId;
        if (saveAndSubmitRequest__resolvedKey == null || !saveAndSubmitRequest__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SaveAndSubmitRequest saveAndSubmitRequestNew = daoSession.getSaveAndSubmitRequestDao().load(__key);
            synchronized (this) {
                saveAndSubmitRequest = saveAndSubmitRequestNew;
            	saveAndSubmitRequest__resolvedKey = __key;
            }
        }
        return saveAndSubmitRequest;
    }

    public void setSaveAndSubmitRequest(SaveAndSubmitRequest saveAndSubmitRequest) {
        synchronized (this) {
            this.saveAndSubmitRequest = saveAndSubmitRequest;
            // A null request also nulls requestId, which is how clear drops the link.
            requestId = saveAndSubmitRequest == null ? null : saveAndSubmitRequest.getId();
            saveAndSubmitRequest__resolvedKey = requestId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormCategory getTopCategory() {
        // Keyed by topCategoryId and loaded through the FormCategory DAO.
        Long __key = this.topCategoryId;
        if (topCategory__resolvedKey == null || !topCategory__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormCategory topCategoryNew = daoSession.getFormCategoryDao().load(__key);
            synchronized (this) {
                topCategory = topCategoryNew;
            	topCategory__resolvedKey = __key;
            }
        }
        return topCategory;
    }

    public void setTopCategory(FormCategory topCategory) {
        synchronized (this) {
            this.topCategory = topCategory;
            // The category's id becomes topCategoryId and is marked resolved, so the next get does
            // not reload.
            topCategoryId = topCategory == null ? null : topCategory.getCategoryId();
            topCategory__resolvedKey = topCategoryId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormSavedAnswer> getFormSavedAnswerList() {
        // Only a null list triggers a query. An empty list from an earlier query is kept and not
        // queried again.
        if (formSavedAnswerList == null) {
            __throwIfDetached();
            FormSavedAnswerDao targetDao = daoSession.getFormSavedAnswerDao();
            // The query runs outside the lock. The second null check below keeps the first
            // published list when two threads race, so callers share one list instance.
            List<FormSavedAnswer> formSavedAnswerListNew = targetDao._queryIncompleteVisit_FormSavedAnswerList(visitTempId);
            synchronized (this) {
                if(formSavedAnswerList == null) {
                    formSavedAnswerList = formSavedAnswerListNew;
                }
            }
        }
        return formSavedAnswerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFormSavedAnswerList() {
        // Synchronized on the same monitor as the publishing block in the getter, so a reset
        // cannot interleave with an assignment.
        formSavedAnswerList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CrediblePlanCurrentDocumentation> getCrediblePlanCurrentDocumentationList() {
        if (crediblePlanCurrentDocumentationList == null) {
            __throwIfDetached();
            CrediblePlanCurrentDocumentationDao targetDao = daoSession.getCrediblePlanCurrentDocumentationDao();
            // Same lazy pattern, selecting documentation rows by this visit's visitTempId.
            List<CrediblePlanCurrentDocumentation> crediblePlanCurrentDocumentationListNew = targetDao._queryIncompleteVisit_CrediblePlanCurrentDocumentationList(visitTempId);
            synchronized (this) {
                if(crediblePlanCurrentDocumentationList == null) {
                    crediblePlanCurrentDocumentationList = crediblePlanCurrentDocumentationListNew;
                }
            }
        }
        return crediblePlanCurrentDocumentationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanCurrentDocumentationList() {
        crediblePlanCurrentDocumentationList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CrediblePlanExtendedFieldValue> getCrediblePlanExtendedFieldValueList() {
        if (crediblePlanExtendedFieldValueList == null) {
            __throwIfDetached();
            CrediblePlanExtendedFieldValueDao targetDao = daoSession.getCrediblePlanExtendedFieldValueDao();
            // Extended field values are selected by visitTempId and cached until
            // resetCrediblePlanExtendedFieldValueList is called.
            List<CrediblePlanExtendedFieldValue> crediblePlanExtendedFieldValueListNew = targetDao._queryIncompleteVisit_CrediblePlanExtendedFieldValueList(visitTempId);
            synchronized (this) {
                if(crediblePlanExtendedFieldValueList == null) {
                    crediblePlanExtendedFieldValueList = crediblePlanExtendedFieldValueListNew;
                }
            }
        }
        return crediblePlanExtendedFieldValueList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCrediblePlanExtendedFieldValueList() {
        crediblePlanExtendedFieldValueList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Base64Signature> getBase64SignatureList() {
        if (base64SignatureList == null) {
            __throwIfDetached();
            Base64SignatureDao targetDao = daoSession.getBase64SignatureDao();
            // Signatures are selected by visitTempId. clear deletes these rows but does not reset
            // this cached list.
            List<Base64Signature> base64SignatureListNew = targetDao._queryIncompleteVisit_Base64SignatureList(visitTempId);
            synchronized (this) {
                if(base64SignatureList == null) {
                    base64SignatureList = base64SignatureListNew;
                }
            }
        }
        return base64SignatureList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBase64SignatureList() {
        base64SignatureList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CategoryNotes> getCategoryNotesList() {
        if (categoryNotesList == null) {
            __throwIfDetached();
            CategoryNotesDao targetDao = daoSession.getCategoryNotesDao();
            // Category notes are selected by visitTempId. clear does not delete them.
            List<CategoryNotes> categoryNotesListNew = targetDao._queryIncompleteVisit_CategoryNotesList(visitTempId);
            synchronized (this) {
                if(categoryNotesList == null) {
                    categoryNotesList = categoryNotesListNew;
                }
            }
        }
        return categoryNotesList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCategoryNotesList() {
        categoryNotesList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TxPlusSavedAnswer> getTxPlusSavedAnswerList() {
        if (txPlusSavedAnswerList == null) {
            __throwIfDetached();
            TxPlusSavedAnswerDao targetDao = daoSession.getTxPlusSavedAnswerDao();
            // Selected by visitTempId through the DAO's relation query. clear deletes the same
            // rows by matching the ClientVisitId column.
            List<TxPlusSavedAnswer> txPlusSavedAnswerListNew = targetDao._queryIncompleteVisit_TxPlusSavedAnswerList(visitTempId);
            synchronized (this) {
                if(txPlusSavedAnswerList == null) {
                    txPlusSavedAnswerList = txPlusSavedAnswerListNew;
                }
            }
        }
        return txPlusSavedAnswerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusSavedAnswerList() {
        txPlusSavedAnswerList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TxPlusExtendedAnswer> getTxPlusExtendedAnswerList() {
        if (txPlusExtendedAnswerList == null) {
            __throwIfDetached();
            TxPlusExtendedAnswerDao targetDao = daoSession.getTxPlusExtendedAnswerDao();
            // TxPlus extended answers are selected by visitTempId and cached until reset.
            List<TxPlusExtendedAnswer> txPlusExtendedAnswerListNew = targetDao._queryIncompleteVisit_TxPlusExtendedAnswerList(visitTempId);
            synchronized (this) {
                if(txPlusExtendedAnswerList == null) {
                    txPlusExtendedAnswerList = txPlusExtendedAnswerListNew;
                }
            }
        }
        return txPlusExtendedAnswerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusExtendedAnswerList() {
        txPlusExtendedAnswerList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AnswerTracker> getAnswerTrackerList() {
        if (answerTrackerList == null) {
            __throwIfDetached();
            AnswerTrackerDao targetDao = daoSession.getAnswerTrackerDao();
            // Answer trackers are selected by visitTempId. clear leaves these rows in place.
            List<AnswerTracker> answerTrackerListNew = targetDao._queryIncompleteVisit_AnswerTrackerList(visitTempId);
            synchronized (this) {
                if(answerTrackerList == null) {
                    answerTrackerList = answerTrackerListNew;
                }
            }
        }
        return answerTrackerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAnswerTrackerList() {
        answerTrackerList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SignAndSubmitError> getSignAndSubmitErrorList() {
        if (signAndSubmitErrorList == null) {
            __throwIfDetached();
            SignAndSubmitErrorDao targetDao = daoSession.getSignAndSubmitErrorDao();
            // Sign-and-submit errors are selected by visitTempId. clear deletes these rows.
            List<SignAndSubmitError> signAndSubmitErrorListNew = targetDao._queryIncompleteVisit_SignAndSubmitErrorList(visitTempId);
            synchronized (this) {
                if(signAndSubmitErrorList == null) {
                    signAndSubmitErrorList = signAndSubmitErrorListNew;
                }
            }
        }
        return signAndSubmitErrorList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSignAndSubmitErrorList() {
        signAndSubmitErrorList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Removes this visit's own row only. Child rows such as saved answers are not touched by
        // this call.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all current column values back to the row with this key. updateStatus depends on
        // this method.
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Overwrites in-memory column values with the stored row. Cached relationship objects and
        // lists are left as they are.
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao being null is the sole sign of detachment, set through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Copies the form version, completion flag, status, timestamps and the five foreign keys under
     * a new key. Times in and out, employee, billing, flex, signature fields and groupNotes are
     * left at defaults, and the copy has no session or cached relations.
     */
    public IncompleteVisit(long newVisitTempId, IncompleteVisit visit) {
        this.visitTempId = newVisitTempId;
        this.formVersionId = visit.formVersionId;
        this.isCompleted = visit.isCompleted;
        this.status = visit.status;
        this.dateCreated = visit.dateCreated;
        this.dateUpdated = visit.dateUpdated;
        this.clientId = visit.clientId;
        this.visitTypeId = visit.visitTypeId;
        this.planId = visit.planId;
        this.requestId = visit.requestId;
        this.topCategoryId = visit.topCategoryId;
    }

    public void populateFromScheduleItem(ScheduleItem scheduleItem) {
        // With no visit type on the schedule item the form version falls back to 0.
        this.formVersionId = scheduleItem.getVisitType() != null ? scheduleItem.getVisitType().getFormVersionId() : 0;
        // Only dateCreated is stamped; dateUpdated is left unchanged. Nothing here is saved, so
        // the caller must insert or update the entity.
        this.dateCreated = DateTime.now();
        this.clientId = scheduleItem.getClientId();
        this.visitTypeId = scheduleItem.getVisitTypeId();
        // Uses the same planner-id-to-planId mapping as setScheduleItem, though the cached
        // ScheduleItem is not set and a later getScheduleItem loads it by key.
        this.planId = scheduleItem.getPlannerId();
        this.status = IDLE;
    }

    public void updateStatus(int status) {
        // A repeated status is a no-op with no write and no event. For example, IDLE to UPLOADING
        // saves and posts, and a second call with UPLOADING does nothing.
        if(this.status != status) {
            // The field changes before update runs, so on a detached entity the new status stays
            // in memory even though update throws and no event is posted.
            this.status = status;

            this.update();

            // The event carries no data, so subscribers must read the visit state themselves.
            EventBus.getDefault().post(new VisitStatusEvent());
        }
    }

    /** Deletes the visit's saved answers, signatures, errors and pending request, then marks the recent visit idle. */
    public void clear() {
        // Only the session is needed for the bulk deletes, so this checks daoSession directly
        // instead of calling __throwIfDetached.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // Bulk deletes by query leave already loaded entity objects attached. The to-many lists
        // cached on this instance are not reset here and keep returning the removed objects until
        // their reset methods are called.
        daoSession.getFormSavedAnswerDao().queryBuilder()
                .where(FormSavedAnswerDao.Properties.IncompleteVisitId.eq(visitTempId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // TxPlus saved answers are matched on their ClientVisitId column, while the other deleted
        // tables match IncompleteVisitId.
        daoSession.getTxPlusSavedAnswerDao().queryBuilder()
                .where(TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(visitTempId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        daoSession.getTxPlusExtendedAnswerDao().queryBuilder()
                .where(TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.eq(visitTempId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        daoSession.getBase64SignatureDao().queryBuilder()
                .where(Base64SignatureDao.Properties.IncompleteVisitId.eq(visitTempId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        daoSession.getSignAndSubmitErrorDao().queryBuilder()
                .where(SignAndSubmitErrorDao.Properties.IncompleteVisitId.eq(visitTempId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // The first call may load the request from the database, and the second returns the cached
        // object. The delete runs before the link is cleared, so the request's key is still
        // available for it.
        if (getSaveAndSubmitRequest() != null) {
            daoSession.getSaveAndSubmitRequestDao().delete(getSaveAndSubmitRequest());
            // Both the key and the cached object are cleared. This in-memory change is not saved
            // by clear, so the caller must call update to persist the null requestId.
            this.setRequestId(null);
            this.setSaveAndSubmitRequest(null);
        }

        // Requires a visit type whose form is loadable, since nothing here guards against a
        // missing one. One PutSavedAnswersCall is built per form category, with this visit's id
        // and that category's id.
        for (FormCategory category : getVisitType().getForm().getCategoryList()) {
            new PutSavedAnswersCall(visitTempId, category.getCategoryId());
        }

        // Marks the recent visit that matches this visit's planId as IDLE. This entity's own
        // status field is not changed by clear.
        RecentVisit.updateStatusFromScheduleItem(planId, IncompleteVisit.IDLE);
    }

    // KEEP METHODS - put your custom methods here
    private String groupNotes;

    /**
     * groupNotes is not set by either constructor that copies fields or by
     * populateFromScheduleItem, so it is null until setGroupNotes is called.
     */
    public String getGroupNotes() {
        return groupNotes;
    }

    public void setGroupNotes(String groupNotes) {
        this.groupNotes = groupNotes;
    }

    public boolean isDisposable() {
        // Returns true for IDLE and UPLOAD_FAILED, and also for any other value, including the
        // default 0 of a new entity. For example, status 2 gives true and status 4 gives false.
        return status != COMPLETE && status != UPLOAD_PENDING && status != UPLOADING;
    }
    // KEEP METHODS END
}
