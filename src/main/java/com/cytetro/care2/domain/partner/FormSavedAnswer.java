/*
 * Holds one stored answer to a form question as a greenDAO entity. It keeps the answer text, a
 * note and four foreign keys, and lazily loads the question, visit, disease classification and
 * category they point to. Each relation is cached together with the key it was loaded for. A
 * getter reloads only when the foreign key has changed since then. __setDaoSession must run before
 * any relation getter, getNumericAnswer, toSavedAnswerData or delete/update/refresh, or those
 * calls hit a detached session. Custom Java serialization writes only the scalar columns, so an
 * instance read back this way is detached again.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormAnswerDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.network.data.intermediate.SavedAnswerData;
import com.cytetro.care2.util.ParseUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Serialization goes through the private writeObject/readObject below, which never call the
 * default mechanism, so the cached relation objects are not written even though those fields are
 * not transient.
 */
public class FormSavedAnswer implements IEntity, Serializable {

    /**
     * Primary key, null until the row is stored; getEntityId reports such an instance as 0.
     */
    private Long savedAnswerId;

    /**
     * Raw answer text; for a drop-down question getNumericAnswer treats it as the id of a
     * FormAnswer.
     */
    private String savedAnswer;

    private String note;

    /**
     * Foreign keys read by the matching to-one getters; changing one through its plain setter
     * keeps the old related object until the next getter call sees the key differ from its
     * resolved key.
     */
    private Long questionId;

    private Long incompleteVisitId;

    private Long diseaseClassificationId;

    private Long categoryId;

    private FormQuestion formQuestion;

    private IncompleteVisit incompleteVisit;

    private SavedDiseaseClassification diseaseClassification;

    private FormCategory formCategory;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FormSavedAnswerDao myDao;

    /**
     * Key the cached relation was last loaded for; null means not resolved, so a relation whose
     * foreign key is null is looked up again on every getter call.
     */
    private transient Long formQuestion__resolvedKey;

    private transient Long incompleteVisit__resolvedKey;

    private transient Long diseaseClassification__resolvedKey;

    private transient Long formCategory__resolvedKey;

    public FormSavedAnswer(){

    }
    public FormSavedAnswer(Long savedAnswerId){
        this.savedAnswerId = savedAnswerId;
    }
    public FormSavedAnswer(Long savedAnswerId, String savedAnswer, String note, Long questionId, Long incompleteVisitId, Long diseaseClassificationId, Long categoryId) {
        this.savedAnswerId = savedAnswerId;
        this.savedAnswer = savedAnswer;
        this.note = note;
        this.questionId = questionId;
        this.incompleteVisitId = incompleteVisitId;
        this.diseaseClassificationId = diseaseClassificationId;
        this.categoryId = categoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes every guarded operation throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getFormSavedAnswerDao() : null;
    }

    @Override
    public long getEntityId() {
        return savedAnswerId == null ? 0L : Long.valueOf(savedAnswerId);
    }

    @Override
    public boolean equals(final Object o) {
        // Two answers are equal only when id, category and question all match; an unsaved answer
        // equals only itself.
        return o == this || o instanceof FormSavedAnswer && this.savedAnswerId != null
                && this.savedAnswerId.equals(((FormSavedAnswer) o).savedAnswerId)
                && idEquals(this.categoryId, ((FormSavedAnswer) o).categoryId)
                && idEquals(this.questionId, ((FormSavedAnswer) o).questionId);
    }

    /**
     * Null-safe comparison in which two nulls count as equal, so answers with no category or
     * question can still match on id.
     */
    private static boolean idEquals(Long a, Long b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half, for example
        // id 5 gives 5; only savedAnswerId is used, so answers that are equal always share a hash.
        return savedAnswerId == null ? 0 : (int) (savedAnswerId ^ (savedAnswerId >>> 32));
    }

    public Long getSavedAnswerId() {
        return this.savedAnswerId;
    }

    public void setSavedAnswerId(Long savedAnswerId) {
        this.savedAnswerId = savedAnswerId;
    }

    public String getSavedAnswer() {
        return this.savedAnswer;
    }

