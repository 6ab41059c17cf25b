/*
 * Navigation options that skip a duplicate top destination and pop the back stack down to, but not
 * including, the Empty route.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.navigation.NavOptionsBuilder

import com.cytetro.careV2.ui.features.visits.navigation.VisitDetailsRoute

internal object NavigateToCategoryOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        with(builder) {
            launchSingleTop = true
            popUpTo(VisitDetailsRoute.Empty.route)
        }
    }
}
