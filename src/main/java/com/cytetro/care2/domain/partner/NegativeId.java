/*
 * Stored pair of a nullable record id and a primitive long value. Identity and hashing depend only
 * on the id, and a null id is reported as entity id 0.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class NegativeId implements IEntity {

    public NegativeId() {
    }

    public NegativeId(Long id) {
        this.id = id;
    }

    public NegativeId(Long id, long negativeId) {
        this.id = id;
        this.negativeId = negativeId;
    }

    private Long id;
    /**
     * Primitive, so it is 0 unless set through the two-argument constructor or setNegativeId.
     */
    private long negativeId;

    @Override
    public long getEntityId() {
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NegativeId && this.id.equals(((NegativeId)o).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves.
        return (int)(this.id ^ (this.id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getNegativeId() {
        return negativeId;
    }

    public void setNegativeId(long negativeId) {
        this.negativeId = negativeId;
    }

}
