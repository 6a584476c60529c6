/*
 * Runs one long test that shares one server and one signed-in session, so each step relies on the
 * state the earlier steps left. It signs in through the Me tab and opens the unseated show 9102.
 * It checks that the count stops at four, that the confirmation shows the member's address and a
 * total of 720, that paying is refused without adding an order, and that a sold-out price disables
 * buying. It ends with the seated show 9101, where a seventh seat is refused with a toast and six
 * seats remain.
 */
package com.calrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import java.time.Duration;

/**
 * The unseated play 话剧《长街晚灯》 (9102) on the stand-in, from its ticket count to its order
 * confirmation and pay page, and the limits the ticket screens check (with the seated 9101's seat map).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowTicketRulesTest {

    @Test
    public void soldOutPriceAndMostTicketsAndSeatsPerOrder() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            MemberWalkTest.signIn(MemberWalkTest.openLoginFromMeTab(main), "13800000001", "movie2026");
            // The screens opened below are used only after the user manager reports a login.
            ProgramStartTest.waitUntil(() -> com.calrevex.base.UserManager.getInstance().isLoggedIn());
            com.calrevex.activity.ScreenSupport.serveWalaSendService();
            Activity detail = ProgramStartTest.start(new Intent(RuntimeEnvironment.getApplication(),
                    com.calrevex.activity.drama.DramaDetailActivity.class).putExtra("dramaid", "9102"));
            // The price range text shows that the detail page has loaded its data.
            ProgramStartTest.waitUntil(() -> ShowWalkTest.find(detail.getWindow().getDecorView(), "¥180~380") != null);
            detail.findViewById(R.id.show_detail_buyticket_unseat).performClick();
            // The unseated buy button loads the sales plans, and the half second of looper time
            // lets the count list draw.
            ProgramStartTest.waitUntil(() -> ShowWalkTest.seen(server, "/salesplans") && ShowWalkTest.answered());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View root = detail.getWindow().getDecorView();
            ProgramStartTest.print("ticket count", root);
            // most tickets per order: the plus stops at the show's 4
            ViewGroup row = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.lv_count)).getChildAt(0);
            // Six taps are more than the limit of four, so a plus button that keeps working would
            // show a count above 4.
            for (int i = 0; i < 6; i++) {
                row.getChildAt(3).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                row = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.lv_count)).getChildAt(0);
            }
            ProgramStartTest.print("four tickets", root);
            assertEquals("4", ((TextView) row.getChildAt(2)).getText().toString());
            assertFalse("no fifth ticket", row.getChildAt(3).isEnabled());
            // the four tickets' order confirmation: sent by post to the member's address
            detail.findViewById(R.id.total_price_ly).performClick();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take
            // it off for starting.
            ProgramStartTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Activity confirm = ProgramStartTest.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            ProgramStartTest.waitUntil(() -> ShowWalkTest.seen(server, "/addrs") && ShowWalkTest.answered());
            // Choosing delivery by post makes the confirmation show the member's address from the
            // /addrs reply.
            confirm.findViewById(R.id.ll_tv_express_iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ProgramStartTest.print("confirm order", confirm.getWindow().getDecorView());
            assertNotNull(ShowWalkTest.find(confirm.getWindow().getDecorView(), "上海上海徐汇区漕溪北路88号"));
            // 720 is four tickets at 180, the low end of the ¥180~380 range shown on the detail
            // page.
            assertTrue(((TextView) confirm.findViewById(R.id.tv_show_confirm_order_money_number_count)).getText().toString().contains("720"));
            // its pay page asks for the 720; the order is refused: its request names no count or price
            confirm.findViewById(R.id.btn_pay).performClick();
            Activity pay = ProgramStartTest.start(shadowOf(confirm).getNextStartedActivity());
            ProgramStartTest.waitUntil(() -> ShowWalkTest.find(pay.getWindow().getDecorView(), "720") != null);
            ProgramStartTest.print("pay page", pay.getWindow().getDecorView());
            // The order count is taken before paying, so an unchanged count afterwards shows the
            // refused request added no order.
            int orders = server.catalogue.list("orders").size();
            pay.findViewById(R.id.pay_bottom_btn).performClick();
            // The refusal counts as shown only when an alert with exactly this message is the
            // latest one.
            ProgramStartTest.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "没有锁定的座位或门票".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            assertEquals(orders, server.catalogue.list("orders").size());
            // the sold-out VIP price: no count to choose, nothing to buy
            ShowWalkTest.tap(root, "More prices");
            shadowOf(Looper.getMainLooper()).idle();
            ShowWalkTest.tap(root, "VIP");
            ProgramStartTest.waitUntil(() -> ShowWalkTest.seen(server, "/ticket/2/salesplans") && ShowWalkTest.answered());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ProgramStartTest.print("sold-out price", root);
            // A sold-out price hides the count view, shows a total of "0张" and disables the order
            // button.
            assertEquals(View.GONE, detail.findViewById(R.id.my_countview).getVisibility());
            assertEquals("0张", ((TextView) detail.findViewById(R.id.total_num)).getText().toString());
            assertFalse(detail.findViewById(R.id.total_price_ly).isEnabled());
            // a seated play: the seventh seat is refused
            Activity seats = ProgramStartTest.start(new Intent(RuntimeEnvironment.getApplication(),
                    com.zalnovan.show.chooseseat.YPShowChooseSeatActivity.class).putExtra("drama_id", "9101"));
            // The seat map is awaited in stages: first the seat record request, then half a second
            // for the map to draw, then the pending replies.
            ProgramStartTest.waitUntil(() -> ShowWalkTest.seen(server, "/userSeatRecord/query"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ProgramStartTest.waitUntil(ShowWalkTest::answered);
            com.zalnovan.show.chooseseat.lock.YPShowLockSeatFragment lock = ShowWalkTest.lockFragment(seats);
            int chosen = 0;
            for (com.zalnovan.show.YPShowSeat seat : ShowWalkTest.seatsOf(lock)) {
                // Only seats whose st is 1 are chosen, and the post-increment selects the first
                // seven of them through the fragment's own selection callback.
                if (seat.st == 1 && chosen++ < 7) lock.onSeatSelected(seat);
            }
            shadowOf(Looper.getMainLooper()).idle();
            ProgramStartTest.print("seven seats tapped", seats.getWindow().getDecorView());
            // The seventh seat must be refused with this toast, while the page still counts six
            // tickets.
            assertEquals("最多可选6个座位", ShadowToast.getTextOfLatestToast());
            assertTrue(ShowWalkTest.find(seats.getWindow().getDecorView(), "6张") != null);
        }
    }
}
