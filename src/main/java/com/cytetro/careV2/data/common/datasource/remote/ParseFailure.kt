package com.cytetro.careV2.data.common.datasource.remote

import com.cytetro.care2.network.data.ErrorBody
import com.google.gson.Gson
import retrofit2.Response

/**
 * Turns an unsuccessful reply into a Failure, the way AbstractCall reads errors: a 4xx body is read
 * as ErrorBody and its Message kept (ServerFailure); a 5xx keeps the HTTP status message
 * (ServerFailure); a 4xx whose body can't be read, or any other code, gives GenericFailure.
 * endpoint is the URL that was called.
 */
fun parseFailure(response: Response<*>, endpoint: String): Failure {
    val code = response.code()
    if (code in 400..499) {
        val errorBody = try {
            response.errorBody()?.charStream()?.use { Gson().fromJson(it, ErrorBody::class.java) }
        } catch (e: Exception) {
            null
        }
        if (errorBody != null) {
            return ServerFailure(code, errorBody.message ?: response.message(), endpoint)
        }
    } else if (code >= 500) {
        return ServerFailure(code, response.message(), endpoint)
    }
    return GenericFailure(code, response.message(), endpoint)
}
