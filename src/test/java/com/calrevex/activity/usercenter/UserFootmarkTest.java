/*
 * Covers the member footmark screen opened with the signed-in member's id. The first test only
 * records requests and checks that opening asks for both the member's profile (otherMemberInfo)
 * and the footmarks for id 4242. The second answers the profile call, waits until the floating
 * header shows the nickname, finishes that screen, then opens a second one with the same intent to
 * check the nickname is shown at once.
 */
package com.calrevex.activity.usercenter;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calrevex.util.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UserFootmarkTest {

    @Test
    public void myCommentsLinkAsksForTheMembersProfileAndFootmarks() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalServer server = new LocalServer()) {
            // the "my comments" link builds this intent (DeepLinkRouter.buildCommentsIntent)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFootmarkActivity.class);
            // UserManager.getMemberId() returns the id set up by ScreenSupport.signIn, which the
            // assertions below expect to be 4242.
            intent.putExtra("memberid", UserManager.getMemberId());
            UserFootmarkActivity screen = Robolectric.buildActivity(UserFootmarkActivity.class, intent).setup().get();

            // The two calls spell the parameter differently: memberid for the profile and memberId
            // for the footmarks, so each check matches its own spelling.
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.member.otherMemberInfo", "memberid=4242"));
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.movie.footmark", "memberId=4242"));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void myCommentsOpenAgainWithTheProfileKeptFromTheFirstVisit() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.member.otherMemberInfo", 200,
                    "<data><memberid>4242</memberid><nickname>Mei</nickname></data>");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFootmarkActivity.class);
            intent.putExtra("memberid", UserManager.getMemberId());
            UserFootmarkActivity first = Robolectric.buildActivity(UserFootmarkActivity.class, intent).setup().get();
            TextView firstTitle = first.findViewById(R.id.tv_user_header_float);
            // The profile answer is applied asynchronously, so the test waits until the header
            // text matches before asserting.
            LocalApiServer.waitFor(() -> "Mei".contentEquals(firstTitle.getText()));
            assertEquals("Mei", firstTitle.getText().toString());
            first.finish();

            // the second visit shows the profile kept from the first one at once
            UserFootmarkActivity second = Robolectric.buildActivity(UserFootmarkActivity.class, intent).setup().get();
            // This is read right after setup with no wait, so the nickname has to come from what
            // the first visit kept rather than from a fresh answer.
            assertEquals("Mei", ((TextView) second.findViewById(R.id.tv_user_header_float)).getText().toString());
            assertFalse(second.isFinishing());
        }
    }
}
