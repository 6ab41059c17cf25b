/*
 * Applies single-top launching and clears the back stack above the Empty route, keeping Empty, so
 * repeated navigations do not pile up.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.navigation.NavOptionsBuilder

import com.cytetro.careV2.ui.features.visits.navigation.VisitDetailsRoute

internal object NavigateToTxPlusCategoryOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        with(builder) {
            launchSingleTop = true
            popUpTo(VisitDetailsRoute.Empty.route)
        }
    }
}
