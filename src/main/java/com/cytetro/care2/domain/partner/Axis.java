/*
 * Represents one diagnosis-axis detail row as a greenDAO entity and adapts it for selection lists
 * and sorting. Identity comes from clientAxisDetailId, while clientAxisId links it to a Diagnosis
 * that getDiagnosis loads lazily through the attached DaoSession. Instances sort by
 * problemListOrder. getNameUI, getTextUI and toListItem show the name or, when it is empty, the
 * code followed by the description.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.partner.dao.AxisDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.view.adapter.data.ItemData;

import org.greenrobot.greendao.DaoException;

public class Axis implements IEntity, ISelectable, Listable, Comparable<Axis> {

    private Long clientAxisDetailId;
    private String name;
    private String axisCode;
    private String axisDescription;
    private String icd10Code;
    private int axisLevel;
    private int diagnosisFormat;
    private int problemListOrder;
    private Long clientAxisId;
    private Integer axisOrder;

    /**
     * Cached Diagnosis for clientAxisId, assigned only by getDiagnosis or setDiagnosis.
     */
    private Diagnosis diagnosis;

    public Axis() {
    }

    public Axis(Long clientAxisDetailId) {
        this.clientAxisDetailId = clientAxisDetailId;
    }

    public Axis(Long clientAxisDetailId, String name, String axisCode, String axisDescription,
            String icd10Code, int axisLevel, int diagnosisFormat, int problemListOrder,
            Long clientAxisId, Integer axisOrder) {
        this.clientAxisDetailId = clientAxisDetailId;
        this.name = name;
        this.axisCode = axisCode;
        this.axisDescription = axisDescription;
        this.icd10Code = icd10Code;
        this.axisLevel = axisLevel;
        this.diagnosisFormat = diagnosisFormat;
        this.problemListOrder = problemListOrder;
        this.clientAxisId = clientAxisId;
        this.axisOrder = axisOrder;
    }

    private transient AxisDao myDao;

    private transient DaoSession daoSession;

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity; delete, update, refresh and getDiagnosis then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getAxisDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null clientAxisDetailId, as on an unsaved row, reports 0.
        return clientAxisDetailId == null ? 0L : clientAxisDetailId;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares clientAxisDetailId only; name, codes and order fields play no part.
        return obj instanceof Axis && clientAxisDetailId.equals(((Axis) obj).clientAxisDetailId);
    }

    @Override
    public int hashCode() {
        // XOR of the high and low 32 bits of the key, so ids 1 and 4294967296 (2^32) both hash to
        // 1.
        return (int) (clientAxisDetailId ^ (clientAxisDetailId >>> 32));
    }

    public Long getClientAxisDetailId() {
        return this.clientAxisDetailId;
    }

    public void setClientAxisDetailId(Long clientAxisDetailId) {
        this.clientAxisDetailId = clientAxisDetailId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAxisCode() {
        return this.axisCode;
    }

    public void setAxisCode(String axisCode) {
        this.axisCode = axisCode;
    }

    public String getAxisDescription() {
        return this.axisDescription;
    }

    public void setAxisDescription(String axisDescription) {
        this.axisDescription = axisDescription;
    }

    public String getIcd10Code() {
        return this.icd10Code;
    }

    public void setIcd10Code(String icd10Code) {
        this.icd10Code = icd10Code;
    }

    public int getAxisLevel() {
        return this.axisLevel;
    }

    public void setAxisLevel(int axisLevel) {
        this.axisLevel = axisLevel;
    }

    public int getDiagnosisFormat() {
        return this.diagnosisFormat;
    }

    public void setDiagnosisFormat(int diagnosisFormat) {
        this.diagnosisFormat = diagnosisFormat;
    }

    public int getProblemListOrder() {
        return this.problemListOrder;
    }

    public void setProblemListOrder(int problemListOrder) {
        this.problemListOrder = problemListOrder;
    }

    public Long getClientAxisId() {
        return this.clientAxisId;
    }

    public void setClientAxisId(Long clientAxisId) {
        this.clientAxisId = clientAxisId;
    }

    public Integer getAxisOrder() {
        return this.axisOrder;
    }

    public void setAxisOrder(Integer axisOrder) {
        this.axisOrder = axisOrder;
    }

    /** To-one relationship, resolved on first access. */
    public Diagnosis getDiagnosis() {
        Long __key = this.clientAxisId;
        // Loads again when nothing is resolved yet or clientAxisId changed; a null clientAxisId
        // never counts as resolved, so each such call queries.
        if (diagnosis__resolvedKey == null || !diagnosis__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The Diagnosis is loaded by clientAxisId, not by this row's own clientAxisDetailId.
            Diagnosis diagnosisNew = daoSession.getDiagnosisDao().load(__key);
            synchronized (this) {
                diagnosis = diagnosisNew;
                diagnosis__resolvedKey = __key;
            }
        }
        return diagnosis;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDiagnosis(Diagnosis diagnosis) {
        synchronized (this) {
            this.diagnosis = diagnosis;
            // Copies the diagnosis's clientAxisId into this row and marks it resolved, so the next
            // getDiagnosis skips the query; null clears the link.
            clientAxisId = diagnosis == null ? null : diagnosis.getClientAxisId();
            diagnosis__resolvedKey = clientAxisId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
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

    /**
     * Key that the cached diagnosis was loaded for, checked by getDiagnosis.
     */
    private transient Long diagnosis__resolvedKey;

    @Override
    public int compareTo(Axis o) {
        // Ascending problemListOrder: an axis with order 2 against one with order 5 gives 2 - 5 =
        // -3, so the order-2 axis sorts first.
        return this.problemListOrder - o.problemListOrder;
    }

    @Override
    public ItemData toListItem() {
        // Uses getNameUI as the item text, with an empty second text.
        return ItemData.newSimpleHeaderlessInstance(getNameUI(), "");
    }

    @Override
    public String getNameUI() {
        // Falls back to code and description when name is null or empty, so code A1 with
        // description B gives "A1 - B"; a null code or description is written out as the text null
        // by string concatenation.
        return (name != null && !name.isEmpty()) ? name : axisCode + " - " + axisDescription;
    }

    @Override
    public String getTextUI() {
        // Repeats the rule of getNameUI, so a change to one needs copying to the other.
        return (name != null && !name.isEmpty()) ? name : axisCode + " - " + axisDescription;
    }

    @Override
    public int getIcon() {
        // No per-axis icon or icon color is supplied; both getters return 0.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getListTitle() {
        // The same fixed title is returned for every axis.
        return "Diagnosis";
    }

}
