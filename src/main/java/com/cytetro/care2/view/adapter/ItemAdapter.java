package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.view.adapter.data.ItemData;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Custom implementation of ArrayAdapter.
 * Can show one or two text views, as well as an arrow (e.g. for navigation if the list item is clickable).
 * Supports sticky headers taken from each item's HeaderText.
 * Each ItemData item can have its own type, depending on its content.
 */
@Deprecated
public class ItemAdapter extends ArrayAdapter<ItemData> implements StickyListHeadersAdapter {

    /**
     * An arrow is shown only when this is true and the row is enabled.
     */
    private final boolean showArrows;

    public ItemAdapter(Context context, ItemData[] data, boolean showArrows) {
        super(context, 0, data);
        this.showArrows = showArrows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemData data = getItem(position);

        if (data != null) {
            ViewHolder viewHolder;

            // Child views are looked up once per inflated row and cached in the tag. This relies
            // on getItemViewType, so a recycled view always carries the layout of the same item
            // type.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(data.getType().getLayoutId(), parent, false);
                //Hooks views up to ViewHolder. The views hooked up differ depending on the item's type
                switch (data.getType()) {
                    case ROW_LONG_TEXT: {
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_name);
                        viewHolder.subNameView = (TextView) convertView.findViewById(R.id.list_item_sub_name);
                        viewHolder.arrowView = convertView.findViewById(R.id.list_item_arrow);
                        break;
                    }
                    case ROW_SIMPLE:
                    case ROW_SINGLE: {
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_name);
                        viewHolder.valueView = (TextView) convertView.findViewById(R.id.list_item_value);
                        viewHolder.arrowView = convertView.findViewById(R.id.list_item_arrow);
                        break;
                    }
                    case HEADER: {
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_name);
                        break;
                    }
                    // There is no break here, so this falls into PARAGRAPH, which looks up the
                    // same name view again and ends the case.
                    case TX_PLUS_DOCUMENTATION: {
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_name);
                        viewHolder.subNameView = (TextView) convertView.findViewById(R.id.list_item_sub_name);
                    }
                    case PARAGRAPH: {
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_name);
                        break;
                    }
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //Set Views' values
            if (data.getRowColor() != null) {
                convertView.setBackgroundColor(data.getRowColor());
            } else {
                convertView.setBackground(null);
            }
            //Name View is set for all handled item types.
            if (viewHolder.nameView != null) {
                viewHolder.nameView.setText(data.getName());
                //Set current item's Name color, if it is enabled. Default Color should be set for not-enabled items.
                int nameColor = isEnabled(position) ? data.getNameColor() : ItemData.DEFAULT_NOT_ENABLED_COLOR;
                viewHolder.nameView.setTextColor(nameColor);
            }
            //Sub-Name View is not null for Types ROW_LONG_TEXT and TX_PLUS_DOCUMENTATION
            if (viewHolder.subNameView != null) {
                if (data.getDetails().isEmpty()){
                    viewHolder.subNameView.setVisibility(View.GONE);
                } else{
                    viewHolder.subNameView.setVisibility(View.VISIBLE);
                    viewHolder.subNameView.setText(data.getDetails());
                }
            }
            //Value View is not null for Types ROW_SIMPLE and ROW_SINGLE
            if (viewHolder.valueView != null) {
                viewHolder.valueView.setText(data.getValue());
                viewHolder.valueView.setTextColor(data.getValueColor());
            }
            //Arrow View is not null for Types ROW_LONG_TEXT, ROW_SIMPLE and ROW_SINGLE
            //isEnabled() is true if there's an internet connection or the item is available
            if (viewHolder.arrowView != null) {
                // INVISIBLE rather than GONE keeps the arrow's space, so text stays aligned with
                // rows that show one.
                viewHolder.arrowView.setVisibility((showArrows && isEnabled(position)) ? View.VISIBLE : View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        ItemData data = getItem(position);
        //Check if there is an internet connection or the client's ListItem is available
        return App.isConnected() || (data != null && data.isAvailable());
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie in 0 to count minus 1, so
        // Type.size() must be at least the number of Type constants.
        return ItemData.Type.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemData data = getItem(position);
        // A null item is reported as type 0.
        return data != null ? data.getType().ordinal() : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ItemData data = getItem(position);
        HeaderViewHolder headerViewHolder;

        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_header, parent, false);
            headerViewHolder.headerTextView = (TextView) convertView.findViewById(R.id.list_item_name);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // A null item is treated like an item with no header text.
        String header = data != null ? data.getHeaderText() : null;

        // An empty or null header hides the whole header view and its text.
        if (TextUtils.isEmpty(header)) {
            convertView.setVisibility(View.GONE);
            headerViewHolder.headerTextView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.header_background));
            headerViewHolder.headerTextView.setVisibility(View.VISIBLE);
            headerViewHolder.headerTextView.setText(header);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        ItemData data = getItem(position);
        String header = data != null ? data.getHeaderText() : null;
        //If there's no header text, 0 is returned
        return header != null ? header.hashCode() : 0;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView subNameView;
        TextView valueView;
        View arrowView;
    }

    private static class HeaderViewHolder {
        TextView headerTextView;
    }
}
