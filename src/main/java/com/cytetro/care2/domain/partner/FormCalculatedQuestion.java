/*
 * Holds one calculated form question row: its text, formula strings, flags, display order and
 * owning category id. It can also act on its own database row. A DaoSession attached through
 * __setDaoSession supplies the DAO used by delete, update, refresh and the lazy category lookup;
 * without one, those calls throw DaoException. The loaded category is cached together with the
 * categoryId it was loaded for, so changing categoryId makes the next getFormCategory load it
 * again.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormCalculatedQuestionDao;
import com.cytetro.care2.domain.partner.dao.FormCategoryDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FormCalculatedQuestion implements IEntity {
    private Long questionId;
    private String afterLine;
    private String calc;
    private String calcFormula;
    private String defaultAnswer;
    private boolean isFormRequired;
    private boolean isHidden;
    private boolean isRequired;
    private int ord;
    private String questionFormat;
    private String questionText;
    private Long categoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FormCalculatedQuestionDao myDao;

    /**
     * Cached category plus the categoryId it was loaded for; a null resolved key means no lookup
     * has been cached yet.
     */
    private FormCategory formCategory;
    private transient Long formCategory__resolvedKey;

    public FormCalculatedQuestion() {
    }

    public FormCalculatedQuestion(Long questionId) {
        this.questionId = questionId;
    }

    /**
     * Takes every stored column in order but leaves the category link unresolved, so the first
     * getFormCategory call goes to the DAO.
     */
    public FormCalculatedQuestion(Long questionId, String afterLine, String calc, String calcFormula,
                                  String defaultAnswer, boolean isFormRequired, boolean isHidden, boolean isRequired,
                                  int ord, String questionFormat, String questionText, Long categoryId) {
        this.questionId = questionId;
        this.afterLine = afterLine;
        this.calc = calc;
        this.calcFormula = calcFormula;
        this.defaultAnswer = defaultAnswer;
        this.isFormRequired = isFormRequired;
        this.isHidden = isHidden;
        this.isRequired = isRequired;
        this.ord = ord;
        this.questionFormat = questionFormat;
        this.questionText = questionText;
        this.categoryId = categoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and every DAO-backed method then
        // throws DaoException.
        myDao = daoSession != null ? daoSession.getFormCalculatedQuestionDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved entity with a null id reports 0 instead of failing on unboxing; an id of 42
        // reports 42.
        return questionId == null ? 0 : questionId;
    }


    @Override
    public boolean equals(Object o) {
        // Equality rests only on questionId, so two instances with the same id are equal whatever
        // their other fields hold.
        return o instanceof FormCalculatedQuestion && questionId.equals(((FormCalculatedQuestion)o).questionId);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does: id 5 gives 5, and id
        // 2^32+1 gives (2^32+1)^1 = 2^32, which truncates to 0.
        return (int)(questionId ^ (questionId >>> 32));
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getAfterLine() {
        return afterLine;
    }

    public void setAfterLine(String afterLine) {
        this.afterLine = afterLine;
    }

    public String getCalc() {
        return calc;
    }

    public void setCalc(String calc) {
        this.calc = calc;
    }

    public String getCalcFormula() {
        return calcFormula;
    }

    public void setCalcFormula(String calcFormula) {
        this.calcFormula = calcFormula;
    }

    public String getDefaultAnswer() {
        return defaultAnswer;
    }

    public void setDefaultAnswer(String defaultAnswer) {
        this.defaultAnswer = defaultAnswer;
    }

    public boolean getIsFormRequired() {
        return isFormRequired;
    }

    public void setIsFormRequired(boolean isFormRequired) {
        this.isFormRequired = isFormRequired;
    }

    public boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

    public String getQuestionFormat() {
        return questionFormat;
    }

    public void setQuestionFormat(String questionFormat) {
        this.questionFormat = questionFormat;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /** To-one relationship, resolved on first access. */
    public FormCategory getFormCategory() {
        // The key is read once so that the comparison, the load and the cached key all use the
        // same value.
        Long __key = this.categoryId;
        // Loads again whenever categoryId differs from the key cached at the last load; with a
        // null categoryId the cached key stays null, so every call queries the DAO.
        if (formCategory__resolvedKey == null || !formCategory__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormCategoryDao targetDao = daoSession.getFormCategoryDao();
            // The query runs outside the lock; only the paired assignment below is synchronized,
            // so the object and its key are published together.
            FormCategory formCategoryNew = targetDao.load(__key);
            synchronized (this) {
                formCategory = formCategoryNew;
            	formCategory__resolvedKey = __key;
            }
        }
        return formCategory;
    }

    public void setFormCategory(FormCategory formCategory) {
        synchronized (this) {
            this.formCategory = formCategory;
            // Keeps the foreign key and the cached key in step with the object, so the next
            // getFormCategory returns it without a query; this also works while detached.
            categoryId = formCategory == null ? null : formCategory.getCategoryId();
            formCategory__resolvedKey = categoryId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check runs before myDao is used, so a detached entity fails with DaoException rather
        // than a NullPointerException.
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

    // KEEP METHODS - put your custom methods here
    private String formula;
    private List<String> variables;
    private FormCategory category;

    /**
     * Fills only the formula and category fields declared just above; every stored column stays at
     * its default, so getEntityId returns 0 for such an instance.
     */
    public FormCalculatedQuestion(String formula, FormCategory category){
        this.formula = formula;
        this.category = category;

    }

    public void createVariableArrayFromFormula(){
    }

    // KEEP METHODS END
}
