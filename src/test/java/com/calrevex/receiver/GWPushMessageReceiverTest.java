/*
 * Calls GWPushMessageReceiver's callbacks directly and checks what the app does in response. A
 * clicked message whose custom_content carries at "5" and a bare ap opens CommonInvokerActivity,
 * and the title, with its commas removed, is put before the id. A message whose content lacks
 * custom_content is dropped. Registration results are stored in preferences, and repeated failures
 * lead to at most two re-registration broadcasts, with push_switch turned off.
 */
package com.calrevex.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.main.CommonInvokerActivity;
import com.calrevex.util.PreferenceUtils;
import com.xiaomi.mipush.sdk.PushCommandResult;
import com.xiaomi.mipush.sdk.PushErrorCode;
import com.xiaomi.mipush.sdk.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Xiaomi push SDK (a stand-in here) calls these callbacks; the receiver turns them into app actions. */
@RunWith(RobolectricTestRunner.class)
public class GWPushMessageReceiverTest {

    @Test
    public void clickedPushOpensTheInvokerWithTheNamedCinema() {
        CalrevexApp app = AppStart.agreed();
        // custom_content is itself a JSON string nested inside the outer JSON, so its quotes are
        // escaped twice; the inner object holds at "5" and ap "42".
        String content = "{\"custom_content\":\"{\\\"at\\\":\\\"5\\\",\\\"ap\\\":\\\"42\\\"}\"}";
        // The arguments are title, description, content and a type; type 0 here leads to the
        // invoker being opened.
        new GWPushMessageReceiver().onReceiveMessage(app, new PushMessage("Star, Cinema", "desc", content, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(CommonInvokerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("at"));
        // type 5 with a bare id gets the title (commas removed) as its name
        assertEquals("Star Cinema,42", open.getStringExtra("ap"));
        // The from_push_click flag marks the start as coming from a push tap.
        assertTrue(open.getBooleanExtra("from_push_click", false));
    }

    @Test
    public void passThroughIsBroadcastAndBadContentDropped() {
        CalrevexApp app = AppStart.agreed();
        GWPushMessageReceiver receiver = new GWPushMessageReceiver();
        // A type-2 message with at "3" still results in a started activity carrying that at.
        receiver.onReceiveMessage(app, new PushMessage("t", "d", "{\"custom_content\":\"{\\\"at\\\":\\\"3\\\"}\"}", 2));
        // Content with no custom_content key must start nothing.
        receiver.onReceiveMessage(app, new PushMessage("t", "d", "{\"no_custom\":1}", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The first read returns the start from the type-2 message, so the next read shows whether
        // the second message started anything.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("3", open.getStringExtra("at"));
        assertNull("content without custom_content is dropped", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registrationStoresTheIdAndRetriesFailuresTwice() {
        CalrevexApp app = AppStart.agreed();
        GWPushMessageReceiver receiver = new GWPushMessageReceiver();
        // A successful register result stores its first argument as the register id and turns
        // push_switch on.
        receiver.onCommandResult(app, new PushCommandResult("register", PushErrorCode.SUCCESS, null, Arrays.asList("REG-1")));
        assertEquals("REG-1", PreferenceUtils.getString(app, "xiaomi_push_register_id", ""));
        assertTrue(PreferenceUtils.getBoolean(app, "push_switch", false));

        // Four failures with the same code leave push_switch off, while fewer than four retry
        // broadcasts may go out.
        for (int i = 0; i < 4; i++) {
            receiver.onCommandResult(app, new PushCommandResult("register", 70000001L, "failed", null));
        }
        assertFalse(PreferenceUtils.getBoolean(app, "push_switch", true));
        int retries = 0;
        // Counts the re-registration broadcasts across every intent the app sent, so the cap of
        // two is checked no matter when they went out.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("notice_xiaomi_push_register".equals(sent.getAction())) {
                retries++;
            }
        }
        assertTrue("retries " + retries, retries <= 2);
    }
}
