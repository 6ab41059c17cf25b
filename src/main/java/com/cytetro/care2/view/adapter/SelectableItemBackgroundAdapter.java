/*
 * Shows a list of ISelectable items as SelectorRow views, drawing a row with the selected
 * background when its item is in a selection list, and reports taps through Callbacks. A nested
 * Builder creates the adapter and applies options before build() hands it over. Filtering is
 * opt-in: when it is enabled, the adapter binds from a copy of the source list, and SimpleFilter
 * matches against the original list and swaps its result in as the displayed list. Binding,
 * counting, ids and clicks all read itemList, which points either at the original list or at the
 * latest filter result.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.view.SelectorRow;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * This Adapter uses a selected background on a row to indicate that it is selected.
 * This Adapter can be constructed with an initially selected item ({@link ISelectable}).
 * This Adapter has a callback method that provides the selected item.
 * This Adapter can optionally be filterable.
 */
public class SelectableItemBackgroundAdapter extends RecyclerView.Adapter<SelectableItemBackgroundAdapter.ISelectableVH> implements Filterable
{
    /**
     * Receives the adapter position and the item at that position in the displayed list, which is
     * the filtered list when filtering is on.
     */
    public interface Callbacks
    {
        void onItemSelected(int position, ISelectable item);
    }

    public static class Builder
    {
        private final SelectableItemBackgroundAdapter adapter;

        /**
         * The adapter is created here with no filtering, no indent and no single selected item, so
         * each setter below changes this same instance and build() just returns it. A null
         * itemSelectedList makes every row render as selected.
         */
        public Builder(Context context, Callbacks callbacks, List<? extends ISelectable> itemList, List<? extends ISelectable> itemSelectedList)
        {
            adapter = new SelectableItemBackgroundAdapter(context, callbacks, itemList, itemSelectedList);
        }

        public Builder setSelectedItem(ISelectable selectedItem)
        {
            adapter.setSelectedItem(selectedItem);
            return this;
        }

        /**
         * This must be called with true for getFilter() to return anything; otherwise getFilter()
         * returns null.
         */
        public Builder setFilterable(boolean filterable)
        {
            adapter.setFilterable(filterable);
            return this;
        }

        public Builder setIndentRows(boolean indentRows)
        {
            adapter.setIndentRows(indentRows);
            return this;
        }

        public SelectableItemBackgroundAdapter build()
        {
            return adapter;
        }

        /**
         * Replaces the list given to the constructor; rows whose items this list contains are
         * drawn with the selected background.
         */
        public Builder setSelectedItems(List<? extends ISelectable> selectedItems)
        {
            adapter.setSelectedItems(selectedItems);
            return this;
        }
    }

    private final Context context;
    private final Callbacks callbacks;
    private SimpleFilter filter;
    private final List<? extends ISelectable> itemListOriginal;
    private List<? extends ISelectable> itemListFiltered;
    private List<? extends ISelectable> itemList;
    /**
     * Read only by getSelectedPosition; it has no effect on how rows are drawn.
     */
    private ISelectable selectedItem;
    private boolean indentRows;
    private List<? extends ISelectable> itemSelectedList;
    /**
     * Positions that have been bound as selected; entries are only ever added, during binding.
     */
    TreeSet<Integer> selectedPosition;

    private SelectableItemBackgroundAdapter(Context context, Callbacks callbacks, List<? extends ISelectable> itemList, List<? extends ISelectable> selectedItems)
    {
        this.selectedItem = null;
        this.indentRows = false;
        this.filter = null;
        this.context = context;
        this.callbacks = callbacks;
        this.itemListOriginal = itemList;
        this.itemListFiltered = null;
        this.itemList = itemList;
        this.itemSelectedList = selectedItems;
        selectedPosition=new TreeSet<>();
    }

