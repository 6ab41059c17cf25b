/*
 * Each constant supplies a navigation argument key. The route patterns embed these keys inside
 * braces.
 */
package com.cytetro.careV2.ui.features.visits.navigation

enum class NavArgs(val key: String) {
    ScheduleItemId("scheduleItemId"),
    ClientId("clientId"),
    CategoryId("categoryId"),
    IncompleteVisitId("incompleteVisitId"),
    IsCredible("isCredible"),
    TxPlusId("txPlusId"),
    TxPlusSectionId("txPlusSectionId"),
    QuestionId("questionId"),
    Position("position"),
    IsTxPlus("isTxPlus"),
    SavedDiagnosisId("savedDiagnosisId");

    /**
     * Returning the key makes string templates such as "{${NavArgs.ClientId}}" insert the plain
     * key rather than the constant name.
     */
    override fun toString(): String = key
}
