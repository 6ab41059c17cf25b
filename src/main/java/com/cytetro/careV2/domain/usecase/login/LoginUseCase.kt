/*
 * Logs a user in through the repository and turns the outcome into one Result of Auth or
 * AuthErrors, all on the IO dispatcher. A successful repository result can still be a refused
 * login, so the Auth's loginStatus code decides between success and a specific AuthErrors case
 * carrying the service's message. A failed repository result is mapped by its failure type,
 * covering both offline and online failures.
 */
package com.cytetro.careV2.domain.usecase.login

import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.data.repository.error.AuthFailure
import com.cytetro.careV2.data.repository.error.AuthOfflineFailure
import com.cytetro.careV2.domain.model.Auth
import com.cytetro.careV2.domain.model.LoginParams
import com.cytetro.careV2.domain.model.error.AuthErrors
import com.cytetro.careV2.domain.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginUseCase(private val loginRepository: LoginRepository) {
    suspend operator fun invoke(input: LoginParams): Result<Auth, AuthErrors> =
        withContext(Dispatchers.IO) {

            // The five LoginParams fields are passed positionally in this order.
            val result = loginRepository.logIn(input.userName,input.password,input.domain,input.isDisconnectedMode,input.environmentUrl)
            if (result.isSuccess) {
                // This cast assumes that a successful result always holds a non-null Auth; a null
                // value would throw here.
                val auth = result.getOrNull() as Auth
                // loginStatus codes reported by the login service; 1 means a successful login
                when(auth.loginStatus){
                    1 -> Result.success(auth)
                    -1 -> Result.failure(AuthErrors.InactiveEmployee(auth.errorMessage.orEmpty()))
                    // A null errorMessage becomes an empty string, so every mapped error carries a
                    // non-null message; for example, status 4 with no message gives
                    // InvalidPassword with empty text, while an unlisted code such as 3 gives
                    // UnexpectedError.
                    2 -> Result.failure(AuthErrors.UnauthorizedDomain(auth.errorMessage.orEmpty()))
                    4 -> Result.failure(AuthErrors.InvalidPassword(auth.errorMessage.orEmpty()))
                    7 -> Result.failure(AuthErrors.LoginDisabled(auth.errorMessage.orEmpty()))
                    6 -> Result.failure(AuthErrors.AdministrativeError(auth.errorMessage.orEmpty()))
                    8 -> Result.failure(AuthErrors.RequireUpdate(auth.errorMessage.orEmpty()))
                    else -> Result.failure(AuthErrors.UnexpectedError("An error occurred. Please try again"))
                }
            } else {
                // Both DatabaseError kinds map to AuthErrors.DatabaseError, and AuthFailure.Error
                // and NetworkError both become Custom, so callers cannot tell those pairs apart;
                // any other failure, including null, gives UnexpectedError.
                when(val failure = result.errorOrNull()){
                    is AuthOfflineFailure.InvalidPassword -> Result.failure(AuthErrors.InvalidPassword(failure.message))
                    is AuthOfflineFailure.NotSavedProfile -> Result.failure(AuthErrors.NotProfileSaved(failure.message))
                    is AuthOfflineFailure.DatabaseError -> Result.failure(AuthErrors.DatabaseError(failure.message))
                    is AuthFailure.DatabaseError -> Result.failure(AuthErrors.DatabaseError(failure.message))
                    is AuthFailure.Error-> Result.failure(AuthErrors.Custom(failure.message))
                    is AuthFailure.NetworkError-> Result.failure(AuthErrors.Custom(failure.message))
                    else -> Result.failure(AuthErrors.UnexpectedError("An error occurred. Please try again"))
                }
            }
        }
}
