package unnamed;

import com.calrevex.cinema.CinemaIntroActivity;

import java.lang.ref.WeakReference;

/** Run after a day was picked on the cinema screen (and settled): shows the plays of that day. */
public class ScrollPlaysTask implements Runnable {
    private final WeakReference<CinemaIntroActivity> ref;

    public ScrollPlaysTask(CinemaIntroActivity activity) {
        ref = new WeakReference<CinemaIntroActivity>(activity);
    }

    @Override
    public void run() {
        CinemaIntroActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            CinemaIntroActivity.loadPlaysFor(activity, CinemaIntroActivity.getMovieId(activity),
                    CinemaIntroActivity.getSelectedDate(activity));
        }
    }
}
