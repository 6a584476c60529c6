/*
 * Robolectric tests that open ShowConfirmOrderActivity with the same extras the ticket pickers put
 * in the intent. A price-based intent carries a play with opentype "price", a list_price map and a
 * total string. A seat-based intent carries opentype "seat", a seatlabel string and an areaid.
 * Each one is opened through open, and then the decor view is searched for the text it should
 * show. The submit test signs in and scripts LocalApiServer answers for placing the order and
 * fetching its detail. It checks that an empty mobile number sends nothing, and that a filled one
 * reaches PayOrderActivity with the returned trade number.
 */
package com.calrevex.pay.drama_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.main.fragment.drama.SelectTicketFragment;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.pay.Order;
import com.calrevex.net.LocalApiServer;
import com.calrevex.pay.PayOrderActivity;

import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The show order confirmation, opened as the ticket pickers open it: with tickets by price
 * (SelectTicketFragment / TicketCalendarFragment) it names the venue, the count and the total;
 * with chosen seats (SelectSeatFragment) it lists each seat. Submitting needs a mobile number,
 * places the order and opens its pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowConfirmOrderTest {

    /**
     * Builds a play item in which only opentype differs between callers; callers may change fields
     * afterwards, as the submit test does with takemethod.
     */
    private static DramaPlayItem play(String opentype) {
        DramaPlayItem item = new DramaPlayItem();
        item.dpid = "301";
        item.dramaid = "201";
        item.dramaname = "Hamlet";
        item.opentype = opentype;
        item.playtime = "2026-12-20 19:30:00";
        item.theatrename = "Grand Theatre";
        item.takemethod = "E";
        item.crmFlag = "N";
        return item;
    }

    /** The intent SelectTicketFragment.startactivity builds: two tickets of 180. */
    private static Intent byPrice(CalrevexApp app, Drama drama, DramaPlayItem play) {
        // One price tier as the picker stores it: Price is the tier total (2 tickets × 180 = 360),
        // count and banlanceCount are both 2, and the map key matches priceId "9". The "360" the
        // screen check looks for is given both here and by total_price_y.
        SelectTicketFragment.PriceInfo price = new SelectTicketFragment.PriceInfo();
        price.dramaPlayPrice = new DramaPlayPrice();
        price.Price = 360;
        price.priceId = "9";
        price.count = 2;
        price.banlanceCount = 2;
        price.tag = "price";
        HashMap<String, SelectTicketFragment.PriceInfo> prices = new HashMap<>();
        prices.put("9", price);
        return new Intent(app, ShowConfirmOrderActivity.class)
                .putExtra("dramaplayitem", play)
                .putExtra("ticketnumber", 2)
                .putExtra("drama", drama)
                .putExtra("total_price_y", "360")
                .putExtra("list_price", prices)
                .putExtra("restart_count_down", true);
    }

    private static ShowConfirmOrderActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume. Idling the main looper
        // afterwards runs anything the activity posted, so text filled in later is in the view
        // tree before the assertions read it.
        ShowConfirmOrderActivity screen = Robolectric.buildActivity(ShowConfirmOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void showsTheTicketsOrSeatsChosen() throws Exception {
        // the app's own requests at start go to a local stand-in, not the internet
        try (LocalServer server = new LocalServer()) {
            // try-with-resources closes the server after check, even when an assertion throws.
            check();
        }
    }

    private void check() throws Exception {
        CalrevexApp app = AppStart.agreed();
        Drama drama = new Drama();
        drama.dramaid = "201";
        drama.dramaname = "Hamlet";
        drama.openSeat = "0";

        // Opening by price must not finish the activity, and the screen must show the venue, the
        // date part of playtime and the total.
        ShowConfirmOrderActivity tickets = open(byPrice(app, drama, play("price")));
        assertFalse(tickets.isFinishing());
        assertTrue(ScreenSupport.showsText(tickets.getWindow().getDecorView(), "Grand Theatre"));
        assertTrue(ScreenSupport.showsText(tickets.getWindow().getDecorView(), "2026-12-20"));
        assertTrue(ScreenSupport.showsText(tickets.getWindow().getDecorView(), "360"));

        // seatlabel holds comma-separated row:seat pairs. This intent gives the total as the int
        // total_price instead of the total_price_y string, and it has no list_price map.
        Intent bySeat = new Intent(app, ShowConfirmOrderActivity.class)
                .putExtra("seatlabel", "5:3,5:4")
                .putExtra("dramaplayitem", play("seat"))
                .putExtra("areaid", "77")
                .putExtra("ticketnumber", 2)
                .putExtra("total_price", 360)
                .putExtra("PUBLICTICKET", false)
                .putExtra("drama", drama);
        ShowConfirmOrderActivity seats = open(bySeat);
        // Each pair in "5:3,5:4" must appear as its own row-and-seat text, so the label is split
        // on the comma and then on the colon.
        assertTrue(ScreenSupport.showsText(seats.getWindow().getDecorView(), "5排3座"));
        assertTrue(ScreenSupport.showsText(seats.getWindow().getDecorView(), "5排4座"));
    }

    @Test
    public void submittingNeedsAMobileAndOpensThePayPageOfTheNewOrder() throws Exception {
        CalrevexApp app = AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            // The first answer's result becomes the new trade number, and the second answers the
            // detail lookup for that same number.
            server.answer("com.calrevex.mobile.drama.addPriceOrder", 200, "<data><result>20261215000009</result></data>");
            server.answer("com.calrevex.mobile.order.orderDetail", 200, "<data><order><tradeno>20261215000009</tradeno>"
                    + "<amount>360</amount><ordertype>drama</ordertype><validsecond>900</validsecond></order></data>");
            Drama drama = new Drama();
            drama.dramaid = "201";
            drama.dramaname = "Hamlet";
            drama.openSeat = "0";
            DramaPlayItem eTicket = play("price");
            // takemethod is changed from the "E" that play sets to "A", so the submit checks run
            // on this variant.
            eTicket.takemethod = "A";
            ShowConfirmOrderActivity screen = open(byPrice(app, drama, eTicket));

            android.widget.EditText mobile = screen.findViewById(R.id.et_number);
            // Clearing the field guarantees the first click sees an empty number, whatever the
            // screen filled in.
            mobile.setText("");
            screen.findViewById(R.id.btn_pay).performClick();
            assertEquals(screen.getString(R.string.please_input_phone_number), ShadowToast.getTextOfLatestToast());
            // No method in lastForm proves that the empty-number click sent no request at all.
            assertNull(server.lastForm.get("method"));

            mobile.setText("13800000000");
            screen.findViewById(R.id.btn_pay).performClick();
            // The order request completes asynchronously, so the test polls until a started
            // activity is recorded.
            LocalApiServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
            // The Order handed to the pay page carries the trade number from the scripted answers,
            // "20261215000009".
            assertEquals("20261215000009", ((Order) pay.getSerializableExtra("ORDER_DETAIL")).tradeNo);
        }
    }
}
