/*
 * Robolectric tests for MYSaleChannelAdapter's rows. Each test builds in-stock, sellable channels
 * and renders rows with getView. The tests then read the total price text, the enabled state and
 * the visibility of the price block. The second test passes one row back in as the convertView to
 * check that a reused row is fully rewritten.
 */
package com.calbefen.chooseunseat;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.calbefen.R;
import com.calbefen.model.show.MYSalesPlanPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MYSaleChannelAdapterTest {
    /** With no price chosen yet, a channel in stock is listed as sellable at its own price. */
    @Test
    public void channelInStockShowsWithoutChosenPrice() {
        MYSalesPlanPrice plan = new MYSalesPlanPrice();
        plan.tpName = "Grand Theatre";
        plan.hasInventory = true;
        plan.canSellBySellChannel = true;
        plan.currentAmount = 5;
        plan.setNum = 1;
        plan.sellPrice = new BigDecimal("180");
        plan.ticketPrice = new BigDecimal("180");
        // The two nulls mean no chosen price and no selected channel, which is the state before
        // the user has picked anything.
        MYSaleChannelAdapter adapter = new MYSaleChannelAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(plan), null, null);

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        // Without a chosen price the total is the channel's own sellPrice, "180".
        assertEquals("180", ((android.widget.TextView) row.findViewById(R.id.sale_total_price)).getText().toString());
        assertTrue(row.findViewById(R.id.view_rl_item).isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.price_info).getVisibility());
    }

    /** A row reused for a channel without a price list shows that channel's price, not the previous row's total. */
    @Test
    public void reusedRowShowsItsOwnChannelPrice() {
        MYSalesPlanPrice listed = plan("180"), unlisted = plan("200");
        listed.maxBuyLimit = 6;
        // With buyCount 2 the expected total is "360", the second entry of this list, rather than
        // the single price.
        listed.sellPriceList = java.util.Arrays.asList(new BigDecimal("180"), new BigDecimal("360"));
        com.calbefen.model.show.YPShowsPrice price = new com.calbefen.model.show.YPShowsPrice();
        price.buyCount = 2;
        // Here listed is both in the list and the selected channel, so row 0 uses the chosen price
        // and its price list.
        MYSaleChannelAdapter adapter = new MYSaleChannelAdapter(RuntimeEnvironment.getApplication(),
                java.util.Arrays.asList(listed, unlisted), price, listed);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        assertEquals("360", ((android.widget.TextView) row.findViewById(R.id.sale_total_price)).getText().toString());
        // The row from position 0 is passed in as the convertView, and the assertion reads that
        // same object. It therefore relies on the adapter reusing the row it is given.
        adapter.getView(1, row, parent);

        // The unlisted channel has no sellPriceList, so its row must fall back to its own
        // sellPrice, "200", and not keep "360".
        assertEquals("200", ((android.widget.TextView) row.findViewById(R.id.sale_total_price)).getText().toString());
    }

    /**
     * Builds a channel that is in stock and sellable, with five available and a set size of one,
     * and with its sell and ticket prices equal.
     */
    private static MYSalesPlanPrice plan(String sellPrice) {
        MYSalesPlanPrice plan = new MYSalesPlanPrice();
        plan.hasInventory = true;
        plan.canSellBySellChannel = true;
        plan.currentAmount = 5;
        plan.setNum = 1;
        plan.sellPrice = new BigDecimal(sellPrice);
        plan.ticketPrice = new BigDecimal(sellPrice);
        return plan;
    }
}
