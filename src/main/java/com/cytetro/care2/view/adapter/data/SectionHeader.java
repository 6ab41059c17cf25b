/*
 * A FlexibleAdapter header row that shows a title and carries a start time used for ordering.
 * Equality compares titles ignoring case, while compareTo orders by start time. Because of this,
 * two headers can be equal yet sort apart, or sort as equal while having different titles. The
 * nested ViewHolder binds only the title text.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.util.CompareUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.joda.time.DateTime;

/**
 * A header item that could be displayed in the RecyclerView.
 */
public class SectionHeader extends AbstractHeaderItem<SectionHeader.ViewHolder> implements Comparable<SectionHeader> {

    private String title;
    /**
     * Used only for ordering through compareTo; it is never shown.
     */
    private DateTime startTime;

    public SectionHeader(String title, DateTime startTime) {
        this.title = title;
        this.startTime = startTime;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SectionHeader) {
            SectionHeader inItem = (SectionHeader) o;
            // The title on this side must be non-null, because equalsIgnoreCase is called on it.
            // "Visits" and "VISITS" count as equal.
            return this.title.equalsIgnoreCase(inItem.title);
        }
        return false;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        holder.title.setText(title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.section;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public int compareTo(SectionHeader sectionHeader) {
        // Orders headers by start time through CompareUtils, not by title.
        return CompareUtils.compare(this.startTime, sectionHeader.startTime);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the SectionHeader instance
     * that created it.
     */
    public class ViewHolder extends FlexibleViewHolder {
        private TextView title;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The section layout must define section_text; otherwise title is null and binding
            // fails.
            title = view.findViewById(R.id.section_text);
        }
    }
}
