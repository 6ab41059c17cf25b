/*
 * A holder for a row with primary, secondary and tertiary text views found by id. The short
 * constructor defaults the sticky-header flag to false. The fields are final and package-private,
 * so binding code in this package sets their text directly, and a missing id leaves its field
 * null.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

class TripleTextVH extends FlexibleViewHolder {

    final AppCompatTextView primaryTextView;
    final AppCompatTextView secondaryTextView;
    final AppCompatTextView tertiaryTextView;

    TripleTextVH(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    TripleTextVH(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        primaryTextView = view.findViewById(R.id.row_triple_text_primary);
        secondaryTextView = view.findViewById(R.id.row_triple_text_secondary);
        tertiaryTextView = view.findViewById(R.id.row_triple_text_tertiary);
    }
}
