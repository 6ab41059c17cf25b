package com.cytetro.care2.view.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Disables item change animations.
 */

public class MoveItemAnimator extends DefaultItemAnimator {
    /**
     * Returning false schedules no change animation, so the change is reported finished at once
     * and RecyclerView releases both holders; moves, adds and removals still animate as
     * DefaultItemAnimator does.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false; // do not take over change animations
    }
}
