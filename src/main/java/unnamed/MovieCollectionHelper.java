/*
 * Each getInstance call makes a new helper around whatever MovieFocusManager.getInstance returns,
 * so all followed state lives in that manager. Reading, toggling and stamping a movie all go
 * through it.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Movie;
import com.calrevex.stateasync.MovieFocusManager;

/** Whether the user wants to see (follows) a movie; the state is MovieFocusManager's. */
public final class MovieCollectionHelper {
    private final MovieFocusManager manager;

    private MovieCollectionHelper(Context context) {
        manager = MovieFocusManager.getInstance(context);
    }

    public static MovieCollectionHelper getInstance(Context context) {
        return new MovieCollectionHelper(context);
    }

    public boolean isCollected(Movie movie) {
        return manager.isFocused(movie);
    }

    /** Flips the state (the count moves by one) and tells the server. */
    public void toggleCollect(Movie movie) {
        manager.toggleFocus(movie);
    }

    /** The movie as loaded: its flag is set from the state known in this session. */
    public void saveMovie(Movie movie) {
        if (movie != null) {
            // The flag is overwritten as "1" or "0" from the manager's state, whatever the loaded
            // movie carried before.
            movie.iscollect = manager.isFocused(movie) ? "1" : "0";
        }
    }
}
