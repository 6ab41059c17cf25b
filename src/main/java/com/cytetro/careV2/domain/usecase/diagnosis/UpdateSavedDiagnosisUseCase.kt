/*
 * Forwards a saved diagnosis id and a client axis detail id to the repository's
 * updateSavedDiagnosis, running the call on the IO dispatcher.
 */
package com.cytetro.careV2.domain.usecase.diagnosis

import com.cytetro.careV2.domain.repository.DiagnosisRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSavedDiagnosisUseCase(private val diagnosisRepository: DiagnosisRepository) {
     suspend operator fun invoke(saveDiagnosisId:Long,clientAxisDetailId:Long) = withContext(Dispatchers.IO){
        diagnosisRepository.updateSavedDiagnosis(saveDiagnosisId,clientAxisDetailId)
    }

}
