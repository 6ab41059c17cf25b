/*
 * Reads one feature flag's boolean from Firebase Remote Config and reports it through a callback,
 * first after a fetch and then again on each later real-time config update. Every call of
 * isFeatureEnabled reapplies the fetch settings and the in-app defaults from
 * remote_config_defaults, runs fetchAndActivate, then registers an update listener that activates
 * pushed values and re-reads the same key. So onResult can fire more than once per call.
 */
package com.cytetro.care2.manager.remote_feature

import android.util.Log
import com.cytetro.care2.R
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteFeatureManager {

    companion object {
        private const val TAG = "RemoteFeatureManager"

        /**
         * A zero minimum fetch interval means no fetched values count as fresh, so each
         * fetchAndActivate goes to the server.
         */
        private val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()

        fun isFeatureEnabled(feature: Feature, onResult: (Boolean) -> Unit) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "Fetch Success")
                    val updated = task.result
                    Log.d(TAG, "Config params updated: $updated")
                    val result = remoteConfig.getBoolean(feature.key)
                    Log.d(TAG, "result $result")
                    onResult(
                        result
                    )
                } else {
                    // A failed fetch reports false whatever default the XML gives this key.
                    onResult(false)
                    Log.w(TAG, "Fetch Failed")
                }
            }
            remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    Log.d(TAG, "Updated keys: " + configUpdate.updatedKeys)
                    // Pushed updates arrive fetched but not yet active, so activate must finish
                    // before getBoolean sees them.
                    remoteConfig.activate().addOnCompleteListener {
                        if (it.isSuccessful) {
                            onResult(remoteConfig.getBoolean(feature.key))
                        } else {
                            Log.d(TAG, "Updated keys: error")
                        }
                    }
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    Log.w(TAG, "Config update error with code: ${error.code}", error)
                }
            })
        }
    }
}
