/*
 * Carries a list of Long visit ids, which may be empty.
 */
package com.cytetro.care2.util.event

class RecentVisitSelectedClientEvent(
    val visitIds: List<Long>
)
