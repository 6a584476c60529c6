/*
 * Redraws the old cinema screen's wala list when the hot walas block reports a change. The screen
 * is held weakly, so this callback does not keep a closed screen alive, and once the screen is
 * gone it does nothing.
 */
package unnamed;

import com.calrevex.cinema.CinemaDetailActivity;

import java.lang.ref.WeakReference;

/** Told by the hot walas block of the old cinema screen that a wala changed: redraw the walas. */
public class CinemaDetailCallback implements ActionListener {
    private final WeakReference<CinemaDetailActivity> ref;

    public CinemaDetailCallback(CinemaDetailActivity activity) {
        ref = new WeakReference<CinemaDetailActivity>(activity);
    }

    @Override
    public void onAction(Object data) {
        CinemaDetailActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        CommentListAdapter adapter = CinemaDetailActivity.getCommentAdapter(activity);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
