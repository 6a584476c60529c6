package unnamed;

import android.content.Context;

import com.calrevex.model.Comment;

import java.util.HashMap;
import java.util.Map;

/**
 * Like-state helper for wala items: remembers, per comment id, whether the member
 * liked it and its like count as last shown, so a rebound item keeps them.
 */
public class WalaLikeState {
    private static final WalaLikeState INSTANCE = new WalaLikeState();
    private final Map<String, Integer> counts = new HashMap<String, Integer>();
    private final Map<String, Boolean> liked = new HashMap<String, Boolean>();

    public static WalaLikeState getInstance(Context context) {
        return INSTANCE;
    }

    /** Notes the comment bound at position (its count is taken when none is kept yet). */
    public synchronized void remember(Comment comment, int position) {
        if (comment != null && comment.commentid != null && !counts.containsKey(comment.commentid)) {
            counts.put(comment.commentid, comment.flowernum);
        }
    }

    /** Whether the member liked the comment. */
    public synchronized boolean isLiked(Comment comment) {
        Boolean b = comment == null ? null : liked.get(comment.commentid);
        return b != null && b;
    }

    /** The comment's like count. */
    public synchronized int getLikeCount(Comment comment) {
        if (comment == null) {
            return 0;
        }
        Integer n = counts.get(comment.commentid);
        return n != null ? n : comment.flowernum;
    }
}
