/*
 * Holder for a plan summary row with TextRow fields for program, status, and the start, target and
 * end dates. Its styling is applied once when the holder is created rather than on each bind.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class CrediblePlanVH extends FlexibleViewHolder {

    public final TextRow programView;
    public final TextRow statusView;
    public final TextRow startDateView;
    public final TextRow targetDateView;
    public final TextRow endDateView;

    /**
     * Each cast throws ClassCastException if a layout id points to a view of another type.
     */
    public CrediblePlanVH(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);

        // The check mark is only tinted here, so it stays a local and is not exposed.
        ImageView checkMarkView = (ImageView) view.findViewById(R.id.row_credible_plan_check_mark_view);
        programView = (TextRow) view.findViewById(R.id.row_credible_plan_program_view);
        statusView = (TextRow) view.findViewById(R.id.row_credible_plan_status_view);
        startDateView = (TextRow) view.findViewById(R.id.row_credible_plan_start_date_view);
        targetDateView = (TextRow) view.findViewById(R.id.row_credible_plan_target_date_view);
        endDateView = (TextRow) view.findViewById(R.id.row_credible_plan_end_date_view);

        // Set max lines
        startDateView.getPrimaryTextView().setMaxLines(1);
        // Both the primary and secondary lines of each date row are clipped to one line, while the
        // program and status rows keep their layout defaults.
        startDateView.getSecondaryTextView().setMaxLines(1);
        targetDateView.getPrimaryTextView().setMaxLines(1);
        targetDateView.getSecondaryTextView().setMaxLines(1);
        endDateView.getPrimaryTextView().setMaxLines(1);
        endDateView.getSecondaryTextView().setMaxLines(1);

        // Set colors
        checkMarkView.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primary_color_lighter));
    }

}
