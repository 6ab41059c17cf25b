/*
 * Converts between Joda-Time DateTime values, JSON date strings and display strings, and moves
 * values between UTC, the device's default zone and EST. Parsing goes through JSON_DESERIALIZER
 * and TIME_DESERIALIZER, which are parse-only and each built from a list of accepted layouts.
 * Display formatting goes through the package's DateTimeFormatter constants or pattern strings.
 * Several helpers format a DateTime as yyyy-MM-dd'T'HH:mm:ssZ and parse it back through toLocal,
 * toEST or the JSON parser, so milliseconds are dropped. Others take a value's wall-clock fields
 * as UTC and then shift them into the default zone.
 */
package com.cytetro.care2.util;

import android.util.Log;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Years;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

public class AppDateUtils {

    private static final String TAG = AppDateUtils.class.getSimpleName();

    public static final String FORMAT_JSON = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String FORMAT_UTC_JSON = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String FORMAT_STRANGE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String FORMAT_DATETIME = "MM/dd/yyyy h:mm a";
    public static final String FORMAT_DATE = "MM/dd/yyyy";
    public static final String FORMAT_TIME = "h:mm a";


    public static final String FORMAT_FULL_DATETIME = "MM/dd/yyyy h:mm:ss a";
    public static final String FORMAT_STANDAR_TIME = "HH:mm a";
    public static final String FORMAT_LONG_DATE = "EEEE, MMMM dd, yyyy";
    public static final String FORMAT_SHORT_DATE = "dd, yyyy";

    public static final String FORMAT_DISPLAY_DATE = "MMMM dd, yyyy";
    /**
     * Accepted JSON layouts: with or without a numeric offset, with no fraction, three fraction
     * digits or seven fraction digits, and a bare MM/dd/yyyy date.
     */
    private static final DateTimeParser[] JSON_PARSERS = {
            DateTimeFormat.forPattern(FORMAT_JSON).getParser(),
            DateTimeFormat.forPattern(FORMAT_UTC_JSON).getParser(),
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").getParser(),
            DateTimeFormat.forPattern(FORMAT_STRANGE).getParser(),
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS").getParser(),
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ").getParser(),
            DateTimeFormat.forPattern(FORMAT_DATE).getParser()
    };

    /**
     * Accepted time layouts cover both 12-hour with AM/PM and 24-hour, so both 2:05 PM and 14:05
     * parse.
     */
    private static final DateTimeParser[] TIME_PARSERS = {
            DateTimeFormat.forPattern(FORMAT_TIME).getParser(),
            DateTimeFormat.forPattern("hh:mm a").getParser(),
            DateTimeFormat.forPattern("H:mm").getParser(),
            DateTimeFormat.forPattern("HH:mm").getParser()
    };

    private static final org.joda.time.format.DateTimeFormatter JSON_DESERIALIZER;
    private static final org.joda.time.format.DateTimeFormatter TIME_DESERIALIZER;

    static {
        // A null printer makes both formatters parse-only, and printing through them throws
        // UnsupportedOperationException.
        JSON_DESERIALIZER = new DateTimeFormatterBuilder().append(null, JSON_PARSERS).toFormatter();
        TIME_DESERIALIZER = new DateTimeFormatterBuilder().append(null, TIME_PARSERS).toFormatter();
    }

    public static String serializeToJsonUtc(BaseDateTime dateTime) {
        return dateTime.toString(DateTimeFormatter.DATE_TIME_UTC.getPattern());
    }

    public static String serializeToJson(BaseDateTime dateTime) {
        return dateTime.toString(DateTimeFormatter.JSON.getPattern());
    }

    @Deprecated
    public static String toString(final BaseDateTime dateTime) {
        return toString(dateTime, DateTimeFormatter.DATE);
    }

    @Deprecated
    public static String toString(final BaseDateTime dateTime, final DateTimeFormatter format) {
        return format.toString(dateTime);
    }

    public static String toDobString(final BaseDateTime dateTime) {
        // Null input gives null. Otherwise the output is the DATE text followed by the age in
        // parentheses.
        return dateTime == null ? null : toString(dateTime, DateTimeFormatter.DATE) + " (" + getAge(dateTime) + ")";
    }

