/*
 * Shows one settings-style row: an optional tinted icon, a primary and a secondary text, and a
 * trailing arrow, all inflated from row_arrow_text into this RelativeLayout. The constructor reads
 * the TextRow attributes and applies them through the same public setters that callers use later.
 * Any non-null icon pushes both texts to a fixed start padding. The indent flag only changes
 * padding while no icon is set. Showing or hiding the arrow also turns the whole row's enabled and
 * clickable state on or off, so the arrow marks whether the row can be tapped.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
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

/**
 * This class helps to show the following layout:
 * ----------
 * | icon   | primary text, secondary text                  | arrow  |
 * ----------
 */
public class ArrowTextRow extends RelativeLayout {
    private final AppCompatImageView iconView;
    private final AppCompatTextView primaryTextView;
    private final AppCompatTextView secondaryTextView;
    private final ImageView arrow;

    /**
     * Text sizes in pixels, read only from attributes. Without attributes they stay 0, and
     * setAutoSize uses them as the autosize upper bound or as the fixed size.
     */
    private float primaryTextSize;
    private float secondaryTextSize;

    private boolean indented;
    private boolean editable;

    /**
     * Start padding in dp, turned into pixels with the display density; at density 2.0 it is 128
     * px.
     */
    private static final int INDENT_PADDING_DP = 64;

    public ArrowTextRow(Context context) {
        this(context, null, 0);
    }

    public ArrowTextRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowTextRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated children to this row, so the returned
        // view is the row itself and the lookups search its children.
        View view = inflate(context, R.layout.row_arrow_text, this);
        iconView = view.findViewById(R.id.row_text_icon);
        primaryTextView = view.findViewById(R.id.row_text_primary);
        secondaryTextView = view.findViewById(R.id.row_text_secondary);
        arrow = view.findViewById(R.id.arrow);

        if (attrs != null) {
            // Passing defStyleAttr lets a theme style give defaults for attributes the layout does
            // not set.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextRow, defStyleAttr, 0);
            // Used for either text size when its attribute is missing.
            float defaultPixelSize = getResources().getDimension(R.dimen.font_normal);
            try {
                setPrimaryText(ta.getString(R.styleable.TextRow_primaryText));
                setPrimaryTextColor(ta.getColorStateList(R.styleable.TextRow_primaryTextColor));
                // Both sizes must be read before setAutoSize below, because setAutoSize reads
                // these fields and not the attributes.
                primaryTextSize = ta.getDimension(R.styleable.TextRow_primaryTextSize, defaultPixelSize);

                setSecondaryText(ta.getString(R.styleable.TextRow_secondaryText));
                setSecondaryTextColor(ta.getColorStateList(R.styleable.TextRow_secondaryTextColor));
                secondaryTextSize = ta.getDimension(R.styleable.TextRow_secondaryTextSize, defaultPixelSize);

                setAutoSize(ta.getBoolean(R.styleable.TextRow_autoSize, false));

                // The icon is set before setIndented, so with an icon present setIndented leaves
                // the forced padding alone. A missing icon attribute gives a null drawable, which
                // leaves the padding unchanged.
                setIcon(ta.getDrawable(R.styleable.TextRow_icon));
                // Tint defaults to gray6 when the attribute is absent. A resource id of 0 would
                // clear the tint instead.
                setIconColorRes(ta.getResourceId(R.styleable.TextRow_iconColor, R.color.gray6));
                setIndented(ta.getBoolean(R.styleable.TextRow_indented, false));
            } finally {
                ta.recycle();
            }
        }

