/*
 * Static helpers that convert between strings and HTML Spanned text, parse color strings with a
 * resource fallback, unbox Long collections and build RGB colors.
 */
package com.cytetro.care2.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;

import java.util.Collection;

public class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Null becomes "", so this overload never returns null, unlike the two-argument form.
     */
    public static Spanned toSpanned(String str) {
        if (str != null) {
            return toSpanned(str, null);
        }

        return toSpanned("", null);
    }

    public static Spanned toSpanned(String str, Html.TagHandler tagHandler) {
        if (str == null) {
            return null;
        }

        // Uses the fromHtml overload with flags 0 (legacy mode) and no image getter, so any img
        // tags are not loaded.
        return Html.fromHtml(str, 0, null, tagHandler);
    }

    public static String toHtml(String str) {
        if (str == null) {
            return null;
        }

        // The plain string is wrapped without spans, so Html.toHtml only escapes it and adds
        // paragraph markup.
        return Html.toHtml(new SpannableString(str));
    }

    public static int parseColor(Context context, String colorString) {
        return parseColor(context, colorString, R.color.gray4);
    }

    /**
     * gray4 is any color resource id used as the fallback; a null or malformed colorString makes
     * Color.parseColor throw, and the catch returns that resource's color.
     */
    public static int parseColor(Context context, String colorString, int gray4) {
        int result;

        try {
            result = Color.parseColor(colorString);
        } catch (Exception e) {
            result = ContextCompat.getColor(context, gray4);
        }

        return result;
    }

    public static long[] toLongArray(Collection<Long> collection) {
        long[] result = new long[collection.size()];

        int i = 0;
        for (long n : collection) {
            // A null element throws a NullPointerException when it is unboxed to long.
            result[i++] = n;
        }

        return result;
    }

    public static int getHexColor(int[] colors) {
        // Needs at least three entries, read as red, green and blue; any further entries are
        // ignored.
        return Color.rgb(colors[0], colors[1], colors[2]);
    }
}
