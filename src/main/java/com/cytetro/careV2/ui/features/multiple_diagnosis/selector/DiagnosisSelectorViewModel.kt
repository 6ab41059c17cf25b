/*
 * Loads the diagnostic axes available for one client visit and marks the axis that matches the
 * saved diagnosis as selected. The four ids are read from navigation arguments when the view model
 * is built, and loading starts in init, so axisList is empty until that first coroutine finishes.
 * Picking an axis stores it on the saved diagnosis and then reloads, so the selected flags are
 * always rebuilt from stored data.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.selector

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytetro.careV2.domain.usecase.diagnosis.GetAvailableDiagnosticsAxisByClientUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetSavedDiagnosisByIdUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.UpdateSavedDiagnosisUseCase
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DiagnosisSelectorViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAvailableDiagnosticsAxisByClientUseCase: GetAvailableDiagnosticsAxisByClientUseCase,
    private val updateSavedDiagnosisUseCase: UpdateSavedDiagnosisUseCase,
    private val getSavedDiagnosisByIdUseCase: GetSavedDiagnosisByIdUseCase
) : ViewModel() {

    /**
     * Each id must be present as a Number; a missing key makes checkNotNull throw
     * IllegalStateException while the view model is being created.
     */
    private val scheduleId = checkNotNull(savedStateHandle.get<Number>(NavArgs.ScheduleItemId.key)).toLong()
    private val incompleteVisitId =
        checkNotNull(savedStateHandle.get<Number>(NavArgs.IncompleteVisitId.key)).toLong()
    private val clientId = checkNotNull(savedStateHandle.get<Number>(NavArgs.ClientId.key)).toLong()
    private val savedDiagnosisId =
        checkNotNull(savedStateHandle.get<Number>(NavArgs.SavedDiagnosisId.key)).toLong()

    private val _axisList = MutableStateFlow<List<SelectableAxis>>(listOf())
    val axisList = _axisList.asStateFlow()

    init {
        fetchAvailableDiagnosis()
    }

    private fun fetchAvailableDiagnosis() {
        viewModelScope.launch {
            // The saved diagnosis may be null; its clientAxisDetailId, possibly null, is both
            // passed to the axis query and used to pick the selected entry.
            val savedDiagnosis = getSavedDiagnosisByIdUseCase(savedDiagnosisId)
            val availableDiagnosis = getAvailableDiagnosticsAxisByClientUseCase.invoke(
                scheduleId,
                incompleteVisitId,
                clientId,
                savedDiagnosis?.clientAxisDetailId
            )

            val selectableAxis = availableDiagnosis.map { axis ->
                SelectableAxis(
                    axis = axis,
                    isSelected = axis.clientAxisDetailId == savedDiagnosis?.clientAxisDetailId
                )
            }

            _axisList.value = selectableAxis
        }
    }

    fun updateSavedDiagnosis(clientAxisDetailId: Long) {
        viewModelScope.launch {
            updateSavedDiagnosisUseCase(savedDiagnosisId, clientAxisDetailId)
            // The reload runs only after the update call returns, so the rebuilt list reflects the
            // new choice. It launches a separate coroutine.
            fetchAvailableDiagnosis()
        }
    }

}
