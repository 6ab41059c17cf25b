/*
 * Builds navigation options identical to NavigateToCategoryOptions: a single-top launch, with the
 * back stack popped down to the Empty route.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.navigation.NavOptionsBuilder

import com.cytetro.careV2.ui.features.visits.navigation.VisitDetailsRoute

internal object OnShowDynamicFormListSelectedOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        with(builder) {
            launchSingleTop = true
            popUpTo(VisitDetailsRoute.Empty.route)
        }
    }
}
