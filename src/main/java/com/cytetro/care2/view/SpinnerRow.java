package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;
import com.cytetro.care2.view.adapter.data.KeyValue;

import java.util.Collection;

/**
 * Display for a spinner item with an icon and text display of the selected value.
 *
 */
public class SpinnerRow extends FrameLayout implements AdapterView.OnItemSelectedListener
{
    private final AppCompatImageView iconView;
    private final AppCompatTextView primaryTextView, secondaryTextView;
    private final AppCompatSpinner spinner;
    private final SpinnerAdapter adapter;

    private @Nullable Callbacks callbacks = null;
    private boolean isIndented;

    /**
     * @inheritDoc
     */
    public SpinnerRow(@NonNull Context context)
    {
        this(context, null);
    }

    /**
     * @inheritDoc
     */
    public SpinnerRow(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * @inheritDoc
     */
    public SpinnerRow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // inflate attaches row_spinner to this layout and returns this layout, so the lookups
        // below search the inflated children.
        View root = inflate(context, R.layout.row_spinner, this);

        iconView = root.findViewById(R.id.row_spinner_icon);
        primaryTextView = root.findViewById(R.id.row_spinner_primary);
        secondaryTextView = root.findViewById(R.id.row_spinner_secondary);
        spinner = root.findViewById(R.id.row_spinner_spinner);

        // The closed spinner shows the blank view from SpinnerAdapter.getView. The chosen value
        // appears only in secondaryTextView, which onItemSelected fills. Drop-down rows still use
        // the resource passed here.
        adapter = new SpinnerAdapter(getContext(), R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
        // Every selection reaches the row through onItemSelected, which updates the secondary text
        // and then notifies callbacks.
        spinner.setOnItemSelectedListener(this);

        if (attrs != null)
        {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpinnerRow, defStyleAttr, 0);

            try
            {
                primaryTextView.setText(a.getString(R.styleable.SpinnerRow_primaryText));
                secondaryTextView.setText(a.getString(R.styleable.SpinnerRow_secondaryText));

                // The indent flag is stored before the icon is set because setIcon(null) reapplies
                // the stored flag. An icon's 48dp padding takes precedence over the indent.
                setIndented(a.getBoolean(R.styleable.SpinnerRow_indented, false));
                setIcon(a.getDrawable(R.styleable.SpinnerRow_icon));
                // Without the attribute the icon is tinted gray6. A resolved 0 clears the tint.
                setIconColorRes(a.getResourceId(R.styleable.SpinnerRow_iconColor, R.color.gray6));
            }
            finally
            {
                a.recycle();
            }
        }
    }

    /**
     * Get the icon display view.
     */
    public AppCompatImageView getIconView()
    {
        return iconView;
    }

    /**
     * Get the secondary text display view.
     */
    public AppCompatTextView getSecondaryTextView()
    {
        return secondaryTextView;
    }

    /**
     * Set the primary text display.
     *
     * @param text The value to display.
     */
    public void setPrimaryText(String text)
    {
        primaryTextView.setText(text);
    }

    /**
     * Get the secondary text display.
     *
     * @return The value currently displayed.
     */
    public CharSequence getSecondaryText()
    {
        return secondaryTextView.getText();
    }

    /**
     * Set the secondary text display.
     *
     * @param text The value to display.
     */
    public void setSecondaryText(String text)
    {
        secondaryTextView.setText(text);
    }

    /**
     * Set the secondary text display as a yes or no string.
     *
     * @param value The boolean value to display, true if yes.
     */
    public void setSecondaryText(boolean value)
    {
        secondaryTextView.setText(value ? "Yes" : "No");
    }

    /**
     * Set the icon display.
     *
     * @param resId A drawable resource identifier to display as an icon.
     */
    public void setIcon(@DrawableRes int resId)
    {
        // 0 is never a valid resource id, so it clears the icon instead of being resolved.
        if (resId == 0)
        {
            setIcon(null);
        }
        else
        {
            setIcon(ContextCompat.getDrawable(getContext(), resId));
        }
    }

