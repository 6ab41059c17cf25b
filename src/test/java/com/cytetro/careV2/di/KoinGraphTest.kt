/*
 * Boots the Koin graph under Robolectric with a bare Application and asks the global container for
 * each listed type once. A missing or miswired definition then fails this test with Koin's
 * resolution error instead of failing when the app first asks for it. Named qualifiers pick among
 * the Retrofits and dispatchers that are bound to the same type.
 */
package com.cytetro.careV2.di

import android.app.Application
import com.cytetro.care2.manager.SessionManager
import com.cytetro.careV2.core.start
import com.cytetro.careV2.data.datasource.api.login.LoginApi
import com.cytetro.careV2.data.network.NetworkMonitor
import com.cytetro.careV2.domain.repository.ClientRepository
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import com.cytetro.careV2.domain.repository.LoginRepository
import com.cytetro.careV2.domain.usecase.client.GetClientByIdUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetAvailableDiagnosticsAxisByClientUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetClientByScheduleUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetClientGroupByScheduleUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetSavedDiagnosisByIdUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetSavedDiagnosticsByClientUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.UpdateSavedDiagnosisUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.UpdateSavedDiagnosticsUseCase
import com.cytetro.careV2.ui.features.login.LoginViewModel
import com.cytetro.careV2.ui.features.login.SsoLoginViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * Starts Koin the way App does and resolves every definition of the loaded modules (the diagnosis
 * view models through the use cases they take; their SavedStateHandle comes from the Fragment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinGraphTest {

    /**
     * GlobalContext is process-wide, so Koin is stopped after the test to let later tests start
     * their own graph.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun everyDefinitionResolves() {
        val app = RuntimeEnvironment.getApplication()
        // SessionManager is initialised before Koin starts, so any definition created below that
        // reads its instance finds it set up.
        SessionManager.initInstance(app)
        start(app)
        // The definitions are looked up through GlobalContext, where start leaves the running
        // container.
        val koin = GlobalContext.get()

        koin.get<NetworkMonitor>()
        koin.get<LoginApi>()
        // Three Retrofits share one type and the dispatchers share two, so each is fetched by its
        // named qualifier.
        listOf(AUTH_RETROFIT, AUTH_RETROFIT_UTC, AUTH_RETROFIT_POST_FILE).forEach { koin.get<Retrofit>(named(it)) }
        listOf(IO_DISPATCHER, DEFAULT_DISPATCHER).forEach { koin.get<CoroutineDispatcher>(named(it)) }
        listOf(MAIN_DISPATCHER, MAIN_IMMEDIATE_DISPATCHER).forEach { koin.get<MainCoroutineDispatcher>(named(it)) }
        koin.get<LoginRepository>()
        koin.get<DiagnosisRepository>()
        koin.get<ClientRepository>()
        koin.get<GetClientByIdUseCase>()
        koin.get<GetAvailableDiagnosticsAxisByClientUseCase>()
        koin.get<GetClientByScheduleUseCase>()
        koin.get<GetClientGroupByScheduleUseCase>()
        koin.get<GetSavedDiagnosisByIdUseCase>()
        koin.get<GetSavedDiagnosticsByClientUseCase>()
        koin.get<UpdateSavedDiagnosisUseCase>()
        koin.get<UpdateSavedDiagnosticsUseCase>()
        // These two view models are fetched from the container alone, with no parameters passed to
        // get.
        koin.get<LoginViewModel>()
        koin.get<SsoLoginViewModel>()
    }
}
