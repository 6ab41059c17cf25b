/*
 * Lookup record for a contact type whose Name doubles as its display text when shown as a
 * selectable item, with identity based on Id alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class ContactType implements IEntity, ISelectable {

    private Long Id;
    private String Name;
    private DateTime DateUpdated;
    private Long UpdatedBy;
    private String Source;

    @Override
    public long getEntityId() {
        return Id == null ? 0 : Id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both use Id only and need it non-null, because it is dereferenced
        // or unboxed.
        return o instanceof ContactType && Id.equals(((ContactType) o).Id);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, e.g. Id 2^32+1 gives 2^32 XOR 1 = 2^32, which
        // truncates to int 0.
        return (int) (Id ^ (Id >>> 32));
    }

    public ContactType() {
    }

    public ContactType(Long Id) {
        this.Id = Id;
    }

    public ContactType(Long Id, String Name, DateTime DateUpdated, Long UpdatedBy, String Source) {
        this.Id = Id;
        this.Name = Name;
        this.DateUpdated = DateUpdated;
        this.UpdatedBy = UpdatedBy;
        this.Source = Source;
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

    public DateTime getDateUpdated() {
        return this.DateUpdated;
    }

    public void setDateUpdated(DateTime DateUpdated) {
        this.DateUpdated = DateUpdated;
    }

    public Long getUpdatedBy() {
        return this.UpdatedBy;
    }

    public void setUpdatedBy(Long UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getSource() {
        return this.Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }


	@Override
	public String getTextUI() {
		return Name;
	}

	@Override
	public int getIcon() {
		// Returns 0 for both the icon and its colour resource; only the text varies per instance.
		return 0;
	}

	@Override
	public int getIconColorRes() {
		return 0;
	}
}
