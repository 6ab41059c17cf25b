/*
 * Shows a list of saved diagnoses for a client and lets the user reorder them by dragging or open
 * one by tapping. Each time the fragment resumes, it asks the view model to fetch the list again.
 * While the fragment is at least STARTED, it collects the view model's list and client flows into
 * the adapter and the toolbar. When a drag ends on a new position, the adapter's current order
 * goes to the view model. A tap navigates to the selector route built from the tapped item's
 * fields.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.saved

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cytetro.care2.R
import com.cytetro.care2.databinding.FragmentSavedDiagnosticsBinding
import com.cytetro.careV2.data.models.SavedDiagnosisAxis
import com.cytetro.careV2.ui.features.multiple_diagnosis.navigation.MultipleDiagnosisRoute
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavedDiagnosisFragment : Fragment() {

    lateinit var binding: FragmentSavedDiagnosticsBinding
    private val viewModel: SavedDiagnosisViewModel by viewModel()

    /**
     * The lambda is declared below this line, but the lazy block only reads it on first use in
     * onViewCreated, so it is already set by then.
     */
    private val adapter by lazy { SavedDiagnosisAdapter(onSavedDiagnosisSelected) }

    private val onSavedDiagnosisSelected: (SavedDiagnosisAxis) -> Unit = {
        // Need to have client_id, plannerId, visitTempId
        findNavController().navigate(
            MultipleDiagnosisRoute.Selector.createRoute(
                it.plannerId,
                it.visitTempId,
                it.clientId,
                it.id
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSavedDiagnosticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on every resume refreshes the list after the user returns from the
        // selector screen.
        viewModel.fetchSavedDiagnostics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.diagnosisToolbar.setNavigationIcon(R.drawable.ic_chevron_left_white_24dp)
        binding.diagnosisToolbar.setNavigationOnClickListener {
            // When the navigation controller has no earlier destination to pop, back is sent to
            // the dialog owned by the grandparent fragment.
            if (findNavController().navigateUp().not()) (parentFragment?.parentFragment as DialogFragment).dialog?.onBackPressed()
        }

        binding.rvSavedDiagnostics.adapter = adapter
        binding.rvSavedDiagnostics.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
            ) {

                // A value of -1 means no drag position has been recorded; the pair is compared
                // when the drag ends.
                private var oldPosition: Int = -1
                private var newPosition: Int = -1

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder,
                ): Boolean {
                    // During one drag, onMove can fire many times. Only the latest target is kept,
                    // while the adapter reorders its list at each step.
                    newPosition = target.bindingAdapterPosition
                    adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                    return false
                }

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    super.onSelectedChanged(viewHolder, actionState)
                    when (actionState) {
                        ItemTouchHelper.ACTION_STATE_IDLE -> {
                            // For example, dragging from 2 to 0 gives oldPosition 2 and
                            // newPosition 0, so the whole reordered list is sent once. Dropping
                            // the item back at 2 sends nothing.
                            if (oldPosition != -1 && newPosition != -1 && oldPosition != newPosition) {// Item has moved
                                viewModel.fixAndUpdatePositions(adapter.getSavedDiagnostics())
                                oldPosition = -1
                                newPosition = -1
                            }
                        }
                        ItemTouchHelper.ACTION_STATE_DRAG -> if (viewHolder != null) {
                            // The start position is captured when the drag begins.
                            oldPosition = viewHolder.bindingAdapterPosition
                        }
                    }
                }

                // No swipe directions are passed to the callback, so this is never reached.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

                // A long press starts a drag, with no separate drag handle.
                override fun isLongPressDragEnabled(): Boolean {
                    return true
                }
            })
        itemTouchHelper.attachToRecyclerView(binding.rvSavedDiagnostics)

        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, not the view's
            this@SavedDiagnosisFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Both collectors run in the repeatOnLifecycle scope, so they stop below STARTED
                // and start again on each restart.
                viewModel.savedDiagnostics.onEach {
                    Log.d("SavedDiagnosis", it.toString())
                    adapter.updateSavedDiagnosis(it)
                }.launchIn(this)

                viewModel.client.onEach {
                    // A null client shows an empty name in both the label and the toolbar title.
                    binding.tvClient.text = it?.fullName ?: ""
                    binding.diagnosisToolbar.title = "Diagnoses - ${it?.fullName ?: ""}"
                }.launchIn(this)
            }
        }
    }
}
