/*
 * Caches the child views of an attachment row so a FlexibleAdapter item can bind the icon, two
 * text lines, a status icon and a disabled overlay without looking them up again.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

class AttachmentVH extends FlexibleViewHolder {

    final AppCompatImageView iconView;
    final AppCompatTextView primaryTextView;
    final AppCompatTextView secondaryTextView;
    final AppCompatImageView statusIconView;
    final View disabledOverlay;

    /**
     * Defaults to a non-sticky holder by delegating with stickyHeader set to false.
     */
    AttachmentVH(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    AttachmentVH(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);

        iconView = view.findViewById(R.id.row_attachment_icon);
        primaryTextView = view.findViewById(R.id.row_attachment_primary_text);
        secondaryTextView = view.findViewById(R.id.row_attachment_secondary_text);
        statusIconView = view.findViewById(R.id.row_attachment_status_icon);

        // The overlay is looked up like the other views, and nothing here changes its visibility.
        disabledOverlay = view.findViewById(R.id.row_attachment_disabled_overlay);
    }
}
