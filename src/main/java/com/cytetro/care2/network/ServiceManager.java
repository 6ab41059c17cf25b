/*
 * Builds the app's Retrofit service proxies and keeps them in static fields: login, care, care
 * with UTC DateTime handling, file upload and RxJava care, most with a mock twin that adds a
 * MockErrorInterceptor. Each init method takes a base URL, gets a Retrofit.Builder from one of
 * four private factory methods and stores the created interface. Getters return the stored field,
 * so most return null until their init has run. getCareService is the exception: it rebuilds from
 * the URL saved in the session. initCareService clears both login services, so login calls need
 * initLoginService again afterwards.
 */
package com.cytetro.care2.network;

import android.content.Context;

import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.deserializer.AnnotationExclusionStrategy;
import com.cytetro.care2.network.deserializer.DateTimeTypeAdapter;
import com.cytetro.care2.network.deserializer.ExtendedFieldTypeTypeAdapter;
import com.cytetro.care2.network.deserializer.PriorityStatusAdapter;
import com.cytetro.care2.network.deserializer.YesNoSignatureOptionAdapter;
import com.cytetro.care2.network.service.CareService;
import com.cytetro.care2.network.service.FileUploadService;
import com.cytetro.care2.network.service.LoginService;
import com.cytetro.care2.network.service.RxCareService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceManager {

    /**
     * Holds the care base URL under TEMP_CARE_URL, which lets getCareService rebuild careService
     * after reset() has cleared it.
     */
    private static final SessionManager session = SessionManager.getInstance();
    private static LoginService loginService = null;
    private static CareService careService = null;
    private static CareService mockCareService = null;
    private static LoginService mockLoginService = null;
    private static FileUploadService fileUploadService = null;
    private static RxCareService rxCareService = null;
    private static RxCareService mockRxCareService = null;
    /**
     * Care service whose Gson uses DateTimeTypeAdapter(true); only initCareService sets it.
     */
    private static CareService careUtcService = null;

    private ServiceManager() {
    }

    public static RxCareService getRxCareService() { return rxCareService; }

    /**
     * Builds the real and the mock login service against the same URL; run it before the login
     * getters, and again after any initCareService, which nulls both.
     */
    public static void initLoginService(String baseUrl) {
        Retrofit retrofit = baseRetrofit(false).baseUrl(baseUrl).build();
        loginService = retrofit.create(LoginService.class);

        Retrofit mockRetrofit = mockBaseRetrofit(false).baseUrl(baseUrl).build();
        mockLoginService = mockRetrofit.create(LoginService.class);
    }

    /**
     * Reads the URL back from the session instead of taking a parameter, so getCareService can
     * call it lazily; the UTC and mock care services are not rebuilt here.
     */
    private static void initializeCareService() {
        Retrofit retrofit = baseRetrofit(false).baseUrl(session.loadValue("TEMP_CARE_URL")).build();
        careService = retrofit.create(CareService.class);
    }

    public static void initCareService(String baseUrl) {
        // Saved before building, so the lazy rebuild in getCareService uses this same URL.
        session.saveValue("TEMP_CARE_URL", baseUrl);

        initializeCareService();

        Retrofit utcRetrofit = baseRetrofit(true).baseUrl(baseUrl).build();
        careUtcService = utcRetrofit.create(CareService.class);

        Retrofit mockRetrofit = mockBaseRetrofit(false).baseUrl(baseUrl).build();
        mockCareService = mockRetrofit.create(CareService.class);

        // Once the care service exists, the login services are dropped; getLoginService returns
        // null until initLoginService runs again.
        loginService = null;
        mockLoginService = null;
    }

    /**
     * Needs a Context because both Rx clients add NetworkConnectionInterceptor; the real and mock
     * Rx services share the base URL.
     */
    public static void initRxCareService(String baseUrl, Context context) {
        Retrofit rxRetrofit = rxBaseRetrofit(context).baseUrl(baseUrl).build();
        rxCareService = rxRetrofit.create(RxCareService.class);

        Retrofit mockRxRetrofit = mockRxCareService(context).baseUrl(baseUrl).build();
        mockRxCareService = mockRxRetrofit.create(RxCareService.class);

    }

    public static void initFileUploadService(String baseUrl) {
        Retrofit retrofit = baseRetrofit(false).baseUrl(baseUrl).build();
        fileUploadService = retrofit.create(FileUploadService.class);
    }

    /**
     * Clears only the login, care and upload services; the UTC, mock and Rx services keep their
     * values. getCareService still recovers through the saved URL, while getLoginService and
     * getFileUploadService return null until re-initialised.
     */
    public static void reset() {
        loginService = null;
        careService = null;
        fileUploadService = null;
    }

    private static Retrofit.Builder baseRetrofit(boolean isUtc) throws IllegalArgumentException {
        // 600000 ms is ten minutes each for connect, read and write.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(600000L, TimeUnit.MILLISECONDS)
                .readTimeout(600000L, TimeUnit.MILLISECONDS)
                .writeTimeout(600000L, TimeUnit.MILLISECONDS);

        List<ConnectionSpec> specs = Collections.singletonList(ConnectionSpec.MODERN_TLS);
        httpClient.setConnectionSpecs$okhttp(specs);

        // isUtc only changes the DateTimeTypeAdapter mode, which is the difference between
        // careService and careUtcService; setLenient lets Gson accept loosely formed JSON, and
        // AnnotationExclusionStrategy decides which fields Gson skips.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter(isUtc))
                .registerTypeAdapter(ExtendedFieldType.class, new ExtendedFieldTypeTypeAdapter())
                .registerTypeAdapter(CrediblePlanRuleSet.YesNoSignatureOption.class, new YesNoSignatureOptionAdapter())
                .setExclusionStrategies(new AnnotationExclusionStrategy())
                .setLenient()
                .create();

        // Retrofit tries converter factories in the order added, so Gson is asked before
        // CustomConverterFactory for every type.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(new CustomConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // callbacks on the main thread, as Retrofit does on Android (the calls' subscribers touch views)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .callFactory(httpClient.build());
    }



    /**
     * Differs from baseRetrofit in a few ways. NetworkConnectionInterceptor runs on every request,
     * and serializeNulls writes null fields into request JSON instead of leaving them out.
     * PriorityStatus gets its own adapter, the DateTime adapter is always non-UTC, and no callback
     * executor is set.
     */
    private static Retrofit.Builder rxBaseRetrofit(Context context) throws IllegalArgumentException {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(600000L, TimeUnit.MILLISECONDS)
                .readTimeout(600000L, TimeUnit.MILLISECONDS)
                .writeTimeout(600000L, TimeUnit.MILLISECONDS)
                .addInterceptor( new NetworkConnectionInterceptor(context));

        List<ConnectionSpec> specs = Collections.singletonList(ConnectionSpec.MODERN_TLS);
        httpClient.setConnectionSpecs$okhttp(specs);

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter(false))
                .registerTypeAdapter(ExtendedFieldType.class, new ExtendedFieldTypeTypeAdapter())
                .registerTypeAdapter(CrediblePlanRuleSet.YesNoSignatureOption.class, new YesNoSignatureOptionAdapter())
                .registerTypeAdapter(CrediblePlanComponent.PriorityStatus.class, new PriorityStatusAdapter())
                .setExclusionStrategies(new AnnotationExclusionStrategy())
                .setLenient()
                .create();


        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(new CustomConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callFactory(httpClient.build());
    }

    /**
     * Uses the same Gson adapters as the Rx builder, but without serializeNulls or the exclusion
     * strategy and with no connection-spec limit; MockErrorInterceptor sees every request. Its
     * timeouts are given in seconds rather than milliseconds.
     */
    private static Retrofit.Builder mockBaseRetrofit(boolean isUtc) throws IllegalArgumentException {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(600000L, TimeUnit.SECONDS)
                .readTimeout(600000L, TimeUnit.SECONDS)
                .writeTimeout(600000L, TimeUnit.SECONDS);

        httpClient.addInterceptor(new MockErrorInterceptor());

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter(isUtc))
                .registerTypeAdapter(ExtendedFieldType.class, new ExtendedFieldTypeTypeAdapter())
                .registerTypeAdapter(CrediblePlanRuleSet.YesNoSignatureOption.class, new YesNoSignatureOptionAdapter())
                .registerTypeAdapter(CrediblePlanComponent.PriorityStatus.class, new PriorityStatusAdapter())
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(new CustomConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callFactory(httpClient.build());
    }

    /**
     * Like mockBaseRetrofit, plus NetworkConnectionInterceptor added before MockErrorInterceptor;
     * OkHttp runs application interceptors in the order they were added.
     */
    private static Retrofit.Builder mockRxCareService(Context context) throws IllegalArgumentException {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(600000L, TimeUnit.SECONDS)
                .readTimeout(600000L, TimeUnit.SECONDS)
                .writeTimeout(600000L, TimeUnit.SECONDS)
                .addInterceptor( new NetworkConnectionInterceptor(context));

        //Adding mock error interceptor
        httpClient.addInterceptor(new MockErrorInterceptor());

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter(false))
                .registerTypeAdapter(ExtendedFieldType.class, new ExtendedFieldTypeTypeAdapter())
                .registerTypeAdapter(CrediblePlanRuleSet.YesNoSignatureOption.class, new YesNoSignatureOptionAdapter())
                .registerTypeAdapter(CrediblePlanComponent.PriorityStatus.class, new PriorityStatusAdapter())
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(new CustomConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callFactory(httpClient.build());
    }

    public static CareService getCareService() {

        // Null after reset() or before first use; it is rebuilt from the URL the last
        // initCareService saved.
        if (careService == null) {
            initializeCareService();
        }
        return careService;
    }

    public static LoginService getLoginService() {
        return loginService;
    }

    public static CareService getCareUtcService() {
        return careUtcService;
    }

    public static CareService getMockCareService() {
        return mockCareService;
    }

    public static RxCareService getMockRxCareService() {
        return mockRxCareService;
    }

    public static LoginService getMockLoginService() {
        return mockLoginService;
    }

    public static FileUploadService getFileUploadService() {
        return fileUploadService;
    }

}
