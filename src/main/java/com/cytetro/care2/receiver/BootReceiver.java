/*
 * After the device finishes booting, reads every stored reminder whose trigger time is still in
 * the future and passes each one back to ReminderService so it is scheduled again. Reminders whose
 * time has already passed are left in the provider untouched.
 */
package com.cytetro.care2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.cytetro.care2.provider.ReminderProvider;
import com.cytetro.care2.service.ReminderService;

import java.net.URISyntaxException;

import org.joda.time.DateTime;

public class BootReceiver extends BroadcastReceiver {

    private static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    private static final String TAG = "BootReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(TAG, "onReceive() called. Loading reminders... ");

        final String intentAction = intent.getAction();
        // Any other action is ignored; only the boot-completed broadcast reloads reminders.
        if (intentAction != null && intentAction.equals(ACTION_BOOT_COMPLETED)) {

            final String[] projection = {
                    ReminderProvider._ID,
                    ReminderProvider.TITLE,
                    ReminderProvider.MESSAGE,
                    ReminderProvider.TRIGGER_AT_MILLIS,
                    ReminderProvider.CONTENT_INTENT_URI
            };

            // The selection keeps rows whose TRIGGER_AT_MILLIS is later than now, and the null
            // sort order makes the provider return them earliest first.
            Cursor cursor = context.getApplicationContext().getContentResolver()
                    .query(
                            ReminderProvider.CONTENT_URI,
                            projection,
                            ReminderProvider.TRIGGER_AT_MILLIS + " > ?",
                            new String[] { String.valueOf(DateTime.now().getMillis()) },
                            null
                    );

            if(cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        // Columns are read by index, so this order must stay aligned with the
                        // projection array above.
                        ReminderService.setReminder(
                                context,
                                cursor.getLong(0),
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getLong(3),
                                Intent.parseUri(cursor.getString(4), Intent.URI_INTENT_SCHEME)
                        );
                    } catch (URISyntaxException e) {
                        // A stored intent URI that fails to parse skips only its own reminder, and
                        // the loop goes on to the next row.
                        e.printStackTrace();
                    }

                }
                cursor.close();
            }
        }
    }
}
