/*
 * Checks the contact-phone rule of the snack-order confirmation presenter by calling isValidPhone
 * directly. The presenter is built on a screen opened from a pay-deal intent with deal id 5, so a
 * real activity stands behind it.
 */
package com.meituan.android.movie.tradebase.deal.indep;

import androidx.fragment.app.FragmentActivity;

import com.calrevex.trade.TradeTestSupport;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The contact phone of a snack order: eleven digits, of which the middle four may come masked
 * ("138****5678", as a saved number is shown); anything else is refused before the order is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DealContactPhoneRuleTest {

    @Test
    public void acceptsElevenDigitsOrAMaskedMiddle() {
        MovieDeal deal = new MovieDeal();
        deal.dealId = 5;
        FragmentActivity screen = TradeTestSupport.open(RouteIntents.payDealIntent(deal, 88L));
        // Built by the test rather than taken from the screen, so the test exercises isValidPhone
        // alone.
        MovieDealOrderConfirmationPresenter order = new MovieDealOrderConfirmationPresenter(screen);

        assertTrue(order.isValidPhone("13812345678"));
        assertTrue(order.isValidPhone("138****5678"));

        // Each refusal carries a message naming its case, so a failure shows which input was
        // wrongly accepted.
        assertFalse("ten digits", order.isValidPhone("1381234567"));
        assertFalse("twelve digits", order.isValidPhone("138123456789"));
        assertFalse("country prefix", order.isValidPhone("+8613812345678"));
        assertFalse("spaces", order.isValidPhone("138 1234 5678"));
        assertFalse("mask off the middle", order.isValidPhone("1381234****"));
        assertFalse("partly masked", order.isValidPhone("138**345678"));
    }
}
