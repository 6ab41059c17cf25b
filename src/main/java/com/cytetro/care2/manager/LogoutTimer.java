/*
 * Schedules two exact wake-up alarms for each run of the timer: a warning broadcast at eight
 * minutes and a logout broadcast at ten. It also records the logout deadline in one shared
 * instance so callers can poll it. reset() restarts both alarms from the current wall-clock time,
 * and stop() cancels them and clears the deadline. isTimedOut() compares the clock with that
 * deadline.
 */
package com.cytetro.care2.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class LogoutTimer {

    public static final String ACTION_WARNING = "LogoutTimer.ACTION_WARNING";
    public static final String ACTION_LOGOUT = "LogoutTimer.ACTION_LOGOUT";

    private static LogoutTimer instance;

    /**
     * Separate request codes keep the two PendingIntents apart. stop() must rebuild each one with
     * the same code, action and package for cancel to match it.
     */
    private final int LOGOUT_NOTIFICATION_REQUEST_CODE = 600;
    private final int LOGOUT_TIMER_REQUEST_CODE = 601;

    /**
     * Wall-clock deadline in milliseconds; 0 means no timer is running, which isTimedOut() treats
     * as not timed out.
     */
    private long logoutMillis;

    private LogoutTimer() {
    }

    public static LogoutTimer get() {
        if (instance == null) {
            instance = new LogoutTimer();
        }
        return instance;
    }

    // The warning names this package: from Android 8 an action-only broadcast does not reach the
    // manifest-declared LogoutNotificationReceiver.
    public void reset(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Logout after 10 minutes, warning 2 minutes before that
        logoutMillis = currentTimeMillis + 600000L;
        // For example, a reset at time t fires the warning at t+480000 (8 min) and the logout at
        // t+600000 (10 min).
        long warningMillis = currentTimeMillis + 480000L;

        PendingIntent pLogout = PendingIntent.getBroadcast(context, LOGOUT_TIMER_REQUEST_CODE,
                new Intent(ACTION_LOGOUT), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pNotification = PendingIntent.getBroadcast(context, LOGOUT_NOTIFICATION_REQUEST_CODE,
                new Intent(ACTION_WARNING).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling any pending alarms first makes a reset during an active countdown restart it
        // rather than keep the older trigger times.
        alarmManager.cancel(pLogout);
        alarmManager.cancel(pNotification);
        // RTC_WAKEUP uses wall-clock time and wakes the device, and the AllowWhileIdle variant
        // lets the alarm fire while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, logoutMillis, pLogout);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, warningMillis, pNotification);
    }

    public void stop(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pLogout = PendingIntent.getBroadcast(context, LOGOUT_TIMER_REQUEST_CODE,
                new Intent(ACTION_LOGOUT), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pNotification = PendingIntent.getBroadcast(context, LOGOUT_NOTIFICATION_REQUEST_CODE,
                new Intent(ACTION_WARNING).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pLogout);
        alarmManager.cancel(pNotification);
        // Zeroing the deadline makes isTimedOut() return false until the next reset().
        logoutMillis = 0;
    }

    public boolean isTimedOut() {
        // The deadline lives only in this in-memory instance, so a fresh process starts at 0 and
        // reports not timed out.
        return logoutMillis != 0 && (System.currentTimeMillis() > logoutMillis);
    }
}
