/*
 * Declares the app's key-value settings: the care base URL, SSO state, the current user's
 * identity, a session key and a per-user flag for whether the navigation drawer has been learned.
 */
package com.cytetro.careV2.data.preferences

/**
 * SharedPreferences abstraction layer
 */
interface LocalPreferences {

    fun getCareBaseUrl(): String?

    fun isSSOConnected(): Boolean
    fun getEmployeeId(): String?
    fun getUsername(): String?
    fun getDomain(): String?
    fun getEmail(): String?
    fun getLocalSessionKey(): String

    fun saveCareBaseUrl(careBaseUrl: String)

    fun hasUserLearnedDrawer(): Boolean

    fun saveUserLearnedDrawer(value: Boolean)
}
