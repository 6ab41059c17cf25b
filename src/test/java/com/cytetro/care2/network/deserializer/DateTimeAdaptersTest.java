/*
 * Builds a fresh Gson per test and checks how DateTimeTypeAdapter reads and writes server times in
 * plain and UTC mode, and how DateTimeUtcTypeAdapter handles fields marked with it, comparing
 * millisecond instants and the exact JSON text written. The default Joda zone is process-wide
 * state, so the before and after methods set it to New York and then restore the earlier one.
 * Every expected naive time depends on that order.
 */
package com.cytetro.care2.network.deserializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.JsonAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The date formats exchanged with the server, through Gsons built like ServiceManager's: the plain
 * one, the UTC one, and the UTC fields marked with @JsonAdapter(DateTimeUtcTypeAdapter.class).
 * The device is put in New York (UTC-5 on these dates).
 */
public class DateTimeAdaptersTest {

    private static final DateTimeZone NEW_YORK = DateTimeZone.forID("America/New_York");
    /** 14:30 UTC = 09:30 in New York. */
    private static final long INSTANT = new DateTime(2024, 3, 5, 14, 30, DateTimeZone.UTC).getMillis();

    static class Plain {
        DateTime date;
    }

    static class UtcField {
        @JsonAdapter(DateTimeUtcTypeAdapter.class)
        DateTime dateTimeInUtc;
    }

    /**
     * Holds the zone in force before each test so restoreZone can put it back; without it, later
     * tests in the same JVM would still run in New York.
     */
    private DateTimeZone previous;

    @Before
    public void deviceInNewYork() {
        previous = DateTimeZone.getDefault();
        DateTimeZone.setDefault(NEW_YORK);
    }

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(previous);
    }

    /**
     * Only isUtc varies between the two Gsons, and each call gives a new instance, so one test's
     * adapter mode cannot leak into another.
     */
    private static Gson gson(boolean isUtc) {
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter(isUtc))
                .setExclusionStrategies(new AnnotationExclusionStrategy())
                .setLenient()
                .create();
    }

    @Test
    public void plainGsonReadsServerFormatsAsDeviceTimeAndWritesWithoutOffset() {
        Gson gson = gson(false);

        // Text with no offset is read as New York wall time: 09:30 there is 14:30 UTC, so it
        // equals INSTANT and keeps the device zone.
        Plain naive = gson.fromJson("{\"date\":\"2024-03-05T09:30:00\"}", Plain.class);
        assertEquals(INSTANT, naive.date.getMillis());
        assertEquals(NEW_YORK, naive.date.getZone());
        // Text with Z or +00:00 carries its own offset and gives the same instant whatever the
        // device zone.
        assertEquals(INSTANT, gson.fromJson("{\"date\":\"2024-03-05T14:30:00Z\"}", Plain.class).date.getMillis());
        assertEquals(INSTANT, gson.fromJson("{\"date\":\"2024-03-05T14:30:00+00:00\"}", Plain.class).date.getMillis());
        // Seven fraction digits: .1234567 adds 123 ms to the instant.
        assertEquals(INSTANT + 123, gson.fromJson("{\"date\":\"2024-03-05T09:30:00.1234567\"}", Plain.class).date.getMillis());
        // A month/day/year date with no time reads as midnight of that day in New York.
        assertEquals(new DateTime(2024, 3, 5, 0, 0, NEW_YORK).getMillis(),
                gson.fromJson("{\"date\":\"03/05/2024\"}", Plain.class).date.getMillis());
        assertNull(gson.fromJson("{\"date\":null}", Plain.class).date);

        Plain out = new Plain();
        out.date = new DateTime(INSTANT, NEW_YORK);
        // Written as the value's own wall time, 09:30, with no offset.
        assertEquals("{\"date\":\"2024-03-05T09:30:00\"}", gson.toJson(out));
        out.date = null;
        // A null field is left out rather than written as null, since this builder does not turn
        // on Gson's serializeNulls.
        assertEquals("{}", gson.toJson(out));
    }

    @Test
    public void utcGsonReadsNaiveTimesAsUtcAndWritesTheOffset() {
        Gson gson = gson(true);

        // In UTC mode the same kind of naive text is taken as UTC wall time: 14:30 gives INSTANT
        // with a UTC zone, where the plain Gson would read it as New York time, five hours later.
        Plain in = gson.fromJson("{\"date\":\"2024-03-05T14:30:00\"}", Plain.class);
        assertEquals(INSTANT, in.date.getMillis());
        assertEquals(DateTimeZone.UTC, in.date.getZone());

        Plain out = new Plain();
        out.date = new DateTime(INSTANT, NEW_YORK);
        // Written with the value's own offset, -0500 for a New York DateTime, in basic form
        // without a colon.
        assertEquals("{\"date\":\"2024-03-05T09:30:00-0500\"}", gson.toJson(out));
    }

    @Test
    public void utcFieldsAreWrittenAsUtcWallTimeAndReadBackAsTheSameInstant() {
        Gson gson = gson(false);

        UtcField out = new UtcField();
        out.dateTimeInUtc = new DateTime(INSTANT, NEW_YORK);
        String json = gson.toJson(out);
        // The field adapter converts to UTC before writing, so the New York 09:30 value comes out
        // as 14:30 with no offset, even through the plain Gson.
        assertEquals("{\"dateTimeInUtc\":\"2024-03-05T14:30:00\"}", json);

        UtcField in = gson.fromJson(json, UtcField.class);
        // Read back as UTC wall time, the naive text gives INSTANT again, so the field round-trips
        // although no offset is written.
        assertEquals(INSTANT, in.dateTimeInUtc.getMillis());
        assertNull(gson.fromJson("{\"dateTimeInUtc\":null}", UtcField.class).dateTimeInUtc);
    }
}
