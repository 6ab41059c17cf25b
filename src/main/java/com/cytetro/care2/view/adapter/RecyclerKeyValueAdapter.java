/*
 * Shows KeyValue entries as single-text rows in a RecyclerView and reports a tapped row's id and
 * shown name to a RecyclerKeyValueListener. Item ids come from each KeyValue's id, with stable ids
 * turned on. add, remove and setList change the backing list and send the matching change notice.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.view.adapter.data.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class RecyclerKeyValueAdapter extends RecyclerView.Adapter<RecyclerKeyValueAdapter.SimpleViewHolder> {

    private List<KeyValue> mData;
    private final RecyclerKeyValueListener mListener;
    private final Context mContext;

    /**
     * Changes the list the adapter holds, which is the caller's own list when one was passed in,
     * and animates just that row; the position must be within range for the list.
     */
    public void add(int position, KeyValue value){
        mData.add(position, value);
        notifyItemInserted(position);
    }

    public void remove(int position){
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public RecyclerKeyValueAdapter(Context context, List<KeyValue> list, RecyclerKeyValueListener listener){
        mContext = context;
        mListener = listener;

        if(list != null){
            mData = list;
        } else {
            mData = new ArrayList<>();
        }

        // With stable ids on, the holder's getItemId returns the KeyValue id used in onClick, so
        // ids should be unique across entries.
        setHasStableIds(true);

    }

    public void setList(List<KeyValue> list){
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.section_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        KeyValue keyValue = mData.get(position);
        String name = keyValue.getName();
        holder.textView.setText(name);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected final class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected final TextView textView;

        protected SimpleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.section_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the id of the row's bound KeyValue and the text the row currently shows, not
            // a value read again from the list.
            mListener.onItemSelected(getItemId(), String.valueOf(textView.getText()));
        }
    }

    public interface RecyclerKeyValueListener {

        public void onItemSelected(long id, String name);

    }
}
