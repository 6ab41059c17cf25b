/*
 * Shows saved diagnosis axes as tappable names and lets drag moves reorder them. The screen
 * supplies data through updateSavedDiagnosis, taps go back through the selection callback, and
 * onItemMove rearranges the list that getSavedDiagnostics returns, so reading it back gives the
 * user's order.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.saved

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytetro.care2.databinding.ItemSavedDiagnosisBinding
import com.cytetro.careV2.data.models.SavedDiagnosisAxis

import java.util.Collections

class SavedDiagnosisAdapter(
    private val onSavedDiagnosisSelected: (SavedDiagnosisAxis) -> Unit
) : RecyclerView.Adapter<SavedDiagnosisAdapter.SavedDiagnosisViewHolder>() {

    /**
     * Collections.swap writes into this list, so moves need updateSavedDiagnosis to supply a
     * mutable list.
     */
    private var items: List<SavedDiagnosisAxis> = ArrayList()

    class SavedDiagnosisViewHolder(val binding: ItemSavedDiagnosisBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedDiagnosisViewHolder {
        val binding = ItemSavedDiagnosisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavedDiagnosisViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SavedDiagnosisViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            // Rows without a client axis detail id show a prompt instead of the axis name.
            tvName.text = if(item.clientAxisDetailId != null) item.axisName else "Select a diagnosis"

            tvName.setOnClickListener {
                onSavedDiagnosisSelected(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    // Moves an item by swapping it step by step with its neighbours until it reaches the target position.
    fun onItemMove(fromPosition: Int?, toPosition: Int?): Boolean {
        // Null positions leave the list untouched and report no move.
        if (fromPosition == null || toPosition == null) return false
        if (fromPosition < toPosition) {
            // Moving 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and the two it passed
            // shift up one.
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun updateSavedDiagnosis(savedDiagnostics: List<SavedDiagnosisAxis>) {
        items = savedDiagnostics
        // The list is replaced wholesale, so every row is rebound.
        notifyDataSetChanged()
    }

    fun getSavedDiagnostics(): List<SavedDiagnosisAxis> {
        return items
    }
}
