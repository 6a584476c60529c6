/*
 * Runs on the main looper and holds the activity only weakly, dropping every message once the
 * activity is gone or finishing. It reaches the list adapter, the first-load and scroll-to-load
 * flags, the hot block and the logo view through static accessors on MovieDetailActivity. Message
 * 1 must follow the first-load flag, because the first page clears the list before adding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.movie.MovieDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread messages of the old movie detail screen: 1 with a CommentFeed (a page of the
 * newest walas: the first load replaces the list, paging appends; a short page ends the list),
 * 2 with the hot walas' List (laid out in the hot block, hidden when empty), 3 with the movie's
 * logo Bitmap (shown in the header; without one the logo is loaded again).
 */
public class MovieDetailHandler extends Handler {
    /**
     * A page shorter than 10 ends paging. A page of exactly 10 keeps scroll loading on, so the
     * next page may come back empty and only then end the list.
     */
    private static final int PAGE_SIZE = 10;
    private final WeakReference<MovieDetailActivity> ref;

    public MovieDetailHandler(MovieDetailActivity activity) {
        super(Looper.getMainLooper());
        // The reference is weak, so a message still queued cannot keep a closed activity in
        // memory.
        ref = new WeakReference<MovieDetailActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        final MovieDetailActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1: {
                CommentFeed feed = (CommentFeed) msg.obj;
                CommentListAdapter adapter = MovieDetailActivity.getCommentAdapter(activity);
                if (adapter == null) {
                    return;
                }
                if (MovieDetailActivity.isFirstLoadWala(activity)) {
                    adapter.getComments().clear();
                    // The flag is cleared straight after the clear, so later pages append instead
                    // of replacing.
                    MovieDetailActivity.setFirstLoadWala(activity, false);
                }
                List<Comment> list = feed == null ? null : feed.getCommentList();
                adapter.addModelComments(list);
                // Ten comments keep loading on; seven, or a null feed, turn it off and show the
                // no-more footer.
                boolean more = list != null && list.size() >= PAGE_SIZE;
                MovieDetailActivity.setScrollToLoad(activity, more);
                if (!more) {
                    activity.showNoMore();
                }
                break;
            }
            case 2: {
                List<Comment> list = (List<Comment>) msg.obj;
                View layout = MovieDetailActivity.getHotWalasLayout(activity);
                // An empty or missing hot list hides the block and returns before any manager is
                // built.
                if (list == null || list.isEmpty()) {
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                    }
                    return;
                }
                // The hot comments are turned from the model Comment into the xml model Comment
                // that WalaCommentManager takes, then laid out in the hot content view.
                ArrayList<com.calrevex.xml.model.Comment> hot = new ArrayList<com.calrevex.xml.model.Comment>();
                for (Comment c : list) {
                    hot.add(CommentListAdapter.fromModel(c));
                }
                MovieDetailActivity.setWalaHelper(activity, new WalaCommentManager(activity,
                        MovieDetailActivity.getHotWalasContent(activity), hot, null));
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3: {
                ImageView logo = MovieDetailActivity.getLogoView(activity);
                if (logo == null) {
                    return;
                }
                // Any obj that is not a Bitmap, null included, falls back to loading the share
                // image when there is one; otherwise the logo stays as it was.
                if (msg.obj instanceof Bitmap) {
                    logo.setImageBitmap((Bitmap) msg.obj);
                } else if (activity.getShareImg() != null) {
                    ImageLoader.getInstance(activity).loadImage(activity.getShareImg(), activity, logo);
                }
                break;
            }
            default:
                break;
        }
    }
}
