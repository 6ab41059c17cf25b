/*
 * Hands a fragment its hosting activity's default view model factory, looked up again on each
 * invoke.
 */
package com.cytetro.careV2.ui.features.visits.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
