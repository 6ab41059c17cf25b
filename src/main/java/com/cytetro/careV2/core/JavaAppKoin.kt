/*
 * Starts Koin dependency injection for the application. It turns on Android logging, supplies the
 * application context to the definitions, and registers the network, dispatcher, app, repository,
 * use-case and view-model modules.
 */
package com.cytetro.careV2.core

import android.app.Application
import com.cytetro.careV2.di.appModule
import com.cytetro.careV2.di.coroutinesDispatchersModule
import com.cytetro.careV2.di.networkModule
import com.cytetro.careV2.di.repositoryModule
import com.cytetro.careV2.di.useCaseModule
import com.cytetro.careV2.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

fun start(myApplication: Application) {
    // Koin allows only one running global context, so calling start again while it runs throws.
    startKoin {
        androidLogger()
        androidContext(
            myApplication.applicationContext
        )
        modules(
            listOf(
                networkModule,
                coroutinesDispatchersModule,
                appModule,
                repositoryModule,
                useCaseModule,
                viewModelModule
            )
        )
    }
}
