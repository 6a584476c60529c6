/*
 * Checks the movie order confirmation screen built from a seat lock: it shows movie, cinema and
 * seats, and it asks for coupons by the lock's temporary order id. Submit starts the pay screen
 * only with a valid phone. @Before opens the screen through its start method with a filled
 * YPSeatLockedInfo, so both tests begin on a settled screen.
 */
package com.zalnovan.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.zalnovan.AppStart;
import com.zalnovan.cinema.model.YPSeatLockedInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: after seats of a movie are locked, the confirmation shows the order and "submit" goes on to payment with a valid phone. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmMovieOrderTest {
    /**
     * Set anew by open before each test, so no click or typed phone carries over between tests.
     */
    private YPConfirmOrderActivity screen;

    @Before
    public void open() throws Exception {
        AppStart.serve();
        AppStart.agreed();
        AppStart.signIn();
        YPSeatLockedInfo locked = new YPSeatLockedInfo();
        locked.setSTempOrderID("T900");
        locked.setILockValidTime("600");
        locked.setSMpID("mp7");
        // Two seats joined by "|", each split by ":" into three parts. The test comment further
        // down reads the last two as row and column, giving row 5 seats 7 and 8.
        locked.setSSeatLable("0000000001:5:7|0000000001:5:8");
        locked.setSPlayTime("2030-01-02 19:30:00");
        locked.setIUnitPrice("4500");
        locked.setICinemaName("Star Cinema");
        locked.setSRoom("Hall 3");
        locked.setLanguage("EN");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The positional arguments are cinema id, hall type, movie name, movie id, schedule id,
        // the lock and an int.
        YPConfirmOrderActivity.start(host, "c88", "IMAX", "Arrival", "m55", "sch1", locked, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(YPConfirmOrderActivity.class, intent).setup().get();
        AppStart.settle();
    }

    @Test
    public void showsOrderAndGoesToPayment() throws Exception {
        assertEquals("Arrival", ((TextView) screen.findViewById(R.id.confirm_order_movie)).getText().toString());
        // Cinema name and room are joined with no separator.
        assertEquals("Star CinemaHall 3", ((TextView) screen.findViewById(R.id.confirm_order_cinema)).getText().toString());
        String seats = ((TextView) screen.findViewById(R.id.confirm_order_seat)).getText().toString();
        // Each seat of the label must appear as its row and column, " 5 7" and " 5 8".
        assertTrue(seats, seats.contains(" 5 7") && seats.contains(" 5 8")); // row and column of each seat of the label
        // Matches the temporary order id anywhere in the recorded requests.
        assertTrue(AppStart.requested("T900")); // the coupons of the locked order were asked for
        ((EditText) screen.findViewById(R.id.confirm_order_phone)).setText("13912345678");
        // An eleven-digit phone passes the check, so submit starts the next screen.
        screen.findViewById(R.id.yp_confirm_order_submit).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(YPPayOrderActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void submitNeedsAValidPhone() throws Exception {
        // Tries an empty phone and then a five-digit one, clicking submit after each.
        EditText phone = screen.findViewById(R.id.confirm_order_phone);
        phone.setText("");
        screen.findViewById(R.id.yp_confirm_order_submit).performClick();
        phone.setText("12345");
        screen.findViewById(R.id.yp_confirm_order_submit).performClick();
        // Null after both clicks shows that neither attempt started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
