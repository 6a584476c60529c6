/*
 * Forwards the older movie screens' request for a movie's news. The "movieid" and "moviename"
 * extras fill a new Movie, which is passed to the news list screen under the "movie" key, and this
 * activity finishes at once.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevex.activity.circle.MovieNewsActivity;
import com.calrevex.model.Movie;

/**
 * News of a movie, as the older movie screens open it ("movieid", "moviename"): shows the
 * movie's news list and closes itself.
 */
public class MovieNewsListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Movie movie = new Movie();
        movie.movieid = getIntent().getStringExtra("movieid");
        movie.moviename = getIntent().getStringExtra("moviename");
        Intent intent = new Intent(this, MovieNewsActivity.class);
        intent.putExtra("movie", movie);
        startActivity(intent);
        finish();
    }
}
