/*
 * Shows a row with a name, a value and an arrow from a data-binding layout, both texts sized from
 * the rowViewTextSize attribute. Colors are kept as resource ids: setNameColor and setValueColor
 * store the id and apply it. setEnabled(false) greys both texts; setEnabled(true) reapplies the
 * stored ids or, for an id of 0, the text colors captured at inflation.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ListItemSimpleV2Binding;

public class RowView2 extends ConstraintLayout {

    private TextView name;
    private TextView value;
    private ImageView arrow;
    private int nameColor;
    private int valueColor;
    private ColorStateList nameDefaultColors;
    private ColorStateList valueDefaultColors;

    ListItemSimpleV2Binding binding;

    public RowView2(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public RowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public RowView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_simple_v2, this, true);
        name= binding.name;
        value= binding.value;
        arrow = binding.arrow;
        // Captured before any custom color is applied, so they are the layout's own colors that
        // setEnabled(true) falls back to.
        nameDefaultColors = name.getTextColors();
        valueDefaultColors = value.getTextColors();
        if (attrs != null) {
            // Widget_TextView is the default style; if the attribute is absent, the font_normal
            // dimension is used, truncated to whole pixels. Both texts get the same size in px,
            // and the array is recycled in finally even if reading fails.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.RowView, defStyleAttr, android.R.style.Widget_TextView);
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
            // Any exception from the lookup, such as an unknown resource id, is dropped and the
            // name keeps its text.
            name.setText(nameTextId);
        }
        catch (Exception exp)
        {

        }
    }

    /**
     * The id is stored before the lookup so setEnabled(true) can reapply it. If no color was ever
     * set, setEnabled(true) restores the default text colors instead.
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
            // As with the name, the id is stored before it is resolved, so an id that fails to
            // resolve still counts as set and is tried again on every setEnabled(true).
            valueColor = colorId;
            value.setTextColor(ContextCompat.getColor(this.getContext(), colorId));
        }
        catch (Exception exp)
        {

        }
    }

    public void setArrowVisibility(int visibility) {
        // Any value other than INVISIBLE or GONE shows the arrow.
        switch (visibility) {
            case View.INVISIBLE:
                arrow.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                arrow.setVisibility(View.GONE);
                break;
            case View.VISIBLE:
            default:
                arrow.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        getResources();
        if(isEnabled)
        {
            // Reapplying through the setters stores the same id again; an id of 0 means no color
            // was set.
            if (nameColor != 0) setNameColor(nameColor); else name.setTextColor(nameDefaultColors);
            if (valueColor != 0) setValueColor(valueColor); else value.setTextColor(valueDefaultColors);
        }
        else
        {
            // The stored ids stay as they are, so enabling again restores the earlier colors.
            name.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));
            value.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));
        }
    }
}
