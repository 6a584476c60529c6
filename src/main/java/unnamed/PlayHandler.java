/*
 * Runs play list refreshes on the main thread for the screen held weakly. Only message 100 acts.
 * On CinemaIntroActivity it reloads the plays for the PlayQuery in obj, and on MoviePlayActivity
 * it rebuilds the list from the feed already loaded for the open date. A handler built without a
 * screen keeps no reference and ignores every message.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevex.adapter.MoviePlayAdapter;
import com.calrevex.cinema.CinemaIntroActivity;
import com.calrevex.model.PlayFeed;
import com.calrevex.movie.MoviePlayActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread messages of the play lists. Message 100 shows plays kept from an earlier load: on
 * the cinema screen for the movie and day of its PlayQuery, on the movie screen for the day
 * chosen. Without a screen it is a plain main-thread handler.
 */
public class PlayHandler extends Handler {
    public static final int MSG_SHOW_PLAYS = 100;
    private final WeakReference<Activity> ref;

    public PlayHandler() {
        super(Looper.getMainLooper());
        ref = null;
    }

    public PlayHandler(Activity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = ref == null ? null : ref.get();
        if (activity == null || activity.isFinishing() || msg.what != MSG_SHOW_PLAYS) {
            return;
        }
        // The cinema screen needs a PlayQuery as obj; with any other obj nothing happens, since
        // the next branch only fits MoviePlayActivity.
        if (activity instanceof CinemaIntroActivity && msg.obj instanceof CinemaIntroActivity.PlayQuery) {
            CinemaIntroActivity.PlayQuery query = (CinemaIntroActivity.PlayQuery) msg.obj;
            CinemaIntroActivity.loadPlaysFor((CinemaIntroActivity) activity, query.movieId, query.playDate);
        } else if (activity instanceof MoviePlayActivity) {
            showCachedPlays((MoviePlayActivity) activity);
        }
    }

    private static void showCachedPlays(MoviePlayActivity a) {
        String date = MoviePlayActivity.getPlayOpendate(a);
        Object cached = MoviePlayActivity.getLoadedList(a).get(date);
        // Nothing is shown unless a PlayFeed was stored under the open date; a missing or
        // different entry leaves the list as it is.
        if (!(cached instanceof PlayFeed)) {
            return;
        }
        PlayFeed feed = (PlayFeed) cached;
        // The feed and adapter are stored on the screen before the adapter is filled, and addView
        // then receives the screen's list view and center progress view.
        MoviePlayActivity.setPlayFeed(a, feed);
        MoviePlayAdapter adapter = new MoviePlayAdapter(a, feed.getPlayList(), MoviePlayActivity.getMovieLength(a));
        MoviePlayActivity.setPlayAdapter(a, adapter);
        adapter.setClickListener(a);
        adapter.setPlayArgs(MoviePlayActivity.getMovieId(a), date);
        adapter.addView(MoviePlayActivity.getPlayListView(a), MoviePlayActivity.getProgressCenter(a));
    }
}
