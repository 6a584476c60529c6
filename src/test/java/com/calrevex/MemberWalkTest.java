package com.calrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.calrevex.base.UserManager;
import com.drarevel.account.view.MoviePhoneInputWithDeleteForAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import java.time.Duration;

/** The member's walk from the program's start: sign-in from the me tab, the orders, a comment. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberWalkTest {

    @Test
    public void walk() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            Activity login = openLoginFromMeTab(main);
            signIn(login, "13800000001", "movie2026");
            ProgramStartTest.waitUntil(() -> UserManager.getInstance().isLoggedIn());
            for (String r : server.requests) System.out.println("REQ " + r);
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            assertTrue("the member is signed in", UserManager.getInstance().isLoggedIn());
            idle();
            ProgramStartTest.print("me, signed in", main.getWindow().getDecorView());
            int before = server.requests.size();
            main.findViewById(R.id.user_order_re).performClick();
            idle();
            Activity orders = ProgramStartTest.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Thread.sleep(1500);
            idle();
            ProgramStartTest.print("orders", orders.getWindow().getDecorView());
            ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.order_pager)).setCurrentItem(1);
            Thread.sleep(1500);
            idle();
            ProgramStartTest.print("orders, shows", orders.getWindow().getDecorView());
            for (String r : server.requests.subList(before, server.requests.size())) System.out.println("ORQ " + r);
            for (String r : server.requests) System.out.println("REQ " + r);
        }
    }

    /** The me tab, then its sign-in entry: the login screen it opens, started. */
    public static Activity openLoginFromMeTab(Activity main) throws Exception {
        main.findViewById(R.id.side_menu_me).performClick();
        idle();
        ProgramStartTest.print("me", main.getWindow().getDecorView());
        main.findViewById(R.id.click_to_login).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the sign-in entry opens the login screen", next);
        ResolveInfo screen = main.getPackageManager().resolveActivity(next, 0);
        next.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        Activity login = ProgramStartTest.start(next);
        ProgramStartTest.print("login", login.getWindow().getDecorView());
        return login;
    }

    /** Types the mobile and password, agrees to the terms and taps the login button. */
    public static void signIn(Activity login, String mobile, String password) throws Exception {
        ((MoviePhoneInputWithDeleteForAccount) login.findViewById(R.id.phone_editView)).editText.setText(mobile);
        ((MoviePhoneInputWithDeleteForAccount) login.findViewById(R.id.password_editView)).editText.setText(password);
        ((CheckBox) login.findViewById(R.id.privacy_check)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        ProgramStartTest.waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        ProgramStartTest.print("login, tapped", login.getWindow().getDecorView());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
