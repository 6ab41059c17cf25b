/*
 * Makes navigation reuse a matching top destination and unwind the back stack to the Empty route,
 * which popUpTo keeps because inclusive defaults to false.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.navigation.NavOptionsBuilder

import com.cytetro.careV2.ui.features.visits.navigation.VisitDetailsRoute

internal object OnShowFormListSelectedOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        with(builder) {
            launchSingleTop = true
            popUpTo(VisitDetailsRoute.Empty.route)
        }
    }
}
