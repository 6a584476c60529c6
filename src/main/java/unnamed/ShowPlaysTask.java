/*
 * Holds the cinema screen weakly. When run, it reloads the screen's play dates only if the screen
 * still exists and is not finishing, so a task that runs after the screen closes does nothing.
 */
package unnamed;

import com.calrevex.cinema.CinemaIntroActivity;

import java.lang.ref.WeakReference;

/** Run after a movie was picked in the cinema screen's gallery (and settled): loads its play dates. */
public class ShowPlaysTask implements Runnable {
    private final WeakReference<CinemaIntroActivity> ref;

    public ShowPlaysTask(CinemaIntroActivity activity) {
        ref = new WeakReference<CinemaIntroActivity>(activity);
    }

    @Override
    public void run() {
        CinemaIntroActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            CinemaIntroActivity.reloadPlayDates(activity);
        }
    }
}
