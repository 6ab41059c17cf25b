/*
 * Shows a text row with an optional start icon; its tint, padding and text colors follow the
 * enabled and selected states. Text and hint colors from the inflated style are saved when the
 * view is built and reapplied on enable and deselect. Selecting adds a tick at the end, tinted
 * like the text. The start padding is recomputed whenever the icon or the indent flag changes,
 * because it depends on whether an icon exists.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;

/**
 * A TextView that displays an optional {@link #setIcon(Drawable) drawable icon} before its text and
 * a 'tick' icon after the text when selected.
 */
public class SelectorRow extends AppCompatTextView {

    private Drawable icon;
    private int iconColor;
    /**
     * Field initializers run after the base constructor has applied XML and style attributes, so
     * these hold the styled text and hint colors used to restore the row.
     */
    private int textColor = getCurrentTextColor();
    private int hintColor = getCurrentHintTextColor();

    private boolean isIndented;

    public SelectorRow(Context context) {
        this(context, null, R.attr.selectorRowTheme);
    }

    public SelectorRow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.selectorRowTheme);
    }

    public SelectorRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The start compound drawable from XML, slot 0 in relative order, becomes the icon.
        icon = getCompoundDrawablesRelative()[0];
        if (icon != null) {
            // In order to manipulate the icon drawable later we need to lose constant state.
            icon.mutate();
        }

        // Without attributes, as from the one-argument constructor, the icon color stays 0 and the
        // start padding keeps its styled value.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.SelectorRow, defStyleAttr, R.style.SelectorRow);

            try {
                iconColor = a.getColor(R.styleable.SelectorRow_iconColor,
                                       ContextCompat.getColor(getContext(), R.color.gray6));

                isIndented = a.getBoolean(R.styleable.SelectorRow_indented,false);
                setIconColor(iconColor);
                setIndented(isIndented);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled) {
            // Enabled reapplies the saved colors; the disabled branch uses local grays and leaves
            // the saved fields untouched.
            setDisplayIconColor(iconColor);
            setTextColor(textColor);
            setHintTextColor(hintColor);
        } else {
            int textColor = ContextCompat.getColor(getContext(), R.color.gray5);
            int iconColor = ContextCompat.getColor(getContext(), R.color.gray4);
            int hintTextColor = ContextCompat.getColor(getContext(), R.color.gray2);
            setDisplayIconColor(iconColor);
            setTextColor(textColor);
            setHintTextColor(hintTextColor);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            Context context = getContext();

            int activeColor = ContextCompat.getColor(context, R.color.primary_color_lighter);
            setTextColor(activeColor);

            // A new tick drawable is loaded on each selection and tinted with the active color;
            // the start icon keeps its own tint.
            Drawable tick = ContextCompat.getDrawable(context, R.drawable.ic_check_black_24dp);
            if (tick != null) {
                tick.setColorFilter(activeColor,PorterDuff.Mode.SRC_ATOP);
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, tick, null);
        } else {
            // Deselecting drops the tick and returns the text to the saved color.
            setTextColor(textColor);
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
    }

    public void setSelectedBackground(boolean selected) {
        Context context = getContext();
        if(context != null) {
            if (selected) {
                setTextColor(ContextCompat
                                     .getColor(context, R.color.black));
                setBackgroundColor(ContextCompat.getColor(context, R.color.gray2));
                // This runs after the black text is set, so setEnabled(false) turns the text gray5
                // and the icon and hint gray. The row stays disabled until setEnabled(true) is
                // called, since the other branch does not enable it.
                this.setEnabled(false);
            } else {
                setTextColor(textColor);
                setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    /** Set the icon with the specified drawable resource **/
    public void setIcon(@DrawableRes int drawable) {
        // A resource id of 0 clears the icon.
        if (drawable == 0) {
            setIcon(null);
        } else {
            setIcon(ContextCompat.getDrawable(getContext(), drawable));
        }
    }

    /** Set the icon to be displayed **/
    public void setIcon(Drawable icon) {
        this.icon = icon;

        if (icon != null) {
            // In order to manipulate the icon drawable later we need to lose constant state.
            this.icon.mutate();
            this.icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(this.icon, null, null, null);
        // The padding rule depends on whether an icon exists, so it is recomputed for the new
        // icon.
        setIndented(isIndented);
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Set the icon color with the specified color resource. */
    public void setIconColorRes(@ColorRes int color) {
        if (color == 0) {
            // A color of 0 makes setDisplayIconColor remove the tint instead of applying one.
            iconColor = 0;
        } else {
            iconColor = ContextCompat.getColor(getContext(), color);
        }
        setIconColor(iconColor);
    }

    /** Set the icon color. */
    public void setIconColor(@ColorInt int color) {
        // Stored so setEnabled(true) can restore it after the gray disabled tint.
        iconColor = color;
        setDisplayIconColor(iconColor);
    }

    private void setDisplayIconColor(@ColorInt int color){
        if(icon != null) {
            // 0 means no tint. Without an icon nothing is drawn differently, but callers have
            // still stored the color.
            if (color != 0) {
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                icon.setColorFilter(null);
            }
        }
    }

    /**
     * Indent this row with a wider start padding when it is indented and has no icon.
     */
    public void setIndented(boolean indent) {
        isIndented = indent;
        // Set padding depending on if drawable exists or not
        if (indent && icon == null) {
            setPaddingRelative(
                    DensityManager.getInstance(this.getContext()).DIPToPixels(80),
                    getPaddingTop(),
                    getPaddingEnd(),
                    getPaddingBottom()
            );
        } else {
            int padding = DensityManager.getInstance(this.getContext()).DIPToPixels(16);
            setPaddingRelative(padding, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }
}
