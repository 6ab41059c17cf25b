package com.cytetro.care2.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Recycler adapter over a flat list of items that can have children on several levels. A group is
 * a collapsed item: its children are out of the list until the group is toggled open again.
 * Expanding puts the children right after their parent; collapsing takes every shown descendant
 * out of the list.
 */
public abstract class MultiLevelExpIndListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An item of the list. isGroup is true while the item is collapsed, and the group size is the
     * number of rows hidden under it.
     */
    public interface ExpIndData {
        List<? extends ExpIndData> getChildren();

        boolean isGroup();

        void setIsGroup(boolean isGroup);

        void setGroupSize(int groupSize);
    }

    private final List<ExpIndData> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ExpIndData getItemAt(int position) {
        return data.get(position);
    }

    /**
     * Appends the items as given, in their order.
     */
    public void addAll(Collection<? extends ExpIndData> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Collapses the item at the position if it is open and has children, otherwise opens it when
     * it is a group. Items without children are left as they are.
     */
    public void toggleGroup(int position) {
        ExpIndData item = data.get(position);
        if (item.isGroup()) {
            expand(position);
        } else if (hasChildren(item)) {
            collapse(item);
        }
    }

    /**
     * Collapses every open item that has children. The list is walked from the end, so nested
     * items become groups before their parents do.
     */
    public void collapseGroups() {
        List<ExpIndData> snapshot = new ArrayList<>(data);
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            ExpIndData item = snapshot.get(i);
            if (!item.isGroup() && hasChildren(item) && containsItem(item)) {
                collapse(item);
            }
        }
    }

    private void expand(int position) {
        ExpIndData item = data.get(position);
        List<ExpIndData> shown = new ArrayList<>();
        collectShown(item, shown);
        item.setIsGroup(false);
        item.setGroupSize(0);
        data.addAll(position + 1, shown);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, shown.size());
    }

    private void collapse(ExpIndData item) {
        List<ExpIndData> shown = new ArrayList<>();
        collectShown(item, shown);
        int removed = 0;
        for (ExpIndData descendant : shown) {
            int index = indexOfItem(descendant);
            if (index >= 0) {
                data.remove(index);
                removed++;
            }
        }
        item.setIsGroup(true);
        item.setGroupSize(removed);
        notifyDataSetChanged();
    }

    /**
     * The descendants that show while the item is open: each child, followed by its own shown
     * descendants unless the child is itself a group.
     */
    private static void collectShown(ExpIndData item, List<ExpIndData> out) {
        List<? extends ExpIndData> children = item.getChildren();
        if (children == null) {
            return;
        }
        for (ExpIndData child : children) {
            out.add(child);
            if (!child.isGroup()) {
                collectShown(child, out);
            }
        }
    }

    private static boolean hasChildren(ExpIndData item) {
        return item.getChildren() != null && !item.getChildren().isEmpty();
    }

    private boolean containsItem(ExpIndData item) {
        return indexOfItem(item) >= 0;
    }

    /**
     * Finds the item by identity, as items may compare equal without being the same row.
     */
    private int indexOfItem(ExpIndData item) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
