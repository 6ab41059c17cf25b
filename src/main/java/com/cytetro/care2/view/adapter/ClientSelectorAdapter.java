package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;

import java.util.List;

/**
 * Shows clients in an ArrayAdapter list, with each list_item_patient row showing the client's full
 * name and picture. Rows are recycled through a ViewHolder kept as the view's tag. Item ids are
 * client ids, not positions.
 */
public class ClientSelectorAdapter extends ArrayAdapter<Client> {

    public ClientSelectorAdapter(Context context, List<Client> clients) {
        // Resource id 0 is passed because getView inflates its own layout rather than using
        // ArrayAdapter's default text view.
        super(context, 0, clients);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getClientId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and recycled rows already carry
        // their ViewHolder as tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_patient, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_item_name);
            holder.image = (ImageView) convertView.findViewById(R.id.list_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Client currentClient = getItem(position);
        if (currentClient != null) {
            holder.name.setText(currentClient.getFullName());
            if (currentClient.getImageBitmap() != null) {
                holder.image.setImageBitmap(currentClient.getImageBitmap());
            } else {
                holder.image.setImageResource(R.drawable.default_profile);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        ImageView image;
    }
}
