package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormCalculatedQuestionDao;
import com.cytetro.care2.domain.partner.dao.FormCategoryDao;
import com.cytetro.care2.domain.partner.dao.FormDao;
import com.cytetro.care2.domain.partner.dao.FormQuestionDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Persisted form category keyed by categoryId. It points to its Form through formVersionId and to
 * a parent category through parentId. It lazily loads its subcategories, questions, calculated
 * questions, signatures, notes and answer trackers by its own categoryId.
 */
public class FormCategory implements IEntity {
    private Long categoryId;
    private String name;
    private String description;
    private String label;
    private boolean isNotes;
    private int numberOfQuestions;
    private int txCategoryId;
    private boolean pgbreak;
    private int numberOfSignatures;
    private boolean isTx;
    private boolean isCrediblePlan;
    private boolean isQuestion;
    private long ancestorId;
    private int categoryLevel;
    private int numberOfChildren;
    private boolean isLast;
    private int ord;
    private int formOrd;
    private Long formVersionId;
    private Long parentId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FormCategoryDao myDao;

    private Form form;
    private transient Long form__resolvedKey;
    private FormCategory formCategory;
    private transient Long formCategory__resolvedKey;


    public FormCategory() {
    }

    public FormCategory(Long categoryId) {
        this.categoryId = categoryId;
    }

    public FormCategory(Long categoryId, String name, String description, String label, boolean isNotes, int numberOfQuestions, int txCategoryId, boolean pgbreak, int numberOfSignatures, boolean isTx, boolean isCrediblePlan, boolean isQuestion, long ancestorId, int categoryLevel, int numberOfChildren, boolean isLast, int ord, int formOrd, Long formVersionId, Long parentId) {
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.label = label;
        this.isNotes = isNotes;
        this.numberOfQuestions = numberOfQuestions;
        this.txCategoryId = txCategoryId;
        this.pgbreak = pgbreak;
        this.numberOfSignatures = numberOfSignatures;
        this.isTx = isTx;
        this.isCrediblePlan = isCrediblePlan;
        this.isQuestion = isQuestion;
        this.ancestorId = ancestorId;
        this.categoryLevel = categoryLevel;
        this.numberOfChildren = numberOfChildren;
        this.isLast = isLast;
        this.ord = ord;
        this.formOrd = formOrd;
        this.formVersionId = formVersionId;
        this.parentId = parentId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, and every relation load, delete,
        // update or refresh then throws DaoException.
        myDao = daoSession != null ? daoSession.getFormCategoryDao() : null;
    }

    @Override
    public long getEntityId() {
        // An entity with no id yet reports 0 instead of failing.
        return categoryId == null ? 0 : categoryId;
    }


    @Override
    public boolean equals(Object o) {
        // Equality is by categoryId alone. This side's id must be set; an argument with a null id
        // compares unequal.
        return o instanceof FormCategory && categoryId.equals(((FormCategory)o).categoryId);
    }

