/*
 * Opens the pay page with an order whose validsecond is 1, so its countdown ends almost at once.
 * orderBatchInfo is answered first so the page can load its order set. The test finds the expiry
 * dialog among the dialogs Robolectric has recorded as shown, and confirms it. It then expects the
 * page to be finishing and a broadcast with action ACTION_RESELECT to have been sent from the
 * application.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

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
 * The seats of an order are held only for its pay time: when the pay page's countdown runs out it
 * says so, and confirming closes the page and asks the seat screen to let the user choose again.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTimeoutTest {

    /** The dialog that says the order ran out of time, once shown. */
    private static AlertDialog expired() {
        // getShownDialogs returns every dialog shown during the test, so the dialog is picked by
        // its message text. The method returns null until that dialog appears, which is what the
        // wait below polls on.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && ScreenSupport.showsText(d.getWindow().getDecorView(), "订单已超时，请返回重新选座")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void anOrderWhosePayTimeRunsOutSendsTheUserBackToChooseSeats() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.order.orderBatchInfo", 200, "<data><order>"
                    + "<totalAmount>76</totalAmount><discountAmount>0</discountAmount><due>76</due></order>"
                    + "<paymethod><payname>支付宝</payname><payalias>aliSmartMobilePay</payalias></paymethod></data>");
            Order order = new Order();
            order.tradeNo = "20261214000003";
            order.amount = "76";
            // One second to pay, so the countdown runs out while the test waits.
            order.validsecond = "1";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                    .putExtra("ORDER_DETAIL", order);
            PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();

            // The countdown fires on the page's own timing, so the test polls rather than
            // asserting right away.
            LocalApiServer.waitFor(() -> expired() != null);
            AlertDialog expired = expired();
            assertTrue(expired != null && expired.isShowing());

            // BUTTON_POSITIVE is the confirming button; its click is expected to finish the page
            // and send the broadcast.
            expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LocalApiServer.waitFor(screen::isFinishing);
            assertTrue(screen.isFinishing());
            // Robolectric records intents sent from the application, and they are matched here by
            // action alone.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "ACTION_RESELECT".equals(i.getAction())));
        }
    }
}
