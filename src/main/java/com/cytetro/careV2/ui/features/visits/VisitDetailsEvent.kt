/*
 * Sealed, so a when-expression over these events can be exhaustive; one event exists.
 */
package com.cytetro.careV2.ui.features.visits

sealed interface VisitDetailsEvent {
    object ClearIncompleteVisitSelection : VisitDetailsEvent
}
