/*
 * Holds one saved diagnosis axis entry: its order, the planner, visit, client and axis ids, and
 * nullable axis text fields.
 */
package com.cytetro.careV2.data.models

data class SavedDiagnosisAxis(
    val id: Long,
    val order: Int,
    val plannerId:Long,
    val visitTempId: Long,
    val clientId: Long,
    val clientAxisDetailId: Long?,
    val axisName: String?,
    val axisCode: String?,
    val axisDescription: String?
)
