/*
 * Displays a flat list of RecyclerItemData rows as a tree. Clicking a group row inserts its
 * children into the shared list or removes them, and clicking an image row forwards the item's id
 * and position to the Callbacks listener. The list passed in is held by reference and edited in
 * place by toggle and collapseChildren, so it must be mutable. RecyclerView is told about each
 * change as an inserted or removed range. Each row's view type comes from the item's own type, and
 * each row is indented by 30 dp per indentation level.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.util.ViewEffects;
import com.cytetro.care2.view.adapter.data.AbstractViewHolder;
import com.cytetro.care2.view.adapter.data.ItemGroupViewHolder;
import com.cytetro.care2.view.adapter.data.ItemImageViewHolder;
import com.cytetro.care2.view.adapter.data.RecyclerItemData;

import java.util.List;

/**
 * Adapter for expandable recycler views
 */
public class ExpandableRecyclerTypeViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * Item types returned through getItemViewType must be one of these two values, or
     * onCreateViewHolder throws.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * Left padding per indentation level, converted to pixels on each bind; level 2 gives 60 dp.
     */
    private static final int PADDING_DP = 30;
    private final List<RecyclerItemData> mData;
    private final Context mContext;
    private final Callbacks mListener;

    public ExpandableRecyclerTypeViewAdapter(Context context, Callbacks callbacks, List<RecyclerItemData> data) {
        mContext = context;
        mListener = callbacks;
        mData = data;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_GROUP:
                return ItemGroupViewHolder.newInstance(mContext, parent);
            case TYPE_IMAGE:
                return ItemImageViewHolder.newInstance(mContext, parent);
            default:
                throw new IllegalStateException("Incorrect ViewType found");
        }
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        final RecyclerItemData item = mData.get(position);

        switch (holder.getType()) {
            case TYPE_GROUP: {
                final ItemGroupViewHolder groupViewHolder = (ItemGroupViewHolder) holder;

                groupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // so the toggle still finds the right row after rows above it were
                        // inserted or removed.
                        toggle(holder.getBindingAdapterPosition());
                    }
                });

                groupViewHolder.textView.setText(item.getText());

                if (item.isExpanded()) {
                    groupViewHolder.arrowView.setImageResource(R.drawable.arrow_down);
                } else {
                    groupViewHolder.arrowView.setImageResource(R.drawable.arrow_right);
                }
                break;
            }

            case TYPE_IMAGE: {
                final ItemImageViewHolder imageViewHolder = (ItemImageViewHolder) holder;
                imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mListener.onItemSelected(item.getId(), position);
                    }
                });

                imageViewHolder.textView.setText(item.getText());
                imageViewHolder.imageView.setImageResource(item.getImageResId());
                break;
            }

            default: {
                throw new IllegalStateException("Incorrect ViewType found");
            }
        }

        // Applied after the switch for both row types; indentation 0 gives zero padding, which
        // clears any padding left over from a recycled holder.
        holder.itemView.setPadding(ViewEffects.getPaddingPixels(mContext, PADDING_DP) * item.getIndentation(), 0, 0, 0);
    }

    /**
     * Toggle the children of the clicked item
     */
    private void toggle(int position) {
        // Only a group row reacts. Expanding inserts its direct children right after it;
        // collapsing removes them and any expanded descendants by equality from anywhere in the list.
        RecyclerItemData item = mData.get(position);

        if (item.isGroup()) {
            if (item.isExpanded()) {
                item.setExpanded(false);
                int removed = collapseChildren(item);
                // The range is the group's visible descendant count. For example, a group at 3 with
                // 4 visible descendants removes rows 4 to 7.
                notifyItemRangeRemoved(position + 1, removed);
            } else {
                item.setExpanded(true);
                // Only the direct children are inserted. When this group was last collapsed,
                // collapseChildren marked any expanded child groups as collapsed, so they reappear
                // closed.
                mData.addAll(position + 1, item.getChildren());
                notifyItemRangeInserted(position + 1, item.getChildren().size());
            }

            // Rebinds the group row so its arrow image matches the new expanded flag.
            notifyItemChanged(position);
        }
    }

    /**
     * Removes the children of the item, collapsing expanded child groups first, and returns the
     * number of rows removed.
     */
    private int collapseChildren(RecyclerItemData item) {
        // Counts the direct children plus, recursively, the rows of every expanded child group.
        // For example, 3 children, one of them an expanded group showing 2 rows, gives 5.
        int count = item.getChildren().size();
        for (RecyclerItemData child : item.getChildren()) {
            if (child.isGroup() && child.isExpanded()) {
                child.setExpanded(false);
                // The recursion removes grandchildren from mData before this level's removeAll
                // runs, and leaves each child group marked collapsed.
                count += collapseChildren(child);
            }
        }
        mData.removeAll(item.getChildren());
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Describes a tree row: its type, id, header, group and expanded flags, indentation level and
     * children. The methods above call RecyclerItemData directly.
     */
    public interface ExpandableItem {
        int getType();

        int getId();

        boolean isHeader();

        void setIsHeader(boolean isHeader);

        boolean isGroup();

        void setIsGroup(boolean isGroup);

        boolean isExpanded();

        void setIsExpanded(boolean isExpanded);

        int getIndentation();

        void setIndentation(int indentation);

        int getGroupSize();

        List<? extends ExpandableItem> getChildren();

        void setChildren(List<? extends ExpandableItem> children);
    }

    /**
     * Callbacks interface for notifying about selected item.
     */
    public interface Callbacks {
        /**
         * Receives the item's id widened to long, together with the position that was captured
         * when the row was bound.
         */
        void onItemSelected(long itemId, int position);
    }
}
