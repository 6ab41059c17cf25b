/*
 * Holds the text and the image of a row inflated from item_image, and reports type 2 to its
 * AbstractViewHolder base, distinct from the group holder's 1. newInstance builds the view against
 * the parent for layout parameters but does not attach it.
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
 * <p>View holder for an item with a text and an image.</p>
 *
 */
public class ItemImageViewHolder extends AbstractViewHolder {

    public TextView textView;
    public ImageView imageView;

    protected ItemImageViewHolder(View itemView) {
        super(itemView);
        // Either field is null if item_image lacks the matching id.
        textView = itemView.findViewById(R.id.item_image_text);
        imageView = itemView.findViewById(R.id.item_image_image);
    }

    public static ItemImageViewHolder newInstance(Context context, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ItemImageViewHolder(view);
    }

    @Override
    public int getType() {
        return 2;
    }
}
