/*
 * Displays TxPlanViewData entries, one list_item_tx_plan row each, with start, end and target
 * dates in labelled SelectorRow2 views and a description below them. Rows have no click handling.
 * The adapter only binds, and setItems swaps the whole list and redraws it.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.SelectorRow2;

import java.util.ArrayList;
import java.util.List;

public class TxPlanAdapter extends RecyclerView.Adapter<TxPlanAdapter.ViewHolder> {
    private List<TxPlanViewData> mData;
    private final LayoutInflater mInflater;
    /**
     * Needed at bind time to look up the label strings for the three date rows.
     */
    Context mContext;

    /**
     * A null list becomes an empty one, so getItemCount works before setItems is called.
     */
    public TxPlanAdapter(Context mContext, List<TxPlanViewData> data) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext=mContext;
        if (data != null)
        {
            this.mData = data;
        }
        else
        {
            this.mData = new ArrayList<TxPlanViewData>();
        }
        // Stable ids come from each entry's getTxId, so those ids must be unique within the list
        // for RecyclerView to track rows correctly.
        setHasStableIds(true);
    }


    public void setItems(List<TxPlanViewData> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.list_item_tx_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TxPlanViewData txPlanViewData = mData.get(position);
        // Each date goes through DateTimeFormatter.DATE and is paired with its label from string
        // resources; all three rows pass the same false flag.
        holder.startDateRow.setTextHorizontalView(DateTimeFormatter.DATE.toString(txPlanViewData.getStartDate()),
                mContext.getResources().getString(R.string.start_date),false);
        holder.endDateRow.setTextHorizontalView(DateTimeFormatter.DATE.toString(txPlanViewData.getEndDate()),
                mContext.getResources().getString(R.string.end_date),false);

        holder.targetDateRow.setTextHorizontalView(DateTimeFormatter.DATE.toString(txPlanViewData.getTargetDate()),
                mContext.getResources().getString(R.string.target_date),false);
        // The description is converted with CommonUtils.toSpanned, so the TextView receives a
        // Spanned rather than the raw string.
        holder.descriptionText.setText(CommonUtils.toSpanned(txPlanViewData.getDescription()));

    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getTxId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }




    // stores and recycles views as they are scrolled off screen
    protected final static class ViewHolder extends RecyclerView.ViewHolder {
        private final SelectorRow2 startDateRow;
        private final SelectorRow2 endDateRow;
        private final SelectorRow2 targetDateRow;
        private final TextView descriptionText;

        protected ViewHolder(View itemView) {
            super(itemView);

            startDateRow = (SelectorRow2)itemView.findViewById(R.id.list_item_tx_plan_start_date);
            endDateRow = (SelectorRow2)itemView.findViewById(R.id.list_item_tx_plan_end_date);
            targetDateRow = (SelectorRow2)itemView.findViewById(R.id.list_item_tx_plan_target_date);
            descriptionText = (TextView) itemView.findViewById(R.id.list_item_tx_plan_description);
        }
    }
}
