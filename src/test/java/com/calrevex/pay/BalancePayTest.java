/*
 * Drives BalancePayActivity under Robolectric with an Order and a PayMethodFeed in its intent. It
 * checks that the page shows the feed's amounts and the pay time left, then the member account
 * that arrives from the server after setup. The server answer and the app's left time are both set
 * before the activity is built, so the page has them from its first request and first layout. The
 * test waits on the account text before asserting anything that depends on the reply.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;
import com.calrevex.xml.model.Order;
import com.calrevex.xml.model.PayMethodFeed;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The balance pay page (order and its pay methods in the intent, as "order" and "payMethodFeed")
 * shows the order's amounts and the time left to pay, and the member's account from the server;
 * a member with a balance is asked for the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class BalancePayTest {

    @Test
    public void showsTheOrderAndTheMembersAccount() throws Exception {
        // the app's own requests go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            CalrevexApp app = AppStart.agreed();
            // Registered before the activity starts, so the account request made during setup gets
            // this member, with banlance 100, bankcharge 60 and wabi 40.
            server.answer("/openapi/router/rest",
                    "<data><member><nickname>Lin</nickname><banlance>100</banlance>"
                            + "<bankcharge>60</bankcharge><wabi>40</wabi></member></data>");
            Order order = new Order();
            order.tradeNo = "20261215000001";
            order.isGoodsOrder = true;
            order.orderType = "goods";
            PayMethodFeed methods = new PayMethodFeed();
            methods.tradeNo = order.tradeNo;
            methods.totalAmout = "86";
            methods.discountAmount = "10";
            methods.due = "76";
            // the pay flow keeps the order's time left; a goods order has two hours
            app.setLeftTime(2 * 3600 * 1000L);
            Intent intent = new Intent(app, BalancePayActivity.class)
                    .putExtra("payMethodFeed", methods).putExtra("order", order);
            ActivityController<BalancePayActivity> c = Robolectric.buildActivity(BalancePayActivity.class, intent).setup();
            BalancePayActivity screen = c.get();

            TextView account = screen.findViewById(R.id.tvAccount);
            // The account is filled from the server reply after setup returns, so the test polls
            // until the text ends with the nickname; every account assertion that follows relies
            // on this wait.
            LocalApiServer.waitFor(() -> account.getText().toString().endsWith("Lin"));
            assertFalse(screen.isFinishing());
            assertEquals("Balance pay", text(screen, R.id.top_title));
            // The headline total is expected to be the feed's due (76), not its totalAmout (86).
            // The order and discount lines show 86 and 10, and the discount row stays visible.
            assertTrue(text(screen, R.id.tvTotalPay), text(screen, R.id.tvTotalPay).endsWith("76元"));
            assertTrue(text(screen, R.id.tvOrderPay).endsWith("86元"));
            assertTrue(text(screen, R.id.tvDiscountPay).endsWith("10元"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_DiscountPay).getVisibility());
            assertEquals("请于2小时内完成付款", text(screen, R.id.discount_timer1));

            assertEquals(screen.getString(R.string.pay_account) + "Lin", account.getText().toString());
            assertEquals(screen.getString(R.string.pay_bankcharge) + "60元", text(screen, R.id.tvBankCharge));
            assertEquals(screen.getString(R.string.pay_wabi) + "40", text(screen, R.id.tvWabi));
            // With banlance 100 the member is expected to get the pay password row.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.balance_password_layout).getVisibility());
            // Runs the activity through the rest of its lifecycle so it is torn down before the
            // server is closed.
            c.pause().stop().destroy();
        }
    }

    /**
     * Reads a view's text by id; the cast throws ClassCastException if the id does not name a
     * TextView.
     */
    private static String text(BalancePayActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
