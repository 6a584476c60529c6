/*
 * Forwards liked and like-count queries to CommentLikeStateManager. getInstance makes a new helper
 * on every call, each wrapping the manager returned by CommentLikeStateManager.getInstance; the
 * helper keeps no state beyond that reference.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Comment;
import com.calrevex.stateasync.CommentLikeStateManager;

/** Whether the user liked a wala (the like state kept by CommentLikeStateManager). */
public final class LikeStateHelper {
    private final CommentLikeStateManager manager;

    private LikeStateHelper(Context context) {
        manager = CommentLikeStateManager.getInstance(context);
    }

    public static LikeStateHelper getInstance(Context context) {
        return new LikeStateHelper(context);
    }

    public boolean isLiked(Comment comment) {
        return manager.isLiked(comment);
    }

    public int getLikeCount(Comment comment) {
        return manager.getLikeCount(comment);
    }
}
