/*
 * Keeps the cinemas collected while signed out in a device-local collection keyed by cinema id.
 * One shared instance is created on the first getInstance call and keeps that call's context. All
 * queries and changes go straight to the store.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Cinema;

import java.util.List;

/** Cinemas collected while signed out, kept on the device. */
public class CinemaCollectManager {
    private static CinemaCollectManager instance;
    private final LocalCollection<Cinema> store;

    private CinemaCollectManager(Context context) {
        store = new LocalCollection<Cinema>(context, "cinema", Cinema.class);
    }

    /**
     * Synchronized, so two threads calling it at the same time still get one instance; any later
     * context argument is ignored.
     */
    public static synchronized CinemaCollectManager getInstance(Context context) {
        if (instance == null) {
            instance = new CinemaCollectManager(context);
        }
        return instance;
    }

    public boolean isCollected(String cinemaId) {
        return store.contains(cinemaId);
    }

    /** Returns whether the cinema was stored. */
    public boolean addCollect(Cinema cinema) {
        // Stored under cinemaId, so collecting the same cinema again relies on the store's add
        // result; a null cinema is never stored.
        return cinema != null && store.add(cinema.cinemaId, cinema);
    }

    /** Returns whether the store was written. */
    public boolean removeCollect(String cinemaId) {
        return store.remove(cinemaId);
    }

    public List<Cinema> getCinemas() {
        return store.all();
    }

    public int getCount() {
        return store.size();
    }
}
