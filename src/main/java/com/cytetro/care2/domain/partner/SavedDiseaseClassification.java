/*
 * Holds one diagnosis code: type, axis level and id, ICD-9 and ICD-10 codes, and short and full
 * descriptions. It is built from a DiseaseClassification, from an ICD10DiagnosisCodes whose axis
 * values arrive as strings, or field by field. mapToIcd9Code and mapToIcd10Code then merge a
 * second code into an existing one and join the full descriptions with a newline. Id and
 * FullDescription are transient, so Java serialization skips them.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.base.ICD10DiagnosisCodes;
import com.cytetro.care2.domain.interfaces.IEntity;

public class SavedDiseaseClassification implements IEntity {

    /**
     * Capitalised, transient id; it drives getEntityId, equals and hashCode.
     */
    private transient Long Id;

    private String Type;

    private Integer AxisLevel;

    private Long AxisId;

    private String Icd9Code;

    private String Icd10Code;

    private String DxDescription;

    private transient String FullDescription;

    public SavedDiseaseClassification() {
    }

    public SavedDiseaseClassification(Long id) {
        this.Id = id;
    }

    public SavedDiseaseClassification(
            Long id,

            String type,
            Integer axisLevel,
            Long axisId,

            String icd9Code,
            String icd10Code,

            String dxDescription,
            String fullDescription
    ) {
        this.Id = id;
        this.Type = type;
        this.AxisLevel = axisLevel;
        this.AxisId = axisId;
        this.Icd9Code = icd9Code;
        this.Icd10Code = icd10Code;
        this.DxDescription = dxDescription;
        this.FullDescription = fullDescription;
    }

    @Override
    public long getEntityId() {
        if (this.Id == null) {
            return 0;
        }
        return this.Id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SavedDiseaseClassification) {
            // With an id, instances compare by id; without one, only the same instance is equal.
            return this.Id != null ? this.Id.equals(((SavedDiseaseClassification) o).Id) : this == o;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Id == null ? 0 : (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public Integer getAxisLevel() {
        return AxisLevel;
    }

    public void setAxisLevel(Integer axisLevel) {
        this.AxisLevel = axisLevel;
    }

    public Long getAxisId() {
        return AxisId;
    }

    public void setAxisId(Long axisId) {
        this.AxisId = axisId;
    }

    public String getIcd9Code() {
        return Icd9Code;
    }

    public void setIcd9Code(String icd9Code) {
        this.Icd9Code = icd9Code;
    }

    public String getIcd10Code() {
        return Icd10Code;
    }

    public void setIcd10Code(String icd10Code) {
        this.Icd10Code = icd10Code;
    }

    public String getDxDescription() {
        return DxDescription;
    }

    public void setDxDescription(String dxDescription) {
        this.DxDescription = dxDescription;
    }

    public String getFullDescription() { return FullDescription; }

    public void setFullDescription(String fullDescription) { this.FullDescription = fullDescription; }

    /**
     * Copies every field from the source classification but leaves Id null, so the result counts
     * as unsaved.
     */
    public SavedDiseaseClassification(DiseaseClassification dx) {
        this.Type = dx.getType();
        this.AxisLevel = dx.getAxisLevel();
        this.AxisId = dx.getAxisId();
        this.Icd9Code = dx.getIcd9Code();
        this.Icd10Code = dx.getIcd10Code();
        this.DxDescription = dx.getDxDescription();
        this.FullDescription = dx.getFullDescription();
    }

    public SavedDiseaseClassification(ICD10DiagnosisCodes icd10) {
        // Type is fixed to this literal regardless of what the source holds.
        this.Type = "ICD-10";
        try {
            // Parsing runs in order, so a partial failure keeps the earlier value: axis level "2"
            // with axis id "x" leaves AxisLevel 2 and AxisId null. A null string also throws
            // NumberFormatException and is caught the same way.
            this.AxisLevel = Integer.parseInt(icd10.getAxisLevel());
            this.AxisId = Long.parseLong(icd10.getAxisId());
        } catch (Exception ex) {
            // Axis values that cannot be parsed are left unset.
        }
        this.Icd9Code = icd10.getAxis9Code();
        this.Icd10Code = icd10.getIcd10Code();
        this.DxDescription = icd10.getDxDescription();
        this.FullDescription = icd10.getFullDescription();
    }

    public void mapToIcd9Code(DiseaseClassification dx) {
        this.Icd9Code = dx.getIcd9Code();
        this.AxisLevel = dx.getAxisLevel();
        this.AxisId = dx.getAxisId();

        // The incoming description goes first: existing "B" and incoming "A" give "A\nB". The
        // ICD-10 code and short description are left unchanged.
        this.FullDescription = dx.getFullDescription() + "\n" + this.FullDescription;
    }

    public void mapToIcd10Code(ICD10DiagnosisCodes icd10) {
        this.Icd10Code = icd10.getIcd10Code();

        // The incoming description is appended: existing "A" and incoming "C" give "A\nC". The
        // ICD-9 code and axis fields are left unchanged.
        this.FullDescription = this.FullDescription + "\n" + icd10.getFullDescription();
    }
}
