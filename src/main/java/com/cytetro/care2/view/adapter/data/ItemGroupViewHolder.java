/*
 * Holds the arrow image and the text of a group row inflated from item_group, and reports type 1
 * to its AbstractViewHolder base. newInstance inflates the layout against the parent without
 * attaching it, so whoever uses the holder does the attaching.
 */
package com.cytetro.care2.view.adapter.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.care2.R;

/**
 * <p>View holder for a group item with an arrow and a text.</p>
 *
 */
public class ItemGroupViewHolder extends AbstractViewHolder {

    public ImageView arrowView;
    public TextView textView;

    protected ItemGroupViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the layout lacks the id, so item_group must define both
        // ids.
        arrowView = itemView.findViewById(R.id.item_group_arrow);
        textView = itemView.findViewById(R.id.item_group_text);
    }

    public static ItemGroupViewHolder newInstance(Context context, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout parameters; the view is not
        // added to it here.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        return new ItemGroupViewHolder(view);
    }

    @Override
    public int getType() {
        // Type 1 tells this holder apart from ItemImageViewHolder, which reports 2.
        return 1;
    }
}
