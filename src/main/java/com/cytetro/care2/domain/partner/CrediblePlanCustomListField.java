package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCustomListFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * Plan Selectable custom list fields.
 */
public class CrediblePlanCustomListField implements IEntity, ISelectable {
	
	// Properties
	
	@Override
	public long getEntityId() {
		// An entry with no id reports 0 instead of null.
		return customListId == null ? 0 : customListId;
	}
	
	/** Equality determined by class and id of entity. */
	@Override
	public boolean equals(Object other) {
	    // Equality rests on customListId only. It must be non-null on this instance; a null on the
	    // other side compares unequal.
	    return other instanceof CrediblePlanCustomListField && customListId.equals(((CrediblePlanCustomListField) other).customListId);
	}

	/** Hash code using id of entity. */
	@Override
    public int hashCode() {
	    // Folds high and low halves of the id as Long.hashCode does; for example, 4294967297 gives
	    // 0.
	    return (int) (customListId ^ (customListId >>> 32));
	}
	
	private Long customListId;
    /**
     * Field label.
     */
    private String fieldLabel;
    /**
     * For backward compatibility
     */
    private int outcomeValue;
    /**
     * For screen display and report values
     */
    private String ratingScaleLabel;
    /**
     * Defines the point on the scale where blue background is displayed.
     */
    private int positionValue;
    /**
     * Associated SnomedCode
     */
    private String snomedCid;
    /**
     * Associated Snomed Full Specified Name.
     */
    private String snomedFsn;
    /**
     * LOINC code code
     */
    private String loincCode;
    /**
     * Used when adding test results
     */
    private String longCommonName;
    /**
     * Recommendation
     */
    private String externalId;
    /**
     * Unused : Preparing for the future
     */
    private String externalId1;
    /**
     * Unused : Preparing for the future
     */
    private String externalId2;
    /**
     * Unused : Preparing for the future
     */
    private String externalId3;
    /**
     * Link to extended fields
     */
    private Long extendedFieldId;
    /**
     * Order in display
     */
    private int displayOrder;
    

    /**
     * Set only through __setDaoSession. While it is null, delete, update, refresh and
     * getCrediblePlanExtendedField throw DaoException.
     */
    private transient DaoSession daoSession;

    /**
     * Cached related row. It is valid only while the resolved key below equals extendedFieldId.
     */
    private CrediblePlanExtendedField crediblePlanExtendedField;
    private transient Long crediblePlanExtendedField__resolvedKey;

    /**
     * Derived from daoSession in __setDaoSession, so both are null or both are set.
     */
    private transient CrediblePlanCustomListFieldDao myDao;


    // Keep
    @SuppressWarnings("unused")
    public CrediblePlanCustomListField() { }

	// Keep
    public CrediblePlanCustomListField(Long customListId) {
		this.customListId = customListId;
	}

    // Keep
    public CrediblePlanCustomListField(Long customListId, String fieldLabel, int outcomeValue, String ratingScaleLabel, int positionValue, String snomedCid, String snomedFsn, String loincCode, String longCommonName, String externalId, String externalId1, String externalId2, String externalId3, Long extendedFieldId, int displayOrder) {
        this.customListId = customListId;
        this.fieldLabel = fieldLabel;
        this.outcomeValue = outcomeValue;
        this.ratingScaleLabel = ratingScaleLabel;
        this.positionValue = positionValue;
        this.snomedCid = snomedCid;
        this.snomedFsn = snomedFsn;
        this.loincCode = loincCode;
        this.longCommonName = longCommonName;
        this.externalId = externalId;
        this.externalId1 = externalId1;
        this.externalId2 = externalId2;
        this.externalId3 = externalId3;
        this.extendedFieldId = extendedFieldId;
        this.displayOrder = displayOrder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, because myDao is cleared along with the session.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCrediblePlanCustomListFieldDao() : null;
    }

    // Getters & Setters

    /**
     * Not-null value.
     */
    public Long getCustomListId() {
        return customListId;
    }

    /**
     * Not-null value.
     */
    public void setCustomListId(Long customListId) {
        // Re-keying changes equals and hashCode, so do not call this while the instance is held in
        // a hash-based set or map.
        this.customListId = customListId;
    }

    /**
     * Field label.
     */
    public String getFieldLabel() {
        return fieldLabel;
    }

    /**
     * Field label.
     */
    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    /**
     * For backward compatibility
     */
    public int getOutcomeValue() {
        return outcomeValue;
    }

    /**
     * For backward compatibility
     */
    public void setOutcomeValue(int outcomeValue) {
        this.outcomeValue = outcomeValue;
    }

    /**
     * For screen display and report values
     */
    public String getRatingScaleLabel() {
        return ratingScaleLabel;
    }

    /**
     * For screen display and report values
     */
    public void setRatingScaleLabel(String ratingScaleLabel) {
        this.ratingScaleLabel = ratingScaleLabel;
    }

    /**
     * Defines the point on the scale where blue background is displayed.
     */
    public int getPositionValue() {
        return positionValue;
    }

