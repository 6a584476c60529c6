/*
 * Empties the cache that DataCache.get returns for the context.
 */
package unnamed;

import android.content.Context;

/** Drops the results kept in the screens' data cache. */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clear(Context context) {
        DataCache.get(context).clear();
    }
}
