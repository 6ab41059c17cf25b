/*
 * A fixed, non-interactive warning row for a FlexibleAdapter list that shows one text. It
 * implements IFlexible directly, so every state getter returns false and every setter ignores its
 * argument. Selection, enabling, dragging, swiping and hiding therefore can't be turned on. filter
 * always matches, so the warning stays in the list whatever the search query is.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class FlexibleWarning implements IFlexible<SectionVH>, IFilterable<String> {

    private final String warningText;

    public FlexibleWarning(String warningText) {
        this.warningText = warningText;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Takes one span in a grid, whatever the span count or position.
        return 1;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void setSelectable(boolean selectable) { /* Do Nothing */
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) { /* Do Nothing */
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public void setDraggable(boolean draggable) { /* Do Nothing */
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public void setSwipeable(boolean swipeable) { /* Do Nothing */
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setHidden(boolean hidden) { /* Do Nothing */
    }

    @Override
    public int getItemViewType() {
        // Every FlexibleWarning reports view type 0.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_warning;
    }

    @Override
    public SectionVH createViewHolder(View view, FlexibleAdapter adapter) {
        // The row_warning root must be an AppCompatTextView, because SectionVH casts the item view
        // to one.
        return new SectionVH(view, adapter, false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SectionVH holder, int position, List payloads) {
        // The text is set on each bind; the view holds no other state from this item.
        holder.textView.setText(warningText);
    }

    @Override
    public boolean filter(String query) {
        // Matches every query, including an empty one, so the warning is never filtered out.
        return true;
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // Tells the adapter not to raise a change notification when this item is compared with a
        // new item during an update.
        return false;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, SectionVH holder, int position) { /* Do Nothing */
    }

    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, SectionVH holder, int position) { /* Do Nothing */
    }

    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, SectionVH holder, int position) { /* Do Nothing */
    }

    @Override
    public String getBubbleText(int position) {
        // Returns null, so no text is offered for this row's position.
        return null;
    }
}
