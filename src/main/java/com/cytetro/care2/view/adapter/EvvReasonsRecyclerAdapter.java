/*
 * Shows a list of EVV reason code models as one text row per model, displaying its name, and
 * reports the model of a tapped row through the Callbacks interface. The list is held by
 * reference. The constructor falls back to an empty list only when given null, while setData swaps
 * in its argument as given and asks RecyclerView to rebind every row. Each ViewHolder handles its
 * own clicks by looking up the model at its current layout position in the same list the adapter
 * binds from.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.models.EvvReasonCodeModel;

import java.util.ArrayList;
import java.util.List;

public class EvvReasonsRecyclerAdapter extends RecyclerView.Adapter<EvvReasonsRecyclerAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final Callbacks mCallbacks;

    /**
     * Replaced by setData without the null check that the constructor applies.
     */
    private List<EvvReasonCodeModel> mData;

    public EvvReasonsRecyclerAdapter(Context context, Callbacks callbacks) {
        this(context, callbacks, new ArrayList<>());
    }

    public EvvReasonsRecyclerAdapter(Context context, Callbacks callbacks, List<EvvReasonCodeModel> data) {
        mInflater = LayoutInflater.from(context);
        mCallbacks = callbacks;

        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear on
     * screen only after a notify call.
     */
    public List<EvvReasonCodeModel> getData() {
        return mData;
    }

    public void setData(List<EvvReasonCodeModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.evv_reason_code_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected final TextView textView;

        protected ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.reason_name);
            // The holder listens for its own clicks, so the listener is set once per inflated row
            // rather than on every bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at click time, so a recycled holder reports the model it
            // currently shows.
            mCallbacks.onItemSelected(mData.get(getLayoutPosition()));
        }
    }

    /**
     * Callbacks interface for notifying about selected item.
     */
    public interface Callbacks {
        void onItemSelected(EvvReasonCodeModel reasonCode);
    }
}
