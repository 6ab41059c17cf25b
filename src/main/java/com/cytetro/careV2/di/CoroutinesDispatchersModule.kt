/*
 * Registers Koin singletons for the standard coroutine dispatchers, each under a string qualifier,
 * so classes receive a dispatcher by name rather than referring to Dispatchers directly.
 */
package com.cytetro.careV2.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier names. A lookup has to use the same string and the same declared type as the matching
 * registration below.
 */
const val IO_DISPATCHER = "IO_DISPATCHER"
const val MAIN_DISPATCHER = "MAIN_DISPATCHER"
const val MAIN_IMMEDIATE_DISPATCHER = "MAIN_IMMEDIATE_DISPATCHER"
const val DEFAULT_DISPATCHER = "DEFAULT_DISPATCHER"

/**
 * Defines coroutine dispatchers using koin.
 */
val coroutinesDispatchersModule: Module = module {

    single<CoroutineDispatcher>(qualifier = named(DEFAULT_DISPATCHER)) { Dispatchers.Default }
    single<CoroutineDispatcher>(qualifier = named(IO_DISPATCHER)) { Dispatchers.IO }

    // Both main dispatchers are bound as MainCoroutineDispatcher, so a request for them must ask
    // for that type together with the qualifier.
    single<MainCoroutineDispatcher>(qualifier = named(MAIN_DISPATCHER)) { Dispatchers.Main }
    single<MainCoroutineDispatcher>(qualifier = named(MAIN_IMMEDIATE_DISPATCHER)) { Dispatchers.Main.immediate }
}
