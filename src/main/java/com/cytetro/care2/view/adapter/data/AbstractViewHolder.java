/*
 * Base RecyclerView holder that requires each subclass to report a view type through getType.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getType();
}
