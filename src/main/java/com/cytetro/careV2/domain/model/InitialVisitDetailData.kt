/*
 * Bundles a required ScheduleItem with two nullable IncompleteVisit values, a plain one and a
 * dynamic one.
 */
package com.cytetro.careV2.domain.model

import com.cytetro.care2.domain.partner.IncompleteVisit
import com.cytetro.care2.domain.partner.ScheduleItem

data class InitialVisitDetailData(
    val scheduleItem: ScheduleItem,
    val incompleteVisit: IncompleteVisit?,
    val dynamicIncompleteVisit: IncompleteVisit?
)
