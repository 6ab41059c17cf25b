/*
 * Holds the screen state for one client's saved diagnoses, using three ids read from navigation
 * arguments when the ViewModel is built. The client loads once on creation. The diagnosis list
 * loads only when fetchSavedDiagnostics is called. Both are exposed as read-only StateFlows backed
 * by private mutable flows. fixAndUpdatePositions saves a new order but does not touch
 * savedDiagnostics, so the list changes only on the next fetch.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.saved

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cytetro.care2.domain.partner.Client
import com.cytetro.care2.domain.partner.SavedDiagnosis
import com.cytetro.careV2.data.models.SavedDiagnosisAxis
import com.cytetro.careV2.domain.usecase.client.GetClientByIdUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetSavedDiagnosticsByClientUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.UpdateSavedDiagnosticsUseCase
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SavedDiagnosisViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSavedDiagnosticsByClientUseCase: GetSavedDiagnosticsByClientUseCase,
    private val updateSavedDiagnosticsUseCase: UpdateSavedDiagnosticsUseCase,
    private val getClientByIdUseCase: GetClientByIdUseCase
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction if any of these three
     * arguments is missing, so the screen must be opened with all of them.
     */
    private val scheduleId: Long = checkNotNull(savedStateHandle.get<Long>(NavArgs.ScheduleItemId.key))
    private val incompleteVisitId: Long =
        checkNotNull(savedStateHandle.get<Long>(NavArgs.IncompleteVisitId.key))
    private val clientId: Long =
        checkNotNull(savedStateHandle.get<Long>(NavArgs.ClientId.key))

    private val _savedDiagnostics = MutableStateFlow<List<SavedDiagnosisAxis>>(emptyList())
    val savedDiagnostics: StateFlow<List<SavedDiagnosisAxis>> = _savedDiagnostics.asStateFlow()

    private val _client = MutableStateFlow<Client?>(null)
    val client: StateFlow<Client?> = _client.asStateFlow()

    init {
        fetchClient()
    }

    private fun fetchClient() {
        this.viewModelScope.launch {
            // client stays null until this finishes, and stays null if the use case returns null.
            _client.value = getClientByIdUseCase(clientId)
        }
    }

    fun fetchSavedDiagnostics() {
        this.viewModelScope.launch {
            // Each call replaces the whole list; if calls overlap, the one that finishes last
            // decides the value.
            _savedDiagnostics.value = getSavedDiagnosticsByClientUseCase(
                    scheduleId,
                    incompleteVisitId,
                    clientId
                )
        }
    }

    fun fixAndUpdatePositions(sortedSavedDiagnostics: List<SavedDiagnosisAxis>) {
        viewModelScope.launch {
            // Each diagnosis gets its list position as the new order
            val updatedDiagnostics = sortedSavedDiagnostics.mapIndexed { index, diagnostic ->
                SavedDiagnosis().apply {
                    id = diagnostic.id
                    // For example, the input [B, A] saves B with order 0 and A with order 1,
                    // whatever their earlier orders were.
                    order = index
                    plannerId = diagnostic.plannerId
                    visitTempId = diagnostic.visitTempId
                    this.clientId = diagnostic.clientId
                    clientAxisDetailId = diagnostic.clientAxisDetailId
                }
            }
            updateSavedDiagnosticsUseCase(updatedDiagnostics)
        }
    }
}
