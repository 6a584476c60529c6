/*
 * Robolectric tests that a pass-through push broadcast to the app becomes a system notification
 * whose title and text come from the message's JSON, and that a message which is not JSON shows
 * nothing. The notification may appear later than the broadcast, so waitForNotifications polls the
 * shadow NotificationManager.
 */
package com.calrevex.base.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static List<Notification> waitForNotifications(CalrevexApp app, int count) throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls at most 100 times with 20 ms sleeps, about two seconds in all, and idles the main
        // looper each round so posted work runs. It returns whatever is shown at that point, even
        // fewer than count, and leaves the size check to the caller.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void passThroughMessageIsShownAsANotification() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // setPackage limits the broadcast to this app, so the app's own receiver is the one that
        // gets it.
        Intent push = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName());
        push.putExtra("message", "{\"id\":7,\"title\":\"Presale open\",\"content\":\"Dune 3 tickets are on sale\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = waitForNotifications(app, 1);
        assertEquals(1, shown.size());
        assertEquals("Presale open", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Dune 3 tickets are on sale", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void brokenMessageShowsNothing() throws Exception {
        CalrevexApp app = AppStart.agreed();
        Intent push = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName());
        push.putExtra("message", "not json");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // Asking for one notification makes the wait run its full two seconds, so a late
        // notification from the broken message would still be caught.
        assertEquals(0, waitForNotifications(app, 1).size());
    }
}
