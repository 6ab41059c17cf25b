/*
 * Holds one flag for whether SSO is enabled, false by default.
 */
package com.cytetro.careV2.domain.model

data class SsoAuth(
    val isSsoEnabled: Boolean = false
)
