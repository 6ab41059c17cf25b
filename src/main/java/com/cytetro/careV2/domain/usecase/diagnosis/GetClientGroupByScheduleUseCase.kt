/*
 * Loads the client group of a schedule from DiagnosisRepository on the IO dispatcher.
 */
package com.cytetro.careV2.domain.usecase.diagnosis

import com.cytetro.care2.domain.partner.ClientGroup
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetClientGroupByScheduleUseCase(
    private val diagnosisRepository: DiagnosisRepository
) {

    /**
     * The result is null when the repository returns null for the schedule, and callers must
     * handle that case.
     */
    suspend operator fun invoke(scheduleId: Long): ClientGroup? = withContext(Dispatchers.IO) {
        return@withContext diagnosisRepository.getClientGroupBySchedule(scheduleId)
    }
}
