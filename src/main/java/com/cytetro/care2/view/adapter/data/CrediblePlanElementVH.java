/*
 * Expandable row holder for one plan element, caching the indent spacer, the discipline and
 * element color bars, and the label and title views that ExpandableCrediblePlanElement binds.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;
import android.widget.TextView;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public class CrediblePlanElementVH extends ExpandableViewHolder {

    final View indentView;
    final View disciplineColorView;
    final View colorView;
    final TextView labelView;
    final TextView titleView;

    /**
     * Package-private constructor, and the stickyHeader flag goes straight to
     * ExpandableViewHolder.
     */
    CrediblePlanElementVH(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);

        // The width of indentView is set on each bind to indent nested elements.
        indentView = view.findViewById(R.id.row_credible_plan_element_indent_view);
        disciplineColorView = view.findViewById(R.id.row_credible_plan_element_discipline_color_view);
        colorView = view.findViewById(R.id.row_credible_plan_element_color_view);
        labelView = (TextView) view.findViewById(R.id.row_credible_plan_element_label_view);
        titleView = (TextView) view.findViewById(R.id.row_credible_plan_element_title_view);
    }
}
