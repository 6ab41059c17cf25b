/*
 * Models one question of a form as a greenDAO-style active entity. It holds the question's display
 * and validation flags, its calculation and default-answer strings, and the settings for looking
 * up its choices in a table. After __setDaoSession attaches a session, the to-one getters load the
 * question's category and the question named by ancestorId, cached against the key they were
 * loaded for. The to-many getters query once for answers, saved answers and the questions that
 * point to this one, and keep each list until its reset method is called. Questions sort by ord,
 * and isDropDown and isSupported classify a question from its format and lookup settings.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormAnswerDao;
import com.cytetro.care2.domain.partner.dao.FormCategoryDao;
import com.cytetro.care2.domain.partner.dao.FormQuestionDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.QuestionType;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FormQuestion implements IEntity, Comparable<FormQuestion> {

    /**
     * The format string is mapped through QuestionType.from. Only the eight listed QuestionType
     * constants return true, and every other constant returns false.
     */
    public boolean isDropDown() {
        QuestionType qt = QuestionType.from(questionFormat);
        switch (qt) {
            case DD:
            case RB:
            case CB:
            case PB:
            case NLC:
            case NLR:
            case NPB:
            case NDD:
                return true;
            default:
                return false;
        }
    }

    public enum FormQuestionType {
        FormQuestionType_TextView,
        FormQuestionType_DropDown,
        FormQuestionType_Date,
        FormQuestionType_Time,
        FormQuestionType_Injected,
        FormQuestionType_MultiSelect,
        FormQuestionType_Numeric,
        FormQuestionType_Calculated,
        FormQuestionType_Label
    }

    /**
     * Only lookup questions can be rejected. A lookup question is supported only when
     * CompareUtils.equals reports its table name as equal to "LookupDict". Non-lookup questions
     * always return true.
     */
    public boolean isSupported()
    {
        if(isLookup &&
                (!CompareUtils.equals(this.lookUpTableName, "LookupDict")))
             return  false;
        return true;
    }

    @Override
    public long getEntityId() {
        // An unsaved question with a null id reports 0.
        return questionId != null ? questionId : 0;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof FormQuestion))
            return false;
        // Identity rests on questionId alone. Two instances with the same id but different text,
        // ord or flags compare equal.
        return questionId.equals(((FormQuestion)o).questionId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. Id 5 hashes to 5.
        // Id 2^32+1 gives 1 XOR 1 in the low word, so it hashes to 0.
        return (int) (questionId ^ (questionId >>> 32));
    }

    private Long questionId;
    private String questionText;
    private String questionFormat;
    /**
     * The sort key used by compareTo; lower values come first.
     */
    private int ord;
    private String calc;
    private String calcFormula;
    private String defaultAnswer;
    private boolean isFormRequired;
    private boolean isHidden;
    private boolean isRequired;
    private boolean afterLine;
    /**
     * dataDictId and txCategoryId are primitive longs, so an unset value reads as 0 rather than
     * null.
     */
    private long dataDictId;
    private long txCategoryId;
    private boolean isLookup;
    private String lookUpTableName;
    private String lookUpIdColumnName;
    private String lookUpWhereCondition;
    private String lookUpDescColumnName;
    private String lookUpSql;
    private Long categoryId;
    /**
     * Foreign key of another FormQuestion. getFormQuestion loads the question with this id, while
     * getChildQuestions queries with this question's own questionId.
     */
    private Long ancestorId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FormQuestionDao myDao;

    private FormCategory formCategory;
    private transient Long formCategory__resolvedKey;

    private FormQuestion formQuestion;
    /**
     * The ancestorId that the cached formQuestion was loaded or set for. It works like
     * formCategory__resolvedKey does for categoryId.
     */
    private transient Long formQuestion__resolvedKey;

    /**
     * The three lists stay null until first requested, and then keep the queried result until
     * reset. Later database changes are not seen until the matching reset method is called.
     */
    private List<FormAnswer> formAnswerList;
    private List<FormQuestion> childQuestions;
    private List<FormSavedAnswer> formSavedAnswerList;

    public FormQuestion() {
    }

    public FormQuestion(Long questionId) {
        this.questionId = questionId;
    }

    /**
     * Takes every persisted column in field order. Like the other constructors, it leaves the
     * entity detached.
     */
    public FormQuestion(Long questionId, String questionText, String questionFormat, int ord, String calc, String calcFormula, String defaultAnswer, boolean isFormRequired, boolean isHidden, boolean isRequired, boolean afterLine, long dataDictId, long txCategoryId, boolean isLookup, String lookUpTableName, String lookUpIdColumnName, String lookUpWhereCondition, String lookUpDescColumnName, String lookUpSql, Long categoryId, Long ancestorId) {
        this.questionId = questionId;
        this.questionText = questionText;
        this.questionFormat = questionFormat;
        this.ord = ord;
        this.calc = calc;
        this.calcFormula = calcFormula;
        this.defaultAnswer = defaultAnswer;
        this.isFormRequired = isFormRequired;
        this.isHidden = isHidden;
        this.isRequired = isRequired;
        this.afterLine = afterLine;
        this.dataDictId = dataDictId;
        this.txCategoryId = txCategoryId;
        this.isLookup = isLookup;
        this.lookUpTableName = lookUpTableName;
        this.lookUpIdColumnName = lookUpIdColumnName;
        this.lookUpWhereCondition = lookUpWhereCondition;
        this.lookUpDescColumnName = lookUpDescColumnName;
        this.lookUpSql = lookUpSql;
        this.categoryId = categoryId;
        this.ancestorId = ancestorId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows daoSession, so clearing the session with null also makes every
        // database-backed call throw.
        myDao = daoSession != null ? daoSession.getFormQuestionDao() : null;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionFormat() {
        return questionFormat;
    }

    public void setQuestionFormat(String questionFormat) {
        this.questionFormat = questionFormat;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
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

    public boolean getAfterLine() {
        return afterLine;
    }

    public void setAfterLine(boolean afterLine) {
        this.afterLine = afterLine;
    }

    public long getDataDictId() {
        return dataDictId;
    }

    public void setDataDictId(long dataDictId) {
        this.dataDictId = dataDictId;
    }

    public long getTxCategoryId() {
        return txCategoryId;
    }

    public void setTxCategoryId(long txCategoryId) {
        this.txCategoryId = txCategoryId;
    }

    public boolean getIsLookup() {
        return isLookup;
    }

    public void setIsLookup(boolean isLookup) {
        this.isLookup = isLookup;
    }

    public String getLookUpTableName() {
        return lookUpTableName;
    }

    public void setLookUpTableName(String lookUpTableName) {
        this.lookUpTableName = lookUpTableName;
    }

    public String getLookUpIdColumnName() {
        return lookUpIdColumnName;
    }

    public void setLookUpIdColumnName(String lookUpIdColumnName) {
        this.lookUpIdColumnName = lookUpIdColumnName;
    }

    public String getLookUpWhereCondition() {
        return lookUpWhereCondition;
    }

    public void setLookUpWhereCondition(String lookUpWhereCondition) {
        this.lookUpWhereCondition = lookUpWhereCondition;
    }

    public String getLookUpDescColumnName() {
        return lookUpDescColumnName;
    }

    public void setLookUpDescColumnName(String lookUpDescColumnName) {
        this.lookUpDescColumnName = lookUpDescColumnName;
    }

    public String getLookUpSql() {
        return lookUpSql;
    }

    public void setLookUpSql(String lookUpSql) {
        this.lookUpSql = lookUpSql;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getAncestorId() {
        return ancestorId;
    }

    public void setAncestorId(Long ancestorId) {
        this.ancestorId = ancestorId;
    }

    /** To-one relationship, resolved on first access. */
    public FormCategory getFormCategory() {
        Long __key = this.categoryId;
        // Loads again when nothing has been cached yet, or when categoryId has changed since the
        // last load or set.
        if (formCategory__resolvedKey == null || !formCategory__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormCategoryDao targetDao = daoSession.getFormCategoryDao();
            // The load runs outside the lock. Only storing the result together with its key is
            // synchronized, so those two stay consistent even if two threads load at once.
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
            // Keeps categoryId and the resolved key in step with the given object, so the next
            // getFormCategory returns it without a query. Passing null clears categoryId.
            categoryId = formCategory == null ? null : formCategory.getCategoryId();
            formCategory__resolvedKey = categoryId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormQuestion getFormQuestion() {
        // Resolves the question that ancestorId points to, using the same DAO type as this entity.
        Long __key = this.ancestorId;
        if (formQuestion__resolvedKey == null || !formQuestion__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormQuestionDao targetDao = daoSession.getFormQuestionDao();
            FormQuestion formQuestionNew = targetDao.load(__key);
            synchronized (this) {
                formQuestion = formQuestionNew;
            	formQuestion__resolvedKey = __key;
            }
        }
        return formQuestion;
    }

    public void setFormQuestion(FormQuestion formQuestion) {
        synchronized (this) {
            this.formQuestion = formQuestion;
            // Setting the related question copies its questionId into ancestorId, and null clears
            // ancestorId.
            ancestorId = formQuestion == null ? null : formQuestion.getQuestionId();
            formQuestion__resolvedKey = ancestorId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormAnswer> getFormAnswerList() {
        // The query runs only while the cached list is null, and it is keyed by this question's
        // questionId.
        if (formAnswerList == null) {
            __throwIfDetached();
            FormAnswerDao targetDao = daoSession.getFormAnswerDao();
            List<FormAnswer> formAnswerListNew = targetDao._queryFormQuestion_FormAnswerList(questionId);
            synchronized (this) {
                // The null check is repeated inside the lock. If another thread stored a list
                // while this one was querying, that list is kept and this thread's result is
                // discarded, so all callers share one list instance.
                if(formAnswerList == null) {
                    formAnswerList = formAnswerListNew;
                }
            }
        }
        return formAnswerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFormAnswerList() {
        // The next getFormAnswerList call will run a fresh query. This is synchronized so it
        // cannot interleave with the store in the getter.
        formAnswerList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormQuestion> getChildQuestions() {
        if (childQuestions == null) {
            __throwIfDetached();
            FormQuestionDao targetDao = daoSession.getFormQuestionDao();
            // The query is keyed by this question's questionId. The result is cached until
            // resetChildQuestions is called.
            List<FormQuestion> childQuestionsNew = targetDao._queryFormQuestion_ChildQuestions(questionId);
            synchronized (this) {
                if(childQuestions == null) {
                    childQuestions = childQuestionsNew;
                }
            }
        }
        return childQuestions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildQuestions() {
        childQuestions = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormSavedAnswer> getFormSavedAnswerList() {
        if (formSavedAnswerList == null) {
            __throwIfDetached();
            FormSavedAnswerDao targetDao = daoSession.getFormSavedAnswerDao();
            // The query is keyed by this question's questionId. The result is cached and returned
            // on every later call until resetFormSavedAnswerList is called.
            List<FormSavedAnswer> formSavedAnswerListNew = targetDao._queryFormQuestion_FormSavedAnswerList(questionId);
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
        formSavedAnswerList = null;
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

    /** Throws DaoException if the entity is not attached to a DAO. */
    private void __throwIfDetached() {
        // This check runs before daoSession or myDao is used, so a detached entity fails with
        // DaoException instead of dereferencing null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int compareTo(FormQuestion another) {
        // Orders ascending by ord through subtraction. For example, ord 3 compared with ord 7
        // returns -4, so the ord 3 question comes first, and equal ords return 0.
        return getOrd() - another.getOrd();
    }
}
