/*
 * Compound form row that inflates an icon, a Material TextInputLayout and its edit field, and
 * sends clicks, focus requests and the enabled state of the row on to the inner field. The
 * constructor reads the TextInputRow styleable attributes and applies them through the same
 * setters that callers use. It sets the initial text last, after the hint watcher is attached, so
 * the first label state is worked out from that text. The floating label (hint) and the in-field
 * placeholder (hintEmpty) are kept in fields so the watcher can apply them again. Focus changes on
 * the inner field switch the counter and bottom padding, then go on to a listener registered on
 * the row.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputRow2 extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private final AppCompatImageView iconView;
    private final TextInputLayout textInputLayout;
    private final TextInputEditText textInputView;

    /**
     * Floating label text. Besides being shown, it decides in the constructor whether the text
     * watcher is attached at all.
     */
    private String hint;
    /**
     * Placeholder shown inside the edit field itself.
     */
    private String hintEmpty;
    private Drawable icon;
    /**
     * When true, the icon slot stays visible even with no drawable (see setIndented).
     */
    private boolean isIndented;
    /**
     * Only allows the counter. It is shown solely while the field has focus (see onFocusChange).
     */
    private boolean counterEnabled;

    private final int padding12Dp;
    /**
     * Set through the overridden setOnFocusChangeListener and called with this row, not the inner
     * field, as the view.
     */
    private View.OnFocusChangeListener onFocusChangeListener = null;

    public TextInputRow2(Context context) {
        this(context, null);
    }

    public TextInputRow2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputRow2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String text = null;

        inflate(context, R.layout.row_edit_text2, this);

        this.iconView = (AppCompatImageView) findViewById(R.id.row_edit_text_icon);
        this.textInputLayout = (TextInputLayout) findViewById(R.id.row_edit_text_layout);
        this.textInputView = (TextInputEditText) findViewById(R.id.row_edit_text_input);

        // The inner field does not save or restore its own text with instance state, so the owner
        // must set the text again after recreation.
        this.textInputView.setSaveEnabled(false);
        this.padding12Dp = DensityManager.getInstance(getContext()).DIPToPixels(12);

        // A click anywhere on the row moves focus into the edit field via onClick.
        setOnClickListener(this);
        this.textInputView.setOnFocusChangeListener(this);

        // Without attributes nothing below runs: no hint is stored, so no watcher is attached, and
        // icon visibility stays as the layout defines it.
        if (attrs != null) {
            final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextInputRow,
                    defStyleAttr, 0);
            int iconColor = ContextCompat.getColor(getContext(), R.color.gray6);
            boolean enabled = true;
            int maxLength = 0;
            // Default of capitalised, multi-line text. An android:inputType attribute replaces the
            // whole value, not single flags.
            int inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            int imeOptions = 0;

            try {
                text = ta.getString(R.styleable.TextInputRow_text);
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

            // Layout preview only: sample text and label so the editor shows a filled row.
            if (isInEditMode()) {
                if (text == null) {
                    text = "Lorem ipsum dolor sit amet.";
                }
                if (hint == null) {
                    hint = "Label";
                }
            }

            this.textInputLayout.setHint(hint);
            this.textInputView.setHint(hintEmpty);
            this.textInputView.setInputType(inputType);
            this.textInputView.setImeOptions(imeOptions);

            // setIcon ends by calling setIndented with the value read above, so slot visibility
            // reflects both attributes.
            setIcon(icon);
            setIconColor(iconColor);

            setEnabled(enabled);
            // The default 0 means no length filter. setMaxLength also hides the counter until the
            // field gains focus.
            setMaxLength(maxLength);
        }

        // Attached only when a label came from XML (or the preview default). A later setHint on a
        // row built without one adds no watcher.
        if (this.hint != null) {
            this.textInputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    // do nothing
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Only edits that start at index 0 are handled. For example, typing "a" into
                    // an empty field gives start 0 and length 1, so the label is enabled. Deleting
                    // that "a" gives length 0, so the label is disabled and the placeholder shows.
                    // Typing "b" after "a" has start 1 and is skipped.
                    if (start == 0) {
                        if (charSequence.length() > 0) {
                            textInputLayout.setHintEnabled(true);
                        } else if (charSequence.length() == 0) {
                            textInputLayout.setHintEnabled(false);
                        }

                        // Both stored strings are applied again after each toggle, so later
                        // setHint or setHintEmpty values are used.
                        textInputLayout.setHint(hint);
                        textInputView.setHint(hintEmpty);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // do nothing
                }
            });
        }

        // Runs after the watcher is added, so setting the initial text (null gives an empty field)
        // sets the label state.
        this.textInputView.setText(text);
    }

    /**
     * Gives callers direct access to the inner field, for example to change its input type.
     */
    public TextInputEditText getTextInputView() {
        return this.textInputView;
    }

    public String getTextString() {
        Editable editable = this.textInputView.getText();
        return editable != null ? editable.toString() : null;
    }

    public void setText(CharSequence text) {
        this.textInputView.setText(text);
        // Puts the cursor after the new text. Null text leaves it at 0.
        this.textInputView.setSelection(text != null ? text.length() : 0);
    }

    public void setHint(String hint) {
        this.hint = hint;
        this.textInputLayout.setHint(hint);
    }

    public void setHintEmpty(String hint) {
        this.hintEmpty = hint;
        this.textInputView.setHint(hint);
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        this.iconView.setImageDrawable(drawable);
        // Visibility is worked out again because a null drawable may now hide the slot.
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

    public void setMinLines(int minLines) {
        // Zero or negative values are ignored and the previous minimum is kept.
        if (minLines > 0) {
            this.textInputView.setMinLines(minLines);
        }
    }

    /**
     * Replaces every existing filter. For example, 200 installs LengthFilter(200), which cuts
     * typed or pasted text past 200 characters, while 0 or less installs an empty array and so no
     * limit. The counter maximum takes the same value, but the counter itself stays hidden until
     * onFocusChange shows it.
     */
    public void setMaxLength(int length) {
        if (length > 0) {
            this.textInputView.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(length)
            });
        } else {
            this.textInputView.setFilters(new InputFilter[]{});
        }

        this.textInputLayout.setCounterMaxLength(length);
        this.textInputLayout.setCounterEnabled(false);
    }

    public void setError(CharSequence error) {
        this.textInputView.setError(error);
    }

    public void setError(int error) {
        this.textInputView.setError(getContext().getString(error));
    }

    public void setCounterEnabled(boolean counterEnabled) {
        // Only stored. It takes effect at the next focus change of the inner field.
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
        this.textInputView.setEnabled(enabled);
        // A disabled row cannot take focus by keyboard or touch either.
        this.textInputView.setFocusable(enabled);
        this.textInputView.setFocusableInTouchMode(enabled);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Does not register the listener on the row view. It is kept and called from onFocusChange
        // instead.
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the row go to the edit field, and its result is returned.
        return this.textInputView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void onClick(View view) {
        this.textInputView.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        final boolean enableCounter = counterEnabled && hasFocus;

        this.textInputLayout.setCounterEnabled(enableCounter);

        // While the counter shows, the bottom padding is 0. Otherwise 12dp is used at both top and
        // bottom.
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
