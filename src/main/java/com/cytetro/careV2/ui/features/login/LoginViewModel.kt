/*
 * Holds the state for a username and password sign-in. signIn packs the form values into
 * LoginParams, runs LoginUseCase in viewModelScope, and publishes whatever Result comes back
 * through signInLiveData for the screen to observe.
 */
package com.cytetro.careV2.ui.features.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.domain.model.Auth
import com.cytetro.careV2.domain.model.LoginParams
import com.cytetro.careV2.domain.model.error.AuthErrors
import com.cytetro.careV2.domain.usecase.login.LoginUseCase
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginUseCase: LoginUseCase
) : ViewModel() {

    private val _signInLiveData: MutableLiveData<Result<Auth, AuthErrors>> =
        MutableLiveData()
    val signInLiveData: LiveData<Result<Auth, AuthErrors>>
            get() = _signInLiveData

    fun signIn(userName: String, password: String, domain: String, isDisconnectedMode: Boolean, environmentUrl: String) {
        viewModelScope.launch {
            val result = loginUseCase.invoke(
                LoginParams(
                    userName,
                    password,
                    domain,
                    isDisconnectedMode,
                    environmentUrl
                )
            )
            // postValue hands the result to the main thread. If several results are posted before
            // it runs, observers see only the latest one.
            _signInLiveData.postValue(result)
        }
    }

}
