/*
 * Feeds a RecyclerView a list of TxPlusSection rows, each showing a name, a type label and a color
 * swatch, indented by type, with at most one row shown as selected. The caller fills the list with
 * addAll or empties it with clear; both drop the selection and redraw every row. getItemViewType
 * maps the section type to a level that onBindViewHolder also uses as left indentation, so
 * changing that mapping changes both the recycling pools and the indent. Every row view gets the
 * one click listener passed to the constructor.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.TxPlusSection;

import java.util.ArrayList;
import java.util.List;

public class TxPlusSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indent step per level; the level times this is passed straight to setPadding, so a level 2
     * row gets 60.
     */
    private static final int mPaddingDP = 30;

    private final Context mContext;
    private final View.OnClickListener mListener;
    private final List<TxPlusSection> mData;
    /**
     * Adapter position drawn with the gray background, or NO_POSITION when no row is selected.
     */
    private int selectedPosition;

    public TxPlusSectionsAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
        selectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.tx_plus_section_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);

        // The same listener goes on every row, so it receives only the row view and must work out
        // the position itself.
        view.setOnClickListener(mListener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        TxPlusSection tx = mData.get(position);
        itemViewHolder.text1.setText(tx.getName());
        itemViewHolder.text2.setText(tx.getTypeLabel());

        // Both branches set a color so a recycled view never keeps a highlight from the row it
        // showed before.
        if (position == selectedPosition) {
            itemViewHolder.view.setBackgroundColor(mContext.getColor(R.color.gray3));
        } else {
            itemViewHolder.view.setBackgroundColor(mContext.getColor(R.color.white));
        }

        itemViewHolder.colorView.setBackgroundColor(tx.getTypeColor());

        // Example: a section of type "I" has view type 3 and gets left padding 3 * 30 = 90;
        // unknown types get 0.
        itemViewHolder.setPaddingLeft(getItemViewType(position) * mPaddingDP);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        TxPlusSection tx = mData.get(position);

        // the view type also serves as the indentation level
        switch (tx.getType()) {
            case "G":
                return 1;
            case "I":
                return 3;
            case "O":
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is the section's entity id, not its position.
        return mData.get(position).getEntityId();
    }

    public void addAll(List<TxPlusSection> data) {
        mData.addAll(data);
        // Appends rather than replaces; since positions may have changed, the selection is
        // dropped.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    /**
     * Only stores the position and redraws nothing, so the caller must notify the adapter for the
     * highlight to change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView text1;
        public TextView text2;
        public View colorView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            text1 = itemView.findViewById(R.id.tx_plus_section_item_text1);
            text2 = itemView.findViewById(R.id.tx_plus_section_item_text2);
            colorView = itemView.findViewById(R.id.tx_plus_section_item_color);
        }

        /**
         * Replaces all four paddings, so top, right and bottom always become zero.
         */
        public void setPaddingLeft(int paddingLeft) {
            view.setPadding(paddingLeft, 0, 0, 0);
        }
    }
}
