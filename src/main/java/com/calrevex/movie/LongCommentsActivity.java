/*
 * Forwards the older movie screens' request for long reviews. The lowercase "movieid" and
 * "moviename" extras fill a new Movie used as the review screen's model, the long-review tab index
 * is passed along, and this activity finishes at once.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevex.activity.movie.MovieDetailWalaActivity;
import com.calrevex.model.Movie;

/**
 * Long reviews (影评) of a movie, as the older movie screens open it ("movieid", "moviename"): shows the movie's review screen on
 * that tab and closes itself.
 */
public class LongCommentsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Movie movie = new Movie();
        movie.movieid = getIntent().getStringExtra("movieid");
        movie.moviename = getIntent().getStringExtra("moviename");
        Intent intent = new Intent(this, MovieDetailWalaActivity.class);
        intent.putExtra(MovieDetailWalaActivity.KEY_MOVIE_MODEL, movie);
        // INDEX_DEEPWALA selects the long-review tab; CommentsAndWalaListActivity opens the same
        // screen with INDEX_SHORTWALA.
        intent.putExtra(MovieDetailWalaActivity.KEY_INDEX, MovieDetailWalaActivity.INDEX_DEEPWALA);
        startActivity(intent);
        finish();
    }
}
