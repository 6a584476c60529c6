/*
 * Forwards the older movie screens' request for short reviews. The uppercase "MOVIEID" and
 * "MOVIENAME" extras fill a new Movie that becomes the review screen's model, the short-review tab
 * index is passed along, and this activity finishes at once.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevex.activity.movie.MovieDetailWalaActivity;
import com.calrevex.model.Movie;

/**
 * Walas (short reviews) of a movie, as the older movie screens open it ("MOVIEID", "MOVIENAME"): shows the movie's review screen on
 * that tab and closes itself.
 */
public class CommentsAndWalaListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only id and name are set; every other Movie field keeps the value a new Movie starts
        // with.
        Movie movie = new Movie();
        movie.movieid = getIntent().getStringExtra("MOVIEID");
        movie.moviename = getIntent().getStringExtra("MOVIENAME");
        Intent intent = new Intent(this, MovieDetailWalaActivity.class);
        intent.putExtra(MovieDetailWalaActivity.KEY_MOVIE_MODEL, movie);
        // INDEX_SHORTWALA selects the short-review tab; LongCommentsActivity opens the same screen
        // with INDEX_DEEPWALA.
        intent.putExtra(MovieDetailWalaActivity.KEY_INDEX, MovieDetailWalaActivity.INDEX_SHORTWALA);
        startActivity(intent);
        finish();
    }
}
