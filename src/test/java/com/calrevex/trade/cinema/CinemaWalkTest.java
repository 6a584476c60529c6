/*
 * Walks from the main screen's movie tab into a cinema's detail and then its snack list, on
 * StandInServer. Each screen change is taken with MovieWalkTest.next, and content is awaited by
 * polling the screen's texts. The walk ends by checking that the server saw the deal list request
 * for cinema 302 with channel 11.
 */
package com.calrevex.trade.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calrevex.MovieWalkTest;
import com.calrevex.ProgramStartTest;
import com.calrevex.R;
import com.calrevex.ShowWalkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

import java.util.Arrays;

/** A cinema of the movie tab's list, on the servers' stand-in: its detail, then its snacks. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CinemaWalkTest {

    @Test
    public void aListedCinemaLeadsToItsDetailAndSnacks() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            main.findViewById(R.id.side_menu_movie).performClick();
            ProgramStartTest.waitUntil(() -> CinemaFilterTest.cinemas(main).size() == 2);
            assertEquals(Arrays.asList("长街电影院", "星光影城(徐汇店)"), CinemaFilterTest.cinemas(main));
            // Taps a cinema item found under the list by its view class name.
            MovieWalkTest.find(main.findViewById(R.id.pull_to_refresh), "MovieCinemaPromotionItemView").performClick();

            Activity cinema = MovieWalkTest.next();
            // Waits for both a snack name and a movie title, so both the snack block and the
            // movies have loaded.
            ProgramStartTest.waitUntil(() -> MovieWalkTest.texts(cinema).contains("热饮套餐") && MovieWalkTest.texts(cinema).contains("星河归途|"));
            ProgramStartTest.print("cinema detail", cinema.getWindow().getDecorView());
            assertTrue(MovieWalkTest.texts(cinema).contains("长街电影院|"));
            assertTrue(MovieWalkTest.texts(cinema).contains("星河归途|") && MovieWalkTest.texts(cinema).contains("疾风少年|"));
            // nothing today: the first date with sessions is offered
            cinema.findViewById(R.id.movie_show_other_date).performClick();
            ProgramStartTest.waitUntil(() -> MovieWalkTest.texts(cinema).contains("13:00"));
            ProgramStartTest.print("cinema detail, next date", cinema.getWindow().getDecorView());
            // "null元" would mean a missing VIP price had been rendered as text.
            assertFalse("a session with no VIP price shows none", ProgramStartTest.texts(cinema.getWindow().getDecorView()).contains("null元"));
            View sale = cinema.findViewById(R.id.below_top_feature_cells_block);
            // The block's description sums up one snack priced from 28.
            assertEquals("1种卖品 28元起", ((TextView) sale.findViewById(R.id.desc)).getText().toString());
            ((View) sale.findViewById(R.id.content_layout).getParent()).performClick();
            // Waits until an activity start is recorded, because next() takes that start.
            ProgramStartTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

            Activity snacks = MovieWalkTest.next();
            ProgramStartTest.waitUntil(() -> MovieWalkTest.texts(snacks).contains("热饮套餐"));
            ProgramStartTest.print("cinema snacks", snacks.getWindow().getDecorView());
            assertTrue(MovieWalkTest.texts(snacks).contains("热饮套餐|28元|￥28.0|"));
            assertTrue(ShowWalkTest.seen(server, "queryDealList.json?cinemaId=302&channel=11"));
        }
    }
}
