/*
 * Immutable login inputs: credentials, domain, environment URL and a disconnected-mode flag, with
 * no defaults.
 */
package com.cytetro.careV2.domain.model

data class LoginParams(
    val userName: String,
    val password: String,
    val domain: String,
    val isDisconnectedMode: Boolean,
    val environmentUrl: String
)
