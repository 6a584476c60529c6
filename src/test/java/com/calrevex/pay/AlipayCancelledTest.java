/*
 * Walks a signed-in user's pay page through orderBatchInfo and selectPayMethod answers from a
 * LocalApiServer, once for each of two Alipay pay aliases. payWith serves an order summary with
 * one pay method under the given alias and starts PayOrderActivity with an Order extra. It waits
 * for the method list, taps the method and the pay button, and waits until selectPayMethod has
 * been called with that alias. Each test then checks what an unpaid Alipay result leads to. For
 * the client alias a dialog shows the expected text; for the app alias no activity starts and the
 * page stays open.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * Paying a new order with Alipay: the pay page lists the server's pay methods and the amount due;
 * after choosing Alipay and tapping pay, the server's pay parameters go to the Alipay SDK, whose
 * stand-in answers that the user did not pay: the page stays, says so (Alipay client), and opens
 * no success page (client or Alipay app).
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayCancelledTest {

    /**
     * The selectPayMethod answer holds a pay URL and the out_trade_no and total_fee parameters,
     * with the same trade number and amount due as the order built in payWith.
     */
    private static final String PAY_PARAMS = "<data><payMethod><payurl>alipay</payurl><payparams>"
            + "<param><paramname>out_trade_no</paramname><paramvalue>20261214000001</paramvalue></param>"
            + "<param><paramname>total_fee</paramname><paramvalue>76</paramvalue></param>"
            + "</payparams></payMethod><tradeno>20261214000001</tradeno><due>76</due></data>";

    private static PayOrderActivity payWith(LocalApiServer server, String alias) throws Exception {
        // The method list shows the pay name from this answer, and the alias is what later goes
        // out as payMethod.
        server.answer("com.calrevex.mobile.order.orderBatchInfo", 200, "<data><order>"
                + "<totalAmount>76</totalAmount><discountAmount>0</discountAmount><due>76</due></order>"
                + "<paymethod><payname>支付宝</payname><payalias>" + alias + "</payalias></paymethod></data>");
        server.answer("com.calrevex.mobile.order.selectPayMethod", 200, PAY_PARAMS);
        Order order = new Order();
        order.tradeNo = "20261214000001";
        order.amount = "76";
        order.validsecond = "900";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("ORDER_DETAIL", order);
        PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        ViewGroup methods = screen.findViewById(R.id.pay_order_method_view);
        LocalApiServer.waitFor(() -> ScreenSupport.showsText(methods, "支付宝"));
        // The due amount of 76 shows with two decimals as 76.00.
        assertTrue(ScreenSupport.showsText(screen.getWindow().getDecorView(), "76.00"));

        PayScreens.tap(methods, "支付宝");
        screen.findViewById(R.id.pay_bottom_btn).performClick();
        // lastForm holds the latest request, so a payMethod matching the alias confirms that the
        // pay request went out after the tap.
        LocalApiServer.waitFor(() -> alias.equals(server.lastForm.get("payMethod")));
        assertEquals("com.calrevex.mobile.order.selectPayMethod", server.lastForm.get("method"));
        return screen;
    }

    @Test
    public void alipayClientPaymentNotCompletedIsReportedAsNotPaid() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            PayOrderActivity screen = payWith(server, "aliSmartMobilePay");
            // Waits for a dialog that is showing before reading its text.
            LocalApiServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ScreenSupport.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "操作已取消"));
            // getNextStartedActivity returns null when nothing was started, so this proves no
            // success page opened.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void alipayAppPaymentNotCompletedOpensNoSuccessPage() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            PayOrderActivity screen = payWith(server, "aliAppPay");
            // the SDK answers on a worker thread, then on the main thread
            Thread.sleep(300);
            // peek does not consume the intent, so the wait ends at the first start, if any, and
            // the next line then requires that there was none; when nothing starts, waitFor runs
            // the full thirty seconds.
            LocalApiServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertNull(shadowOf(screen).getNextStartedActivity());
            // The page must still be open after the unpaid answer.
            assertFalse(screen.isFinishing());
        }
    }
}
