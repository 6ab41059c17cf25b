/*
 * Calls the three LoginApi endpoints and turns each outcome into a Result that holds either a
 * domain model or a Failure. Every method appends a fixed path to the given environment URL by
 * plain string concatenation, so that URL needs a trailing slash. A successful status goes to a
 * Response extension that maps the body to an entity. Any other status goes to parseFailure along
 * with the called URL. Thrown exceptions are sorted into network failures or general failures. The
 * api instance is the only state kept.
 */
package com.cytetro.careV2.data.datasource.api.login

import com.cytetro.careV2.data.common.datasource.remote.ExceptionFailure
import com.cytetro.careV2.data.common.datasource.remote.Failure
import com.cytetro.careV2.data.common.datasource.remote.GenericFailure
import com.cytetro.careV2.data.common.datasource.remote.NetworkConnectionFailure
import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.data.common.datasource.remote.parseFailure
import com.cytetro.careV2.domain.model.Auth
import com.cytetro.careV2.domain.model.SsoAuth
import com.cytetro.careV2.domain.model.SsoLoginAuth
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import retrofit2.Response

class LoginRemoteDataSource(val api: LoginApi) {

    suspend fun login(
        request: LoginData.LoginRequest,
        environmentUrl: String
    ): Result<Auth, Failure> {
        return try {
            // For example, an environment URL of "x/" yields "x/care/login".
            val response = api.login(environmentUrl + "care/login", request)
            if (response.isSuccessful) {
                response.parseSuccess()
            } else {
                // The URL is read from the underlying OkHttp request, so the failure records the
                // address that was actually called.
                Result.failure(parseFailure(response, response.raw().request.url.toString()))
            }
        } catch (e: Exception) {
            // Timeouts, refused connections and unresolvable hosts become
            // NetworkConnectionFailure. Every other exception becomes ExceptionFailure.
            Result.failure(
                when (e) {
                    is TimeoutException,
                    is SocketTimeoutException,
                    is ConnectException,
                    is UnknownHostException -> NetworkConnectionFailure(e)
                    else -> ExceptionFailure(e)
                }
            )
        }
    }

    /**
     * Both request fields are asserted with !!. A null field throws inside the try, before any
     * request is sent, and comes back as ExceptionFailure.
     */
    suspend fun checkSsoEnable(
        request: SsoLoginData.CheckDomainConfigRequest,
        environmentUrl: String
    ): Result<SsoAuth, Failure> {
        return try {
            val response = api.checkSsoEnable(
                environmentUrl + "care/login/IsSsoEnabled",
                request.Authorization!!,
                request.domainName!!
            )
            if (response.isSuccessful) {
                response.checkSsoParseSuccess()
            } else {
                Result.failure(parseFailure(response, response.raw().request.url.toString()))
            }
        } catch (e: Exception) {
            Result.failure(
                when (e) {
                    is TimeoutException,
                    is SocketTimeoutException,
                    is ConnectException,
                    is UnknownHostException -> NetworkConnectionFailure(e)
                    else -> ExceptionFailure(e)
                }
            )
        }
    }

    /**
     * As in checkSsoEnable, a null field among the four ends in ExceptionFailure instead of a
     * network call.
     */
    suspend fun loginSso(
        request: SsoLoginData.SsoLoginRequest,
        environmentUrl: String
    ): Result<SsoLoginAuth, Failure> {
        return try {
            val response = api.loginSso(
                environmentUrl + "care/login/SsoAuthentication",
                request.authorization!!,
                request.appVersion!!,
                request.devicePlatform!!,
                request.domainName!!
            )
            if (response.isSuccessful) {
                response.ssoLoginParseSuccess()
            } else {
                Result.failure(parseFailure(response, response.raw().request.url.toString()))
            }
        } catch (e: Exception) {
            Result.failure(
                when (e) {
                    is TimeoutException,
                    is SocketTimeoutException,
                    is ConnectException,
                    is UnknownHostException -> NetworkConnectionFailure(e)
                    else -> ExceptionFailure(e)
                }
            )
        }
    }

}

/**
 * A successful status with a null body yields GenericFailure instead of a success.
 */
fun Response<LoginData.LoginResponse>.parseSuccess(): Result<Auth, Failure> {
    return body()?.let {
        Result.success(it.toEntity())
    } ?: Result.failure(GenericFailure())
}

/**
 * Copies the fields into Auth by position, so this order must match Auth's constructor.
 */
fun LoginData.LoginResponse.toEntity(): Auth {
    return Auth(
        loginStatus,
        employeeId,
        securityToken,
        tokenExpirationUtcTime,
        errorMessage,
        serviceUrl
    )
}

fun Response<SsoLoginData.CheckDomainConfigResponse>.checkSsoParseSuccess(): Result<SsoAuth, Failure> {
    return body()?.let {
        Result.success(it.toEntity())
    } ?: Result.failure(GenericFailure())
}

/**
 * Only isSsoEnabled is carried over.
 */
fun SsoLoginData.CheckDomainConfigResponse.toEntity(): SsoAuth {
    return SsoAuth(
        isSsoEnabled = isSsoEnabled
    )
}

fun Response<SsoLoginData.SsoLoginResponse>.ssoLoginParseSuccess(): Result<SsoLoginAuth, Failure> {
    return body()?.let {
        Result.success(it.toEntity())
    } ?: Result.failure(GenericFailure())
}

/**
 * Arguments are passed by position, so reordering SsoLoginAuth's parameters would misassign any
 * that share a type without a compile error.
 */
private fun SsoLoginData.SsoLoginResponse.toEntity(): SsoLoginAuth {
    return SsoLoginAuth(
        EmployeeId,
        ErrorMessage,
        LoginStatus,
        securityToken,
        serviceUrl,
        tokenExpirationUtcTime,
        EmailAddress,
        IsPinSet,
        PinHash
    )
}
