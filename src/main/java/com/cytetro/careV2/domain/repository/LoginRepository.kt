/*
 * Declares the login calls: checking whether single sign-on is enabled for a domain, logging in
 * with a password, and logging in through SSO with a PIN. Each call returns a Result holding
 * either its auth model or a Failure.
 */
package com.cytetro.careV2.domain.repository

import com.cytetro.careV2.data.common.datasource.remote.Failure
import com.cytetro.careV2.data.common.datasource.remote.Result
import com.cytetro.careV2.domain.model.Auth
import com.cytetro.careV2.domain.model.SsoAuth
import com.cytetro.careV2.domain.model.SsoLoginAuth

interface LoginRepository {
    /**
     * Takes the domain name, an authorization value and the environment URL, and yields SsoAuth on
     * success.
     */
    suspend fun checkSsoEnable(
        domainName: String,
        authorization: String,
        environmentUrl: String
    ): Result<SsoAuth, Failure>

    suspend fun logIn(
        username: String,
        password: String,
        domain: String,
        isDisconnectedMode: Boolean,
        environmentUrl: String
    ): Result<Auth, Failure>

    /**
     * Takes the same domain name and authorization as checkSsoEnable, plus app version, device
     * platform and a PIN.
     */
    suspend fun loginSso(
        username: String,
        pin: String,
        domainName: String,
        authorization: String,
        appVersion: String,
        devicePlatform: String,
        isDisconnectedMode: Boolean,
        environmentUrl: String
    ): Result<SsoLoginAuth, Failure>
}
