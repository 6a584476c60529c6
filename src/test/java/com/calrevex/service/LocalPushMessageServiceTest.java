/*
 * Runs LocalPushMessageService with the extras the ticket card uses. A start-time intent schedules
 * an exact RTC_WAKEUP alarm at the given time, whose PendingIntent carries the movie-start action,
 * the trade number and the text. A cancel intent carrying only the same movie id removes it,
 * leaving no scheduled alarm.
 */
package com.calrevex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalPushMessageServiceTest {

    private static void run(Intent intent) {
        // Creates the service and delivers one start command with this intent.
        Robolectric.buildService(LocalPushMessageService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void schedulesTheMovieStartReminderAndCancelsIt() {
        CalrevexApp app = AppStart.agreed();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long at = System.currentTimeMillis() + 3600_000L;

        // as the ticket card sets its reminder
        Intent set = new Intent(app, LocalPushMessageService.class);
        set.putExtra("alarmtime_movie_startplay", at);
        set.putExtra("alarmtime_movie_id", 4711);
        set.putExtra("ACTION_TRADENO", "T100");
        set.putExtra("alarmtime_movie_play_content", "Your movie starts in 10 minutes");
        run(set);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time equals the given wall-clock milliseconds exactly, with no offset
        // applied.
        assertEquals(at, alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.calrevex.action_moviestart_notificationalarm", fired.getAction());
        assertEquals("T100", fired.getStringExtra("ACTION_TRADENO"));
        assertEquals("Your movie starts in 10 minutes", fired.getStringExtra("alarmtime_movie_play_content"));

        // as the ticket card cancels it
        Intent cancel = new Intent(app, LocalPushMessageService.class);
        // The cancel carries only the flag and the movie id 4711, so the id alone is enough to
        // find and remove the alarm.
        cancel.putExtra("alarmtime_movie_cancel_start", true);
        cancel.putExtra("alarmtime_movie_id", 4711);
        run(cancel);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
