package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;

/**
 * A styled SwitchCompat control to utilize throughout the care2 application.
 *
 */
public class SwitchRow extends SwitchCompat
{
    private ColorStateList iconColor;
    private boolean isIndented;
    /**
     * Field initializers run after the superclass constructor, so this holds the text color the
     * style applied. setEnabled(true) restores it.
     */
    private int textColor = getCurrentTextColor();

    /**
     * @inheritDoc
     */
    public SwitchRow(Context context)
    {
        // Rows created without a style attribute still pick up the themed switchRowTheme style.
        this(context, null, R.attr.switchRowTheme);
    }

    /**
     * @inheritDoc
     */
    public SwitchRow(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.switchRowTheme);
    }

    /**
     * @inheritDoc
     */
    public SwitchRow(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Without attrs, iconColor stays null and no indent padding is applied.
        if (attrs != null)
        {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchRow, defStyleAttr, R.style.SwitchRow);

            try
            {
                iconColor = a.getColorStateList(R.styleable.SwitchRow_iconColor);
                isIndented = a.getBoolean(R.styleable.SwitchRow_indented, false);

                // An absent or null color attribute falls back to gray6.
                if (iconColor == null)
                {
                    iconColor = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.gray6));
                }
                setIconColor(iconColor);
                // Padding depends on whether a start drawable exists at this moment. None exists
                // during construction, so an indented row gets 80dp.
                setIndented(isIndented);
            }
            finally
            {
                a.recycle();
            }
        }
    }

    /**
     * @inheritDoc
     */
    @Override public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        // Disabling shows gray4 without touching iconColor or textColor. Re-enabling restores
        // those saved values.
        if (enabled)
        {
            setDisplayIconColor(iconColor);
            setTextColor(textColor);
        }
        else
        {
            int disabledColor = ContextCompat.getColor(getContext(), R.color.gray4);
            setDisplayIconColor(ColorStateList.valueOf(disabledColor));
            setTextColor(disabledColor);
        }
    }

    /**
     * Set if this row should be displayed indented or not.
     *
     * @param isIndented TRUE if it should be.
     */
    public void setIndented(boolean isIndented)
    {
        this.isIndented = isIndented;

        // The 80dp indent applies only without a start icon; otherwise the start padding is 16dp.
        // Top, end and bottom padding are kept.
        if (isIndented && getCompoundDrawablesRelative()[0] == null)
        {
            int paddingStart = DensityManager.getInstance(getContext()).DIPToPixels(80);
            setPaddingRelative(paddingStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
        else
        {
            int paddingStart = DensityManager.getInstance(getContext()).DIPToPixels(16);
            setPaddingRelative(paddingStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }

    /**
     * Set the start icon display.
     *
     * @param icon The drawable to display as an icon.
     */
    public void setIcon(@Nullable Drawable icon)
    {
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        if (icon != null && iconColor != null)
        {
            // The icon takes the row's compound drawable tint list (iconColor, or gray4 while
            // disabled, see setEnabled), blended as before. A null iconColor leaves the icon
            // untinted.
            setCompoundDrawableTintMode(PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Set the icon tint color.
     *
     * @param colorStateList The color tint for the icon.
     */
    public void setIconColor(ColorStateList colorStateList)
    {
        iconColor = colorStateList;
        setDisplayIconColor(colorStateList);
    }

    /**
     * Indirectly set the icon tint color by changing the drawable list.
     *
     * @param colorStateList The color tint for the icon.
     */
    private void setDisplayIconColor(ColorStateList colorStateList)
    {
        // The saved iconColor is not changed here, which lets setEnabled swap display colors and
        // later restore them.
        setCompoundDrawableTintList(colorStateList);
    }
}
