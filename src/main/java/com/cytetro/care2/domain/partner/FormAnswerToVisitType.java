/*
 * Plain link row with no session or lazy relations. It pairs one answerId with one visitTypeId,
 * and its own id alone decides equality and hashing.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * Link row between a form answer and a visit type it applies to. VisitTypeDao joins through it
 * to resolve FormAnswer.getVisitTypeList.
 */
public class FormAnswerToVisitType implements IEntity {

    private Long id;
    private Long answerId;
    private Long visitTypeId;

    public FormAnswerToVisitType() {
    }

    public FormAnswerToVisitType(Long id) {
        this.id = id;
    }

    public FormAnswerToVisitType(Long id, Long answerId, Long visitTypeId) {
        this.id = id;
        this.answerId = answerId;
        this.visitTypeId = visitTypeId;
    }

    @Override
    public long getEntityId() {
        // Reports 0 while the row has no id.
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        // False whenever this id is null, so unsaved link rows never match even when both foreign
        // keys agree.
        return o instanceof FormAnswerToVisitType && id != null && id.equals(((FormAnswerToVisitType) o).id);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folding; a null id hashes to 0.
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

}
