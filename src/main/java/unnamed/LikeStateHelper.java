package unnamed;

import android.content.Context;

import com.calrevex.model.Comment;
import com.calrevex.stateasync.LikeStateManager2;

/** Whether the user liked a wala (the like state kept by LikeStateManager2). */
public final class LikeStateHelper {
    private final LikeStateManager2 manager;

    private LikeStateHelper(Context context) {
        manager = LikeStateManager2.getInstance(context);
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
