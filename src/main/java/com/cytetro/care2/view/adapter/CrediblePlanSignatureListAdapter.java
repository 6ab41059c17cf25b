/*
 * Lists signature rows built from UI models; each row shows a label, printed name, update date and
 * signature bitmap. Enabled rows show an arrow and pass taps to Callbacks, while disabled rows
 * hide the arrow and ignore taps. The callbacks are held through a WeakReference, so once the
 * listener is collected, taps do nothing. The data list may be null, which shows no rows.
 */
package com.cytetro.care2.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.viewmodels.CrediblePlanSignatureUIModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class CrediblePlanSignatureListAdapter extends RecyclerView.Adapter<CrediblePlanSignatureListAdapter.ViewHolder> {

    public interface Callbacks {
        void onSignatureClick(CrediblePlanSignatureUIModel uiModel);
    }

    /**
     * A weak reference means the adapter does not keep the listener alive; get() may return null
     * at bind time.
     */
    private WeakReference<Callbacks> weakCallbacks;
    private List<CrediblePlanSignatureUIModel> dataSource;

    public CrediblePlanSignatureListAdapter(List<CrediblePlanSignatureUIModel> dataSource, Callbacks callbacks) {
        this.dataSource = dataSource;
        weakCallbacks = new WeakReference<>(callbacks);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it appear on the
     * next refresh.
     */
    public void setDataSource(List<CrediblePlanSignatureUIModel> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.credible_plan_row_signature, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CrediblePlanSignatureUIModel uiModel = dataSource.get(position);
        // A null model returns early and leaves the row's views as they were last bound.
        if(uiModel == null) return;

        holder.bind(uiModel, weakCallbacks.get());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataSource != null ? dataSource.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView label, printName, dateUpdated;
        ImageView signatureView, arrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            printName = itemView.findViewById(R.id.print_name);
            dateUpdated = itemView.findViewById(R.id.date_updated);
            signatureView = itemView.findViewById(R.id.row_signature_image);
            arrow = itemView.findViewById(R.id.arrow);
        }

        public void bind(CrediblePlanSignatureUIModel model, Callbacks callbacks) {
            dateUpdated.setText(model.getDateUpdated());
            printName.setText(model.getPrintName());
            label.setText(model.getLabel());

            signatureView.setImageBitmap(model.getSignatureBitmap());

            // The listener is cleared for disabled rows so a recycled view from an enabled row
            // cannot keep a stale click handler.
            if(model.isEnabled()) {
                arrow.setVisibility(View.VISIBLE);
                // The lambda captures this bind's model, so a tap always reports the row's current
                // model.
                itemView.setOnClickListener(view -> {
                    if(callbacks != null) {
                        callbacks.onSignatureClick(model);
                    }
                });
            }
            else {
                arrow.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        }
    }
}
