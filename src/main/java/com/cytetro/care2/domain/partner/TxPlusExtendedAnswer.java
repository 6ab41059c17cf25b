/*
 * Holds one persisted extended answer with its label, display order, a documentation-only flag and
 * keys to a TxPlusSection and an IncompleteVisit, for the greenDAO layer the imports name. The
 * section relation is resolved from ElementId and the visit relation from IncompleteVisitId. Each
 * getter loads through the attached DaoSession and caches the result against the key it used, and
 * each setter writes the object and its key together. __setDaoSession with a non-null session must
 * come before the getters and before delete, update and refresh, which otherwise throw
 * DaoException. In lists it shows the field label over the answer text.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.view.adapter.data.ItemData;

import org.greenrobot.greendao.DaoException;

public class TxPlusExtendedAnswer implements IEntity, Listable {

    private Long Id;
    private Long AnswerId;
    private String Answer;
    private String AnswerText;
    private String TxPlusType;
    private String ExtendedFieldLabel;
    /**
     * These primitive fields default to 0 and false, not null, when the no-arg or id-only
     * constructor is used.
     */
    private int ExtendedFieldDisplayOrder;
    private boolean ExtendedFieldIsDocumentationOnly;
    private Long ElementId;
    private Long IncompleteVisitId;

    private TxPlusSection txPlusSection;
    /**
     * Key the cached section was loaded for. It is transient, so a serialized copy loses it along
     * with the session and DAO and comes back detached.
     */
    private transient Long txPlusSection__resolvedKey;
	private IncompleteVisit incompleteVisit;
    private transient Long incompleteVisit__resolvedKey;

    private transient DaoSession daoSession;
    private transient TxPlusExtendedAnswerDao myDao;

    public TxPlusExtendedAnswer() {
    }

    public TxPlusExtendedAnswer(Long Id) {
        this.Id = Id;
    }

    public TxPlusExtendedAnswer(Long Id, Long AnswerId, String Answer, String AnswerText, String TxPlusType, String ExtendedFieldLabel, int ExtendedFieldDisplayOrder, boolean ExtendedFieldIsDocumentationOnly, Long ElementId, Long IncompleteVisitId) {
        this.Id = Id;
        this.AnswerId = AnswerId;
        this.Answer = Answer;
        this.AnswerText = AnswerText;
        this.TxPlusType = TxPlusType;
        this.ExtendedFieldLabel = ExtendedFieldLabel;
        this.ExtendedFieldDisplayOrder = ExtendedFieldDisplayOrder;
        this.ExtendedFieldIsDocumentationOnly = ExtendedFieldIsDocumentationOnly;
        this.ElementId = ElementId;
        this.IncompleteVisitId = IncompleteVisitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity; afterwards the DAO-backed methods throw DaoException.
        myDao = daoSession != null ? daoSession.getTxPlusExtendedAnswerDao() : null;
    }

    @Override
    public long getEntityId() {
        // An entity without an Id reports 0.
        return Id == null ? 0 : Id.longValue();
    }

    @Override
    public boolean equals(Object o) {
        // Matches on the same object or equal non-null Ids, so unsaved instances only equal
        // themselves.
        return this == o || ((o instanceof TxPlusExtendedAnswer) && Id != null && Id.equals(((TxPlusExtendedAnswer)o).Id));
    }

    @Override
    public int hashCode() {
        // XOR of the Id's high and low 32 bits, cast to int. For example, Id 7 hashes to 7. A null
        // Id hashes to 0.
        return Id == null ? 0 : (int)(Id ^ (Id >>> 32));
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(Long AnswerId) {
        this.AnswerId = AnswerId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public void setAnswerText(String AnswerText) {
        this.AnswerText = AnswerText;
    }

    public String getTxPlusType() {
        return TxPlusType;
    }

    public void setTxPlusType(String TxPlusType) {
        this.TxPlusType = TxPlusType;
    }

    public String getExtendedFieldLabel() {
        return ExtendedFieldLabel;
    }

    public void setExtendedFieldLabel(String ExtendedFieldLabel) {
        this.ExtendedFieldLabel = ExtendedFieldLabel;
    }

    public int getExtendedFieldDisplayOrder() {
        return ExtendedFieldDisplayOrder;
    }

    public void setExtendedFieldDisplayOrder(int ExtendedFieldDisplayOrder) {
        this.ExtendedFieldDisplayOrder = ExtendedFieldDisplayOrder;
    }

    public boolean getExtendedFieldIsDocumentationOnly() {
        return ExtendedFieldIsDocumentationOnly;
    }

    public void setExtendedFieldIsDocumentationOnly(boolean ExtendedFieldIsDocumentationOnly) {
        this.ExtendedFieldIsDocumentationOnly = ExtendedFieldIsDocumentationOnly;
    }

    public Long getElementId() {
        return ElementId;
    }

    public void setElementId(Long ElementId) {
        this.ElementId = ElementId;
    }

    public Long getIncompleteVisitId() {
        return IncompleteVisitId;
    }

    public void setIncompleteVisitId(Long IncompleteVisitId) {
        this.IncompleteVisitId = IncompleteVisitId;
    }

    /** To-one relationship, resolved on first access. */
    public TxPlusSection getTxPlusSection() {
        // The section relation reads ElementId, so setElementId and setTxPlusSection change the
        // same link.
        Long __key = this.ElementId;
        // A reload happens when nothing is resolved yet or ElementId differs from the key last
        // loaded. A null ElementId keeps the resolved key null, so every call queries again.
        if (txPlusSection__resolvedKey == null || !txPlusSection__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TxPlusSection txPlusSectionNew = daoSession.getTxPlusSectionDao().load(__key);
            // Only the assignment of the object and its key is locked; the load above runs
            // unlocked, so two threads may both load before one result wins.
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
            // Writes the section's id into ElementId and marks it resolved, so a following
            // getTxPlusSection returns this object without a DAO call. Null clears both the object
            // and the key.
            ElementId = txPlusSection == null ? null : txPlusSection.getId();
            txPlusSection__resolvedKey = ElementId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public IncompleteVisit getIncompleteVisit() {
        Long __key = this.IncompleteVisitId;
        // The same cache test applies to the visit relation, keyed on IncompleteVisitId.
        if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key)) {
            __throwIfDetached();
            IncompleteVisit incompleteVisitNew = daoSession.getIncompleteVisitDao().load(__key);
            synchronized (this) {
                incompleteVisit = incompleteVisitNew;
            	incompleteVisit__resolvedKey = __key;
            }
        }
        return incompleteVisit;
    }

    public void setIncompleteVisit(IncompleteVisit incompleteVisit) {
        synchronized (this) {
            this.incompleteVisit = incompleteVisit;
            // The foreign key comes from the visit's getVisitTempId, so an IncompleteVisit with a
            // null temp id leaves the link unresolved for the next get.
            IncompleteVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            incompleteVisit__resolvedKey = IncompleteVisitId;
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
        // Builds a headerless long-text item from the extended field label and AnswerText; the
        // Answer field is not shown.
        return ItemData.newLongTextHeaderlessInstance(
                ExtendedFieldLabel,
                AnswerText);
    }

    @Override
    public String getNameUI() {
        // The display name uses AnswerText, matching the body of the list item.
        return AnswerText;
    }

    @Override
    public String getListTitle() {
        return "TxPlus Extended Answers";
    }
    
}