        // Placeholders appear only in the layout preview, and only where the attributes left a
        // text empty.
        if (isInEditMode()) {
            if (TextUtils.isEmpty(primaryTextView.getText())) {
                primaryTextView.setText("Label");
            }
            if (TextUtils.isEmpty(secondaryTextView.getText())) {
                secondaryTextView.setText("Lorem ipsum dolor sit amet.");
            }
        }
    }

    public AppCompatTextView getPrimaryTextView() {
        return primaryTextView;
    }

    public AppCompatTextView getSecondaryTextView() {
        return secondaryTextView;
    }

    public void setPrimaryText(String text) {
        primaryTextView.setText(text);
    }

    public void setPrimaryTextColor(@ColorInt int color) {
        primaryTextView.setTextColor(color);
    }

    /**
     * editable true shows the arrow and makes the row enabled and clickable. false hides the arrow
     * and disables the row.
     */
    public void changeAbility(boolean editable) {
        if (editable) {
            showArrow();
        } else {
            hideArrow();
        }
    }

    public void showArrow() {
        arrow.setVisibility(View.VISIBLE);
        setEnabled(true);
        setClickable(true);
    }

    /**
     * GONE also removes the arrow's space, so the texts can use that width.
     */
    public void hideArrow() {
        arrow.setVisibility(View.GONE);
        setEnabled(false);
        setClickable(false);
    }

    /**
     * A null list is ignored, so a missing color attribute keeps the color from the inflated
     * layout.
     */
    public void setPrimaryTextColor(@Nullable ColorStateList list) {
        if (list != null) {
            primaryTextView.setTextColor(list);
        }
    }

    public void setSecondaryText(@Nullable CharSequence text) {
        secondaryTextView.setText(text);
    }

    public void setSecondaryTextColor(@ColorInt int color) {
        secondaryTextView.setTextColor(color);
    }

    public void setSecondaryTextColor(@Nullable ColorStateList list) {
        if (list != null) {
            secondaryTextView.setTextColor(list);
        }
    }

    /**
     * Writes the fixed English words "Yes" or "No", not a string resource.
     */
    public void setSecondaryText(boolean enabled) {
        secondaryTextView.setText(enabled ? "Yes" : "No");
    }

    /**
     * With autoSize, each text shrinks uniformly in 1 px steps from its stored size down to 10 px;
     * a stored 42.7 px becomes a 42 px maximum after the int cast. Without it, the stored sizes
     * are applied as fixed pixel sizes.
     */
    public void setAutoSize(boolean autoSize) {
        if (autoSize) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(primaryTextView, 10, (int) primaryTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(secondaryTextView, 10, (int) secondaryTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            primaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize);
            secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);
        }
    }

    /**
     * Resource id 0 clears the image but leaves the padding as it was. Once an icon has forced the
     * indent, clearing the icon does not remove it.
     */
    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
        if (resId != 0) {
            forceIndentation();
        }
    }

    public void setIcon(@Nullable Drawable drawable) {
        iconView.setImageDrawable(drawable);
        if (drawable != null) {
            forceIndentation();
        }
    }

    public void setIcon(@Nullable Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
        if (bitmap != null) {
            forceIndentation();
        }
    }

    public void setIconColorRes(@ColorRes int iconColorId) {
        if (iconColorId == 0) {
            iconView.setColorFilter(null);
        } else {
            setIconColor(ContextCompat.getColor(getContext(), iconColorId));
        }
    }

    public void setIconColor(@ColorInt int iconColor) {
        iconView.setColorFilter(iconColor);
    }

    /**
     * The flag is always stored, but padding changes only while the icon view has no drawable.
     */
    public void setIndented(boolean indented) {
        this.indented = indented;

        if (iconView.getDrawable() == null) {
            float density = getResources().getDisplayMetrics().density;
            // At density 3.0, indenting gives 192 px; false sets the padding to 0.
            int padding = indented ? (int) (INDENT_PADDING_DP * density) : 0;
            primaryTextView.setPaddingRelative(padding, 0, 0, 0);
            secondaryTextView.setPaddingRelative(padding, 0, 0, 0);
        }
    }

    public boolean isIndented() {
        return indented;
    }

    /**
     * Applies the full indent whatever the indented flag says. Top, end and bottom padding are set
     * to 0 as well.
     */
    private void forceIndentation() {
        int padding = (int) (INDENT_PADDING_DP * getResources().getDisplayMetrics().density);
        primaryTextView.setPaddingRelative(padding, 0, 0, 0);
        secondaryTextView.setPaddingRelative(padding, 0, 0, 0);
    }
}
