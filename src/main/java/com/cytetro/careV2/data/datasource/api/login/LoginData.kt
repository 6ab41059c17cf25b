/*
 * Holds the request and response shapes for password login. LoginRequest fills in the application
 * id, app version and platform by default, so callers normally set only domain, user name and
 * password. LoginResponse maps the server's capitalized JSON keys onto fields that default to zero
 * or null.
 */
package com.cytetro.careV2.data.datasource.api.login

import com.cytetro.care2.util.VersionUtils
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

sealed class LoginData {

    data class LoginRequest(
        val domain: String? = null,
        val password: String? = null,
        val userName: String? = null,
        val applicationId: String? = "com.cytetro.care",
        val appVersion: String = VersionUtils.getAPIVersion(),
        val platForm: Int = 1
    )

    data class LoginResponse(
        @SerializedName("LoginStatus")
        var loginStatus: Int = 0,

        @SerializedName("EmployeeId")
        val employeeId: Long = 0,

        @SerializedName("SecurityToken")
        val securityToken: String? = null,

        @SerializedName("TokenExpirationUtcTime")
        val tokenExpirationUtcTime: DateTime? = null,

        @SerializedName("ErrorMessage")
        val errorMessage: String? = null,

        @SerializedName("ServiceUrl")
        val serviceUrl: String? = null
    )
}
