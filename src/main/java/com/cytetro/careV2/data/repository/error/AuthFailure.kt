/*
 * Defines a closed set of authentication failures, so a `when` over them is exhaustive, and each
 * case overrides Failure's message.
 */
package com.cytetro.careV2.data.repository.error

import com.cytetro.careV2.data.common.datasource.remote.Failure

sealed interface AuthFailure : Failure {
    data class DatabaseError(
        override val message: String
    ) : AuthFailure

    data class NetworkError(
        override val message: String
    ) : AuthFailure

    data class Error(
        override val message: String
    ) : AuthFailure
}
