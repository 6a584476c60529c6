/*
 * Robolectric tests of how the signed-in session is stored and dropped. Two classes named
 * UserManager share the session: com.calrevex.base.UserManager answers isLoggedIn and the token,
 * while com.calrevex.util.user.UserManager holds the member profile; UserCenter holds the account
 * user. restartProcess drops the in-memory copies held by all three, so whatever the tests read
 * afterwards must come from what was saved.
 */
package com.calrevex.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.model.Member;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /** What a new process starts with: nothing of the session is held in memory. */
    private static void restartProcess() throws Exception {
        UserCenter.instance = null;
        // UserManager.instance is a holder, so its value is cleared rather than the field itself.
        UserManager.instance.value = null;
        // member is a private static field, so it is cleared by reflection; left set, the reads
        // after the restart could come from memory rather than from what was saved.
        Field member = com.calrevex.util.user.UserManager.class.getDeclaredField("member");
        member.setAccessible(true);
        member.set(null, null);
    }

    @Test
    public void signedInUserIsKeptAcrossRestartsUntilSignOut() throws Exception {
        CalrevexApp app = AppStart.agreed();
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Before anyone signs in, the member code reads as an empty string, not null.
        assertEquals("", com.calrevex.util.user.UserManager.getMemberEncode());

        // the login screen stores the signed-in user
        MYUserInfo user = new MYUserInfo();
        user.userId = 4242;
        user.token = "tok-4242";
        user.nickName = "Lin";
        user.mobile = "13800000000";
        UserCenter.getInstance().saveUserInfoAndNotify(user);
        Member profile = new Member();
        profile.memberencode = "ENC-4242";
        profile.nickName = "Lin";
        com.calrevex.util.user.UserManager.saveMember(app, profile);
        // Idling the main looper lets any work the saves posted finish before the in-memory state
        // is thrown away.
        shadowOf(Looper.getMainLooper()).idle();

        restartProcess();
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("tok-4242", UserManager.getInstance().getToken());
        assertEquals(4242L, UserManager.getInstance().getUserInfo().userId);
        Member back = com.calrevex.util.user.UserManager.getMember(app);
        assertEquals("ENC-4242", com.calrevex.util.user.UserManager.getMemberEncode());
        // memberId and mobile were never set on the profile; the test expects them to be filled
        // from the saved account user, with 4242 as the id.
        assertEquals("4242", back.memberId);
        assertEquals("13800000000", back.mobile);

        // signing out tells the screens and survives a restart too
        com.calrevex.util.user.UserManager.logout(app, true);
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // The |= keeps told true once any broadcast carries ACTION_OUT_INFO, whatever order
            // the broadcasts were sent in.
            told |= "ACTION_OUT_INFO".equals(sent.getAction());
        }
        assertTrue(told);
        restartProcess();
        assertFalse(UserManager.getInstance().isLoggedIn());
        // After sign-out and a restart, the token and member code read as empty strings again.
        assertEquals("", com.calrevex.util.user.UserManager.getToken());
        assertEquals("", com.calrevex.util.user.UserManager.getMemberEncode());
    }

    /** Requests made after sign-out no longer carry the signed-out user's id. */
    @Test
    public void signOutDropsTheUserIdFromRequestParams() throws Exception {
        CalrevexApp app = AppStart.agreed();
        MYUserInfo user = new MYUserInfo();
        user.userId = 4242;
        user.token = "tok-4242";
        UserCenter.getInstance().saveUserInfoAndNotify(user);
        shadowOf(Looper.getMainLooper()).idle();
        // While a user is signed in, the request parameters carry the id as the string 4242 under
        // user.
        assertEquals("4242", UserCenter.getInstance().buildRequestParams().get("user"));

        com.calrevex.util.user.UserManager.logout(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserCenter.getInstance().buildRequestParams().get("user"));
    }
}
