package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import com.cytetro.care2.R;

/**
 * A selectable row showing an optional icon, a label and a text value, with an optional
 * horizontal name/value layout.
 */
public class SelectorRow2 extends RelativeLayout implements View.OnClickListener {

    private final AppCompatImageView iconView;
    private final AppCompatTextView labelView;
    private final AppCompatTextView textView;
    private final AppCompatTextView backgroundView;
    private AppCompatTextView labelHorizontalView;
    private AppCompatTextView valueHorizontalView;
    private RelativeLayout llHorizontalView;
    private ImageView imgItemArrow;

    private View.OnClickListener onClickListener;

    private @ColorInt int textColor;
    private @ColorInt int hintColor;
    private @ColorInt int labelColor;

    private boolean isIndented;

    public SelectorRow2(Context context) {
        this(context, null);
    }

    public SelectorRow2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorRow2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout is attached to this view, so root is this view itself.
        View root = inflate(context, R.layout.row_selector_2, this);
        iconView = root.findViewById(R.id.row_selector_2_icon);
        labelView = root.findViewById(R.id.row_selector_2_label);
        textView = root.findViewById(R.id.row_selector_2_text);
        backgroundView = root.findViewById(R.id.row_selector_2_background);
        // A background set from XML by the base constructor is moved to the inner background view.
        Drawable inflatedBackground = getBackground();
        if (inflatedBackground != null) {
            super.setBackground(null);
            backgroundView.setBackground(inflatedBackground);
        }
        
        // These horizontal-layout views are only filled in by setTextHorizontalView.
        labelHorizontalView = findViewById(R.id.list_item_name);
        valueHorizontalView = findViewById(R.id.list_item_value);
        llHorizontalView = findViewById(R.id.ll_view);
        imgItemArrow = findViewById(R.id.list_item_arrow);

        // Route clicks through onClick so this row takes focus before notifying the listener.
        super.setOnClickListener(this);

        if (attrs != null) {
            // No default style resource.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectorRow2, defStyle, 0);

            try {
                setLabel(a.getString(R.styleable.SelectorRow2_label));
                setHint(a.getString(R.styleable.SelectorRow2_hint));
                // Read before setIcon, because setIcon calls setIndented with this value.
                isIndented = a.getBoolean(R.styleable.SelectorRow2_indented, false);
                setIcon(a.getDrawable(R.styleable.SelectorRow2_iconDrawable));
                // The tint defaults to gray6. Without attrs, no tint is set.
                setIconColorRes(a.getResourceId(R.styleable.SelectorRow2_iconDrawableTint, R.color.gray6));
            } finally {
                a.recycle();
            }
        }

