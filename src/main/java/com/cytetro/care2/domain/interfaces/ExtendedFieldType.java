/*
 * Lists the extended field types, pairs each with a two-letter key used as its stored code, and
 * resolves a key back to its constant.
 */
package com.cytetro.care2.domain.interfaces;

public enum ExtendedFieldType {

    CHECKBOX("cb"),
    DATE("da"),
    DATETIME("dt"),
    DROPDOWN("dd"),
    FREE_TEXT("ft"),
    NUMERIC("nu"),
    RADIO_BUTTON("rb"),
    RATING_SCALE("rs"),
    TIME("ti"),
    TEST_RESULT_LOINC("tr"),
    SNOMED("sn"),
    EMPLOYEE("em"),
    FAMILY("fm"),
    CONTACT("ct"),
    EXTERNAL_PROVIDER("ep"),
    TEAM("tm"),
    VISIT("vs"),
    DIAGNOSIS("dg");

    private final String key;

    ExtendedFieldType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Scans all constants with a case-sensitive match, so "cb" gives CHECKBOX but "CB" finds
     * nothing; null or unmatched keys return null.
     */
    public static ExtendedFieldType from(String key) {
        if (key != null) {
            for (ExtendedFieldType extendedFieldType : ExtendedFieldType.values()) {
                if (extendedFieldType.key.equals(key)) {
                    return extendedFieldType;
                }
            }
        }

        return null;
    }
}
