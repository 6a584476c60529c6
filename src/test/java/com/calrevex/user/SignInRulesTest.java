/*
 * Walks sign-in end to end against StandInServer, which the try block closes whatever an assertion
 * does. The login screen is reached from the main screen's Me tab. A wrong password must leave the
 * member signed out with the server's message in a toast, and the right one must sign in with the
 * account's nickname. The settings screen then fetches the member's account into
 * CalrevexApp.appSession and signs out. That sign-out must clear three shared places at once: the
 * UserManager flag, the UserCenter cache and the session's member_info entry.
 */
package com.calrevex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.CalrevexApp;
import com.calrevex.MemberWalkTest;
import com.calrevex.ProgramStartTest;
import com.calrevex.R;
import com.calrevex.activity.usercenter.UserSetActivity;
import com.calrevex.base.UserManager;
import com.calrevex.util.DialogUtil;
import com.drarevel.account.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import unnamed.LoginUtil;

/**
 * Sign-in's rules on the stand-in: a wrong password is refused with the server's words and the
 * login screen stays; the right one signs the member in; signing out in the settings forgets it
 * and its fetched account.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInRulesTest {

    @Test
    public void aWrongPasswordIsRefusedAndSigningOutForgetsTheMember() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity login = MemberWalkTest.openLoginFromMeTab(ProgramStartTest.startToMain("上海"));
            MemberWalkTest.signIn(login, "13800000001", "movie2025");
            // Sign-in answers asynchronously, so the toast is polled for; toastText gives null
            // until the account screens show one.
            ProgramStartTest.waitUntil(() -> "账号或密码错误".equals(toastText()));
            assertEquals("the server's refusal is shown", "账号或密码错误", toastText());
            assertFalse(UserManager.getInstance().isLoggedIn());
            assertFalse("the login screen stays", login.isFinishing());

            // The extra 100 ms over the tap limit keeps the second sign-in from being ignored,
            // which would leave the wait below with no login to see.
            Thread.sleep(500); // the login button takes one tap in 400 ms
            MemberWalkTest.signIn(login, "13800000001", "movie2026");
            ProgramStartTest.waitUntil(() -> UserManager.getInstance().isLoggedIn());
            assertTrue(UserManager.getInstance().isLoggedIn());
            // The nickname comes from the server's answer, so this shows the user info was stored
            // and not only the signed-in flag.
            assertEquals("看星星的人", UserManager.getInstance().getUserInfo().nickName);

            Activity settings = ProgramStartTest.start(new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class));
            LoginUtil.login(settings, DialogUtil.LoadingStyle.ACTION_BAR, null, null);
            // The account arrives after the call returns, so it is polled for. Its bankcharge is
            // checked here, before sign-out, so its absence from the session afterwards shows it
            // was removed.
            ProgramStartTest.waitUntil(() -> LoginUtil.hasMemberInfo(settings));
            assertEquals("the member's account is kept", "120.5", LoginUtil.getMemberInfo(settings).bankcharge);
            settings.findViewById(R.id.out).performClick();
            // Tapping the out button only opens a confirm dialog; its positive button is what
            // signs out, and idle() then lets that work finish before the checks.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            MemberWalkTest.idle();
            assertFalse(UserManager.getInstance().isLoggedIn());
            assertNull("the stored member is gone too", UserCenter.getInstance().loadCachedUserInfo());
            assertNull("and the member's account", CalrevexApp.appSession.get("member_info"));
            assertTrue(settings.isFinishing());
        }
    }

    /** The text of the account screens' latest toast (a custom view), or null. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The account screens' toasts carry a custom view, so the text is read from its textView1.
        // A missing toast or view yields null, which keeps waitUntil polling instead of throwing.
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(com.drarevel.account.R.id.textView1);
        return text == null ? null : text.getText().toString();
    }
}
