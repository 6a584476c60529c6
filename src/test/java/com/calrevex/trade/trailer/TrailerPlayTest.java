/*
 * Stores a trailers fixture for movie 7 through MovieTrailerService, then opens the trailer screen
 * for movie 7, naming trailer 32. Once the screen's trailer field is set, it checks the trailer's
 * id and playing state and the list's item count.
 */
package com.calrevex.trade.trailer;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieTrailerService;
import com.meituan.android.movie.tradebase.trailer.MovieTrailer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calrevex.trade.TradeTestSupport.fixture;
import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.storeAnswer;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The trailer link lists the movie's trailers and plays the one the link names. */
@RunWith(RobolectricTestRunner.class)
public class TrailerPlayTest {

    @Test
    public void listsTheTrailersAndPlaysTheChosenOne() {
        // getTrailers2 is consumed with value() rather than first(), so it yields a single-value
        // stream.
        new MovieTrailerService(storeAnswer(fixture("com/calrevex/trade/trailer/trailers.json")))
                .getTrailers2(7L).toBlocking().value();

        MovieTrailerActivity screen = open(RouteIntents.trailerIntent2(7L, 32L));
        // The trailer field is set asynchronously after the list loads, so the test polls it
        // instead of reading it at once.
        waitUntil("trailer list", () -> screen.trailer != null);

        assertEquals(32L, screen.trailer.getId());
        assertEquals(MovieTrailer.State.PLAYING, screen.trailer.getState());
        RecyclerView list = screen.findViewById(R.id.list);
        // 3 = 1 header row + the fixture's 2 trailers.
        assertEquals("header and two trailers", 3, list.getAdapter().getItemCount());
    }
}
