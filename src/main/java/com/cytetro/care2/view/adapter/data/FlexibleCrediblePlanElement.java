/*
 * Models one component of a credible plan as a selectable, indented row with a label, an element
 * color bar and an optional discipline color bar. The component constructor derives the indent,
 * label and colors once. The no-argument constructor builds a standalone Signatures row with no
 * component, no indent and no colors. Binding converts the stored dp indent to pixels and shows or
 * hides the two color views.
 */
package com.cytetro.care2.view.adapter.data;

import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.util.CommonUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class FlexibleCrediblePlanElement
        extends AbstractFlexibleItem<CrediblePlanElementVH> {

    /**
     * Indent added per nesting level, in dp.
     */
    private static final int PADDING_STEP = 16;

    private final CrediblePlanComponent component;
    private final long componentId;
    private final String label;
    private final Spanned title;
    private final int indentPaddingDp;
    private final int elementColor;
    private final int disciplineColor;
    private final boolean hasColor;

    public FlexibleCrediblePlanElement(CrediblePlanComponent component, int indentLevel, int disciplineColor) {
        this.component = component;
        this.indentPaddingDp = indentLevel * PADDING_STEP;
        this.disciplineColor = disciplineColor;
        componentId = component.getComponentId();

        // Discipline components show the fixed Signatures label and get no title; all other
        // components use their own label and a spanned title.
        if (component.isDiscipline()) {
            label = "Signatures";
            title = null;
        } else {
            label = component.getLabel();
            title = CommonUtils.toSpanned(component.getTitle());
        }

        hasColor = true;
        // Parsed through the application context, because the item holds no context of its own.
        elementColor = CommonUtils.parseColor(App.getContext(), component.getColor());

        setSelectable(true);
    }

    public FlexibleCrediblePlanElement() {
        this.component = null;
        // With id 0, every row built by this constructor equals every other such row, and also any
        // component whose id is 0.
        componentId = 0;
        indentPaddingDp = 0;
        label = "Signatures";
        title = null;
        hasColor = false;
        elementColor = 0;
        disciplineColor = 0;

        setSelectable(true);
    }

    public CrediblePlanComponent getCrediblePlanElement() { return component; }

    @Override
    public CrediblePlanElementVH createViewHolder(View view, FlexibleAdapter adapter) {
        return new CrediblePlanElementVH(view, adapter, false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                               CrediblePlanElementVH holder,
                               int position,
                               List payloads) {

        // Converts dp to pixels: indent level 2 gives 32 dp, which at density 2.0 becomes an
        // indent view 64 px wide with zero height.
        float scale = holder.itemView.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (indentPaddingDp * scale), 0);
        holder.indentView.setLayoutParams(layoutParams);

        holder.labelView.setText(label);

        if (hasColor) {
            holder.colorView.setVisibility(View.VISIBLE);
            holder.colorView.setBackgroundColor(elementColor);
        } else {
            // INVISIBLE keeps the bar's space in the layout, unlike the GONE used below when there
            // is no discipline color.
            holder.colorView.setVisibility(View.INVISIBLE);
        }

        // Zero means no discipline color; it is the value the no-argument constructor stores.
        if (disciplineColor != 0) {
            holder.disciplineColorView.setVisibility(View.VISIBLE);
            holder.disciplineColorView.setBackgroundColor(disciplineColor);
        } else {
            holder.disciplineColorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FlexibleCrediblePlanElement) {
            FlexibleCrediblePlanElement other = (FlexibleCrediblePlanElement) o;
            return componentId == other.componentId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (componentId ^ (componentId >>> 32));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_credible_plan_element;
    }
}
