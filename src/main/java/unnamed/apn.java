package unnamed;

import android.content.Context;

/**
 * The friend comment counts under their shrunk name (see {@link FriendCountStore}).
 */
public class apn {
    private final FriendCountStore store;

    private apn(FriendCountStore store) {
        this.store = store;
    }

    public static apn a(Context context) {
        return new apn(FriendCountStore.getInstance(context));
    }

    public void a(String relatedId, int count) {
        store.save(relatedId, count);
    }
}
