/*
 * Carries an SSO login result: token, expiry, PIN state and error text. Every field has a default,
 * and only loginStatus can change after construction.
 */
package com.cytetro.careV2.domain.model

import org.joda.time.DateTime

data class SsoLoginAuth(
    val employeeId: Long = 0,
    val errorMessage: String? = null,
    var loginStatus: Int = 0,
    val securityToken: String? = null,
    val serviceUrl: String? = null,
    val tokenExpirationUtcTime: DateTime? = null,
    val EmailAddress: String? = null,
    val IsPinSet: Boolean = false,
    val PinHash: String? = null,
    val isOffline: Boolean = false,
)
