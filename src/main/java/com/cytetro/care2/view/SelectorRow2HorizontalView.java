package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;

/**
 * Selector row laid out like the horizontal input rows: the label on the left and the chosen value
 * on the right, with the hint shown while no value is set. A tap goes to the click listener, which
 * opens the choice.
 */
public class SelectorRow2HorizontalView extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;

    public SelectorRow2HorizontalView(Context context) {
        this(context, null);
    }

    public SelectorRow2HorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorRow2HorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);

        DensityManager densityManager = DensityManager.getInstance(context);
        int padding = densityManager.DIPToPixels(16);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(densityManager.DIPToPixels(48));

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueView.setTextColor(ContextCompat.getColor(context, R.color.gray5));
        valueView.setGravity(Gravity.END);
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        if (attrs != null) {
            // Same attributes as SelectorRow2: index 0 is the hint and 4 the label.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectorRow2, defStyle, 0);
            try {
                setLabel(a.getString(R.styleable.SelectorRow2_label));
                setHint(a.getString(R.styleable.SelectorRow2_hint));
            } finally {
                a.recycle();
            }
        }
    }

    /** Shows the chosen value; null or empty brings back the hint. */
    public void setText(@Nullable CharSequence text) {
        valueView.setText(TextUtils.isEmpty(text) ? null : text);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setHint(String hint) {
        valueView.setHint(hint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }
}
