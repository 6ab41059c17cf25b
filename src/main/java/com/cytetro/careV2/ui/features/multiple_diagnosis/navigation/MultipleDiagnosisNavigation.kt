/*
 * Builds the navigation graph for the diagnosis dialog, which starts at the saved screen and also
 * holds the selector screen. Every argument is a Long, keyed by the NavArgs keys.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import com.cytetro.careV2.ui.features.multiple_diagnosis.saved.SavedDiagnosisFragment
import com.cytetro.careV2.ui.features.multiple_diagnosis.selector.DiagnosisSelectorFragment
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs

object MultipleDiagnosisNavigation {
    fun NavController.createDiagnosisNavigation(
        scheduleId: Long,
        incompleteVisitId: Long,
        clientId: Long
    ): NavGraph {
        return createGraph(MultipleDiagnosisRoute.Saved.route) {
            // The default values carry the caller's ids into the start destination, because the
            // graph opens it without a route that fills those arguments in.
            fragment<SavedDiagnosisFragment>(MultipleDiagnosisRoute.Saved.route) {
                argument(NavArgs.ScheduleItemId.key) {
                    type = NavType.LongType
                    defaultValue = scheduleId
                }
                argument(NavArgs.IncompleteVisitId.key) {
                    type = NavType.LongType
                    defaultValue = incompleteVisitId
                }
                argument(NavArgs.ClientId.key) {
                    type = NavType.LongType
                    defaultValue = clientId
                }
            }

            // These arguments have no defaults, so each id must come from the route used to reach
            // this screen, such as one built by MultipleDiagnosisRoute.Selector.createRoute.
            fragment<DiagnosisSelectorFragment>(MultipleDiagnosisRoute.Selector.route) {
                argument(NavArgs.ScheduleItemId.key) {
                    type = NavType.LongType
                }
                argument(NavArgs.IncompleteVisitId.key) {
                    type = NavType.LongType
                }
                argument(NavArgs.ClientId.key) {
                    type = NavType.LongType
                }
                argument(NavArgs.SavedDiagnosisId.key) {
                    type = NavType.LongType
                }
            }
        }
    }
}
