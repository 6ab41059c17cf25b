package com.cytetro.careV2.di

import com.cytetro.care2.domain.interfaces.ExtendedFieldType
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet
import com.cytetro.care2.network.CustomConverterFactory
import com.cytetro.care2.network.deserializer.AnnotationExclusionStrategy
import com.cytetro.care2.network.deserializer.DateTimeTypeAdapter
import com.cytetro.care2.network.deserializer.ExtendedFieldTypeTypeAdapter
import com.cytetro.care2.network.deserializer.YesNoSignatureOptionAdapter
import com.cytetro.careV2.data.network.AuthInterceptor
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {


    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only request and response lines, never headers or bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return httpLoggingInterceptor
    }

    fun provideOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
            .build()
    }

    fun providePostOkHttpClient(): OkHttpClient {

        // 600000 milliseconds is ten minutes.
        val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(600000, TimeUnit.MILLISECONDS)
            .readTimeout(600000, TimeUnit.MILLISECONDS)
            .writeTimeout(600000, TimeUnit.MILLISECONDS);

        // Only MODERN_TLS is allowed, so cleartext HTTP and older TLS versions are refused.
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
        // Auth runs as an application interceptor, so it sees each call once, not each redirect or
        // retry.
        okHttpClient.addInterceptor(authInterceptor)
        okHttpClient.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
        return okHttpClient.build()
    }

    fun provideBaseRetrofit(
        okHttpClient: OkHttpClient,
        isUtc: Boolean
    ): Retrofit {

        // isUtc reaches only the DateTime adapter; lenient mode accepts malformed JSON such as
        // unquoted names.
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

        // The base URL must end in '/'; endpoint paths starting with '/' drop the api prefix.
        // Converter factories are tried in the order added.
        return Retrofit.Builder()
            .baseUrl("https://services.example/v1.26a/api/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(CustomConverterFactory())
            .client(okHttpClient)
            .build()
    }


}
