/*
 * Adapter item that shows one client allergy as a TextRow with the allergy name, a severity text,
 * and a severity icon and color. The name and severity are read from the Allergy once in the
 * constructor, and bind uses only these cached values. Items are identified by the client allergy
 * id.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;
import android.view.ViewGroup;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.Severity;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.view.TextRow;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class FlexibleAllergy extends AbstractFlexibleItem<TextRowVH> {

    private final Allergy allergy;

    private final long clientAllergyId;
    private final String allergyName;
    private final String severityName;

    private final Severity severity;

    public FlexibleAllergy(Allergy allergy) {
        this.allergy = allergy;

        clientAllergyId = allergy.getClientAllergyId();
        severity = Severity.severityOf(allergy.getSeverity());
        allergyName = allergy.getAllergyName();
        // A severity without UI text shows the fixed text No severity.
        severityName = severity.getTextUI() != null ? severity.getTextUI() : "No severity";
    }

    public long getId() {
        return clientAllergyId;
    }

    public Allergy getAllergy() {
        return allergy;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_text;
    }

    @Override
    public TextRowVH createViewHolder(View view, FlexibleAdapter adapter) {
        // The holder wraps a new TextRow sized match-parent by wrap-content, and only the passed
        // view's Context is used.
        TextRow row = new TextRow(view.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextRowVH(row, adapter, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TextRowVH holder, int position, List payloads) {
        holder.textRow.setPrimaryText(allergyName);
        holder.textRow.setSecondaryText(severityName);
        holder.textRow.setIcon(severity.getIcon());
        holder.textRow.setIconColorRes(severity.getIconColorRes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FlexibleAllergy && clientAllergyId == ((FlexibleAllergy) o).clientAllergyId;
    }

    @Override
    public int hashCode() {
        // Folds the long the same way as Long.hashCode, matching the id-based equals.
        return (int) (clientAllergyId ^ (clientAllergyId >>> 32));
    }
}
