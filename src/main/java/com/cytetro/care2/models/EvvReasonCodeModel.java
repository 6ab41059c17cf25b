/*
 * Holds one EVV reason code (three ids, code, name, description and three flags) so it can be
 * passed between Android components in a Parcel. writeToParcel writes the fields in a fixed order.
 * They are read back in that same order, either into a new object through CREATOR and the Parcel
 * constructor, or into an existing one through readFromParcel.
 */
package com.cytetro.care2.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EvvReasonCodeModel implements Parcelable {

    private Long Id;

    private Long ErrorId;

    private Long AggregatorId;

    private String Code;

    private String Name;

    private String Description;

    private Boolean NoteRequired;

    private Boolean IsDeleted;

    private Boolean Disabled;


    public EvvReasonCodeModel() {
    }

    public EvvReasonCodeModel(Long id, Long errorId, Long aggregatorId, String code, String name, String description, Boolean noteRequired, Boolean isDeleted, Boolean disabled) {
        Id = id;
        ErrorId = errorId;
        AggregatorId = aggregatorId;
        Code = code;
        Name = name;
        Description = description;
        NoteRequired = noteRequired;
        IsDeleted = isDeleted;
        Disabled = disabled;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type, so null Longs and Booleans survive the
        // round trip, and writeString keeps null strings. The order of these nine writes is a
        // contract: adding or moving a field means changing both readers to match.
        dest.writeValue(this.Id);
        dest.writeValue(this.ErrorId);
        dest.writeValue(this.AggregatorId);
        dest.writeString(this.Code);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeValue(this.NoteRequired);
        dest.writeValue(this.IsDeleted);
        dest.writeValue(this.Disabled);
    }

    /**
     * Overwrites every field of this instance from the parcel in the order writeToParcel used; the
     * parcel must be positioned at the start of such a record.
     */
    public void readFromParcel(Parcel source) {
        this.Id = (Long) source.readValue(Long.class.getClassLoader());
        this.ErrorId = (Long) source.readValue(Long.class.getClassLoader());
        this.AggregatorId = (Long) source.readValue(Long.class.getClassLoader());
        this.Code = source.readString();
        this.Name = source.readString();
        this.Description = source.readString();
        this.NoteRequired = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.IsDeleted = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.Disabled = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Used by CREATOR; it reads exactly like readFromParcel, so a change to one reader must be
     * made to the other.
     */
    protected EvvReasonCodeModel(Parcel in) {
        this.Id = (Long) in.readValue(Long.class.getClassLoader());
        this.ErrorId = (Long) in.readValue(Long.class.getClassLoader());
        this.AggregatorId = (Long) in.readValue(Long.class.getClassLoader());
        this.Code = in.readString();
        this.Name = in.readString();
        this.Description = in.readString();
        this.NoteRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsDeleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.Disabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<EvvReasonCodeModel> CREATOR = new Parcelable.Creator<EvvReasonCodeModel>() {
        @Override
        public EvvReasonCodeModel createFromParcel(Parcel source) {
            return new EvvReasonCodeModel(source);
        }

        @Override
        public EvvReasonCodeModel[] newArray(int size) {
            return new EvvReasonCodeModel[size];
        }
    };

    ////region[GETTERS]
    public Long getId() {
        return Id;
    }

    public Long getErrorId() {
        return ErrorId;
    }

    public Long getAggregatorId() {
        return AggregatorId;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public Boolean getNoteRequired() {
        return NoteRequired;
    }

    public Boolean getDeleted() {
        return IsDeleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    ////endregion
}
