/*
 * Opens the fans meeting screen for cinema 88 through TradeTestSupport.open and waits for the
 * loading layout's error state. It then taps the error view and expects the layout to switch to
 * loading and fail again, while the screen stays open.
 */
package com.calrevex.trade;

import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A cinema's fans meetings, with the server out of reach (the list is never cached): the page
 * shows its error view, and a tap on it loads again from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class FansMeetingOfflineTest {

    @Test
    public void showsTheErrorViewAndReloadsOnTap() {
        MovieFansMeetingActivity screen = open(RouteIntents.fansMeetingIntent(88L));
        MovieLoadingLayoutBase loading = screen.findViewById(R.id.loading_layout);
        waitUntil("error view", () -> loading.getState() == MovieLoadingLayoutBase.STATE_ERROR);

        loading.errorView.performClick();
        // Read before any looper idling, so the tap itself must switch the layout to loading.
        assertEquals(MovieLoadingLayoutBase.STATE_LOADING, loading.getState());
        waitUntil("error view again", () -> loading.getState() == MovieLoadingLayoutBase.STATE_ERROR);
        assertFalse(screen.isFinishing());
    }
}
