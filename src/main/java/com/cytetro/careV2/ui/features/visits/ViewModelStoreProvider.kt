/*
 * Exposes the activity's ViewModelStore as a function, so ViewModels kept there are scoped to the
 * activity.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
