package com.calrevex.trade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreScreensTest {
    void tryStart(String name, Intent intent) {
        if (!System.getProperty("only", name).equals(name)) return;
        try {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            System.out.println("== " + name + " " + intent.getData() + " -> " + (ri == null ? null : ri.activityInfo.name));
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 30; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View ll = a.findViewById(com.calrevex.trade.R.id.loading_layout);
            System.out.println("TEXTS " + name + " " + TradeTestSupport.texts(a.getWindow().getDecorView()));
            System.out.println("OK " + name + " finishing=" + a.isFinishing() + " loading=" + (ll instanceof com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase ? ((com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase) ll).getState() : ll));
        } catch (Throwable t) {
            System.out.println("FAIL " + name + ": " + t);
            Throwable c = t; int n = 0;
            while (c != null && n++ < 4) { for (StackTraceElement e : c.getStackTrace()) { String s = e.toString(); if (s.contains("calrevex") || s.contains("meituan")) { System.out.println("   at " + s); } } c = c.getCause(); if (c != null) System.out.println("  caused by " + c); }
        }
    }

    @Test
    public void explore() {
        String which = System.getProperty("which", "all");
        com.meituan.android.movie.tradebase.cinema.MovieCinema c = new com.meituan.android.movie.tradebase.cinema.MovieCinema(); c.cinemaId = 1;
        tryStart("cinemaDetail", RouteIntents.cinemaDetailIntent2(c));
        com.meituan.android.movie.tradebase.deal.model.MovieDeal d = new com.meituan.android.movie.tradebase.deal.model.MovieDeal(); d.dealId = 5;
        tryStart("payDeal", RouteIntents.payDealIntent(d, 1L));
        tryStart("dealDetail", RouteIntents.intentForUrlWithParams(RouteIntents.getRouterConfig().dealDetail(), "dealId", 5, "cinemaId", 1));
        tryStart("giftCard", RouteIntents.giftCardIntent(new com.meituan.android.movie.tradebase.pay.model.MoviePayOrder(), false, false, "", "", "", "t"));
        tryStart("buyDiscountCard", RouteIntents.intentForUrl(RouteIntents.getRouterConfig().payDiscountCard()));
        tryStart("cinemaList", RouteIntents.movieCinemaListIntent(1L));
        tryStart("poiCinema", RouteIntents.poiCinemaIntent(1L));
        tryStart("showtime", RouteIntents.movieShowtimeIntent(1L, 2L, "2026-12-15"));
        tryStart("dealList", RouteIntents.dealListIntent(1L));
        tryStart("seatOrderDetail", RouteIntents.seatOrderDetailIntent(1L));
        tryStart("dealOrderDetail", RouteIntents.dealOrderDetailIntent(1L));
        tryStart("paySeat", RouteIntents.paySeatIntent(1L));
        tryStart("seatPayResult", RouteIntents.seatPayResultIntent(1L));
        tryStart("dealPayResult", RouteIntents.dealPayResultIntent(1L));
        tryStart("selectSeat", RouteIntents.selectSeatIntent("s1", "2026-12-15", 1L));
        tryStart("hotList", RouteIntents.hotListIntent());
        tryStart("fansMeeting", RouteIntents.fansMeetingIntent(1L));
        tryStart("fansMeetingShare", RouteIntents.fansMeetingShareIntent("1"));
        tryStart("trailer", RouteIntents.trailerIntent2(1L, 2L));
        tryStart("discountCardPayResult", RouteIntents.discountCardPayResultIntent(1, 2, 3, 4));
        tryStart("moreMerchant", RouteIntents.moreMerchantListIntent(new java.util.ArrayList<>()));
    }
}
