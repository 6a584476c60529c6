/*
 * Checks the discount card screen: cards come in as a JSON list of title, price in fen and typeId.
 * One row is listed per card, and the price needed is shown in yuan for the card chosen. An empty
 * list closes the screen at once.
 */
package com.zalnovan.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.R;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: opening a discount card lists the cards offered and shows the price (in yuan) of the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipCardTest {
    @Test
    public void showsPriceOfChosenCard() throws Exception {
        AppStart.serve();
        AppStart.agreed();
        AppStart.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 3990 and 1999 are prices in fen; the second argument, 5, is passed as is.
        YPOpenVipCardActivity.start(host, "[{\"title\":\"Gold\",\"price\":3990,\"typeId\":\"1\"},{\"title\":\"Silver\",\"price\":1999,\"typeId\":\"2\"}]", 5);
        YPOpenVipCardActivity screen = Robolectric.buildActivity(YPOpenVipCardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppStart.settle();

        assertFalse(screen.isFinishing());
        ViewGroup cards = screen.findViewById(R.id.vipcard_list);
        assertEquals(2, cards.getChildCount());
        TextView needPay = screen.findViewById(R.id.tv_need_pay);
        // The first card, Gold, is chosen on open: 3990 fen divided by 100 is 39.9, shown without
        // a trailing zero.
        assertEquals("¥39.9", needPay.getText().toString()); // the first card is chosen at first; fen become yuan
        // Clicking the second row switches the choice to Silver.
        cards.getChildAt(1).performClick();
        // 1999 fen is shown as 19.99 yuan.
        assertEquals("¥19.99", needPay.getText().toString());
    }

    @Test
    public void closesWithoutCards() throws Exception {
        AppStart.serve();
        AppStart.agreed();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list leaves nothing to choose, so the screen finishes during setup; no sign-in
        // is needed for that path.
        YPOpenVipCardActivity.start(host, "[]", 5);
        YPOpenVipCardActivity screen = Robolectric.buildActivity(YPOpenVipCardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(screen.isFinishing());
    }
}
