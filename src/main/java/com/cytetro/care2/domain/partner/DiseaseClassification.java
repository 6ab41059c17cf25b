/*
 * Holds one classification entry keyed by Id: a type, an axis level and axis id, ICD-9 and ICD-10
 * code strings, and short and full descriptions. Equality and hashing use the Id only, and
 * getEntityId maps a missing Id to 0. The fields keep their capitalized names, which the getters
 * and setters mirror.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class DiseaseClassification implements IEntity {

    private Long Id;
    private String Type;
    /**
     * Boxed Integer and Long, so unlike primitive fields these can be null when no value is given.
     */
    private Integer AxisLevel;
    private Long AxisId;
    private String Icd9Code;
    private String Icd10Code;
    private String DxDescription;
    private String FullDescription;

    /**
     * Gives 0 for an entity whose Id is still null.
     */
    @Override
    public long getEntityId() {
        return Id == null ? 0 : Id;
    }

    /**
     * Compares by Id alone; codes and descriptions do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof DiseaseClassification) && Id.equals(((DiseaseClassification)o).Id);
    }

    /**
     * The upper 32 bits of Id are XORed into the lower 32, so Id 4294967297 (high half 1, low half
     * 1) hashes to 0.
     */
    @Override
    public int hashCode() {
        return (int)(Id ^ (Id >>> 32));
    }

    public DiseaseClassification() {
    }

    public DiseaseClassification(Long Id) {
        this.Id = Id;
    }

    public DiseaseClassification(Long Id, String Type, Integer AxisLevel, Long AxisId, String Icd9Code, String Icd10Code, String DxDescription, String FullDescription) {
        this.Id = Id;
        this.Type = Type;
        this.AxisLevel = AxisLevel;
        this.AxisId = AxisId;
        this.Icd9Code = Icd9Code;
        this.Icd10Code = Icd10Code;
        this.DxDescription = DxDescription;
        this.FullDescription = FullDescription;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public Integer getAxisLevel() {
        return AxisLevel;
    }

    public void setAxisLevel(Integer AxisLevel) {
        this.AxisLevel = AxisLevel;
    }

    public Long getAxisId() {
        return AxisId;
    }

    public void setAxisId(Long AxisId) {
        this.AxisId = AxisId;
    }

    public String getIcd9Code() {
        return Icd9Code;
    }

    public void setIcd9Code(String Icd9Code) {
        this.Icd9Code = Icd9Code;
    }

    public String getIcd10Code() {
        return Icd10Code;
    }

    public void setIcd10Code(String Icd10Code) {
        this.Icd10Code = Icd10Code;
    }

    public String getDxDescription() {
        return DxDescription;
    }

    public void setDxDescription(String DxDescription) {
        this.DxDescription = DxDescription;
    }

    public String getFullDescription() {
        return FullDescription;
    }

    public void setFullDescription(String FullDescription) {
        this.FullDescription = FullDescription;
    }
}
