/*
 * Opens the seat pay page for order 4401 and empties Robolectric's record of activities it
 * started. It then delivers cashier results straight to onActivityResult with the page's request
 * code. A cancelled result must start nothing and leave the page open. An OK result on the same
 * page must then start the seat pay result page for the same order.
 */
package com.calrevex.trade.pay;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.calrevex.trade.TradeTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seat order's pay page after the cashier: an unpaid (cancelled) cashier keeps the user on the
 * pay page; a paid one opens the order's pay result page.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatPayCashierResultTest {

    /**
     * Results are delivered with this code only, so it must match the code the page passes when it
     * starts the cashier.
     */
    private static final int CASHIER = 2; // the pay page's request code for the cashier

    @Test
    public void unpaidStaysAndPaidShowsTheResult() {
        MoviePaySeatActivity pay = open(RouteIntents.paySeatIntent(4401L));
        ShadowActivity shadow = shadowOf(pay);
        // Each call pops one recorded intent; looping until null clears whatever was started
        // during creation, so the checks below see only what the results cause.
        while (shadow.getNextStartedActivity() != null) {
            // drop whatever the page opened at start
        }

        shadow.callOnActivityResult(CASHIER, Activity.RESULT_CANCELED, null);
        assertNull("no result page for an unpaid order", shadow.getNextStartedActivity());
        assertFalse(pay.isFinishing());

        // The OK result goes to the same page instance after the cancelled one, so the cancel must
        // have left the page able to take another result.
        shadow.callOnActivityResult(CASHIER, Activity.RESULT_OK, new Intent());
        Intent next = shadow.getNextStartedActivity();
        assertNotNull("pay result page", next);
        assertEquals(MovieSeatPayResultActivity.class.getName(),
                pay.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The order id travels as the orderId query parameter and is read back as the string
        // "4401".
        assertEquals("4401", next.getData().getQueryParameter("orderId"));
    }
}