    @Override
    public int hashCode() {
        // XOR of the id's high and low 32 bits. For example, id 4294967299 (2^32 + 3) gives 1 ^ 3
        // = 2. The id is unboxed, so it must be non-null.
        return (int)(categoryId ^ (categoryId >>> 32));
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean getIsNotes() {
        return isNotes;
    }

    public void setIsNotes(boolean isNotes) {
        this.isNotes = isNotes;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public void setNumberOfQuestions(int numberOfQuestions) {
        this.numberOfQuestions = numberOfQuestions;
    }

    public int getTxCategoryId() {
        return txCategoryId;
    }

    public void setTxCategoryId(int txCategoryId) {
        this.txCategoryId = txCategoryId;
    }

    public boolean getPgbreak() {
        return pgbreak;
    }

    public void setPgbreak(boolean pgbreak) {
        this.pgbreak = pgbreak;
    }

    public int getNumberOfSignatures() {
        return numberOfSignatures;
    }

    public void setNumberOfSignatures(int numberOfSignatures) {
        this.numberOfSignatures = numberOfSignatures;
    }

    public boolean getIsTx() {
        return isTx;
    }

    public void setIsTx(boolean isTx) {
        this.isTx = isTx;
    }

    public boolean getIsCrediblePlan() {
        return isCrediblePlan;
    }

    public void setIsCrediblePlan(boolean isCrediblePlan) {
        this.isCrediblePlan = isCrediblePlan;
    }

    public boolean getIsQuestion() {
        return isQuestion;
    }

    public void setIsQuestion(boolean isQuestion) {
        this.isQuestion = isQuestion;
    }

    public long getAncestorId() {
        return ancestorId;
    }

    public void setAncestorId(long ancestorId) {
        this.ancestorId = ancestorId;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public int getNumberOfChildren() {
        return numberOfChildren;
    }

    public void setNumberOfChildren(int numberOfChildren) {
        this.numberOfChildren = numberOfChildren;
    }

    public boolean getIsLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

    public int getFormOrd() {
        return formOrd;
    }

    public void setFormOrd(int formOrd) {
        this.formOrd = formOrd;
    }

    public Long getFormVersionId() {
        return formVersionId;
    }

    public void setFormVersionId(Long formVersionId) {
        this.formVersionId = formVersionId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /** To-one relationship, resolved on first access. */
    public Form getForm() {
        Long __key = this.formVersionId;
        // Reloads only when formVersionId differs from the key last resolved. A null formVersionId
        // never counts as resolved, so it queries the DAO on every call.
        if (form__resolvedKey == null || !form__resolvedKey.equals(__key)) {
            // A form already resolved for the current key is returned even when the entity is
            // detached; only a fresh load needs the session.
            __throwIfDetached();
            FormDao targetDao = daoSession.getFormDao();
            Form formNew = targetDao.load(__key);
            // The load runs outside the lock; only the object and its key are stored together
            // under it.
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
            // Keeps formVersionId in step with the given form and marks it resolved, so the next
            // getForm skips the query. Passing null clears formVersionId.
            formVersionId = form == null ? null : form.getFormVersionId();
            form__resolvedKey = formVersionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormCategory getFormCategory() {
        Long __key = this.parentId;
        // The parent is looked up by parentId, not by this category's own categoryId. A null
        // parentId is never cached and reloads on each call.
        if (formCategory__resolvedKey == null || !formCategory__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormCategoryDao targetDao = daoSession.getFormCategoryDao();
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
            // Sets this category's parentId from the parent's categoryId. This object's own
            // categoryId is left as it is.
            parentId = formCategory == null ? null : formCategory.getCategoryId();
            formCategory__resolvedKey = parentId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormCategory> getSubcategories() {
        // A null list means not yet loaded or reset. Once loaded, the list stays cached even if
        // categoryId later changes, until resetSubcategories is called.
        if (subcategories == null) {
            __throwIfDetached();
            FormCategoryDao targetDao = daoSession.getFormCategoryDao();
            // The query runs outside the lock, so two first callers may both query.
            List<FormCategory> subcategoriesNew = targetDao._queryFormCategory_Subcategories(categoryId);
            synchronized (this) {
                // Rechecked under the lock: if another caller stored a list first, that one is
                // kept. Every caller then returns the same instance.
                if(subcategories == null) {
                    subcategories = subcategoriesNew;
                }
            }
        }
        return subcategories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSubcategories() {
        // Synchronized so that clearing cannot interleave with the guarded store in
        // getSubcategories.
        subcategories = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormQuestion> getFormQuestionList() {
        // Same lazy, double-checked pattern as getSubcategories. The cache is cleared only by
        // resetFormQuestionList.
        if (formQuestionList == null) {
            __throwIfDetached();
            FormQuestionDao targetDao = daoSession.getFormQuestionDao();
            List<FormQuestion> formQuestionListNew = targetDao._queryFormCategory_FormQuestionList(categoryId);
            synchronized (this) {
                if(formQuestionList == null) {
                    formQuestionList = formQuestionListNew;
                }
            }
        }
        return formQuestionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFormQuestionList() {
        formQuestionList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormCalculatedQuestion> getFormCalculatedQuestionList() {
        if (formCalculatedQuestionList == null) {
            __throwIfDetached();
            FormCalculatedQuestionDao targetDao = daoSession.getFormCalculatedQuestionDao();
            List<FormCalculatedQuestion> formCalculatedQuestionListNew = targetDao._queryFormCategory_FormCalculatedQuestionList(categoryId);
            synchronized (this) {
                if(formCalculatedQuestionList == null) {
                    formCalculatedQuestionList = formCalculatedQuestionListNew;
                }
            }
        }
        return formCalculatedQuestionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFormCalculatedQuestionList() {
        formCalculatedQuestionList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Base64Signature> getBase64SignatureList() {
        if (base64SignatureList == null) {
            __throwIfDetached();
            Base64SignatureDao targetDao = daoSession.getBase64SignatureDao();
            List<Base64Signature> base64SignatureListNew = targetDao._queryFormCategory_Base64SignatureList(categoryId);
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
            List<CategoryNotes> categoryNotesListNew = targetDao._queryFormCategory_CategoryNotesList(categoryId);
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
    public List<AnswerTracker> getAnswerTrackerList() {
        if (answerTrackerList == null) {
            __throwIfDetached();
            AnswerTrackerDao targetDao = daoSession.getAnswerTrackerDao();
            List<AnswerTracker> answerTrackerListNew = targetDao._queryFormCategory_AnswerTrackerList(categoryId);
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

    /** True if it has one or more supported, form-required questions. */
    public boolean hasFormRequiredQuestions() {
        // Goes through getFormQuestionList, so an unloaded list needs an attached session. An
        // empty list gives false, and the loop stops at the first match.
        for (FormQuestion formQuestion : getFormQuestionList()) {
            if (formQuestion.isSupported() && formQuestion.getIsFormRequired()) {
                return true;
            }
        }
        return false;
    }

    // KEEP METHODS - put your custom methods here
    private List<FormCategory> subcategories;
    /**
     * Backing caches for the to-many getters. Each is null until first loaded and again after its
     * reset method.
     */
    private List<FormQuestion> formQuestionList;
    private List<FormCalculatedQuestion> formCalculatedQuestionList;
    private List<Base64Signature> base64SignatureList;
    private List<CategoryNotes> categoryNotesList;
    private List<AnswerTracker> answerTrackerList;
    // KEEP METHODS END
}
