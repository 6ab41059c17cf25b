/*
 * Passes only the throwable's message, which may be null, to the shared Log instance.
 */
package com.cytetro.careV2.ui.features.visits

import com.cytetro.care2.util.Log

internal object RequestPlansErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Log.getInstance().d(t.message)
    }
}
