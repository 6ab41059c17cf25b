/*
 * Each error type here also implements Failure, so it can be passed wherever a Failure is expected
 * and still carry its message.
 */
package com.cytetro.careV2.domain.model.error

import com.cytetro.careV2.data.common.datasource.remote.Failure

interface SsoAuthErrors {
    data class NotConfigure(val errorMessage: String) : SsoAuthErrors, Failure
    data class Custom(val errorMessage: String) : SsoAuthErrors, Failure
    data class UnexpectedError(val errorMessage: String) : SsoAuthErrors, Failure
}
