package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Just a text box with an icon and style.
 *
 */
public class TextInputRow extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener
{
    private final AppCompatImageView iconView;
    private final TextInputLayout textInputLayout;
    private final TextInputEditText textInputView;
    private final int padding12Dp;

    private String hint, hintEmpty;
    private OnFocusChangeListener onFocusChangeListener = null;
    private boolean counterEnabled, isIndented;
    private Drawable icon;

    /**
     * @inheritDoc
     */
    public TextInputRow(Context context)
    {
        this(context, null);
    }

    /**
     * @inheritDoc
     */
    public TextInputRow(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * @inheritDoc
     */
    public TextInputRow(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.row_edit_text, this);

        iconView = findViewById(R.id.row_edit_text_icon);
        textInputLayout = findViewById(R.id.row_edit_text_layout);
        textInputView = findViewById(R.id.row_edit_text_input);
        // The framework does not restore the input's own state. Every row inflates children with
        // the same ids, so saved state would otherwise be keyed by the same id for all rows.
        textInputView.setSaveEnabled(false);

        padding12Dp = DensityManager.getInstance(getContext()).DIPToPixels(12);

        // A click anywhere on the row moves focus to the input field.
        setOnClickListener(this);
        // Focus is observed on the inner field. Listeners given to this row are stored and called
        // from onFocusChange with the row as the view.
        textInputView.setOnFocusChangeListener(this);

        String text = null;

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextInputRow, defStyleAttr, 0);

            int defInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            int defImeOptions = EditorInfo.IME_NULL;
            int defIconTint = androidx.core.content.ContextCompat.getColor(getContext(), R.color.gray6);
            int max;
            int inputType;
            int imeOptions;
            int iconTint;
            boolean enabled;

            try
            {
                text = a.getString(R.styleable.TextInputRow_text);

                hint = a.getString(R.styleable.TextInputRow_hint);
                hintEmpty = a.getString(R.styleable.TextInputRow_hintEmpty);

                icon = a.getDrawable(R.styleable.TextInputRow_iconDrawable);
                iconTint = a.getColor(R.styleable.TextInputRow_iconDrawableTint, defIconTint);
                enabled = a.getBoolean(R.styleable.TextInputRow_enabled, true);
                isIndented = a.getBoolean(R.styleable.TextInputRow_indented, false);
                // 0 means no length limit (see setMaxLength).
                max = a.getInt(R.styleable.TextInputRow_maxLength, 0);
                counterEnabled = a.getBoolean(R.styleable.TextInputRow_counterEnabled, false);

                inputType = a.getInt(R.styleable.TextInputRow_android_inputType, defInputType);
                imeOptions = a.getInt(R.styleable.TextInputRow_android_imeOptions, defImeOptions);
            }
            finally
            {
                a.recycle();
            }


            // Placeholder text and label appear only in the layout preview.
            if (isInEditMode())
            {
                if (text == null) text = "Lorem ipsum dolor sit amet.";
                if (hint == null) hint = "Label";
            }

