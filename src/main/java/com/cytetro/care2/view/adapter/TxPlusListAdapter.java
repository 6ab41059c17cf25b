package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.util.DateTimeFormatter;

import java.util.List;

/**
 * ArrayAdapter with no layout resource (0); getView inflates its own row layout, so it must stay
 * overridden.
 */
public class TxPlusListAdapter extends ArrayAdapter<TxPlus> {
    private List<TxPlus> txPlusList;

    public TxPlusListAdapter(Context context, List<TxPlus> txPlusList) {
        // The same list goes to ArrayAdapter and is kept here; count, item, position and id all
        // read the kept reference.
        super(context, 0, txPlusList);
        this.txPlusList = txPlusList;
    }

    @Override
    public int getCount() {
        return this.txPlusList.size();
    }

    @Override
    public TxPlus getItem(int position) {
        return this.txPlusList.get(position);
    }

    @Override
    public int getPosition(TxPlus txPlus) {
        // Uses TxPlus equals and gives -1 when the item is absent.
        return this.txPlusList.indexOf(txPlus);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the entity id of the item at that position.
        return getItem(position).getEntityId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        TxPlus txPlus = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag
        View view = convertView;
        if (view == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.tx_plus_list_item, parent, false);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tx_plus_list_item_name);
            viewHolder.startDateView = (TextView) view.findViewById(R.id.tx_plus_list_item_start_date);
            viewHolder.endDateView = (TextView) view.findViewById(R.id.tx_plus_list_item_end_date);
            viewHolder.activeView = (TextView) view.findViewById(R.id.tx_plus_list_item_active);

            // The holder rides on the view's tag so a recycled convertView skips the view lookups.
            view.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) view.getTag();
        }

        // Populate the data from the data object via the viewHolder object
        // Into the template view using the data object
        viewHolder.nameView.setText(txPlus.getNameUI());
        viewHolder.startDateView.setText(DateTimeFormatter.DATE.toString(txPlus.getStartDate()));
        viewHolder.endDateView.setText(DateTimeFormatter.DATE.toString(txPlus.getEndDate()));
        // Fixed YES/NO labels rather than string resources.
        viewHolder.activeView.setText(txPlus.getActive() ? "YES" : "NO");

        return view;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView nameView;
        TextView startDateView;
        TextView endDateView;
        TextView activeView;
    }
}
