/*
 * Loads the clients attached to a schedule from DiagnosisRepository on the IO dispatcher.
 */
package com.cytetro.careV2.domain.usecase.diagnosis

import com.cytetro.care2.domain.partner.Client
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetClientByScheduleUseCase(
    private val diagnosisRepository: DiagnosisRepository
) {

    /**
     * Returns the repository's list as is, so an empty list passes through with no fallback.
     */
    suspend operator fun invoke(scheduleId: Long): List<Client> = withContext(Dispatchers.IO) {
        return@withContext diagnosisRepository.getClientsBySchedule(scheduleId)
    }
}
