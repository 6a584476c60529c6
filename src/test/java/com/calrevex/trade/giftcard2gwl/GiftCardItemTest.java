/*
 * Binds GiftInfo objects straight into a GiftCardItemView made on the Robolectric application
 * context, with no screen, and reads back its code, balance and overdue views. The same view and
 * the same GiftInfo are bound twice. The second setData must therefore fully overwrite the card
 * number and the overdue state left by the first.
 */
package com.calrevex.trade.giftcard2gwl;

import android.view.View;

import com.meituan.android.movie.tradebase.pay.model.GiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A point card in the pay page's card list: its number in groups of four (separators the server
 * sends are dropped), its balance text with the {braced} amount shown bare, and the overdue mark
 * only for an expired card (use status 3).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardItemTest {

    @Test
    public void showsTheCardNumberGroupedAndItsBalance() {
        GiftCardItemView item = new GiftCardItemView(RuntimeEnvironment.getApplication());
        GiftInfo card = new GiftInfo();
        card.pointCardNo = "1234-5678 9012-34";
        card.pointDesc = "Balance {50} yuan, {2} tickets";
        card.useStatus = 1;
        item.setData(card);

        // Worked number: "1234-5678 9012-34" loses its dash and space to become 14 digits, grouped
        // 4+4+4+2.
        assertEquals("1234 5678 9012 34", item.codeView.getText().toString());
        assertEquals("Balance 50 yuan, 2 tickets", item.balanceView.getText().toString());
        assertEquals(View.GONE, item.overdueView.getVisibility());

        card.pointCardNo = "12345678";
        card.useStatus = 3;
        item.setData(card);
        // Eight digits split into exactly two groups of four, so nothing may follow the last
        // group.
        assertEquals("no trailing space", "1234 5678", item.codeView.getText().toString());
        assertEquals(View.VISIBLE, item.overdueView.getVisibility());
    }
}
