/*
 * Backs the SSO login screen with two independent calls. checkSsoEnable runs the domain check use
 * case with SsoConfigParams, and loginSso runs SsoLoginUseCase with SsoLoginParams. Each call runs
 * in viewModelScope, so pending work is cancelled when the ViewModel is cleared. Each posts its
 * Result to its own LiveData, exposed to observers read-only.
 */
package com.cytetro.careV2.ui.features.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.domain.model.SsoAuth
import com.cytetro.careV2.domain.model.SsoConfigParams
import com.cytetro.careV2.domain.model.SsoLoginAuth
import com.cytetro.careV2.domain.model.SsoLoginParams
import com.cytetro.careV2.domain.model.error.SsoAuthErrors
import com.cytetro.careV2.domain.model.error.SsoLoginAuthErrors
import com.cytetro.careV2.domain.usecase.login.SsoDomainCheckUseCase
import com.cytetro.careV2.domain.usecase.login.SsoLoginUseCase
import kotlinx.coroutines.launch

class SsoLoginViewModel(
    private val domainCheckUseCase: SsoDomainCheckUseCase,
    private val loginUseCase: SsoLoginUseCase
) : ViewModel() {

    /**
     * Only this class writes to the mutable holders; the public getters return the same objects
     * typed as LiveData, so observers cannot post to them.
     */
    private val _checkDomainLiveData: MutableLiveData<Result<SsoAuth, SsoAuthErrors>> =
        MutableLiveData()
    val checkDomainLiveData: LiveData<Result<SsoAuth, SsoAuthErrors>>
        get() = _checkDomainLiveData
    private val _signInSsoLiveData: MutableLiveData<Result<SsoLoginAuth, SsoLoginAuthErrors>> =
        MutableLiveData()
    val signInSsoLiveData: LiveData<Result<SsoLoginAuth, SsoLoginAuthErrors>>
        get() = _signInSsoLiveData

    fun checkSsoEnable(domainName: String, authorization: String, environmentUrl: String) {
        viewModelScope.launch {
            val result = domainCheckUseCase.invoke(
                SsoConfigParams(
                    domainName,
                    authorization,
                    environmentUrl
                )
            )
            _checkDomainLiveData.postValue(result)
        }
    }

    fun loginSso(userName: String,
                 pin: String,
                 domainName: String,
                 authorization: String,
                 appVersion: String,
                 devicePlatform: String,
                 isDisconnectedMode: Boolean,
                 environmentUrl: String) {
        // Nothing here blocks a second call while one is still running. Each launch posts its own
        // result, and if two results are posted before the main thread reads them, only the one
        // posted last reaches observers.
        viewModelScope.launch {
            val result = loginUseCase.invoke(
                SsoLoginParams(
                    userName,
                    pin,
                    domainName,
                    authorization,
                    appVersion,
                    devicePlatform,
                    isDisconnectedMode,
                    environmentUrl
                )
            )
            _signInSsoLiveData.postValue(result)
        }
    }

}
