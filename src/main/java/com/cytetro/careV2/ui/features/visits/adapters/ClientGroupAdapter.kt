/*
 * Shows a list of UnassignedClient entries in a RecyclerView with two row layouts, picked per
 * entry by its isUnassigned flag. New lists come in through updateClients, which hands them to an
 * AsyncListDiffer, and every count, type and bind call then reads the differ's currentList. The
 * layout resource id doubles as the view type, so onCreateViewHolder builds an Assigned or
 * Unassigned holder from it. Only Assigned rows call back with their Client when tapped.
 */
package com.cytetro.careV2.ui.features.visits.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cytetro.care2.R
import com.cytetro.care2.databinding.ListItemClientGroupBinding
import com.cytetro.care2.databinding.RowUnassignedClientImageProfileBinding
import com.cytetro.care2.domain.partner.Client
import com.cytetro.careV2.domain.model.UnassignedClient
import com.cytetro.careV2.ui.utils.diffUtil

class ClientGroupAdapter(
    private val onAssignedClientClicked: (Client) -> Unit,
) : RecyclerView.Adapter<ClientGroupAdapter.ClientGroupViewHolder>() {

    /**
     * Two entries count as the same item when their client ids match, whatever else about them
     * differs.
     */
    private val diffUtil = diffUtil<UnassignedClient> { old, new -> old.client.clientId == new.client.clientId }
    /**
     * The differ computes the list diff off the main thread and notifies this adapter once the new
     * list is in place.
     */
    private val asyncListDiffer = AsyncListDiffer(this, diffUtil)

    fun updateClients(clients: List<UnassignedClient>) {
        asyncListDiffer.submitList(clients)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientGroupViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the two layout ids from getItemViewType throws an exception.
        return when (viewType) {
            R.layout.list_item_client_group -> ClientGroupViewHolder.Assigned(
                ListItemClientGroupBinding.inflate(layoutInflater, parent, false), onAssignedClientClicked
            )
            R.layout.row_unassigned_client_image_profile -> ClientGroupViewHolder.Unassigned(
                RowUnassignedClientImageProfileBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount() = asyncListDiffer.currentList.size

    override fun getItemViewType(position: Int): Int {
        val client = asyncListDiffer.currentList[position]
        return if (client.isUnassigned) {
            R.layout.row_unassigned_client_image_profile
        } else {
            R.layout.list_item_client_group
        }
    }

    override fun onBindViewHolder(holder: ClientGroupViewHolder, position: Int) {
        val client = asyncListDiffer.currentList[position]
        when (holder) {
            is ClientGroupViewHolder.Assigned -> holder.bind(client.client)
            is ClientGroupViewHolder.Unassigned -> holder.bind(client.client)
        }
    }

    sealed class ClientGroupViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        class Assigned(
            val binding: ListItemClientGroupBinding,
            val onAssignedClientClicked: (Client) -> Unit,
        ) : ClientGroupViewHolder(binding) {
            fun bind(client: Client) {
                binding.itemListClientGroupInfo.setClientId(client.clientId)
                // The listener is set again on every bind, so a recycled row reports the client it
                // now shows.
                binding.root.setOnClickListener { onAssignedClientClicked(client) }
            }
        }

        class Unassigned(
            val binding: RowUnassignedClientImageProfileBinding,
        ) : ClientGroupViewHolder(binding) {
            fun bind(client: Client) {
                val ctx = binding.root.context
                // A null name part becomes empty but the space stays, so a null first name with
                // last name Lee gives " Lee".
                binding.clientNameProfile.text = buildString {
                    append(client.firstName ?: "")
                    append(' ')
                    append(client.lastName ?: "")
                }
                binding.clientDateProfile.text = ctx.getString(R.string.unassigned_client)
            }
        }
    }
}
