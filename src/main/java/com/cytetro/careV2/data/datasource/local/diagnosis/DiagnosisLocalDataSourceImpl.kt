/*
 * Reads and writes a client's diagnosis slots for one schedule and visit, along with the axes and
 * clients those slots draw on. createEmptyDiagnosticsByClient makes MAX_NUMBER_OF_DIAGNOSIS empty
 * SavedDiagnosis rows. getSavedDiagnosticsByClient lists them in order with any chosen axis joined
 * in, getAvailableDiagnosisAxisByClient offers the client's axes not yet used by another slot, and
 * updateSavedDiagnosis toggles one slot's axis. Every method runs its database work inside
 * suspendCall and keeps no state between calls; the database rows are the only shared state.
 */
package com.cytetro.careV2.data.datasource.local.diagnosis

import com.cytetro.care2.domain.partner.Axis
import com.cytetro.care2.domain.partner.Client
import com.cytetro.care2.domain.partner.ClientGroup
import com.cytetro.care2.domain.partner.ClientGroupDetail
import com.cytetro.care2.domain.partner.Diagnosis
import com.cytetro.care2.domain.partner.SavedDiagnosis
import com.cytetro.care2.domain.partner.ScheduleItem
import com.cytetro.care2.domain.partner.dao.AxisDao
import com.cytetro.care2.domain.partner.dao.ClientGroupDetailDao
import com.cytetro.care2.domain.partner.dao.DiagnosisDao
import com.cytetro.care2.domain.partner.dao.SavedDiagnosisDao
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao
import com.cytetro.care2.manager.DBManager
import com.cytetro.careV2.core.suspendCall
import com.cytetro.careV2.data.models.SavedDiagnosisAxis

class DiagnosisLocalDataSourceImpl : DiagnosisLocalDataSource {
    /**
     * Inserts MAX_NUMBER_OF_DIAGNOSIS rows in one batch; with the value 5 they get order 0 through
     * 4, the given planner, visit and client ids, and no axis. Nothing here checks for existing
     * rows, so a second call for the same keys inserts a second set.
     */
    override suspend fun createEmptyDiagnosticsByClient(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long
    ): Unit = suspendCall {
        val listDiagnosis = (0 until MAX_NUMBER_OF_DIAGNOSIS)
            .map { index ->
                SavedDiagnosis().apply {
                    order = index
                    plannerId = scheduleId
                    this.visitTempId = visitTempId
                    this.clientId = clientId
                    clientAxisDetailId = null
                }
            }
        DBManager.insert(listDiagnosis)
    }

