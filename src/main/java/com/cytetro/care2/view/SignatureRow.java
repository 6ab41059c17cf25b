/*
 * Stacks a label, then either a hint or a signature image, then an optional printed name, in one
 * vertical, clickable row. setSignature and setPrintName each store their value in a field and
 * switch the matching view's visibility. The getters return those stored fields rather than
 * reading anything back from the views. The image and the printed name start out GONE, so at first
 * only the label and the hint take space.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;

/**
 * Row that shows a captured signature under its label, with the printed name below it. While no
 * signature is set the hint is shown in its place. A tap goes to the click listener, which opens
 * the signature capture.
 */
public class SignatureRow extends LinearLayout {

    private final TextView labelView;
    private final TextView hintView;
    private final ImageView signatureView;
    private final TextView printNameView;

    /**
     * The last bitmap passed to setSignature, null when none.
     */
    private Bitmap signature;
    /**
     * Kept next to labelView so that getLabel returns exactly the string that was last set,
     * including null.
     */
    private String label;
    private String printName;

    /**
     * Passes null attributes down, so the styled-attribute step is skipped and the label and hint
     * stay empty until their setters are called.
     */
    public SignatureRow(Context context) {
        this(context, null);
    }

    public SignatureRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The order of the addView calls below fixes the stacking from top to bottom: label, hint,
        // signature, printed name.
        setOrientation(VERTICAL);
        setClickable(true);
        setFocusable(true);

        DensityManager densityManager = DensityManager.getInstance(context);
        int padding = densityManager.DIPToPixels(16);
        setPadding(padding, padding, padding, padding);

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setTextColor(ContextCompat.getColor(context, R.color.gray5));
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hintView.setTextColor(ContextCompat.getColor(context, R.color.gray4));
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        signatureView = new ImageView(context);
        signatureView.setAdjustViewBounds(true);
        signatureView.setScaleType(ImageView.ScaleType.FIT_START);
        signatureView.setVisibility(View.GONE);
        // The image area has a fixed height; FIT_START scales the bitmap to fit inside it, keeping
        // its aspect ratio, and aligns it to the top-left instead of centring it.
        addView(signatureView, new LayoutParams(LayoutParams.MATCH_PARENT, densityManager.DIPToPixels(96)));

        printNameView = new TextView(context);
        printNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        printNameView.setTextColor(ContextCompat.getColor(context, R.color.black));
        printNameView.setVisibility(View.GONE);
        addView(printNameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Takes the label and hint attributes of the selector rows: index 0 is the hint and 4
            // the label.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectorRow2, defStyleAttr, 0);
            try {
                // This goes through setLabel and not labelView directly, so the label field is
                // filled in as well and getLabel works for labels set from XML.
                setLabel(a.getString(R.styleable.SelectorRow2_label));
                setHint(a.getString(R.styleable.SelectorRow2_hint));
            } finally {
                // Recycling inside finally returns the TypedArray even when one of the setters
                // above throws.
                a.recycle();
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        labelView.setText(label);
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public Bitmap getSignature() {
        return signature;
    }

    /** Null clears the signature and shows the hint again. */
    public void setSignature(@Nullable Bitmap signature) {
        // Exactly one of the hint and the image is visible after this call; null also clears the
        // image through setImageBitmap(null).
        this.signature = signature;
        signatureView.setImageBitmap(signature);
        signatureView.setVisibility(signature != null ? View.VISIBLE : View.GONE);
        hintView.setVisibility(signature != null ? View.GONE : View.VISIBLE);
    }

    public String getPrintName() {
        return printName;
    }

    /** Null or empty hides the printed name. */
    public void setPrintName(String printName) {
        this.printName = printName;
        printNameView.setText(printName);
        // TextUtils.isEmpty treats null and "" alike, so both hide the view, while getPrintName
        // still returns the value exactly as it was passed.
        printNameView.setVisibility(TextUtils.isEmpty(printName) ? View.GONE : View.VISIBLE);
    }
}
