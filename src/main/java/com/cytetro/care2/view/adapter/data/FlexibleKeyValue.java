/*
 * Represents a plain id and text pair as a single-text row that FlexibleAdapter can filter by
 * substring. The text can be changed through setValue while identity stays on the id, so a row
 * with new text still equals its earlier instance.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;

import java.util.List;

public class FlexibleKeyValue extends AbstractFlexibleItem<TextViewHolder>
        implements IFilterable<String> {

    private final long id;
    private String value;

    public FlexibleKeyValue(long id, String value) {
        this.id = id;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public TextViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new TextViewHolder(view, adapter, false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                               TextViewHolder holder,
                               int position,
                               List payloads) {

        holder.textView.setText(value);
    }

    @Override
    public boolean filter(String constraint) {
        // Only the value is lowercased, so a constraint that contains uppercase letters never
        // matches, and an empty constraint matches every value.
        return value.toLowerCase().contains(constraint);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FlexibleKeyValue) {
            FlexibleKeyValue other = (FlexibleKeyValue) o;
            return id == other.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the id as Long.hashCode does, consistent with equals, which compares the id only.
        return (int)(id ^ (id >>> 32));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_text;
    }
}
