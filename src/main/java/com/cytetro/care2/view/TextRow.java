/*
 * Compound row that inflates row_text into itself and shows an optional tinted icon, a primary
 * label with an optional asterisk, and a secondary value. The three-argument constructor reads the
 * TextRow styleable attributes and passes them through the public setters, so XML and code use the
 * same paths. The text sizes read there are kept in fields and reused by setAutoSize. The icon
 * setters and setIndented share the start padding of both text views: any icon forces the indent,
 * while setIndented changes the padding only when no icon is shown.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.cytetro.care2.R;

public class TextRow extends RelativeLayout {

    /**
     * Start padding in dp for the indent, converted to pixels with the screen density; for
     * example, density 2.0 gives 128 px and density 1.5 gives 96 px.
     */
    private static final int INDENT_PADDING_DP = 64;

    private final AppCompatImageView iconView;
    private final AppCompatTextView primaryTextView;
    private final AppCompatTextView secondaryTextView;
    private final AppCompatTextView mandatoryTextView;

    /**
     * Sizes in pixels read from attributes, defaulting to font_normal. They stay 0 when the row is
     * built without attributes. setAutoSize uses them as fixed sizes or as auto-size maximums.
     */
    private float primaryTextSize;
    private float secondaryTextSize;
    /**
     * Last value passed to setIndented; it is stored even when an icon keeps the padding from
     * changing.
     */
    private boolean indented;

    public TextRow(Context context)
    {
        this(context, (AttributeSet)null);
    }

    public TextRow(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TextRow(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Inflates row_text with this row as parent, so the child views are found through the
        // returned view.
        View view = inflate(context, R.layout.row_text, this);

        iconView = view.findViewById(R.id.row_text_icon);
        primaryTextView = view.findViewById(R.id.row_text_primary);
        secondaryTextView = view.findViewById(R.id.row_text_secondary);
        mandatoryTextView = view.findViewById(R.id.row_text_primary_mandatory_asterisk);

        if (attrs != null)
        {
            final Resources.Theme theme = context.getTheme();
            // The typed array must be recycled, hence the finally block below; values missing from
            // XML fall back to the default passed to each getter.
            final TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.TextRow, defStyle, 0);
            final float normalTextSize = getResources().getDimension(R.dimen.font_normal);

            try
            {
                setPrimaryText(array.getString(R.styleable.TextRow_primaryText));
                setPrimaryTextColor(array.getColorStateList(R.styleable.TextRow_primaryTextColor));
                primaryTextSize = array.getDimension(R.styleable.TextRow_primaryTextSize, normalTextSize);

                setSecondaryText(array.getString(R.styleable.TextRow_secondaryText));
                setSecondaryTextColor(array.getColorStateList(R.styleable.TextRow_secondaryTextColor));
                secondaryTextSize = array.getDimension(R.styleable.TextRow_secondaryTextSize, normalTextSize);

                // Called only after both sizes are read, because it applies primaryTextSize and
                // secondaryTextSize; called earlier, it would apply 0.
                setAutoSize(array.getBoolean(R.styleable.TextRow_autoSize, false));

                // The icon is set before setIndented, so an icon forces the indent and setIndented
                // then leaves the padding alone.
                setIcon(array.getDrawable(R.styleable.TextRow_icon));
                // The tint defaults to gray6 when iconTint is absent; a resolved id of 0 clears
                // the color filter instead.
                setIconColorRes(array.getResourceId(R.styleable.TextRow_iconTint, R.color.gray6));

                setIndented(array.getBoolean(R.styleable.TextRow_indented, false));
            }
            finally
            {
                array.recycle();
            }
        }

        // Layout editor preview only: fills empty text views with placeholder text so the row has
        // visible content.
        if (isInEditMode())
        {
            if (TextUtils.isEmpty(primaryTextView.getText()))
            {
                primaryTextView.setText("Label");
            }
            if (TextUtils.isEmpty(secondaryTextView.getText()))
            {
                secondaryTextView.setText("Lorem ipsum dolor sit amet.");
            }
        }
    }

    public AppCompatTextView getPrimaryTextView()
    {
        return primaryTextView;
    }

    public AppCompatTextView getSecondaryTextView()
    {
        return secondaryTextView;
    }

    public void setPrimaryText(String text)
    {
        primaryTextView.setText(text);
    }

    /**
     * Takes a color value, unlike setSecondaryTextColor(int), which takes a color resource id.
     */
    public void setPrimaryTextColor(int color)
    {
        primaryTextView.setTextColor(color);
    }

    /**
     * A null value, as the typed array returns for an absent attribute, keeps the current color.
     */
    public void setPrimaryTextColor(ColorStateList color)
    {
        if (color != null)
        {
            primaryTextView.setTextColor(color);
        }
    }

    public void setSecondaryText(CharSequence text)
    {
        secondaryTextView.setText(text);
    }

    /**
     * The argument is a color resource id, which ContextCompat resolves to a color value before it
     * is applied.
     */
    public void setSecondaryTextColor(int colorRes)
    {
        int color = ContextCompat.getColor(getContext(), colorRes);
        secondaryTextView.setTextColor(color);
    }

    public void setSecondaryTextColor(ColorStateList color)
    {
        if (color != null)
        {
            secondaryTextView.setTextColor(color);
        }
    }

    /**
     * Shows a boolean as the fixed English text "Yes" or "No".
     */
    public void setSecondaryText(boolean value)
    {
        secondaryTextView.setText(value ? "Yes" : "No");
    }

    /**
     * False sets both views to their stored pixel sizes. True enables uniform auto-sizing from 10
     * px up to each stored size cut to an int, in 1 px steps; for example, a stored size of 16.5
     * px allows 10 to 16 px.
     */
    public void setAutoSize(boolean autoSize)
    {
        if (!autoSize)
        {
            primaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize);
            secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);
        }
        else
        {
            int autoSizeGranularity = 1;

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(primaryTextView,
                    10,
                    (int)primaryTextSize,
                    autoSizeGranularity,
                    TypedValue.COMPLEX_UNIT_PX);

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(secondaryTextView,
                    10,
                    (int)secondaryTextSize,
                    autoSizeGranularity,
                    TypedValue.COMPLEX_UNIT_PX);
        }
    }

    /**
     * Resource id 0 clears the image without forcing the indent; any other id forces it. Clearing
     * the icon leaves the current padding in place.
     */
    public void setIcon(@DrawableRes int drawableRes)
    {
        iconView.setImageResource(drawableRes);

        if (drawableRes != 0)
        {
            forceIndentation();
        }
    }

    /**
     * Same rule as the resource variant: null clears the image and leaves the padding unchanged.
     */
    public void setIcon(Drawable drawable)
    {
        iconView.setImageDrawable(drawable);

        if (drawable != null)
        {
            forceIndentation();
        }
    }

    public void setIcon(Bitmap bitmap)
    {
        iconView.setImageBitmap(bitmap);

        if (bitmap != null)
        {
            forceIndentation();
        }
    }

    public void setIconColorRes(@ColorRes int colorRes)
    {
        if (colorRes == 0)
        {
            iconView.setColorFilter(null);
        }
        else
        {
            setIconColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setIconColor(@ColorInt int color)
    {
        iconView.setColorFilter(color);
    }

    /**
     * When an icon is shown, the padding stays as forceIndentation set it, so only the flag
     * changes.
     */
    public void setIndented(boolean indented)
    {
        this.indented = indented;

        if (iconView.getDrawable() == null)
        {
            float density = getResources().getDisplayMetrics().density;
            // Indented gives 64 dp in pixels (128 px at density 2.0); otherwise 0, which removes
            // an earlier indent.
            int padding = (int)(indented ? INDENT_PADDING_DP * density : 0);

            // There is no icon, so the padding alone produces the indent effect.
            primaryTextView.setPaddingRelative(padding, 0, 0, 0);
            secondaryTextView.setPaddingRelative(padding, 0, 0, 0);
        }
    }

    public boolean isIndented()
    {
        return indented;
    }

    /**
     * Applies the full indent to both text views regardless of the indented flag, so the text
     * clears the icon.
     */
    private void forceIndentation()
    {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int)(INDENT_PADDING_DP * density);
        primaryTextView.setPaddingRelative(padding, 0, 0, 0);
        secondaryTextView.setPaddingRelative(padding, 0, 0, 0);
    }

    /**
     * This method gives the possibility to show an asterisk next to the primary text view
     * if a mandatory field is needed.
     * @param mandatory It indicates whether the field is marked as mandatory or not.
     */
    public void setMandatoryField(boolean mandatory) {
        if (mandatory) {
            mandatoryTextView.setVisibility(VISIBLE);
            mandatoryTextView.setText("*");
        } else {
            mandatoryTextView.setVisibility(GONE);
            mandatoryTextView.setText("");
        }
    }
}
