/*
 * Hands a list of SavedDiagnosis records to the repository's updateSavedDiagnostics on the IO
 * dispatcher, passing the list as given with no filtering or checks.
 */
package com.cytetro.careV2.domain.usecase.diagnosis

import com.cytetro.care2.domain.partner.SavedDiagnosis
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSavedDiagnosticsUseCase (private val diagnosisRepository: DiagnosisRepository) {
    suspend operator fun invoke(savedDiagnostics: List<SavedDiagnosis>) = withContext(Dispatchers.IO){
        diagnosisRepository.updateSavedDiagnostics(savedDiagnostics)
    }
}
