/*
 * Stores one captured signature as a String together with a Joda DateTime stamp, keyed by id. It
 * holds no DAO session, so unlike the entities that link to it, it offers no delete, update or
 * refresh methods.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

import org.joda.time.DateTime;

public class EvvSignature  implements IEntity {

    private Long id;
    private String signature;
    private DateTime timeStamp;

    public EvvSignature() {
    }

    public EvvSignature(Long id) {
        this.id = id;
    }

    public EvvSignature(Long id, String signature, DateTime timeStamp) {
        this.id = id;
        this.signature = signature;
        this.timeStamp = timeStamp;
    }

    @Override
    public long getEntityId() {
        // Gives 0 for a signature with no id yet.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object other) {
        // Two signatures are equal when their ids match, whatever their content or stamp.
        return other instanceof EvvSignature && id.equals(((EvvSignature)other).id);
    }

    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public DateTime getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

}
