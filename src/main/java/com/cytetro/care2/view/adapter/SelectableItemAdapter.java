package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.view.SelectorRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for custom {@link ISelectable} objects, each shown in a {@link SelectorRow}.
 * <p>
 * <b>Usage</b>: Create an instance through {@link Builder}.
 * <p>
 * An optional callback is invoked when an item has been selected (tapped). The selected item will be highlighted.
 */
public class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.ISelectableVH> implements Filterable {

    /**
     * The full list given to the builder. Filtering always reads from it and this class never
     * changes it.
     */
    private final List<? extends ISelectable> itemListOriginal;
    private final Context context;
    private final Callbacks callbacks;
    private SimpleFilter filter = null;
    /**
     * The list currently shown: the original list, its copy, or the latest filter result.
     */
    private List<? extends ISelectable> itemList;
    private List<? extends ISelectable> itemListFiltered = null;
    private ISelectable selectedItem = null;
    private boolean indentRows = false;

    /**
     * Instances are made only through Builder.
     */
    private SelectableItemAdapter(Context context, Callbacks callbacks, List<? extends ISelectable> itemList) {
        this.context = context;
        this.callbacks = callbacks;
        this.itemListOriginal = itemList;
        this.itemList = itemList;
    }

    @Override
    public ISelectableVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        SelectorRow selectorRow = (SelectorRow) LayoutInflater.from(context).inflate(R.layout.row_selector, viewGroup, false);
        return new ISelectableVH(selectorRow);
    }


    /**
     * Checks whether the given color's luminance value is dark
     */
    boolean isDark(final int color) {
        // Luminance runs from 0 to 1. Below 0.5 counts as dark; black, at 0, gets white text.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    @Override
    public void onBindViewHolder(final ISelectableVH holder, int position) {

        ISelectable iSelectable = itemList.get(position);
        holder.selectorRow.setIndented(indentRows);
        holder.selectorRow.setIcon(iSelectable.getIcon());
        holder.selectorRow.setIconColorRes(iSelectable.getIconColorRes());
        holder.selectorRow.setText(iSelectable.getTextUI());
        // Selection is compared with equals, so any item equal to selectedItem is highlighted.
        holder.selectorRow.setSelected(iSelectable.equals(selectedItem));

        //VisitType and FormGroup rows use their own background color, with white text on dark colors
        try {
            // The class must match exactly, so subclasses take the default colors. The color is
            // stored without '#'; for example "FF0000" parses to red.
            if (iSelectable.getClass().equals(VisitType.class) && ((VisitType) iSelectable).getBackgroundColor() != null) {
                int backgroundColor = Color.parseColor("#" + ((VisitType) iSelectable).getBackgroundColor());
                holder.selectorRow.setBackgroundColor(backgroundColor);
                if (isDark(backgroundColor)) {
                    holder.selectorRow.setTextColor(0xFFFFFFFF);
                } else {
                    holder.selectorRow.setTextColor(0xFF000000);
                }
            }else if (iSelectable.getClass().equals(FormGroup.class) && ((FormGroup) iSelectable).getBackgroundColor() != null) {
                int backgroundColor = Color.parseColor("#" + ((FormGroup) iSelectable).getBackgroundColor());
                holder.selectorRow.setBackgroundColor(backgroundColor);
                if (isDark(backgroundColor)) {
                    holder.selectorRow.setTextColor(0xFFFFFFFF);
                } else {
                    holder.selectorRow.setTextColor(0xFF000000);
                }
            } else {
                holder.selectorRow.setBackgroundColor(0xFFFFFFFF);
                holder.selectorRow.setTextColor(0xFF000000);
            }
        } catch (IllegalArgumentException e) {
            holder.selectorRow.setBackgroundColor(0xFFFFFFFF);
            holder.selectorRow.setTextColor(0xFF000000);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids come from getEntityId of the item at that position in the shown list.
        return itemList.get(position).getEntityId();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Gets the selected item's position in the currently displayed list, or -1 if no selection.
     */
    public int getSelectedPosition() {
        // Only the shown list is searched, so a selected item hidden by the filter gives -1.
        int position = -1;
        if (selectedItem != null) {
            for (int i = 0; i < itemList.size(); i++) {
                ISelectable iSelectable = itemList.get(i);
                if (iSelectable.equals(selectedItem)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public Filter getFilter() {
        // This stays null unless filtering was turned on through the builder.
        return filter;
    }
    /**
     * Sets whether this adapter supports filtering. If yes, then an {@link Filter} can be
     * retrieved by calling {@link #getFilter()}.
     */
    private void setFilterable(boolean isFilterable) {
        if (isFilterable) {
            filter = new SimpleFilter();
            // The shown list starts as a copy of the original, so the original is left untouched.
            itemList = itemListFiltered = new ArrayList<>(itemListOriginal);
        } else {
            filter = null;
            itemListFiltered = null;
            // Turning filtering off shows the original list again.
            itemList = itemListOriginal;
        }
    }

    /**
     * View holder for a {@link SelectorRow}; reports taps to the {@link Callbacks}.
     */
    final class ISelectableVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SelectorRow selectorRow;

        private ISelectableVH(SelectorRow selectorRow) {
            super(selectorRow);
            this.selectorRow = selectorRow;
            selectorRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is looked up in the list shown at tap time.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            callbacks.onItemSelected(position, itemList.get(position));
        }
    }

    /**
     * Callback when an {@link ISelectable} is selected.
     */
    public interface Callbacks {

        /**
         * Called when an item is selected.
         */
        public abstract void onItemSelected(int position, ISelectable iSelectable);

    }

    /**
     * Filters custom items by matching the filter's text to the result of {@link ISelectable#getTextUI()}.
     */
    private final class SimpleFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(constraint)) {
                // Empty text brings back the full original list itself, not a copy.
                results.values = itemListOriginal;
                results.count = itemListOriginal.size();
            } else {
                List<ISelectable> filteredList = new ArrayList<>(itemListOriginal.size() / 2);
                // Terms are split on single spaces. "ab cd" keeps items containing both, in any
                // order. Repeated spaces give empty terms, which every text contains.
                String[] filterTerms = constraint.toString().toLowerCase().split(" ");
                //Keep the items whose text contains every filter term
                for (ISelectable item : itemListOriginal) {
                    String textUI = item.getTextUI();
                    // An item with null text never matches non-empty filter text.
                    if (textUI != null) {
                        String text = textUI.toLowerCase();
                        boolean containsAll = true;
                        for (String filterWord : filterTerms) {
                            containsAll = text.contains(filterWord);
                            if (!containsAll) {
                                break;
                            }
                        }
                        if (containsAll) {
                            filteredList.add(item);
                        }
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeRemoved(0, itemList.size());
            }
            // After this, the filter result is what the row count, binding and taps read.
            itemList = itemListFiltered = (List<ISelectable>) results.values;
        }
    }

    /**
     * Builder for creating instances of {@link SelectableItemAdapter}.
     */
    public static class Builder {

        private final SelectableItemAdapter adapter;

        /**
         * @param context  Context
         * @param callback Callback when an selectable item is tapped.
         * @param items    Selectable items to display
         */
        public Builder(Context context, Callbacks callback, List<? extends ISelectable> items) {
            // The adapter is created here. Setters apply in the order they are called, and build
            // returns this same instance.
            adapter = new SelectableItemAdapter(context, callback, items);
        }

        /**
         * Highlights the selected item by calling {@link SelectorRow#setSelected(boolean)} on the row whose
         * {@link ISelectable} equals the given item.
         *
         * @param item Custom selectable item.
         */
        public Builder setSelectedItem(ISelectable item) {
            adapter.setSelectedItem(item);
            return this;
        }

        /**
         * Sets whether this adapter supports filtering. If yes, then an {@link Filter} can be retrieved by calling {@link SelectableItemAdapter#getFilter()}.
         */
        public Builder setFilterable(boolean isFilterable) {
            adapter.setFilterable(isFilterable);
            return this;
        }

        public Builder setIndentRows(boolean indentRows) {
            adapter.setIndentRows(indentRows);
            return this;
        }

        /**
         * Builds an instance of {@link SelectableItemAdapter}.
         */
        public SelectableItemAdapter build() {
            return adapter;
        }

    }

    private void setSelectedItem(ISelectable selectedItem) {
        this.selectedItem = selectedItem;
    }

    private void setIndentRows(boolean indentRows) {
        this.indentRows = indentRows;
    }

}
