/*
 * Horizontal form row that inflates an icon, a TextView used as the label and a plain EditText,
 * and reads the same TextInputRow styleable attributes as the other rows. Clicks and focus
 * requests on the row move focus to the edit field, and setEnabled passes the state to all three
 * children. Focus changes on the edit field set the label's bottom padding and are then passed to
 * a listener registered on the row. There is no counter widget, so the counter flag only selects
 * the padding.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;

public class TextInputRowHorizontal extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private final AppCompatImageView iconView;
    /**
     * A plain TextView holding the label, whose text is given through TextView.setHint.
     */
    private final TextView textInputLayout;
    private final EditText edtInputView;

    private String hint;
    private String hintEmpty;
    private Drawable icon;
    /**
     * When true, the icon slot stays visible even without a drawable.
     */
    private boolean isIndented;
    /**
     * Only used to pick the label padding while focused.
     */
    private boolean counterEnabled;

    private final int padding12Dp;
    private View.OnFocusChangeListener onFocusChangeListener = null;

    public TextInputRowHorizontal(Context context) {
        this(context, null);
    }

    public TextInputRowHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputRowHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.row_edit_text_horizontal, this);

        this.iconView = (AppCompatImageView) findViewById(R.id.row_edit_text_icon);
        this.textInputLayout = (TextView) findViewById(R.id.row_edit_text_layout);
        this.edtInputView = (EditText) findViewById(R.id.row_edit_text_input);
        this.padding12Dp = DensityManager.getInstance(getContext()).DIPToPixels(12);

        setOnClickListener(this);
        // The row listens to the edit field's focus, not its own.
        this.edtInputView.setOnFocusChangeListener(this);

        // Without attributes the children keep their layout defaults and no label is set.
        if (attrs != null) {
            final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextInputRow,
                    defStyleAttr, 0);
            int iconColor = ContextCompat.getColor(getContext(), R.color.gray6);
            boolean enabled = true;
            int maxLength = 0;
            // Default input type. An android:inputType attribute replaces it as a whole.
            int inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            int imeOptions = 0;

            try {
                ta.getString(R.styleable.TextInputRow_text);
                hint = ta.getString(R.styleable.TextInputRow_hint);
                hintEmpty = ta.getString(R.styleable.TextInputRow_hintEmpty);
                icon = ta.getDrawable(R.styleable.TextInputRow_iconDrawable);
                iconColor = ta.getColor(R.styleable.TextInputRow_iconDrawableTint, iconColor);
                enabled = ta.getBoolean(R.styleable.TextInputRow_enabled, enabled);
                isIndented = ta.getBoolean(R.styleable.TextInputRow_indented, false);
                maxLength = ta.getInt(R.styleable.TextInputRow_maxLength, maxLength);
                counterEnabled = ta.getBoolean(R.styleable.TextInputRow_counterEnabled, false);
                inputType = ta.getInt(R.styleable.TextInputRow_android_inputType, inputType);
                imeOptions = ta.getInt(R.styleable.TextInputRow_android_imeOptions, imeOptions);
            }
            finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                ta.recycle();
            }

            // Layout preview only: a sample label so the editor shows something.
            if (isInEditMode()) {
                if (hint == null) {
                    hint = "Label";
                }
            }

            this.textInputLayout.setHint(hint);
            this.edtInputView.setInputType(inputType);
            this.edtInputView.setImeOptions(imeOptions);

            // setIcon calls setIndented with the value read above, so the slot's visibility
            // reflects both attributes.
            setIcon(icon);
            setIconColor(iconColor);

            setEnabled(enabled);
            // The default 0 installs no length filter.
            setMaxLength(maxLength);
        }
    }

    public String getTextString() {
        Editable editable = this.edtInputView.getText();
        return editable != null ? editable.toString() : null;
    }

    public void setText(CharSequence text) {
        this.edtInputView.setText(text);
        // Cursor goes to the end of the new text, or to 0 for null.
        this.edtInputView.setSelection(text != null ? text.length() : 0);
    }

    public void setHint(String hint) {
        this.hint = hint;
        this.textInputLayout.setHint(hint);
    }

    public void setHintEmpty(String hint) {
        this.hintEmpty = hint;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        this.iconView.setImageDrawable(drawable);
        // Visibility is worked out again, since a null drawable may now hide the slot.
        setIndented(isIndented);
    }

    public void setIconColor(int iconColor) {
        this.iconView.setColorFilter(iconColor);
    }

    public void setIndented(boolean indented) {
        isIndented = indented;

        // The slot is GONE only when the row is neither indented nor has an icon.
        if (indented || icon != null) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces every filter. For example, 50 cuts input past 50 characters, while 0 or less
     * removes all limits.
     */
    public void setMaxLength(int length) {
        if (length > 0) {
            this.edtInputView.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(length)
            });
        } else {
            this.edtInputView.setFilters(new InputFilter[]{});
        }
    }

    public void setError(CharSequence error) {
        this.edtInputView.setError(error);
    }

    public void setError(int error) {
        this.edtInputView.setError(getContext().getString(error));
    }

    public void setCounterEnabled(boolean counterEnabled) {
        // Only stored. It is read at the next focus change.
        this.counterEnabled = counterEnabled;
    }

    public boolean isIndented() {
        return isIndented;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        this.iconView.setEnabled(enabled);
        this.textInputLayout.setEnabled(enabled);
        this.edtInputView.setEnabled(enabled);
        // A disabled row cannot take focus by keyboard or touch either.
        this.edtInputView.setFocusable(enabled);
        this.edtInputView.setFocusableInTouchMode(enabled);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Kept rather than registered on the row view, and called from onFocusChange.
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the row go to the edit field, and its result is returned.
        return this.edtInputView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void onClick(View view) {
        this.edtInputView.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // True only while focused with the flag set. In that case the label's bottom padding drops
        // to 0, otherwise it is 12dp top and bottom.
        final boolean enableCounter = counterEnabled && hasFocus;

        if (enableCounter) {
            this.textInputLayout.setPaddingRelative(0, this.padding12Dp, 0, 0);
        } else {
            this.textInputLayout.setPaddingRelative(0, this.padding12Dp, 0, this.padding12Dp);
        }

        // Read into a local once, then invoked with this row as the source view.
        View.OnFocusChangeListener ofcl = this.onFocusChangeListener;

        if (ofcl != null) {
            ofcl.onFocusChange(this, hasFocus);
        }
    }
}