    /**
     * Defines the point on the scale where blue background is displayed.
     */
    public void setPositionValue(int positionValue) {
        this.positionValue = positionValue;
    }

    /**
     * Associated SnomedCode
     */
    public String getSnomedCid() {
        return snomedCid;
    }

    /**
     * Associated SnomedCode
     */
    public void setSnomedCid(String snomedCid) {
        this.snomedCid = snomedCid;
    }

    /**
     * Associated Snomed Full Specified Name.
     */
    public String getSnomedFsn() {
        return snomedFsn;
    }

    /**
     * Associated Snomed Full Specified Name.
     */
    public void setSnomedFsn(String snomedFsn) {
        this.snomedFsn = snomedFsn;
    }

    /**
     * LOINC code code
     */
    public String getLoincCode() {
        return loincCode;
    }

    /**
     * LOINC code code
     */
    public void setLoincCode(String loincCode) {
        this.loincCode = loincCode;
    }

    /**
     * Used when adding test results
     */
    public String getLongCommonName() {
        return longCommonName;
    }

    /**
     * Used when adding test results
     */
    public void setLongCommonName(String longCommonName) {
        this.longCommonName = longCommonName;
    }

    /**
     * Recommendation
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * Recommendation
     */
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Unused : Preparing for the future
     */
    public String getExternalId1() {
        return externalId1;
    }

    /**
     * Unused : Preparing for the future
     */
    public void setExternalId1(String externalId1) {
        this.externalId1 = externalId1;
    }

    /**
     * Unused : Preparing for the future
     */
    public String getExternalId2() {
        return externalId2;
    }

    /**
     * Unused : Preparing for the future
     */
    public void setExternalId2(String externalId2) {
        this.externalId2 = externalId2;
    }

    /**
     * Unused : Preparing for the future
     */
    public String getExternalId3() {
        return externalId3;
    }

    /**
     * Unused : Preparing for the future
     */
    public void setExternalId3(String externalId3) {
        this.externalId3 = externalId3;
    }

    /**
     * Link to extended fields
     */
    public Long getExtendedFieldId() {
        return extendedFieldId;
    }

    /**
     * Link to extended fields
     */
    public void setExtendedFieldId(Long extendedFieldId) {
        // Changing the raw id leaves the cached object in place. The next get sees the keys differ
        // and reloads.
        this.extendedFieldId = extendedFieldId;
    }

    /**
     * Order in display
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Order in display
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /** To-one relationship, resolved on first access. */
    public CrediblePlanExtendedField getCrediblePlanExtendedField() {
        // The key is read once so the check, the load and the cache all use the same value, even
        // if the field changes meanwhile.
        Long __key = this.extendedFieldId;
        // Reloads when nothing is cached yet or extendedFieldId changed since the last load. A
        // null key never counts as cached, so each call with a null extendedFieldId goes back to
        // the DAO.
        if (crediblePlanExtendedField__resolvedKey == null || !crediblePlanExtendedField__resolvedKey.equals(__key)) {
            // Throws before daoSession is dereferenced.
            __throwIfDetached();
            CrediblePlanExtendedFieldDao targetDao = daoSession.getCrediblePlanExtendedFieldDao();
            // The load runs outside the lock. Only the paired assignment below is synchronized, so
            // the object and its key are always written together.
            CrediblePlanExtendedField crediblePlanExtendedFieldNew = targetDao.load(__key);
            synchronized (this) {
                crediblePlanExtendedField = crediblePlanExtendedFieldNew;
            	crediblePlanExtendedField__resolvedKey = __key;
            }
        }
        return crediblePlanExtendedField;
    }

    public void setCrediblePlanExtendedField(CrediblePlanExtendedField crediblePlanExtendedField) {
        synchronized (this) {
            this.crediblePlanExtendedField = crediblePlanExtendedField;
            // Keeps the foreign key in step with the assigned object. Passing null clears
            // extendedFieldId.
            extendedFieldId = crediblePlanExtendedField == null ? null : crediblePlanExtendedField.getExtendedFieldId();
            // Marks the new object as resolved, so the next get returns it without a load.
            crediblePlanExtendedField__resolvedKey = extendedFieldId;
        }
    }

    /** Convenient call for deleting this entity through its DAO. */
    public void delete() {
        __throwIfDetached();
        // Throws DaoException on a detached entity before the DAO is touched.
        myDao.delete(this);
    }

    /** Convenient call for updating this entity through its DAO. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for refreshing this entity through its DAO. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** Convenient method to throw exception when entity was detached from the DB session. */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // region ISelectable Members

    @Override
    public String getTextUI() {
		// List text is the field label, which may be null.
		return fieldLabel;
    }

    /**
     * Always 0, so this list field provides no icon.
     */
    @Override
    public int getIcon() {
        return 0;
    }

    /**
     * Always 0, so no icon colour resource is provided.
     */
    @Override
    public int getIconColorRes() {
        return 0;
    }

    // endregion
}
