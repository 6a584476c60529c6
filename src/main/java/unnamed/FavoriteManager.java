/*
 * A process-wide singleton on the application context. Movie favourites go straight to
 * MovieCollectManager. Theatre favourites live in two maps keyed by theatre id, which override the
 * flag and count a Theatre object arrives with. save records a theatre's starting state once, and
 * toggleFavorite flips it, writes the new values back into the Theatre and, when signed in, sends
 * an add or cancel through CollectRequest.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Movie;
import com.calrevex.model.drama.Theatre;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Favourites of the old movie screen (kept on the device, see {@link MovieCollectManager}) and
 * of the theatre screen: a theatre's followed state and count as changed in this session; a
 * toggle also tells the server when signed in.
 */
public class FavoriteManager {
    private static FavoriteManager instance;
    private final Context context;
    /**
     * Entries last as long as the process, since nothing here clears them, so later loads of the
     * same theatre still see the recorded state.
     */
    private final Map<String, Boolean> theatreStates = new HashMap<String, Boolean>();
    private final Map<String, Integer> theatreCounts = new HashMap<String, Integer>();

    private FavoriteManager(Context context) {
        // Keeps the application context rather than the caller's, so the singleton holds on to no
        // screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized FavoriteManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteManager(context);
        }
        return instance;
    }

    public static FavoriteManager get(Context context) {
        return getInstance(context);
    }

    public boolean isCollected(String movieId) {
        return MovieCollectManager.getInstance(context).isCollected(movieId);
    }

    public boolean addCollect(Movie movie) {
        return MovieCollectManager.getInstance(context).addCollect(movie);
    }

    public boolean removeCollect(String movieId) {
        return MovieCollectManager.getInstance(context).removeCollect(movieId);
    }

    private static boolean followed(Theatre theatre) {
        // Either flag counts as followed: iscollect equal to "1", or isfollow equal to 1; a null
        // isfollow is tolerated.
        return "1".equals(theatre.iscollect) || (theatre.isfollow != null && theatre.isfollow == 1);
    }

    private static int parse(String number) {
        try {
            // Padded numbers are trimmed, so " 12 " gives 12; null, or text such as "abc", gives
            // 0.
            return number == null ? 0 : Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized boolean isFavorite(Theatre theatre) {
        if (theatre == null) {
            return false;
        }
        Boolean state = theatreStates.get(theatre.theatreid);
        // A recorded state wins over the object's flags, so a reloaded Theatre with older flags
        // does not undo a toggle.
        return state != null ? state : followed(theatre);
    }

    public synchronized int getFavoriteCount(Theatre theatre) {
        if (theatre == null) {
            return 0;
        }
        Integer count = theatreCounts.get(theatre.theatreid);
        return count != null ? count : parse(theatre.collectedtimes);
    }

    /** Takes the theatre's state as this session's unless one is known; toggle also flips it. */
    public synchronized void save(Theatre theatre, boolean toggle) {
        if (theatre == null || theatre.theatreid == null) {
            return;
        }
        if (toggle) {
            toggleFavorite(theatre);
        } else if (!theatreStates.containsKey(theatre.theatreid)) {
            theatreStates.put(theatre.theatreid, followed(theatre));
            theatreCounts.put(theatre.theatreid, parse(theatre.collectedtimes));
        }
    }

    /** Flips the followed state of the theatre (the count moves by one) and tells the server. */
    public synchronized void toggleFavorite(Theatre theatre) {
        if (theatre == null || theatre.theatreid == null) {
            return;
        }
        boolean now = !isFavorite(theatre);
        // The count is clamped at 0. For example, 5 followed becomes 4 when unfollowed, and a
        // count of 0 that is unfollowed gives max(0, -1) = 0.
        int count = Math.max(0, getFavoriteCount(theatre) + (now ? 1 : -1));
        theatreStates.put(theatre.theatreid, now);
        theatreCounts.put(theatre.theatreid, count);
        // The Theatre object is updated too, so anything bound to it shows the new state and
        // count.
        theatre.iscollect = now ? "1" : "0";
        theatre.collectedtimes = String.valueOf(count);
        // When signed out, the change stays local and nothing is sent.
        if (UserManager.isLogin()) {
            if (now) {
                CollectRequest.addCollect(null, "theatre", theatre.theatreid);
            } else {
                CollectRequest.cancelCollect(null, "theatre", theatre.theatreid);
            }
        }
    }
}
