/*
 * Pairs a description string with an icd10Code string; both are final and package-visible.
 */
package com.cytetro.careV2.data.models;

public class MultipleDiagnosis {
    final String description;
    final String icd10Code;

    public MultipleDiagnosis(String description, String icd10Code) {
        this.description = description;
        this.icd10Code = icd10Code;
    }

}
