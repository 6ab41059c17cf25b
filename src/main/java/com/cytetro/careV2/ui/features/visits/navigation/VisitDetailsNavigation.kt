/*
 * Builds two Navigation graphs of fragment destinations for visit details. The main graph starts
 * on the visit details screen, and the detail graph starts on an empty placeholder. Each public
 * function runs on a NavController, sets its own start route, and then calls the same private
 * builder. That builder adds the category, form list and question screens with typed arguments, so
 * both graphs reach the same screens. The functions only return the graphs and assign neither to a
 * controller.
 */
package com.cytetro.careV2.ui.features.visits.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment

import com.cytetro.care2.fragment.CategoryDetailsFragment
import com.cytetro.care2.fragment.TxPlusCategoryFragment
import com.cytetro.care2.fragment.VisitDetailDynamicFormListFragment
import com.cytetro.care2.fragment.VisitDetailFormListFragment
import com.cytetro.care2.fragment.question.DiagnosisCodeFragment
import com.cytetro.care2.fragment.question.HTMLViewerFragment
import com.cytetro.care2.fragment.question.QuestionDropDownFragment
import com.cytetro.care2.fragment.question.QuestionRadioGroupFragment
import com.cytetro.care2.fragment.question.QuestionTextFragment
import com.cytetro.care2.fragment.question.QuestionTxPlusDocumentationFragment
import com.cytetro.careV2.ui.features.visits.fragments.EmptyFragment
import com.cytetro.careV2.ui.features.visits.fragments.VisitDetailsFragment

/**
 * Holds no state. Its public functions are member extensions, so callers need the object in scope,
 * for example through with(VisitDetailsNavigation) or an import of the function, before calling
 * them on a NavController.
 */
object VisitDetailsNavigation {

    /**
     * Returns a new graph from the controller's createGraph. The start route must name a
     * destination added inside this block, which the next fragment call provides.
     */
    fun NavController.createMainNavGraph(): NavGraph {
        return createGraph(
            startDestination = VisitDetailsRoute.VisitDetails.route
        ) {
            // The start screen is chosen by startDestination, not by the order of calls inside the
            // builder.
            fragment<VisitDetailsFragment>(route = VisitDetailsRoute.VisitDetails.route)
            createCommonNavGraph()
        }
    }

    /**
     * Same shape as the main graph, but it starts on the placeholder, so this host shows nothing
     * until a shared destination is opened.
     */
    fun NavController.createDetailNavGraph(): NavGraph {
        return createGraph(
            startDestination = VisitDetailsRoute.Empty.route
        ) {
            fragment<EmptyFragment>(route = VisitDetailsRoute.Empty.route)
            createCommonNavGraph()
        }
    }

    // Destinations shared by the main and the detail graph.
    private fun NavGraphBuilder.createCommonNavGraph() {
        // None of these four arguments has a default value, so a route to this screen is expected
        // to carry all of them. The three IDs are read as Long and the flag as Boolean.
        fragment<CategoryDetailsFragment>(route = VisitDetailsRoute.CategoryDetails.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.CategoryId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IsCredible.key) {
                type = NavType.BoolType
            }
        }
        // Takes TxPlusId in place of the schedule item ID and the IsCredible flag used by the
        // category details screen.
        fragment<TxPlusCategoryFragment>(route = VisitDetailsRoute.TxPlusCategory.route) {
            argument(name = NavArgs.CategoryId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.TxPlusId.key) {
                type = NavType.LongType
            }
        }
        // The plain and dynamic form lists each declare only the schedule item ID.
        fragment<VisitDetailFormListFragment>(route = VisitDetailsRoute.VisitDetailFormList.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
        }
        fragment<VisitDetailDynamicFormListFragment>(route = VisitDetailsRoute.VisitDetailDynamicFormList.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
        }

        // The only destination with a section ID and a position. Position is IntType, while every
        // ID in this builder is LongType.
        fragment<QuestionTxPlusDocumentationFragment>(route = VisitDetailsRoute.QuestionTxPlusDocumentation.route) {
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.CategoryId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.TxPlusId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.TxPlusSectionId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.Position.key) {
                type = NavType.IntType
            }
        }

        // The radio group, drop-down, HTML viewer and diagnosis code screens all declare the same
        // three Long arguments, so a change to one set is likely needed in the others.
        fragment<QuestionRadioGroupFragment>(route = VisitDetailsRoute.QuestionRadioGroup.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.QuestionId.key) {
                type = NavType.LongType
            }
        }

        fragment<QuestionDropDownFragment>(route = VisitDetailsRoute.QuestionDropDown.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.QuestionId.key) {
                type = NavType.LongType
            }

        }

        fragment<QuestionTextFragment>(route = VisitDetailsRoute.QuestionText.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.QuestionId.key) {
                type = NavType.LongType
            }
            // The text question is the only question screen with this flag. BoolType means the
            // value is read as true or false, not as a number.
            argument(name = NavArgs.IsTxPlus.key) {
                type = NavType.BoolType
            }
        }

        fragment<HTMLViewerFragment>(route = VisitDetailsRoute.HTMLViewer.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.QuestionId.key) {
                type = NavType.LongType
            }
        }

        // A caller building this route passes the schedule item, incomplete visit and question
        // IDs, just as for the other question screens.
        fragment<DiagnosisCodeFragment>(route = VisitDetailsRoute.DiagnosisCode.route) {
            argument(name = NavArgs.ScheduleItemId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.IncompleteVisitId.key) {
                type = NavType.LongType
            }
            argument(name = NavArgs.QuestionId.key) {
                type = NavType.LongType
            }
        }
    }
}
