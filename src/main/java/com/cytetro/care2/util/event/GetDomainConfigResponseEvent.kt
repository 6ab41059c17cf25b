/*
 * Wraps one GetDomainConfigResponse, which is required and never null.
 */
package com.cytetro.care2.util.event

import com.cytetro.care2.network.data.GetDomainConfigResponse

class GetDomainConfigResponseEvent(
    val getDomainConfigResponse: GetDomainConfigResponse
)
