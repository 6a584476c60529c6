/*
 * Holds the intent extra key for the movie to show. MOVIE is the same string as EXTRA_MOVIE, so
 * either constant reads the same extra.
 */
package unnamed;

/** Intent extras of the movie detail screen. */
public final class MovieDetailExtras {
    /** The movie (a com.calrevex.model.Movie) to show. */
    public static final String EXTRA_MOVIE = "movie_model";
    public static final String MOVIE = EXTRA_MOVIE;

    private MovieDetailExtras() {
    }
}
