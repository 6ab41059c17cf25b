/*
 * Holds the request and response shapes for an SSO login exchange: a domain-config check whose
 * reply says whether SSO is enabled, and a login call whose reply carries a token, service URL,
 * expiry and PIN state.
 */
package com.cytetro.careV2.data.datasource.api.login

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * The nested classes do not extend SsoLoginData, so it only groups them by name.
 */
sealed class SsoLoginData {
    data class CheckDomainConfigRequest(
        val domainName: String? = null,
        val Authorization: String? = null
    )

    data class SsoLoginRequest(
        val domainName: String? = null,
        val authorization: String? = null,
        val appVersion: String? = null,
        val devicePlatform: String? = null,
        val environmentUrl: String? = null
    )

    data class CheckDomainConfigResponse(
        @SerializedName("isSsoEnabled") val isSsoEnabled : Boolean = false) {
    }

    data class SsoLoginResponse(
        @SerializedName("EmployeeId") var EmployeeId : Long = 0,
        @SerializedName("ErrorMessage") val ErrorMessage : String? = null,
        @SerializedName("LoginStatus") var LoginStatus : Int = 0,
        @SerializedName("SecurityToken") val securityToken : String? = null,
        @SerializedName("ServiceUrl") val serviceUrl : String? = null,
        @SerializedName("TokenExpirationUtcTime") val tokenExpirationUtcTime : DateTime? = null,
        @SerializedName("EmailAddress") val EmailAddress : String? = null,
        @SerializedName("IsPinSet") val IsPinSet : Boolean = false,
        @SerializedName("PinHash") val PinHash : String? = null
    )

}
