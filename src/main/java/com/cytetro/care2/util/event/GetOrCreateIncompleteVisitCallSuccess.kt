/*
 * Holds a list of androidx Pair values, each made of two Long numbers.
 */
package com.cytetro.care2.util.event

import androidx.core.util.Pair

class GetOrCreateIncompleteVisitCallSuccess(
    val incompleteVisitIdPairs: List<Pair<Long, Long>>
)
