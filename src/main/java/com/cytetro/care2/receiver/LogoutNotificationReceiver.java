/*
 * On any broadcast, posts a notification with the logout timer message, built through
 * NotificationUtils with the launcher icon as its large image; tapping the notification opens
 * LoginActivity.
 */
package com.cytetro.care2.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NotificationUtils;

/**
 * Broadcast receiver that shows the logout timer notification, which opens the login screen
 */
public class LogoutNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.getInstance().i(LogoutNotificationReceiver.class, "onReceive");

        // ACTION_MAIN with CATEGORY_LAUNCHER gives this the same shape as a launcher entry intent
        // for the login screen.
        Intent rIntent = new Intent(context, LoginActivity.class);
        rIntent.setAction(Intent.ACTION_MAIN);
        rIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationUtils nUtils = new NotificationUtils(context);
        // Notification id 101 and request code 0 are the same on every broadcast, and
        // FLAG_IMMUTABLE stops whoever fires the pending intent from changing it.
        nUtils.notify(101, nUtils.getSystemNotification(
                context.getString(R.string.app_name),
                context.getString(R.string.logout_timer_message))
                .setContentIntent(PendingIntent.getActivity(
                        context,
                        0,
                        rIntent,
                        PendingIntent.FLAG_IMMUTABLE))
                .setLargeIcon(icon)
                .build());
    }
}
