/*
 * Holds one flag saying whether a menu should be visible.
 */
package com.cytetro.care2.util.event

class EditCrediblePlanMenuChangeEvent(
    val isMenuVisible: Boolean
)
