/*
 * Shows a toolbar and a divided list of selectable axes for diagnoses. List contents stream from
 * the view model's axisList flow into the adapter, and tapping a row sends that axis's
 * clientAxisDetailId back to the view model's updateSavedDiagnosis. The binding is assigned in
 * onCreateView and must be set before onViewCreated reads it.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.selector

import android.os.Bundle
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
import com.cytetro.care2.R
import com.cytetro.care2.databinding.FragmentDiagnosisSelectorBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiagnosisSelectorFragment : Fragment() {
    /**
     * The lambda reads viewModel only when invoked, so declaring viewModel after this field does
     * not matter.
     */
    private val onAxisSelected: (SelectableAxis) -> Unit = { selectableAxis ->
        viewModel.updateSavedDiagnosis(selectableAxis.axis.clientAxisDetailId)
    }
    /**
     * Built lazily on first use in onViewCreated, then kept as a fragment field, so a recreated
     * view reuses the same adapter.
     */
    private val adapter: DiagnosisSelectorAdapter by lazy {
        DiagnosisSelectorAdapter(onAxisSelected)
    }
    private lateinit var binding: FragmentDiagnosisSelectorBinding
    private val viewModel: DiagnosisSelectorViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return FragmentDiagnosisSelectorBinding
            .inflate(inflater, container, false)
            .apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.diagnosisToolbar.apply {
            setNavigationIcon(R.drawable.ic_chevron_left_white_24dp)
            setTitle("Diagnoses - List")
            setNavigationOnClickListener {
                // navigateUp returns false when this nav graph has nothing to pop, so the back
                // press goes to the dialog two fragment levels up.
                if (!findNavController().navigateUp()) {
                    (parentFragment?.parentFragment as DialogFragment).dialog?.onBackPressed()
                }
            }
        }
        binding.rvDiagnosis.adapter = adapter
        binding.rvDiagnosis.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Tied to the view lifecycle, and repeatOnLifecycle cancels collection below STARTED and
        // restarts it on return, so the adapter updates only while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.axisList.onEach { selectableList ->
                    adapter.updateAxisList(selectableList)
                }.launchIn(this)
            }
        }
    }
}
