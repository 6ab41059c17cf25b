/*
 * Shows a list of SelectableAxis rows that is replaced from outside through updateAxisList. Each
 * bind sets the axis name, shows or hides the tick according to isSelected, and sends a row tap to
 * the onAxisSelected callback given to the constructor.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytetro.care2.R
import com.cytetro.care2.databinding.ItemDiagnosisAxisBinding

/**
 * Lists the axes a diagnosis can be set to; the selected one shows a tick. Tapping a row reports
 * its axis.
 */
class DiagnosisSelectorAdapter(
    private val onAxisSelected: (SelectableAxis) -> Unit
) : RecyclerView.Adapter<DiagnosisSelectorAdapter.DiagnosisSelectorViewHolder>() {

    private var items: List<SelectableAxis> = ArrayList()

    class DiagnosisSelectorViewHolder(val binding: ItemDiagnosisAxisBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiagnosisSelectorViewHolder {
        val binding = ItemDiagnosisAxisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiagnosisSelectorViewHolder(binding)
    }

    /**
     * The tick image is set on every bind and only its visibility changes; INVISIBLE rather than
     * GONE keeps a row the same size whether it is selected or not.
     */
    override fun onBindViewHolder(holder: DiagnosisSelectorViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            tvName.text = item.axis.nameUI
            ivStatus.setImageResource(R.drawable.ic_check_black_24dp)
            ivStatus.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            root.setOnClickListener { onAxisSelected(item) }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Stores the given list as it is and redraws every row, since no per-item diff is computed.
     */
    fun updateAxisList(axisList: List<SelectableAxis>) {
        items = axisList
        notifyDataSetChanged()
    }
}
