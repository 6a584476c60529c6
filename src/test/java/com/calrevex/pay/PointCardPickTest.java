/*
 * Calls PointCardActivity.LAUNCH_MOVIE from a plain Activity acting as the pay page, takes the
 * intent it started for result, and builds the picker from that intent. Price and card balance are
 * passed in hundredths: 7600 is shown as 76. The test checks that the offered value is the smaller
 * of card and order. It also checks that "next" finishes with SCAN_RESULTCODE and hands back
 * CARD_SELECT and the card under CARD_OBJ.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.zalnovan.pay.model.coupon.PayPointCard;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The point card picker, opened by the movie pay page (PointCardActivity.LAUNCH_MOVIE) with the
 * card chosen before: it offers the card's balance, or the whole order when the card holds more;
 * "next" hands the chosen card back to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class PointCardPickTest {

    /**
     * Each call launches from payPage, and getNextStartedActivityForResult pops that launch, so
     * every picker is built from its own intent.
     */
    private static PointCardActivity open(Activity payPage, int price, int cardLeft) {
        PayPointCard card = new PayPointCard();
        card.cardNo = "PC001";
        card.cardPass = "ABC123";
        card.leftAmount = cardLeft;
        PointCardActivity.LAUNCH_MOVIE(payPage, "T1001", price, card, 10001);
        Intent intent = shadowOf(payPage).getNextStartedActivityForResult().intent;
        PointCardActivity picker = Robolectric.buildActivity(PointCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void offersWhatTheCardCoversAndHandsItBack() throws Exception {
        // the app's own requests at start go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            AppStart.agreed();
            Activity payPage = Robolectric.buildActivity(Activity.class).setup().get();

            // 76 yuan to pay, 30 left on the card: the card's 30 is used
            PointCardActivity partly = open(payPage, 7600, 3000);
            assertEquals("30", ((TextView) partly.findViewById(R.id.point_card_value)).getText().toString());
            assertEquals("可用点卡数30点, 1点=1元,本次可用30",
                    ((TextView) partly.findViewById(R.id.point_card_des)).getText().toString());

            // 76 yuan to pay, 100 left on the card: the card pays the whole 76
            PointCardActivity whole = open(payPage, 7600, 10000);
            assertEquals("76", ((TextView) whole.findViewById(R.id.point_card_value)).getText().toString());

            // The result is read through the shadow after the click, since the finishing picker's
            // result is never delivered to payPage.
            whole.findViewById(R.id.btn_next_step).performClick();
            assertTrue(whole.isFinishing());
            ShadowActivity picked = shadowOf(whole);
            assertEquals(PointCardActivity.SCAN_RESULTCODE, picked.getResultCode());
            assertTrue(picked.getResultIntent().getBooleanExtra(PointCardActivity.CARD_SELECT, false));
            PayPointCard back = (PayPointCard) picked.getResultIntent().getSerializableExtra(PointCardActivity.CARD_OBJ);
            // cardPass comes back unchanged, so the returned object carries the card as it was
            // passed in.
            assertEquals("ABC123", back.cardPass);
        }
    }
}
