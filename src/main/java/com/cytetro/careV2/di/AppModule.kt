/*
 * Registers app-wide Koin singletons: the session manager's shared instance, the application's
 * default SharedPreferences, and a LocalPreferences implementation.
 */
package com.cytetro.careV2.di

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.cytetro.care2.manager.SessionManager
import com.cytetro.careV2.data.preferences.LocalPreferences
import com.cytetro.careV2.data.preferences.LocalPreferencesImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appModule = module {
    single<SessionManager> {
        SessionManager.getInstance()
    }
    single<SharedPreferences> {
        PreferenceManager.getDefaultSharedPreferences(androidApplication().applicationContext)
    }
    single<LocalPreferences> {
        // get() lets Koin resolve the constructor argument by type; singles are created lazily on
        // first request.
        LocalPreferencesImpl(get())
    }
}
