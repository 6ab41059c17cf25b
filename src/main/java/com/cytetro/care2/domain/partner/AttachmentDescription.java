/*
 * Id-and-name entity for an attachment description, compared and hashed by Id.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class AttachmentDescription implements IEntity {

    private Long Id;

    private String Name;

    public AttachmentDescription() {}

    public AttachmentDescription(Long Id) {
        this.Id = Id;
    }

    public AttachmentDescription(Long Id, String Name) {
        this.Id = Id;
        this.Name = Name;
    }

    @Override
    public long getEntityId() {
        return Id == null ? 0L : Id;
    }

    @Override
    public boolean equals(Object obj) {
        // Instances with null Ids are unequal unless they are the same object, and hashCode gives
        // them 0, so unsaved instances can sit together in a hash set.
        return obj == this || (obj instanceof AttachmentDescription && Id != null && Id.equals(((AttachmentDescription) obj).Id));
    }

    @Override
    public int hashCode() {
        return Id == null ? 0 : (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

}
