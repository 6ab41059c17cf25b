/*
 * Wires the HTTP stack into Koin: three OkHttp clients, all limited to MODERN_TLS, and four
 * Retrofit instances that share one base URL and one Gson setup. The plain client has logging and
 * Stetho with default timeouts. The auth client has the auth interceptor and ten-minute timeouts,
 * and the post client has only the long timeouts. Named qualifiers tell the Retrofit instances
 * apart, and the unqualified one backs LoginApi.
 */
package com.cytetro.careV2.di

import android.content.Context
import com.cytetro.care2.domain.interfaces.ExtendedFieldType
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet
import com.cytetro.care2.manager.SessionManager
import com.cytetro.care2.network.CustomConverterFactory
import com.cytetro.care2.network.deserializer.AnnotationExclusionStrategy
import com.cytetro.care2.network.deserializer.DateTimeTypeAdapter
import com.cytetro.care2.network.deserializer.ExtendedFieldTypeTypeAdapter
import com.cytetro.care2.network.deserializer.YesNoSignatureOptionAdapter
import com.cytetro.careV2.data.datasource.api.login.LoginApi
import com.cytetro.careV2.data.network.AuthInterceptor
import com.cytetro.careV2.data.network.NetworkMonitor
import com.cytetro.careV2.data.preferences.LocalPreferences
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {


    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only request and response lines, never headers or bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return httpLoggingInterceptor
    }

    /**
     * Logging runs as an application interceptor and Stetho as a network interceptor, so Stetho
     * sees the request as sent on the wire, including headers OkHttp adds itself.
     */
    fun provideOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
            .build()
    }

    /**
     * Used for file posts. It has no interceptors, so requests through it skip both the auth and
     * the logging interceptor.
     */
    fun providePostOkHttpClient(): OkHttpClient {

        // 600000 milliseconds is ten minutes.
        val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(600000, TimeUnit.MILLISECONDS)
            .readTimeout(600000, TimeUnit.MILLISECONDS)
            .writeTimeout(600000, TimeUnit.MILLISECONDS);

        // Limiting the list to MODERN_TLS drops the cleartext spec OkHttp allows by default, so
        // plain HTTP and servers offering only older TLS fail to connect.
        okHttpClient.connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS))

        return okHttpClient.build()
    }

    fun provideAuthOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authInterceptor: AuthInterceptor
    ): OkHttpClient {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(600000, TimeUnit.MILLISECONDS)
            .readTimeout(600000, TimeUnit.MILLISECONDS)
            .writeTimeout(600000, TimeUnit.MILLISECONDS);
        // As an application interceptor it runs once per call, above any retries and redirects
        // that OkHttp follows.
        okHttpClient.addInterceptor(authInterceptor)
        okHttpClient.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
        return okHttpClient.build()
    }

    /**
     * isUtc reaches only DateTimeTypeAdapter, so the instances built here differ only in DateTime
     * handling and the client they use.
     */
    fun provideBaseRetrofit(
        okHttpClient: OkHttpClient,
        isUtc: Boolean
    ): Retrofit {

        // setLenient lets Gson accept loosely formed JSON, and the exclusion strategy applies to
        // both serialization and deserialization.
        val gson = GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter(isUtc))
            .registerTypeAdapter(ExtendedFieldType::class.java, ExtendedFieldTypeTypeAdapter())
            .registerTypeAdapter(
                CrediblePlanRuleSet.YesNoSignatureOption::class.java,
                YesNoSignatureOptionAdapter()
            )
            .setExclusionStrategies(AnnotationExclusionStrategy())
            .setLenient()
            .create()

        // Retrofit asks converter factories in the order they were added. Gson accepts any body
        // type, so CustomConverterFactory is reached only for converter kinds Gson does not
        // supply.
        return Retrofit.Builder()
            .baseUrl("https://services.example/v1.26a/api/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(CustomConverterFactory())
            .client(okHttpClient)
            .build()
    }


}

/** Qualifiers for the authenticated and post-file [OkHttpClient] instances. */
const val AUTH_OK_HTTP = "AUTH_OK_HTTP"
const val AUTH_POST_HTTP = "AUTH_POST_HTTP"

/** Qualifiers for the [Retrofit] instances built on the named clients. */
const val AUTH_RETROFIT_POST_FILE = "AUTH_RETROFIT_POST_FILE"
const val AUTH_RETROFIT_UTC = "AUTH_RETROFIT_UTC"
const val AUTH_RETROFIT = "AUTH_RETROFIT"

val networkModule = module {
    // Context, LocalPreferences and SessionManager are resolved from the container and must be
    // declared in a loaded module, or creation fails on first use.
    single { NetworkMonitor(get<Context>()) }
    single { AuthInterceptor(get<LocalPreferences>(), get<SessionManager>()) }
    single { NetworkModule.provideLoggingInterceptor() }
    single { NetworkModule.provideOkHttpClient(get()) }

    single(named(AUTH_POST_HTTP)) { NetworkModule.providePostOkHttpClient() }
    single(named(AUTH_OK_HTTP)) {
        NetworkModule.provideAuthOkHttpClient(get<HttpLoggingInterceptor>(), get<AuthInterceptor>())
    }

    // Unqualified Retrofit on the plain client, so a plain get<Retrofit>() resolves here and not
    // to a named instance.
    single { NetworkModule.provideBaseRetrofit(get<OkHttpClient>(), isUtc = false) }

    single(named(AUTH_RETROFIT)) {
        NetworkModule.provideBaseRetrofit(get<OkHttpClient>(named(AUTH_OK_HTTP)), isUtc = false)
    }
    single(named(AUTH_RETROFIT_UTC)) {
        // Shares the AUTH_OK_HTTP client with AUTH_RETROFIT and differs only by isUtc.
        NetworkModule.provideBaseRetrofit(get<OkHttpClient>(named(AUTH_OK_HTTP)), isUtc = true)
    }
    // Calls through this instance go out without the auth interceptor, because its client has
    // none.
    single(named(AUTH_RETROFIT_POST_FILE)) {
        NetworkModule.provideBaseRetrofit(get<OkHttpClient>(named(AUTH_POST_HTTP)), isUtc = false)
    }

    // LoginApi is built on the unqualified Retrofit, so login calls pass through logging and
    // Stetho but not through AuthInterceptor.
    single {
        get<Retrofit>().create(LoginApi::class.java)
    }

}
