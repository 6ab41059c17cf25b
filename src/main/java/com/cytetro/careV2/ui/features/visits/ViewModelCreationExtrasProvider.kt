/*
 * Supplies CreationExtras for building ViewModels: the optional producer's result when one is
 * given, otherwise the activity's default extras, evaluated on each call.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
