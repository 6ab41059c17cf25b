/*
 * Holds a visit type's settings and defaults, stored through a greenDAO session. Its to-one links
 * are a form (keyed by formVersionId), a default location and a default recipient. Its to-many
 * lists are incomplete visits, visits, program links and form group maps, each queried by
 * visitTypeId. Every relation getter and delete, update or refresh needs __setDaoSession to have
 * attached a session first, or it throws DaoException. To-one values are cached until their
 * foreign key changes, and to-many lists are cached until their reset method runs. As a selectable
 * item, it shows text chosen from visitType, description, label and then the id, and its ordering
 * compares that text.
 */
package com.cytetro.care2.domain.partner;

import android.text.TextUtils;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class VisitType implements IEntity, Comparable<VisitType>, ISelectable {
    /**
     * Primary key, null before the row is stored. The to-many queries, equality and hashing all
     * use it.
     */
    private Long visitTypeId;

    private String description;
    private String label;
    private String dateUpdated;
    private boolean showAllQuestions;
    private Integer defaultDuration;
    private String visitType;
    private String externalId;
    private String flex;
    private Integer numberOfVisitSigs;
    private boolean noClientSignature;
    private boolean useEMcode;
    private boolean IsCancellation;
    private String backgroundColor;
    /**
     * Kept as a column only; getForm resolves the form through formVersionId, not this field.
     */
    private Long formId;

    /**
     * Gson reads and writes this field under the JSON key IsEvv rather than under the field name.
     */
    @SerializedName("IsEvv")
    private boolean isEvv;
    @SerializedName("DisableMobileDownload")
    private boolean disableMobileDownload;
    private boolean is24HourVisit;
    private boolean MidnightSplitVisit;

    /**
     * Foreign key that getForm loads by and that setForm rewrites.
     */
    private Long formVersionId;
    private Long defaultLocationId;
    private Long defaultRecipientId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient VisitTypeDao myDao;

    /**
     * Cached form. form__resolvedKey records the key the cache was filled for, and null there
     * means nothing has been resolved yet.
     */
    private Form form;
    private transient Long form__resolvedKey;

    private Location location;
    private transient Long location__resolvedKey;

    private Recipient recipient;
    private transient Long recipient__resolvedKey;

    /**
     * Each list stays null until its getter first queries it or its reset method clears it.
     */
    private List<IncompleteVisit> incompleteVisitList;
    private List<Visit> visitList;
    private List<VisitTypeToProgram> visitTypeToProgramList;
    private List<FormGroupMap> formGroupMapList;

    public VisitType() {
    }

    public VisitType(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    /**
     * Sets every stored column. The session and relation caches stay unset, so the entity is
     * detached until __setDaoSession runs.
     */
    public VisitType(Long visitTypeId, String description, String label, String dateUpdated, boolean showAllQuestions, Integer defaultDuration, String visitType, String externalId, String flex, Integer numberOfVisitSigs, boolean noClientSignature,
                     boolean useEMcode, boolean IsCancellation, String backgroundColor, Long formId, boolean isEvv, boolean disableMobileDownload, boolean is24HourVisit, boolean MidnightSplitVisit,
                     Long formVersionId, Long defaultLocationId, Long defaultRecipientId) {
        this.visitTypeId = visitTypeId;
        this.description = description;
        this.label = label;
        this.dateUpdated = dateUpdated;
        this.showAllQuestions = showAllQuestions;
        this.defaultDuration = defaultDuration;
        this.visitType = visitType;
        this.externalId = externalId;
        this.flex = flex;
        this.numberOfVisitSigs = numberOfVisitSigs;
        this.noClientSignature = noClientSignature;
        this.useEMcode = useEMcode;
        this.IsCancellation = IsCancellation;
        this.backgroundColor = backgroundColor;
        this.formId = formId;
        this.isEvv = isEvv;
        this.disableMobileDownload = disableMobileDownload;
        this.is24HourVisit = is24HourVisit;
        this.MidnightSplitVisit = MidnightSplitVisit;
        this.formVersionId = formVersionId;
        this.defaultLocationId = defaultLocationId;
        this.defaultRecipientId = defaultRecipientId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: with myDao null, every relation getter and delete,
        // update or refresh throws.
        myDao = daoSession != null ? daoSession.getVisitTypeDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null id is reported as 0 for an unsaved visit type.
        return visitTypeId == null ? 0 : visitTypeId;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is always equal. Otherwise this id must be non-null and match the
        // other's, so two distinct unsaved instances are never equal.
        return this == obj || (obj instanceof VisitType) && this.visitTypeId != null &&
                this.visitTypeId.equals(((VisitType) obj).visitTypeId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; any other id uses the Long.hashCode formula. This keeps hashing
        // consistent with equals.
        return visitTypeId == null ? 0 : (int) (visitTypeId ^ (visitTypeId >>> 32));
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public boolean getShowAllQuestions() {
        return showAllQuestions;
    }

    public void setShowAllQuestions(boolean showAllQuestions) {
        this.showAllQuestions = showAllQuestions;
    }

    public Integer getDefaultDuration() {
        return defaultDuration;
    }

    public void setDefaultDuration(Integer defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getFlex() {
        return flex;
    }

    public void setFlex(String flex) {
        this.flex = flex;
    }

    public Integer getNumberOfVisitSigs() {
        return numberOfVisitSigs;
    }

    public void setNumberOfVisitSigs(Integer numberOfVisitSigs) {
        this.numberOfVisitSigs = numberOfVisitSigs;
    }

    public boolean getNoClientSignature() {
        return noClientSignature;
    }

    public void setNoClientSignature(boolean noClientSignature) {
        this.noClientSignature = noClientSignature;
    }

    public boolean getUseEMcode() {
        return useEMcode;
    }

    public void setUseEMcode(boolean useEMcode) {
        this.useEMcode = useEMcode;
    }

    public boolean getIsCancellation() {
        return IsCancellation;
    }

    public void setIsCancellation(boolean IsCancellation) {
        this.IsCancellation = IsCancellation;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public boolean getIsEvv() {
        return isEvv;
    }

    public void setIsEvv(boolean isEvv) {
        this.isEvv = isEvv;
    }

    public boolean getDisableMobileDownload() {
        return disableMobileDownload;
    }

    public void setDisableMobileDownload(boolean disableMobileDownload) {
        this.disableMobileDownload = disableMobileDownload;
    }

    public boolean getIs24HourVisit() {
        return is24HourVisit;
    }

    public void setIs24HourVisit(boolean Is24HourVisit) {
        this.is24HourVisit = Is24HourVisit;
    }

    public boolean getMidnightSplitVisit() {
        return MidnightSplitVisit;
    }

    public void setMidnightSplitVisit(boolean MidnightSplitVisit) {
        this.MidnightSplitVisit = MidnightSplitVisit;
    }

    public Long getFormVersionId() {
        return formVersionId;
    }

    public void setFormVersionId(Long formVersionId) {
        this.formVersionId = formVersionId;
    }

    public Long getDefaultLocationId() {
        return defaultLocationId;
    }

    public void setDefaultLocationId(Long defaultLocationId) {
        this.defaultLocationId = defaultLocationId;
    }

    public Long getDefaultRecipientId() {
        return defaultRecipientId;
    }

    public void setDefaultRecipientId(Long defaultRecipientId) {
        this.defaultRecipientId = defaultRecipientId;
    }

    public Form getForm() {
        // The key is read once, so the staleness check and the load use the same value.
        Long __key = this.formVersionId;
        // Reloads when nothing has been resolved yet or the key has moved. For example, if the
        // cache was filled for 7 and formVersionId is now 9, form 9 is loaded. While the resolved
        // key is null, every call goes to the DAO again.
        if (form__resolvedKey == null || !form__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The DAO load runs outside the lock. Only the paired write of the form and its key is
            // synchronized, so other threads see both fields set together.
            Form formNew = daoSession.getFormDao().load(__key);
            synchronized (this) {
                form = formNew;
                form__resolvedKey = __key;
            }
        }
        return form;
    }

    public void setForm(Form form) {
        synchronized (this) {
            this.form = form;
            // Setting a form also copies its formVersionId into the foreign key and marks that key
            // resolved, so the next getForm skips the DAO. A null form clears the key.
            formVersionId = form == null ? null : form.getFormVersionId();
            form__resolvedKey = formVersionId;
        }
    }

    public Location getLocation() {
        Long __key = this.defaultLocationId;
        // Same staleness rule as getForm, keyed by defaultLocationId.
        if (location__resolvedKey == null || !location__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Location locationNew = daoSession.getLocationDao().load(__key);
            synchronized (this) {
                location = locationNew;
                location__resolvedKey = __key;
            }
        }
        return location;
    }

    public void setLocation(Location location) {
        synchronized (this) {
            this.location = location;
            // Keeps defaultLocationId in step with the object given; null clears it.
            defaultLocationId = location == null ? null : location.getLocationId();
            location__resolvedKey = defaultLocationId;
        }
    }

    public Recipient getRecipient() {
        Long __key = this.defaultRecipientId;
        // Same staleness rule, keyed by defaultRecipientId.
        if (recipient__resolvedKey == null || !recipient__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Recipient recipientNew = daoSession.getRecipientDao().load(__key);
            synchronized (this) {
                recipient = recipientNew;
                recipient__resolvedKey = __key;
            }
        }
        return recipient;
    }

    public void setRecipient(Recipient recipient) {
        synchronized (this) {
            this.recipient = recipient;
            // Keeps defaultRecipientId in step with the recipient given; null clears it.
            defaultRecipientId = recipient == null ? null : recipient.getRecipientId();
            recipient__resolvedKey = defaultRecipientId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<IncompleteVisit> getIncompleteVisitList() {
        if (incompleteVisitList == null) {
            __throwIfDetached();
            // Queries rows whose visit type key equals this visitTypeId. The query runs outside
            // the lock.
            List<IncompleteVisit> incompleteVisitListNew = daoSession.getIncompleteVisitDao()._queryVisitType_IncompleteVisitList(visitTypeId);
            synchronized (this) {
                // Checks again under the lock. If another thread filled the list during the query,
                // its list is kept and this result is dropped.
                if (incompleteVisitList == null) {
                    incompleteVisitList = incompleteVisitListNew;
                }
            }
        }
        return incompleteVisitList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetIncompleteVisitList() {
        // The next getIncompleteVisitList call will query again.
        incompleteVisitList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Visit> getVisitList() {
        if (visitList == null) {
            __throwIfDetached();
            // Same load-once pattern, for visits of this type.
            List<Visit> visitListNew = daoSession.getVisitDao()._queryVisitType_VisitList(visitTypeId);
            synchronized (this) {
                if (visitList == null) {
                    visitList = visitListNew;
                }
            }
        }
        return visitList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetVisitList() {
        // The next getVisitList call will query again.
        visitList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VisitTypeToProgram> getVisitTypeToProgramList() {
        if (visitTypeToProgramList == null) {
            __throwIfDetached();
            // Loads the link rows that tie this visit type to programs.
            List<VisitTypeToProgram> visitTypeToProgramListNew = daoSession.getVisitTypeToProgramDao()._queryVisitType_VisitTypeToProgramList(visitTypeId);
            synchronized (this) {
                if (visitTypeToProgramList == null) {
                    visitTypeToProgramList = visitTypeToProgramListNew;
                }
            }
        }
        return visitTypeToProgramList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetVisitTypeToProgramList() {
        // The next getVisitTypeToProgramList call will query again.
        visitTypeToProgramList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<FormGroupMap> getFormGroupMapList() {
        if (formGroupMapList == null) {
            __throwIfDetached();
            // Loads form group maps by the same visitTypeId, using the same double check.
            List<FormGroupMap> formGroupMapListNew = daoSession.getFormGroupMapDao()._queryVisitType_FormGroupMapList(visitTypeId);
            synchronized (this) {
                if (formGroupMapList == null) {
                    formGroupMapList = formGroupMapListNew;
                }
            }
        }
        return formGroupMapList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetFormGroupMapList() {
        // The next getFormGroupMapList call will query again.
        formGroupMapList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        // Deletes through this entity's own DAO. It must be attached first.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        // Writes the current field values through this entity's DAO.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        // Reloads this entity's fields from storage through its DAO.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Attachment is judged only by myDao, which is set only through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int compareTo(VisitType another) {
        // Orders by shown text using case-sensitive String.compareTo. For example, "Zeta" sorts
        // before "alpha".
        return getTextUI().compareTo(another.getTextUI());
    }

    @Override
    public String getTextUI() {
        // TextUtils.isEmpty treats both null and "" as empty, so each blank field falls through to
        // the next. For example, visitType "", description null and label "Intake" give "Intake".
        // If all three are empty and the id is 12, the result is "12"; with a null id it is
        // "null".
        if (!TextUtils.isEmpty(visitType)) {
            return visitType;
        } else if (!TextUtils.isEmpty(description)) {
            return description;
        } else if (!TextUtils.isEmpty(label)) {
            return label;
        } else {
            return String.valueOf(visitTypeId);
        }
    }

    @Override
    public int getIcon() {
        // Returns 0 here and in getIconColorRes, so no icon value is supplied.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }
}