    @Override
    public ISelectableVH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SelectorRow contactSelectorRow = (SelectorRow)LayoutInflater.from(context).inflate(R.layout.row_selector, parent, false);
        return new ISelectableVH(contactSelectorRow);
    }

    @Override
    public void onBindViewHolder(ISelectableVH holder, int position)
    {
        ISelectable ISelectable = itemList.get(position);
        // Membership uses the selection list's contains, so it follows the items' equals. A null
        // selection list counts every item as selected.
        if (itemSelectedList == null || itemSelectedList.contains(ISelectable)) {

            if (selectedPosition != null) {
                // The position is added before it is checked, so the check below holds for every
                // row that reaches this branch, and the row gets the selected background.
                selectedPosition.add(position);
                if (selectedPosition.contains(position)) {
                    holder.selectorRow.setIndented(indentRows);
                    holder.selectorRow.setIcon(ISelectable.getIcon());
                    holder.selectorRow.setIconColorRes(ISelectable.getIconColorRes());
                    holder.selectorRow.setText(ISelectable.getTextUI());
                    holder.selectorRow.setSelectedBackground(true);
                }
            }

        } else {
            // Unselected rows set every field again, including the background, because a recycled
            // holder may still show a previous item's selected state.
            holder.selectorRow.setIndented(indentRows);
            holder.selectorRow.setIcon(ISelectable.getIcon());
            holder.selectorRow.setIconColorRes(ISelectable.getIconColorRes());
            holder.selectorRow.setText(ISelectable.getTextUI());
            holder.selectorRow.setSelectedBackground(false);
        }
    }

    @Override
    public long getItemId(int position)
    {
        return itemList.get(position).getEntityId();
    }

    @Override
    public int getItemCount()
    {
        return itemList.size();
    }

    /**
     * Searches the displayed list linearly with equals. It returns -1 when no single item was set,
     * or when that item is not shown, for example because a filter excluded it.
     */
    public int getSelectedPosition()
    {
        if (selectedItem != null)
        {
            for (int listIdx = 0; listIdx < itemList.size(); ++listIdx)
            {
                if (itemList.get(listIdx).equals(selectedItem))
                    return listIdx;
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }

    /**
     * Enabling copies the original into a new list, so filtering never changes the caller's list.
     * Disabling drops the filter and binds straight from the original again.
     */
    private void setFilterable(boolean filterable)
    {
        if (filterable)
        {
            filter = new SimpleFilter();
            this.itemListFiltered = new ArrayList<>(itemListOriginal);
            this.itemList = itemListFiltered;
        }
        else
        {
            filter = null;
            this.itemListFiltered = null;
            this.itemList = this.itemListOriginal;
        }
    }

    private void setSelectedItem(ISelectable selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    private void setIndentRows(boolean indentRows)
    {
        this.indentRows = indentRows;
    }

    private void setSelectedItems(List<? extends ISelectable> selectedItems)
    {
        this.itemSelectedList = selectedItems;
    }

    final class ISelectableVH extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final SelectorRow selectorRow;

        private ISelectableVH(SelectorRow itemView)
        {
            super(itemView);
            this.selectorRow = itemView;
            this.selectorRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // NO_POSITION is returned when the holder is not bound to this adapter or its position
            // is waiting on a pending update; indexing itemList with it would throw.
            int adapterPos = getBindingAdapterPosition();
            if (adapterPos == RecyclerView.NO_POSITION) {
                return;
            }
            callbacks.onItemSelected(adapterPos, SelectableItemBackgroundAdapter.this.itemList.get(adapterPos));
        }
    }

    private final class SimpleFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();
            // An empty or null constraint restores the whole original list.
            if (TextUtils.isEmpty(constraint))
            {
                results.values = itemListOriginal;
                results.count = itemListOriginal.size();
            }
            else
            {
                // Half the source size is only the initial capacity; the list grows as needed.
                List<ISelectable> filteredItems = new ArrayList<>(itemListOriginal.size() / 2);
                // Each space-separated word must appear somewhere in the lowercased row text, in
                // any order. For example, "jo sm" matches "John Smith" because "john smith"
                // contains both "jo" and "sm", while "jo x" fails at "x". Two adjacent spaces give
                // an empty word, which every text contains.
                String[] constraints = constraint.toString().toLowerCase().split(" ");
                for (ISelectable ISelectable : itemListOriginal)
                {
                    String nameUI = ISelectable.getTextUI();
                    // Items with null display text never match a non-empty constraint.
                    if (nameUI != null)
                    {
                        nameUI = nameUI.toLowerCase();
                        boolean match = true;

                        for (String search : constraints)
                        {
                            match = nameUI.contains(search);
                            if (!match) break;
                        }

                        if (match)
                        {
                            filteredItems.add(ISelectable);
                        }
                    }
                }
                results.values = filteredItems;
                results.count = filteredItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // These notifications run while the previous list is still in place, so an empty
            // result announces the removal of all rows currently shown before itemList is
            // replaced.
            if (results.count > 0)
            {
                notifyDataSetChanged();
            }
            else
            {
                notifyItemRangeRemoved(0, itemList.size());
            }

            //noinspection unchecked
            itemListFiltered = (List<? extends ISelectable>)results.values;
            // itemList is switched to the result, so binding, counts and clicks all read the
            // filtered items from here on.
            itemList = itemListFiltered;
        }
    }
}
