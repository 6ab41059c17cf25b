/*
 * Holds one row that maps a diagnosis code to another code, each with its code type; GEMMappingDao
 * reads and writes it, using originalDiagnosisCode as the table's text primary key, and
 * getEntityId folds that key into a long.
 */
package com.cytetro.care2.domain.base;

import com.cytetro.care2.domain.interfaces.IEntity;

public class GEMMapping implements IEntity {

    /**
     * Acts as the primary key: GEMMappingDao needs it non-null to insert, since the column is NOT
     * NULL.
     */
    private String originalDiagnosisCode;

    private String originalDiagnosisCodeType;

    private String mappedDiagnosisCode;

    private String mappedDiagnosisCodeType;

    public GEMMapping() {
    }

    /**
     * Key-only constructor; the type and mapped fields stay null.
     */
    public GEMMapping(String originalDiagnosisCode) {
        this.originalDiagnosisCode = originalDiagnosisCode;
    }

    public GEMMapping(String originalDiagnosisCode, String originalDiagnosisCodeType, String mappedDiagnosisCode, String mappedDiagnosisCodeType) {
        this.originalDiagnosisCode = originalDiagnosisCode;
        this.originalDiagnosisCodeType = originalDiagnosisCodeType;
        this.mappedDiagnosisCode = mappedDiagnosisCode;
        this.mappedDiagnosisCodeType = mappedDiagnosisCodeType;
    }

    public String getOriginalDiagnosisCode() {
        return originalDiagnosisCode;
    }

    public void setOriginalDiagnosisCode(String originalDiagnosisCode) {
        this.originalDiagnosisCode = originalDiagnosisCode;
    }

    public String getOriginalDiagnosisCodeType() {
        return originalDiagnosisCodeType;
    }

    public void setOriginalDiagnosisCodeType(String originalDiagnosisCodeType) {
        this.originalDiagnosisCodeType = originalDiagnosisCodeType;
    }

    public String getMappedDiagnosisCode() {
        return mappedDiagnosisCode;
    }

    public void setMappedDiagnosisCode(String mappedDiagnosisCode) {
        this.mappedDiagnosisCode = mappedDiagnosisCode;
    }

    public String getMappedDiagnosisCodeType() {
        return mappedDiagnosisCodeType;
    }

    public void setMappedDiagnosisCodeType(String mappedDiagnosisCodeType) {
        this.mappedDiagnosisCodeType = mappedDiagnosisCodeType;
    }

    @Override
    public long getEntityId() {
        // Widens String.hashCode, so the id stays within int range and can be negative; for
        // example "A" gives 65, and a null code gives 0.
        return originalDiagnosisCode != null ? originalDiagnosisCode.hashCode() : 0;
    }
}
