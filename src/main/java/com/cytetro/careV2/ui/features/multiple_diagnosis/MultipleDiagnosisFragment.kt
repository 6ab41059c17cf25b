/*
 * Hosts the multiple-diagnosis flow in a dialog. newInstance stores the schedule, incomplete-visit
 * and client ids in the arguments. onViewCreated reads them back and builds the child navigation
 * graph from them. The dialog's back press walks that graph before the dialog closes, so it relies
 * on navController, which is set only in onViewCreated.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.cytetro.care2.R
import com.cytetro.careV2.ui.features.multiple_diagnosis.navigation.MultipleDiagnosisNavigation
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs

class MultipleDiagnosisFragment : DialogFragment() {
    companion object {
        const val TAG = "MultipleDiagnosisFragment"
        /**
         * A null clientId is stored as a null entry, and Bundle.getLong reads that back as 0, so
         * the graph always receives a Long.
         */
        fun newInstance(scheduleId: Long, incompleteVisitId: Long, clientId: Long?): DialogFragment {
            return MultipleDiagnosisFragment().apply {
                arguments = bundleOf(
                    NavArgs.ScheduleItemId.key to scheduleId,
                    NavArgs.IncompleteVisitId.key to incompleteVisitId,
                    NavArgs.ClientId.key to clientId
                )
            }
        }
    }

    lateinit var navController: NavController

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // navigateUp returns false at the start destination, so back first leaves the
                // selector screen and only then falls through to the dialog's default back
                // handling.
                if (!navController.navigateUp())
                    super.onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_diagnosis_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // checkNotNull fails only when arguments is null; a missing key yields 0 rather than an
        // error.
        val scheduleId = checkNotNull(arguments?.getLong(NavArgs.ScheduleItemId.key, 0L))
        val incompleteId = checkNotNull(arguments?.getLong(NavArgs.IncompleteVisitId.key, 0L))
        val clientId = checkNotNull(arguments?.getLong(NavArgs.ClientId.key, 0L))
        // The layout must hold a NavHostFragment with this id, or the cast throws.
        navController =
            (childFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
                    as NavHostFragment).navController

        navController.graph = with(MultipleDiagnosisNavigation) {
            navController.createDiagnosisNavigation(
                scheduleId = scheduleId,
                incompleteVisitId = incompleteId, clientId = clientId
            )
        }
    }

    override fun getTheme(): Int {
        // onCreateDialog passes this value to the Dialog constructor, so tablets get the Modal
        // style and other devices get DialogTheme.
        return if (resources.getBoolean(R.bool.is_tablet))
            R.style.Modal
        else
            R.style.DialogTheme
    }
}
