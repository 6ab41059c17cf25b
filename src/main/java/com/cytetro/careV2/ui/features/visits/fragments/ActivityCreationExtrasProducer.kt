/*
 * Lets a fragment build view models with its hosting activity's creation extras unless a producer
 * is given.
 */
package com.cytetro.careV2.ui.features.visits.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) :
    () -> CreationExtras {
    /**
     * Must run only while the fragment is attached, since requireActivity throws otherwise.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
