/*
 * Opens every link the movie router builds through TradeTestSupport.open(). opens() asserts that
 * the activity that comes up is the expected class and is not already finishing. The tests group
 * links by area: cinemas and shows, deals, then seats, orders and payment. The last test covers
 * the one screen expected to close, the fans-meeting share screen, which must finish and show the
 * loading-failure text.
 */
package com.meituan.android.movie.tradebase.route;

import android.app.Activity;
import android.content.Intent;

import com.calrevex.trade.MovieFansMeetingActivity;
import com.calrevex.trade.MovieFansMeetingShareActivity;
import com.calrevex.trade.MoviePointCardActivity;
import com.calrevex.trade.TradeTestSupport;
import com.calrevex.trade.cinema.MovieCinemaDetailActivity;
import com.calrevex.trade.cinema.MovieCinemaListActivity;
import com.calrevex.trade.cinema.MoviePoiCinemaActivity;
import com.calrevex.trade.deal.MovieDealDetailActivity;
import com.calrevex.trade.deal.MovieDealListActivity;
import com.calrevex.trade.deal.MovieDealMerchantListActivity;
import com.calrevex.trade.deal.MovieDealOrderConfirmationActivity;
import com.calrevex.trade.deal.MovieDealOrderDetailActivity;
import com.calrevex.trade.deal.MovieDealPayResultActivity;
import com.calrevex.trade.movielist.MovieListActivity;
import com.calrevex.trade.order.seat.MovieSeatOrderDetailActivity;
import com.calrevex.trade.pay.MovieEmemberCardPayResultActivity;
import com.calrevex.trade.pay.MoviePayEmemberCardActivity;
import com.calrevex.trade.pay.MoviePaySeatActivity;
import com.calrevex.trade.pay.MovieSeatPayResultActivity;
import com.calrevex.trade.seat.MovieSelectSeatActivity;
import com.calrevex.trade.trailer.MovieTrailerActivity;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Each calrevex://com.calrevex.movie/... link the movie router builds opens its own screen, and
 * that screen starts (with no server at hand) without crashing or closing.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieLinksTest {

    private static void opens(Intent link, Class<? extends Activity> screen) {
        // open() returns the activity the link started, which is checked here.
        Activity started = TradeTestSupport.open(link);
        // The link's URI is the failure message, so a mismatch shows which link went to the wrong
        // screen.
        assertEquals(String.valueOf(link.getData()), screen, started.getClass());
        // A screen that finishes during start-up counts as a failure even when its class is right.
        assertFalse(screen.getSimpleName() + " closed at start", started.isFinishing());
    }

    @Test
    public void cinemaAndShowLinks() {
        MovieCinema cinema = new MovieCinema();
        // Only the id is set; all other fields keep their defaults.
        cinema.cinemaId = 1;
        opens(RouteIntents.cinemaDetailIntent2(cinema), MovieCinemaDetailActivity.class);
        opens(RouteIntents.movieCinemaListIntent(1L), MovieCinemaListActivity.class);
        opens(RouteIntents.poiCinemaIntent(1L), MoviePoiCinemaActivity.class);
        // A showtime link lands on the same screen as the POI cinema link.
        opens(RouteIntents.movieShowtimeIntent(1L, 2L, "2026-12-15"), MoviePoiCinemaActivity.class);
        opens(RouteIntents.hotListIntent(), MovieListActivity.class);
        opens(RouteIntents.trailerIntent2(1L, 2L), MovieTrailerActivity.class);
        opens(RouteIntents.fansMeetingIntent(1L), MovieFansMeetingActivity.class);
    }

    @Test
    public void dealLinks() {
        MovieDeal deal = new MovieDeal();
        deal.dealId = 5;
        opens(RouteIntents.dealListIntent(1L), MovieDealListActivity.class);
        // Built from the router config's deal-detail URL with dealId and cinemaId as parameters.
        opens(RouteIntents.intentForUrlWithParams(RouteIntents.getRouterConfig().dealDetail(), "dealId", 5, "cinemaId", 1),
                MovieDealDetailActivity.class);
        // This is the same pay-deal link that the contact-phone test opens.
        opens(RouteIntents.payDealIntent(deal, 1L), MovieDealOrderConfirmationActivity.class);
        opens(RouteIntents.dealOrderDetailIntent(1L), MovieDealOrderDetailActivity.class);
        opens(RouteIntents.dealPayResultIntent(1L), MovieDealPayResultActivity.class);
        opens(RouteIntents.moreMerchantListIntent(new ArrayList<>()), MovieDealMerchantListActivity.class);
    }

    @Test
    public void seatOrderAndPayLinks() {
        opens(RouteIntents.selectSeatIntent("s1", "2026-12-15", 1L), MovieSelectSeatActivity.class);
        opens(RouteIntents.seatOrderDetailIntent(1L), MovieSeatOrderDetailActivity.class);
        opens(RouteIntents.paySeatIntent(1L), MoviePaySeatActivity.class);
        opens(RouteIntents.seatPayResultIntent(1L), MovieSeatPayResultActivity.class);
        // An empty pay order and empty strings still resolve to the point card screen.
        opens(RouteIntents.giftCardIntent(new MoviePayOrder(), false, false, "", "", "", "t"), MoviePointCardActivity.class);
        // Built from the config URL alone, with no parameters.
        opens(RouteIntents.intentForUrl(RouteIntents.getRouterConfig().payDiscountCard()), MoviePayEmemberCardActivity.class);
        opens(RouteIntents.discountCardPayResultIntent(1, 2, 3, 4), MovieEmemberCardPayResultActivity.class);
    }

    /** The fans-meeting share screen closes, telling the user why, when its data cannot load. */
    @Test
    public void fansMeetingShareClosesWhenItsDataFails() {
        Activity share = TradeTestSupport.open(RouteIntents.fansMeetingShareIntent("1"));
        assertEquals(MovieFansMeetingShareActivity.class, share.getClass());
        // The screen finishes some time after its load fails, so the test waits for that instead
        // of checking right away.
        TradeTestSupport.waitUntil("share screen closes", share::isFinishing);
        // The expected toast is the copywriter store's text for the loading-failure resource, so
        // the test follows whatever text that store supplies.
        assertEquals(com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore.getInstance()
                        .getStringRes(com.calrevex.trade.R.string.movie_loading_fail_try_afterwhile),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
