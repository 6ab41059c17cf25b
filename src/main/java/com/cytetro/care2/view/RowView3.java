/*
 * Shows a two-text row, a name and a value, from a data-binding layout, with both texts sized from
 * the rowViewTextSize attribute. setNameColor and setValueColor keep the color resource id.
 * setEnabled(false) paints both texts gray4, and setEnabled(true) puts back the stored colors or
 * those the layout had at inflation.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ListItemSimpleV3Binding;

public class RowView3 extends ConstraintLayout {

    private TextView name;
    private TextView value;
    private int nameColor;
    private int valueColor;
    private ColorStateList defaultNameColors;
    private ColorStateList defaultValueColors;

    ListItemSimpleV3Binding binding;

    public RowView3(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public RowView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public RowView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_simple_v3, this, true);
        name= binding.name;
        value= binding.value;
        // Read right after inflation, before any color is set, as the fallback for
        // setEnabled(true) when no id was stored.
        defaultNameColors = name.getTextColors();
        defaultValueColors = value.getTextColors();
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.RowView, defStyleAttr, android.R.style.Widget_TextView);
            // Fallback size when the attribute is absent, truncated to whole pixels; both texts
            // then get the same px size, and the array is recycled in finally even if reading
            // fails.
            int n = (int)getResources().getDimension(R.dimen.font_normal);

            try {
                int textSize = a.getDimensionPixelSize(R.styleable.RowView_rowViewTextSize, n);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                value.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } finally {
                a.recycle();
            }
        }
    }

    public void setName(String nameText) {
        name.setText(nameText);
    }

    public void setNameRes(int nameTextId) {
        try {
            // Exceptions from the lookup, such as an unknown id, are swallowed and leave the text
            // unchanged.
            name.setText(nameTextId);
        }
        catch (Exception exp)
        {

        }
    }

    /**
     * The id is stored first so setEnabled(true) can reapply it. With a never-set id of 0,
     * setEnabled(true) restores the default text colors instead.
     */
    public void setNameColor(@ColorRes int colorId) {
        try {
            nameColor=colorId;
            name.setTextColor(ContextCompat.getColor(this.getContext(), colorId));
        }
        catch (Exception exp)
        {

        }
    }



    public void setValue(String valueText) {
        value.setText(valueText);
    }

    public void setValueRes(int nameTextId) {
        try {
            value.setText(nameTextId);
        }
        catch (Exception exp)
        {

        }
    }

    public void setValueColor(@ColorRes int colorId) {
        try {
            // Stored before resolving, so an id that fails to resolve still counts as set, and
            // setEnabled(true) tries it again instead of using the default colors.
            valueColor = colorId;
            value.setTextColor(ContextCompat.getColor(this.getContext(), colorId));
        }
        catch (Exception exp)
        {

        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        getResources();
        if(isEnabled)
        {
            // Going through the setter stores the same id again; 0 means no color was ever set.
            if (nameColor != 0)
                setNameColor(nameColor);
            else
                name.setTextColor(defaultNameColors);
            if (valueColor != 0)
                setValueColor(valueColor);
            else
                value.setTextColor(defaultValueColors);
        }
        else
        {
            // Stored ids are kept while disabled, so the next enable restores them.
            name.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));
            value.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));
        }
    }
}
