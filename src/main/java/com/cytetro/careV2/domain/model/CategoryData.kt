/*
 * Immutable triple of Long ids: schedule, incomplete visit and category.
 */
package com.cytetro.careV2.domain.model

data class CategoryData(
    val scheduleId: Long,
    val incompleteVisitId: Long,
    val categoryId: Long
)
