/*
 * Ranks severity from fatal to mild. Each constant carries a numeric code as its entity ID, plus a
 * rank, an icon, an icon color and a label, so it can be offered as a selectable item. severityOf
 * turns a code string back into a constant and falls back to UNKNOWN.
 */
package com.cytetro.care2.domain.interfaces;

import com.cytetro.care2.R;

public enum Severity implements ISelectable {
    FATAL(Long.parseLong("399166001"), 1,
            R.drawable.ic_skull_black_24dp, R.color.severity1,
            "Fatal"),
    SEVERE(Long.parseLong("24484000"), 2,
            R.drawable.ic_circle_black_24dp, R.color.severity2,
            "Severe"),
    MODERATE_TO_SEVERE(Long.parseLong("371924009"), 3,
            R.drawable.ic_circle_black_24dp, R.color.severity3,
            "Moderate to severe"),
    MODERATE(Long.parseLong("6736007"), 4,
            R.drawable.ic_circle_black_24dp, R.color.severity4,
            "Moderate"),
    MILD_TO_MODERATE(Long.parseLong("371923003"), 5,
            R.drawable.ic_circle_black_24dp, R.color.severity5,
            "Mild to moderate"),
    MILD(Long.parseLong("255604002"), 6,
            R.drawable.ic_circle_black_24dp, R.color.severity6,
            "Mild"),
    /**
     * UNKNOWN has ID 0 and a null label, and its rank of Integer.MAX_VALUE places it after every
     * real severity when sorting by level ascending.
     */
    UNKNOWN(0L, Integer.MAX_VALUE,
            R.drawable.ic_circle_black_24dp, R.color.gray3,
            null);

    private final long entityId;
    /**
     * A lower value means more severe: FATAL is 1 and MILD is 6.
     */
    private final int severityLevel;

    private final int iconRes;
    private final int iconColorRes;
    private final String name;

    Severity(long snomedCode, int severityLevel, int iconRes, int iconColorRes, String name) {
        this.entityId = snomedCode;
        this.severityLevel = severityLevel;
        this.iconRes = iconRes;
        this.iconColorRes = iconColorRes;
        this.name = name;
    }

    @Override
    public long getEntityId() {
        return entityId;
    }

    public int getSeverityLevel() {
        return severityLevel;
    }

    @Override
    public int getIcon() {
        return iconRes;
    }

    @Override
    public int getIconColorRes() {
        return iconColorRes;
    }

    @Override
    public String getTextUI() {
        return name;
    }

    /**
     * Case strings must stay in step with the codes given to the constants above. Matching is
     * exact, so "6736007" gives MODERATE, while null, padded or unknown strings give UNKNOWN.
     */
    public static Severity severityOf(String snomedCode) {
        if (snomedCode != null) {
            switch (snomedCode) {
                case "399166001":
                    return FATAL;
                case "24484000":
                    return SEVERE;
                case "371924009":
                    return MODERATE_TO_SEVERE;
                case "6736007":
                    return MODERATE;
                case "371923003":
                    return MILD_TO_MODERATE;
                case "255604002":
                    return MILD;
            }
        }

        return UNKNOWN;
    }

}
