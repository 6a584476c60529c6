/*
 * Builds a PointCard.Card whose fields already hold the sums: total 76, card discount 30 and due
 * 46. The confirm page is expected to display them as given, the money lines through the
 * placeholder_rmb format. A confirm click should start PayOrderActivity with the card. Robolectric
 * only records that intent, and the test reads the card back from it without running the pay page.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.json.PointCard;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The point card confirm page (card in the intent under CARD_OBJ, as a PointCard.Card parcel)
 * shows the card's points, the order amount, what the card takes off and what is left to pay;
 * "confirm" with something left to pay goes on to the pay page with the card.
 */
@RunWith(RobolectricTestRunner.class)
public class PointCardConfirmTest {

    @Test
    public void showsTheCardAndGoesOnToPayTheRest() throws Exception {
        // the app's own requests at start go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            CalrevexApp app = AppStart.agreed();
            PointCard.Card card = new PointCard.Card();
            card.cardno = "PC001";
            // cardAmount is expected bare, as "30", while the money lines go through
            // placeholder_rmb with the int amount.
            card.cardAmount = 30;
            card.totalAmount = 76;
            card.cardDiscountAmount = 30;
            card.due = 46;
            card.discountid = 5001L;
            Intent intent = new Intent(app, PointCardConfirmActivity.class)
                    .putExtra(PointCardConfirmActivity.CARD_OBJ, card);
            PointCardConfirmActivity screen = Robolectric.buildActivity(PointCardConfirmActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(screen.isFinishing());
            assertEquals("30", text(screen, R.id.tv_card_amount));
            // Expected strings come from the same resource and arguments, so these checks hold
            // whatever the resource's wording.
            assertEquals(screen.getString(R.string.placeholder_rmb, 76), text(screen, R.id.tv_order_amount));
            assertEquals(screen.getString(R.string.placeholder_rmb, 30), text(screen, R.id.tv_discount_amount));
            assertEquals(screen.getString(R.string.placeholder_rmb, 46), text(screen, R.id.tv_already_pay));

            screen.findViewById(R.id.btn_confirm).performClick();
            // getNextStartedActivity returns and removes the intent the confirm click started;
            // that activity is never run.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
            // The card is read back from the parcel, and due 46 with cardno PC001 shows the same
            // card went on with the rest to pay.
            PointCard.Card handed = next.getParcelableExtra(PointCardConfirmActivity.CARD_OBJ);
            assertEquals(46, handed.due);
            assertEquals("PC001", handed.cardno);
        }
    }

    private static String text(PointCardConfirmActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