    override suspend fun getSavedDiagnosticsByClient(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long
    ): List<SavedDiagnosisAxis> = suspendCall {
        // The left join keeps slots with no axis chosen, leaving the three axis columns null.
        // Order is quoted with backticks because ORDER is an SQL keyword.
        val query = """
            SELECT 
            S.${SavedDiagnosisDao.Properties.Id.columnName},
            S.`${SavedDiagnosisDao.Properties.Order.columnName}`,
            S.${SavedDiagnosisDao.Properties.PlannerId.columnName},
            S.${SavedDiagnosisDao.Properties.VisitTempId.columnName},
            S.${SavedDiagnosisDao.Properties.ClientId.columnName},
            S.${SavedDiagnosisDao.Properties.ClientAxisDetailId.columnName},
            A.${AxisDao.Properties.Name.columnName},
            A.${AxisDao.Properties.AxisCode.columnName}, 
            A.${AxisDao.Properties.AxisDescription.columnName}
            FROM SAVED_DIAGNOSIS S 
            LEFT JOIN AXIS A ON S.${SavedDiagnosisDao.Properties.ClientAxisDetailId.columnName} = A.${AxisDao.Properties.ClientAxisDetailId.columnName}
            WHERE S.${SavedDiagnosisDao.Properties.PlannerId.columnName} = $scheduleId 
            AND S.${SavedDiagnosisDao.Properties.VisitTempId.columnName} = $visitTempId
            AND S.${SavedDiagnosisDao.Properties.ClientId.columnName} = $clientId
            ORDER BY S.`${SavedDiagnosisDao.Properties.Order.columnName}`
        """.trimIndent()
        val savedDiagnostics = mutableListOf<SavedDiagnosisAxis>()
        val cursor = DBManager.rawQuery(query, null)
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position, so indexes 0 to 8 must follow the SELECT list
                // above. Nullable columns are checked with isNull first, since getLong or
                // getString alone would not return null for them.
                savedDiagnostics.add(
                    SavedDiagnosisAxis(
                        id = cursor.getLong(0),
                        order = cursor.getInt(1),
                        plannerId = cursor.getLong(2),
                        visitTempId = cursor.getLong(3),
                        clientId = cursor.getLong(4),
                        clientAxisDetailId = if (cursor.isNull(5)) null else cursor.getLong(5),
                        axisName = if (cursor.isNull(6)) null else cursor.getString(6),
                        axisCode = if (cursor.isNull(7)) null else cursor.getString(7),
                        axisDescription = if (cursor.isNull(8)) null else cursor.getString(8)
                    )
                )
            } while (cursor.moveToNext())
        }
        // With no matching rows the loop is skipped and an empty list is returned.
        cursor.close()
        savedDiagnostics
    }

    override suspend fun getAvailableDiagnosisAxisByClient(
        scheduleId: Long,
        visitTempId: Long,
        clientId: Long,
        clientAxisDetailId: Long?
    ): List<Axis> = suspendCall {
        // Only slots that already hold an axis are fetched, so empty slots add no null to the
        // excluded list.
        val listSavedDiagnosis = DBManager.loadList(
            SavedDiagnosis::class.java,
            SavedDiagnosisDao.Properties.PlannerId.eq(scheduleId),
            SavedDiagnosisDao.Properties.VisitTempId.eq(visitTempId),
            SavedDiagnosisDao.Properties.ClientId.eq(clientId),
            SavedDiagnosisDao.Properties.ClientAxisDetailId.isNotNull
        )
        val selectedAxisDetail = listSavedDiagnosis.map { it.clientAxisDetailId }.toMutableList()
        // Removing the current slot's own choice keeps it offered: with saved choices [7, 9] and
        // clientAxisDetailId 9, the excluded list becomes [7]. remove drops one occurrence only.
        if (clientAxisDetailId != null) {
            selectedAxisDetail.remove(clientAxisDetailId)
        }
        val queryAxis =
            DBManager.getQueryBuilder(Axis::class.java) ?: return@suspendCall emptyList()
        // Limits axes to those whose ClientAxisId appears in a Diagnosis row for this client.
        queryAxis.join(
            AxisDao.Properties.ClientAxisId,
            Diagnosis::class.java,
            DiagnosisDao.Properties.ClientAxisId
        ).where(DiagnosisDao.Properties.ClientId.eq(clientId))
        // Then drops axis details already taken by another slot of this client in this schedule
        // and visit.
        queryAxis.where(AxisDao.Properties.ClientAxisDetailId.notIn(selectedAxisDetail))
        queryAxis.list()
    }

    /**
     * Returns clients that have a ClientGroupDetail row whose PlanId equals scheduleId.
     */
    override suspend fun getClientsBySchedule(scheduleId: Long): List<Client> = suspendCall {
        val queryClients =
            DBManager.getQueryBuilder(Client::class.java) ?: return@suspendCall emptyList()
        queryClients.join(ClientGroupDetail::class.java, ClientGroupDetailDao.Properties.ClientId)
            .where(ClientGroupDetailDao.Properties.PlanId.eq(scheduleId))
        queryClients.list()
    }

    override suspend fun updateSavedDiagnostics(savedDiagnostics: List<SavedDiagnosis>): Unit =
        suspendCall {
            DBManager.update(savedDiagnostics)
        }

    /**
     * Loads the slot, toggles its axis and writes it back; an id with no stored slot changes
     * nothing. For example, a stored null or 7 with clientAxisDetailId 9 becomes 9, while a stored
     * 9 with 9 becomes null.
     */
    override suspend fun updateSavedDiagnosis(saveDiagnosisId: Long, clientAxisDetailId: Long): Unit =
        suspendCall {
            val savedDiagnosis = DBManager.load(SavedDiagnosis::class.java, saveDiagnosisId)
            savedDiagnosis?.let {
                // Choosing the axis that is already set clears it
                if (it.clientAxisDetailId == null || it.clientAxisDetailId != clientAxisDetailId)
                    it.clientAxisDetailId = clientAxisDetailId
                else it.clientAxisDetailId = null
                DBManager.update(it)
            }
        }

    override suspend fun getSavedDiagnosisById(saveDiagnosisId: Long) = suspendCall {
        return@suspendCall DBManager.load(SavedDiagnosis::class.java, saveDiagnosisId)
    }

    /**
     * Finds the client group that a ScheduleItem for this planner references through
     * PlannerGroupId; unique yields one group, or null when none matches.
     */
    override suspend fun getClientGroupBySchedule(scheduleId: Long): ClientGroup? = suspendCall {
        val queryGroup = DBManager.getQueryBuilder(ClientGroup::class.java) ?: return@suspendCall null
        queryGroup.join(ScheduleItem::class.java, ScheduleItemDao.Properties.PlannerGroupId)
            .where(ScheduleItemDao.Properties.PlannerId.eq(scheduleId))
        queryGroup.unique()
    }

    companion object {
        /**
         * Number of empty slots created for each client by createEmptyDiagnosticsByClient.
         */
        const val MAX_NUMBER_OF_DIAGNOSIS = 5
    }
}
