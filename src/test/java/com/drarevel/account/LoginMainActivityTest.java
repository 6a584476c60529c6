/*
 * Starts LoginMainActivity through its login action and drives the password form: the phone, the
 * password and the privacy check box are set, then the login button is clicked. A LocalServer
 * answers the password-login request with USER. With that, a valid entry must store user 4242 in
 * UserCenter, send the phone number with the MD5 of the password, and finish the screen. Each
 * invalid entry must be refused by its toast before any request is made, and the same form must
 * still sign in afterwards. submit() waits out the button's tap limit before every click, so calls
 * can follow one another directly.
 */
package com.drarevel.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest {

    /**
     * Only userId 4242 from this answer is asserted on.
     */
    private static final String USER = "{\"success\":true,\"data\":{\"userId\":4242,\"token\":\"tk-1\",\"nickName\":\"tester\",\"mobile\":\"13800000000\"}}";

    @Test
    public void loginScreenShowsPasswordTab() {
        LoginMainActivity a = start();
        assertEquals(View.VISIBLE, a.passwordLayout.getVisibility());
        assertEquals(View.GONE, a.phoneLayout.getVisibility());
    }

    @Test
    public void passwordSignInStoresTheUserAndCloses() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            server.answer("userNamePasswdLogin", USER);
            LoginMainActivity a = start();
            submit(a, "13800000000", "secret123", true);

            // Finishing is the sign of a successful sign-in. idleUntil allows up to 5000 ms, and
            // the failure message lists the requests the server saw.
            assertTrue(server.requests.toString(), AppStart.idleUntil(5000, a::isFinishing));
            assertEquals(4242, UserCenter.getInstance().getUserId());
            // the password goes out hashed, never as typed
            String hashed = "password=" + com.drarevel.account.utils.CommonUtils.md5("secret123");
            assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("userName=13800000000") && b.contains(hashed)));
        }
    }

    /** Input rules: each bad entry is refused with its message and sends nothing; the form stays usable. */
    @Test
    public void badEntriesAreRefusedBeforeAnyRequest() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            server.answer("userNamePasswdLogin", USER);
            LoginMainActivity a = start();

            // Five digits fail the phone check, three characters fail the password rule, and an
            // unticked box fails the agreement check, each with its own toast.
            submit(a, "12345", "secret123", true);
            assertEquals("您输入的手机号格式有误", toastText());
            submit(a, "13800000000", "123", true);
            assertEquals(a.getString(R.string.my_please_rule_pwd), toastText());
            submit(a, "13800000000", "secret123", false);
            assertEquals("请先阅读并同意协议", toastText());
            // Gives any request set off by the refusals time to reach the server before asserting
            // that none did.
            Thread.sleep(300);
            assertFalse(server.requests.toString(), server.requested("userNamePasswdLogin"));
            assertFalse(a.isFinishing());

            submit(a, "13800000000", "secret123", true);
            assertTrue(server.requests.toString(), AppStart.idleUntil(5000, a::isFinishing));
        }
    }

    private static LoginMainActivity start() {
        LoginMainActivity a = Robolectric.buildActivity(LoginMainActivity.class, new Intent("com.drarevel.android.intent.action.login")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void submit(LoginMainActivity a, String phone, String password, boolean agreed) throws Exception {
        // 450 ms leaves 50 ms over the 400 ms limit, so each click counts.
        Thread.sleep(450); // the login button takes one tap per 400 ms
        a.passwordLayout.phoneInput.getEditPhoneInput().setText(phone);
        a.passwordLayout.passwordInput.getEditPhoneInput().setText(password);
        a.passwordLayout.privacyCheck.setChecked(agreed);
        a.passwordLayout.loginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        // Only a missing toast gives null; otherwise the text is read from the custom view's
        // textView1.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.textView1)).getText().toString();
    }
}
