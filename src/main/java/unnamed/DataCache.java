/*
 * Gives one shared CacheManager instance under this name. Both getters return it, whatever context
 * they are passed.
 */
package unnamed;

import android.content.Context;

/** The result cache of {@link CacheManager} under the name some screens use. */
public class DataCache extends CacheManager {
    private static final DataCache INSTANCE = new DataCache();

    public static DataCache getInstance(Context context) {
        return INSTANCE;
    }

    public static DataCache get(Context context) {
        return INSTANCE;
    }
}
