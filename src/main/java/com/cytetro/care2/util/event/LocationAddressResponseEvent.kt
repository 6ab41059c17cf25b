/*
 * Wraps one GetLocationAddressResponse, which is required and never null.
 */
package com.cytetro.care2.util.event

import com.cytetro.care2.network.data.GetLocationAddressResponse

class LocationAddressResponseEvent(
    val getLocationAddressResponse: GetLocationAddressResponse
)
