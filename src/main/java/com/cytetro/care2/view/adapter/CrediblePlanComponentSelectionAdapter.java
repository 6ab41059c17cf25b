/*
 * Lists plan components as data-bound rows, each with a check mark. Tapping the mark asks
 * SelectCrediblePlanComponentsToPrintViewModel to change the selection for that component id. Each
 * binding gets both the component and the view model. Rows are striped on Lollipop and above.
 * setDataSource replaces the list wholesale, and until it is called the list counts as empty.
 */
package com.cytetro.care2.view.adapter;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ItemComponentBinding;
import com.cytetro.care2.viewmodels.CrediblePlanComponentUI;
import com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel;

import java.util.List;

public class CrediblePlanComponentSelectionAdapter extends RecyclerView.Adapter<CrediblePlanComponentSelectionAdapter.ViewHolder> {

    private List<CrediblePlanComponentUI> dataSource;
    private final SelectCrediblePlanComponentsToPrintViewModel viewModel;

    public CrediblePlanComponentSelectionAdapter(SelectCrediblePlanComponentsToPrintViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setDataSource(List<CrediblePlanComponentUI> dataSource) {
        // The caller's list is kept by reference, not copied, and every row is redrawn.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public CrediblePlanComponentSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemComponentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_component, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(CrediblePlanComponentSelectionAdapter.ViewHolder holder, int position) {
        CrediblePlanComponentUI model = dataSource.get(position);
        // A null model is not bound, so its row keeps whatever it showed before apart from the
        // stripe.
        if (model != null) {
            holder.binding.setComponent(model);
            holder.binding.setViewModel(viewModel);
            // The model is kept as the view's tag, and the click handler reads the component id
            // from that tag when tapped.
            holder.binding.componentCheckMark.setTag(model);
            holder.binding.componentCheckMark.setOnClickListener((View v) -> {
                CrediblePlanComponentUI item = (CrediblePlanComponentUI) v.getTag();
                viewModel.changeComponentSelection(item.getComponentId());
            });
        }
        // Below Lollipop no striping is applied, so rows keep the layout's own background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            applyTint(holder, position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are component ids, and 0 is returned when no data source has been set.
        if (dataSource == null) {
            return 0;
        }
        return dataSource.get(position).getComponentId();
    }

    private void applyTint(ViewHolder holder, int position) {
        // Even positions such as 0, 2 and 4 get a translucent grey, and odd ones such as 1 and 3
        // are reset to transparent. The reset stops a recycled row keeping an old stripe.
        if (position % 2 == 0) {
            holder.binding.rootView.setBackgroundColor(Color.parseColor("#20b2b2b2"));
        } else {
            holder.binding.rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemComponentBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Gets the binding for the root that onCreateViewHolder already inflated through
            // DataBindingUtil, so the holder works on those same views.
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
