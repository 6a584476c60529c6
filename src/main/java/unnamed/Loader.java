package unnamed;

import java.util.HashMap;

/** The score details (marks) of a movie for the old score screen. */
public final class Loader {
    private static final int TYPE_MOVIE_MARKS = 132;

    private Loader() {
    }

    public static void load(FeedCallbacks.FeedCallback callback, String movieId) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.getMovieMarkDetail");
        if (movieId != null) {
            params.put("movieid", movieId);
        }
        FeedLoader.load(callback, TYPE_MOVIE_MARKS, params);
    }
}
