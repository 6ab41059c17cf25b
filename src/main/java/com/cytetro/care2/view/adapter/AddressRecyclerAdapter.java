/*
 * RecyclerView adapter that shows a list of address strings, one address_item row each, and
 * reports a tapped row back through Callbacks as its layout position.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;

import java.util.ArrayList;
import java.util.List;

public class AddressRecyclerAdapter extends RecyclerView.Adapter<AddressRecyclerAdapter.ViewHolder>
{
    /**
     * Backing list, non-null after construction. getData returns this same list, so the adapter
     * sees changes made through it only after a notify call.
     */
    private List<String> mData;
    private final LayoutInflater mInflater;
    private final Callbacks mCallbacks;

    public AddressRecyclerAdapter(Context context, Callbacks callbacks)
    {
        this(context, callbacks, new ArrayList<>());
    }

    public AddressRecyclerAdapter(Context context, Callbacks callbacks, List<String> data)
    {
        this.mInflater = LayoutInflater.from(context);
        this.mCallbacks = callbacks;

        // Null data becomes an empty list, so getItemCount and binding work immediately.
        if (data != null)
        {
            mData = data;
        }
        else
        {
            mData = new ArrayList<>();
        }
    }

    public List<String> getData()
    {
        return mData;
    }

    public void setData(List<String> data)
    {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.address_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressRecyclerAdapter.ViewHolder holder, int position)
    {
        holder.textView.setText(mData.get(position));
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    protected final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        protected final TextView textView;

        protected ViewHolder(View itemView)
        {
            super(itemView);

            textView = itemView.findViewById(R.id.address_text);
            // The whole row is the click target, with the holder itself as the listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // Passes the row's layout position, not an item id; the callback receives only the
            // index.
            mCallbacks.onItemSelected(getLayoutPosition());
        }
    }

    public interface Callbacks {
        void onItemSelected(int position);
    }
}
