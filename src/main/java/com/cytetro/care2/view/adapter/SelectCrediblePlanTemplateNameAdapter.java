/*
 * Lists CrediblePlanTemplate entries that match typed text in a RecyclerView. setDataSource
 * supplies the full list, and the Filter builds the shown list from it, so no rows appear until a
 * non-empty query has been filtered against a data source. Matching uses each template's plan
 * template name, while rows display getTextUI. Filter runs performFiltering off the main thread,
 * and publishResults swaps the shown list and refreshes on the main thread.
 */
package com.cytetro.care2.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;

import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class SelectCrediblePlanTemplateNameAdapter extends RecyclerView.Adapter<SelectCrediblePlanTemplateNameAdapter.ViewHolder> implements Filterable {

    private List<CrediblePlanTemplate> dataSource;
    private List<CrediblePlanTemplate> filteredDataSource;
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // With no data source the results object itself is null, which publishResults turns
            // into an empty display.
            if (dataSource == null || dataSource.isEmpty()) return null;
            FilterResults filterResults = new FilterResults();
            // An empty query shows no rows rather than all templates.
            if (TextUtils.isEmpty(charSequence)) {
                filterResults.count = 0;
                filterResults.values = null;
            } else {
                // This is a case-insensitive prefix match with both sides trimmed: a query of "
                // Dia " keeps "Diabetes Plan" but not "Plan Diabetes", and templates with empty
                // names are skipped.
                String patternToTest = charSequence.toString().toLowerCase().trim();
                List<CrediblePlanTemplate> stringList = StreamSupport.stream(dataSource)
                        .filter(crediblePlanTemplate -> !TextUtils.isEmpty(crediblePlanTemplate.getPlanTemplateName()))
                        .filter(crediblePlanTemplate -> crediblePlanTemplate.getPlanTemplateName().toLowerCase().trim().startsWith(patternToTest))
                        .collect(Collectors.toList());

                if (stringList != null) {
                    filterResults.count = stringList.size();
                    filterResults.values = stringList;
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filteredDataSource != null) filteredDataSource.clear();
            // performFiltering returns null when there is no data source
            filteredDataSource = filterResults != null ? (List<CrediblePlanTemplate>) filterResults.values : null;
            notifyDataSetChanged();
        }
    };

    /**
     * This does not rerun the filter, so the shown rows stay those of the last query until the
     * filter is called again.
     */
    public void setDataSource(List<CrediblePlanTemplate> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_credible_plan_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CrediblePlanTemplate crediblePlanTemplate = filteredDataSource.get(position);
        // A null entry leaves the holder showing whatever text it last displayed.
        if (crediblePlanTemplate == null) return;
        holder.bind(crediblePlanTemplate);
    }

    @Override
    public int getItemCount() {
        return filteredDataSource == null ? 0 : filteredDataSource.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView templateName;

        public ViewHolder(View itemView) {
            super(itemView);
            templateName = itemView.findViewById(R.id.credible_plan_template_name);
        }

        void bind(CrediblePlanTemplate crediblePlanTemplate) {
            templateName.setText(crediblePlanTemplate.getTextUI());
        }
    }
}
