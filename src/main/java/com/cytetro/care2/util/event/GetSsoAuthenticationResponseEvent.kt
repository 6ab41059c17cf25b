/*
 * Wraps one GetSsoAuthenticationResponse, which is required and never null.
 */
package com.cytetro.care2.util.event

import com.cytetro.care2.network.data.GetSsoAuthenticationResponse

class GetSsoAuthenticationResponseEvent(
    val getSsoAuthenticationResponse: GetSsoAuthenticationResponse
)
