package com.cytetro.careV2.di

import android.content.Context
import com.cytetro.care2.manager.SessionManager
import com.cytetro.careV2.data.datasource.api.login.LoginApi
import com.cytetro.careV2.data.network.AuthInterceptor
import com.cytetro.careV2.data.network.NetworkMonitor
import com.cytetro.careV2.data.preferences.LocalPreferences
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** Qualifiers for the authenticated and post-file [OkHttpClient] instances. */
const val AUTH_OK_HTTP = "AUTH_OK_HTTP"
const val AUTH_POST_HTTP = "AUTH_POST_HTTP"

/** Qualifiers for the [Retrofit] instances built on the named clients. */
const val AUTH_RETROFIT_POST_FILE = "AUTH_RETROFIT_POST_FILE"
const val AUTH_RETROFIT_UTC = "AUTH_RETROFIT_UTC"
const val AUTH_RETROFIT = "AUTH_RETROFIT"

val networkModule = module {
    single { NetworkMonitor(get<Context>()) }
    single { AuthInterceptor(get<LocalPreferences>(), get<SessionManager>()) }
    single { NetworkModule.provideLoggingInterceptor() }
    // The argument type is inferred from provideOkHttpClient's parameter.
    single { NetworkModule.provideOkHttpClient(get()) }

    single(named(AUTH_POST_HTTP)) { NetworkModule.providePostOkHttpClient() }
    single(named(AUTH_OK_HTTP)) {
        NetworkModule.provideAuthOkHttpClient(get<HttpLoggingInterceptor>(), get<AuthInterceptor>())
    }

    // Koin keys definitions by type plus qualifier, so this unqualified Retrofit and the named
    // ones coexist as separate singletons.
    single { NetworkModule.provideBaseRetrofit(get<OkHttpClient>(), isUtc = false) }

    single(named(AUTH_RETROFIT)) {
        NetworkModule.provideBaseRetrofit(get<OkHttpClient>(named(AUTH_OK_HTTP)), isUtc = false)
    }
    single(named(AUTH_RETROFIT_UTC)) {
        // Shares the AUTH_OK_HTTP client with AUTH_RETROFIT and differs only by isUtc.
        NetworkModule.provideBaseRetrofit(get<OkHttpClient>(named(AUTH_OK_HTTP)), isUtc = true)
    }
    single(named(AUTH_RETROFIT_POST_FILE)) {
        NetworkModule.provideBaseRetrofit(get<OkHttpClient>(named(AUTH_POST_HTTP)), isUtc = false)
    }

    single {
        // An unqualified get resolves to the unnamed Retrofit, not any AUTH_* instance, so
        // LoginApi is built on the plain OkHttpClient.
        get<Retrofit>().create(LoginApi::class.java)
    }

}
