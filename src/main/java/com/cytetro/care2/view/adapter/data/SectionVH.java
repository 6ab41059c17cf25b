/*
 * An expandable FlexibleAdapter holder whose whole item view is the text view. The layout root
 * must be an AppCompatTextView, or the cast throws ClassCastException. The constructor is
 * package-private, so only classes in this package create it.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class SectionVH extends ExpandableViewHolder {

    final AppCompatTextView textView;

    SectionVH(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        textView = (AppCompatTextView) view;
    }
}
