/*
 * Expandable section header with a label, an optional label color, an arrow showing the expanded
 * state and an optional print-all button. bindViewHolder applies the stored flags and keeps
 * references to the bound holder's arrow and button, so a later setExpanded can swap the arrow
 * icon directly. The button's click listener is attached and cleared in the attach and detach
 * callbacks. Headers are equal when their label strings match.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

public class ExpandableSectionHeader<S extends ISectionable> extends AbstractExpandableHeaderItem<SectionVHExpandable, S> {

    private String sectionHeaderLabel;
    private int sectionHeaderLabelColor;
    /**
     * The arrow is shown unless setArrowVisibility(false) is called before the next bind.
     */
    private boolean arrowVisibility = true;
    private boolean printAllVisibility;
    private Button printAll;
    private View.OnClickListener onClickListener;
    /**
     * Views from the most recently bound holder, and null until the first bind.
     */
    private ImageView arrow;

    public ExpandableSectionHeader(String headerLabel) {
        this.sectionHeaderLabel = headerLabel;
    }

    public ExpandableSectionHeader(String headerLabel, int sectionHeaderLabelColor, View.OnClickListener onClickListener){
        this.sectionHeaderLabel = headerLabel;
        this.sectionHeaderLabelColor = sectionHeaderLabelColor;
        this.onClickListener = onClickListener;
    }

    public ExpandableSectionHeader(String headerLabel, int sectionHeaderLabelColor){
        this(headerLabel, sectionHeaderLabelColor, null);
    }

    public String getHeaderText() {
        return sectionHeaderLabel;
    }

    @Override
    public SectionVHExpandable createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SectionVHExpandable(view, adapter, true);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SectionVHExpandable holder, int position, List<Object> payloads) {
        // Shows the down arrow only when both the item and the adapter at this position report
        // expanded, and the right arrow otherwise.
        if (isExpanded() && adapter.isExpanded(position)) {
            holder.imageViewArrow.setImageResource(R.drawable.arrow_down);
        } else {
            holder.imageViewArrow.setImageResource(R.drawable.arrow_right);
        }
        printAll = holder.printAll;
        // Kept so that changeIcon can update the arrow outside of binding.
        arrow = holder.imageViewArrow;

        holder.textView.setText(sectionHeaderLabel);
        // A color of 0 leaves the text color as the view already has it.
        if(sectionHeaderLabelColor != 0){
            holder.textView.setTextColor(sectionHeaderLabelColor);
        }
        if (!arrowVisibility) {
            arrow.setVisibility(View.INVISIBLE);
        }

        // The flag comes from onPrintAllAbilityChange. Otherwise the button is hidden with GONE
        // and disabled.
        if (printAllVisibility) {
            printAll.setVisibility(View.VISIBLE);
            printAll.setEnabled(true);
        }
        else {
            printAll.setVisibility(View.GONE);
            printAll.setEnabled(false);
        }
    }

    /**
     * The listener is set on attach, not bind. onViewDetached clears it from the button, and the
     * next attach sets it again.
     */
    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, SectionVHExpandable holder, int position){
        if(holder.printAll != null){
            holder.printAll.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, SectionVHExpandable holder, int position){
        if(holder.printAll != null){
            holder.printAll.setOnClickListener(null);
        }
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, SectionVHExpandable holder, int position) {
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Takes a single span in a grid.
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        // Headers with the same label count as the same section, whatever their color or listener.
        return o instanceof ExpandableSectionHeader && sectionHeaderLabel.equals(((ExpandableSectionHeader) o).sectionHeaderLabel);
    }

    @Override
    public int hashCode() {
        return sectionHeaderLabel.hashCode();
    }

    @Override
    public void setExpanded(boolean expanded) {
        // The icon changes at once when arrow is set. Before any bind, changeIcon does nothing and
        // bind picks the icon.
        super.setExpanded(expanded);
        changeIcon();
    }

    private void changeIcon() {
        if(arrow != null) {
            if (isExpanded()) {
                arrow.setImageResource(R.drawable.arrow_down);
            } else {
                arrow.setImageResource(R.drawable.arrow_right);
            }
        }
    }

    public void setArrowVisibility(boolean arrowVisibility) {
        this.arrowVisibility = arrowVisibility;
    }

    public void onPrintAllAbilityChange(boolean printAllVisibility) {
        // Only stores the flag, so the button changes on the next bind.
        this.printAllVisibility = printAllVisibility;
    }

    @Override
    public int getLayoutRes() {

        return R.layout.section_header_expandable;
    }
}
