/*
 * Implements DiagnosisRepository as a pass-through layer. Each suspend method forwards its
 * arguments unchanged to DiagnosisLocalDataSource and returns that result as it is, with no
 * caching, mapping or error handling of its own. Most lookups are keyed by a schedule id, and the
 * per-client ones also take a visit temp id and a client id. Any exception from the data source
 * reaches the caller.
 */
package com.cytetro.careV2.data.repository

import com.cytetro.care2.domain.partner.Axis
import com.cytetro.care2.domain.partner.Client
import com.cytetro.care2.domain.partner.ClientGroup
import com.cytetro.care2.domain.partner.SavedDiagnosis
import com.cytetro.careV2.data.datasource.local.diagnosis.DiagnosisLocalDataSource
import com.cytetro.careV2.data.models.SavedDiagnosisAxis
import com.cytetro.careV2.domain.repository.DiagnosisRepository

class DiagnosisRepositoryImpl(private val diagnosisLocalDataSource: DiagnosisLocalDataSource) : DiagnosisRepository {

    /**
     * Passes the same three ids, in the same order, that getSavedDiagnosticsByClient takes.
     */
    override suspend fun createEmptyDiagnosticsByClient(scheduleId: Long, visitTempId: Long, clientId: Long) {
        this.diagnosisLocalDataSource.createEmptyDiagnosticsByClient(scheduleId, visitTempId, clientId)
    }

    override suspend fun getSavedDiagnosticsByClient(scheduleId: Long, visitTempId: Long, clientId: Long) : List<SavedDiagnosisAxis> {
        return this.diagnosisLocalDataSource.getSavedDiagnosticsByClient(scheduleId, visitTempId, clientId)
    }

    /**
     * A null clientAxisDetailId is forwarded as null and not replaced by a default.
     */
    override suspend fun getAvailableDiagnosisAxisByClient(scheduleId: Long, visitTempId: Long, clientId: Long, clientAxisDetailId : Long?): List<Axis> {
        return this.diagnosisLocalDataSource.getAvailableDiagnosisAxisByClient(scheduleId, visitTempId, clientId, clientAxisDetailId)
    }

    override suspend fun getClientsBySchedule(scheduleId: Long): List<Client> {
        return this.diagnosisLocalDataSource.getClientsBySchedule(scheduleId)
    }

    /**
     * The list is forwarded exactly as given, including an empty one.
     */
    override suspend fun updateSavedDiagnostics(savedDiagnostics: List<SavedDiagnosis>) {
        this.diagnosisLocalDataSource.updateSavedDiagnostics(savedDiagnostics)
    }

    override suspend fun updateSavedDiagnosis(saveDiagnosisId: Long, clientAxisDetailId: Long) {
        this.diagnosisLocalDataSource.updateSavedDiagnosis(saveDiagnosisId, clientAxisDetailId)
    }

    /**
     * A null result from the data source is returned to the caller unchanged.
     */
    override suspend fun getSavedDiagnosisById(saveDiagnosisId: Long) : SavedDiagnosis? {
        return this.diagnosisLocalDataSource.getSavedDiagnosisById(saveDiagnosisId)
    }

    override suspend fun getClientGroupBySchedule(scheduleId: Long): ClientGroup? {
        return this.diagnosisLocalDataSource.getClientGroupBySchedule(scheduleId)
    }

}
