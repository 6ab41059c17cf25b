/*
 * Pairs an axis with a mutable flag marking it as currently chosen.
 */
package com.cytetro.careV2.ui.features.multiple_diagnosis.selector

import com.cytetro.care2.domain.partner.Axis

data class SelectableAxis(
    val axis: Axis,
    var isSelected: Boolean = false
)
