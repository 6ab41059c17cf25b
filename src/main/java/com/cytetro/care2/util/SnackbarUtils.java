/*
 * Shows a Material snackbar with a chosen background color and white text. The shorter overloads
 * resolve string resources, default the color to the primary color, and all end in the
 * four-argument String version.
 */
package com.cytetro.care2.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {
    public static void show(View view, int textId, int duration) {
        show(view, textId, duration, R.color.primary_color);
    }

    public static void show(View view, String text, int duration) {
        show(view, text, duration, R.color.primary_color);
    }

    public static void show(View view, int textId, int duration, int colorId) {
        show(view, view.getContext().getString(textId), duration, colorId);
    }

    /**
     * colorId is a color resource ID resolved through the view's context; duration goes to
     * Snackbar.make unchanged, so it takes the Snackbar length constants or a time in
     * milliseconds.
     */
    public static void show(View view, String text, int duration, int colorId) {
        Context context = view.getContext();
        Snackbar snackbar = Snackbar.make(view, text, duration);

        View snackView = snackbar.getView();

        // snackbar_text is the Material library's message view inside the snackbar; recoloring it
        // keeps the text readable on the custom background.
        TextView textView = (TextView) snackView.findViewById(R.id.snackbar_text);

        // Changes the background
        snackView.setBackgroundColor(ContextCompat.getColor(context, colorId));
        // Changes the text color
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        snackbar.show();
    }
}
