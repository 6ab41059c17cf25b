/*
 * Indeterminate progress spinner whose default style comes from the
 * whiteIndeterminateProgressTheme theme attribute and whose spinner drawable is tinted white when
 * it is built.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;

public class WhiteIndeterminateProgressView extends ProgressBar {

    public WhiteIndeterminateProgressView(Context context)
    {
        this(context, null, R.attr.whiteIndeterminateProgressTheme);
    }

    public WhiteIndeterminateProgressView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, R.attr.whiteIndeterminateProgressTheme);
    }

    public WhiteIndeterminateProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        Drawable progressDrawable = getIndeterminateDrawable();

        // The tint is skipped when the style supplies no indeterminate drawable; SRC_ATOP paints
        // white over the drawable while keeping its shape and alpha.
        if (progressDrawable != null)
        {
            int color = ContextCompat.getColor(context, R.color.white);
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
