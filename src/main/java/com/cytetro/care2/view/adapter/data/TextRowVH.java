/*
 * A holder for a TextRow view that keeps a typed reference to it. The two-argument constructor
 * defaults the sticky-header flag to false. The class is package-private, so only this package
 * uses it.
 */
package com.cytetro.care2.view.adapter.data;

import com.cytetro.care2.view.TextRow;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

class TextRowVH extends FlexibleViewHolder {

    final TextRow textRow;

    TextRowVH(TextRow textRow, FlexibleAdapter adapter) {
        this(textRow, adapter, false);
    }

    TextRowVH(TextRow textRow, FlexibleAdapter adapter, boolean stickyHeader) {
        super(textRow, adapter, stickyHeader);
        this.textRow = textRow;
    }
}
