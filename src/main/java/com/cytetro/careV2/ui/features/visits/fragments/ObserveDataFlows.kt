/*
 * Connects view model flows to the visit details screen by collecting each flow in the given
 * scope, where results show or hide dynamic forms, apply initial data, check incomplete visit form
 * versions, or clear selection.
 */
package com.cytetro.careV2.ui.features.visits.fragments

import android.view.View
import com.cytetro.careV2.ui.features.visits.VisitDetailsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collection stops when the scope is cancelled, and calling this twice on one scope starts
 * duplicate collectors.
 */
fun VisitDetailsFragment.observeDataFlows(scope: CoroutineScope) {
    viewModel.showDynamicForms.onEach { isDynamic ->
        if (isDynamic) {
            linearGroupDynamicForms.visibility = View.VISIBLE
        } else {
            linearGroupDynamicForms.visibility = View.GONE
        }
    }.launchIn(scope)

    viewModel.initialData.onEach { data ->
        setUpInitialData(data)
    }.launchIn(scope)
    viewModel.incompleteVisit.onEach {
        checkIncompleteVisitFormVersion(it)
    }.launchIn(scope)
    viewModel.dynamicIncompleteVisit.onEach {
        checkDynamicIncompleteVisitFormVersion(it)
    }.launchIn(scope)
    viewModel.events.onEach { event ->
        when (event) {
            // Any other event type is ignored by this collector.
            VisitDetailsEvent.ClearIncompleteVisitSelection -> clearSelection()
            else -> {}
        }
    }.launchIn(scope)
}
