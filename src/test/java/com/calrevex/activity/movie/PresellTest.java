/*
 * Opens the presale success screen with a paid order in its intent and checks that the order's
 * amount and movie name reach the screen's count label and movie-name label.
 */
package com.calrevex.activity.movie;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.pay.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opened as the pay screens open a success page: the paid order under "order_model". */
@RunWith(RobolectricTestRunner.class)
public class PresellTest {

    @Test
    public void thePaidPresaleOrderIsShown() {
        // Called before the screen is built, so the screen is created against whatever state this
        // start step sets up.
        AppStart.agreed();
        Order order = new Order();
        order.amount = "2";
        order.movieName = "Hero";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresellActivity.class);
        intent.putExtra("order_model", order);
        intent.putExtra("from_pay", true);
        PresellActivity screen = Robolectric.buildActivity(PresellActivity.class, intent).setup().get();

        // The screen must still be open, so a valid order does not make it finish straight away;
        // the count label is then expected to embed the amount "2" set above.
        assertFalse(screen.isFinishing());
        assertEquals("预售券2张", ((TextView) screen.findViewById(R.id.tv_presell_count)).getText().toString());
        assertEquals("Hero", ((TextView) screen.findViewById(R.id.tv_presell_movie_name)).getText().toString());
    }
}
