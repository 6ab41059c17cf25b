/*
 * Form row that lets the user either type a value into a TextInputRow or pick one of a list of
 * KeyValue items from a spinner opened by a button. Picking an item copies its name into the text
 * field, stores its id, and resets the spinner to the placeholder entry at position 0. The
 * constructor reads the TextInputRow styleable attributes and passes them to the inner row through
 * its setters, and most public methods forward to that row. A separate hidden TextView carries an
 * error indicator apart from the text field's own error.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.view.adapter.data.KeyValue;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Collection;

public class TextInputSpinnerRow extends FrameLayout implements AdapterView.OnItemSelectedListener {

    private final TextInputRow textInputRow;
    private final AppCompatSpinner spinner;
    /**
     * Extra TextView used only to show an error icon and message, apart from the text field.
     */
    private final TextView errorSymbol;

    private final SpinnerAdapter adapter;
    /**
     * Id of the last picked item, null until a pick or setItemId. Typing in the field leaves it as
     * it is.
     */
    private Long itemId = null;

    public TextInputSpinnerRow(Context context) {
        this(context, null);
    }

    public TextInputSpinnerRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputSpinnerRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View view = inflate(context, R.layout.row_text_input_spinner, this);

        this.textInputRow = (TextInputRow) view.findViewById(R.id.row_text_input_spinner_text_input_row);
        this.spinner = (AppCompatSpinner) view.findViewById(R.id.row_text_input_spinner_spinner);
        this.errorSymbol = view.findViewById(R.id.tvInvisibleError);

        AppCompatImageButton button = (AppCompatImageButton) view.findViewById(R.id.row_text_input_spinner_button);

        // The button opens the spinner's dropdown by simulating a click on it.
        button.setOnClickListener(v -> spinner.performClick());

        // The adapter begins with its placeholder entry, so the spinner starts at position 0.
        this.adapter = new SpinnerAdapter(getContext());

        this.spinner.setAdapter(adapter);
        this.spinner.setOnItemSelectedListener(this);

        // Without attributes the inner row keeps its own defaults.
        if (attrs != null) {
            final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextInputRow,
                    defStyleAttr, 0);
            String text = null;
            String hint = null;
            String hintEmpty = null;
            Drawable icon = null;
            // Default tint when no iconDrawableTint attribute is given.
            int iconColor = ContextCompat.getColor(getContext(), R.color.gray6);
            boolean enabled = true;
            boolean isIndented = false;
            int maxLength = 0;
            boolean counterEnabled = false;
            // Default input type. An android:inputType attribute replaces the whole value.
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

            this.textInputRow.setText(text);
            this.textInputRow.setHint(hint);
            this.textInputRow.setHintEmpty(hintEmpty);
            this.textInputRow.setIcon(icon);
            this.textInputRow.setIconColor(iconColor);
            this.textInputRow.setEnabled(enabled);
            this.textInputRow.setIndented(isIndented);
            this.textInputRow.setMaxLength(maxLength);
            this.textInputRow.setCounterEnabled(counterEnabled);

            // Input type and IME options are set directly on the inner edit field.
            TextInputEditText textInputView = this.textInputRow.getTextInputView();

            textInputView.setInputType(inputType);
            textInputView.setImeOptions(imeOptions);
        }
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getText() {
        return this.textInputRow.getTextString();
    }

    public void setText(String text) {
        this.textInputRow.setText(text);
    }

    public void setHint(String hint) {
        this.textInputRow.setHint(hint);
    }

    public void setHintEmpty(String hint) {
        this.textInputRow.setHintEmpty(hint);
    }

    public void setIcon(Drawable drawable) {
        this.textInputRow.setIcon(drawable);
    }

    public void setIconColor(int iconColor) {
        this.textInputRow.setIconColor(iconColor);
    }

    public void addItems(KeyValue... keyValues) {
        // Appended after the placeholder, so the first added item sits at position 1.
        this.adapter.addAll(keyValues);
    }

    public void addItems(Collection<KeyValue> keyValues) {
        this.adapter.addAll(keyValues);
    }

    public void setTextInputEnabled(boolean enabled) {
        // Changes only focusability, so the field can still show text set by a spinner pick.
        this.textInputRow.getTextInputView().setFocusable(enabled);
    }

    public void setError(int error) {
        this.textInputRow.setError(error);
    }

    public TextInputRow getTextInputRow() {
        return textInputRow;
    }

    public AppCompatSpinner getSpinner() {
        return spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // Position 0 is the placeholder. Choosing it, or the callback caused by the reset below,
        // changes nothing.
        if (position != 0) {
            // Moving back to the placeholder lets the same item be picked again, since the spinner
            // reports only changes of selection.
            this.spinner.setSelection(0);

            // The item is looked up by the position picked, not the reset one. For example,
            // picking position 2 gives the second added item.
            KeyValue keyValue = adapter.getItem(position);

            if (keyValue != null) {
                this.textInputRow.setText(keyValue.getName());
                this.itemId = keyValue.getId();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Empties the text but keeps itemId.
        this.textInputRow.setText(null);
    }

    public void setErrorSymbol() {
        // Makes the indicator visible. No method here hides it again.
        this.errorSymbol.setVisibility(View.VISIBLE);
    }

    public void setErrorString(String error) {
        // The error goes on the indicator TextView, not on the text field.
        this.errorSymbol.setError(error);
    }

    public void hideErrorString() {
        this.errorSymbol.setError(null);
    }

    public void setDynamicHint(String hint) {
        // The same string serves as both the placeholder and the floating label.
        this.textInputRow.setHintEmpty(hint);
        this.textInputRow.setHint(hint);
    }

    /**
     * ArrayAdapter that always keeps a placeholder at position 0 ahead of the caller's items.
     */
    private class SpinnerAdapter extends ArrayAdapter<KeyValue> {

        private static final int VIEW_RES_ID = R.layout.simple_spinner_item;
        private static final int DROPDOWN_RES_ID = R.layout.simple_spinner_item;
        /**
         * Placeholder with id 0 and a fixed prompt, created per adapter and added again after each
         * clear.
         */
        private final KeyValue EMPTY_ITEM = new KeyValue(0L, "Select an option");

        SpinnerAdapter(Context context) {
            super(context, VIEW_RES_ID);

            setDropDownViewResource(DROPDOWN_RES_ID);

            add(EMPTY_ITEM);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The dropdown row layout is used as a TextView, as ArrayAdapter expects when no field
            // id is given.
            TextView tv = (TextView) super.getDropDownView(position, convertView, parent);

            // The placeholder is drawn in gray4 and real items in black.
            if (position == 0) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }

            return tv;
        }

        @Override
        public void clear() {
            super.clear();

            // Adding the placeholder back after clearing keeps it at position 0, so
            // onItemSelected's position check stays valid.
            add(EMPTY_ITEM);
        }
    }
}
