/*
 * Checks that the helper service, given a schedule feed, starts the local push service only for a
 * ticket whose show is far enough ahead, with an alarm time ten minutes before the show. The test
 * starts the service through the app, takes the recorded intent from the shadow, and runs it
 * through Robolectric's service lifecycle. It then reads the services started after it, in order.
 */
package com.calrevex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.util.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UserPartnerHelperServiceTest {

    /**
     * The play time is formatted to whole seconds in the default time zone, so any milliseconds in
     * startMs are lost on the way into the feed.
     */
    private static UserSchedule ticket(String tradeNo, long startMs) {
        UserSchedule s = new UserSchedule();
        s.tradeNo = tradeNo;
        s.playTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startMs));
        return s;
    }

    @Test
    public void remindsTenMinutesBeforeEachComingShowOnly() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // Rounds the start down to whole seconds so it survives the seconds-only play time
        // exactly. For example, now = 1,000,000,500 ms gives (1,000,000 + 10,800) × 1000 =
        // 1,010,800,000 ms.
        long start = (System.currentTimeMillis() / 1000 + 3 * 3600) * 1000;
        UserScheduleFeed feed = new UserScheduleFeed();
        feed.addOrderSchedule(ticket("T-COMING", start));
        feed.addOrderSchedule(ticket("T-PAST", System.currentTimeMillis() - 3600_000L));
        // Five minutes ahead is less than the ten-minute lead, so this ticket's reminder time has
        // already passed; the last assertion expects no alarm for it.
        feed.addOrderSchedule(ticket("T-SOON", System.currentTimeMillis() + 5 * 60_000L));

        // as the ticket list screen hands every loaded feed over
        Intent intent = new Intent(app, UserPartnerHelperService.class);
        intent.putExtra("USERPARTNER_FEED", feed);
        app.startService(intent);
        // Under Robolectric, startService only records the intent and does not run the service, so
        // the test builds the service itself from that recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        // Flags 0 and start id 1 stand for a plain first start.
        Robolectric.buildService(UserPartnerHelperService.class, started).create().startCommand(0, 1);

        // The next recorded start after the helper's own must be the single reminder, and it must
        // be for T-COMING.
        Intent alarm = shadowOf(app).getNextStartedService();
        assertEquals(LocalPushMessageService.class.getName(), alarm.getComponent().getClassName());
        assertEquals("T-COMING", alarm.getStringExtra("ACTION_TRADENO"));
        assertEquals(start - 10 * 60_000L, alarm.getLongExtra("alarmtime_movie_startplay", 0));
        // A missing extra reads as 0, so the next assertion also proves the id was set.
        int id = alarm.getIntExtra("alarmtime_movie_id", 0);
        assertNotEquals(0, id);
        // the same per-ticket id the ticket card uses to cancel it
        assertEquals(SharedUtil.getPreferInt("IDT-COMING", -1), id);
        assertNull("past and too-near shows get no reminder", shadowOf(app).getNextStartedService());
    }
}
