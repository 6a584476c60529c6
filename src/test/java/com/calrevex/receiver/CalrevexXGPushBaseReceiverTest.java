/*
 * Drives CalrevexXGPushBaseReceiver's callbacks directly, using message objects whose private
 * fields are filled by reflection. A text message must post one notification titled from
 * push_title, whose tap opens CommonInvokerActivity with the router URI as its data. A click
 * result with a router must start an activity at that URI and flag it as coming from a push click.
 * A click result without a router must start nothing.
 */
package com.calrevex.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.main.CommonInvokerActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The Tencent XG SDK (a stand-in here) calls these callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CalrevexXGPushBaseReceiverTest {

    /**
     * Writes a private field by reflection. getDeclaredField searches only the target's own class,
     * so a field declared in a superclass would throw NoSuchFieldException.
     */
    static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void textMessageIsShownAndItsClickOpensTheRouter() throws Exception {
        CalrevexApp app = AppStart.agreed();
        CalrevexXGPushBaseReceiver receiver = new CalrevexXGPushBaseReceiver();

        XGPushTextMessage text = new XGPushTextMessage();
        set(text, "content", "{\"push_title\":\"New trailer\",\"push_message\":\"Watch it now\","
                + "\"custom_content\":{\"router\":\"calrevex://com.calrevex.movie/movie?id=7\"}}");
        // The notification is read right after the call with no looper idle, so onTextMessage must
        // post it synchronously.
        receiver.onTextMessage(app, text);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New trailer", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent target = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(CommonInvokerActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("calrevex://com.calrevex.movie/movie?id=7", target.getDataString());

        XGPushClickedResult click = new XGPushClickedResult();
        set(click, "customContent", "{\"router\":\"calrevex://com.calrevex.movie/cinema?id=3\"}");
        // A click starts the activity itself with the router as data, rather than posting a
        // notification.
        receiver.onNotifactionClickedResult(app, click);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("calrevex://com.calrevex.movie/cinema?id=3", opened.getDataString());
        assertTrue(opened.getBooleanExtra("from_xgpush_click", false));

        XGPushClickedResult noRouter = new XGPushClickedResult();
        set(noRouter, "customContent", "{}");
        // An empty customContent has no router. getNextStartedActivity already consumed the
        // earlier start, so null here means this call started nothing.
        receiver.onNotifactionClickedResult(app, noRouter);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
