/*
 * Builds a horizontal row in code: a rounded white text label, then a 56dp circular ImageView,
 * with all sizes turned from dp into pixels by DensityManager. Both shorter constructors end in
 * the three-argument one, which lays out the two children and then feeds the XML src and
 * contentDescription values through the same setters used at runtime. The oval background is kept
 * as a field so setColorNormal can recolour it later, and setIconDrawable tints every icon to one
 * solid colour. setEnabled dims both children together.
 */
package com.cytetro.care2.view.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;

/**
 * Round action button with an icon, and its title as a label beside it (shown only when a title is
 * set). The whole row takes the click. In a layout, android:src gives the icon and
 * android:contentDescription the title.
 */
public class FloatingActionButton extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final GradientDrawable circle;
    private String title;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        // The label is added before the icon, so the row hugs the end edge with the label just
        // ahead of the circle.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        setClickable(true);
        setFocusable(true);

        DensityManager densityManager = DensityManager.getInstance(context);
        // Eight dp in pixels, used as the label's side padding (half of it top and bottom), the
        // gap between label and circle, and all four margins of the circle.
        int margin = densityManager.DIPToPixels(8);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        GradientDrawable labelBackground = new GradientDrawable();
        labelBackground.setColor(Color.WHITE);
        labelBackground.setCornerRadius(densityManager.DIPToPixels(4));
        titleView.setBackground(labelBackground);
        titleView.setPadding(margin, margin / 2, margin, margin / 2);
        // Starting as GONE means an untitled button takes no room for the label; setTitle makes it
        // visible.
        titleView.setVisibility(View.GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMarginEnd(margin);
        addView(titleView, titleParams);

        circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.theme_main));

        iconView = new ImageView(context);
        iconView.setBackground(circle);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        int size = densityManager.DIPToPixels(56);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMargins(margin, margin, margin, margin);
        addView(iconView, iconParams);
        // The default outline comes from the oval background, so this elevation casts a round
        // shadow.
        iconView.setElevation(densityManager.DIPToPixels(6));

        if (attrs != null) {
            // Sorted by attribute id, as obtainStyledAttributes requires.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.contentDescription});
            try {
                // Indexes 0 and 1 follow the order of the attribute array passed above.
                Drawable icon = a.getDrawable(0);
                if (icon != null) {
                    // Icons given in XML are always tinted white, as brightBackground is false
                    // here.
                    setIconDrawable(icon, false);
                }
                String title = a.getString(1);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws.
                a.recycle();
            }
        }
    }

    public String getTitle() {
        return title;
    }

    /** The label beside the button; null or empty hides it. */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The content description follows the title, so accessibility services read the label
        // text; a null title clears it.
        setContentDescription(title);
    }

    public void setIcon(@DrawableRes int resId) {
        setIcon(resId, false);
    }

    /**
     * Sets the icon; on a bright button colour (brightBackground) it is drawn dark, otherwise
     * white, so it stays readable.
     */
    public void setIcon(@DrawableRes int resId, boolean brightBackground) {
        // A resId of 0 clears the icon instead of looking up a resource.
        setIconDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId), brightBackground);
    }

    void setIconDrawable(Drawable icon, boolean brightBackground) {
        if (icon != null) {
            // Drawables loaded from one resource share state, so mutate keeps this colour filter
            // off other users of the same icon.
            icon = icon.mutate();
            // SRC_IN keeps the icon's alpha shape and replaces its colours with solid black or
            // white.
            icon.setColorFilter(brightBackground ? Color.BLACK : Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
        iconView.setImageDrawable(icon);
    }

    /** The colour of the round button. */
    public void setColorNormal(int color) {
        // The same drawable is the icon view's background, so changing it recolours the button in
        // place.
        circle.setColor(color);
    }

    /**
     * Package-private so FloatingActionsMenu can rotate the icon to show its open state.
     */
    ImageView getIconView() {
        return iconView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled halves the alpha of both children; the children's own enabled flags are left
        // unchanged.
        float alpha = enabled ? 1f : 0.5f;
        iconView.setAlpha(alpha);
        titleView.setAlpha(alpha);
    }
}
