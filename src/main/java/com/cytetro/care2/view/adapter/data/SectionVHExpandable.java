/*
 * An expandable FlexibleAdapter holder for a section row. It looks up its title text, arrow image
 * and print-all button by id. The fields and the constructor are package-private, so code in this
 * package creates the holder and binds these views. Any id missing from the layout leaves its
 * field null.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class SectionVHExpandable extends ExpandableViewHolder {

    final AppCompatTextView textView;
    final ImageView imageViewArrow;
    final Button printAll;

    SectionVHExpandable(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        textView = view.findViewById(R.id.expandable_section_text);
        imageViewArrow = view.findViewById(R.id.expandable_section_arrow);
        printAll = view.findViewById(R.id.print_all);

    }
}
