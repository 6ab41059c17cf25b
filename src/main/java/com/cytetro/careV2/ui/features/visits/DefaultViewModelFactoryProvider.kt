/*
 * Supplies the activity's default ViewModel factory as a zero-argument function, read from the
 * activity on each call.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
