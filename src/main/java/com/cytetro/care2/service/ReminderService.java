/*
 * Schedules, cancels and shows local reminder notifications. setReminder saves a reminder row
 * through ReminderProvider and sets an AlarmManager wake-up alarm whose PendingIntent starts this
 * IntentService. When the alarm fires, onHandleIntent posts a notification that opens the content
 * intent carried in the extras. The alarm request code and the notification id are both the
 * negated reminder id. Because PendingIntent matching ignores extras, cancelReminder and
 * clearReminders can rebuild an equal PendingIntent from the id alone and cancel the alarm.
 */
package com.cytetro.care2.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.provider.ReminderProvider;
import com.cytetro.care2.util.NotificationUtils;

import org.joda.time.DateTime;

public class ReminderService extends IntentService {

    private static final String TAG = "ReminderService";

    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_CONTENT_INTENT = "ARG_CONTENT_INTENT";

    public ReminderService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            Log.d(TAG, "onHandleIntent(), action = " + action);

            // A missing id falls back to 0, which gives request code and notification id 0.
            long id = intent.getLongExtra(ARG_ID, 0);
            String title = intent.getStringExtra(ARG_TITLE);
            String message = intent.getStringExtra(ARG_MESSAGE);
            Intent contentIntent = intent.getParcelableExtra(ARG_CONTENT_INTENT);
            // FLAG_UPDATE_CURRENT replaces the extras of any existing activity PendingIntent with
            // the same request code, so the newest content intent for this id wins.
            PendingIntent pendingContentIntent = PendingIntent.getActivity(this, (int) (-1 * id), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationUtils utils = new NotificationUtils(this);
            // The int cast binds before the multiplication, so the long id is narrowed first and
            // then negated; for example, id 42 gives notification id -42, the same number
            // newPendingIntent uses as its request code.
            utils.notify((int) id * -1, utils.getScheduleNotification(title, message)
                    .setVibrate(new long[]{0, 300, 0})
                    .setContentIntent(pendingContentIntent)
                    .build());
        }
    }

    public static void setReminder(Context context, ScheduleItem item) {
        long id = item.getPlannerId();
        String title = item.getNameUI() == null ? "" : item.getNameUI();
        // The alarm goes off 15 minutes before the planned start; for example, a visit planned for
        // 10:00 gives an alarm at 9:45.
        String message = PartnerConfig.VISIT.getString() + " starts in 15 minutes";
        long alarm = item.getDateAndTimePlanned().minusMinutes(15).getMillis();
        setReminder(context, id, title, message, alarm,
                DashboardActivity.newIntent(context, id, true));
    }

    public static void setReminder(Context context, long id, String title, String message, long atTime, Intent contentIntent) {
        // Cancelling first means a second call for the same id replaces the earlier reminder. A
        // time already in the past still removes the old one and schedules nothing.
        cancelReminder(context, id);

        // Only future times are stored and armed, so a start less than 15 minutes away leaves no
        // reminder at all.
        if (atTime > DateTime.now().getMillis()) {
            ReminderProvider.insert(context, id, title, message, atTime, contentIntent);

            PendingIntent pendingIntent = newPendingIntent(context, id, title, message);
            final AlarmManager alarmManager
                    = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // RTC_WAKEUP fires at wall-clock time and wakes the device, and
                // setAndAllowWhileIdle lets the alarm fire during idle mode.
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pendingIntent);
            }
        }
    }

    public static void cancelReminder(Context context, long id) {
        ReminderProvider.delete(context, id);

        final AlarmManager alarmManager
                = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Empty title and message still match the stored alarm, because extras play no part in
            // PendingIntent equality.
            alarmManager.cancel(newPendingIntent(context, id, "", ""));
        }
    }

    public static void clearReminders(Context context) {
        final AlarmManager alarmManager
                = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ReminderProvider.CONTENT_URI, "#"),
                    null, null, null, null);
            if (cursor != null) {
                // Columns are read by position as id, title and message; each row rebuilds the
                // PendingIntent that was used when the alarm was set.
                while (cursor.moveToNext()) {
                    alarmManager.cancel(
                            newPendingIntent(context, cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                }
                cursor.close();
            }
        }
        // Stored rows are cleared even when no AlarmManager is available.
        ReminderProvider.clear(context);
    }

    private static Intent newIntent(Context context, long id, String title, String message, Intent contentIntent) {
        Intent intent = new Intent(context, ReminderService.class);
        intent.putExtra(ARG_ID, id);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_MESSAGE, message);
        intent.putExtra(ARG_CONTENT_INTENT, contentIntent);
        return intent;
    }

    private static PendingIntent newPendingIntent(Context context, long id, String title, String message) {
        // The request code is the negated id, so each reminder id maps to one distinct alarm
        // PendingIntent.
        return PendingIntent.getService(context, (int) id * -1,
                newIntent(context, id, title, message, DashboardActivity.newIntent(context, id, true)),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
