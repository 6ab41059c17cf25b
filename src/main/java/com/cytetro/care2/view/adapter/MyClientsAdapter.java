/*
 * Binds a list of Client objects to dashboard cards inflated through view binding, setting each
 * card's name text and handing its profile image the client id. One list field is shared by
 * binding, counting and the click handler, so whichever list setClientList last stored is also
 * what a later tap reads from.
 */
package com.cytetro.care2.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.databinding.ItemDashboardClientBinding;
import com.cytetro.care2.domain.partner.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's row of client cards: picture and name of each client. A tap reports the row's
 * position and client id to the listener.
 */
public class MyClientsAdapter extends RecyclerView.Adapter<MyClientsAdapter.ClientViewHolder> {

    private final RecyclerItemClickListener listener;
    private List<Client> clientList;

    public MyClientsAdapter(RecyclerItemClickListener listener, List<Client> clientList) {
        this.listener = listener;
        // A null list becomes an empty one, so getItemCount returns 0 and no later call has to
        // check for null.
        this.clientList = clientList != null ? clientList : new ArrayList<>();
    }

    /** Replaces the shown clients. */
    public void setClientList(List<Client> clientList) {
        this.clientList = clientList != null ? clientList : new ArrayList<>();
        // Old and new lists are not compared, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds the view itself.
        ItemDashboardClientBinding binding = ItemDashboardClientBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ClientViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientViewHolder holder, int position) {
        Client client = clientList.get(position);
        holder.binding.myClientName.setText(client.getFullName());
        holder.binding.myClientProfileImage.setClientId(client.getClientId());
    }

    @Override
    public int getItemCount() {
        return clientList.size();
    }

    final class ClientViewHolder extends RecyclerView.ViewHolder {
        private final ItemDashboardClientBinding binding;

        ClientViewHolder(ItemDashboardClientBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder, not on each bind, so it looks up the position
            // when the tap happens.
            binding.getRoot().setOnClickListener(v -> {
                // NO_POSITION comes back while the row is being removed or a full data change has
                // not been laid out yet; such taps are dropped.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    // The client is read from the current list at tap time, so after setClientList
                    // a tap reports the new list's client at that position.
                    listener.onItemClick(position, clientList.get(position).getClientId());
                }
            });
        }
    }
}
