/*
 * Names the header fields by their string keys and resolves a key back to its constant.
 */
package com.cytetro.care2.domain.interfaces;

public enum HeaderFieldType {
    START_DATE("StartDate"),
    TARGET_DATE("TargetDate"),
    END_DATE("EndDate"),
    STATUS("ElementStatus"),
    PROGRAM("Program"),
    PLAN_TYPE("PlanType"),
    TEMPLATE("Template"),
    NONE("None");

    private final String key;

    HeaderFieldType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Matching ignores case, so "startdate" gives START_DATE; null or unmatched keys return NONE,
     * never null, so callers need no null check.
     */
    public static HeaderFieldType from(String key) {
        if (key != null) {
            for (int i = 0, length = values().length; i < length; i++) {
                HeaderFieldType headerFieldType = values()[i];
                if (headerFieldType.key.equalsIgnoreCase(key)) {
                    return headerFieldType;
                }
            }
        }
        return NONE;
    }
}
