package com.cytetro.care2.view.grid_buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Base of the buttons a CustomRadioGroup selects among. It inflates the subclass's layout into
 * itself, then lets the subclass find its views (bindViews), read its attributes from the typed
 * array {@link #a} (initAttributes) and fill its views (populateViews). The typed array is only
 * available during construction and is null when the button is built without attributes.
 */
public abstract class BaseCustomRadioButton extends FrameLayout {

    @Nullable
    protected TypedArray a;

    public BaseCustomRadioButton(Context context, @LayoutRes int layoutRes, int[] styleable) {
        super(context);
        init(context, null, 0, layoutRes, styleable);
    }

    public BaseCustomRadioButton(Context context, AttributeSet attrs, @LayoutRes int layoutRes, int[] styleable) {
        super(context, attrs);
        init(context, attrs, 0, layoutRes, styleable);
    }

    public BaseCustomRadioButton(Context context, AttributeSet attrs, int defStyle, @LayoutRes int layoutRes, int[] styleable) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, layoutRes, styleable);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle, @LayoutRes int layoutRes, int[] styleable) {
        View.inflate(context, layoutRes, this);
        setClickable(true);

        if (attrs != null) {
            a = context.getTheme().obtainStyledAttributes(attrs, styleable, defStyle, 0);
        }
        try {
            bindViews();
            initAttributes();
            populateViews();
        } finally {
            if (a != null) {
                a.recycle();
                a = null;
            }
        }
    }

    /** Finds the views of the inflated layout. */
    protected abstract void bindViews();

    /** Reads the attributes from {@link #a}, which may be null. */
    protected abstract void initAttributes();

    /** Shows the values read in initAttributes. */
    protected abstract void populateViews();
}
