/*
 * Shows Visit items in a ListView as single-line rows with the visit type's display text, hiding
 * the value and arrow parts of the shared simple list row layout. Views are recycled through a
 * holder kept in each row's tag, and item ids come from the client visit id.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Visit;

import java.util.List;

public class VisitPDFAdapter extends ArrayAdapter<Visit> {
    private static class ViewHolder {
        TextView name;
        TextView value;
        ImageView arrow;
    }

    public VisitPDFAdapter(Context context, List<Visit> data) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, data);
    }

    @Override
    public long getItemId(int position) {
        // Item id is the client visit id rather than the position.
        return getItem(position).getClientVisitId();
    }

    @Override
    public Visit getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_simple, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.list_item_name);
            viewHolder.value = convertView.findViewById(R.id.list_item_value);
            viewHolder.arrow = convertView.findViewById(R.id.list_item_arrow);

            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hide value and arrow views
        viewHolder.arrow.setVisibility(View.GONE);
        viewHolder.value.setVisibility(View.GONE);

        Visit item = getItem(position);
        // A null item leaves the name untouched, so a recycled row would keep its previous text.
        if (item != null) {
            viewHolder.name.setText(item.getVisitType().getTextUI());
        }
        return convertView;
    }
}
