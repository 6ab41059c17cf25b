/*
 * Forwards any broadcast it receives to logout() on the receiving Context, which must implement
 * Callbacks or the cast throws ClassCastException.
 */
package com.cytetro.care2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {

    public interface Callbacks {
        void logout();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((Callbacks) context).logout();
    }
}