    /**
     * Set the icon display.
     *
     * @param icon The drawable to display as an icon.
     */
    public void setIcon(@Nullable Drawable icon)
    {
        iconView.setImageDrawable(icon);
        // With an icon, both texts start 48dp in whatever the indent flag says. Without one, the
        // indent padding (64dp or 0) is restored.
        if (icon != null)
        {
            int padding = DensityManager.getInstance(getContext()).DIPToPixels(48);
            primaryTextView.setPaddingRelative(padding, 0, 0, 0);
            secondaryTextView.setPaddingRelative(padding, 0, 0, 0);
        }
        else
        {
            setIndented(isIndented);
        }
    }

    /**
     * Set the icon display tint color.
     *
     * @param resId A resource id for the color.
     */
    public void setIconColorRes(@ColorRes int resId)
    {
        // 0 removes the color filter rather than resolving a color.
        if (resId == 0)
        {
            iconView.setColorFilter(null);
        }
        else
        {
            setIconColor(ContextCompat.getColor(getContext(), resId));
        }
    }

    /**
     * Set the icon display tint color.
     *
     * @param color The color.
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

        // While an icon is shown the padding is left alone. The flag is still stored so that a
        // later setIcon(null) applies it.
        if (iconView.getDrawable() == null)
        {
            if (isIndented)
            {
                int padding = DensityManager.getInstance(getContext()).DIPToPixels(64);
                primaryTextView.setPaddingRelative(padding, 0, 0, 0);
                secondaryTextView.setPaddingRelative(padding, 0, 0, 0);
            }
            else
            {
                primaryTextView.setPaddingRelative(0, 0, 0, 0);
                secondaryTextView.setPaddingRelative(0, 0, 0, 0);
            }
        }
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
     * Add items to the list in the array.
     *
     * @param items The array of objects containing the name and ID to add to the list.
     */
    public void addItems(@NonNull KeyValue[] items)
    {
        // Items are appended to those already present, so calling this twice lists duplicates.
        adapter.addAll(items);
    }

    /**
     * Add items to the list in the collection.
     *
     * @param items The collection of objects containing the name and ID to add to the list.
     */
    public void addItems(@NonNull Collection<KeyValue> items)
    {
        adapter.addAll(items);
    }

    /**
     * Set the callbacks for user actions.
     *
     * @param callbacks The callbacks object.
     */
    public void setCallbacks(@Nullable Callbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        // A null entry is skipped: the secondary text stays as it was and no callback fires.
        KeyValue item = adapter.getItem(i);
        if (item != null)
        {
            secondaryTextView.setText(item.getName());

            if (callbacks != null)
            {
                // The row is passed along so one Callbacks object can serve several rows.
                callbacks.onSpinnerItemSelected(this, item.getId(), item.getName());
            }
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }

    /**
     * Interface definition for UI callbacks.
     *
     */
    public interface Callbacks
    {
        /**
         * Called by the row to notify its containing view that an item was selected from the list.
         *
         * @param row The SpinnerRow.
         * @param id An ID associated with the item selected
         * @param name The name of the item selected.
         */
        void onSpinnerItemSelected(SpinnerRow row, long id, String name);
    }

    /**
     * Custom adapter for "blank" state spinner display.
     *
     */
    private static class SpinnerAdapter extends ArrayAdapter<KeyValue>
    {
        SpinnerAdapter(Context context, int resource)
        {
            super(context, resource);
        }

        /**
         * Every position gets the same blank view, so a recycled convertView is returned
         * unchanged.
         */
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
        {
            if (convertView == null)
            {
                return LayoutInflater.from(getContext()).inflate(R.layout.simple_blank_view, parent, false);
            }
            else
            {
                return convertView;
            }
        }

        /**
         * The id reported to the spinner is the KeyValue id, matching the id passed to callbacks.
         * A null entry yields 0.
         */
        @Override
        public long getItemId(int position)
        {
            KeyValue item = getItem(position);
            return (item != null) ? item.getId() : 0;
        }
    }
}
