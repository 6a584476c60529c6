/*
 * Opens the ticket selection screen for a bookable play with seat choice at theatre 9. It checks
 * that the screen requests the play list for both that theatre and that show. The user is signed
 * in through ScreenSupport first. The extras carry an empty play list feed and empty price lists,
 * so the screen starts with nothing but the single play item.
 */
package com.calrevex.activity.drama;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayPrice;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectTicketsTest {

    @Test
    public void aSeatedPlayOfTheListAsksForThePlaysAtItsTheatre() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalServer server = new LocalServer()) {
            Drama drama = new Drama();
            drama.dramaid = "77";
            drama.dramaname = "Hamlet";
            // showCal and openSeat are string flags, N and 1 here; together with booking 1 on the
            // play, they set the case under which the request is asserted.
            drama.showCal = "N";
            drama.openSeat = "1";
            DramaPlayItem play = new DramaPlayItem();
            play.dpid = "501";
            play.booking = "1";
            // a bookable play with seat choice in the play list opens this way (SelectTicketFragment)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTicketsActivity.class);
            intent.putExtra("play_item", play);
            intent.putExtra("all_play_item", new DramaPlayItemListFeed());
            intent.putExtra("drama", drama);
            // Two price lists go under separate keys; both are empty lists rather than null.
            intent.putExtra("play_item_price", new ArrayList<DramaPlayPrice>());
            intent.putExtra("play_item_price_1", new ArrayList<DramaPlayPrice>());
            intent.putExtra("theatre_id", "9");
            SelectTicketsActivity screen = Robolectric.buildActivity(SelectTicketsActivity.class, intent).setup().get();

            // The two checks look for separate fields and may be met by the same playItemList
            // request: theatreid comes from the theatre_id extra and dramaid from the drama.
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.playItemList", "theatreid=9"));
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.playItemList", "dramaid=77"));
            assertFalse(screen.isFinishing());
        }
    }
}