    public static String toProperTimeString(final String time) {
        try {
            // Parses any layout in TIME_PARSERS and reprints it with the TIME constant. On failure
            // it logs the input and the error and returns null.
            return toString(TIME_DESERIALIZER.parseDateTime(time), DateTimeFormatter.TIME);
        } catch (final Exception e) {
            Log.e(TAG, "toProperTimeString(" + time + "): " + e.getMessage());
        }
        return null;
    }

    public static String durationToString(final int duration) {
        // Duration is in minutes, and hours show only when positive: 125 gives 2 Hr, 5 Min, 120
        // gives 2 Hr, and 45 gives 45 Min, while 0 gives 0 Min.
        final int hrs = duration / 60;
        final int min = duration % 60;
        return hrs > 0 ? min > 0 ? hrs + " Hr, " + min + " Min" : hrs + " Hr" : min + " Min";
    }

    private static int getAge(final BaseDateTime dateTimeOfBirth) {
        // Counts whole years completed up to now, so a birthday not yet reached this year is not
        // counted.
        return Years.yearsBetween(dateTimeOfBirth, DateTime.now()).getYears();
    }

    public static boolean isUtcTimeFormat(DateTime fromTime, DateTime toTime) {
        boolean isUtcTimeFormat = false;

        // Returns true when either end is null, or when the two values differ after formatting to
        // the minute with FORMAT_DATETIME. Equal minutes return false.
        if (fromTime != null && toTime != null) {
            isUtcTimeFormat = !fromTime.toString(FORMAT_DATETIME).equals(toTime.toString(FORMAT_DATETIME));
        } else {
            isUtcTimeFormat = true;
        }

        return isUtcTimeFormat;
    }

    public static long getMillis(DateTime dateTime) {
        // Converts through utcToLocal and takes its millis. The input's own millis are used only
        // if that returns null.
        final DateTime localDateTime = AppDateUtils.utcToLocal(dateTime);
        return localDateTime != null ? localDateTime.getMillis() : dateTime.getMillis();
    }

    public static String getDateTimeLong(DateTime dateTime) {
        // Takes the value's wall-clock fields as UTC, then shifts them into the device zone before
        // formatting with LONGER_DATE.
        return DateTimeFormatter.LONGER_DATE.toString(dateTime
                .withZoneRetainFields(DateTimeZone.UTC)
                .withZone(DateTimeZone.getDefault()));
    }

    public static DateTime getDateTimeValue(DateTime dateTime) {
        return dateTime.withZoneRetainFields(DateTimeZone.UTC)
                .withZone(DateTimeZone.getDefault());

    }

    public static String utcTimeToLocal(BaseDateTime dateTime) {
        // Compares the value's default ISO text with the same value printed by a .SSSZ pattern,
        // with colons removed. On a match the instant is converted to the device zone unchanged;
        // otherwise the wall-clock fields are first taken as UTC. Both paths print with the TIME
        // pattern.
        if (dateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ").replace(":","").equals(dateTime.toString().replace(":",""))) {
            return dateTime.toDateTime()
                    .withZone(DateTimeZone.getDefault())
                    .toString(DateTimeFormatter.TIME.getPattern());
        } else {
            return dateTime.toDateTime()
                    .withZoneRetainFields(DateTimeZone.UTC)
                    .withZone(DateTimeZone.getDefault())
                    .toString(DateTimeFormatter.TIME.getPattern());
        }
    }

    public static DateTime utcTimeToLocalDate(DateTime dateTime) {
        // Uses the same branch test as utcTimeToLocal but returns the DateTime instead of a time
        // string.
        if (dateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ").replace(":","").equals(dateTime.toString().replace(":",""))) {
            return dateTime.toDateTime()
                    .withZone(DateTimeZone.getDefault());
        } else {
            return dateTime.toDateTime()
                    .withZoneRetainFields(DateTimeZone.UTC)
                    .withZone(DateTimeZone.getDefault());
        }
    }

