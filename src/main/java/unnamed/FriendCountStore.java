package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, per movie (or other related id), how many of the member's friends commented on it.
 */
public class FriendCountStore {
    private static final String PREFS = "friend_comment_count";
    private static FriendCountStore sInstance;
    private final SharedPreferences prefs;

    protected FriendCountStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FriendCountStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FriendCountStore(context);
        }
        return sInstance;
    }

    public void save(String relatedId, int count) {
        if (relatedId != null) {
            prefs.edit().putInt(relatedId, count).apply();
        }
    }

    public void saveFriendCommentCount(String relatedId, int count) {
        save(relatedId, count);
    }

    /** The count kept for relatedId, 0 when none is. */
    public int get(String relatedId) {
        return relatedId == null ? 0 : prefs.getInt(relatedId, 0);
    }
}