    public void setSavedAnswer(String savedAnswer) {
        this.savedAnswer = savedAnswer;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Long getIncompleteVisitId() {
        return this.incompleteVisitId;
    }

    public void setIncompleteVisitId(Long incompleteVisitId) {
        this.incompleteVisitId = incompleteVisitId;
    }

    public Long getDiseaseClassificationId() {
        return this.diseaseClassificationId;
    }

    public void setDiseaseClassificationId(Long diseaseClassificationId) {
        this.diseaseClassificationId = diseaseClassificationId;
    }

    public Long getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
    /** To-one relationship, resolved on first access. */
    public FormQuestion getFormQuestion() {
        Long __key = this.questionId;
        // Reloads only on first access or after the key changed, for example when the question was
        // resolved for id 7 and questionId is now 9.
        if (formQuestion__resolvedKey == null || !formQuestion__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock, which only keeps the cached object and its key
            // assigned as one pair.
            FormQuestion formQuestionNew = daoSession.getFormQuestionDao().load(__key);
            synchronized (this) {
                formQuestion = formQuestionNew;
                formQuestion__resolvedKey = __key;
            }
        }
        return formQuestion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFormQuestion(FormQuestion formQuestion) {
        synchronized (this) {
            this.formQuestion = formQuestion;
            // Rewrites the foreign key and resolved key to match the given object, so the next
            // getter returns it without a load; null clears the key.
            questionId = formQuestion == null ? null : formQuestion.getQuestionId();
            formQuestion__resolvedKey = questionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public IncompleteVisit getIncompleteVisit() {
        Long __key = this.incompleteVisitId;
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

    /** called by internal mechanisms, do not call yourself. */
    public void setIncompleteVisit(IncompleteVisit incompleteVisit) {
        synchronized (this) {
            this.incompleteVisit = incompleteVisit;
            // The foreign key is taken from the visit's temporary id rather than from another id
            // field.
            incompleteVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
            incompleteVisit__resolvedKey = incompleteVisitId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SavedDiseaseClassification getDiseaseClassification() {
        Long __key = this.diseaseClassificationId;
        if (diseaseClassification__resolvedKey == null
                || !diseaseClassification__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SavedDiseaseClassification diseaseClassificationNew = daoSession.getSavedDiseaseClassificationDao().load(__key);
            synchronized (this) {
                diseaseClassification = diseaseClassificationNew;
                diseaseClassification__resolvedKey = __key;
            }
        }
        return diseaseClassification;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDiseaseClassification(SavedDiseaseClassification diseaseClassification) {
        synchronized (this) {
            this.diseaseClassification = diseaseClassification;
            // The classification's own id becomes the foreign key and the resolved key.
            diseaseClassificationId = diseaseClassification == null ? null : diseaseClassification.getId();
            diseaseClassification__resolvedKey = diseaseClassificationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormCategory getFormCategory() {
        Long __key = this.categoryId;
        if (formCategory__resolvedKey == null
                || !formCategory__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormCategory formCategoryNew = daoSession.getFormCategoryDao().load(__key);
            synchronized (this) {
                formCategory = formCategoryNew;
                formCategory__resolvedKey = __key;
            }
        }
        return formCategory;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFormCategory(FormCategory formCategory) {
        synchronized (this) {
            this.formCategory = formCategory;
            // Passing null clears categoryId, after which getFormCategory looks the relation up
            // again on each call.
            categoryId = formCategory == null ? null : formCategory.getCategoryId();
            formCategory__resolvedKey = categoryId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        // Uses the DAO obtained from the session in __setDaoSession.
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


    /**
     * The primitive ids are boxed and savedAnswerId stays null, so this answer is unsaved and
     * equals only itself until an id is set.
     */
    public FormSavedAnswer(long incompleteVisitId, long categoryId, long questionId) {
        this.incompleteVisitId = incompleteVisitId;
        this.categoryId = categoryId;
        this.questionId = questionId;
    }

    /**
     * Returns the numeric answer.  If answer is a choice then it is looked up in the DAO otherwise the value itself
     * is the answer
     *
     * @return the numeric answer
     */
    public String getNumericAnswer(){
        // For a drop-down question savedAnswer holds a FormAnswer id, and the matching FormAnswer's
        // text is returned instead; with no such FormAnswer (a null, non-numeric or unknown id)
        // there is no numeric answer. This path needs an attached session.
        if(getFormQuestion().isDropDown()){
            Long answerId = ParseUtils.parseLong(savedAnswer);
            // Uses greenDAO's unique(), which returns null when no row matches and throws when
            // more than one row does.
            FormAnswer answer = answerId == null ? null : daoSession.getFormAnswerDao().queryBuilder()
                    .where(FormAnswerDao.Properties.AnswerId.eq(answerId)).unique();
            return answer != null ? answer.getAnswer() : null;
        }
        // Any other question type returns the raw text unchanged, which may be null.
        return savedAnswer;
    }

    /**
     * getDiseaseClassification runs the relation check here, so a detached instance whose
     * classification was never resolved throws even when it has no classification id.
     */
    public SavedAnswerData toSavedAnswerData(){
        SavedAnswerData dto = new SavedAnswerData();
        dto.setQuestionId(questionId);
        dto.setSaveAnswer(savedAnswer);
        dto.setNote(note);
        dto.setDxAxisCodeMapping(getDiseaseClassification());
        return dto;
    }

    /**
     * Write order is id, null flag and text for savedAnswer, null flag and text for note, then the
     * question, visit, classification and category ids; readObject must read in exactly this
     * order, with a null id written as 0.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeLong(savedAnswerId != null ? savedAnswerId : 0);
        // The flag is true for a null value, and in that case no string follows it.
        boolean isNull = savedAnswer == null;
        out.writeBoolean(isNull);
        if (!isNull) {
            out.writeObject(savedAnswer);
        }

        isNull = note == null;
        out.writeBoolean(isNull);
        if (!isNull) {
            out.writeObject(note);
        }

        out.writeLong(questionId != null ? questionId : 0);
        out.writeLong(incompleteVisitId != null ? incompleteVisitId : 0);
        out.writeLong(diseaseClassificationId != null ? diseaseClassificationId : 0);
        out.writeLong(categoryId != null ? categoryId : 0);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        long tmpLong = 0L;

        tmpLong = in.readLong();
        // 0 is read back as null, mirroring writeObject, so a stored id of 0 and a missing id
        // cannot be told apart after a round trip.
        savedAnswerId = (tmpLong == 0L) ? null : tmpLong;

        // The null flag is read first, and the string is read only when the flag is false.
        savedAnswer = in.readBoolean() ? null : (String) in.readObject();
        note = in.readBoolean() ? null : (String) in.readObject();

        tmpLong = in.readLong();
        questionId = (tmpLong == 0L) ? null : tmpLong;

        tmpLong = in.readLong();
        incompleteVisitId = (tmpLong == 0L) ? null : tmpLong;

        tmpLong = in.readLong();
        diseaseClassificationId = (tmpLong == 0L) ? null : tmpLong;

        tmpLong = in.readLong();
        categoryId = (tmpLong == 0L) ? null : tmpLong;
    }
}
