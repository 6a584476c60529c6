/*
 * Checks the due on the pay page's bottom bar against replies that LocalApiServer returns, keyed
 * by API method name. Each case starts the app, signs in, opens the server, registers replies,
 * then opens the page through open. The page requests the order set during setup, so replies must
 * be registered before open. open waits until the bar shows the expected due. Amounts are whole
 * numbers in the reply XML and are shown with two decimals.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.pay.Order;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The amount the pay page asks for: a discount already on the order lowers the due shown;
 * choosing an activity in the discount panel asks the server for the new due and shows it; the account
 * balance (瓦币), when chosen, pays as much of the due as it holds and no more; a point card on the
 * order lowers the due whether or not the member holds a balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTotalsTest {

    /**
     * One pay method in reply XML; every order set carries it, so the page always has at least one
     * method.
     */
    private static final String METHOD = "<paymethod><payname>支付宝</payname>"
            + "<payalias>aliSmartMobilePay</payalias></paymethod>";

    /**
     * Builds an orderBatchInfo reply whose totalAmount is always 76, with the given discount and
     * due. more is spliced in after the method, for a discount, a balance method, a card or a
     * banlance. For example, orderSet(20, 56, "") puts 56 in the due tag.
     */
    private static String orderSet(int discount, int due, String more) {
        return "<data><order><totalAmount>76</totalAmount><discountAmount>" + discount
                + "</discountAmount><due>" + due + "</due></order>" + METHOD + more + "</data>";
    }

    /** Opens the pay page as ConfirmOrderController.goToPay does and waits for the due shown. */
    private static PayOrderActivity open(String due) throws Exception {
        Order order = new Order();
        order.tradeNo = "20261214000002";
        order.amount = "76";
        order.validsecond = "900";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("ORDER_DETAIL", order);
        PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // The due arrives asynchronously, so waitFor polls until the bar text equals the expected
        // string.
        LocalApiServer.waitFor(() -> due.contentEquals(due(screen)));
        assertEquals(due, due(screen));
        return screen;
    }

    /**
     * The tests compare this as text, so "76" and "76.00" count as different values.
     */
    private static String due(PayOrderActivity screen) {
        return ((TextView) screen.findViewById(R.id.pay_bottom_total)).getText().toString();
    }

    @Test
    public void theDueShownFollowsTheDiscounts() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        // App start and sign-in happen before the server opens; try-with-resources closes the
        // server at the end of each test.
        try (LocalApiServer server = new LocalApiServer()) {
            // a discount of 20 already applied on the server: 76 - 20
            server.answer("com.calrevex.mobile.order.orderBatchInfo", 200, orderSet(20, 56, ""));
            open("56.00");

            // no discount yet; the user then picks an activity that takes the due to 60
            server.answer("com.calrevex.mobile.order.orderBatchInfo", 200, orderSet(0, 76,
                    "<discount><id>301</id><title>周二半价</title><isenable>1</isenable></discount>"));
            server.answer("com.calrevex.mobile.order.showPayMethodList", 200,
                    "<data><due>60</due>" + METHOD + "</data>");
            // This order set has no discount yet, so the page first shows the full 76.
            PayOrderActivity plain = open("76.00");
            // Opening the panel, tapping the activity row by its title and confirming sends
            // showPayMethodList, whose reply due of 60 replaces 76.
            plain.findViewById(R.id.pay_order_discount_select).performClick();
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(plain.getWindow().getDecorView(), "周二半价"));
            PayScreens.tap(plain.getWindow().getDecorView(), "周二半价");
            plain.findViewById(R.id.btn_confitm_order_discount).performClick();
            LocalApiServer.waitFor(() -> "60.00".equals(due(plain)));
            // lastForm holds the form of the latest request, so the chosen activity's id 301 from
            // the discount XML is expected as discountId.
            assertEquals("301", server.lastForm.get("discountId"));
            assertEquals("60.00", due(plain));
            // The chosen activity's title stays on the page after the panel is confirmed.
            assertTrue(ScreenSupport.showsText(plain.getWindow().getDecorView(), "周二半价"));
        }
    }

    @Test
    public void theBalancePaysAtMostTheDue() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            String balancePay = "<paymethod><payname>瓦币</payname><payalias>gewaPay</payalias></paymethod>";
            server.answer("com.calrevex.mobile.order.orderBatchInfo", 200,
                    orderSet(0, 76, balancePay + "<banlance>30</banlance>"));
            PayOrderActivity partly = open("76.00");
            partly.findViewById(R.id.pay_order_balance_checkbox).performClick();
            assertEquals("46.00", due(partly));
            partly.findViewById(R.id.pay_order_balance_checkbox).performClick();
            assertEquals("76.00", due(partly));

            server.answer("com.calrevex.mobile.order.orderBatchInfo", 200,
                    orderSet(0, 76, balancePay + "<banlance>100</banlance>"));
            PayOrderActivity whole = open("76.00");
            whole.findViewById(R.id.pay_order_balance_checkbox).performClick();
            assertEquals("0.00", due(whole));
        }
    }

    @Test
    public void aPointCardOnTheOrderLowersTheDueAlsoBesideABalance() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            // the server has a point card of 30 on the order; the member also holds a balance
            server.answer("com.calrevex.mobile.order.orderBatchInfo", 200, orderSet(30, 46,
                    "<paymethod><payname>瓦币</payname><payalias>gewaPay</payalias></paymethod>"
                            + "<paycard><cardname>点卡</cardname></paycard><banlance>100</banlance>"));
            open("46.00");
        }
    }
}
