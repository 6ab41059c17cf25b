/*
 * Holds one relationship type: an id, a display name, two visibility flags, an export code and an
 * external id. As an IEntity it reports the id, and 0 when the id is null. As an ISelectable it
 * shows the name as its text and uses 0 for both icon values. Equality and hashing depend on Id
 * alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class RelationshipType implements IEntity, ISelectable {

    private Long Id;
    private String Name;
    /**
     * Separate flags for showing this type in family lists and in contact lists.
     */
    private boolean ShowOnFamily;
    private boolean ShowOnContacts;
    private String ExportCode;
    private String ExternalId;

    public RelationshipType() {
    }

    public RelationshipType(Long Id) {
        this.Id = Id;
    }

    public RelationshipType(Long Id, String Name, boolean ShowOnFamily, boolean ShowOnContacts, String ExportCode, String ExternalId) {
        this.Id = Id;
        this.Name = Name;
        this.ShowOnFamily = ShowOnFamily;
        this.ShowOnContacts = ShowOnContacts;
        this.ExportCode = ExportCode;
        this.ExternalId = ExternalId;
    }

    @Override
    public long getEntityId() {
        // A null id is reported as 0, so unsaved instances all share entity id 0.
        return Id == null ? 0 : Id;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only Id; name, flags and codes are ignored, so two rows with the same
        // id are equal.
        return obj instanceof RelationshipType && Id.equals(((RelationshipType)obj).Id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int. For example, id 3 gives 3 ^ 0 = 3.
        return (int)(Id ^ (Id >>> 32));
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean getShowOnFamily() {
        return ShowOnFamily;
    }

    public void setShowOnFamily(boolean ShowOnFamily) {
        this.ShowOnFamily = ShowOnFamily;
    }

    public boolean getShowOnContacts() {
        return ShowOnContacts;
    }

    public void setShowOnContacts(boolean ShowOnContacts) {
        this.ShowOnContacts = ShowOnContacts;
    }

    public String getExportCode() {
        return ExportCode;
    }

    public void setExportCode(String ExportCode) {
        this.ExportCode = ExportCode;
    }

    public String getExternalId() {
        return ExternalId;
    }

    public void setExternalId(String ExternalId) {
        this.ExternalId = ExternalId;
    }

    @Override
    public String getTextUI() {
        // The display text is the name itself, so a null name shows as null text.
        return Name;
    }

    @Override
    public int getIcon() {
        // 0 is used both here and in getIconColorRes, so no icon resource and no color resource
        // are supplied.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

}
