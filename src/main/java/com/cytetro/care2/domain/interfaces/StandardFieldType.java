/*
 * Names the standard fields by string key and pairs each with a lookup-type string, which is empty
 * for the date fields and for NONE; a key resolves back to its constant.
 */
package com.cytetro.care2.domain.interfaces;

import android.text.TextUtils;

public enum StandardFieldType {
    TOOLTIP_TEXT("Tooltip", "TOOLTIP"),
    DESCRIPTION_TEXT("Description", "DESCRIPTION"),
    START_DATE("StartDate", ""),
    TARGET_DATE("TargetDate", ""),
    END_DATE("EndDate", ""),
    ELEMENT_STATUS("ElementStatus", "ELEMENT"),
    GOAL_ACHIEVEMENT_STATUS("GoalAchievement", "GOAL"),
    GOAL_ACHIEVEMENT_DATE("GoalAchievementDate", ""),
    /**
     * Both priority fields share the PRIORITY lookup type, so the lookup type alone does not
     * identify a constant.
     */
    EMPLOYEE_PRIORITY("EmployeePriority", "PRIORITY"),
    CLIENT_PRIORITY("ClientPriority", "PRIORITY"),
    NONE("None", "");

    private final String key;
    private final String lookUpType;

    StandardFieldType(String key, String lookUpType) {
        this.key = key;
        this.lookUpType = lookUpType;
    }

    public String getKey() {
        return key;
    }

    public String getLookUpType() {
        return lookUpType;
    }

    /**
     * TextUtils.isEmpty skips the scan for null and empty keys. Matching ignores case, so
     * "elementstatus" gives ELEMENT_STATUS, and any miss returns NONE.
     */
    public static StandardFieldType from(String key) {
        if (!TextUtils.isEmpty(key)) {
            for (StandardFieldType sandardFieldType : StandardFieldType.values()) {
                if (sandardFieldType.key.equalsIgnoreCase(key)) {
                    return sandardFieldType;
                }
            }
        }
        return NONE;
    }
}
