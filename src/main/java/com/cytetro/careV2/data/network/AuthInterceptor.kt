/*
 * Rewrites each outgoing OkHttp request so that it targets the stored care base URL, and adds a
 * bearer token to it. Every call reads the base URL from LocalPreferences and the token from
 * SessionManager, so a changed value applies from the next request on.
 */
package com.cytetro.careV2.data.network

import com.cytetro.care2.manager.SessionManager
import com.cytetro.careV2.data.preferences.LocalPreferences
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val localPreferences: LocalPreferences,
                      private val sessionManager: SessionManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val baseUrl: HttpUrl? = localPreferences.getCareBaseUrl()?.toHttpUrlOrNull()
        val token = sessionManager.getToken()

        val original = chain.request()

        // If there is no token, or the stored URL is absent or fails to parse, the request goes
        // out untouched.
        if (token == null || baseUrl == null) {
            return chain.proceed(original)
        }

        val requestBuilder = original.newBuilder()
        val newUrl = original.url.newBuilder()
            .scheme(baseUrl.scheme)
            .host(baseUrl.host)
            .port(baseUrl.port)

        // Overwrite the request's leading path segments with the base URL's non-empty ones
        baseUrl.encodedPathSegments.forEachIndexed { index, pathSegment ->
            if (pathSegment.isNotEmpty()) {
                newUrl.setEncodedPathSegment(index, pathSegment)
            }
        }
        val finalUrl = newUrl.build()

        val authenticatedRequest = requestBuilder
            .url(finalUrl)
            .header("Authorization", "Bearer $token")
            .method(original.method, original.body)
            .build()

        return chain.proceed(authenticatedRequest)
    }
}
