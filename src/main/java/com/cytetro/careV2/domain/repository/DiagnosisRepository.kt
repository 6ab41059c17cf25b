/*
 * Declares the suspend calls the diagnosis use cases make: reading a schedule's clients and client
 * group, listing the axes a client can pick, and reading, creating and updating saved diagnoses
 * for a schedule, visit and client. The use cases shown switch to the IO dispatcher before calling
 * these.
 */
package com.cytetro.careV2.domain.repository

import com.cytetro.care2.domain.partner.Axis
import com.cytetro.care2.domain.partner.Client
import com.cytetro.care2.domain.partner.ClientGroup
import com.cytetro.care2.domain.partner.SavedDiagnosis
import com.cytetro.careV2.data.models.SavedDiagnosisAxis

interface DiagnosisRepository {
    suspend fun getClientsBySchedule(scheduleId: Long): List<Client>
    suspend fun getClientGroupBySchedule(scheduleId: Long): ClientGroup?
    suspend fun getAvailableDiagnosisAxisByClient(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long,
        clientAxisDetailId: Long?
    ): List<Axis>
    /**
     * Keyed by the schedule, visit and client ids; GetSavedDiagnosticsByClientUseCase treats an
     * empty list as nothing saved yet.
     */
    suspend fun getSavedDiagnosticsByClient(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long
    ): List<SavedDiagnosisAxis>
    /**
     * GetSavedDiagnosticsByClientUseCase calls this only after the read above returns empty, then
     * reads again with the same ids.
     */
    suspend fun createEmptyDiagnosticsByClient(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long
    )

    /**
     * Nullable, so callers must handle a missing saved diagnosis.
     */
    suspend fun getSavedDiagnosisById(saveDiagnosisId: Long): SavedDiagnosis?
    suspend fun updateSavedDiagnosis(saveDiagnosisId: Long, clientAxisDetailId: Long)
    /**
     * Batch form taking whole objects, unlike updateSavedDiagnosis, which takes one id and one
     * detail id.
     */
    suspend fun updateSavedDiagnostics(savedDiagnostics: List<SavedDiagnosis>)
}
