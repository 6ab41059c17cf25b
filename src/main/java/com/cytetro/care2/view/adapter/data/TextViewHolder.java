/*
 * A holder whose item view is cast straight to AppCompatTextView. Any layout used with it, such as
 * row_single_line in FlexibleToDoItem, must have that text view as its root. The third constructor
 * argument is passed unchanged to the base class.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Simple ViewHolder whose item view is a single TextView.
 *
 */
public final class TextViewHolder extends FlexibleViewHolder {

    final AppCompatTextView textView;

    TextViewHolder(View view, FlexibleAdapter adapter, boolean classicLayout) {
        super(view, adapter, classicLayout);
        textView = (AppCompatTextView) view;
    }

}
