/*
 * Selectable row item for one component of a plan, or a placeholder Signatures row with no
 * component. The constructors precompute the label, title, indent in dp and colors. bindViewHolder
 * turns the indent into pixels and sets the label. When not on the mis tab and the plan is Active,
 * it extends the label with the component's tag-stripped title or description. Equality and
 * hashing use componentId only. The item ignores the header passed to setHeader and reports none
 * from getHeader.
 */
package com.cytetro.care2.view.adapter.data;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.text.HtmlCompat;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.util.CommonUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.List;

public class ExpandableCrediblePlanElement extends AbstractSectionableItem<CrediblePlanElementVH, IHeader> {
    /**
     * Indent in dp for each nesting level, so level 3 gives 48dp.
     */
    private static final int PADDING_STEP = 16;
    private String label;
    private Spanned title;
    private int indentPaddingDp;
    private int elementColor;
    private boolean hasColor;
    private int disciplineColor;
    private boolean misTab;
    private CrediblePlan mCrediblePlan;

    private CrediblePlanComponent component;
    private long componentId;
    public ExpandableCrediblePlanElement(IHeader header, CrediblePlanComponent component, int indentLevel, String disciplineColorHex, boolean misTab, CrediblePlan crediblePlan) {
        super(header);

        this.component = component;
        this.indentPaddingDp = indentLevel * PADDING_STEP;
        this.disciplineColor = CommonUtils.parseColor(App.getContext(), disciplineColorHex);
        this.misTab = misTab;
        this.mCrediblePlan = crediblePlan;

        this.componentId = component.getComponentId();
        // Discipline components show the fixed label Signatures and no title, instead of their own
        // label.
        if (component.isDiscipline()) {
            this.label = "Signatures";
            this.title = null;
        } else {
            this.label = component.getLabel();
            this.title = CommonUtils.toSpanned(component.getTitle());
        }
        // Component rows always show the element color bar.
        this.hasColor = true;
        this.elementColor = CommonUtils.parseColor(App.getContext(), component.getColor());

        setSelectable(true);
    }

    public CrediblePlanComponent getCrediblePlanElement() { return component; }

    public ExpandableCrediblePlanElement(IHeader header, boolean misTab, CrediblePlan crediblePlan) {
        super(header);

        // The placeholder has componentId 0, so any two placeholders are equal to each other.
        this.component = null;
        this.componentId = 0;
        this.indentPaddingDp = 0;
        this.label = "Signatures";
        this.title = null;
        this.hasColor = false;
        this.elementColor = 0;
        // A zero discipline color makes bind hide the discipline bar with GONE.
        this.disciplineColor = 0;
        this.misTab = misTab;
        this.mCrediblePlan = crediblePlan;

        setSelectable(true);
    }

    @Override
    public CrediblePlanElementVH createViewHolder(View view, FlexibleAdapter adapter) {
        return new CrediblePlanElementVH(view, adapter, false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CrediblePlanElementVH holder, int position, List payloads) {
        // Set indent
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        // The width is the indent in dp times the density, so 32dp at density 2.0 gives 64 px. A
        // height of 0 gives the spacer no vertical size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (indentPaddingDp * density), 0);
        holder.indentView.setLayoutParams(layoutParams);

        // Set label
        holder.labelView.setText(label);

        // The plain label is set first, so a recycled holder shows it whenever these conditions
        // fail.
        if(!misTab) {
            if(component != null && mCrediblePlan != null) {
                if (mCrediblePlan.getStatusLabel().equals("Active"))
                {
                    // Append the component text with its HTML tags stripped
                    if (!TextUtils.isEmpty(component.getTitle())) {
                        // The regex replaces each tag with a space, so '<b>Goal</b>' becomes '
                        // Goal ' before fromHtml decodes entities. The result is appended after '
                        // - '.
                        holder.labelView.setText(label + " - " + HtmlCompat.fromHtml(component.getTitle().replaceAll("<.*?>", " "), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    } else if(!TextUtils.isEmpty(component.getDescription())){   // fall back to the description when there is no title
                        holder.labelView.setText(label + " - " + HtmlCompat.fromHtml(component.getDescription().replaceAll("<.*?>", " "), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    }
                }
            }
        }

        if (hasColor) {
            holder.colorView.setVisibility(View.VISIBLE);
            holder.colorView.setBackgroundColor(this.elementColor);
        } else {
            // INVISIBLE keeps the space of the color bar, unlike the discipline bar, which is
            // removed with GONE.
            holder.colorView.setVisibility(View.INVISIBLE);
        }

        // Set discipline color
        if(disciplineColor != 0) {
            holder.disciplineColorView.setVisibility(View.VISIBLE);
            holder.disciplineColorView.setBackgroundColor(disciplineColor);
        } else {
            holder.disciplineColorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExpandableCrediblePlanElement && this.componentId == ((ExpandableCrediblePlanElement) o).componentId;
    }

    @Override
    public int hashCode() {
        return (int) (componentId ^ (componentId >>> 32));
    }

    /**
     * Replaces the label text that the next bind shows.
     */
    public void setTitle(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_credible_plan_element;
    }


    /**
     * The header is never stored.
     */
    @Override
    public void setHeader(IHeader header) {
    }

    @Override
    public IHeader getHeader() {
        return null;
    }
}
