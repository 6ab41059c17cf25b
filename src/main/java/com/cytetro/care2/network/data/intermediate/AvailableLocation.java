package com.cytetro.care2.network.data.intermediate;

/**
 * A location the current employee may pick, from the start-up data.
 */
public class AvailableLocation {
    private Long LocationId;
    private String Code;
    private String Description;

    public Long getLocationId() {
        return LocationId;
    }

    public String getCode() {
        return Code;
    }

    public String getDescription() {
        return Description;
    }
}
