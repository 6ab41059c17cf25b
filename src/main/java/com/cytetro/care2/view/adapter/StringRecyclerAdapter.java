/*
 * Lists plain strings in section_item rows and hands the tapped row's string to Callbacks. The
 * data can be given at construction, where null becomes an empty list, or replaced later with
 * setData, which redraws every row.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;

import java.util.ArrayList;
import java.util.List;

public class StringRecyclerAdapter extends RecyclerView.Adapter<StringRecyclerAdapter.ViewHolder> {
    private List<String> mData;
    private final LayoutInflater mInflater;
    private final Callbacks mCallbacks;

    public interface Callbacks
    {
        void onItemSelected(String selectedItem);
    }

    /**
     * Starts with an empty list until setData supplies one.
     */
    public StringRecyclerAdapter(Context context, Callbacks callbacks)
    {
        this(context, callbacks, null);
    }

    public StringRecyclerAdapter(Context context, Callbacks callbacks, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mCallbacks = callbacks;
        if (data != null)
        {
            this.mData = data;
        }
        else
        {
            this.mData = new ArrayList<String>();
        }
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it appear on
     * screen only after a notify call.
     */
    public List<String> getData() {
        return mData;
    }

    public void setData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.section_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String section = mData.get(position);
        holder.textView.setText(section);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }




    // stores and recycles views as they are scrolled off screen
    protected final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected final TextView textView;


        protected ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.section_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The string is read back from the TextView rather than from the list, so the callback
            // receives the text this holder currently displays.
            String section = String.valueOf(textView.getText());
            mCallbacks.onItemSelected(section);
        }
    }
}
