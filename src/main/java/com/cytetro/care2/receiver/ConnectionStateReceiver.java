package com.cytetro.care2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/*
 * Overview:
 * A BroadcastReceiver for connectivity changes that decides to call Callbacks.onConnected()
 * or Callbacks.onDisconnected() when the connection state changes.
 *
 * Usage:
 * The receiving Context must implement Callbacks.
 */
public class ConnectionStateReceiver extends BroadcastReceiver {

    public interface Callbacks {
        void onConnected();
        void onDisconnected();
    }

    /**
     * Null until the first broadcast arrives, so the first event always fires a callback.
     */
    private Boolean connected = null;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing EXTRA_NO_CONNECTIVITY is treated as connected.
        if (intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            // Callbacks fire only when the state changes. Repeated broadcasts with the same state
            // do nothing.
            if (connected == null || connected) {
                connected = false;
                ((Callbacks) context).onDisconnected();
            }
        } else {
            if (connected == null || !connected) {
                connected = true;
                ((Callbacks) context).onConnected();
            }
        }
    }
}
