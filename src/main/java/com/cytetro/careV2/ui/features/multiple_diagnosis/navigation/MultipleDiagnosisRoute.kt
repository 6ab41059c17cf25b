/*
 * Defines the route templates for the two diagnosis screens, and builds concrete route strings
 * that fill their placeholders in the same order.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.navigation

import com.cytetro.careV2.ui.features.visits.navigation.NavArgs

//See list of multiple diagnosis navigation routes in relation to NavArgs
sealed class MultipleDiagnosisRoute(val route: String) {

    object Saved : MultipleDiagnosisRoute("Saved/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.ClientId}}") {
        fun createRoute(scheduleItemId: Long, incompleteVisitId: Long, clientId: Long) =
            "Saved/$scheduleItemId/$incompleteVisitId/$clientId"
    }

    /**
     * SavedDiagnosisId is a query parameter, not a path segment; for example, createRoute(1, 2, 3,
     * 4) gives Selector/1/2/3 followed by the SavedDiagnosisId query with the value 4.
     */
    object Selector : MultipleDiagnosisRoute("Selector/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.ClientId}}?${NavArgs.SavedDiagnosisId}={${NavArgs.SavedDiagnosisId}}") {
        fun createRoute(
            scheduleItemId: Long,
            incompleteVisitId: Long,
            clientId: Long,
            savedDiagnosisId: Long?
        ): String {
            return "Selector/$scheduleItemId/$incompleteVisitId/$clientId?${NavArgs.SavedDiagnosisId}=${savedDiagnosisId}"
        }
    }
}
