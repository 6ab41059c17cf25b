/*
 * Looks up feature flags through a singleton that holds one Remote Config instance, configured
 * lazily with a 60-second minimum fetch interval. listenFeatureFlagEnabled reports once after
 * fetchAndActivate and again after each real-time update is activated. isFeatureEnabled reports
 * only the fetch result. Both pass null when the fetch fails, so callers can tell a failure from a
 * flag that is off.
 */
package com.cytetro.care2.manager.remote_feature

import com.cytetro.care2.R
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteFeatureManager2 {
    private const val TAG = "RemoteFeatureManager"
    /**
     * A fetch within 60 seconds of the last one can be served from cached values instead of the
     * server.
     */
    private val configSettings: FirebaseRemoteConfigSettings =
        FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60).build()

    /**
     * Settings and defaults are applied once, on first access, and shared by both methods.
     */
    private val mFirebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    fun listenFeatureFlagEnabled(feature: Feature, onResult: (value: Boolean?) -> Unit) {
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onResult(mFirebaseRemoteConfig.getBoolean(feature.key))
                } else {
                    onResult(null)
                }
            }

        mFirebaseRemoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // If activation fails, onResult is not called for that update.
                mFirebaseRemoteConfig.activate().addOnCompleteListener {
                    if (it.isSuccessful) {
                        onResult(mFirebaseRemoteConfig.getBoolean(feature.key))
                    }
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
            }
        })
    }

    /**
     * No update listener is registered here, so onResult fires once per call.
     */
    fun isFeatureEnabled(feature: Feature, onResult: (value: Boolean?) -> Unit) {
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onResult(mFirebaseRemoteConfig.getBoolean(feature.key))
                } else {
                    onResult(null)
                }
            }
    }
}
