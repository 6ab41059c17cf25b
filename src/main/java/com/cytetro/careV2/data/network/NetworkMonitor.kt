package com.cytetro.careV2.data.network

import android.content.Context

/**
 * Holds the application context for network-state checks. Registered in Koin (networkModule);
 * nothing reads it yet.
 */
class NetworkMonitor(private val context: Context)
