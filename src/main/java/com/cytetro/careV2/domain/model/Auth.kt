/*
 * Carries an authentication result; every field has a default, and only loginStatus is a var, so
 * it can be changed after construction.
 */
package com.cytetro.careV2.domain.model

import org.joda.time.DateTime

data class Auth(
    var loginStatus: Int = 0,
    val employeeId: Long = 0,
    val securityToken: String? = null,
    val tokenExpirationUtcTime: DateTime? = null,
    val errorMessage: String? = null,
    val serviceUrl: String? = null,
    val isOffline: Boolean = false
)
