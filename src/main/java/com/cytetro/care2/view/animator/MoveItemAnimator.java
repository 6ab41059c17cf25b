package com.cytetro.care2.view.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Disables item change animations.
 */

public class MoveItemAnimator extends DefaultItemAnimator {
    /**
     * Returning false schedules no change animation; moves, adds and removals still animate as
     * DefaultItemAnimator does.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        return false; // do not take over change animations
    }
}
