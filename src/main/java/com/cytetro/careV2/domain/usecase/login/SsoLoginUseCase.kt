/*
 * Runs an SSO login through the repository on the IO dispatcher and turns the raw repository
 * result into a Result carrying either the login data or an SsoLoginAuthErrors value. A repository
 * success still becomes a failure when the returned employee id is zero. In that case the login
 * status picks the error type, and the server's error message is passed along. Repository failures
 * are mapped by their failure class, offline and online alike, into the same error family.
 * Anything unmatched gets a generic localized message.
 */
package com.cytetro.careV2.domain.usecase.login

import com.cytetro.care2.App
import com.cytetro.care2.R
import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.data.repository.error.AuthFailure
import com.cytetro.careV2.data.repository.error.AuthOfflineFailure
import com.cytetro.careV2.domain.model.SsoLoginAuth
import com.cytetro.careV2.domain.model.SsoLoginParams
import com.cytetro.careV2.domain.model.error.SsoLoginAuthErrors
import com.cytetro.careV2.domain.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SsoLoginUseCase(private val loginRepository: LoginRepository) {

    /**
     * The operator invoke makes the use case callable like a function. The caller suspends until
     * the repository returns, and the result is handed back on the caller's context once
     * withContext finishes.
     */
    suspend operator fun invoke(input: SsoLoginParams): Result<SsoLoginAuth, SsoLoginAuthErrors> {
        return withContext(Dispatchers.IO) {
            // The arguments are passed by position, so any reordering of the loginSso parameters
            // must be mirrored here; most of them are Strings, so a swap would still compile.
            loginRepository.loginSso(
                input.userName,
                input.pin,
                input.domainName,
                input.authorization,
                input.appVersion,
                input.devicePlatform,
                input.isDisconnectedMode,
                input.environmentUrl
            ).let { result ->
                if(result.isSuccess()){
                    val auth = result.getOrNull()
                    val status = auth?.loginStatus
                    // The else branch is reached only when both auth and employeeId are non-null,
                    // since a null on the left compares unequal to 0. That is what lets auth be
                    // read without safe calls below. For example, employeeId 0 with loginStatus 4
                    // yields InvalidPassword.
                    if(auth?.employeeId?.toInt() != 0){
                        Result.success(result.getOrNull()!!)
                    }else {
                        // A zero employee id means the login was rejected; the status tells why
                        when (status) {
                            // Each listed status wraps the server-supplied errorMessage in its
                            // matching error type, so the text shown to the user comes from the
                            // server, not from local resources.
                            2 -> {
                                Result.failure(
                                    SsoLoginAuthErrors.UnauthorizedDomain(
                                        auth.errorMessage ?: ""
                                    )
                                )
                            }

                            6 -> {
                                Result.failure(
                                    SsoLoginAuthErrors.AdministrativeError(
                                        auth.errorMessage ?: ""
                                    )
                                )
                            }

                            -1 -> {
                                Result.failure(
                                    SsoLoginAuthErrors.InactiveEmployee(
                                        auth.errorMessage ?: ""
                                    )
                                )
                            }

                            7 -> {
                                Result.failure(
                                    SsoLoginAuthErrors.LoginDisabled(
                                        auth.errorMessage ?: ""
                                    )
                                )
                            }

                            4 -> {
                                Result.failure(
                                    SsoLoginAuthErrors.InvalidPassword(
                                        auth.errorMessage ?: ""
                                    )
                                )
                            }

                            8 -> {
                                Result.failure(
                                    SsoLoginAuthErrors.RequireUpdate(auth.errorMessage ?: "")
                                )
                            }

                            else -> {

                                // Any status not listed above, including a null status, gets a
                                // message built from two string resources joined by ". ", read
                                // through the application-wide context.
                                Result.failure(SsoLoginAuthErrors.UnexpectedError(App.context.getString(R.string.error_occurred) + ". " + App.context.getString(R.string.please_try_again)))
                            }
                        }
                    }


                }else{
                    // Failures are matched on their runtime class, and each is cast back after
                    // matching to read its message. DatabaseError from the online and offline
                    // families both become one DatabaseError, and Error and NetworkError both
                    // become Custom, so the caller cannot tell these apart. Unmatched failures,
                    // including a null error, get the same generic message as an unknown status.
                    when (result.errorOrNull()) {
                        is AuthOfflineFailure.InvalidPassword -> Result.failure(
                            SsoLoginAuthErrors.InvalidPassword((result.errorOrNull() as AuthOfflineFailure.InvalidPassword).message)
                        )
                        is AuthOfflineFailure.NotSavedProfile -> Result.failure(
                            SsoLoginAuthErrors.NotProfileSaved((result.errorOrNull() as AuthOfflineFailure.NotSavedProfile).message)
                        )
                        is AuthFailure.DatabaseError -> Result.failure(
                            SsoLoginAuthErrors.DatabaseError((result.errorOrNull() as AuthFailure.DatabaseError).message)
                        )
                        is AuthOfflineFailure.DatabaseError -> Result.failure(
                            SsoLoginAuthErrors.DatabaseError((result.errorOrNull() as AuthOfflineFailure.DatabaseError).message)
                        )
                        is AuthFailure.Error -> Result.failure(
                            SsoLoginAuthErrors.Custom((result.errorOrNull() as AuthFailure.Error).message)
                        )
                        is AuthFailure.NetworkError -> Result.failure(
                            SsoLoginAuthErrors.Custom((result.errorOrNull() as AuthFailure.NetworkError).message)
                        )
                        else -> Result.failure(SsoLoginAuthErrors.UnexpectedError(App.context.getString(R.string.error_occurred) + ". " +  App.context.getString(R.string.please_try_again)))
                    }

                }

            }
        }
    }
}
