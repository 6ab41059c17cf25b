/*
 * Null-tolerant helpers for equality, ordering, array membership and date ranges. The compare
 * methods order null before any non-null value and treat two nulls as equal.
 */
package com.cytetro.care2.util;

import android.text.TextUtils;

import org.joda.time.DateTime;

public class CompareUtils {
    public static boolean equals(Object a, Object b) {
        // && binds tighter than ||, so the result is true when both are null or when a is non-null
        // and a.equals(b).
        return a == null && b == null || a != null && a.equals(b);
    }

    /**
     * Example: compare(null, "x") is -1, compare("x", null) is 1 and compare(null, null) is 0;
     * otherwise the natural order applies.
     */
    public static <T extends Comparable<T>> int compare(T a, T b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }

        if (b == null) {
            return 1;
        }

        return a.compareTo(b);
    }

    /**
     * A separate overload is needed because Joda's DateTime compares against ReadableInstant, so
     * it does not meet the bound T extends Comparable<T>.
     */
    public static int compare(DateTime a, DateTime b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }

        if (b == null) {
            return 1;
        }

        return a.compareTo(b);
    }

    public static int compareIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }

        if (b == null) {
            return 1;
        }

        return a.compareToIgnoreCase(b);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Null and empty are treated as equal, so equals(null, "") is true.
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        }

        if (a == null && b == null) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        // Compares character content through toString, so a String and a builder holding the same
        // text are equal.
        return a.toString().equals(b.toString());
    }

    public static boolean contains(int[] arr, int item) {
        for (int n : arr) {
            if (n == item) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(long[] arr, long item) {
        for (long n : arr) {
            if (n == item) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean contains(T[] arr, T item) {
        for (T n : arr) {
            // A null element in arr throws here; a null item simply never matches a non-null
            // element.
            if (n.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean inRange(DateTime date, DateTime start, DateTime end) {
        // Both bounds are exclusive and a null bound is open. Example: a date equal to start
        // returns false.
        return (start == null || start.isBefore(date)) && (end == null || date.isBefore(end));
    }
}
