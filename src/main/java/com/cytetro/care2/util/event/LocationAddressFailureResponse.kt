/*
 * Carries an optional ErrorBody that defaults to null when omitted.
 */
package com.cytetro.care2.util.event

import com.cytetro.care2.network.data.ErrorBody

class LocationAddressFailureResponse(
    val errorBody: ErrorBody? = null
)
