/*
 * Builds the deal detail screen with a saved-state bundle holding a MovieDealDetail that has only
 * an empty cinema list and no nested deal, plus cinema id 1. It then waits for the loading layout
 * to reach content. The link also carries deal id 5 and cinema id 1.
 */
package com.calrevex.trade.deal;

import android.os.Bundle;
import android.os.Looper;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The snack deal detail page, rebuilt from its saved detail: it shows that detail, also when the
 * detail carries no nested deal.
 */
@RunWith(RobolectricTestRunner.class)
public class DealDetailTest {

    @Test
    public void showsASavedDetailWithoutItsNestedDeal() {
        MovieDealDetail detail = new MovieDealDetail();
        // An empty list, not null, is the only field filled.
        detail.cinemaInfoList = new ArrayList<>();
        Bundle saved = new Bundle();
        saved.putSerializable("movie_deal", detail);
        // Stored as a Long under the key the screen reads back.
        saved.putSerializable("cinemaId", 1L);

        MovieDealDetailActivity screen = Robolectric.buildActivity(MovieDealDetailActivity.class,
                RouteIntents.intentForUrlWithParams(RouteIntents.getRouterConfig().dealDetail(), "dealId", 5, "cinemaId", 1))
                .setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        MovieLoadingLayoutBase loading = screen.findViewById(R.id.loading_layout);
        waitUntil("detail shown", () -> loading.getState() == MovieLoadingLayoutBase.STATE_CONTENT);
    }
}
