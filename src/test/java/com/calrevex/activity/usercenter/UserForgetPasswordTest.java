/*
 * Tests the password-reset screen through its form: fill types a mobile number, SMS code and new
 * password into the three fields, clicks the submit button and drains the main looper. A success
 * answer from modifyPassword finishes the screen with a toast after sending the values as mobile,
 * checkCode and password; an error answer keeps it open and shows the server's error text; bad
 * input is caught in a fixed order with a toast and no request.
 */
package com.calrevex.activity.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserForgetPasswordTest {

    /** The login screen's "forgot password" link opens this screen with a bare intent. */
    private static UserForgetActivity open() {
        return Robolectric.buildActivity(UserForgetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserForgetActivity.class)).setup().get();
    }

    private static void fill(UserForgetActivity screen, String mobile, String code, String password) {
        ((EditText) screen.findViewById(R.id.user_name)).setText(mobile);
        ((EditText) screen.findViewById(R.id.edt_dkey_number_input)).setText(code);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.sign_up_btn).performClick();
        // Idling after the click lets a validation toast appear before the caller reads the latest
        // one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeAndCloses() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.login.modifyPassword", 200, "<data><result>success</result></data>");
            UserForgetActivity screen = open();
            fill(screen, "13800138000", "4321", "secret99");
            // The request and its answer complete asynchronously, so the test waits for the screen
            // to finish before checking the toast and form.
            LocalApiServer.waitFor(screen::isFinishing);

            assertTrue(screen.isFinishing());
            assertEquals("重置密码成功,请使用新密码登录", ShadowToast.getTextOfLatestToast());
            assertEquals("13800138000", server.lastForm.get("mobile"));
            assertEquals("4321", server.lastForm.get("checkCode"));
            assertEquals("secret99", server.lastForm.get("password"));
        }
    }

    @Test
    public void aRejectedCodeKeepsTheScreenOpenWithTheServersMessage() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.login.modifyPassword", 200, "<data><error>验证码错误</error></data>");
            UserForgetActivity screen = open();
            fill(screen, "13800138000", "0000", "secret99");
            // The wait ends when the server's error text is the latest toast, which shows that the
            // message is passed through unchanged.
            LocalApiServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void invalidInputIsRejectedInOrderWithoutARequest() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            UserForgetActivity screen = open();
            // Each row holds one failing input and its expected message: empty mobile, a 10-digit
            // number, an 11-digit number starting with 2, empty code, empty password and the
            // three-letter password abc. Each row changes one field from otherwise valid values,
            // so it reaches exactly the check under test in the screen's order.
            Object[][] cases = {
                    {"", "4321", "secret99", R.string.check_null_mobile},
                    {"1380013800", "4321", "secret99", R.string.check_invalid_mobile},
                    {"23800138000", "4321", "secret99", R.string.check_invalid_mobile},
                    {"13800138000", "", "secret99", R.string.check_null_dkey},
                    {"13800138000", "4321", "", R.string.check_null_password},
                    {"13800138000", "4321", "abc", R.string.check_invalid_password},
            };
            for (Object[] c : cases) {
                fill(screen, (String) c[0], (String) c[1], (String) c[2]);
                // The three inputs form the failure message, so a mismatch names the row that
                // produced it.
                assertEquals(c[0] + "|" + c[1] + "|" + c[2], screen.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
            }
            // The 200 ms pause gives any request that was sent time to reach the server before
            // lastForm is checked as empty.
            Thread.sleep(200);
            assertTrue("no request was sent", server.lastForm.isEmpty());
            assertFalse(screen.isFinishing());
        }
    }
}
