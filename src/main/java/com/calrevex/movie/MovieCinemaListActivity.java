/*
 * Turns the older text "movieId" extra into a number and opens that movie's cinema list through
 * RouteIntents, finishing immediately either way.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.movie.tradebase.route.RouteIntents;

/**
 * Cinema list of a movie, as the older movie screens open it ("movieId" as text): opens the
 * movie's cinema list and closes itself.
 */
public class MovieCinemaListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Long.parseLong throws NumberFormatException for null as well as for text such as
            // "12a", so a missing extra also ends in the catch and nothing is opened.
            long movieId = Long.parseLong(getIntent().getStringExtra("movieId"));
            startActivity(RouteIntents.movieCinemaListIntent(movieId));
        } catch (NumberFormatException e) {
            // Without a numeric movie id there is no list to open.
        }
        finish();
    }
}
