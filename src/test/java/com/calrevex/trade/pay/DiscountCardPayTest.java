/*
 * Opens the discount card pay page from a router link built with the trade, the token, the paid
 * flag and four ids. It follows the page's control flow through Robolectric's recorded intents.
 * With paid 0 the page starts the cashier for a result, and the test feeds back a cancelled or an
 * OK result. It then checks whether the page only finishes or also starts the card pay result
 * page. That page must resolve to MovieEmemberCardPayResultActivity and carry the apply order id
 * and the card id.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying the discount (e-member) card: an unpaid link opens the cashier with the link's trade;
 * a cashier that answers unpaid closes the page with no result page, a paid one (or an already
 * paid link) opens the card's pay result page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountCardPayTest {

    /**
     * Parameters follow the link as name, value pairs. The ints go in as numbers but are read back
     * as query strings, so 11 is compared as "11".
     */
    private static Intent link(int paid) {
        return RouteIntents.intentForUrlWithParams(RouteIntents.getRouterConfig().payDiscountCard(),
                "trade_number", "T900", "pay_token", "tok", "paid", paid,
                "applyOrderId", 11, "ememberCardId", 12, "seatOrderId", 13, "openDiscountCardPageId", 14);
    }

    /**
     * Resolving through the package manager checks which activity the intent reaches as the system
     * would resolve it, whether it names a class or only a URI.
     */
    private static void assertResultPage(Activity from, Intent next) {
        assertNotNull("pay result page", next);
        assertEquals(MovieEmemberCardPayResultActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("11", next.getData().getQueryParameter("applyOrderId"));
        assertEquals("12", next.getData().getQueryParameter("ememberCardId"));
    }

    @Test
    public void unpaidCashierClosesThePageWithNoResult() {
        Activity page = open(link(0));
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult cashier = shadow.getNextStartedActivityForResult();
        assertNotNull("cashier opened", cashier);
        assertEquals("maoyanpayment", cashier.intent.getData().getScheme());
        assertEquals("T900", cashier.intent.getData().getQueryParameter("trade_number"));
        assertEquals("tok", cashier.intent.getData().getQueryParameter("pay_token"));
        // An activity started for a result is also recorded as a plain started activity. Consuming
        // that record here means the later assertNull sees only what the result handler starts.
        assertEquals(cashier.intent, shadow.getNextStartedActivity());

        // A cancelled result with no data is the unpaid cashier answer.
        shadow.receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void paidCashierOpensTheResultPage() {
        Activity page = open(link(0));
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult cashier = shadow.getNextStartedActivityForResult();
        // Consumes the cashier's plain start record again, so the next read returns whatever the
        // OK result starts.
        assertEquals(cashier.intent, shadow.getNextStartedActivity());
        // RESULT_OK comes with an empty Intent rather than null, so the page receives a data
        // intent that has no extras.
        shadow.receiveResult(cashier.intent, Activity.RESULT_OK, new Intent());
        assertResultPage(page, shadow.getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void alreadyPaidLinkSkipsTheCashier() {
        Activity page = open(link(1));
        ShadowActivity shadow = shadowOf(page);
        // With paid 1 the first started activity must already be the result page, and nothing may
        // be started after it.
        assertResultPage(page, shadow.getNextStartedActivity());
        assertNull("no cashier", shadow.getNextStartedActivity());
    }
}
