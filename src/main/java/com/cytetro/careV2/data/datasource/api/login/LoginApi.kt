/*
 * Declares the Retrofit suspend endpoints for password login, for checking whether a domain has
 * single sign-on enabled, and for single sign-on login. Each endpoint takes its complete target
 * address through @Url, so callers build the URL. Each returns the raw Response, so callers must
 * check the status and body themselves.
 */
package com.cytetro.careV2.data.datasource.api.login

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface LoginApi {

    @POST
    suspend fun login(
        @Url environmentUrl: String,
        @Body loginData: LoginData.LoginRequest
    ): Response<LoginData.LoginResponse>

    @GET
    suspend fun checkSsoEnable(
        @Url environmentUrl: String,
        @Header("Authorization") token: String,
        @Query("domainName") domainName: String
    ): Response<SsoLoginData.CheckDomainConfigResponse>

    /**
     * The authorization, app version and platform go out as headers, while the domain goes out as
     * a query parameter.
     */
    @GET
    suspend fun loginSso(
        @Url environmentUrl: String,
        @Header("Authorization") token: String,
        @Header("x-app-version") appVersion: String,
        @Header("x-device-platform") devicePlatform: String,
        @Query("domainName") domainName: String
    ): Response<SsoLoginData.SsoLoginResponse>

}
