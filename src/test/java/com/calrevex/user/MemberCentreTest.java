/*
 * Starts the program to its main screen, signs in through the me tab, and opens each me-tab row in
 * turn against a local test server. It reads what each screen shows. The private open helper taps
 * a row, drains pending work and starts the activity the application recorded, so each screen is a
 * real started activity fed by the server. The balance screen also exercises a VIP card charge: an
 * empty number is refused locally, a first charge raises the balance by 50, and a second use of
 * the same card is refused with no change.
 */
package com.calrevex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.calrevex.MemberWalkTest;
import com.calrevex.ProgramStartTest;
import com.calrevex.ShowWalkTest;
import com.calrevex.R;
import com.calrevex.activity.usercenter.UserVipCardActivity;
import com.calrevex.base.UserManager;
import com.calrevex.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The me tab's entries on the member's data, signed in from the program's start: tickets, cards, balance and a VIP card charge, follows, settings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberCentreTest {

    @Test
    public void theMeTabsEntriesShowTheMembersData() throws Exception {
        // try-with-resources closes the server whether the walk passes or fails.
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            MemberWalkTest.signIn(MemberWalkTest.openLoginFromMeTab(main), "13800000001", "movie2026");
            // Sign-in completes asynchronously, so the walk polls the user manager before opening
            // any member screen; idle then runs the work posted after sign-in.
            ProgramStartTest.waitUntil(() -> UserManager.getInstance().isLoggedIn());
            MemberWalkTest.idle();

            View tickets = open(main, R.id.my_ticket_rel).getWindow().getDecorView();
            // The coupon list loads after the screen starts, so the test waits for the coupon
            // text; print dumps the view tree to the test log.
            ProgramStartTest.waitUntil(() -> MemberWalkTest.shows(tickets, "满50减10"));
            ProgramStartTest.print("my tickets", tickets);
            assertTrue("my tickets lists the member's coupon", MemberWalkTest.shows(tickets, "满50减10"));

            View cards = open(main, R.id.my_v_card_rel).getWindow().getDecorView();
            // Waits for card 5001 to appear before checking its balance line.
            ProgramStartTest.waitUntil(() -> MemberWalkTest.shows(cards, "5001"));
            ProgramStartTest.print("my cards", cards);
            assertTrue("my cards shows what is left on the member's card", MemberWalkTest.shows(cards, "余额 ¥200"));
            Activity balance = open(main, R.id.my_balance_rel);
            View account = balance.getWindow().getDecorView();
            ProgramStartTest.waitUntil(() -> MemberWalkTest.shows(account, "120.5"));
            ProgramStartTest.print("my balance", account);
            // The balance row must open UserVipCardActivity, and points and coins are read from
            // that screen's own views rather than searched in the tree.
            assertTrue("the balance row opens the balance screen", balance instanceof UserVipCardActivity);
            assertEquals("the member's balance", "120.5", ((TextView) balance.findViewById(R.id.my_points)).getText().toString());
            assertEquals("the member's coins", "36", ((TextView) balance.findViewById(R.id.my_wabi)).getText().toString());
            balance.findViewById(R.id.bind).performClick();
            // With the number field empty the screen refuses at once, so the toast is checked
            // without waiting.
            assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
            ((EditText) balance.findViewById(R.id.vip_edit)).setText("VIP20261201");
            balance.findViewById(R.id.bind).performClick();
            // Worked number: the charge moves the balance from 120.5 to 170.5, a rise of 50, and a
            // success dialog follows.
            ProgramStartTest.waitUntil(() -> MemberWalkTest.shows(account, "170.5"));
            assertEquals("充值成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            ((EditText) balance.findViewById(R.id.vip_edit)).setText("VIP20261201");
            balance.findViewById(R.id.bind).performClick();
            // The refusal comes back as a toast, and the balance staying at 170.5 shows nothing
            // was added.
            ProgramStartTest.waitUntil(() -> "该卡已使用".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("a used card is refused", "170.5", ((TextView) balance.findViewById(R.id.my_points)).getText().toString());

            Activity follows = open(main, R.id.attention_rel);
            View page = follows.getWindow().getDecorView();
            ProgramStartTest.waitUntil(() -> MemberWalkTest.shows(page, "冰原之心"));
            ProgramStartTest.print("my follows, movies", page);
            assertTrue("the movie tab lists a wished movie", MemberWalkTest.shows(page, "冰原之心"));
            MemberWalkTest.idle();
            // The row must be on screen, not just in the tree: getGlobalVisibleRect returns true
            // only when part of the view is visible.
            assertTrue("the wished movie's row is drawn", ShowWalkTest.find(page, "冰原之心").getGlobalVisibleRect(new Rect()));
            ((ViewPager) follows.findViewById(R.id.my_atten_and_follow_viewpager)).setCurrentItem(2, false);
            // After a jump straight to page 2 with no animation, the walk waits for the venue
            // tab's list to load.
            ProgramStartTest.waitUntil(() -> MemberWalkTest.shows(page, "浦江大剧院"));
            ProgramStartTest.print("my follows, venues", page);
            assertTrue("the venue tab lists a followed venue", MemberWalkTest.shows(page, "浦江大剧院"));
            MemberWalkTest.idle();
            assertTrue("the followed venue's row is drawn", ShowWalkTest.find(page, "浦江大剧院").getGlobalVisibleRect(new Rect()));

            Activity settings = open(main, R.id.user_setting);
            ProgramStartTest.print("settings", settings.getWindow().getDecorView());
            settings.findViewById(R.id.about_us).performClick();
            // The about screen is started from the intent the settings screen recorded, then
            // printed.
            Activity about = ProgramStartTest.start(shadowOf(settings).getNextStartedActivity());
            ProgramStartTest.print("about us", about.getWindow().getDecorView());
            settings.findViewById(R.id.tip_after).performClick();
            // The push switch preference is read with a default of true, so false shows the tap
            // wrote it.
            assertFalse("the push switch turns off", PrefsUtils.getBoolean(settings, "push_switch", true));
            settings.findViewById(R.id.del_pic_rel).performClick();
            // The clear confirmation is the latest dialog; its positive button runs the clear, and
            // idle lets the dialog close.
            AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
            clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MemberWalkTest.idle();
            assertFalse("clearing the cache is confirmed and done", clear.isShowing());
        }
    }

    /** Taps a row of the me tab and starts the screen it opens. */
    private static Activity open(Activity main, int row) throws Exception {
        // Idling before the tap lets earlier screens settle; idling after it lets the click's
        // posted work start the next activity.
        MemberWalkTest.idle();
        main.findViewById(row).performClick();
        MemberWalkTest.idle();
        // The started intent is read from the application's shadow rather than the main
        // activity's, and ProgramStartTest.start turns it into a running activity.
        return ProgramStartTest.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
