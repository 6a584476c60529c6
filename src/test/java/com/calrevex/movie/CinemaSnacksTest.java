/*
 * Starts SelectGoodsActivity with the cinema extras the cinema page's popcorn button sets, against
 * a LocalApiServer serving one snack set for getMealListByCinemaid. It waits until the list
 * adapter holds exactly that one item and checks that the request carried the cinema id. It then
 * clicks the row and checks that the count text updates.
 */
package com.calrevex.movie;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The popcorn button of a cinema's page lists the cinema's snack sets; tapping one picks one portion. */
@RunWith(RobolectricTestRunner.class)
public class CinemaSnacksTest {

    @Test
    public void cinemaSnackSetsAreListedAndOneIsPicked() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.goods.getMealListByCinemaid", 200,
                    "<data><goods><goodsid>31</goodsid><goodsname>Popcorn and cola</goodsname>"
                            + "<shortname>Combo A</shortname><price>30</price><oriprice>40</oriprice>"
                            + "<maxbuy>3</maxbuy></goods></data>");
            // as cinema.CinemaDetailActivity's popcorn button builds it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGoodsActivity.class);
            intent.putExtra("CINEMA_GOODS", true);
            intent.putExtra("CINEMA_ID", "88");
            intent.putExtra("CINEMA_NAME", "Grand Cinema");
            SelectGoodsActivity screen = Robolectric.buildActivity(SelectGoodsActivity.class, intent).setup().get();
            ListView list = screen.findViewById(R.id.select_goods_list);
            // The adapter is null until the answer is handled, so it is checked before its count;
            // a count of 1 matches the single goods element served.
            LocalApiServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

            // The CINEMA_ID extra 88 must go out as the cinemaid form field.
            assertEquals("88", server.lastForm.get("cinemaid"));
            assertTrue(ScreenSupport.showsText(list, "Popcorn and cola"));
            // The first row's view is passed with position 0 and id 0.
            list.performItemClick(list.getChildAt(0), 0, 0);
            // After a single tap the count text reads one portion.
            assertEquals("1份", ((TextView) screen.findViewById(R.id.select_goods_num)).getText().toString());
        }
    }
}
