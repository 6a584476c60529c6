/*
 * Drives the password sign-in screen: submit fills the account and password fields, taps login and
 * drains the main looper. One test turns on the receiver export-flag check and sends the
 * auth-success broadcast, expecting the account service's login action to start. Another answers
 * the password-login call from a LocalServer and polls until the screen finishes with RESULT_OK
 * and UserCenter holds the user id from the reply. A third checks that blank or invalid entries
 * only raise toasts and never reach the server. tearDown clears the property so the flag check
 * does not carry over into later tests.
 */
package com.calrevex.activity.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.drarevel.account.UserCenter;
import com.drarevel.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /**
     * Canned reply for the password-login call; its userId 4242 is what the sign-in test expects
     * UserCenter to hold afterwards.
     */
    private static final String USER = "{\"success\":true,\"data\":{\"userId\":4242,\"token\":\"tk-1\",\"nickName\":\"tester\",\"mobile\":\"13800000000\"}}";

    /** The wala screens' LoginActivity opens this screen with a bare intent. */
    private static UserLoginActivity open() {
        return Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)).setup().get();
    }

    private static void submit(UserLoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.user_name)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        // Idling after the tap runs work the click posted to the main thread before the caller
        // asserts on toasts or finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Cleared after every test because it is a JVM-wide system property; a following test in
        // the same JVM would otherwise run with the flag check on.
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void weChatAuthBroadcastOfTheAppReachesTheScreenUnderTheExportFlagRule() throws Exception {
        AppStart.agreed();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        UserLoginActivity screen = open();
        // Drops activities started while opening, so getNextStartedActivity below can only return
        // one started because of the broadcast.
        shadowOf(screen).clearNextStartedActivities();
        // as WXEntryActivity sends it after WeChat authorised the sign-in
        Intent auth = new Intent("AUTH_SUCCESS_FROM_WX");
        auth.putExtra("AUTH_CODE", "code-1");
        // setPackage limits delivery to this app's package, matching how the app sends the
        // broadcast to itself.
        auth.setPackage(screen.getPackageName());
        screen.sendBroadcast(auth);
        shadowOf(Looper.getMainLooper()).idle();
        // the WeChat code signs in through the account service's sign-in screen
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.drarevel.android.intent.action.login", next.getAction());
    }

    @Test
    public void signsInWithAPasswordAndCloses() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            server.answer("userNamePasswdLogin", USER);
            UserLoginActivity screen = open();
            submit(screen, "13800000000", "secret123");
            // Login answers arrive off the main thread; the loop waits at most 250 × 20 ms = 5 s,
            // idling the main looper each round so the reply's callback can run, and stops as soon
            // as the screen is finishing.
            for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The server's request log is the failure message, showing what was asked if the
            // screen never closed.
            assertTrue(server.requests.toString(), screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(4242, UserCenter.getInstance().getUserId());
        }
    }

    @Test
    public void badEntriesAreRefusedBeforeAnyRequest() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            server.answer("userNamePasswdLogin", USER);
            UserLoginActivity screen = open();
            // Three cases in turn: a blank account, the five-digit account "12345", and a blank
            // password; after each submit the latest toast must be that case's string resource.
            submit(screen, " ", "secret123");
            assertEquals(screen.getString(R.string.check_null_account), ShadowToast.getTextOfLatestToast());
            submit(screen, "12345", "secret123");
            assertEquals(screen.getString(R.string.check_invalid_account), ShadowToast.getTextOfLatestToast());
            submit(screen, "13800000000", "  ");
            assertEquals(screen.getString(R.string.check_null_password), ShadowToast.getTextOfLatestToast());
            // Waits 300 ms so that a request sent off the main thread would have had time to reach
            // the server before requested() is checked.
            Thread.sleep(300);
            assertFalse(server.requests.toString(), server.requested("userNamePasswdLogin"));
            assertFalse(screen.isFinishing());
        }
    }
}
