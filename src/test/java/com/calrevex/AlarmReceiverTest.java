/*
 * Sends the app's own notification-alarm broadcast carrying an Order in its text form, then checks
 * what the receiver starts. It expects a CommonInvokerActivity popup holding the order as a
 * PushMessageBean, and a LocalPushMessageService holding three reminders plus the order text. The
 * main looper is idled after each broadcast so the receiver has run before the started intents are
 * read. A second broadcast, sent after the push switch preference is set to false, must start
 * nothing.
 */
package com.calrevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.bean.PushMessageBean;
import com.calrevex.init.AppStart;
import com.calrevex.service.LocalPushMessageService;
import com.calrevex.util.SharedPrefrence;
import com.calrevex.xml.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * The action and package aim the broadcast at the app's own receiver. The order travels as
     * order.toString() under CALREVEX_ORDER, and the bottom-alarm extra is "1".
     */
    private static Intent movieStarts(CalrevexApp app, Order order) {
        Intent alarm = new Intent("com.calrevex.action_start_notificationalarm").setPackage(app.getPackageName());
        alarm.putExtra("CALREVEX_ORDER", order.toString());
        alarm.putExtra("com.calrevex.action_bottom_notificationalarm", "1");
        return alarm;
    }

    @Test
    public void movieStartAlarmShowsTheTicketPopupAndHandsTheRemindersOn() {
        CalrevexApp app = AppStart.agreed();
        Order order = new Order();
        order.movieName = "Hamlet";
        order.movieid = "123";
        order.cinemaName = "Grand";
        order.address = "1 Main Rd";
        order.tradeNo = "T100";
        order.pointx = "31.2";
        order.pointy = "121.5";
        order.passmsg = "code 12345678";
        order.playendtime = "22:00";

        app.sendBroadcast(movieStarts(app, order));
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent it returns, so the null checks at the end see
        // only what the second broadcast starts.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonInvokerActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("11", popup.getStringExtra("at"));
        PushMessageBean shown = popup.getParcelableExtra("pop_param");
        assertEquals("m4", shown.type);
        assertEquals("Hamlet", shown.movieName);
        assertEquals("Grand", shown.cinemaName);
        // The pointx text "31.2" arrives as a double and is compared within 1e-9.
        assertEquals(31.2, shown.pointX, 1e-9);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocalPushMessageService.class.getName(), service.getComponent().getClassName());
        List<PushMessageBean> reminders = service.getParcelableArrayListExtra("pushbean");
        // One order yields three reminders, and the first carries the order's tradeNo as its
        // relatedId.
        assertEquals(3, reminders.size());
        assertEquals("T100", reminders.get(0).relatedId);
        // the order travels as its own text form and reads back whole
        Order back = new Order(service.getStringExtra("CALREVEX_ORDER"));
        assertEquals("1 Main Rd", back.address);
        assertEquals("22:00", back.playendtime);
        // pwd was never set on the order, yet it reads back as the digits from passmsg, so the
        // text form and Order(String) derive it.
        assertEquals("12345678", back.pwd);

        // with the push switch off no alarm does anything
        app.getSharedPreferences("Calrevex", Context.MODE_PRIVATE).edit().putBoolean(SharedPrefrence.PUSH_SWITCH, false).commit();
        app.sendBroadcast(movieStarts(app, order));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
