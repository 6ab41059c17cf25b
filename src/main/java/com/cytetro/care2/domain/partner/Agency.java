/*
 * Selectable agency entry with an id, name and last-update time. Identity rests only on the id,
 * and the UI text is the name, with no icon.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

import org.joda.time.DateTime;

public class Agency implements IEntity, ISelectable {
    /**
     * Boxed id that may be null; getEntityId maps null to 0, while hashCode and equals unbox or
     * dereference it.
     */
    private Long Id;
    private String Name;
    private DateTime DateUpdated;

    public Agency() {
    }

    public Agency(Long id) {
        Id = id;
    }

    public Agency(Long id, String name, DateTime dateUpdated) {
        Id = id;
        Name = name;
        DateUpdated = dateUpdated;
    }

    @Override
    public long getEntityId() {
        // A missing id reports as 0.
        return Id == null ? 0 : Id;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode: id 7 gives 7 and id 2^32 gives 1. The id must be
        // non-null.
        return (int) (this.Id ^ (this.Id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        // Name and DateUpdated are ignored, so two agencies with the same id are equal.
        return obj instanceof Agency && this.Id.equals(((Agency) obj).Id);
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public DateTime getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(DateTime dateUpdated) {
        DateUpdated = dateUpdated;
    }

    @Override
    public String getTextUI() {
        // Returns the raw name, which may be null.
        return Name;
    }

    @Override
    public int getIcon() {
        // Returns 0 for both the icon and the icon color.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }
}
