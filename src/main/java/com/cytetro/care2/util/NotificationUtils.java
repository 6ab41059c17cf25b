/*
 * Registers the app's three notification channels and hands out pre-filled builders that target
 * them. It then posts and cancels notifications through a lazily created manager. Creating an
 * instance is what registers the channels on Android 8.0 and later. The three builder methods
 * differ only in channel: schedule, system or broadcast. Callers finish a builder, call build(),
 * and pass the result to notify with an ID that cancel can later use to remove it.
 */
package com.cytetro.care2.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.PartnerConfig;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils extends ContextWrapper {

    private static final String SCHEDULE_CHANNEL_ID = "com.cytetro.care2.SCHEDULE";
    /**
     * Unlike the other channel names, this one is an instance field read from PartnerConfig during
     * construction, so it is the visible name the schedule channel is registered with.
     */
    public final String SCHEDULE_CHANNEL_NAME = PartnerConfig.SCHEDULE.getString();

    private static final String SYSTEM_CHANNEL_ID = "com.cytetro.care2.SYSTEM";
    private static final String SYSTEM_CHANNEL_NAME = "System";

    private static final String BROADCAST_CHANNEL_ID = "com.cytetro.care2.BROADCAST";
    private static final String BROADCAST_CHANNEL_NAME = "Broadcast";

    private NotificationManagerCompat mManager;

    public NotificationUtils(Context base) {
        super(base);
        // Channels are registered before any builder is handed out, so the channel IDs those
        // builders carry already exist; the platform allows re-registering existing channels on
        // later constructions.
        createChannels();
    }

    private void createChannels() {
        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<>();

            // High importance lets schedule notifications make sound and appear as heads-up, while
            // the system and broadcast channels use default importance.
            NotificationChannel scheduleChannel = new NotificationChannel(SCHEDULE_CHANNEL_ID + "",
                    SCHEDULE_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
            scheduleChannel.enableLights(false);
            scheduleChannel.enableVibration(true);
            scheduleChannel.setDescription(getString(R.string.channel_description_schedule));
            // Private visibility hides this channel's content on a secure lock screen, unlike the
            // public system and broadcast channels.
            scheduleChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channels.add(scheduleChannel);

            NotificationChannel systemChannel = new NotificationChannel(SYSTEM_CHANNEL_ID + "",
                    SYSTEM_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
            systemChannel.enableLights(false);
            systemChannel.enableVibration(true);
            systemChannel.setDescription(getString(R.string.channel_description_system));
            systemChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channels.add(systemChannel);

            NotificationChannel broadcastChannel = new NotificationChannel(BROADCAST_CHANNEL_ID + "",
                    BROADCAST_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
            broadcastChannel.enableLights(false);
            broadcastChannel.enableVibration(true);
            broadcastChannel.setDescription(getString(R.string.channel_description_broadcast));
            broadcastChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channels.add(broadcastChannel);

            // All three channels are registered in one call; if the service lookup returns null,
            // no channel is created and no error is raised.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannels(channels);
            }
        }
    }

    public NotificationCompat.Builder getScheduleNotification(CharSequence title, CharSequence body) {
        // The builder is bound to the application context rather than the wrapped base, and
        // auto-cancel removes the notification once the user taps it.
        return new NotificationCompat.Builder(getApplicationContext(), SCHEDULE_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true);
    }

    public NotificationCompat.Builder getSystemNotification(CharSequence title, CharSequence body) {
        return new NotificationCompat.Builder(getApplicationContext(), SYSTEM_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true);
    }

    public NotificationCompat.Builder getPushNotification(CharSequence title, CharSequence body) {
        return new NotificationCompat.Builder(getApplicationContext(), BROADCAST_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true);
    }

    /**
     * The ID is the key for later changes: posting again with the same ID replaces the shown
     * notification, and cancel with that ID removes it.
     */
    public void notify(int id, Notification notification) {
        getManager(this).notify(id, notification);
    }

    public void cancel(int id) {
        getManager(this).cancel(id);
    }

    /**
     * Get a notification manager for posting notifications
     */
    private NotificationManagerCompat getManager(Context context) {
        // Created on first use and then cached, so notify and cancel share one manager per
        // NotificationUtils instance.
        if (mManager == null) {
            mManager = NotificationManagerCompat.from(context);
        }
        return mManager;
    }
}
