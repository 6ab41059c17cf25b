/*
 * Carries an optional ErrorBody, which is null when none is passed.
 */
package com.cytetro.care2.util.event

import com.cytetro.care2.network.data.ErrorBody

class VisitDeniedEvent(val errorBody : ErrorBody? = null)
