/*
 * Stores a fixture of hot movies through MovieService, then opens the hot list screen. Once the
 * adapter holds at least two rows, it lays the list out and reads the movie titles from its rows.
 */
package com.calrevex.trade.movielist;

import android.app.Activity;
import android.widget.ListView;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calrevex.trade.TradeTestSupport.fixture;
import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.storeAnswer;
import static com.calrevex.trade.TradeTestSupport.texts;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

/** The hot-movie list (movielist link) shows the movies now showing in the city. */
@RunWith(RobolectricTestRunner.class)
public class HotMovieListTest {

    @Test
    public void showsTheHotMovies() {
        new MovieService(storeAnswer(fixture("com/calrevex/trade/movielist/hot_movies.json")))
                .getHotMovies2(false).toBlocking().first();

        Activity screen = open(RouteIntents.hotListIntent());
        ListView list = screen.findViewById(R.id.pull_to_refresh_content);
        // The adapter is set asynchronously, so the null check must come before getCount.
        waitUntil("hot movies", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);

        // A ListView only creates row views during layout. Measuring it and laying it out at 1080
        // by 4000 pixels gives room for both rows, so texts(list) can find their titles.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String shown = String.join("|", texts(list));
        assertTrue(shown, shown.contains("River of Stars"));
        assertTrue(shown, shown.contains("Night Harbour"));
    }
}
