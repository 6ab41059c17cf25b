/*
 * Runs block on the calling thread and resumes the caller with its result.
 */
package com.cytetro.careV2.core

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun <T> suspendCall(block: () -> T): T {
    return suspendCoroutine {
        it.resume(block())
    }
}
