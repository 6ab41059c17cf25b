/*
 * Groups the offline-authentication failures as a sealed set, each case carrying the message that
 * the Failure contract requires.
 */
package com.cytetro.careV2.data.repository.error

import com.cytetro.careV2.data.common.datasource.remote.Failure

sealed interface AuthOfflineFailure : Failure {
    data class NotSavedProfile(
        override val message: String
    ) : AuthOfflineFailure

    data class InvalidPassword(
        override val message: String
    ) : AuthOfflineFailure

    data class DatabaseError(
        override val message: String
    ) : AuthOfflineFailure
}
