/*
 * Bundles the inputs of an SSO login request; every field is required and read-only.
 */
package com.cytetro.careV2.domain.model

data class SsoLoginParams(
    val userName: String,
    val pin: String,
    val domainName: String,
    val authorization: String,
    val appVersion: String ,
    val devicePlatform: String,
    val isDisconnectedMode: Boolean,
    val environmentUrl: String,
)
