/*
 * Opens the cinema list for movie 7, checks that the presenter took the id from the link, and
 * waits for the error state. It then zeroes the presenter's movie id before tapping the error
 * view. The wait passes only if the retry puts 7 back and fails again.
 */
package com.calrevex.trade.cinema;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * The cinema list of a movie, with its server out of reach: the page shows its error view, and a
 * tap on it asks again for the same movie. (This list always asks the server first, for its show
 * dates and its pages, so a test cannot give it data.)
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaListByMovieTest {

    @Test
    public void showsTheErrorViewAndRetriesOnTap() {
        MovieCinemaListActivity screen = open(RouteIntents.movieCinemaListIntent(7L));
        assertEquals(7L, screen.presenter.requestParams.movieId);
        MovieLoadingLayoutBase loading = screen.findViewById(R.id.loading_layout);
        waitUntil("error view", () -> loading.getState() == MovieLoadingLayoutBase.STATE_ERROR);

        // If 7 were left in place, the later check would pass whether or not the retry took the id
        // anew.
        screen.presenter.requestParams.movieId = 0;
        loading.errorView.performClick();
        // Read before idling, so the tap itself must switch the layout to loading.
        assertEquals(MovieLoadingLayoutBase.STATE_LOADING, loading.getState());
        waitUntil("asked again for the link's movie, and failed again",
                () -> screen.presenter.requestParams.movieId == 7L && loading.getState() == MovieLoadingLayoutBase.STATE_ERROR);
    }
}