            textInputLayout.setHint(hint);
            textInputView.setHint(hintEmpty);
            textInputView.setInputType(inputType);
            textInputView.setImeOptions(imeOptions);
            // The icon is set after isIndented is read because setIcon reapplies the indent
            // visibility.
            setIcon(icon);
            setIconColor(iconTint);
            setEnabled(enabled);
            setMaxLength(max);
        }

        // The watcher is installed only when a hint came from attributes. Rows built in code, or
        // without a hint attribute, never toggle the label, even after a later setHint.
        if(hint != null)
        textInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only changes starting at offset 0 are handled, such as typing the first
                // character or replacing the whole text. The floating label is enabled only while
                // text is non-empty, and both stored hints are re-applied each time.
                if (i == 0) {
                    if (charSequence.length() > 0) {
                        textInputLayout.setHintEnabled(true);
                    } else if(charSequence.length() == 0) {
                        textInputLayout.setHintEnabled(false);
                    }
                    textInputLayout.setHint(hint);
                    textInputView.setHint(hintEmpty);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The text is set after the watcher is added so the initial text sets the label state.
        // Unlike setText, this leaves the cursor unmoved.
        textInputView.setText(text);
    }

    /**
     * Get the TextInputEditText view of this row.
     *
     * @return The TextInputEditText view.
     */
    public TextInputEditText getTextInputView()
    {
        return textInputView;
    }

    /**
     * Get the TextInputLayout view of this row.
     *
     * @return The TextInputLayout view.
     */
    public TextInputLayout getTextInputEdit()
    {
        return textInputLayout;
    }

    /**
     * Get the string value of the text in this row.
     *
     * @return The string value currently displayed.
     */
    public String getTextString()
    {
        Editable editable = textInputView.getText();
        return (editable != null) ? editable.toString() : null;
    }

    /**
     * Sets the text value to display.
     *
     * @param text The text value to display.
     */
    public void setText(CharSequence text)
    {
        textInputView.setText(text);
        // The cursor moves to the end. Null text puts it at 0.
        textInputView.setSelection((text != null) ? text.length() : 0);
    }

    /**
     * Sets the label hint of row.
     *
     * @param hint label value to display.
     */
    public void setHint(String hint)
    {
        this.hint = hint;
        textInputLayout.setHint(hint);
    }

    /**
     * Sets the hint shown inside the empty input.
     *
     * @param hintEmpty hint value to display.
     */
    public void setHintEmpty(String hintEmpty)
    {
        this.hintEmpty = hintEmpty;
        textInputView.setHint(hintEmpty);
    }

    public void setHintEmptyReq(String hint, boolean isReq, String reqsign) {
        // The required sign is appended and parsed as HTML only when isReq. The stored hintEmpty
        // is unchanged, so the watcher's next pass shows hintEmpty again.
        if(isReq)
            textInputView.setHint(Html.fromHtml(hint + reqsign));
        else
            textInputView.setHint(hint);
    }

    /**
     * Set the icon display.
     *
     * @param icon The drawable to display as an icon.
     */
    public void setIcon(@Nullable Drawable icon)
    {
        this.icon = icon;
        iconView.setImageDrawable(icon);
        setIndented(isIndented);
    }

    /**
     * Set the icon color
     *
     * @param color The icon color
     */
    public void setIconColor(@ColorInt int color)
    {
        iconView.setColorFilter(color);
    }

    /**
     * Set if this row should be displayed indented or not.
     *
     * @param isIndented TRUE if it should be.
     */
    public void setIndented(boolean isIndented)
    {
        this.isIndented = isIndented;
        // The icon view is hidden only with neither an icon nor an indent. An indented row without
        // an icon keeps the empty view visible.
        if (!isIndented && icon == null)
        {
            iconView.setVisibility(View.GONE);
        }
        else
        {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the max length of the row.
     *
     * @param max The max length.
     */
    public void setMaxLength(int max)
    {
        if (max > 0)
        {
            // setFilters replaces every existing input filter. A max of 0 or less leaves an empty
            // filter list and no length limit.
            textInputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
        }
        else
        {
            textInputView.setFilters(new InputFilter[] { });
        }

        textInputLayout.setCounterMaxLength(max);
        // Only the counter's limit is set here. The counter itself shows only while focused with
        // counterEnabled set (see onFocusChange).
        textInputLayout.setCounterEnabled(false);
    }

    /**
     * Sets an error on this row.
     *
     * @param error Error text to be displayed.
     */
    public void setError(CharSequence error)
    {
        textInputView.setError(error);
    }

    /**
     * Sets an error on this row.
     *
     * @param resId Error text resource to be displayed.
     */
    public void setError(int resId)
    {
        textInputView.setError(getContext().getString(resId));
    }


    /**
     * Sets whether the char counter is shown while the input has focus.
     *
     * @param counterEnabled enable char counter.
     */
    public void setCounterEnabled(boolean counterEnabled)
    {
        this.counterEnabled = counterEnabled;
    }

    /**
     * Returns if the row is in indented display mode.
     *
     * @return TRUE if it is.
     */
    public boolean isIndented()
    {
        return isIndented;
    }

    /**
     * Calls the super method for layout and enabled control.
     *
     * @param enabled The new state of this view.
     */
    @Override public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        textInputLayout.setEnabled(enabled);
        textInputView.setEnabled(enabled);
        // Focusability follows the enabled state, so a disabled row cannot take focus through
        // requestFocus or clicks.
        textInputView.setFocusable(enabled);
        textInputView.setFocusableInTouchMode(enabled);
    }

    /**
     * Cache the focus to pass it on to the EditText view for the single row.
     *
     * @param listener The OnFocusChangeListener to receive callbacks.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener)
    {
        // The listener is not registered on the row. onFocusChange calls it with this row when the
        // inner field's focus changes.
        this.onFocusChangeListener = listener;
    }

    /**
     * Pass the focus to the EditText view for the single row.
     *
     * @param direction Defines from where the focus comes.
     * @param previouslyFocusedRect Defines the full location.
     */
    @Override public boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        // Focus requests on the row go to the input, and the input's result is returned.
        return textInputView.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Pass clicks on the row on to the input field as a focus request.
     *
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view)
    {
        textInputView.requestFocus();
    }

    /**
     * Toggle the char counter and padding on focus changes and notify the listener.
     *
     * @param view The view that has changed focus states.
     * @param hasFocus TRUE if the view has focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // The counter shows only when enabled for this row and the field has focus. The 12dp
        // bottom padding is dropped while the counter shows.
        boolean counterActive = (counterEnabled && hasFocus);
        textInputLayout.setCounterEnabled(counterActive);
        if (counterActive)
        {
            textInputLayout.setPaddingRelative(0, padding12Dp, 0, 0);
        }
        else
        {
            textInputLayout.setPaddingRelative(0, padding12Dp, 0, padding12Dp);
        }

        if (onFocusChangeListener != null)
        {
            onFocusChangeListener.onFocusChange(this, hasFocus);
        }
    }
}
