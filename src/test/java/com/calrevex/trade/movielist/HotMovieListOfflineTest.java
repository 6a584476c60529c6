/*
 * Opens the hot list with nothing stored or served, so the first load ends in the loading layout's
 * error state. Tapping the error view starts a retry. The test waits for the state to leave
 * LOADING, then checks that it came back to ERROR.
 */
package com.calrevex.trade.movielist;

import android.app.Activity;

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
 * The hot-movie list with the server out of reach: the page shows its error view, and a tap on it
 * that fails again shows the error view again, not an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMovieListOfflineTest {

    @Test
    public void aFailedRetryShowsTheErrorViewAgain() {
        Activity screen = open(RouteIntents.hotListIntent());
        MovieLoadingLayoutBase loading = screen.findViewById(R.id.loading_layout);
        waitUntil("error view", () -> loading.getState() == MovieLoadingLayoutBase.STATE_ERROR);

        loading.errorView.performClick();
        // Waiting for any state but LOADING, rather than for ERROR itself, lets the assertion
        // below report the actual state if the retry lands elsewhere.
        waitUntil("retry answered", () -> loading.getState() != MovieLoadingLayoutBase.STATE_LOADING);
        assertEquals(MovieLoadingLayoutBase.STATE_ERROR, loading.getState());
    }
}
