/*
 * Holds one reason code row: its own id, an error id, an aggregator id, a code, a name, a
 * description and three Boolean flags. Only getEntityId, equals and hashCode make use of the data,
 * all through Id; the list and selection methods return fixed values, so the entry supplies no
 * title, text or list item of its own.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.view.adapter.data.ItemData;

public class EvvReasonCode  implements IEntity, Listable,Comparable<EvvReasonCode>, ISelectable {

    /**
     * Fields keep their capitalized names, and the constructor parameters and setters use the same
     * names.
     */
    private Long Id;
    private Long ErrorId;
    private Long AggregatorId;
    private String Code;
    private String Name;
    private String Description;
    /**
     * Boxed Boolean, so each of the three flags can be true, false or null, and readers must allow
     * for null.
     */
    private Boolean NoteRequired;
    private Boolean IsDeleted;
    private Boolean Disabled;

    public EvvReasonCode() {
    }

    public EvvReasonCode(Long Id) {
        this.Id = Id;
    }

    public EvvReasonCode(Long Id, Long ErrorId, Long AggregatorId, String Code, String Name, String Description, Boolean NoteRequired, Boolean IsDeleted, Boolean Disabled) {
        this.Id = Id;
        this.ErrorId = ErrorId;
        this.AggregatorId = AggregatorId;
        this.Code = Code;
        this.Name = Name;
        this.Description = Description;
        this.NoteRequired = NoteRequired;
        this.IsDeleted = IsDeleted;
        this.Disabled = Disabled;
    }

    @Override
    public long getEntityId() {
        // Returns 0 while Id is null, otherwise the key itself.
        return Id == null ? 0 : Id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EvvReasonCode && Id.equals(((EvvReasonCode)other).Id);
    }

    @Override
    public int hashCode() {
        // Same high-and-low-half XOR as Long.hashCode; a small Id such as 7 hashes to 7.
        return (int)(Id ^ (Id >>> 32));
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getErrorId() {
        return ErrorId;
    }

    public void setErrorId(Long ErrorId) {
        this.ErrorId = ErrorId;
    }

    public Long getAggregatorId() {
        return AggregatorId;
    }

    public void setAggregatorId(Long AggregatorId) {
        this.AggregatorId = AggregatorId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Boolean getNoteRequired() {
        return NoteRequired;
    }

    public void setNoteRequired(Boolean NoteRequired) {
        this.NoteRequired = NoteRequired;
    }

    public Boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(Boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean Disabled) {
        this.Disabled = Disabled;
    }

    @Override
    public int compareTo(EvvReasonCode another) {
        // Every pair compares as equal, so a stable sort such as List.sort leaves entries in their
        // existing order.
        return 0;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getListTitle() {
        return null;
    }

    @Override
    public String getNameUI() {
        return null;
    }

    @Override
    public String getTextUI() {
        return null;
    }

    @Override
    public ItemData toListItem() {
        // Returns null rather than an ItemData, unlike the list item built by EvvLocationType.
        return null;
    }
}
