/*
 * Binds the rows of a multi-level expandable list built on MultiLevelExpIndListAdapter. Each row
 * has a title and an icon chosen by the item's state, and is indented 30 dp per level. Group items
 * show a right arrow and items with children show a down arrow. Leaf items show a document icon,
 * which marks required items, and the leaf at the selected position gets a gray background. Every
 * row shares the one click listener given to the constructor. The caller sets the selected
 * position, and clear resets it to -1.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.util.ViewEffects;
import com.cytetro.care2.view.adapter.data.FormListItem;

import java.util.Collection;

/**
 * Adapter for multi level expandable recycler views
 */
public class FormMultiExpListAdapter extends MultiLevelExpIndListAdapter {
    private static final int PADDING_DP = 30;
    private final Context mContext;
    private final View.OnClickListener mListener;
    /**
     * Starts at 0 until set or cleared, so the first row is highlighted if it is a leaf.
     */
    private int selectedPosition;

    public FormMultiExpListAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        // The same listener serves every row, so the click handler has to work out which row was
        // tapped from the view it receives.
        view.setOnClickListener(mListener);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder vh = (ItemViewHolder) holder;
        FormListItem item = (FormListItem) getItemAt(position);

        vh.title.setText(item.getTitle());

        // Checked first, so an item flagged as a group shows the right arrow even when it also has
        // children.
        if (item.isGroup()) {
            vh.image.setImageResource(R.drawable.arrow_right);
            vh.itemView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        } else if (item.getChildren() == null || item.getChildren().size() == 0) {

            if (item.isRequired()) {
                vh.image.setImageResource(R.drawable.document_required);
            } else {
                vh.image.setImageResource(R.drawable.document);
            }

            // Only leaf rows can show the highlight; group rows and rows with children always get
            // a transparent background.
            if (position == selectedPosition) {
                vh.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray3));
            } else {
                vh.itemView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            }

        } else if (item.getChildren() != null && item.getChildren().size() > 0) {

            vh.image.setImageResource(R.drawable.arrow_down);
            vh.itemView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }

        vh.setPaddingLeft(ViewEffects.getPaddingPixels(mContext, PADDING_DP) * item.getIndentation());
    }

    @Override
    public void addAll(Collection<? extends ExpIndData> data) {
        super.addAll(data);
        // collapseGroups runs on every addAll, after the base class has added the new items.
        collapseGroups();
    }

    @Override
    public void clear() {
        super.clear();
        // -1 matches no row, so no leaf stays highlighted after clearing.
        selectedPosition = -1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;

        public ItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.recycler_view_title);
            image = (ImageView) view.findViewById(R.id.recycler_view_image);
        }

        public void setPaddingLeft(int paddingLeft) {
            itemView.setPadding(paddingLeft, 0, 0, 0);
        }
    }
}