    public static DateTime utcToLocal(DateTime dateTime) {
        if (dateTime != null) {
            String dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            try {
                // Round-trips through a string precise to the second into toLocal. If that throws,
                // the error is logged and the input is returned unchanged. Null input converts the
                // current time instead.
                dateTime = toLocal(String.valueOf(dateTime.toString(dateTimeFormat)));
            } catch (Exception e) {
                Log.e(TAG, "-" + e);
            }
        } else {

            dateTime = toLocal(String.valueOf(new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ")));

        }
        return dateTime;
    }

    public static DateTime localToEST(DateTime dateTime) {
        if (dateTime != null) {
            String dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            try {
                // Uses the same round trip as utcToLocal but through toEST. Null input means the
                // current time.
                dateTime = toEST(String.valueOf(dateTime.toString(dateTimeFormat)));
            } catch (Exception e) {
                Log.e(TAG, "-" + e);
            }
        } else {
            dateTime = toEST(String.valueOf(new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ")));
        }
        return dateTime;
    }

    public static DateTime localToUtc(DateTime dateTime) {
        // Keeps the instant and only switches the zone to UTC. Null passes through.
        return dateTime != null ? new DateTime(dateTime, DateTimeZone.UTC) : dateTime;
    }

    public static String dateTimeUtcToLocal(DateTime dateTime) {
        String dateTimeAsString = "";
        if (dateTime != null) {
            String dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            try {
                dateTimeAsString = dateTime.toString(dateTimeFormat);
                // If toLocal throws, the method returns the ISO string set just before, not the
                // empty default. Null input formats the current time.
                dateTimeAsString = toLocal(String.valueOf(dateTimeAsString)).toString("MM/dd/yyyy h:mm a");
            } catch (Exception e) {
                Log.e(TAG, "-" + e);
            }
        } else {

            dateTimeAsString = toLocal(String.valueOf(new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ"))).toString("MM/dd/yyyy h:mm a");
        }
        return dateTimeAsString;
    }


    public static DateTime saveWithUtcFormat(DateTime dateTime) {
        if (dateTime != null) {
            String dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            try {
                String dateTimeAsString = dateTime.toString(dateTimeFormat);
                // The round trip through a string precise to the second drops milliseconds, and
                // the parsed instant is then shown in UTC. On failure the input is returned as is,
                // and null input uses the current time.
                dateTime = AppDateUtils.JSON_DESERIALIZER.parseDateTime(String.valueOf(dateTimeAsString)).withZone(DateTimeZone.UTC);
            } catch (Exception e) {
                Log.e(TAG, "-" + e);
            }
        } else {
            dateTime = new DateTime();
            String dateTimeAsString = dateTime.toString("yyyy-MM-dd'T'HH:mm:ssZ");

            dateTime = AppDateUtils.JSON_DESERIALIZER.parseDateTime(String.valueOf(dateTimeAsString)).withZone(DateTimeZone.UTC);
        }
        return dateTime;

    }

    public static DateTime toUtc(final String json) {
        // Keeps the parsed wall-clock fields and relabels them as UTC, so an offset-less 10:00:00
        // becomes 10:00 UTC.
        return JSON_DESERIALIZER.parseDateTime(json).withZoneRetainFields(DateTimeZone.UTC);
    }

    public static DateTime toLocal(final String json) {
        // An offset-less string is parsed in the device zone, its fields are relabelled as UTC,
        // and the result is shifted back. With the device at UTC-5, 10:00:00 becomes 05:00 local.
        return JSON_DESERIALIZER.parseDateTime(json)
                .withZone(DateTimeZone.getDefault())
                .withZoneRetainFields(DateTimeZone.UTC)
                .withZone(DateTimeZone.getDefault());
    }

    public static DateTime toEST(final String json) {
        return JSON_DESERIALIZER.parseDateTime(json)
                .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("EST")));
    }

    public static DateTime deserializeFromJson(final String json) {
        // Returns the parsed value in the device zone. Joda throws IllegalArgumentException when
        // no accepted layout matches the whole string.
        return JSON_DESERIALIZER.parseDateTime(json);
    }
}
