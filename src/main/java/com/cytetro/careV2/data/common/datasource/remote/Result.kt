package com.cytetro.careV2.data.common.datasource.remote

/**
 * Outcome of a data-source, repository or use-case call: a value of type T or an error of type E,
 * so failures travel as values instead of exceptions.
 */
sealed class Result<out T, out E> {

    data class Success<out T>(val value: T) : Result<T, Nothing>()

    data class Error<out E>(val error: E) : Result<Nothing, E>()

    /** Java sees this as isSuccess(). */
    val isSuccess: Boolean
        get() = this is Success

    /** The same test in call form, for the callers that write isSuccess(). */
    @JvmName("isSuccessCall")
    fun isSuccess(): Boolean = isSuccess

    /** The value, or null for an error. */
    fun getOrNull(): T? = (this as? Success)?.value

    /** The error, or null for a success. */
    fun errorOrNull(): E? = (this as? Error)?.error

    companion object {
        @JvmStatic
        fun <T> success(value: T): Result<T, Nothing> = Success(value)

        @JvmStatic
        fun <E> failure(error: E): Result<Nothing, E> = Error(error)
    }
}
