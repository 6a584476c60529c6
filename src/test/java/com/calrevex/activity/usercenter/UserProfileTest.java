/*
 * Checks that the profile screen fills in from the account service's getUserInfoByToken answer for
 * a signed-in member. The local server replies with a nickname, gender 2, a signature and a
 * birthday; the test polls until the nickname view shows the name, then checks the gender and
 * introduction views.
 */
package com.calrevex.activity.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void theProfileShowsTheMembersDetailsFromTheAccountService() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalServer server = new LocalServer()) {
            server.answer("getUserInfoByToken", "{\"success\":true,\"data\":{\"userId\":4242,\"token\":\"tok-4242\","
                    + "\"nickName\":\"Lin Mei\",\"gender\":2,\"personalSignature\":\"Loves films\",\"birthday\":\"1990-01-02\"}}");
            // the user centre's avatar opens the profile this way
            UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup().get();
            TextView nick = screen.findViewById(R.id.nick_name);
            // The answer is applied asynchronously, so this polls up to 250 times at 20 ms,
            // draining the main looper each round; the request log becomes the failure message
            // below.
            for (int i = 0; i < 250 && !"Lin Mei".contentEquals(nick.getText()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(server.requests.toString(), "Lin Mei", nick.getText().toString());
            // The numeric gender 2 from the answer must be shown as this text, not as the number.
            assertEquals("女", ((TextView) screen.findViewById(R.id.sex)).getText().toString());
            assertEquals("Loves films", ((TextView) screen.findViewById(R.id.user_introduction)).getText().toString());
        }
    }
}
