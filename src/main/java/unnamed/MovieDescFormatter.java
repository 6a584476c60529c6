/*
 * Forwards to MovieDescHelper.getMovieDesc with the same arguments, so both always give the same
 * text.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calrevex.model.Movie;

/** The description line of a coming movie (see {@link MovieDescHelper}). */
public final class MovieDescFormatter {
    private MovieDescFormatter() {
    }

    public static CharSequence formatDescription(Context context, Movie movie, TextView view) {
        return MovieDescHelper.getMovieDesc(context, movie, view);
    }
}
