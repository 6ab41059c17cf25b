package com.cytetro.careV2.data.repository

import com.cytetro.care2.domain.partner.dao.ClientDao
import com.cytetro.care2.domain.partner.dao.ClientGroupDetailDao
import com.cytetro.care2.domain.partner.dao.ClientGroupToClientDao
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao
import com.cytetro.care2.manager.DBManager

object ScheduleRepository {

    /**
     * Gets distinct ClientIds from the CLIENT_GROUP_DETAIL table where PlanId matches the PlannerId
     * of a SCHEDULE_ITEM whose PlannerGroupId is not null and greater than 0,
     * and ensures that those ClientId are not present in the CLIENT table.
     *
     * @return List of distinct ClientIds as Long values that:
     *         1. Have a PlanId that matches a PlannerId in SCHEDULE_ITEM
     *         2. The corresponding SCHEDULE_ITEM has PlannerGroupId that's not null and greater than 0
     *         3. The ClientId does NOT exist in the CLIENT table (ClientId is unassigned)
     */
    fun getAllUnassignedClients(): List<Long> {
        val query = """
            SELECT DISTINCT CGD.${ClientGroupDetailDao.Properties.ClientId.columnName} FROM SCHEDULE_ITEM S 
            INNER JOIN CLIENT_GROUP_DETAIL CGD ON S.${ScheduleItemDao.Properties.PlannerId.columnName} = CGD.${ClientGroupDetailDao.Properties.PlanId.columnName}
            LEFT JOIN CLIENT C ON CGD.${ClientGroupDetailDao.Properties.ClientId.columnName} = C.${ClientDao.Properties.ClientId.columnName}
            WHERE S.${ScheduleItemDao.Properties.PlannerGroupId.columnName} IS NOT NULL AND S.${ScheduleItemDao.Properties.PlannerGroupId.columnName} > 0 AND C.${ClientDao.Properties.ClientId.columnName} IS NULL
        """.trimIndent()

        val clientGroupDetails = mutableListOf<Long>()
        val cursor = DBManager.rawQuery(query, null)

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(0)
                clientGroupDetails.add(id)
            } while (cursor.moveToNext())
        }

        cursor.close()
        return clientGroupDetails
    }

    /**
     * Checks whether the SCHEDULE_ITEM with the given PlannerId, whose PlannerGroupId is not null
     * and greater than 0, has ClientIds in CLIENT_GROUP_DETAIL that are not present in the CLIENT table.
     *
     * @return true if at least one such unassigned ClientId exists
     */
    fun hasUnassignedClients(scheduleItemId: Long): Boolean {
        val query = """
            SELECT DISTINCT CGD.${ClientGroupToClientDao.Properties.ClientId.columnName} FROM SCHEDULE_ITEM S
            INNER JOIN CLIENT_GROUP_DETAIL CGD ON S.${ScheduleItemDao.Properties.PlannerId.columnName} = CGD.${ClientGroupDetailDao.Properties.PlanId.columnName}
            LEFT JOIN CLIENT C ON CGD.${ClientGroupDetailDao.Properties.ClientId.columnName} = C.${ClientDao.Properties.ClientId.columnName}
            WHERE S.${ScheduleItemDao.Properties.PlannerId.columnName} = $scheduleItemId 
            AND S.${ScheduleItemDao.Properties.PlannerGroupId.columnName} IS NOT NULL 
            AND S.${ScheduleItemDao.Properties.PlannerGroupId.columnName} > 0 
            AND C.${ClientDao.Properties.ClientId.columnName} IS NULL
        """.trimIndent()

        val clientGroupDetails = mutableListOf<Long>()
        val cursor = DBManager.rawQuery(query, null)

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(0)
                clientGroupDetails.add(id)
            } while (cursor.moveToNext())
        }

        cursor.close()
        return clientGroupDetails.isNotEmpty()
    }

    /**
     * Gets distinct ClientIds from the CLIENT_GROUP_DETAIL table whose PlanId matches the given planId.
     *
     * @return List of distinct ClientIds as Long values
     */
    fun getAllUnassignedClientsForPlanId(planId: Long): List<Long> {
        val query = """
            SELECT DISTINCT CGD.${ClientGroupDetailDao.Properties.ClientId.columnName} FROM CLIENT_GROUP_DETAIL CGD 
            LEFT JOIN CLIENT C ON CGD.${ClientGroupDetailDao.Properties.ClientId.columnName} = C.${ClientDao.Properties.ClientId.columnName}
            WHERE CGD.${ClientGroupDetailDao.Properties.PlanId.columnName} = $planId 
        """.trimIndent()


        val clientGroupDetails = mutableListOf<Long>()
        val cursor = DBManager.rawQuery(query, null)

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(0)
                clientGroupDetails.add(id)
            } while (cursor.moveToNext())
        }

        cursor.close()
        return clientGroupDetails
    }
}
