/*
 * Stores two sale reminders, sends BOOT_COMPLETED and inspects the alarms the receiver schedules.
 * Only the reminder two hours ahead gets an alarm; the one ten minutes ahead gets none. The single
 * alarm must carry the sale-notification action plus the reminder's id as ap and its text as msg,
 * which is what AlarmReceiverTest later turns into a notification.
 */
package com.calrevex.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.db.dao.LocalRemind;
import com.calrevex.db.service.LocalRemindService;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    /**
     * Formats a millisecond time in the pattern the reminders are stored with, using the default
     * time zone. For example, now + 2 × 3600_000 is exactly two hours after now.
     */
    private static String at(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    @Test
    public void rebootReschedulesStoredSaleRemindersStillAhead() {
        CalrevexApp app = AppStart.agreed();
        long now = System.currentTimeMillis();
        LocalRemindService.getInstance(app).save(new LocalRemind("501", "Tickets for Hamlet go on sale", at(now + 2 * 3600_000L)));
        LocalRemindService.getInstance(app).save(new LocalRemind("502", "Past sale", at(now + 10 * 60_000L)));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm proves the ten-minute reminder was skipped, not merely scheduled after
        // the other one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // This alarm uses the elapsed-realtime clock, unlike the movie-start alarm in
        // LocalPushMessageServiceTest, which uses RTC_WAKEUP. That is why its trigger time is not
        // compared with the stored wall-clock time.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.calrevex.action_sell_notificationalarm", fire.getAction());
        assertEquals("501", fire.getStringExtra("ap"));
        assertEquals("Tickets for Hamlet go on sale", fire.getStringExtra("msg"));
    }
}
