package com.cytetro.careV2.data.common.datasource.remote

/**
 * Why a call failed. Implementations that have a readable reason expose it as message.
 */
interface Failure {
    val message: String?
        get() = null
}

/**
 * The call got an HTTP reply that was not a usable success: its status code (-1 when there is
 * none), a message and the URL that was called.
 */
sealed interface HttpFailure : Failure {
    val code: Int
    override val message: String?
    val endpoint: String?
}

/**
 * The server turned the request down with a reason: a 4xx carrying an error body (its Message),
 * or a 5xx (the HTTP status message).
 */
data class ServerFailure(
    override val code: Int,
    override val message: String?,
    override val endpoint: String?
) : HttpFailure

/**
 * Any other unusable reply: a 4xx without a readable error body, another non-2xx code, or a 2xx
 * without a body.
 */
data class GenericFailure(
    override val code: Int = -1,
    override val message: String? = null,
    override val endpoint: String? = null
) : HttpFailure

/** The server could not be reached: no network, unknown host, refused connection or time-out. */
data class NetworkConnectionFailure(val exception: Throwable) : Failure {
    override val message: String?
        get() = exception.message
}

/** Any other exception thrown while making the call or reading its reply. */
data class ExceptionFailure(val exception: Throwable) : Failure {
    override val message: String?
        get() = exception.message
}
