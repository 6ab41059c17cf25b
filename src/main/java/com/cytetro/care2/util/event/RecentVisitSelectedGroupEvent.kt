/*
 * Carries a list of client ids plus a single recentId.
 */
package com.cytetro.care2.util.event

class RecentVisitSelectedGroupEvent(
    val clientIds: List<Long>,
    val recentId: Long
)
