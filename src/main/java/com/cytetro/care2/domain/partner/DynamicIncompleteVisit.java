/*
 * Stores one record tying a planner id and an incomplete visit id to a question id and an answer
 * id, identified by a nullable id that alone drives equality and hashing.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class DynamicIncompleteVisit implements IEntity {

    private Long id;
    /**
     * These four are primitive longs, so a record built with the no-argument constructor holds 0
     * for each until set.
     */
    private long plannerId;
    private long incompleteVisitId;
    private long questionId;
    private long answerId;

    /**
     * Returns 0 while id is null.
     */
    @Override
    public long getEntityId() {
        return id == null ? 0 : id;
    }

    /**
     * Equality depends on id only, so two records with the same id but different answers are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof DynamicIncompleteVisit) && id.equals(((DynamicIncompleteVisit)o).id);
    }

    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }

    public DynamicIncompleteVisit() {
    }

    public DynamicIncompleteVisit(Long id) {
        this.id = id;
    }

    public DynamicIncompleteVisit(Long id, long plannerId, long incompleteVisitId, long questionId, long answerId) {
        this.id = id;
        this.plannerId = plannerId;
        this.incompleteVisitId = incompleteVisitId;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPlannerId() {
        return plannerId;
    }

    public void setPlannerId(long plannerId) {
        this.plannerId = plannerId;
    }

    public long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    public void setIncompleteVisitId(long incompleteVisitId) {
        this.incompleteVisitId = incompleteVisitId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }
}
