/*
 * Builds a Koin module that registers the login, diagnosis and client repositories and their data
 * sources as singletons, exposing most implementations under an interface so callers request the
 * interface type.
 */
package com.cytetro.careV2.di

import com.cytetro.careV2.data.datasource.api.login.LoginRemoteDataSource
import com.cytetro.careV2.data.datasource.local.client.ClientLocalDataSource
import com.cytetro.careV2.data.datasource.local.client.ClientLocalDataSourceImpl
import com.cytetro.careV2.data.datasource.local.diagnosis.DiagnosisLocalDataSource
import com.cytetro.careV2.data.datasource.local.diagnosis.DiagnosisLocalDataSourceImpl
import com.cytetro.careV2.data.repository.ClientRepositoryImpl
import com.cytetro.careV2.data.repository.DiagnosisRepositoryImpl
import com.cytetro.careV2.data.repository.LoginRepositoryImpl
import com.cytetro.careV2.domain.repository.ClientRepository
import com.cytetro.careV2.domain.repository.DiagnosisRepository
import com.cytetro.careV2.domain.repository.LoginRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * singleOf calls the referenced constructor and Koin fills each parameter by type from the
 * container, so a missing registration fails when that instance is first resolved.
 */
val repositoryModule = module {
    // --- API / Login ---
    singleOf(::LoginRemoteDataSource)
    // LoginRemoteDataSource has no bind, so it resolves only under its concrete class.
    singleOf(::LoginRepositoryImpl) bind LoginRepository::class

    // --- Local / Diagnosis ---
    singleOf(::DiagnosisLocalDataSourceImpl) bind DiagnosisLocalDataSource::class
    singleOf(::DiagnosisRepositoryImpl) bind DiagnosisRepository::class

    // --- Local / Client ---
    singleOf(::ClientLocalDataSourceImpl) bind ClientLocalDataSource::class
    singleOf(::ClientRepositoryImpl) bind ClientRepository::class
}
