/*
 * Separates server errors, which carry a message, from network errors, which carry none.
 */
package com.cytetro.careV2.domain.model.error

interface CommonError {
    data class ServerError(val message: String): CommonError
    object NetworkError: CommonError
}
