package com.meituan.android.movie.tradebase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

@SuppressLint("Registered")
public class MovieIToNativeCommonActivity extends Activity {

    /**
     * Relay screen with no UI of its own. It reads orderId or poiId from the launch URI, starts
     * one target screen and finishes itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        long orderId = UriQueryUtils.getLong(uri, "orderId", 0L);
        long poiId = UriQueryUtils.getLong(uri, "poiId", 0L);
        // orderId takes priority over poiId. 0 is the fallback passed to getLong, so 0 counts as
        // not given, and with neither given the movie main screen opens.
        if (orderId != 0) {
            Intent intent = RouteIntents.paySeatIntent(orderId);
            intent.putExtra("fromSuperVipCardPayResultPage", "fromSuperVipCardPayResultPage");
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
            // drops the screens above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (poiId != 0) {
            Intent intent = RouteIntents.poiCinemaIntent(poiId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = RouteIntents.movieMainIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("fromPage", "MovieEmemberCardPayResultActivity");
            intent.putExtra("fromDiscountCardPayResultPage", true);
            startActivity(intent);
        }
        // Finishing keeps this relay out of the back stack.
        finish();
    }
}
