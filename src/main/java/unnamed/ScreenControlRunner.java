package unnamed;

import com.calrevex.movie.MoviePlayActivity;

import java.lang.ref.WeakReference;

/** Run after a day was picked on the movie plays screen (and settled): shows the plays of that day. */
public class ScreenControlRunner implements Runnable {
    private final WeakReference<MoviePlayActivity> ref;

    public ScreenControlRunner(MoviePlayActivity activity) {
        ref = new WeakReference<MoviePlayActivity>(activity);
    }

    @Override
    public void run() {
        MoviePlayActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            MoviePlayActivity.callLoadMovieList(activity);
        }
    }
}
