/*
 * Reads one saved diagnosis by its id from DiagnosisRepository on the IO dispatcher.
 */
package com.cytetro.careV2.domain.usecase.diagnosis

import com.cytetro.care2.domain.partner.SavedDiagnosis
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSavedDiagnosisByIdUseCase(
    private val diagnosisRepository: DiagnosisRepository
) {

    suspend operator fun invoke(
        savedDiagnosisId: Long
    ): SavedDiagnosis? = withContext(Dispatchers.IO) {

        // savedDiagnosisId is passed as the repository's saveDiagnosisId, and a null result goes
        // back to the caller unchanged.
        return@withContext diagnosisRepository.getSavedDiagnosisById(saveDiagnosisId = savedDiagnosisId)
    }
}
