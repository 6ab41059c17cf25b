package com.cytetro.care2.util;

import androidx.annotation.Nullable;

/**
 * Lenient number parsing for stored text values.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    /**
     * The value as a long, or null when it is null or not a whole number; for example "42" gives
     * 42 and "abc" or "" give null. Surrounding spaces are ignored.
     */
    @Nullable
    public static Long parseLong(@Nullable String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
