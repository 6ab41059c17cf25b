/*
 * Shows past plan documentation entries in the reverse of their natural ordering. Each row shows
 * the entry's text rendered from HTML. Below it is a two-line caption with the creation date in
 * local time and the visit id, labelled with the partner's visit term.
 */
package com.cytetro.care2.view.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.util.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class CrediblePlanPastDocumentationAdapter extends RecyclerView.Adapter<CrediblePlanPastDocumentationAdapter.DocumentationHolder> {
    private List<CrediblePlanPastDocumentation> documentationList;

    public CrediblePlanPastDocumentationAdapter() {
        documentationList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return documentationList.size();
    }

    public void setList(List<CrediblePlanPastDocumentation> list) {

        // Collections.sort reorders the caller's list in place, so the list must be mutable and
        // its elements comparable.
        Collections.sort(list, Collections.<CrediblePlanPastDocumentation>reverseOrder());

        // Copies the element references into the adapter's own list, so later changes to the
        // caller's list do not change what is shown.
        documentationList.clear();
        documentationList.addAll(list);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DocumentationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_plan_documentation, parent, false);
        return new DocumentationHolder(v);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull DocumentationHolder holder, int position) {
        CrediblePlanPastDocumentation documentation = documentationList.get(position);
        // A null entry binds nothing, so the row's views are left as they were.
        if (documentation != null) {
            holder.pastDocumentationText.setText(fromHtml(documentation.getText()));

            DateTime date = documentation.getDateCreatedUtc();
            String formattedDate;

            // With a date, the caption reads like "Date: <local time>", then a newline and "<visit
            // label>: 42". Without a date, "Date: " is left empty but the newline is kept, so the
            // caption still has two lines.
            if (date != null){
                formattedDate = "Date: " + DateTimeFormatter.DATETIME.toLocalTime(date) + "\n" +
                        PartnerConfig.VISIT.getString() + ": " +
                        documentation.getClientVisitId();
            } else {
                formattedDate = "Date: " + "\n" +
                        PartnerConfig.VISIT.getString() + ": " +
                        documentation.getClientVisitId();

            }
            holder.pastDocumentationDates.setText(formattedDate);
        }

    }

    /**
     * Flag 0 is the legacy HTML mode; this two-argument overload of Html.fromHtml needs API level
     * 24 or higher.
     */
    private Spanned fromHtml(String text) {
        return Html.fromHtml(text, 0);
    }

    class DocumentationHolder extends RecyclerView.ViewHolder {
        private TextView pastDocumentationText, pastDocumentationDates;

        private DocumentationHolder(View itemView) {
            super(itemView);

            pastDocumentationText = itemView.findViewById(R.id.list_item_name);
            pastDocumentationDates = itemView.findViewById(R.id.list_item_sub_name);
        }

    }



}
