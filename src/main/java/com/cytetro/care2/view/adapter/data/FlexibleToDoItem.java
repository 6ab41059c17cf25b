package com.cytetro.care2.view.adapter.data;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.ToDoItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * This is the To Do List data structure.
 * <p>
 * This structure is used to populate the To Do list Card.
 *
 */
public class FlexibleToDoItem extends AbstractFlexibleItem<TextViewHolder> {

    /**
     * Used by equals and hashCode, so two rows with the same id count as the same item even when
     * their summaries differ.
     */
    private final long toDoItemId;
    private final String summary;
    /**
     * A color resource id, not a color value; bindViewHolder resolves it to a color.
     */
    private final int colorRes;
    private final int iconRes;

    public FlexibleToDoItem(ToDoItem item) {
        this.toDoItemId = item.getToDoListId();
        this.summary = item.getSummary();
        this.colorRes = item.getCategoryColor();
        this.iconRes = item.getPriorityIcon();
    }

    public long getToDoItemId() {
        return toDoItemId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_single_line;
    }

    @Override
    public TextViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The row_single_line root must be an AppCompatTextView, because TextViewHolder casts the
        // item view to one.
        return new TextViewHolder(view, adapter, false);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final TextViewHolder holder, final int position, final List payloads) {
        holder.textView.setText(summary);

        Context context = holder.textView.getContext();
        // If getDrawable returns null, the text is still set and no start drawable is shown.
        final Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        if (drawable != null) {
            // Without mutate, the tint could carry over to other drawables loaded from the same
            // resource, because they share state.
            drawable.mutate(); // Mutating is needed if we want to apply the setColorFilter
            // SRC_IN keeps the icon's shape and fills it with the category color.
            drawable.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
        }
        // Relative placement puts the icon at the start edge: the left in left-to-right layouts
        // and the right in right-to-left ones.
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FlexibleToDoItem) {
            FlexibleToDoItem inItem = (FlexibleToDoItem) o;
            return this.toDoItemId == inItem.toDoItemId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does. For example, id 5 gives
        // 5. Equal ids always give equal hashes, which keeps this consistent with equals.
        return (int) (toDoItemId ^ (toDoItemId >>> 32));
    }

}
