/*
 * Resolves the hosting activity's view model store, so view models are shared by that activity's
 * fragments.
 */
package com.cytetro.careV2.ui.features.visits.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
