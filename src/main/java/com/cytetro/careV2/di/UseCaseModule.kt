/*
 * Registers the login, client and diagnosis use cases with Koin so callers can obtain them by
 * type. Each factoryOf entry builds a fresh instance on every request and fills its constructor
 * arguments from other definitions in the running Koin graph, so the modules supplying those
 * arguments must be loaded alongside it.
 */
package com.cytetro.careV2.di

import com.cytetro.careV2.domain.usecase.client.GetClientByIdUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetAvailableDiagnosticsAxisByClientUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetClientByScheduleUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetClientGroupByScheduleUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetSavedDiagnosisByIdUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.GetSavedDiagnosticsByClientUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.UpdateSavedDiagnosisUseCase
import com.cytetro.careV2.domain.usecase.diagnosis.UpdateSavedDiagnosticsUseCase
import com.cytetro.careV2.domain.usecase.login.LoginUseCase
import com.cytetro.careV2.domain.usecase.login.SsoDomainCheckUseCase
import com.cytetro.careV2.domain.usecase.login.SsoLoginUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

// ─────────────────────────────────────────────────────────────────────────────
// UseCase layer — one Koin factory per use case.
// ─────────────────────────────────────────────────────────────────────────────
val useCaseModule = module {
    // login / SSO
    factoryOf(::LoginUseCase)
    // As factories, each injection point gets its own instance, and nothing is kept between
    // requests.
    factoryOf(::SsoDomainCheckUseCase)
    factoryOf(::SsoLoginUseCase)

    // client
    factoryOf(::GetClientByIdUseCase)

    // diagnosis / schedule
    factoryOf(::GetAvailableDiagnosticsAxisByClientUseCase)
    // Entries are keyed by concrete class with no interface binding, so consumers request these
    // exact types.
    factoryOf(::GetClientByScheduleUseCase)
    factoryOf(::GetClientGroupByScheduleUseCase)
    factoryOf(::GetSavedDiagnosisByIdUseCase)
    factoryOf(::GetSavedDiagnosticsByClientUseCase)
    factoryOf(::UpdateSavedDiagnosisUseCase)
    factoryOf(::UpdateSavedDiagnosticsUseCase)
}
