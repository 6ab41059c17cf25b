/*
 * Defines the destinations of the visit-details flow as a closed set of objects. Each object
 * carries a route pattern whose brace placeholders are filled from NavArgs keys. Objects that take
 * arguments pair that pattern with createRoute, which builds a concrete path by placing values in
 * the same segment order. The pattern and its builder must therefore list the same segments in the
 * same count and order, or a built path will not match its pattern.
 */
package com.cytetro.careV2.ui.features.visits.navigation

/**
 * For objects without createRoute, route is the complete path, with no placeholders.
 */
sealed class VisitDetailsRoute(val route: String) {

    object Empty : VisitDetailsRoute("Empty")

    object VisitDetails : VisitDetailsRoute("VisitDetail")

    object CategoryDetails : VisitDetailsRoute(
        "CategoryDetails/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.CategoryId}}/{${NavArgs.IsCredible}}"
    )  {
        /**
         * The values go into the segments left to right, as in the pattern. For example,
         * createRoute(5, 12, 3, true) yields CategoryDetails/5/12/3/true.
         */
        fun createRoute(
            scheduleItemId: Long,
            incompleteVisitId: Long,
            categoryId: Long,
            isCredible: Boolean,
        ): String = "CategoryDetails/$scheduleItemId/$incompleteVisitId/$categoryId/$isCredible"
    }

    object TxPlusCategory : VisitDetailsRoute(
        "TxPlusCategory/{${NavArgs.IncompleteVisitId}}/{${NavArgs.CategoryId}}/{${NavArgs.TxPlusId}}"
    )  {
        /**
         * Unlike CategoryDetails, this path has no schedule item id segment, so it starts with the
         * incomplete visit id.
         */
        fun createRoute(incompleteVisitId: Long, categoryId: Long, txPlusId: Long): String =
            "TxPlusCategory/$incompleteVisitId/$categoryId/$txPlusId"
    }

    object VisitDetailFormList : VisitDetailsRoute(
        "VisitDetailFormList/{${NavArgs.ScheduleItemId}}"
    ) {
        /**
         * The form list routes take only the schedule item id, so their path has a single argument
         * segment.
         */
        fun createRoute(
            scheduleItemId: Long,
        ): String = "VisitDetailFormList/$scheduleItemId"
    }

    object VisitDetailDynamicFormList : VisitDetailsRoute(
        "VisitDetailDynamicFormList/{${NavArgs.ScheduleItemId}}"
    ) {
        fun createRoute(
            scheduleItemId: Long,
        ): String = "VisitDetailDynamicFormList/$scheduleItemId"
    }

    /**
     * QuestionRadioGroup, QuestionDropDown, HTMLViewer and DiagnosisCode share the same
     * three-segment shape. Only the leading prefix tells these destinations apart.
     */
    object QuestionRadioGroup : VisitDetailsRoute(
        "QuestionRadioGroup/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.QuestionId}}"
    ) {
        fun createRoute(
            scheduleItemId: Long,
            incompleteVisitId: Long,
            questionId: Long,
        ): String = "QuestionRadioGroup/$scheduleItemId/$incompleteVisitId/$questionId"
    }

    object QuestionDropDown : VisitDetailsRoute(
        "QuestionDropDown/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.QuestionId}}"
    ) {
        fun createRoute(
            scheduleItemId: Long,
            incompleteVisitId: Long,
            questionId: Long,
        ): String = "QuestionDropDown/$scheduleItemId/$incompleteVisitId/$questionId"
    }

    object QuestionText : VisitDetailsRoute(
        "QuestionText/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.QuestionId}}/{${NavArgs.IsTxPlus}}"
    ) {
        /**
         * The Boolean is written through its toString, so the last segment is literally true or
         * false.
         */
        fun createRoute(
            scheduleItemId: Long,
            incompleteVisitId: Long,
            questionId: Long,
            isTxPlus: Boolean
        ): String = "QuestionText/$scheduleItemId/$incompleteVisitId/$questionId/$isTxPlus"
    }

    object HTMLViewer : VisitDetailsRoute(
        "HTMLViewer/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.QuestionId}}"
    ) {
        fun createRoute(
            scheduleItemId: Long,
            incompleteVisitId: Long,
            questionId: Long,
        ): String = "HTMLViewer/$scheduleItemId/$incompleteVisitId/$questionId"
    }

    object DiagnosisCode : VisitDetailsRoute(
        "DiagnosisCode/{${NavArgs.ScheduleItemId}}/{${NavArgs.IncompleteVisitId}}/{${NavArgs.QuestionId}}"
    ) {
        fun createRoute(
            scheduleItemId: Long,
            incompleteVisitId: Long,
            questionId: Long,
        ): String = "DiagnosisCode/$scheduleItemId/$incompleteVisitId/$questionId"
    }

    object QuestionTxPlusDocumentation : VisitDetailsRoute(
        "QuestionTxPlusDocumentation/{${NavArgs.IncompleteVisitId}}/{${NavArgs.CategoryId}}/{${NavArgs.TxPlusId}}/{${NavArgs.TxPlusSectionId}}/{${NavArgs.Position}}"
    ) {
        /**
         * Position is an Int, while the other segments are Long. For example, createRoute(1, 2, 3,
         * 4, 0) yields QuestionTxPlusDocumentation/1/2/3/4/0.
         */
        fun createRoute(
            incompleteVisitId: Long,
            categoryId: Long,
            txPlusId: Long,
            txPlusSectionId: Long,
            position: Int,
        ): String = "QuestionTxPlusDocumentation/$incompleteVisitId/$categoryId/$txPlusId/$txPlusSectionId/$position"
    }
}
