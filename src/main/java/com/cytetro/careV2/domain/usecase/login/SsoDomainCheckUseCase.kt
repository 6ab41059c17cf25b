/*
 * Asks the repository whether single sign-on is enabled for a domain and maps the answer to a
 * Result of SsoAuth or SsoAuthErrors on the IO dispatcher. Error texts come from Android string
 * resources through the App context, which must be available when this runs.
 */
package com.cytetro.careV2.domain.usecase.login

import com.cytetro.care2.App
import com.cytetro.care2.R
import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.data.repository.error.AuthFailure
import com.cytetro.careV2.domain.model.SsoAuth
import com.cytetro.careV2.domain.model.SsoConfigParams
import com.cytetro.careV2.domain.model.error.SsoAuthErrors
import com.cytetro.careV2.domain.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SsoDomainCheckUseCase(private val loginRepository: LoginRepository) {
    suspend operator fun invoke(input: SsoConfigParams): Result<SsoAuth, SsoAuthErrors> = withContext(Dispatchers.IO){
        val result = loginRepository.checkSsoEnable(input.domainName,input.authorization,input.environmentUrl)
        if (result.isSuccess) {
            val ssoAuth = result.getOrNull() as SsoAuth
            // A reply saying SSO is disabled gets the same NotConfigure message as an
            // AuthFailure.Error below.
            if (ssoAuth.isSsoEnabled) Result.success(ssoAuth)
            else Result.failure(SsoAuthErrors.NotConfigure(App.getContext().getString(R.string.domain_check_message)))
        } else {
            // NetworkError becomes Custom; any other failure, including null, gives
            // UnexpectedError, whose text joins two strings with ". ".
            when(result.errorOrNull()){

                is AuthFailure.Error -> Result.failure(SsoAuthErrors.NotConfigure(App.getContext().getString(R.string.domain_check_message)))
                is AuthFailure.NetworkError -> Result.failure(SsoAuthErrors.Custom(App.getContext().getString(R.string.lost_connection_while_retrieving_data)))
                else -> Result.failure(SsoAuthErrors.UnexpectedError(App.getContext().getString(R.string.error_occurred) + ". " + App.getContext().getString(R.string.please_try_again)))
            }
        }
    }
}
