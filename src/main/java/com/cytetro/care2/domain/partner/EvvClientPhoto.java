/*
 * Holds a client photo as a string with a DateTime stamp, keyed by id. getEntityId maps a null id
 * to 0, and equals and hashCode use the id alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

import org.joda.time.DateTime;

public class EvvClientPhoto implements IEntity {

    private Long id;
    private String clientPhoto;
    private DateTime timeStamp;

    public EvvClientPhoto() {
    }

    public EvvClientPhoto(Long id) {
        this.id = id;
    }

    public EvvClientPhoto(Long id, String clientPhoto, DateTime timeStamp){
        this.id = id;
        this.clientPhoto = clientPhoto;
        this.timeStamp = timeStamp;
    }

    @Override
    public long getEntityId() {
        return id != null ? id : 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EvvClientPhoto && id.equals(((EvvClientPhoto) obj).id);
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits of id into the lower 32, as Long.hashCode does: id -1 gives -1
        // xor 0xFFFFFFFF = 0xFFFFFFFF00000000, which truncates to 0.
        return (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientPhoto() {
        return clientPhoto;
    }

    public void setClientPhoto(String clientPhoto) {
        this.clientPhoto = clientPhoto;
    }

    public DateTime getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }
}
