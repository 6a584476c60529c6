/*
 * Opens PayOrderActivity with a model.pay.Order under ORDER_DETAIL and reads the visible texts of
 * its window. A readable order is expected to stay open and show its amount with two decimals. An
 * order with an unparseable amount is expected to toast and finish during setup. Both pages are
 * opened through open, which drains the main looper so posted work has run before anything is
 * checked.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.model.pay.Order;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay page of a new order (as ConfirmOrderController.goToPay opens it) shows the amount to
 * pay; an order whose amount cannot be read is refused ("订单有误") and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderScreenTest {

    /**
     * Idling the main looper after setup lets posted work, such as a refusal toast and finish,
     * happen before the caller checks.
     */
    private static PayOrderActivity open(CalrevexApp app, Order order) {
        Intent intent = new Intent(app, PayOrderActivity.class).putExtra("ORDER_DETAIL", order);
        PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void payPageShowsTheAmountAndRefusesAnOrderItCannotRead() throws Exception {
        // the app's own requests at start go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            // check runs inside the try block, so the server is closed even when an assertion
            // fails.
            check();
        }
    }

    private void check() throws Exception {
        CalrevexApp app = AppStart.agreed();
        Order order = new Order();
        order.tradeNo = "20261214000001";
        // An amount of 76 is expected to appear formatted as "76.00".
        order.amount = "76";
        order.validsecond = "900";
        PayOrderActivity screen = open(app, order);
        assertFalse(screen.isFinishing());
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("76.00"));

        Order broken = new Order();
        broken.tradeNo = "20261214000002";
        // Chinese numerals cannot be parsed as a number, so this order is expected to be refused
        // rather than shown.
        broken.amount = "七十六";
        PayOrderActivity refused = open(app, broken);
        // isFinishing is true once finish has been called, even though this controller is never
        // destroyed.
        assertTrue(refused.isFinishing());
        assertEquals("订单有误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first text walk; a null or non-VISIBLE view is skipped with its subtree.
     */
    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
