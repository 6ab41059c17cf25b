/*
 * Holds whether a call finished, together with an incomplete visit id.
 */
package com.cytetro.care2.util.event

class CallCompletedEvent(
    val isCompleted: Boolean,
    val incompleteVisitId: Long
)
