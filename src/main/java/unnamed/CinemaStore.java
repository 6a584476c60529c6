/*
 * Process-wide singleton that records cinemas through FavoriteManager. save always updates the
 * cinema's favorite entry, and when recent is true it also adds the cinema to the recent cinemas.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Cinema;
import com.calrevex.stateasync.FavoriteManager;

/** Remembers the cinemas the user looked at (and their followed state) for the cinema lists. */
public class CinemaStore {
    private static CinemaStore instance;
    private final Context context;

    private CinemaStore(Context context) {
        // Keeps the application context, so the singleton does not hold the activity that first
        // asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create one instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized CinemaStore getInstance(Context context) {
        if (instance == null) {
            instance = new CinemaStore(context);
        }
        return instance;
    }

    /** Keeps the cinema's followed state; recent also puts it first among the cinemas visited. */
    public void save(Cinema cinema, boolean recent) {
        // A null cinema records nothing.
        if (cinema == null) {
            return;
        }
        FavoriteManager manager = FavoriteManager.getInstance(context);
        manager.updateFavorite(cinema, false);
        if (recent) {
            manager.addRecentCinema(cinema, false);
        }
    }
}
