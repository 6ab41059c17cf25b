/*
 * An edit text whose background tint comes from the iconColor style attribute and which greys
 * itself out when disabled. The constructors read the tint from attributes, the two color fields
 * remember the enabled text and hint colors, and setEnabled switches between those and fixed gray
 * resources.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.cytetro.care2.R;

public class EditTextRow extends AppCompatEditText {

    //region Fields
    private ColorStateList iconColor;
    /**
     * Field initializers run after the superclass constructor has applied the style, so these hold
     * the text and hint colors in force at construction; setEnabled(true) puts them back.
     */
    private int textColor = getCurrentTextColor();
    private int hintColor = getCurrentHintTextColor();
    //endregion

    //region Constructor
    public EditTextRow(final Context context) {
        this(context, null, R.attr.editTextRowTheme);
    }

    public EditTextRow(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.editTextRowTheme);
    }

    public EditTextRow(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With null attrs, or no iconColor attribute, iconColor stays null until setIconColor is
        // called, so enabling clears the background tint.
        if(attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(
                    attrs, R.styleable.EditTextRow, defStyle, R.style.EditTextRow);
            try {
                iconColor = typedArray.getColorStateList(R.styleable.EditTextRow_iconColor);
                setIconColor(iconColor);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading the color
                // fails.
                typedArray.recycle();
            }
        }
    }
    //endregion

    //region Overridden Methods
    @Override
    public void setEnabled(final boolean isEnabled){
        super.setEnabled(isEnabled);
        if(isEnabled){
            ViewCompat.setBackgroundTintList(this, iconColor);
            setTextColor(textColor);
            setHintTextColor(hintColor);
        }else {
            // The disabled look uses gray4 for both text and background tint and gray2 for the
            // hint; none of these are stored, so enabling again returns to the remembered colors.
            @ColorInt final int newTextColor = ContextCompat.getColor(getContext(), R.color.gray4);
            @ColorInt final int newHintColor = ContextCompat.getColor(getContext(), R.color.gray2);
            final ColorStateList newColor = ColorStateList.valueOf(newTextColor);
            ViewCompat.setBackgroundTintList(this, newColor);
            setTextColor(newTextColor);
            setHintTextColor(newHintColor);
        }
    }
    //endregion

    //region Methods
    //region Text
    public String getTextString() {
        Editable text = getText();
        return text != null ? text.toString() : null;
    }
    //endregion

    public void setIconColor(final ColorStateList colorStateList) {
        iconColor = colorStateList;
        ViewCompat.setBackgroundTintList(this, iconColor);
    }
    //endregion
}
