/*
 * Uses Robolectric's shadow of the system AlarmManager, which records each alarm LogoutTimer
 * schedules, so the test reads the trigger times back instead of waiting for them. It calls reset
 * twice, then stop, and checks that neither step reports a timeout.
 */
package com.cytetro.care2.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The inactivity timer behind the automatic logout: a warning at 8 minutes, the logout at 10. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTimerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void resetSchedulesOneWarningAndOneLogoutAndStopCancelsThem() {
        // Read before reset so that the logout alarm, about 600000 ms later, can be checked
        // against it with 5000 ms of slack for the time the calls take.
        long before = System.currentTimeMillis();
        LogoutTimer.get().reset(context);
        // The count of 2 below means the second reset must leave one pair of alarms, not add a
        // second pair.
        LogoutTimer.get().reset(context);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The list order of the two alarms is not relied on, so min and max pick them apart:
        // 600000 minus 120000 puts the warning at 480000 ms, which is 8 minutes.
        long first = Math.min(scheduled.get(0).getTriggerAtMs(), scheduled.get(1).getTriggerAtMs());
        long last = Math.max(scheduled.get(0).getTriggerAtMs(), scheduled.get(1).getTriggerAtMs());
        assertEquals(120000L, last - first);
        assertEquals(600000L, last - before, 5000L);
        assertFalse(LogoutTimer.get().isTimedOut());

        LogoutTimer.get().stop(context);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertFalse(LogoutTimer.get().isTimedOut());
    }
}
