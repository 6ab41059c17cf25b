/*
 * Drives a searchable list of StringKeyValue entries and marks the entry whose id equals
 * selectedId with a check image. applyFilter rebuilds filteredEntries from originalEntries,
 * keeping entries whose name contains every space-separated word of the query, ignoring case.
 * getCount, getItem, getPosition and getView all read filteredEntries, so filtering only changes
 * what those methods return. setData replaces both lists, which also clears any active filter.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisMappingAdapter extends ArrayAdapter<StringKeyValue> {

    private List<StringKeyValue> originalEntries;
    private List<StringKeyValue> filteredEntries;

    /**
     * Compared to each entry's string id through String.valueOf, so 12 matches the id "12" but not
     * "012".
     */
    private long selectedId;

    public DiagnosisMappingAdapter(@NonNull Context context, @NonNull List<StringKeyValue> entries, long selectedId) {
        super(context, 0, entries);
        this.originalEntries = entries;
        this.filteredEntries = entries;
        this.selectedId = selectedId;
    }

    /**
     * Both fields point at the new list, so any earlier filter is dropped until applyFilter runs
     * again.
     */
    public void setData(List<StringKeyValue> filteredEntries) {
        this.originalEntries = filteredEntries;
        this.filteredEntries = filteredEntries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredEntries.size();
    }

    @Nullable
    @Override
    public StringKeyValue getItem(int position) {
        return filteredEntries.get(position);
    }

    @Override
    public int getPosition(@Nullable StringKeyValue item) {
        // Returns -1 when the item is not among the currently filtered entries.
        return filteredEntries.indexOf(item);
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent) {
        ViewHolder viewHolder;

        StringKeyValue item = getItem(position);

        // A new row is inflated only when there is nothing to recycle; its view lookups are cached
        // in the tag so later binds skip findViewById.
        if(recycledView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            recycledView = inflater.inflate(R.layout.item_diagnosis_mapping_list, parent, false);
            viewHolder.nameView =  recycledView.findViewById(R.id.item_diagnosis_mapping_list_text);
            viewHolder.imageView = recycledView.findViewById(R.id.item_diagnosis_mapping_list_image);

            recycledView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) recycledView.getTag();
        }

        viewHolder.nameView.setText(item.getName());

        if(item.getId().equals(String.valueOf(selectedId))) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }

        return recycledView;
    }

    /**
     * Lowercases the query with the default locale and splits on single spaces. For example,
     * "Major Dep" becomes "major" and "dep", which keeps "Major depressive disorder" but not
     * "Minor depression". An empty query yields one empty part, which every name contains, so all
     * named entries are kept.
     */
    public void applyFilter(String text) {
        // A fresh list is built each time, so originalEntries is never modified by filtering.
        filteredEntries = new ArrayList<>();
        String[] parts = text.toLowerCase().split(" ");

        for(StringKeyValue item : originalEntries) {
            // Skip entries without a name
            if(item.getName() != null) {
                String itemText = item.getName().toLowerCase();
                boolean found = true;
                for (String part : parts) {
                    // One missing word rejects the entry, and the loop stops at the first miss.
                    if (!itemText.contains(part)) {
                        found = false;
                        break;
                    }
                }

                if (found) {
                    filteredEntries.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView nameView;
        ImageView imageView;
    }

}
