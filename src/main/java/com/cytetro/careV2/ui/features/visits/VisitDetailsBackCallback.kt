/*
 * Handles back presses, enabled from construction, by delegating to the activity's
 * required-category validation.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.activity.OnBackPressedCallback

public class VisitDetailsBackCallback internal constructor(
    private val activity: VisitDetailsActivity,
) : OnBackPressedCallback(true) {

    /**
     * Passing this callback lets the block disable it when up navigation fails, so the
     * re-dispatched press reaches the parent.
     */
    override fun handleOnBackPressed() {
        activity.validateRequiredCategory(
            block = BackPressNavigateUp(
                activity = activity,
                callback = this
            )
        )
    }
}
