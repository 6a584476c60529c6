/*
 * Handles main-thread messages for the old cinema detail screen, which it holds weakly. Message 1
 * carries a page of newest walas: a pending refresh first empties the list, then the page is
 * appended, the load offset moves to the new count, and a short page ends paging. Message 2
 * carries the hot walas: an empty list hides the hot block; otherwise they are converted and laid
 * out by a new WalaCommentManager and the block is shown. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.calrevex.cinema.CinemaDetailActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Main-thread messages of the old cinema detail screen: 1 with a CommentFeed (a page of the
 * newest walas: a refresh replaces the list, paging appends; a short page ends the list),
 * 2 with the hot walas' List (laid out in the hot block, hidden when empty).
 */
public class CinemaDetailMessageHandler extends Handler {
    /**
     * A page that returns fewer than 10 walas is taken to be the last one.
     */
    private static final int PAGE_SIZE = 10;
    private final WeakReference<CinemaDetailActivity> ref;

    public CinemaDetailMessageHandler(CinemaDetailActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<CinemaDetailActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        CinemaDetailActivity activity = ref.get();
        // Messages that arrive after the screen is gone or closing are dropped, so no views of a
        // dead screen are touched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1: {
                CommentFeed feed = (CommentFeed) msg.obj;
                CommentListAdapter adapter = CinemaDetailActivity.getCommentAdapter(activity);
                if (adapter == null) {
                    return;
                }
                // The flag is cleared once the old list is dropped, so the pages that follow
                // append instead of clearing again.
                if (CinemaDetailActivity.isRefreshing(activity)) {
                    adapter.getComments().clear();
                    CinemaDetailActivity.setRefreshing(activity, false);
                }
                List<Comment> list = feed == null ? null : feed.getCommentList();
                adapter.addModelComments(list);
                // The next request starts after the walas now shown, for example 20 after two full
                // pages.
                CinemaDetailActivity.setLoadOffset(activity, adapter.getCount());
                // A null or short page shows the no-more footer, for example 7 walas after a
                // request for 10.
                if (list == null || list.size() < PAGE_SIZE) {
                    activity.showNoMore();
                }
                break;
            }
            case 2: {
                List<Comment> list = (List<Comment>) msg.obj;
                View layout = CinemaDetailActivity.getHotWalasLayout(activity);
                if (list == null || list.isEmpty()) {
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                    }
                    return;
                }
                // WalaCommentManager takes the other Comment type, so each model comment is
                // converted first.
                java.util.ArrayList<com.calrevex.xml.model.Comment> hot =
                        new java.util.ArrayList<com.calrevex.xml.model.Comment>();
                for (Comment c : list) {
                    hot.add(CommentListAdapter.fromModel(c));
                }
                // A new manager is built for every hot list, replacing the screen's previous one.
                CinemaDetailActivity.setWalaHelper(activity, new WalaCommentManager(activity,
                        CinemaDetailActivity.getHotWalasContent(activity), hot,
                        CinemaDetailActivity.getCallback(activity)));
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }
}
