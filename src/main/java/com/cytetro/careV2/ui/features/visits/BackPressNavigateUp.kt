package com.cytetro.careV2.ui.features.visits

internal class BackPressNavigateUp(
    private val activity: VisitDetailsActivity,
    private val callback: VisitDetailsBackCallback,
) : () -> Unit {
    override fun invoke() {
        // If NavController cannot navigate up, the back press must be sent to the parent.
        // To do this, remove this backPressCallback from the dispatcher,
        // so that the parent can now receive the back press.
        val didNavigateUp = activity.navHostFragment
            .navController
            .navigateUp()
        if (didNavigateUp.not()) {
            // Disable before re-dispatching, or the dispatcher calls this same callback again. The
            // callback stays disabled afterwards.
            callback.isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
