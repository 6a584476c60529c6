/*
 * Sends the sale-reminder broadcast inside the app and checks that it posts exactly one
 * notification with the message as its text. Tapping that notification must open
 * CommonInvokerActivity with at set to "41" and the alarm's ap passed through unchanged.
 */
package com.calrevex.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.main.CommonInvokerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void saleReminderAlarmPostsANotificationOpeningTheDrama() {
        CalrevexApp app = AppStart.agreed();
        Intent alarm = new Intent("com.calrevex.action_sell_notificationalarm").setPackage(app.getPackageName());
        alarm.putExtra("ap", "501");
        alarm.putExtra("msg", "Tickets for Hamlet go on sale");
        // setPackage keeps the broadcast inside the app. Delivery is queued on the main looper, so
        // the idle that follows lets the receiver run before the notification manager is read.
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Tickets for Hamlet go on sale", shadowOf(n).getContentText().toString());
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent, which is
        // what a tap would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CommonInvokerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("41", open.getStringExtra("at"));
        assertEquals("501", open.getStringExtra("ap"));
    }
}
