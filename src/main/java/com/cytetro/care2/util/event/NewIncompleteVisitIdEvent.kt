/*
 * Holds an old and a new incomplete visit id, both Long.
 */
package com.cytetro.care2.util.event

class NewIncompleteVisitIdEvent(
    val oldIncompleteVisitId: Long,
    val newIncompleteVisitId: Long
)
