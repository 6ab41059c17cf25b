/*
 * Implements a text section header for FlexibleAdapter directly on the IHeader interface, so every
 * IFlexible method is written out here. The header is never draggable, swipeable, selectable,
 * enabled or hidden. Its setters ignore their argument, so these states cannot be changed at
 * runtime. Equality and the hash both come from the header text.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.List;

public class FlexibleSectionHeader implements IHeader<SectionVH>, IFilterable<String> {
    private final String sectionHeaderText;

    public FlexibleSectionHeader(String nameSection) {
        this.sectionHeaderText = nameSection;
    }

    public String getHeaderText() {
        return sectionHeaderText;
    }

    @Override
    public SectionVH createViewHolder(View view, FlexibleAdapter adapter) {
        // Passes true as the stickyHeader flag to the holder, unlike the item rows in these files,
        // which pass false.
        return new SectionVH(view, adapter, true);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SectionVH holder, int position, List payloads) {
        holder.textView.setText(sectionHeaderText);
    }

    @Override
    public boolean equals(Object inObject) {
        return inObject instanceof FlexibleSectionHeader
                && sectionHeaderText.equals(((FlexibleSectionHeader) inObject).sectionHeaderText);
    }

    @Override
    public int hashCode() {
        return sectionHeaderText.hashCode();
    }

    @Override
    public boolean filter(String constraint) {
        // The header is kept whenever the adapter filters, whatever the constraint.
        return true;
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public void setDraggable(boolean bool) {
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public void setSwipeable(boolean bool) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void setSelectable(boolean bool) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setHidden(boolean hidden) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.section_header;
    }

    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, SectionVH holder, int position) {

    }

    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, SectionVH holder, int position) {

    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, SectionVH holder, int position) {

    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public String getBubbleText(int position) {
        return null;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Takes a single span when laid out in a grid.
        return 1;
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // The header reports no change against any new item when the adapter updates its data.
        return false;
    }
}