        // Keep a copy of the colors for restoring when re-enabled.
        textColor   = textView.getCurrentTextColor();
        // Read after the attributes are applied, so these are the colors setEnabled(true)
        // restores.
        hintColor   = textView.getCurrentHintTextColor();
        labelColor  = labelView.getCurrentTextColor();
    }

    /** Set the text for this selector row. */
    public void setText(@Nullable CharSequence text) {
        // The label shows only while there is text, so an empty row shows just the hint.
        labelView.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }

    /**
     * Returns "" for an empty row. The hint is not included.
     */
    public String getTextString() {
        CharSequence charSequence = textView.getText();
        return charSequence.toString();
    }

    /** Set the label for this selector row. */
    public void setLabel(String label) {
        labelView.setText(label);
    }

    /** Set the hint for this selector row. */
    public void setHint(String hint) {
        textView.setHint(hint);
    }

    public void setIcon(@DrawableRes int resId) {
        if (resId == 0) {
            setIcon(null);
        } else {
            setIcon(ContextCompat.getDrawable(getContext(), resId));
        }
    }

    /** Set the icon to be displayed **/
    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        setIndented(isIndented);
    }

    /** Set the icon color with the specified color resource. */
    public void setIconColorRes(@ColorRes int color) {
        // Resource 0 clears the tint instead of looking up a color.
        if (color == 0) {
            iconView.setColorFilter(null);
        } else {
            int iconColor = ContextCompat.getColor(getContext(), color);
            setIconColor(iconColor);
        }
    }

    /** Set the icon color. */
    public void setIconColor(@ColorInt int color) {
        iconView.setColorFilter(color);
    }

    /**
     * Keep the icon space visible when this row is indented, even without an icon.
     */
    public void setIndented(boolean indent) {
        // Indenting keeps the icon slot visible, even with no drawable, so rows stay aligned.
        isIndented = indent;
        // If no drawable or indent param exist, then hide the icon
        iconView.setVisibility(iconView.getDrawable() == null && !indent ? View.GONE : View.VISIBLE);
    }

    /**
     * Set the error for this selector row. If the supplied error is not null then it is also
     * displayed along side the selector row, potentially overflowing below.
     *
     * @param error A descriptive error message. Set to null to clear.
     */
    public void setError(@Nullable String error) {
        backgroundView.setError(error);
    }

    /** Set this view's click listener. */
    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // Only stores the listener. The view's own click handler stays onClick, registered through
        // super in the constructor; calling this override with this would make onClick call
        // itself.
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // Take focus before notifying the listener.
        setFocusableInTouchMode(true);
        // requestFocus() ends in the requestFocus(int, Rect) override, so the background view
        // takes focus.
        requestFocus();
        // Touch-mode focusability is switched off again right away, so it holds only for this
        // request.
        setFocusableInTouchMode(false);
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /** Set the background drawable for this view's background view. */
    @Override
    public void setBackground(Drawable drawable) {
        // Redirected to the inner background view, which also shows the error. The base
        // constructor calls this before the inner view exists, so it is kept on this view until then.
        if (backgroundView == null) {
            super.setBackground(drawable);
            return;
        }
        backgroundView.setBackground(drawable);
    }

    /** Set whether this view's background view is focusable or not. */
    @Override
    public void setFocusable(boolean focusable) {
        backgroundView.setFocusable(focusable);
    }

    /** Set whether this view's background view is focusable in touch mode or not. */
    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        backgroundView.setFocusableInTouchMode(focusableInTouchMode);
    }

    /** Request focus on this view's background view. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return backgroundView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            this.getResources();
            setDisplayIconColor(ContextCompat.getColor(this.getContext(), R.color.gray6));
            textView.setTextColor(textColor);
            textView.setHintTextColor(hintColor);
            labelView.setTextColor(labelColor);
        } else {
            this.getResources();
            int textColor = ContextCompat.getColor(getContext(), R.color.gray5);
            int iconColor = ContextCompat.getColor(getContext(), R.color.gray4);
            int hintTextColor = ContextCompat.getColor(getContext(), R.color.gray2);
            setDisplayIconColor(iconColor);
            textView.setTextColor(textColor);
            textView.setHintTextColor(hintTextColor);
            labelView.setTextColor(iconColor);
        }
    }

    /**
     * 0 clears the filter instead of tinting.
     */
    private void setDisplayIconColor(@ColorInt int color){
        if (color != 0) {
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            iconView.setColorFilter(null);
        }
    }

    /**
     * Shows the horizontal layout; nothing here hides it again. The value is hidden when empty. A
     * hidden arrow is INVISIBLE, so its space is kept.
     */
    public void setTextHorizontalView(CharSequence valueText, String labelText, boolean showArrow) {
        llHorizontalView.setVisibility(View.VISIBLE);
        labelHorizontalView.setText(labelText);

        //Show/Hide the value if exists
        valueHorizontalView.setVisibility(!TextUtils.isEmpty(valueText) ? View.VISIBLE : View.GONE);
        valueHorizontalView.setText(valueText);

        //Show/Hide the arrow
        if (showArrow)
            imgItemArrow.setVisibility(View.VISIBLE);
        else
            imgItemArrow.setVisibility(View.INVISIBLE);

    }
}
