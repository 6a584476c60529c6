/*
 * Runs the account check screen against a LocalApiServer whose answers are registered by API
 * method name. The first test walks three outcomes in order on one screen: an empty code, a
 * rejected code, then an accepted one. Results are observed through Robolectric: the latest toast,
 * the latest alert dialog, the app's recorded broadcasts and the server's last submitted form. The
 * second test repeats the accepted path with a different result word, so both words must count as
 * success.
 */
package com.calrevex.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account check the pay screens ask for: the SMS code is submitted and the check reported. */
@RunWith(RobolectricTestRunner.class)
public class CheckAccountTest {

    /**
     * Scans every broadcast the app has sent so far; true on the first matching action, false if
     * none match or none were sent.
     */
    private static boolean broadcast(CalrevexApp app, String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void submittedCodeVerifiesTheAccountAndTellsThePayScreen() throws Exception {
        // The returned app is the one whose recorded broadcasts are scanned later.
        CalrevexApp app = AppStart.agreed();
        // try-with-resources closes the server even when an assertion fails.
        try (LocalApiServer server = new LocalApiServer()) {
            CheckAccountActivity screen = Robolectric.buildActivity(CheckAccountActivity.class).setup().get();
            EditText code = screen.findViewById(R.id.account_mobile_check_dkey);

            // no code: the user is asked for one and nothing is sent
            screen.findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
            // A null method in the last form shows that no request reached the server for the
            // empty code.
            assertNull(server.lastForm.get("method"));

            // a wrong code: the server's reason is shown and the screen stays
            server.answer("com.calrevex.mobile.member.securityVerify", 200, "<data><code>4001</code><error>验证码错误</error></data>");
            code.setText("111111");
            screen.findViewById(R.id.btn_confirm).performClick();
            // The answer arrives asynchronously, so the test polls until the toast carries the
            // server's reason.
            LocalApiServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());

            // A new answer for the same method, so the next submit is answered with result
            // verified.
            server.answer("com.calrevex.mobile.member.securityVerify", 200, "<data><result>verified</result></data>");
            code.setText("246810");
            screen.findViewById(R.id.btn_confirm).performClick();
            // Waiting on the broadcast also means the request and its handling are finished before
            // the form and dialog are checked.
            LocalApiServer.waitFor(() -> broadcast(app, CheckAccountActivity.ACTION_CHECK_ACCOUNT));
            // checkCode holds the newly typed code, which shows the second submit sent the new
            // text rather than the rejected one.
            assertEquals("246810", server.lastForm.get("checkCode"));
            assertTrue("the waiting pay screen is told", broadcast(app, CheckAccountActivity.ACTION_CHECK_ACCOUNT));
            AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("账户验证成功", shadowOf(done).getMessage().toString());
            // Pressing OK and idling the main looper lets the dialog's handler finish the screen.
            done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aSuccessAnswerAlsoTellsThePayScreen() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            CheckAccountActivity screen = Robolectric.buildActivity(CheckAccountActivity.class).setup().get();
            // Result success instead of verified; the same dialog and broadcast are expected.
            server.answer("com.calrevex.mobile.member.securityVerify", 200, "<data><result>success</result></data>");
            ((EditText) screen.findViewById(R.id.account_mobile_check_dkey)).setText("246810");
            screen.findViewById(R.id.btn_confirm).performClick();
            // Waits on the dialog's message and then checks the broadcast without waiting, so the
            // broadcast must have been sent by the time the dialog shows.
            LocalApiServer.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                    && "账户验证成功".equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
            assertEquals("账户验证成功", String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage()));
            assertTrue("the waiting pay screen is told", broadcast(app, CheckAccountActivity.ACTION_CHECK_ACCOUNT));
        }
    }
}
