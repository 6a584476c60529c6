package unnamed;

import com.calrevex.movie.MovieDetailActivity;

import java.lang.ref.WeakReference;

/**
 * Told by the wala list of the old movie screen that a shown wala changed: the hot walas block
 * is laid out again so both show the same state.
 */
public class WalaChangedTagListener implements ActionListener {
    private final WeakReference<MovieDetailActivity> ref;

    public WalaChangedTagListener(MovieDetailActivity activity) {
        ref = new WeakReference<MovieDetailActivity>(activity);
    }

    @Override
    public void onAction(Object data) {
        MovieDetailActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        WalaCommentManager hot = MovieDetailActivity.getWalaHelper(activity);
        if (hot != null) {
            hot.refresh();
        }
    }
}
