/*
 * Immutable SSO configuration inputs: domain name, authorization value and environment URL, all
 * required.
 */
package com.cytetro.careV2.domain.model

data class SsoConfigParams(
    val domainName: String,
    val authorization: String,
    val environmentUrl: String
)
