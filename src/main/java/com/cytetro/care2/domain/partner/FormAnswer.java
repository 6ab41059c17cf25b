/*
 * A greenDAO entity for one answer choice. Once attached to a session, it resolves two relations
 * on demand: its owning question through questionId and its visit types through answerId. The
 * question is cached together with the key it was loaded for, and it is reloaded when questionId
 * changes. The visit-type list is loaded once and then kept. __setDaoSession must run before
 * either lookup and before delete, update and refresh, which throw DaoException while myDao is
 * null.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormAnswerDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * One answer choice of a form question. answer is the stored value and answerText the text shown
 * for it. showQuestionIds lists, comma separated, the questions this answer reveals, and the
 * visit types it applies to are linked through FormAnswerToVisitType.
 */
public class FormAnswer implements IEntity {

    /**
     * Key used for identity, hashing and the visit-type query.
     */
    private Long answerId;
    private String answer;
    private String answerText;
    private int ord;
    private boolean isNotes;
    private boolean isDefault;
    private boolean isNotificationTrigger;
    private boolean splitWhenChecked;
    private String showQuestionIds;
    /**
     * Foreign key to the owning question. getFormQuestion compares it with
     * formQuestion__resolvedKey to decide whether its cached question is stale.
     */
    private Long questionId;

    private transient DaoSession daoSession;
    private transient FormAnswerDao myDao;

    /**
     * Cached question and the questionId it was loaded for. The pair is written together under the
     * instance lock.
     */
    private transient FormQuestion formQuestion;
    private transient Long formQuestion__resolvedKey;

    /**
     * Cached visit types; null means not yet loaded.
     */
    private transient List<VisitType> visitTypeList;

    public FormAnswer() {
    }

    public FormAnswer(Long answerId) {
        this.answerId = answerId;
    }

    /**
     * Sets every persisted column but no session, so the relation getters throw until
     * __setDaoSession runs.
     */
    public FormAnswer(Long answerId, String answer, String answerText, int ord, boolean isNotes, boolean isDefault, boolean isNotificationTrigger, boolean splitWhenChecked, String showQuestionIds, Long questionId) {
        this.answerId = answerId;
        this.answer = answer;
        this.answerText = answerText;
        this.ord = ord;
        this.isNotes = isNotes;
        this.isDefault = isDefault;
        this.isNotificationTrigger = isNotificationTrigger;
        this.splitWhenChecked = splitWhenChecked;
        this.showQuestionIds = showQuestionIds;
        this.questionId = questionId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Session and DAO are set together, so a non-null myDao means the relation getters can use
        // daoSession.
        myDao = daoSession != null ? daoSession.getFormAnswerDao() : null;
    }

    @Override
    public long getEntityId() {
        // Reports 0 while answerId is null.
        return answerId == null ? 0L : answerId;
    }

    @Override
    public boolean equals(Object o) {
        // False whenever this answerId is null.
        return o instanceof FormAnswer && answerId != null && answerId.equals(((FormAnswer) o).answerId);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folding; a null key hashes to 0.
        return answerId == null ? 0 : (int) (answerId ^ (answerId >>> 32));
    }

    public Long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

    public boolean getIsNotes() {
        return isNotes;
    }

    public void setIsNotes(boolean isNotes) {
        this.isNotes = isNotes;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getIsNotificationTrigger() {
        return isNotificationTrigger;
    }

    public void setIsNotificationTrigger(boolean isNotificationTrigger) {
        this.isNotificationTrigger = isNotificationTrigger;
    }

    public boolean getSplitWhenChecked() {
        return splitWhenChecked;
    }

    public void setSplitWhenChecked(boolean splitWhenChecked) {
        this.splitWhenChecked = splitWhenChecked;
    }

    public String getShowQuestionIds() {
        return showQuestionIds;
    }

    public void setShowQuestionIds(String showQuestionIds) {
        this.showQuestionIds = showQuestionIds;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    /** To-one relationship, resolved on first access. */
    public FormQuestion getFormQuestion() {
        Long __key = this.questionId;
        // Reloads when nothing has been resolved yet or when questionId has changed. After a load
        // for 7, setting questionId to 9 makes 7.equals(9) false and triggers a load for 9. While
        // questionId stays null, the resolved key stays null too, so the load repeats on every
        // call.
        if (formQuestion__resolvedKey == null || !formQuestion__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // Runs outside the lock; only storing the result and its key is synchronized.
            FormQuestion formQuestionNew = daoSession.getFormQuestionDao().load(__key);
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
            // Keeps the foreign key in step with the object, and passing null clears questionId. A
            // question whose own id is null also leaves questionId null, so the next
            // getFormQuestion reloads by the null key and replaces the object set here.
            questionId = formQuestion == null ? null : formQuestion.getQuestionId();
            // Marking the key as resolved stops getFormQuestion from reloading the object just
            // set.
            formQuestion__resolvedKey = questionId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VisitType> getVisitTypeList() {
        // Loaded once per instance. Later changes to answerId or to the link rows are not
        // reflected.
        if (visitTypeList == null) {
            __throwIfDetached();
            // Another thread may run the same query. The re-check below keeps the first stored
            // list, and the return reads the field, so both callers get that list.
            List<VisitType> visitTypeListNew = daoSession.getVisitTypeDao()._queryFormAnswer_VisitTypeList(answerId);
            synchronized (this) {
                if (visitTypeList == null) {
                    visitTypeList = visitTypeListNew;
                }
            }
        }
        return visitTypeList;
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
