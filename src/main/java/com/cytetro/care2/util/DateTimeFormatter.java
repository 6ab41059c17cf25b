package com.cytetro.care2.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Each constant builds its Joda formatter once. Joda formatters are immutable, so they can be
 * shared across threads.
 */
public enum DateTimeFormatter {
    JSON("yyyy-MM-dd'T'HH:mm:ss"),
    DATE("MM/dd/yyyy"),
    DATE2("dd/MM/yyyy"),
    TIME("h:mm a"),
    DATETIME("MM/dd/yyyy h:mm a"),
    /**
     * Z writes the offset without a colon, e.g. -0500.
     */
    DATE_TIME_UTC("yyyy-MM-dd'T'HH:mm:ssZ"),
    FORMAT_FULL_DATETIME("MM/dd/yyyy h:mm:ss a"),
    FORMAT_DATETIME("MM/dd/yyyy h:mm:ss aa"),
    LONG_DATE("EEEE, MMMM dd, yyyy"),
    LONGER_DATE("MMM dd, yyyy 'at' h:mm aa"),
    SHORT_DATE("dd, yyyy"),
    DISPLAY_DATE("MMMM dd, yyyy"),
    DISPLAY_SHORT_DATE("MMM dd, yyyy");

    private final String pattern;
    private final org.joda.time.format.DateTimeFormatter formatter;

    DateTimeFormatter(String pattern) {
        this.pattern = pattern;
        this.formatter = DateTimeFormat.forPattern(pattern);
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * @param date BaseDateTime instance to be formatted
     * @return The specified date time formatted with this pattern, or null if date is null
     */
    public String toString(BaseDateTime date) {
        return date != null ? date.toString(formatter) : null;
    }

    /**
     * @param date BaseDateTime instance to be converted to localtime
     * @return The specified date time formatted in the default time zone
     */
    public String toLocalTime(BaseDateTime date) {
        // Formats in the device's default zone. toString keeps the date's own zone.
        return  date != null ? date.toString(formatter.withZone(DateTimeZone.getDefault())) : null;
    }

    /**
     * @param str String instance to parse
     * @return date time parsed by this DateTimeFormatter
     */
    public DateTime parse(String str) {
        // Returns null for null or unparseable input. A pattern without an offset parses in the
        // default zone.
        DateTime dateTime = null;

        if (str != null) {
            try {
                dateTime = formatter.parseDateTime(str);
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return dateTime;
    }
}
