/*
 * Returns a client's saved diagnosis axes for one schedule and visit, creating empty ones first
 * when none exist. It reads through DiagnosisRepository. On an empty result it calls
 * createEmptyDiagnosticsByClient and reads again with the same three ids, all inside one
 * IO-dispatcher context.
 */
package com.cytetro.careV2.domain.usecase.diagnosis

import com.cytetro.careV2.data.models.SavedDiagnosisAxis
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSavedDiagnosticsByClientUseCase(
    private val diagnosisRepository: DiagnosisRepository
) {

    suspend operator fun invoke(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long
    ): List<SavedDiagnosisAxis> = withContext(Dispatchers.IO) {

        val savedDiagnosis = diagnosisRepository.getSavedDiagnosticsByClient(
            scheduleId = scheduleId,
            visitTempId = visitTempId,
            clientId = clientId
        )

        // An empty list means nothing is saved yet for these ids. The code creates placeholder
        // entries, then reads again so the caller gets them instead of the empty list.
        if (savedDiagnosis.isEmpty()) {
            diagnosisRepository.createEmptyDiagnosticsByClient(
                scheduleId = scheduleId,
                visitTempId = visitTempId,
                clientId = clientId
            )
            // The second read is returned as is, even if it is still empty, and no further retry
            // is made.
            return@withContext diagnosisRepository.getSavedDiagnosticsByClient(
                scheduleId = scheduleId,
                visitTempId = visitTempId,
                clientId = clientId
            )
        } else return@withContext savedDiagnosis
    }
}
