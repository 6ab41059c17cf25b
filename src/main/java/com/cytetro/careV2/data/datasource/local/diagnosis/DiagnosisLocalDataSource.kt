/*
 * Declares storage for a client's diagnosis slots within one schedule and visit, plus lookups of
 * the schedule's clients and client group. Slots are created empty first, then listed, given an
 * axis detail id through the update methods, and read back.
 */
package com.cytetro.careV2.data.datasource.local.diagnosis

import com.cytetro.care2.domain.partner.Axis
import com.cytetro.care2.domain.partner.Client
import com.cytetro.care2.domain.partner.ClientGroup
import com.cytetro.care2.domain.partner.SavedDiagnosis
import com.cytetro.careV2.data.models.SavedDiagnosisAxis

interface DiagnosisLocalDataSource {
    suspend fun createEmptyDiagnosticsByClient(scheduleId: Long, visitTempId: Long, clientId: Long)
    suspend fun getSavedDiagnosticsByClient(scheduleId: Long, visitTempId: Long, clientId: Long): List<SavedDiagnosisAxis>
    /**
     * clientAxisDetailId is the current slot's own choice, which stays in the result; null
     * excludes every axis already chosen by the client's slots.
     */
    suspend fun getAvailableDiagnosisAxisByClient(scheduleId: Long, visitTempId: Long, clientId: Long, clientAxisDetailId: Long?): List<Axis>
    suspend fun getClientsBySchedule(scheduleId: Long): List<Client>
    suspend fun updateSavedDiagnostics(savedDiagnostics: List<SavedDiagnosis>)
    suspend fun updateSavedDiagnosis(saveDiagnosisId: Long, clientAxisDetailId: Long)
    suspend fun getSavedDiagnosisById(saveDiagnosisId: Long): SavedDiagnosis?
    suspend fun getClientGroupBySchedule(scheduleId: Long): ClientGroup?
}
