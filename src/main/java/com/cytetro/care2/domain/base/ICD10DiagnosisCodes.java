/*
 * Carries one ICD-10 diagnosis code entry with its axis fields, type and text description.
 * getEntityId turns the code into a long through its hash, and getFullDescription builds a display
 * label from the code and the description.
 */
package com.cytetro.care2.domain.base;

import com.cytetro.care2.domain.interfaces.IEntity;

public class ICD10DiagnosisCodes implements IEntity {

    /**
     * The only field that getEntityId and the key-only constructor use; null makes getEntityId
     * return 0.
     */
    private String icd10Code;

    private String axisId;

    private String axis9Code;

    private String axisLevel;

    private String diagnosisType;

    private String dxDescription;

    public ICD10DiagnosisCodes() {
    }

    public ICD10DiagnosisCodes(String icd10Code) {
        this.icd10Code = icd10Code;
    }

    public ICD10DiagnosisCodes(String icd10Code, String axisId, String axis9Code, String axisLevel, String diagnosisType, String dxDescription) {
        this.icd10Code = icd10Code;
        this.axisId = axisId;
        this.axis9Code = axis9Code;
        this.axisLevel = axisLevel;
        this.diagnosisType = diagnosisType;
        this.dxDescription = dxDescription;
    }

    public String getIcd10Code() {
        return icd10Code;
    }

    public void setIcd10Code(String icd10Code) {
        this.icd10Code = icd10Code;
    }

    public String getAxisId() {
        return axisId;
    }

    public void setAxisId(String axisId) {
        this.axisId = axisId;
    }

    public String getAxis9Code() {
        return axis9Code;
    }

    public void setAxis9Code(String axis9Code) {
        this.axis9Code = axis9Code;
    }

    public String getAxisLevel() {
        return axisLevel;
    }

    public void setAxisLevel(String axisLevel) {
        this.axisLevel = axisLevel;
    }

    public String getDiagnosisType() {
        return diagnosisType;
    }

    public void setDiagnosisType(String diagnosisType) {
        this.diagnosisType = diagnosisType;
    }

    public String getDxDescription() {
        return dxDescription;
    }

    public void setDxDescription(String dxDescription) {
        this.dxDescription = dxDescription;
    }

    @Override
    public long getEntityId() {
        // String.hashCode widened to long, so the result lies in int range and may be negative; a
        // null code yields 0.
        return icd10Code != null ? icd10Code.hashCode() : 0;
    }

    public String getFullDescription() {
        // Concatenates as "(code) description"; for code "A1" and description "Text" the result is
        // "(A1) Text", and a null field appears as the word null.
        return "(" + icd10Code + ") " + dxDescription;
    }
}
