/*
 * Fetches the diagnosis axes a client may choose for one schedule and visit, running the
 * repository call on the IO dispatcher.
 */
package com.cytetro.careV2.domain.usecase.diagnosis

import com.cytetro.care2.domain.partner.Axis
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailableDiagnosticsAxisByClientUseCase(
    private val diagnosisRepository: DiagnosisRepository
) {

    /**
     * clientAxisDetailId is forwarded unchanged, so a null reaches the repository as null. All ids
     * are passed by name so the three Long ids cannot be swapped.
     */
    suspend operator fun invoke(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long,
        clientAxisDetailId: Long?
    ): List<Axis> = withContext(Dispatchers.IO) {

        return@withContext diagnosisRepository.getAvailableDiagnosisAxisByClient(
            scheduleId = scheduleId,
            visitTempId = visitTempId,
            clientId = clientId,
            clientAxisDetailId = clientAxisDetailId
        )
    }
}
