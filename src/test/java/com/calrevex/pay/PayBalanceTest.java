/*
 * Opens PayBalanceActivity twice with the same order and pay method feed. The first time a member
 * rich enough to cover the due rides in the intent. The second time there is no member, so the
 * page reads a member with nothing from the server. open builds the shared intent, and
 * app.currentOrder is set before either page starts. The first page is torn down before the second
 * reply is registered, so each page sees only its own account.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.Member;
import com.calrevex.model.pay.PayMethod;
import com.calrevex.net.LocalApiServer;
import com.calrevex.xml.model.Order;
import com.calrevex.xml.model.PayMethodFeed;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The balance page of the pay flow (the order being paid is the app's current order; its pay
 * methods, the order and the member, when known, come in the intent): a balance that covers the
 * due pays it all and asks for the pay password; a member with no balance (account read from the
 * server) is offered the order's other pay methods, the balance method left out.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBalanceTest {

    /**
     * Builds the intent the page reads: a feed with total 86, discount 10 and due 76, and three
     * methods with the gewaPay alias first. The member extra is added only when one is given, so
     * passing null leaves the page to fetch the account itself.
     */
    private static ActivityController<PayBalanceActivity> open(CalrevexApp app, Order order, Member member) {
        PayMethodFeed methods = new PayMethodFeed();
        methods.tradeNo = order.tradeNo;
        methods.totalAmout = "86";
        methods.discountAmount = "10";
        methods.due = "76";
        methods.addItem(method("gewaPay", "账户余额"));
        methods.addItem(method("aliwapPay", "支付宝"));
        methods.addItem(method("wxAppTenPay", "微信支付"));
        Intent intent = new Intent(app, PayBalanceActivity.class)
                .putExtra("payMethodFeed", methods).putExtra("order", order);
        if (member != null) {
            intent.putExtra("member", member);
        }
        // setup() runs create, start and resume, so the page has laid out its first state when
        // this returns.
        return Robolectric.buildActivity(PayBalanceActivity.class, intent).setup();
    }

    private static PayMethod method(String alias, String name) {
        PayMethod m = new PayMethod();
        m.setPayAlias(alias);
        m.setPayName(name);
        return m;
    }

    @Test
    public void theBalancePaysOrTheOtherMethodsAreOffered() throws Exception {
        // the app's own requests go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            CalrevexApp app = AppStart.agreed();
            Order order = new Order();
            order.tradeNo = "20261215000002";
            order.isGoodsOrder = true;
            order.orderType = "goods";
            // Set once and left in place for both pages.
            app.currentOrder = order;

            // banlance 100 exceeds the due 76, so the whole due is expected from the balance: the
            // balance line reads 76元 and the other-methods layout is GONE.
            Member rich = new Member();
            rich.banlance = "100";
            rich.bankcharge = "60";
            rich.wabi = "40";
            ActivityController<PayBalanceActivity> c = open(app, order, rich);
            PayBalanceActivity screen = c.get();
            assertFalse(screen.isFinishing());
            assertEquals("余额支付", text(screen, R.id.top_title));
            assertEquals("使用余额支付：", text(screen, R.id.balance_title));
            assertEquals("76元", text(screen, R.id.balance_balance));
            assertEquals("86元", text(screen, R.id.atotalprice));
            // ayuee and awabi echo the member's bankcharge and wabi (60 and 40), not its banlance.
            assertEquals("60元", text(screen, R.id.ayuee));
            assertEquals("40元", text(screen, R.id.awabi));
            assertEquals(View.GONE, screen.findViewById(R.id.balance_pay_layout).getVisibility());
            // The balance covers the due but no password has been entered, so pressing pay only
            // toasts a request for the password.
            screen.findViewById(R.id.pay_bottom_btn).performClick();
            assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
            c.pause().stop().destroy();

            // no member in the intent: the account is read from the server, and it holds nothing
            server.answer("/openapi/router/rest", "<data><member><nickname>Lin</nickname><banlance>0</banlance>"
                    + "<bankcharge>0</bankcharge><wabi>0</wabi></member></data>");
            // The controller variable is reused for the second page; the first has already been
            // destroyed.
            c = open(app, order, null);
            PayBalanceActivity poor = c.get();
            ViewGroup list = poor.findViewById(R.id.balance_paymethod_list_layout);
            // Method rows are added after the server answers, so the test polls until the first
            // row exists.
            LocalApiServer.waitFor(() -> list.getChildCount() > 0);
            // Three methods were fed but two rows are expected: the gewaPay entry is dropped, and
            // the other two keep the feed's order.
            assertEquals(2, list.getChildCount());
            assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(R.id.paymethod_text)).getText().toString());
            assertEquals("微信支付", ((TextView) list.getChildAt(1).findViewById(R.id.paymethod_text)).getText().toString());
            assertEquals(View.VISIBLE, poor.findViewById(R.id.balance_pay_layout).getVisibility());
            // With an empty balance the balance row is GONE, and atotalprice still shows the order
            // total of 86.
            assertEquals(View.GONE, poor.findViewById(R.id.balance_balance_ll).getVisibility());
            assertEquals("86元", text(poor, R.id.atotalprice));
            poor.findViewById(R.id.pay_bottom_btn).performClick();
            // Pressing pay with no method chosen toasts a prompt to pick one.
            assertEquals("请选择一种支付方式补足支付", ShadowToast.getTextOfLatestToast());
            c.pause().stop().destroy();
        }
    }

    /**
     * Same text lookup as the other page tests; a non-TextView id throws ClassCastException.
     */
    private static String text(PayBalanceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
