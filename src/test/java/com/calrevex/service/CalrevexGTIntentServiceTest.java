/*
 * Calls CalrevexGTIntentService's callbacks directly. A client id is stored in preferences and
 * announced by a register-success broadcast. A transmitted JSON payload posts one notification
 * whose title and text come from the payload, and whose tap opens CommonInvokerActivity with at, a
 * combined ap and the task id. A payload that is not JSON posts nothing.
 */
package com.calrevex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.main.CommonInvokerActivity;
import com.calrevex.util.PreferenceKeys;
import com.calrevex.util.PreferenceUtils;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The Getui SDK (a stand-in here) hands its events to this service's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CalrevexGTIntentServiceTest {

    /** The SDK fills its messages itself; the test does the same. */
    static GTTransmitMessage message(String payload) throws Exception {
        // Builds a transmitted message with a UTF-8 payload plus task and message ids, filled by
        // reflection through set.
        GTTransmitMessage m = new GTTransmitMessage();
        set(m, "payload", payload.getBytes(StandardCharsets.UTF_8));
        set(m, "taskId", "task-1");
        set(m, "messageId", "msg-1");
        return m;
    }

    static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only in the target's own class, not in its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void transmittedMessageIsShownAndOpensItsTarget() throws Exception {
        CalrevexApp app = AppStart.agreed();
        CalrevexGTIntentService service = Robolectric.buildService(CalrevexGTIntentService.class).create().get();

        service.onReceiveClientId(app, "CID-9");
        assertEquals("CID-9", PreferenceUtils.getString(app, PreferenceKeys.CLIENT_ID));
        // The register-success broadcast must be the first one the app sent in this test.
        assertEquals("notice_getui_push_register_success", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // The title keeps its comma in the notification, but in ap the comma is removed and the id
        // is appended: "Grand, Cinema" and "88" give "Grand Cinema,88", the same rule as in
        // GWPushMessageReceiverTest.
        service.onReceiveMessageData(app, message("{\"title\":\"Grand, Cinema\",\"description\":\"Member day\",\"at\":\"5\",\"ap\":\"88\"}"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Grand, Cinema", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Member day", shadowOf(shown.get(0)).getContentText().toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(CommonInvokerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("at"));
        assertEquals("Grand Cinema,88", open.getStringExtra("ap"));
        // The tap intent's taskid extra carries the message's taskId.
        assertEquals("task-1", open.getStringExtra("taskid"));

        // A payload that fails to parse is dropped without throwing, so the notification count
        // stays at one.
        service.onReceiveMessageData(app, message("{broken"));
        assertEquals("a broken payload is dropped", 1,
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}
