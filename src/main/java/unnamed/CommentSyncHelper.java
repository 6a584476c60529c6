/*
 * A thin wrapper around the CommentLikeStateManager instance obtained for the context at creation;
 * every method forwards straight to it. create is the only way to build one, and each call makes a
 * new wrapper around whatever getInstance returns.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Comment;
import com.calrevex.stateasync.CommentLikeStateManager;

/** Keeps the like state of the walas a list shows in step with the rest of the app (CommentLikeStateManager). */
public final class CommentSyncHelper {
    private final CommentLikeStateManager manager;

    private CommentSyncHelper(Context context) {
        manager = CommentLikeStateManager.getInstance(context);
    }

    public static CommentSyncHelper create(Context context) {
        return new CommentSyncHelper(context);
    }

    /** The wala is shown at position: its like state is taken as known. */
    public void bindComment(Comment comment, int position) {
        // The list position is passed to the manager together with the comment.
        manager.updateState(comment, position);
    }

    public boolean isLiked(Comment comment) {
        return manager.isLiked(comment);
    }

    public int getLikeCount(Comment comment) {
        return manager.getLikeCount(comment);
    }

    /** The user liked (or unliked) the wala. */
    public void updateLike(Comment comment, boolean liked) {
        manager.setLiked(comment, liked);
    }
}
