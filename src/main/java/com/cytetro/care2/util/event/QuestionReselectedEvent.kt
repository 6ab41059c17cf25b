/*
 * Carries question, category and incomplete visit ids, all non-nullable Long.
 */
package com.cytetro.care2.util.event

class QuestionReselectedEvent(
    val questionId: Long,
    val categoryId: Long,
    val incompleteVisitId: Long
)
