/*
 * Takes a bankWapPay order from the pay page to PayActivity's WebView. The server answers
 * orderBatchInfo with that single method, and selectPayMethod with a pay URL, two parameters and
 * request method get. Tapping the method and then pay makes PayOrderActivity start PayActivity,
 * and the test builds PayActivity from that exact intent. The WebView is expected to load the URL
 * with the parameters appended as a query string, in the order the reply lists them.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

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
 * A pay method the app has no SDK for is paid on the bank's web page: the pay page hands the
 * server's pay parameters to PayActivity, which opens the bank's address with them.
 */
@RunWith(RobolectricTestRunner.class)
public class WapPayTest {

    @Test
    public void aWebPaymentOpensTheBankPageWithTheOrdersParameters() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.order.orderBatchInfo", 200, "<data><order>"
                    + "<totalAmount>76</totalAmount><discountAmount>0</discountAmount><due>76</due></order>"
                    + "<paymethod><payname>网银</payname><payalias>bankWapPay</payalias></paymethod></data>");
            // With requestMethod get, each param is expected to become name=value in the query,
            // orderNo first and then amount.
            server.answer("com.calrevex.mobile.order.selectPayMethod", 200, "<data><payMethod>"
                    + "<payurl>https://pay.bank.example/gateway</payurl><payparams>"
                    + "<param><paramname>orderNo</paramname><paramvalue>20261214000004</paramvalue></param>"
                    + "<param><paramname>amount</paramname><paramvalue>76</paramvalue></param>"
                    + "</payparams></payMethod><requestMethod>get</requestMethod></data>");
            Order order = new Order();
            order.tradeNo = "20261214000004";
            order.amount = "76";
            order.validsecond = "900";
            PayOrderActivity payPage = Robolectric.buildActivity(PayOrderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("ORDER_DETAIL", order))
                    .setup().get();
            ViewGroup methods = payPage.findViewById(R.id.pay_order_method_view);
            // Method rows appear only after orderBatchInfo is answered, so the test waits for the
            // row text before tapping it.
            LocalApiServer.waitFor(() -> ScreenSupport.showsText(methods, "网银"));
            PayScreens.tap(methods, "网银");
            payPage.findViewById(R.id.pay_bottom_btn).performClick();
            // Pay waits on the selectPayMethod reply, so the test polls with peek, which leaves
            // the intent in place for getNextStartedActivity.
            LocalApiServer.waitFor(() -> shadowOf(payPage).peekNextStartedActivity() != null);
            Intent bank = shadowOf(payPage).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), bank.getComponent().getClassName());

            // Built from the recorded intent, so PayActivity works from exactly the extras the pay
            // page put there.
            PayActivity page = Robolectric.buildActivity(PayActivity.class, bank).setup().get();
            WebView web = page.findViewById(R.id.pay_view);
            // getLastLoadedUrl gives the last URL the WebView was asked to load.
            assertEquals("https://pay.bank.example/gateway?orderNo=20261214000004&amount=76",
                    shadowOf(web).getLastLoadedUrl());
        }
    }
}
