package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calrevex.activity.movie.MovieDetailActivity;

/** Intents of the movie screens. */
public final class MovieIntents {
    private MovieIntents() {
    }

    /** The detail screen of the movie. */
    public static Intent createMovieIntent(Context context, String movieId) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("movieid", movieId);
        return intent;
    }
}
