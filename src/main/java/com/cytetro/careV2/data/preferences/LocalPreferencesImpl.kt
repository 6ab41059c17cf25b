/*
 * Reads and writes app settings in SharedPreferences. Employee id, username and domain are stored
 * under keys prefixed with the session key, so each pair of last-login user and domain keeps its
 * own entries. Email and SSO state use fixed keys, and the drawer flag is keyed by username.
 * Writes go through the KTX edit block, which applies them without blocking.
 */
package com.cytetro.careV2.data.preferences

import android.content.SharedPreferences
import androidx.core.content.edit

class LocalPreferencesImpl(private val sharedPreferences: SharedPreferences) : LocalPreferences {

    companion object {
        const val KEY_CARE_BASE_URL = "CARE_BASE_URL"
        const val KEY_IS_SSO = "ARG_IS_SSO_CONNECTED_LOGGED_IN"
        const val KEY_LAST_LOGIN_USER = "last_login_user"
        const val KEY_LAST_LOGIN_DOMAIN = "last_login_domain"

        const val KEY_EMPLOYEE_ID = "_employee.id"
        const val KEY_USER_NAME = "_user.name"
        const val KEY_DOMAIN = "_domain.name"
        const val KEY_SSO_EMAIL = "ARG_SSO_EMAIL"
        const val KEY_NAVIGATION_DRAWER_LEARNED = "_navigation_drawer_learned"
    }

    override fun saveCareBaseUrl(careBaseUrl: String) {
        sharedPreferences.edit { putString(KEY_CARE_BASE_URL, careBaseUrl) } // Save baseUrl in prefs
    }

    override fun getCareBaseUrl(): String? {
        return sharedPreferences.getString(KEY_CARE_BASE_URL, null) // Retrieve the base URL from local storage
    }

    override fun isSSOConnected(): Boolean {
        return sharedPreferences.getBoolean(KEY_IS_SSO, false)
    }

    override fun getEmployeeId(): String? {
        // With session key ann_x, this reads the key ann_x_employee.id.
        return sharedPreferences.getString(getLocalSessionKey() + KEY_EMPLOYEE_ID, null)
    }

    override fun getUsername(): String? {
        return sharedPreferences.getString(getLocalSessionKey() + KEY_USER_NAME, null)
    }

    override fun getDomain(): String? {
        return sharedPreferences.getString(
            getLocalSessionKey() + KEY_DOMAIN, null)
    }

    override fun getEmail(): String? {
        return sharedPreferences.getString(KEY_SSO_EMAIL, null)
    }

    /**
     * A missing value becomes the text "null" through toString, so with nothing stored the key is
     * "null_null".
     */
    override fun getLocalSessionKey(): String {
        return sharedPreferences.getString(
            KEY_LAST_LOGIN_USER, null
        ).toString() + "_" + sharedPreferences.getString(
            KEY_LAST_LOGIN_DOMAIN, null
        ).toString()
    }

    override fun hasUserLearnedDrawer(): Boolean {
        // When getUsername() returns null, the key becomes "null_navigation_drawer_learned".
        return sharedPreferences.getBoolean(getUsername() + KEY_NAVIGATION_DRAWER_LEARNED, false)
    }

    override fun saveUserLearnedDrawer(value: Boolean) {
        sharedPreferences.edit { putBoolean(getUsername() + KEY_NAVIGATION_DRAWER_LEARNED, value) }
    }
}
