/*
 * Turns password and SSO logins into typed success or failure results, using either a saved
 * offline session or the remote login service. When the device has no connection and the caller
 * allows disconnected mode, the login methods check credentials against the stored session through
 * the session manager instead of the network. Otherwise they build a request, call the remote data
 * source, and write the returned token and employee id back through the session manager. Server
 * and generic failures are sent to the login error logger, and every failure is returned as an
 * AuthFailure or AuthOfflineFailure with a user-facing message.
 */
package com.cytetro.careV2.data.repository

import android.content.Context

import com.cytetro.care2.App
import com.cytetro.care2.R
import com.cytetro.care2.manager.DBManager
import com.cytetro.care2.manager.SessionManager
import com.cytetro.care2.util.Log
import com.cytetro.care2.util.LoginErrorLogger
import com.cytetro.care2.util.SecretManager
import com.cytetro.careV2.data.common.datasource.remote.Failure
import com.cytetro.careV2.data.common.datasource.remote.GenericFailure
import com.cytetro.careV2.data.common.datasource.remote.NetworkConnectionFailure
import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.data.common.datasource.remote.ServerFailure
import com.cytetro.careV2.data.datasource.api.login.LoginData
import com.cytetro.careV2.data.datasource.api.login.LoginRemoteDataSource
import com.cytetro.careV2.data.datasource.api.login.SsoLoginData
import com.cytetro.careV2.data.repository.error.AuthFailure
import com.cytetro.careV2.data.repository.error.AuthOfflineFailure
import com.cytetro.careV2.domain.model.Auth
import com.cytetro.careV2.domain.model.SsoAuth
import com.cytetro.careV2.domain.model.SsoLoginAuth
import com.cytetro.careV2.domain.repository.LoginRepository

/**
 * The context is used for saving the session, opening the database and reading string resources.
 */
