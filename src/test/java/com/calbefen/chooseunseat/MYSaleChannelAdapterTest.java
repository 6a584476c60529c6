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
        MYSaleChannelAdapter adapter = new MYSaleChannelAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(plan), null, null);

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals("180", ((android.widget.TextView) row.findViewById(R.id.sale_total_price)).getText().toString());
        assertTrue(row.findViewById(R.id.view_rl_item).isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.price_info).getVisibility());
    }
}
