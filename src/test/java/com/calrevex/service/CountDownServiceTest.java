/*
 * Checks CountDownService in two cases: a 3 s window produces per-second show_count_down
 * broadcasts carrying the remaining milliseconds, ends with end_count_down and stops itself; an
 * intent with no time produces no count-down broadcast. startCountDown only records a service
 * start, so the test builds the service from that recorded intent and advances the main looper
 * clock.
 */
package com.calrevex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownServiceTest {

    @Test
    public void countsDownEachSecondThenReportsTheEnd() {
        CalrevexApp app = AppStart.agreed();
        // the order confirm screen starts it with the ten-minute payment window; here 3 s
        CountDownService.startCountDown(app, 3000L);
        // Robolectric records the started service rather than running it, so the test builds it
        // from this same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CountDownService.class.getName(), started.getComponent().getClassName());

        ServiceController<CountDownService> controller = Robolectric.buildService(CountDownService.class, started);
        controller.create().startCommand(0, 1);
        // Advancing 4 s of looper time takes the clock past the 3 s window, so the end broadcast
        // has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int ticks = 0;
        long first = -1;
        // Counts the tick broadcasts and keeps the remaining time reported by the first one.
        for (Intent i : sent) {
            if ("show_count_down".equals(i.getAction())) {
                if (first < 0) {
                    first = i.getLongExtra("get_count_time", -1);
                }
                ticks++;
            }
        }
        assertTrue("ticks " + ticks, ticks >= 2);
        // The first tick reports between 2000 ms exclusive and 3000 ms inclusive remaining.
        assertTrue(first > 2000 && first <= 3000);
        // The last broadcast of all must be the end, so no tick follows it.
        assertEquals("end_count_down", sent.get(sent.size() - 1).getAction());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void zeroTimeStartsNoCountDown() {
        CalrevexApp app = AppStart.agreed();
        // With no time extra the service must stay silent, so no broadcast action ending in
        // "count_down" is expected.
        ServiceController<CountDownService> controller = Robolectric.buildService(CountDownService.class,
                new Intent(app, CountDownService.class));
        controller.create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            assertFalse(i.getAction(), i.getAction().endsWith("count_down"));
        }
        controller.destroy();
    }
}
