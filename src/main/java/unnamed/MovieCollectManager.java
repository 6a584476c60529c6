/*
 * Keeps one process-wide store of collected movies, a LocalCollection under the name "movie" keyed
 * by movieid. Every method forwards to that store. Only the context from the first getInstance
 * call is used to create it; contexts passed later are ignored.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Movie;

import java.util.List;

/** Movies collected while signed out, kept on the device. */
public class MovieCollectManager {
    private static MovieCollectManager instance;
    private final LocalCollection<Movie> store;

    private MovieCollectManager(Context context) {
        store = new LocalCollection<Movie>(context, "movie", Movie.class);
    }

    /**
     * Synchronized, so two threads calling first cannot create two stores.
     */
    public static synchronized MovieCollectManager getInstance(Context context) {
        if (instance == null) {
            instance = new MovieCollectManager(context);
        }
        return instance;
    }

    public boolean isCollected(String movieId) {
        return store.contains(movieId);
    }

    /** Returns whether the movie was stored. */
    public boolean addCollect(Movie movie) {
        // A null movie returns false without touching the store.
        return movie != null && store.add(movie.movieid, movie);
    }

    /** Returns whether the store was written. */
    public boolean removeCollect(String movieId) {
        return store.remove(movieId);
    }

    public List<Movie> getMovies() {
        return store.all();
    }

    public int getCount() {
        return store.size();
    }
}