class LoginRepositoryImpl (
    val remote: LoginRemoteDataSource,
    val manager: SessionManager,
    val context: Context
): LoginRepository {

    /**
     * Password login that returns an Auth on success.
     */
    override suspend fun logIn(
        username: String,
        password: String,
        domain: String,
        isDisconnectedMode: Boolean,
        environmentUrl: String
    ): Result<Auth, Failure> {
        // The offline branch needs both conditions. With no connection but disconnected mode off,
        // the code still goes on to the remote request.
        if (!App.isConnected() && isDisconnectedMode) {
            // A null result means the saved profile matched. Any non-null string is taken as a
            // failure message.
            val token: String? = manager.setSessionDataOffline(context, username, domain, password)
            Log.getInstance().d("Debug", token)
            if (token != null) {
                // Only this exact literal counts as a missing profile. Any other non-null message
                // is reported as an invalid password.
                return if (token == "Not a valid saved profile") {
                    Result.failure(AuthOfflineFailure.NotSavedProfile(token))
                } else {
                    Result.failure(AuthOfflineFailure.InvalidPassword(token))
                }
            }
            else if (!DBManager.init(context)) {
                return Result.failure(AuthOfflineFailure.DatabaseError("Internal Database Error"))
            } else {
                // An offline Auth sets only loginStatus 1 and isOffline. All other fields keep
                // their defaults.
                return Result.success(
                    Auth(
                        loginStatus = 1,
                        isOffline = true,
                    )
                )
            }
        }

        // The server receives the hashed password, while setSessionData below is given the plain
        // password.
        val hashedPassword = SecretManager.getHashedPassword(password)
        val loginRequest = LoginData.LoginRequest(
            domain,
            hashedPassword,
            username
        )

        val result = remote.login(loginRequest, environmentUrl)

        if (result.isSuccess()) {
            val data = result.getOrNull()!!

            // The session is written before the database is opened. The final false marks a
            // password login, where the SSO path passes true.
            manager.setSessionData(
                context,
                username,
                domain,
                password,
                data.employeeId,
                data.securityToken,
                data.tokenExpirationUtcTime,
                false
            )

            // If the database fails to open, the login is reported as failed even though the
            // session data is already saved.
            if (DBManager.init(context)) {
                return Result.success(data)
            } else {
                return Result.failure(AuthFailure.DatabaseError("Internal Database Error"))
            }
        } else {
            val error = result.errorOrNull()
            // Server and generic failures are logged with endpoint, code and message before the
            // general retry message is returned. Network failures get a connection message. Any
            // other error, including null, gets the same general message without logging.
            return when (error) {
                is ServerFailure, is GenericFailure -> {
                    LoginErrorLogger.logLoginError(
                        error!!.endpoint,
                        error.code,
                        error.message
                    )
                    Result.failure(AuthFailure.Error("Your login request could not be completed at this time. Please try again later."))
                }
                is NetworkConnectionFailure -> Result.failure(AuthFailure.NetworkError("Lost connection while retrieving data. Please try again"))
                else -> Result.failure(AuthFailure.Error("Your login request could not be completed at this time. Please try again later."))
            }
        }
    }

    /**
     * Asks the server whether the domain uses SSO. A successful response still becomes a failure
     * when isSsoEnabled is false.
     */
    override suspend fun checkSsoEnable(
        domainName: String,
        authorization: String,
        environmentUrl: String
    ): Result<SsoAuth, Failure> {
        val requestBody = SsoLoginData.CheckDomainConfigRequest(
            domainName = domainName,
            Authorization = authorization
        )

        val result = remote.checkSsoEnable(requestBody, environmentUrl)

        if (result.isSuccess()) {
            val data = result.getOrNull()!!
            if (data.isSsoEnabled) {
                return Result.success(data)
            } else {
                return Result.failure(AuthFailure.Error(context.getString(R.string.domain_check_message)))
            }
        } else {
            val error = result.errorOrNull()
            // Unlike logIn, unrecognised errors here fall back to the domain check message rather
            // than the general retry message.
            return when (error) {
                is ServerFailure, is GenericFailure -> {
                    LoginErrorLogger.logLoginError(
                        error!!.endpoint,
                        error.code,
                        error.message
                    )
                    Result.failure(AuthFailure.Error(context.getString(R.string.error_occurred) + ". " + context.getString(R.string.please_try_again)))
                }
                is NetworkConnectionFailure -> Result.failure(AuthFailure.NetworkError(context.getString(R.string.lost_connection_while_retrieving_data)))
                else -> Result.failure(AuthFailure.Error(context.getString(R.string.domain_check_message)))
            }
        }
    }

    /**
     * SSO login by PIN that returns an SsoLoginAuth.
     */
    override suspend fun loginSso(
        username: String,
        pin: String,
        domainName: String,
        authorization: String,
        appVersion: String,
        devicePlatform: String,
        isDisconnectedMode: Boolean,
        environmentUrl: String
    ): Result<SsoLoginAuth, Failure> {
        // Offline SSO hashes the PIN with MD5 before comparing it with the saved session, while
        // offline logIn passes the raw password.
        if (!App.isConnected() && isDisconnectedMode) {
            // Offline mode: create local session
            val md5Pin = SecretManager.encryptToMd5(pin)
            val token: String? = manager.setSessionDataOffline(context, username, domainName, md5Pin)

            if (token != null) {
                // The missing-profile check compares against a string resource here, not a
                // literal.
                return if (token == context.getString(R.string.not_valid_saved_profile)) {
                    Result.failure(AuthOfflineFailure.NotSavedProfile(token))
                } else {
                    Result.failure(AuthOfflineFailure.InvalidPassword(token))
                }
            } else if (!DBManager.init(context)) {
                // On an offline SSO success, the result carries 1L as its first value and IsPinSet
                // set to true, without contacting the server.
                return Result.failure(AuthOfflineFailure.DatabaseError(context.getString(R.string.internal_database_error)))
            } else {
                // Create offline session data
                return Result.success(
                    SsoLoginAuth(
                        1L,
                        IsPinSet = true,
                    )
                )
            }
        }

        // Online mode: call remote API
        val requestBody = SsoLoginData.SsoLoginRequest(
            domainName = domainName,
            authorization = authorization,
            appVersion = appVersion,
            devicePlatform = devicePlatform
        )

        // The PIN is not sent online. The request carries only the domain, authorization, app
        // version and platform.
        val result = remote.loginSso(requestBody, environmentUrl)

        if (result.isSuccess()) {
            // The session is stored with an empty username, the server's PinHash in the password
            // slot, and the SSO flag set to true.
            val data = result.getOrNull()!!

            // Save session data locally
            manager.setSessionData(
                context,
                "",
                domainName,
                data.PinHash,
                data.employeeId,
                data.securityToken,
                data.tokenExpirationUtcTime,
                true
            )

            // The PIN-set flag is saved under this key before the employee id check, so it stays
            // saved even when the login is then rejected.
            manager.saveBoolean("ARG_IS_PIN_SET", data.IsPinSet)

            // An employee id of 0 is treated as an incomplete login, even though the session data
            // and PIN flag were already written. Example: a success response with employeeId 0
            // returns the login_request_not_complete failure.
            if (data.employeeId.toInt() != 0) {
                return Result.success(data)
            } else {
                return Result.failure(AuthFailure.Error(context.getString(R.string.login_request_not_complete)))
            }
        } else {
            val error = result.errorOrNull()
            // Any failure that is not a network failure ends in the same
            // login_request_not_complete message. Only server and generic failures are logged.
            return when (error) {
                is ServerFailure, is GenericFailure -> {
                    LoginErrorLogger.logLoginError(
                        error!!.endpoint,
                        error.code,
                        error.message
                    )
                    Result.failure(AuthFailure.Error(context.getString(R.string.login_request_not_complete)))
                }
                is NetworkConnectionFailure -> Result.failure(AuthFailure.NetworkError(context.getString(R.string.lost_connection_while_retrieving_data)))
                else -> Result.failure(AuthFailure.Error(context.getString(R.string.login_request_not_complete)))
            }
        }
    }
}
